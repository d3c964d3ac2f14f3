/*
 * Binds the dialog_clean_cp_house layout, whose ConstraintLayout root holds a nested
 * ConstraintLayout, two ImageViews and three TextViews. inflate constructs the view tree and
 * passes it to bind. bind finds the six children by id in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names it. The constructor is reached only when
 * every lookup has succeeded.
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

public final class DialogCleanCpHouseBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A container reached through the btnClean id; bind requires a ConstraintLayout there, or the
     * assignment fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout btnClean;

    @NonNull
    public final ImageView iconOfBtn;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContentOfBtn;

    @NonNull
    public final TextView tvTitle;

    private DialogCleanCpHouseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout btnClean, @NonNull ImageView iconOfBtn,
            @NonNull ImageView iconView, @NonNull TextView tvContent,
            @NonNull TextView tvContentOfBtn, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.iconOfBtn = iconOfBtn;
        this.iconView = iconView;
        this.tvContent = tvContent;
        this.tvContentOfBtn = tvContentOfBtn;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCleanCpHouseBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params come only from the layout itself, and the
        // root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCleanCpHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_clean_cp_house, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCleanCpHouseBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btnClean, iconOfBtn, iconView, tvContent, tvContentOfBtn, tvTitle; when
        // several are absent, only the earliest is reported.
        missingId: {
            id = R.id.btnClean;
            ConstraintLayout btnClean = rootView.findViewById(id);
            if (btnClean == null) {
                break missingId;
            }

            id = R.id.iconOfBtn;
            ImageView iconOfBtn = rootView.findViewById(id);
            if (iconOfBtn == null) {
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

            id = R.id.tvContentOfBtn;
            TextView tvContentOfBtn = rootView.findViewById(id);
            if (tvContentOfBtn == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The outermost view must be a ConstraintLayout, the same type that getRoot returns.
            return new DialogCleanCpHouseBinding((ConstraintLayout) rootView, btnClean, iconOfBtn, iconView,
                    tvContent, tvContentOfBtn, tvTitle);
        }
        // Example: with iconView missing, btnClean and iconOfBtn resolve first and id is left at
        // R.id.iconView. getResourceName then turns that id into the full name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
