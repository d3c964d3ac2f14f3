/*
 * Binds the left-side official chat message item: a LinearLayout root with a circular avatar, a
 * MessageLeftLayout bubble, a MessageShareLinkView and a date TextView. inflate builds the tree
 * from item_official_chat_message_left and passes it to bind. bind resolves all four children
 * before it constructs the binding, and a missing child stops it with a NullPointerException that
 * names that child.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemOfficialChatMessageLeftBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircleWebImageProxyView avatar;
    public final MessageLeftLayout layoutBubble;
    public final MessageShareLinkView layoutShare;
    public final TextView textDate;

    private ItemOfficialChatMessageLeftBinding(LinearLayout rootView, CircleWebImageProxyView avatar, MessageLeftLayout layoutBubble, MessageShareLinkView layoutShare, TextView textDate) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.layoutBubble = layoutBubble;
        this.layoutShare = layoutShare;
        this.textDate = textDate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficialChatMessageLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view. When attachToParent is true, addView does the
     * attaching, and parent must then be non-null.
     */
    public static ItemOfficialChatMessageLeftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_official_chat_message_left, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemOfficialChatMessageLeftBinding bind(View rootView) {
        // id tracks the lookup in progress, so the thrown message names the first child that is
        // not found. For example, if the share view is absent, the message names
        // R.id.layout_share, and the text_date lookup never runs.
        int id = R.id.avatar;
        CircleWebImageProxyView avatar = rootView.findViewById(R.id.avatar);
        if (avatar != null) {
            id = R.id.layout_bubble;
            // The typed assignment requires the view under layout_bubble to be a
            // MessageLeftLayout. A view of any other class under that ID throws ClassCastException
            // here instead of reaching the missing-view error.
            MessageLeftLayout layoutBubble = rootView.findViewById(R.id.layout_bubble);
            if (layoutBubble != null) {
                id = R.id.layout_share;
                MessageShareLinkView layoutShare = rootView.findViewById(R.id.layout_share);
                if (layoutShare != null) {
                    id = R.id.text_date;
                    TextView textDate = rootView.findViewById(R.id.text_date);
                    if (textDate != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException
                        // after all four lookups have succeeded.
                        return new ItemOfficialChatMessageLeftBinding((LinearLayout) rootView, avatar, layoutBubble, layoutShare, textDate);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
