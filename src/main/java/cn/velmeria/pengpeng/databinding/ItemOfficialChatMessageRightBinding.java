/*
 * Binds the right-side official chat message item: a RelativeLayout root with a circular avatar, a
 * MessageRightLayout bubble, a share-link view, the nobleIcon image, and date and state TextViews.
 * It shares the child IDs avatar, layout_bubble, layout_share and text_date with the left-side
 * message binding, and it adds nobleIcon and text_state. inflate builds
 * item_official_chat_message_right and hands it to bind. bind resolves all six children in order
 * or throws naming the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemOfficialChatMessageRightBinding implements ViewBinding {
    /**
     * This is the same object bind received, kept as a RelativeLayout, unlike the LinearLayout
     * root of the left-side message binding.
     */
    private final RelativeLayout rootView;
    public final CircleWebImageProxyView avatar;
    public final MessageRightLayout layoutBubble;
    public final MessageShareLinkView layoutShare;
    public final WebImageProxyView nobleIcon;
    public final TextView textDate;
    public final TextView textState;

    private ItemOfficialChatMessageRightBinding(RelativeLayout rootView, CircleWebImageProxyView avatar, MessageRightLayout layoutBubble, MessageShareLinkView layoutShare, WebImageProxyView nobleIcon, TextView textDate, TextView textState) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.layoutBubble = layoutBubble;
        this.layoutShare = layoutShare;
        this.nobleIcon = nobleIcon;
        this.textDate = textDate;
        this.textState = textState;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficialChatMessageRightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater derive layout params, but attaching is left to addView
     * below. A true attachToParent therefore needs a non-null parent.
     */
    public static ItemOfficialChatMessageRightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_official_chat_message_right, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemOfficialChatMessageRightBinding bind(View rootView) {
        // The chain stops at the first null, and id always holds the ID just tried. For example,
        // if both nobleIcon and text_state are absent, only R.id.nobleIcon is reported, because
        // text_date and text_state are never looked up.
        int id = R.id.avatar;
        CircleWebImageProxyView avatar = rootView.findViewById(R.id.avatar);
        if (avatar != null) {
            id = R.id.layout_bubble;
            // layout_bubble must be a MessageRightLayout here. The typed assignment casts the
            // found view, so a view of another class under this ID throws ClassCastException
            // rather than reaching the missing-view error.
            MessageRightLayout layoutBubble = rootView.findViewById(R.id.layout_bubble);
            if (layoutBubble != null) {
                id = R.id.layout_share;
                MessageShareLinkView layoutShare = rootView.findViewById(R.id.layout_share);
                if (layoutShare != null) {
                    id = R.id.nobleIcon;
                    WebImageProxyView nobleIcon = rootView.findViewById(R.id.nobleIcon);
                    if (nobleIcon != null) {
                        id = R.id.text_date;
                        TextView textDate = rootView.findViewById(R.id.text_date);
                        if (textDate != null) {
                            id = R.id.text_state;
                            TextView textState = rootView.findViewById(R.id.text_state);
                            if (textState != null) {
                                // The root must be a RelativeLayout. Any other root class throws
                                // ClassCastException here, only after all six children have been
                                // found.
                                return new ItemOfficialChatMessageRightBinding((RelativeLayout) rootView, avatar, layoutBubble, layoutShare, nobleIcon, textDate, textState);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
