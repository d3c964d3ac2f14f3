/*
 * Binds the custom_moment_like_list layout, with a LinearLayout root, to a holder of seven child
 * views: four LinearLayouts and three TextViews. inflate produces the tree and delegates to bind.
 * bind resolves the children in a fixed order and stops at the first absent one, so every field of
 * a returned instance is non-null.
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

public final class CustomMomentLikeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView commendMore;

    /**
     * Found by layout_commend_list_container. Like the other six fields, it is looked up anywhere
     * under the root, not only among direct children.
     */
    @NonNull
    public final LinearLayout layoutCommendListContainer;

    /**
     * Found by ID like the others, so it is a separate field from rootView. It equals the root
     * only if the root itself carries layout_like_list_root, since findViewById checks the view it
     * is called on first.
     */
    @NonNull
    public final LinearLayout layoutLikeListRoot;

    @NonNull
    public final LinearLayout layoutRewardListContainer;

    @NonNull
    public final LinearLayout layoutRewardListRoot;

    @NonNull
    public final TextView listEmptyView;

    @NonNull
    public final TextView rewardMore;

    private CustomMomentLikeListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView commendMore, @NonNull LinearLayout layoutCommendListContainer,
            @NonNull LinearLayout layoutLikeListRoot,
            @NonNull LinearLayout layoutRewardListContainer,
            @NonNull LinearLayout layoutRewardListRoot, @NonNull TextView listEmptyView,
            @NonNull TextView rewardMore) {
        this.rootView = rootView;
        this.commendMore = commendMore;
        this.layoutCommendListContainer = layoutCommendListContainer;
        this.layoutLikeListRoot = layoutLikeListRoot;
        this.layoutRewardListContainer = layoutRewardListContainer;
        this.layoutRewardListRoot = layoutRewardListRoot;
        this.listEmptyView = listEmptyView;
        this.rewardMore = rewardMore;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentLikeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentLikeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. Attaching happens in the following addView, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_moment_like_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentLikeListBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Lookups run in constructor-argument order, which decides which ID the message names
            // when several are absent. For example, if commend_more and reward_more are both
            // missing, only commend_more is reported.
            TextView commendMore = rootView.findViewById(R.id.commend_more);
            if (commendMore == null) {
                id = R.id.commend_more;
                break missingId;
            }

            LinearLayout layoutCommendListContainer = rootView.findViewById(R.id.layout_commend_list_container);
            if (layoutCommendListContainer == null) {
                id = R.id.layout_commend_list_container;
                break missingId;
            }

            LinearLayout layoutLikeListRoot = rootView.findViewById(R.id.layout_like_list_root);
            if (layoutLikeListRoot == null) {
                id = R.id.layout_like_list_root;
                break missingId;
            }

            LinearLayout layoutRewardListContainer = rootView.findViewById(R.id.layout_reward_list_container);
            if (layoutRewardListContainer == null) {
                id = R.id.layout_reward_list_container;
                break missingId;
            }

            LinearLayout layoutRewardListRoot = rootView.findViewById(R.id.layout_reward_list_root);
            if (layoutRewardListRoot == null) {
                id = R.id.layout_reward_list_root;
                break missingId;
            }

            TextView listEmptyView = rootView.findViewById(R.id.list_empty_view);
            if (listEmptyView == null) {
                id = R.id.list_empty_view;
                break missingId;
            }

            TextView rewardMore = rootView.findViewById(R.id.reward_more);
            if (rewardMore == null) {
                id = R.id.reward_more;
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new CustomMomentLikeListBinding((LinearLayout) rootView, commendMore, layoutCommendListContainer, layoutLikeListRoot, layoutRewardListContainer, layoutRewardListRoot, listEmptyView, rewardMore);
        }
        // id is definitely assigned here, because every path into this point is a break that set
        // it first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
