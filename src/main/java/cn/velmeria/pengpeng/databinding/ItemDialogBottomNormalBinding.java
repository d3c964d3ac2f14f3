/*
 * Binds R.layout.item_dialog_bottom_normal, whose ConstraintLayout root holds a TextView
 * (tv_details) and a View (view_divider). inflate creates the view tree, bind finds both children
 * by id and builds the binding, and getRoot returns the view bind was given. A missing child makes
 * bind throw rather than return a binding with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemDialogBottomNormalBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final View viewDivider;

    private ItemDialogBottomNormalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDetails, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.tvDetails = tvDetails;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public static ItemDialogBottomNormalBinding bind(@NonNull View view) {
        // id tracks the id being looked up, so the exception names the first child that was not
        // found.
        int id = R.id.tv_details;
        // findViewById searches the given view and its descendants. The result is cast to TextView
        // on assignment, so a tv_details of another type fails with ClassCastException.
        TextView tvDetails = view.findViewById(R.id.tv_details);
        if (tvDetails != null) {
            id = R.id.view_divider;
            View viewDivider = view.findViewById(R.id.view_divider);
            if (viewDivider != null) {
                // The root is cast only after both children are found, so a root that is not a
                // ConstraintLayout fails here with ClassCastException.
                return new ItemDialogBottomNormalBinding((ConstraintLayout) view, tvDetails, viewDivider);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemDialogBottomNormalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDialogBottomNormalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, and viewGroup only supplies layout params. Attaching,
        // if requested, happens in the next step, so the inflater returns the layout's own root
        // for bind.
        View inflate = layoutInflater.inflate(R.layout.item_dialog_bottom_normal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
