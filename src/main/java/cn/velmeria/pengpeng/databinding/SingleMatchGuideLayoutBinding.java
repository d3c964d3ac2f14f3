/*
 * Binds a RelativeLayout-rooted layout holding one required ImageView, exposed as ivSingleMatchBg.
 * inflate builds the tree from its layout resource without attaching it, optionally adds it to
 * parent, then calls bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchGuideLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    
    public final ImageView ivSingleMatchBg;

    private SingleMatchGuideLayoutBinding(RelativeLayout rootView, ImageView ivSingleMatchBg) {
        this.rootView = rootView;
        this.ivSingleMatchBg = ivSingleMatchBg;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchGuideLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static SingleMatchGuideLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_match_guide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * findViewById searches rootView and all its descendants. When the image is not there, the
     * labeled block is left and a NullPointerException naming the id is thrown, so callers never
     * receive a binding with a null field. The root must be a RelativeLayout, or the cast in the
     * return fails.
     */
    public static SingleMatchGuideLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_single_match_bg;
            ImageView ivSingleMatchBg = rootView.findViewById(id);
            if (ivSingleMatchBg == null) {
                break missingId;
            }

            return new SingleMatchGuideLayoutBinding((RelativeLayout) rootView, ivSingleMatchBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
