/*
 * Gives typed access to the views of the item_chat_message_custom_emoji_right layout so callers
 * avoid repeated lookups. inflate builds the layout from the resource and hands the new root to
 * bind, and bind can also be called directly on a root that is already inflated. bind finds eight
 * child views in a fixed order and throws a NullPointerException naming the first id that is
 * absent. Only when all eight are present does it call the private constructor, so every public
 * field holds a non-null view from that root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ItemChatMessageCustomEmojiRightBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageBubbleView bubbleView;

    @NonNull
    public final WebImageProxyView ivCustomEmoji;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final CircleWebImageProxyView rightIconAvatar;

    @NonNull
    public final WebImageProxyView rightIconSuperAccount;

    @NonNull
    public final TextView rightTextDate;

    @NonNull
    public final ProgressBar rightTextProgress;

    @NonNull
    public final ImageView rightTextState;

    /**
     * Private, so instances come only from bind, after every view has been checked to be non-null.
     */
    private ItemChatMessageCustomEmojiRightBinding(@NonNull LinearLayout rootView, @NonNull ImageBubbleView bubbleView, @NonNull WebImageProxyView ivCustomEmoji, @NonNull WebImageProxyView nobleIcon, @NonNull CircleWebImageProxyView rightIconAvatar, @NonNull WebImageProxyView rightIconSuperAccount, @NonNull TextView rightTextDate, @NonNull ProgressBar rightTextProgress, @NonNull ImageView rightTextState) {
        this.rootView = rootView;
        this.bubbleView = bubbleView;
        this.ivCustomEmoji = ivCustomEmoji;
        this.nobleIcon = nobleIcon;
        this.rightIconAvatar = rightIconAvatar;
        this.rightIconSuperAccount = rightIconSuperAccount;
        this.rightTextDate = rightTextDate;
        this.rightTextProgress = rightTextProgress;
        this.rightTextState = rightTextState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMessageCustomEmojiRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageCustomEmojiRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params suited to it, and
        // attaching is left to the next step. A true attachToParent needs a non-null parent, since
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.item_chat_message_custom_emoji_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageCustomEmojiRightBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break from this labeled block skips the return, so the lines after the block run only
        // after a failed lookup, with id holding that lookup's id. For example, if ivCustomEmoji
        // is absent, the six lookups after it never run and R.id.ivCustomEmoji is reported.
        missingId: {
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

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.right_icon_avatar;
            CircleWebImageProxyView rightIconAvatar = rootView.findViewById(id);
            if (rightIconAvatar == null) {
                break missingId;
            }

            id = R.id.right_icon_super_account;
            WebImageProxyView rightIconSuperAccount = rootView.findViewById(id);
            if (rightIconSuperAccount == null) {
                break missingId;
            }

            id = R.id.right_text_date;
            TextView rightTextDate = rootView.findViewById(id);
            if (rightTextDate == null) {
                break missingId;
            }

            id = R.id.right_text_progress;
            ProgressBar rightTextProgress = rootView.findViewById(id);
            if (rightTextProgress == null) {
                break missingId;
            }

            id = R.id.right_text_state;
            ImageView rightTextState = rootView.findViewById(id);
            if (rightTextState == null) {
                break missingId;
            }

            // The cast needs the bound root to be a LinearLayout; any other root type throws
            // ClassCastException here even when every child was found.
            return new ItemChatMessageCustomEmojiRightBinding((LinearLayout) rootView, bubbleView,
                    ivCustomEmoji, nobleIcon, rightIconAvatar, rightIconSuperAccount, rightTextDate,
                    rightTextProgress, rightTextState);
        }
        // getResourceName turns the numeric id into its resource name, so the message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
