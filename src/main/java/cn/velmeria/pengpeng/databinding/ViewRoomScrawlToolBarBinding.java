/*
 * Inflates a layout straight into a caller-supplied parent and then collects six of its descendant
 * views into final public fields, so callers reach them without their own lookups. inflate must be
 * given a non-null parent, because the parent itself becomes the binding's root. bind can also be
 * called directly on any view that already contains the six ids. bind looks each id up in a fixed
 * order and stops at the first one that is absent, turning it into a NullPointerException that
 * names that resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chatroom.core.widget.HintBubbleView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewRoomScrawlToolBarBinding implements ViewBinding {
    /**
     * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
     * created by the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView chatRoomIconScrawlCancel;

    @NonNull
    public final ImageView chatRoomIconScrawling;

    @NonNull
    public final ImageView chatRoomIconVideoPaster;

    @NonNull
    public final HintBubbleView chatRoomIconVideoPasterTips;

    @NonNull
    public final ImageView chatRoomIconVoice;

    @NonNull
    public final LinearLayout contentLayout;

    private ViewRoomScrawlToolBarBinding(@NonNull View rootView,
                                         @NonNull ImageView chatRoomIconScrawlCancel,
                                         @NonNull ImageView chatRoomIconScrawling,
                                         @NonNull ImageView chatRoomIconVideoPaster,
                                         @NonNull HintBubbleView chatRoomIconVideoPasterTips,
                                         @NonNull ImageView chatRoomIconVoice,
                                         @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.chatRoomIconScrawlCancel = chatRoomIconScrawlCancel;
        this.chatRoomIconScrawling = chatRoomIconScrawling;
        this.chatRoomIconVideoPaster = chatRoomIconVideoPaster;
        this.chatRoomIconVideoPasterTips = chatRoomIconVideoPasterTips;
        this.chatRoomIconVoice = chatRoomIconVoice;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoomScrawlToolBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is mandatory here, since the layout's views are added into it and it is then
        // the view that bind searches and keeps as root.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent; the returned view is ignored because parent is bound instead.
        inflater.inflate(R.layout.view_room_scrawl_tool_bar, parent);
        return ViewRoomScrawlToolBarBinding.bind(parent);
    }

    @NonNull
    public static ViewRoomScrawlToolBarBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            id = R.id.chat_room_icon_scrawl_cancel;
            ImageView chatRoomIconScrawlCancel = rootView.findViewById(id);
            if (chatRoomIconScrawlCancel == null) {
                break missingId;
            }

            id = R.id.chat_room_icon_scrawling;
            ImageView chatRoomIconScrawling = rootView.findViewById(id);
            if (chatRoomIconScrawling == null) {
                break missingId;
            }

            id = R.id.chat_room_icon_video_paster;
            ImageView chatRoomIconVideoPaster = rootView.findViewById(id);
            if (chatRoomIconVideoPaster == null) {
                break missingId;
            }

            id = R.id.chat_room_icon_video_paster_tips;
            HintBubbleView chatRoomIconVideoPasterTips = rootView.findViewById(id);
            if (chatRoomIconVideoPasterTips == null) {
                break missingId;
            }

            id = R.id.chat_room_icon_voice;
            ImageView chatRoomIconVoice = rootView.findViewById(id);
            if (chatRoomIconVoice == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded, so every field of the new binding is
            // non-null.
            return new ViewRoomScrawlToolBarBinding(rootView, chatRoomIconScrawlCancel,
                    chatRoomIconScrawling, chatRoomIconVideoPaster, chatRoomIconVideoPasterTips,
                    chatRoomIconVoice, contentLayout);
        }
        // Turns the failing id into its resource name for the message, so a missing
        // content_layout, for example, is reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
