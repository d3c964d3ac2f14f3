/*
 * Wraps the item_chat_room_daodao_grab_gift layout: a FrameLayout root, three TextViews and a
 * LinearLayout whose id is linearLayout1. inflate builds the root detached, adds it to the parent
 * on request, and passes it to bind. bind checks flower, over, prefix and linearLayout1 in that
 * order. It returns a binding with all four set, or throws, naming the first id the layout lacks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Like the other FrameLayout bindings, the root type is enforced only by the cast in bind after
 * every lookup succeeds.
 */
public final class ItemChatRoomDaodaoGrabGiftBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A TextView, unlike the RecyclingImageView flower in the gift notify binding, so code writing
     * to it sets text rather than an image.
     */
    @NonNull
    public final TextView itemChatRoomDaodaoGrabGiftNotifyFlower;

    @NonNull
    public final TextView itemChatRoomDaodaoGrabGiftNotifyOver;

    @NonNull
    public final TextView itemChatRoomDaodaoGrabGiftNotifyPrefix;

    /**
     * The id keeps the camel-case name linearLayout1, unlike the snake-case ids above, so the
     * error message shows that exact spelling.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    private ItemChatRoomDaodaoGrabGiftBinding(@NonNull FrameLayout rootView,
                                              @NonNull TextView itemChatRoomDaodaoGrabGiftNotifyFlower,
                                              @NonNull TextView itemChatRoomDaodaoGrabGiftNotifyOver,
                                              @NonNull TextView itemChatRoomDaodaoGrabGiftNotifyPrefix,
                                              @NonNull LinearLayout linearLayout1) {
        this.rootView = rootView;
        this.itemChatRoomDaodaoGrabGiftNotifyFlower = itemChatRoomDaodaoGrabGiftNotifyFlower;
        this.itemChatRoomDaodaoGrabGiftNotifyOver = itemChatRoomDaodaoGrabGiftNotifyOver;
        this.itemChatRoomDaodaoGrabGiftNotifyPrefix = itemChatRoomDaodaoGrabGiftNotifyPrefix;
        this.linearLayout1 = linearLayout1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoGrabGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent drops the root's layout_ attributes during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoGrabGiftBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the new root. Attaching is done by hand below and
        // fails on a null parent.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_grab_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoGrabGiftBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // Checks run in declaration order: if over and linearLayout1 are both missing, only
            // over is reported.
            id = R.id.item_chat_room_daodao_grab_gift_notify_flower;
            TextView itemChatRoomDaodaoGrabGiftNotifyFlower = rootView.findViewById(id);
            if (itemChatRoomDaodaoGrabGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_grab_gift_notify_over;
            TextView itemChatRoomDaodaoGrabGiftNotifyOver = rootView.findViewById(id);
            if (itemChatRoomDaodaoGrabGiftNotifyOver == null) {
                break missingId;
            }

            id = R.id.item_chat_room_daodao_grab_gift_notify_prefix;
            TextView itemChatRoomDaodaoGrabGiftNotifyPrefix = rootView.findViewById(id);
            if (itemChatRoomDaodaoGrabGiftNotifyPrefix == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = rootView.findViewById(id);
            if (linearLayout1 == null) {
                break missingId;
            }

            // All four views were found, so the cast to FrameLayout is the last thing that can
            // fail.
            return new ItemChatRoomDaodaoGrabGiftBinding((FrameLayout) rootView,
                    itemChatRoomDaodaoGrabGiftNotifyFlower, itemChatRoomDaodaoGrabGiftNotifyOver,
                    itemChatRoomDaodaoGrabGiftNotifyPrefix, linearLayout1);
        }
        // id still names the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
