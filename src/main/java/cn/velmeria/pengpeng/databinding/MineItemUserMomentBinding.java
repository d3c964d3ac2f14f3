/*
 * Binds one row of a user's moment list, consisting of a ConstraintLayout root with year and day
 * labels, a pinned marker, a top point view and an embedded moment layout. bind checks five child
 * IDs in order and builds a nested binding for the embedded layout as soon as its view is found.
 * The first ID that comes back null ends the chain with a NullPointerException naming it. inflate
 * creates a detached root, optionally adds it to a parent and then binds it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MineItemUserMomentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutYears;

    /**
     * Nested binding for the view found under momentLayout, giving access to that layout's own
     * children.
     */
    @NonNull
    public final LayoutCustomMomentBinding momentLayout;

    @NonNull
    public final View topPoint;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvPinned;

    @NonNull
    public final TextView tvYears;

    private MineItemUserMomentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutYears, @NonNull LayoutCustomMomentBinding momentLayout, @NonNull View topPoint, @NonNull TextView tvDays, @NonNull TextView tvPinned, @NonNull TextView tvYears) {
        this.rootView = rootView;
        this.layoutYears = layoutYears;
        this.momentLayout = momentLayout;
        this.topPoint = topPoint;
        this.tvDays = tvDays;
        this.tvPinned = tvPinned;
        this.tvYears = tvYears;
    }

    @NonNull
    public static MineItemUserMomentBinding bind(@NonNull View view) {
        int missingId = R.id.layoutYears;
        LinearLayout layoutYears = view.findViewById(R.id.layoutYears);
        if (layoutYears != null) {
            missingId = R.id.momentLayout;
            // The embedded layout is first located as a plain View, then wrapped by
            // LayoutCustomMomentBinding.bind before the remaining lookups run.
            View momentLayoutView = view.findViewById(R.id.momentLayout);
            if (momentLayoutView != null) {
                LayoutCustomMomentBinding momentBinding = LayoutCustomMomentBinding.bind(momentLayoutView);
                missingId = R.id.topPoint;
                View topPointView = view.findViewById(R.id.topPoint);
                if (topPointView != null) {
                    missingId = R.id.tvDays;
                    TextView daysView = view.findViewById(R.id.tvDays);
                    if (daysView != null) {
                        missingId = R.id.tvPinned;
                        TextView pinnedView = view.findViewById(R.id.tvPinned);
                        if (pinnedView != null) {
                            missingId = R.id.tvYears;
                            TextView yearsView = view.findViewById(R.id.tvYears);
                            if (yearsView != null) {
                                // The root must be a ConstraintLayout; if another type is passed,
                                // the cast throws ClassCastException after all children were
                                // found.
                                return new MineItemUserMomentBinding((ConstraintLayout) view, layoutYears, momentBinding, topPointView, daysView, pinnedView, yearsView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MineItemUserMomentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so layout parameters from the root element are not resolved
        // against any container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MineItemUserMomentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflated root is returned and bound,
        // not the parent.
        View root = layoutInflater.inflate(R.layout.mine_item_user_moment, viewGroup, false);
        // Attaching is done manually so that the binding still wraps the new root. A true flag
        // needs a non-null viewGroup for addView.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
