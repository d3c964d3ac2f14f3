/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the parent itself
 * becomes the binding's root. inflate requires a non-null parent, adds the layout's views to it,
 * then calls bind on the parent. bind finds the two required ImageViews among the parent's
 * descendants.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchingAinmViewBinding implements ViewBinding {
    private final View rootView;

    
    public final ImageView singleMatchBaby;

    
    public final ImageView singleMatchHalo;

    private SingleMatchingAinmViewBinding(View rootView, ImageView singleMatchBaby,
                                          ImageView singleMatchHalo) {
        this.rootView = rootView;
        this.singleMatchBaby = singleMatchBaby;
        this.singleMatchHalo = singleMatchHalo;
    }

    /**
     * Returns the parent passed to inflate, or whatever view was given to bind, typed only as
     * View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    
    public static SingleMatchingAinmViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent.
        inflater.inflate(R.layout.single_matching_ainm_view, parent);
        return bind(parent);
    }

    
    public static SingleMatchingAinmViewBinding bind(View rootView) {
        
        int id;
        missingId:
        {
            id = R.id.single_match_baby;
            ImageView singleMatchBaby = rootView.findViewById(id);
            if (singleMatchBaby == null) {
                break missingId;
            }

            id = R.id.single_match_halo;
            ImageView singleMatchHalo = rootView.findViewById(id);
            if (singleMatchHalo == null) {
                break missingId;
            }

            // No cast is needed because the root is stored as a plain View.
            return new SingleMatchingAinmViewBinding(rootView, singleMatchBaby, singleMatchHalo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
