/*
 * Binds R.layout.ui_label_choose, a ConstraintLayout root, to ten of its descendants: two
 * RecyclerViews, two ImageViews, three TextViews, a Guideline, a plain View and a LinearLayout.
 * inflate feeds the inflated root into bind. bind looks up the ten ids in a fixed order and either
 * builds the binding or throws, naming the first id it could not find. The fields are final and
 * set only through the private constructor, so every binding holds all ten views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiLabelChooseBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A Guideline is a ConstraintLayout helper that only positions other children and draws
     * nothing. It is still required here, so removing it from the layout makes bind throw.
     */
    public final Guideline bottomGuideLine;
    /**
     * Declared as TextView, so any TextView subclass under this id, including Button, satisfies
     * the lookup.
     */
    public final TextView btnSubmit;
    public final RecyclerView circleMenu;
    public final ImageView innerCircle;
    public final RecyclerView labelGroup;
    public final ImageView outerCircle;
    /**
     * Typed as plain View, so any view class under this id satisfies the lookup; only its absence
     * fails.
     */
    public final View scrollThumb;
    public final LinearLayout scrollTrack;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private UiLabelChooseBinding(ConstraintLayout rootView, Guideline bottomGuideLine, TextView btnSubmit, RecyclerView circleMenu, ImageView innerCircle, RecyclerView labelGroup, ImageView outerCircle, View scrollThumb, LinearLayout scrollTrack, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.bottomGuideLine = bottomGuideLine;
        this.btnSubmit = btnSubmit;
        this.circleMenu = circleMenu;
        this.innerCircle = innerCircle;
        this.labelGroup = labelGroup;
        this.outerCircle = outerCircle;
        this.scrollThumb = scrollThumb;
        this.scrollTrack = scrollTrack;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * The checks are nested, so the first null stops the search and later ids are never looked up.
     * The root is cast to ConstraintLayout only in the final return, after all ten checks pass.
     */
    public static UiLabelChooseBinding bind(View view) {
        int id = R.id.bottomGuideLine;
        Guideline bottomGuideLine = view.findViewById(id);
        if (bottomGuideLine != null) {
            id = R.id.btnSubmit;
            TextView btnSubmit = view.findViewById(id);
            if (btnSubmit != null) {
                id = R.id.circleMenu;
                RecyclerView circleMenu = view.findViewById(id);
                if (circleMenu != null) {
                    id = R.id.innerCircle;
                    ImageView innerCircle = view.findViewById(id);
                    if (innerCircle != null) {
                        id = R.id.labelGroup;
                        RecyclerView labelGroup = view.findViewById(id);
                        if (labelGroup != null) {
                            id = R.id.outerCircle;
                            ImageView outerCircle = view.findViewById(id);
                            if (outerCircle != null) {
                                id = R.id.scrollThumb;
                                View scrollThumb = view.findViewById(id);
                                if (scrollThumb != null) {
                                    id = R.id.scrollTrack;
                                    LinearLayout scrollTrack = view.findViewById(id);
                                    if (scrollTrack != null) {
                                        id = R.id.tvDescription;
                                        TextView tvDescription = view.findViewById(id);
                                        if (tvDescription != null) {
                                            id = R.id.tvTitle;
                                            TextView tvTitle = view.findViewById(id);
                                            if (tvTitle != null) {
                                                return new UiLabelChooseBinding((ConstraintLayout) view, bottomGuideLine, btnSubmit, circleMenu, innerCircle, labelGroup, outerCircle, scrollThumb, scrollTrack, tvDescription, tvTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if bottomGuideLine, btnSubmit and circleMenu exist but innerCircle is missing,
        // id is R.id.innerCircle and the message names it. labelGroup through tvTitle are not
        // examined.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * A null parent means the root's layout_ attributes give it no LayoutParams.
     */
    public static UiLabelChooseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes viewGroup to the inflater only so it can build LayoutParams, and adds the view itself
     * when attachToParent is true, which requires a non-null viewGroup. bind then receives the
     * layout's own root.
     */
    public static UiLabelChooseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_label_choose, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, the same object bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
