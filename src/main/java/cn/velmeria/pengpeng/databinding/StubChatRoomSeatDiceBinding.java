/*
 * Binds a layout whose RelativeLayout root contains two required ImageViews, for animation and
 * result. inflate creates the tree from the resource, optionally attaches it, then passes the root
 * to bind. bind looks both up and builds the binding, or throws naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class StubChatRoomSeatDiceBinding implements ViewBinding {

    public final ImageView chatRoomSeatDiceAnim;

    public final ImageView chatRoomSeatDiceResult;

    private final RelativeLayout rootView;

    private StubChatRoomSeatDiceBinding(RelativeLayout rootView, ImageView chatRoomSeatDiceAnim, ImageView chatRoomSeatDiceResult) {
        this.rootView = rootView;
        this.chatRoomSeatDiceAnim = chatRoomSeatDiceAnim;
        this.chatRoomSeatDiceResult = chatRoomSeatDiceResult;
    }

    /**
     * Looks up anim first, then result; if anim is missing, result is never checked and missingId
     * still names anim.
     */
    public static StubChatRoomSeatDiceBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name.
        int missingId = R.id.chat_room_seat_dice_anim;
        ImageView chatRoomSeatDiceAnim = view.findViewById(R.id.chat_room_seat_dice_anim);
        if (chatRoomSeatDiceAnim != null) {
            missingId = R.id.chat_room_seat_dice_result;
            ImageView chatRoomSeatDiceResult = view.findViewById(R.id.chat_room_seat_dice_result);
            if (chatRoomSeatDiceResult != null) {
                // The view must be a RelativeLayout or this cast throws ClassCastException.
                return new StubChatRoomSeatDiceBinding((RelativeLayout) view, chatRoomSeatDiceAnim, chatRoomSeatDiceResult);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StubChatRoomSeatDiceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatDiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching happens
        // below.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_dice, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
