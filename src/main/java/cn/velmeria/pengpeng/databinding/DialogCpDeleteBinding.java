/*
 * Holds typed references to the views of the dialog_cp_delete layout, whose root is a
 * ConstraintLayout. inflate builds that layout and passes the result to bind, which looks up six
 * required views by ID and constructs the instance. If any view is absent, bind throws instead of
 * returning a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCpDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDeleteCp;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    private DialogCpDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
                                  @NonNull TextView btnDeleteCp, @NonNull ImageView iconView, @NonNull TextView tvContent,
                                  @NonNull TextView tvTips, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDeleteCp = btnDeleteCp;
        this.iconView = iconView;
        this.tvContent = tvContent;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout gets no parent layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpDeleteBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, so bind receives the
        // right view; the parent, if any, still supplies layout parameters, and the view is added
        // by hand below.
        View root = inflater.inflate(R.layout.dialog_cp_delete, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpDeleteBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of the labelled block
        // leaves id naming the first view not found; lookups stop at that first miss.
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDeleteCp;
            TextView btnDeleteCp = rootView.findViewById(id);
            if (btnDeleteCp == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new DialogCpDeleteBinding((ConstraintLayout) rootView, btnCancel, btnDeleteCp,
                    iconView, tvContent, tvTips, tvTitle);
        }
        // getResourceName turns the numeric ID into its full name in package:id/name form, so a
        // missing btnCancel is reported by that name rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
