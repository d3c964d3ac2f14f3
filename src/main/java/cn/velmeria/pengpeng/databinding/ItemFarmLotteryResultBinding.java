/*
 * Binds the item_farm_lottery_result layout, holding an award image, a spacer and two text views
 * under a ConstraintLayout root. inflate creates the view tree and passes its root to bind; bind
 * looks up the four children in a fixed order and builds the binding only when all are present,
 * otherwise it throws naming the missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.widget.OutlinedTextView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemFarmLotteryResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView awardImage;

    @NonNull
    public final Space space;

    @NonNull
    public final OutlinedTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvCount;

    /**
     * Private constructor; bind is the only caller, so every field it sets has already been
     * checked as non-null.
     */
    private ItemFarmLotteryResultBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull WebImageProxyView awardImage, @NonNull Space space,
                                         @NonNull OutlinedTextView tvAmount,
                                         @NonNull AppCompatTextView tvCount) {
        this.rootView = rootView;
        this.awardImage = awardImage;
        this.space = space;
        this.tvAmount = tvAmount;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmLotteryResultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent, as in the one-argument inflate, leaves the root without container layout
        // params; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_farm_lottery_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmLotteryResultBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is awardImage, space, tvAmount, tvCount; the first that returns null
        // decides which ID the error reports.
        missingId: {
            id = R.id.awardImage;
            WebImageProxyView awardImage = rootView.findViewById(id);
            if (awardImage == null) {
                break missingId;
            }

            id = R.id.space;
            // Even a Space, which draws nothing, is required: without this ID in the layout bind
            // throws.
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            // The found view is cast to OutlinedTextView; a plain TextView under this ID would
            // throw ClassCastException.
            OutlinedTextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvCount;
            AppCompatTextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new ItemFarmLotteryResultBinding((ConstraintLayout) rootView, awardImage, space,
                    tvAmount, tvCount);
        }
        // getResourceName expands the numeric ID to a package:id/entry string, so a missing
        // tvAmount shows up by name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
