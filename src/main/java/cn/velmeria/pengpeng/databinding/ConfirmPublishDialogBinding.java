/*
 * Gives typed access to the confirm_publish_dialog layout, a RelativeLayout root holding a publish
 * text, a close image, a content text and an icon text. The inflate overloads inflate the layout
 * and pass its root to bind. bind requires all four children and constructs the binding only after
 * every lookup succeeds; otherwise it throws naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ConfirmPublishDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView confirmPublish;

    @NonNull
    public final ImageView ivConfirmClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvIcon;

    private ConfirmPublishDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView confirmPublish, @NonNull ImageView ivConfirmClose,
            @NonNull TextView tvContent, @NonNull TextView tvIcon) {
        this.rootView = rootView;
        this.confirmPublish = confirmPublish;
        this.ivConfirmClose = ivConfirmClose;
        this.tvContent = tvContent;
        this.tvIcon = tvIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmPublishDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmPublishDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only lends layout params here; the root is attached below when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.confirm_publish_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmPublishDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.confirm_publish;
            // Lookup order follows the field order. A view with the right ID but another type
            // throws ClassCastException on assignment.
            TextView confirmPublish = rootView.findViewById(id);
            if (confirmPublish == null) {
                break missingId;
            }

            id = R.id.iv_confirm_close;
            ImageView ivConfirmClose = rootView.findViewById(id);
            if (ivConfirmClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                // Example: if tv_content is absent, the two views already found are dropped and
                // the exception names tv_content, even if tv_icon is also missing.
                break missingId;
            }

            id = R.id.tv_icon;
            TextView tvIcon = rootView.findViewById(id);
            if (tvIcon == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all four lookups pass. A root of another
            // type then throws ClassCastException.
            return new ConfirmPublishDialogBinding((RelativeLayout) rootView, confirmPublish,
                    ivConfirmClose, tvContent, tvIcon);
        }
        // getResourceName turns the stored ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
