/*
 * Binds R.layout.item_dialog_moment_bottom, a LinearLayout root with two divider Views and a
 * tv_details TextView. The inflate overloads build the tree and pass it to bind, which looks up
 * all three children and throws a NullPointerException if one is missing. A returned binding
 * therefore never holds a null field, and getRoot hands back the same LinearLayout bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemDialogMomentBottomBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView tvDetails;

    private ItemDialogMomentBottomBinding(@NonNull LinearLayout rootView, @NonNull View divider1, @NonNull View divider2, @NonNull TextView tvDetails) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.tvDetails = tvDetails;
    }

    @NonNull
    public static ItemDialogMomentBottomBinding bind(@NonNull View view) {
        // Lookups run in the order divider1, divider2, tv_details, and id is updated before each
        // one, so the error names the first id missing in that order.
        int id = R.id.divider1;
        View divider1 = view.findViewById(R.id.divider1);
        if (divider1 != null) {
            id = R.id.divider2;
            View divider2 = view.findViewById(R.id.divider2);
            if (divider2 != null) {
                id = R.id.tv_details;
                TextView tvDetails = view.findViewById(R.id.tv_details);
                if (tvDetails != null) {
                    // Casting the root to LinearLayout happens last, so a root of another type
                    // passes all three lookups and then fails here with ClassCastException.
                    return new ItemDialogMomentBottomBinding((LinearLayout) view, divider1, divider2, tvDetails);
                }
            }
        }
        // For example, with divider1 present and divider2 absent, id is R.id.divider2 here and the
        // message ends in ":id/divider2", the package:type/entry form getResourceName returns.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemDialogMomentBottomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDialogMomentBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup with attachToRoot false lets the root take layout params
        // from the parent. It joins the parent only through addView when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_dialog_moment_bottom, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
