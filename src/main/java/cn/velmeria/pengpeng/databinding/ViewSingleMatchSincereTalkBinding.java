/*
 * Inflates view_single_match_sincere_talk straight into a given parent and binds the
 * single_match_sincere_talk_bg image and single_match_sincere_talk_progress CircleProgressBar
 * found under it. The parent also serves as the binding's root, so getRoot returns the caller's
 * own ViewGroup rather than a new view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;

import java.util.Objects;

public final class ViewSingleMatchSincereTalkBinding implements ViewBinding {
    /**
     * Typed as plain View because it holds whatever parent was passed in, which needs no cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView singleMatchSincereTalkBg;
    @NonNull
    public final CircleProgressBar singleMatchSincereTalkProgress;

    private ViewSingleMatchSincereTalkBinding(@NonNull View rootView, @NonNull ImageView singleMatchSincereTalkBg,
                                              @NonNull CircleProgressBar singleMatchSincereTalkProgress) {
        this.rootView = rootView;
        this.singleMatchSincereTalkBg = singleMatchSincereTalkBg;
        this.singleMatchSincereTalkProgress = singleMatchSincereTalkProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchSincereTalkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here, before any inflation.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_single_match_sincere_talk, parent);
        // Because the search starts at parent, other children of parent that carry these ids are
        // also candidates.
        return bind(parent);
    }

    @NonNull
    public static ViewSingleMatchSincereTalkBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.single_match_sincere_talk_bg;
            ImageView singleMatchSincereTalkBg = rootView.findViewById(id);
            if (singleMatchSincereTalkBg == null) {
                break missingId;
            }

            id = R.id.single_match_sincere_talk_progress;
            CircleProgressBar singleMatchSincereTalkProgress = rootView.findViewById(id);
            if (singleMatchSincereTalkProgress == null) {
                break missingId;
            }

            // No cast is applied, so any View passed to bind directly is accepted as the root.
            return new ViewSingleMatchSincereTalkBinding(rootView, singleMatchSincereTalkBg,
                    singleMatchSincereTalkProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
