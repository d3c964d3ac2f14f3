/*
 * Inflates the farm_lottery_result_item_view_once layout, or wraps a view inflated from it, and
 * exposes one award image, a background image and an amount label under a ConstraintLayout root.
 * inflate passes the root to bind. bind looks up awardImage, bgImage and tvAmount in that order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.OutlinedTextView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class FarmLotteryResultItemViewOnceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView awardImage;

    @NonNull
    public final AppCompatImageView bgImage;

    @NonNull
    public final OutlinedTextView tvAmount;

    /**
     * Arguments follow bind's lookup order: award image, background, then amount.
     */
    private FarmLotteryResultItemViewOnceBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull WebImageProxyView awardImage,
                                                 @NonNull AppCompatImageView bgImage,
                                                 @NonNull OutlinedTextView tvAmount) {
        this.rootView = rootView;
        this.awardImage = awardImage;
        this.bgImage = bgImage;
        this.tvAmount = tvAmount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FarmLotteryResultItemViewOnceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FarmLotteryResultItemViewOnceBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's own root; the parent, when given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.farm_lottery_result_item_view_once, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FarmLotteryResultItemViewOnceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves id on the missing view; with awardImage
        // present but bgImage absent, the message names bgImage and tvAmount is never searched.
        missingId: {
            id = R.id.awardImage;
            WebImageProxyView awardImage = rootView.findViewById(id);
            if (awardImage == null) {
                break missingId;
            }

            id = R.id.bgImage;
            AppCompatImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            // Looked up last, so its absence is only reported when both image views were found.
            id = R.id.tvAmount;
            OutlinedTextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FarmLotteryResultItemViewOnceBinding((ConstraintLayout) rootView, awardImage,
                    bgImage, tvAmount);
        }
        // Converts the stored id to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
