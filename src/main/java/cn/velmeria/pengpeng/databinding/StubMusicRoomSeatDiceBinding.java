/*
 * Binds the stub_music_room_seat_dice layout, a RelativeLayout root with two ImageView children,
 * chatRoomSeatDiceAnim and chatRoomSeatDiceResult, found by id. bind looks them up in that order
 * and throws with the resource name of the first one missing. The inflate overloads inflate the
 * layout, optionally attach it to a parent, and pass the root through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class StubMusicRoomSeatDiceBinding implements ViewBinding {

    @NonNull
    public final ImageView chatRoomSeatDiceAnim;

    @NonNull
    public final ImageView chatRoomSeatDiceResult;

    /**
     * The layout root; it is not exposed under its own field name, only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    private StubMusicRoomSeatDiceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatRoomSeatDiceAnim, @NonNull ImageView chatRoomSeatDiceResult) {
        this.rootView = rootView;
        this.chatRoomSeatDiceAnim = chatRoomSeatDiceAnim;
        this.chatRoomSeatDiceResult = chatRoomSeatDiceResult;
    }

    @NonNull
    public static StubMusicRoomSeatDiceBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int missingId = R.id.chat_room_seat_dice_anim;
        // findViewById searches the given view and its descendants, so this works whether view is
        // the inflated root or one already in the hierarchy.
        ImageView chatRoomSeatDiceAnim = view.findViewById(R.id.chat_room_seat_dice_anim);
        if (chatRoomSeatDiceAnim != null) {
            missingId = R.id.chat_room_seat_dice_result;
            ImageView chatRoomSeatDiceResult = view.findViewById(R.id.chat_room_seat_dice_result);
            if (chatRoomSeatDiceResult != null) {
                // The root is cast to RelativeLayout only after both children are found, so a
                // missing child is reported before a wrong root class would raise
                // ClassCastException.
                return new StubMusicRoomSeatDiceBinding((RelativeLayout) view, chatRoomSeatDiceAnim, chatRoomSeatDiceResult);
            }
        }
        // Reached when either lookup returned null. For example, if only
        // chat_room_seat_dice_result is absent, missingId already holds that id, and the message
        // names its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static StubMusicRoomSeatDiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatDiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root; the optional parent only
        // provides layout params.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_dice, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null here. Attaching happens before bind, so a failed bind
            // leaves the view in the parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
