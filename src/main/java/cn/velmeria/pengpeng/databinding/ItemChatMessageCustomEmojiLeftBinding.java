/*
 * Holds typed references to the six child views of the left-side custom emoji chat message layout.
 * inflate builds the tree from item_chat_message_custom_emoji_left and passes it to bind. bind
 * finds each child by id, throws on the first one that is absent, and otherwise constructs the
 * binding around a LinearLayout root. The references are final and set once, so one instance stays
 * tied to one inflated row.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ItemChatMessageCustomEmojiLeftBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageBubbleView bubbleView;

    public final WebImageProxyView ivCustomEmoji;

    public final CircleWebImageProxyView leftIconAvatar;

    public final WebImageProxyView leftLayoutSuperAccountIcon;

    public final TextView leftTextDate;

    public final WebImageProxyView nobleIcon;

    /**
     * Reached only from bind, after all six lookups returned non-null views.
     */
    private ItemChatMessageCustomEmojiLeftBinding(LinearLayout rootView, ImageBubbleView bubbleView,
            WebImageProxyView ivCustomEmoji, CircleWebImageProxyView leftIconAvatar,
            WebImageProxyView leftLayoutSuperAccountIcon, TextView leftTextDate,
            WebImageProxyView nobleIcon) {
        this.rootView = rootView;
        this.bubbleView = bubbleView;
        this.ivCustomEmoji = ivCustomEmoji;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.leftTextDate = leftTextDate;
        this.nobleIcon = nobleIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChatMessageCustomEmojiLeftBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not turned into LayoutParams; the
        // caller attaches the view and sets them.
        return inflate(inflater, null, false);
    }

    public static ItemChatMessageCustomEmojiLeftBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, and the parent, when given, only shapes
        // LayoutParams. Attaching happens through addView, so bind sees the same root either way.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_message_custom_emoji_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChatMessageCustomEmojiLeftBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The first absent view ends the search with its id left in id. The later lookups are
            // skipped, so only one missing view is reported per call.
            id = R.id.bubbleView;
            ImageBubbleView bubbleView = rootView.findViewById(id);
            if (bubbleView == null) {
                break missingId;
            }

            id = R.id.ivCustomEmoji;
            WebImageProxyView ivCustomEmoji = rootView.findViewById(id);
            if (ivCustomEmoji == null) {
                break missingId;
            }

            id = R.id.left_icon_avatar;
            CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
            if (leftIconAvatar == null) {
                break missingId;
            }

            id = R.id.left_layout_super_account_icon;
            WebImageProxyView leftLayoutSuperAccountIcon = rootView.findViewById(id);
            if (leftLayoutSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.left_text_date;
            TextView leftTextDate = rootView.findViewById(id);
            if (leftTextDate == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            // rootView must actually be a LinearLayout, since the cast throws ClassCastException
            // otherwise.
            return new ItemChatMessageCustomEmojiLeftBinding((LinearLayout) rootView, bubbleView,
                    ivCustomEmoji, leftIconAvatar, leftLayoutSuperAccountIcon, leftTextDate,
                    nobleIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
