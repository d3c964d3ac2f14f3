/*
 * Binds the item_moment_large_picture layout, a FrameLayout root holding a ProgressBar and a
 * SubsamplingScaleImageView from the subsampling-scale-image-view library. Callers get an instance
 * either from inflate, which inflates the layout and then delegates to bind, or from bind on an
 * existing tree. Either way, both child views are looked up once and kept in final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ItemMomentLargePictureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadingProgressbar;

    @NonNull
    public final SubsamplingScaleImageView pictureLarge;

    private ItemMomentLargePictureBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar loadingProgressbar,
            @NonNull SubsamplingScaleImageView pictureLarge) {
        this.rootView = rootView;
        this.loadingProgressbar = loadingProgressbar;
        this.pictureLarge = pictureLarge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentLargePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentLargePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; attachToParent alone decides whether
        // addView runs, and when it is true parent must be non-null.
        View root = inflater.inflate(R.layout.item_moment_large_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentLargePictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, so if both views are missing the exception names
            // loading_progressbar.
            id = R.id.loading_progressbar;
            ProgressBar loadingProgressbar = rootView.findViewById(id);
            if (loadingProgressbar == null) {
                break missingId;
            }

            id = R.id.picture_large;
            SubsamplingScaleImageView pictureLarge = rootView.findViewById(id);
            if (pictureLarge == null) {
                break missingId;
            }

            return new ItemMomentLargePictureBinding((FrameLayout) rootView, loadingProgressbar,
                    pictureLarge);
        }
        // getResourceName turns the integer ID left in id into its package:type/entry name, so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
