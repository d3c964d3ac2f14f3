/*
 * Gives typed access to the nine child views of the item_chat_message_send_ornament layout: a
 * LinearLayout, an ornament image, a text view, and avatar, icon, date, progress and state views.
 * Instances are made only by bind, which is called either directly or through inflate after
 * inflate builds the layout and hands over its root. bind resolves the ids in a fixed order and
 * throws a NullPointerException naming the first absent one, so a returned instance never has a
 * null field. The root is cast to LinearLayout.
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

public final class ItemChatMessageSendOrnamentBinding implements ViewBinding {

    /**
     * Returned from getRoot; the other fields are descendants found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bgView;

    @NonNull
    public final WebImageProxyView ivOrnament;

    @NonNull
    public final TextView messageLayoutText;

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
     * Private, so callers cannot supply unchecked views; bind is the only caller.
     */
    private ItemChatMessageSendOrnamentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bgView, @NonNull WebImageProxyView ivOrnament,
            @NonNull TextView messageLayoutText, @NonNull WebImageProxyView nobleIcon,
            @NonNull CircleWebImageProxyView rightIconAvatar,
            @NonNull WebImageProxyView rightIconSuperAccount, @NonNull TextView rightTextDate,
            @NonNull ProgressBar rightTextProgress, @NonNull ImageView rightTextState) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivOrnament = ivOrnament;
        this.messageLayoutText = messageLayoutText;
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
    public static ItemChatMessageSendOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageSendOrnamentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root that bind
        // needs. The separate addView below handles attachToParent and needs a non-null parent
        // when that flag is true.
        View root = inflater.inflate(R.layout.item_chat_message_send_ornament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageSendOrnamentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks past the return, with id left at that lookup. A root missing
        // right_text_progress, for example, clears seven lookups, fails at the eighth, reports
        // R.id.right_text_progress, and never checks right_text_state.
        missingId: {
            id = R.id.bgView;
            LinearLayout bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.iv_ornament;
            WebImageProxyView ivOrnament = rootView.findViewById(id);
            if (ivOrnament == null) {
                break missingId;
            }

            id = R.id.message_layout_text;
            TextView messageLayoutText = rootView.findViewById(id);
            if (messageLayoutText == null) {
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

            // Reached only when all nine lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ItemChatMessageSendOrnamentBinding((LinearLayout) rootView, bgView,
                    ivOrnament, messageLayoutText, nobleIcon, rightIconAvatar,
                    rightIconSuperAccount, rightTextDate, rightTextProgress, rightTextState);
        }
        // The resource name of the failed id goes into the message, which tells which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
