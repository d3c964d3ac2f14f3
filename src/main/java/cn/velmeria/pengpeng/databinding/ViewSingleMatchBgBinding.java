/*
 * Binds the view_single_match_bg layout, a FrameLayout root holding the carrouse
 * PlanetAnimViewLayout and the iv_star ImageView, into a holder with one field each. Inflating and
 * binding run in sequence: inflate builds the tree, then bind resolves both ids and returns the
 * holder or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.PlanetAnimViewLayout;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchBgBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PlanetAnimViewLayout carrouse;
    @NonNull
    public final ImageView ivStar;

    private ViewSingleMatchBgBinding(@NonNull FrameLayout rootView, @NonNull PlanetAnimViewLayout carrouse, @NonNull ImageView ivStar) {
        this.rootView = rootView;
        this.carrouse = carrouse;
        this.ivStar = ivStar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchBgBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflater no ViewGroup to generate layout params from, so the
        // root gets no layout params from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleMatchBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_single_match_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchBgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // carrouse is checked before iv_star, so when both are absent the exception names
            // carrouse.
            id = R.id.carrouse;
            PlanetAnimViewLayout carrouse = rootView.findViewById(id);
            if (carrouse == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = rootView.findViewById(id);
            if (ivStar == null) {
                break missingId;
            }

            // Only reached when both lookups succeeded, so the holder never carries a null field.
            return new ViewSingleMatchBgBinding((FrameLayout) rootView, carrouse, ivStar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
