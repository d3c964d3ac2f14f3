/*
 * Inflates the farm_lottery_result_item_view_fifty_times layout, or wraps a view inflated from it,
 * and exposes a background image and a RecyclerView under a ConstraintLayout root. inflate hands
 * the root to bind, which checks bgImage and then results and throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FarmLotteryResultItemViewFiftyTimesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bgImage;

    @NonNull
    public final RecyclerView results;

    private FarmLotteryResultItemViewFiftyTimesBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull AppCompatImageView bgImage,
                                                       @NonNull RecyclerView results) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.results = results;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FarmLotteryResultItemViewFiftyTimesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FarmLotteryResultItemViewFiftyTimesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout's ConstraintLayout root rather than
        // the parent.
        View root =
                inflater.inflate(R.layout.farm_lottery_result_item_view_fifty_times, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FarmLotteryResultItemViewFiftyTimesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is updated before each lookup, so a break leaves the id of the missing view; if
        // bgImage is found but results is not, the message names results.
        missingId: {
            id = R.id.bgImage;
            AppCompatImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.results;
            // Only the RecyclerView instance is located here; its layout manager and adapter are
            // not set by this class.
            RecyclerView results = rootView.findViewById(id);
            if (results == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new FarmLotteryResultItemViewFiftyTimesBinding((ConstraintLayout) rootView,
                    bgImage, results);
        }
        // Builds the exception message from the full resource name of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
