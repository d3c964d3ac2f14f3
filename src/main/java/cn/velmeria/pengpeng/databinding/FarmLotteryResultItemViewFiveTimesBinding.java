/*
 * Inflates the farm_lottery_result_item_view_five_times layout, or wraps a view inflated from it,
 * and exposes five award images, a background image and five amount labels under a
 * ConstraintLayout root. Both inflate overloads pass the root to bind, which looks up all eleven
 * children in a fixed order and throws on the first one missing. The holder is only created once
 * every lookup has succeeded, and its fields never change after that.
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

public final class FarmLotteryResultItemViewFiveTimesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First of five image fields bound to the ids awardImage1 to awardImage5; bind checks all five
     * before it looks at bgImage or any amount label.
     */
    @NonNull
    public final WebImageProxyView awardImage1;

    @NonNull
    public final WebImageProxyView awardImage2;

    @NonNull
    public final WebImageProxyView awardImage3;

    @NonNull
    public final WebImageProxyView awardImage4;

    @NonNull
    public final WebImageProxyView awardImage5;

    @NonNull
    public final AppCompatImageView bgImage;

    /**
     * First of five OutlinedTextView fields bound to the ids tvAmount1 to tvAmount5, which bind
     * looks up last.
     */
    @NonNull
    public final OutlinedTextView tvAmount1;

    @NonNull
    public final OutlinedTextView tvAmount2;

    @NonNull
    public final OutlinedTextView tvAmount3;

    @NonNull
    public final OutlinedTextView tvAmount4;

    @NonNull
    public final OutlinedTextView tvAmount5;

    /**
     * Arguments are positional: five images, the background, then five amounts. Within each group
     * the types are the same, so two swapped arguments still compile and would bind the wrong view
     * to a field.
     */
    private FarmLotteryResultItemViewFiveTimesBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull WebImageProxyView awardImage1,
                                                      @NonNull WebImageProxyView awardImage2,
                                                      @NonNull WebImageProxyView awardImage3,
                                                      @NonNull WebImageProxyView awardImage4,
                                                      @NonNull WebImageProxyView awardImage5,
                                                      @NonNull AppCompatImageView bgImage,
                                                      @NonNull OutlinedTextView tvAmount1,
                                                      @NonNull OutlinedTextView tvAmount2,
                                                      @NonNull OutlinedTextView tvAmount3,
                                                      @NonNull OutlinedTextView tvAmount4,
                                                      @NonNull OutlinedTextView tvAmount5) {
        this.rootView = rootView;
        this.awardImage1 = awardImage1;
        this.awardImage2 = awardImage2;
        this.awardImage3 = awardImage3;
        this.awardImage4 = awardImage4;
        this.awardImage5 = awardImage5;
        this.bgImage = bgImage;
        this.tvAmount1 = tvAmount1;
        this.tvAmount2 = tvAmount2;
        this.tvAmount3 = tvAmount3;
        this.tvAmount4 = tvAmount4;
        this.tvAmount5 = tvAmount5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FarmLotteryResultItemViewFiveTimesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FarmLotteryResultItemViewFiveTimesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the ConstraintLayout root, not the parent, reaches bind.
        View root =
                inflater.inflate(R.layout.farm_lottery_result_item_view_five_times, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FarmLotteryResultItemViewFiveTimesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Up to eleven lookups run in order and the first failure stops the rest; if awardImage3
        // is missing, awardImage4 through tvAmount5 are never searched and the message names
        // awardImage3.
        missingId: {
            id = R.id.awardImage1;
            WebImageProxyView awardImage1 = rootView.findViewById(id);
            if (awardImage1 == null) {
                break missingId;
            }

            id = R.id.awardImage2;
            WebImageProxyView awardImage2 = rootView.findViewById(id);
            if (awardImage2 == null) {
                break missingId;
            }

            id = R.id.awardImage3;
            WebImageProxyView awardImage3 = rootView.findViewById(id);
            if (awardImage3 == null) {
                break missingId;
            }

            id = R.id.awardImage4;
            WebImageProxyView awardImage4 = rootView.findViewById(id);
            if (awardImage4 == null) {
                break missingId;
            }

            id = R.id.awardImage5;
            WebImageProxyView awardImage5 = rootView.findViewById(id);
            if (awardImage5 == null) {
                break missingId;
            }

            // bgImage is checked between the award images and the amount labels, so a missing
            // background is only reported if all five images were found.
            id = R.id.bgImage;
            AppCompatImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.tvAmount1;
            OutlinedTextView tvAmount1 = rootView.findViewById(id);
            if (tvAmount1 == null) {
                break missingId;
            }

            id = R.id.tvAmount2;
            OutlinedTextView tvAmount2 = rootView.findViewById(id);
            if (tvAmount2 == null) {
                break missingId;
            }

            id = R.id.tvAmount3;
            OutlinedTextView tvAmount3 = rootView.findViewById(id);
            if (tvAmount3 == null) {
                break missingId;
            }

            id = R.id.tvAmount4;
            OutlinedTextView tvAmount4 = rootView.findViewById(id);
            if (tvAmount4 == null) {
                break missingId;
            }

            id = R.id.tvAmount5;
            OutlinedTextView tvAmount5 = rootView.findViewById(id);
            if (tvAmount5 == null) {
                break missingId;
            }

            // The argument order here must match the constructor's parameter order, because the
            // image and amount groups each share one type.
            return new FarmLotteryResultItemViewFiveTimesBinding((ConstraintLayout) rootView,
                    awardImage1, awardImage2, awardImage3, awardImage4, awardImage5, bgImage,
                    tvAmount1, tvAmount2, tvAmount3, tvAmount4, tvAmount5);
        }
        // Reads the full resource name of the id that caused the break and uses it in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
