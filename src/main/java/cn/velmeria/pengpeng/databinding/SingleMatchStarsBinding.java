/*
 * Binds a RelativeLayout-rooted layout holding three required ImageViews, whose ids number them
 * star 1 to 3. inflate creates the tree and calls bind. bind fetches the three images in numeric
 * order and returns them with the root, or throws naming the first one not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchStarsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    
    public final ImageView ivSingleMatchStar1;

    
    public final ImageView ivSingleMatchStar2;

    
    public final ImageView ivSingleMatchStar3;

    private SingleMatchStarsBinding(RelativeLayout rootView, ImageView ivSingleMatchStar1,
                                    ImageView ivSingleMatchStar2, ImageView ivSingleMatchStar3) {
        this.rootView = rootView;
        this.ivSingleMatchStar1 = ivSingleMatchStar1;
        this.ivSingleMatchStar2 = ivSingleMatchStar2;
        this.ivSingleMatchStar3 = ivSingleMatchStar3;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchStarsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static SingleMatchStarsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, it only shapes the layout params here. The view joins parent
        // through addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.single_match_stars, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Each failed lookup breaks out with id still set to that view's id. For example, if star1 is
     * found and star2 is not, the exception names star2 and star3 is never looked up.
     */
    public static SingleMatchStarsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_single_match_star1;
            ImageView ivSingleMatchStar1 = rootView.findViewById(id);
            if (ivSingleMatchStar1 == null) {
                break missingId;
            }

            id = R.id.iv_single_match_star2;
            ImageView ivSingleMatchStar2 = rootView.findViewById(id);
            if (ivSingleMatchStar2 == null) {
                break missingId;
            }

            id = R.id.iv_single_match_star3;
            ImageView ivSingleMatchStar3 = rootView.findViewById(id);
            if (ivSingleMatchStar3 == null) {
                break missingId;
            }

            // This cast requires the root to be a RelativeLayout.
            return new SingleMatchStarsBinding((RelativeLayout) rootView, ivSingleMatchStar1, ivSingleMatchStar2,
                    ivSingleMatchStar3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
