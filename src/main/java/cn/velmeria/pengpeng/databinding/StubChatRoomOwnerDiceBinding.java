/*
 * Binds a layout whose RelativeLayout root contains three required ImageViews, for animation,
 * refresh and result. inflate creates the tree from the resource and optionally attaches it. bind
 * then resolves the children in order and either builds the binding or throws, naming the missing
 * id. getRoot gives the top view back.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class StubChatRoomOwnerDiceBinding implements ViewBinding {

    public final ImageView chatRoomOwnerDiceAnim;

    public final ImageView chatRoomOwnerDiceRefresh;

    public final ImageView chatRoomOwnerDiceResult;

    private final RelativeLayout rootView;

    private StubChatRoomOwnerDiceBinding(RelativeLayout rootView, ImageView chatRoomOwnerDiceAnim, ImageView chatRoomOwnerDiceRefresh, ImageView chatRoomOwnerDiceResult) {
        this.rootView = rootView;
        this.chatRoomOwnerDiceAnim = chatRoomOwnerDiceAnim;
        this.chatRoomOwnerDiceRefresh = chatRoomOwnerDiceRefresh;
        this.chatRoomOwnerDiceResult = chatRoomOwnerDiceResult;
    }

    /**
     * Lookups run anim, refresh, result, each preceded by setting missingId. Example: if anim and
     * refresh are found but result is not, missingId is R.id.chat_room_owner_dice_result when the
     * throw is reached.
     */
    public static StubChatRoomOwnerDiceBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name.
        int missingId = R.id.chat_room_owner_dice_anim;
        ImageView chatRoomOwnerDiceAnim = view.findViewById(R.id.chat_room_owner_dice_anim);
        if (chatRoomOwnerDiceAnim != null) {
            missingId = R.id.chat_room_owner_dice_refresh;
            ImageView chatRoomOwnerDiceRefresh = view.findViewById(R.id.chat_room_owner_dice_refresh);
            if (chatRoomOwnerDiceRefresh != null) {
                missingId = R.id.chat_room_owner_dice_result;
                ImageView chatRoomOwnerDiceResult = view.findViewById(R.id.chat_room_owner_dice_result);
                if (chatRoomOwnerDiceResult != null) {
                    // The given view must be a RelativeLayout for this cast to succeed.
                    return new StubChatRoomOwnerDiceBinding((RelativeLayout) view, chatRoomOwnerDiceAnim, chatRoomOwnerDiceRefresh, chatRoomOwnerDiceResult);
                }
            }
        }
        // Only reached on a null lookup; the id becomes a resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StubChatRoomOwnerDiceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomOwnerDiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; the parent only supplies
        // layout params.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_owner_dice, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
