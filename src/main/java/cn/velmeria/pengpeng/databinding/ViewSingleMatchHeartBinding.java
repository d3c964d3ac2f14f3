/*
 * Binds the view_single_match_heart layout, a RelativeLayout root, to six views: the iv_circle and
 * iv_heart images, two cosmonaut images, the line SingleMatchLineView and the little_heart
 * SingleMatchLittleHeartView. Callers get the holder from inflate or from bind; either way the six
 * ids are resolved in declaration order, and a holder exists only when all six were found.
 * Otherwise bind throws, naming the first absent id, and never returns a partly filled holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchLineView;
import call.singlematch.widget.SingleMatchLittleHeartView;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchHeartBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivCircle;
    @NonNull
    public final ImageView ivHeart;
    @NonNull
    public final ImageView ivSingleMatchBoyLeftCosmonaut;
    @NonNull
    public final ImageView ivSingleMatchGirlRightCosmonaut;
    @NonNull
    public final SingleMatchLineView line;
    @NonNull
    public final SingleMatchLittleHeartView littleHeart;

    private ViewSingleMatchHeartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCircle, @NonNull ImageView ivHeart,
                                        @NonNull ImageView ivSingleMatchBoyLeftCosmonaut, @NonNull ImageView ivSingleMatchGirlRightCosmonaut,
                                        @NonNull SingleMatchLineView line, @NonNull SingleMatchLittleHeartView littleHeart) {
        this.rootView = rootView;
        this.ivCircle = ivCircle;
        this.ivHeart = ivHeart;
        this.ivSingleMatchBoyLeftCosmonaut = ivSingleMatchBoyLeftCosmonaut;
        this.ivSingleMatchGirlRightCosmonaut = ivSingleMatchGirlRightCosmonaut;
        this.line = line;
        this.littleHeart = littleHeart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchHeartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; a non-null parent supplies the root's
     * layout params even though the inflater does not attach.
     */
    @NonNull
    public static ViewSingleMatchHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_single_match_heart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchHeartBinding bind(@NonNull View rootView) {
        // Shared across all six checks: if the first four resolve and line is missing, id equals
        // R.id.line at the break, so the message reports line and little_heart is left unchecked.
        int id;
        missingId:
        {
            id = R.id.iv_circle;
            ImageView ivCircle = rootView.findViewById(id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.id.iv_heart;
            ImageView ivHeart = rootView.findViewById(id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.iv_single_match_boy_left_cosmonaut;
            ImageView ivSingleMatchBoyLeftCosmonaut = rootView.findViewById(id);
            if (ivSingleMatchBoyLeftCosmonaut == null) {
                break missingId;
            }

            id = R.id.iv_single_match_girl_right_cosmonaut;
            ImageView ivSingleMatchGirlRightCosmonaut = rootView.findViewById(id);
            if (ivSingleMatchGirlRightCosmonaut == null) {
                break missingId;
            }

            // line and little_heart use the app's own view classes, so the cast inside
            // findViewById ties this layout to those types.
            id = R.id.line;
            SingleMatchLineView line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.little_heart;
            SingleMatchLittleHeartView littleHeart = rootView.findViewById(id);
            if (littleHeart == null) {
                break missingId;
            }

            // All locals here are non-null, matching the @NonNull fields the constructor fills.
            return new ViewSingleMatchHeartBinding((RelativeLayout) rootView, ivCircle, ivHeart,
                    ivSingleMatchBoyLeftCosmonaut, ivSingleMatchGirlRightCosmonaut, line, littleHeart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing id surfaces here as a NullPointerException carrying the resource entry name,
        // rather than as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
