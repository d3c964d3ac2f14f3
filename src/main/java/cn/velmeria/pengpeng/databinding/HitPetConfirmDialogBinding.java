/*
 * Holds typed references to the views of the hit_pet_confirm_dialog layout: the TextViews
 * cancelHit, confirmHit and tvHitContent, and the LinearLayout llBottomContainer. inflate creates
 * the tree, and bind checks each id in turn, throwing a NullPointerException that names the first
 * missing one, so a returned binding has no null fields. The root must be an androidx
 * ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class HitPetConfirmDialogBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView cancelHit;

    public final TextView confirmHit;

    public final LinearLayout llBottomContainer;

    public final TextView tvHitContent;

    private HitPetConfirmDialogBinding(ConstraintLayout rootView, TextView cancelHit,
            TextView confirmHit, LinearLayout llBottomContainer, TextView tvHitContent) {
        this.rootView = rootView;
        this.cancelHit = cancelHit;
        this.confirmHit = confirmHit;
        this.llBottomContainer = llBottomContainer;
        this.tvHitContent = tvHitContent;
    }

    /**
     * Lookups run cancel_hit, confirm_hit, ll_bottom_container, then tv_hit_content. Each is
     * reached only if all before it were found, so only the first missing id is reported.
     */
    public static HitPetConfirmDialogBinding bind(View view) {
        // id of the view looked up last, reported if it is missing
        int id = R.id.cancel_hit;
        TextView cancelHit = view.findViewById(R.id.cancel_hit);
        if (cancelHit != null) {
            id = R.id.confirm_hit;
            TextView confirmHit = view.findViewById(R.id.confirm_hit);
            if (confirmHit != null) {
                id = R.id.ll_bottom_container;
                LinearLayout llBottomContainer = view.findViewById(R.id.ll_bottom_container);
                if (llBottomContainer != null) {
                    id = R.id.tv_hit_content;
                    TextView tvHitContent = view.findViewById(R.id.tv_hit_content);
                    if (tvHitContent != null) {
                        // The root is cast to ConstraintLayout here, after the four children were
                        // found, and a different root class throws ClassCastException.
                        return new HitPetConfirmDialogBinding((ConstraintLayout) view, cancelHit, confirmHit, llBottomContainer, tvHitContent);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HitPetConfirmDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup. The view is added before bind, so it
     * stays attached if bind throws.
     */
    public static HitPetConfirmDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.hit_pet_confirm_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
