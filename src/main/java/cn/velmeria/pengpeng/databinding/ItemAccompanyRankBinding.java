/*
 * Binds the item_accompany_rank layout, whose RelativeLayout root holds an animation view and a
 * nested RelativeLayout. Inflation goes through bind, which finds the two children by id in order,
 * throws on the first one missing, and otherwise stores them in final fields alongside the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

public final class ItemAccompanyRankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only the id lookup and the assignment cast check this view; its animation state is left
     * entirely to callers.
     */
    @NonNull
    public final YWSVGAView accompanyBeatingHeart;

    @NonNull
    public final RelativeLayout layoutEcg;

    private ItemAccompanyRankBinding(@NonNull RelativeLayout rootView,
            @NonNull YWSVGAView accompanyBeatingHeart, @NonNull RelativeLayout layoutEcg) {
        this.rootView = rootView;
        this.accompanyBeatingHeart = accompanyBeatingHeart;
        this.layoutEcg = layoutEcg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccompanyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccompanyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here; attaching happens in
        // the next step so the method can still bind the inflated root.
        View root = inflater.inflate(R.layout.item_accompany_rank, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccompanyRankBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With two lookups, a missing accompany_beating_heart stops the search before layout_ecg
        // is tried, so the error names only the first absent view.
        missingId: {
            id = R.id.accompany_beating_heart;
            YWSVGAView accompanyBeatingHeart = rootView.findViewById(id);
            if (accompanyBeatingHeart == null) {
                break missingId;
            }

            id = R.id.layout_ecg;
            RelativeLayout layoutEcg = rootView.findViewById(id);
            if (layoutEcg == null) {
                break missingId;
            }

            // The cast requires the passed view itself to be a RelativeLayout, not merely to
            // contain these children.
            return new ItemAccompanyRankBinding((RelativeLayout) rootView, accompanyBeatingHeart, layoutEcg);
        }
        // Translates the saved id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
