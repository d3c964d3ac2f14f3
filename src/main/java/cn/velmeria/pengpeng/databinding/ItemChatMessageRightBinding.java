/*
 * Gives typed access to the views of the item_chat_message_right layout: eight children plus a
 * LinearLayout root. inflate produces the layout from the resource, optionally attaches it, and
 * passes the root to bind; bind can also wrap a root that was inflated elsewhere. bind resolves
 * the ids in a fixed order. It either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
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

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemChatMessageRightBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final CircleWebImageProxyView rightIconAvatar;

    @NonNull
    public final WebImageProxyView rightIconSuperAccount;

    @NonNull
    public final MessageRightLayout rightMessageLayout;

    @NonNull
    public final MessageShareLinkView rightMessageShare;

    @NonNull
    public final TextView rightTextDate;

    @NonNull
    public final ProgressBar rightTextProgress;

    @NonNull
    public final ImageView rightTextState;

    /**
     * Only bind constructs this, passing views it has already confirmed to be non-null.
     */
    private ItemChatMessageRightBinding(@NonNull LinearLayout rootView,
            @NonNull WebImageProxyView nobleIcon, @NonNull CircleWebImageProxyView rightIconAvatar,
            @NonNull WebImageProxyView rightIconSuperAccount,
            @NonNull MessageRightLayout rightMessageLayout,
            @NonNull MessageShareLinkView rightMessageShare, @NonNull TextView rightTextDate,
            @NonNull ProgressBar rightTextProgress, @NonNull ImageView rightTextState) {
        this.rootView = rootView;
        this.nobleIcon = nobleIcon;
        this.rightIconAvatar = rightIconAvatar;
        this.rightIconSuperAccount = rightIconSuperAccount;
        this.rightMessageLayout = rightMessageLayout;
        this.rightMessageShare = rightMessageShare;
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
    public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent without attaching; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false, so inflate returns the layout's own root, which bind expects.
        // The parent, if given, only shapes the layout params until the explicit addView.
        View root = inflater.inflate(R.layout.item_chat_message_right, parent, false);
        // A true flag with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageRightBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block is left by break on the first null. For example, with
        // right_message_layout missing, nobleIcon, right_icon_avatar and right_icon_super_account
        // succeed, the fourth lookup fails, and id is R.id.right_message_layout when the code
        // after the block runs.
        missingId: {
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

            id = R.id.right_message_layout;
            MessageRightLayout rightMessageLayout = rootView.findViewById(id);
            if (rightMessageLayout == null) {
                break missingId;
            }

            id = R.id.right_message_share;
            MessageShareLinkView rightMessageShare = rootView.findViewById(id);
            if (rightMessageShare == null) {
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

            // All eight views were found, but the cast still throws ClassCastException unless the
            // root is a LinearLayout.
            return new ItemChatMessageRightBinding((LinearLayout) rootView, nobleIcon,
                    rightIconAvatar, rightIconSuperAccount, rightMessageLayout, rightMessageShare,
                    rightTextDate, rightTextProgress, rightTextState);
        }
        // The exception names the id, resolved to its name through the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
