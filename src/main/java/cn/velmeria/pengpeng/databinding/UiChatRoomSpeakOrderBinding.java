/*
 * Binds the views of the ui_chat_room_speak_order layout, whose root is a RelativeLayout, to typed
 * fields. Callers can build the tree through the static inflate factories, optionally adding it to
 * a parent, or call bind on a tree that is already inflated. Both routes end in bind, which looks
 * up each required id in a fixed order and reports the first missing one by its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiChatRoomSpeakOrderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView blurAvatar;

    @NonNull
    public final TextView chatRoomNoPeopleOrderList;

    @NonNull
    public final TextView headerTip;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final cn.velmeria.lmkit.widget.ultraptr.PtrWithListView ptrListview;

    @NonNull
    public final TextView speakOrder;

    @NonNull
    public final RelativeLayout speakOrderLayout;

    /**
     * Private, so only bind creates instances, and only after every lookup has succeeded.
     */
    private UiChatRoomSpeakOrderBinding(@NonNull RelativeLayout rootView,
        @NonNull WebImageProxyView blurAvatar, @NonNull TextView chatRoomNoPeopleOrderList,
        @NonNull TextView headerTip, @NonNull LinearLayout layoutHeader,
        @NonNull PtrWithListView ptrListview, @NonNull TextView speakOrder,
        @NonNull RelativeLayout speakOrderLayout) {
        this.rootView = rootView;
        this.blurAvatar = blurAvatar;
        this.chatRoomNoPeopleOrderList = chatRoomNoPeopleOrderList;
        this.headerTip = headerTip;
        this.layoutHeader = layoutHeader;
        this.ptrListview = ptrListview;
        this.speakOrder = speakOrder;
        this.speakOrderLayout = speakOrderLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached tree: no parent supplies layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned value is the new root itself.
        // When parent is given, it only supplies layout params for that root.
        View root = inflater.inflate(R.layout.ui_chat_room_speak_order, parent, false);
        // Attaching is a separate addView call so that bind still receives the new root. A true
        // attachToParent therefore needs a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomSpeakOrderBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup breaks out of this block, with id still holding that view's id
        // for the message below.
        missingId: {
            id = R.id.blur_avatar;
            WebImageProxyView blurAvatar = rootView.findViewById(id);
            if (blurAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_no_people_order_list;
            TextView chatRoomNoPeopleOrderList = rootView.findViewById(id);
            if (chatRoomNoPeopleOrderList == null) {
                break missingId;
            }

            id = R.id.header_tip;
            TextView headerTip = rootView.findViewById(id);
            if (headerTip == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.ptr_listview;
            PtrWithListView ptrListview = rootView.findViewById(id);
            if (ptrListview == null) {
                break missingId;
            }

            id = R.id.speak_order;
            TextView speakOrder = rootView.findViewById(id);
            if (speakOrder == null) {
                break missingId;
            }

            id = R.id.speak_order_layout;
            RelativeLayout speakOrderLayout = rootView.findViewById(id);
            if (speakOrderLayout == null) {
                break missingId;
            }

            // The cast means bind accepts only a RelativeLayout root; any other view type fails
            // with ClassCastException even when every id was found.
            return new UiChatRoomSpeakOrderBinding((RelativeLayout) rootView, blurAvatar,
                chatRoomNoPeopleOrderList, headerTip, layoutHeader, ptrListview, speakOrder,
                speakOrderLayout);
        }
        // Resolves the id to its resource name, so the exception reads as Missing required view
        // with ID followed by package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
