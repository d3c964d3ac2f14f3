/*
 * Inflates the farm_lottery_result_item_view layout, or wraps a view inflated from it, and exposes
 * an icon and three text views under a ConstraintLayout root. Each inflate overload feeds the root
 * into bind. bind resolves the four children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a holder is only built when all four children exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FarmLotteryResultItemViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvHitCount;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvValue;

    private FarmLotteryResultItemViewBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull AppCompatImageView ivIcon,
                                             @NonNull AppCompatTextView tvHitCount,
                                             @NonNull AppCompatTextView tvTitle,
                                             @NonNull AppCompatTextView tvValue) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvHitCount = tvHitCount;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FarmLotteryResultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FarmLotteryResultItemViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot is false so the call returns the ConstraintLayout root for bind instead of
        // the parent.
        View root = inflater.inflate(R.layout.farm_lottery_result_item_view, parent, false);
        // parent must be non-null when attachToParent is true, since it is dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FarmLotteryResultItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookup order decides which id is reported when several are missing: if both ivIcon
        // and tvTitle are absent, the break happens at ivIcon and only that name appears in the
        // message.
        missingId: {
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvHitCount;
            AppCompatTextView tvHitCount = rootView.findViewById(id);
            if (tvHitCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvValue;
            AppCompatTextView tvValue = rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FarmLotteryResultItemViewBinding((ConstraintLayout) rootView, ivIcon,
                    tvHitCount, tvTitle, tvValue);
        }
        // id still holds the value set just before the failed lookup, so the exception names the
        // missing view and not the last one attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
