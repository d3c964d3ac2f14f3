/*
 * Binds the root and five children of the dialog_farm_level_up layout into one object. inflate
 * creates the view tree and then calls bind, while bind alone can wrap a tree that already exists.
 * bind checks each ID in turn and throws on the first one missing, so a built instance always
 * holds five non-null views.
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
import androidx.constraintlayout.widget.Guideline;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogFarmLevelUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bgView;

    /**
     * A Guideline is a View subclass, so it is found and required here exactly like the visible
     * views.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatTextView tvCongratulationsToUpgrade;

    @NonNull
    public final AppCompatTextView tvGotIt;

    @NonNull
    public final AppCompatTextView tvLevel;

    /**
     * Private, so instances come only from bind, which is what guarantees the non-null fields.
     */
    private DialogFarmLevelUpBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bgView,
                                     @NonNull Guideline guideLine, @NonNull AppCompatTextView tvCongratulationsToUpgrade,
                                     @NonNull AppCompatTextView tvGotIt, @NonNull AppCompatTextView tvLevel) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.guideLine = guideLine;
        this.tvCongratulationsToUpgrade = tvCongratulationsToUpgrade;
        this.tvGotIt = tvGotIt;
        this.tvLevel = tvLevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFarmLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false; with true, parent.addView would
     * throw.
     */
    @NonNull
    public static DialogFarmLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater size the root from the
        // parent's layout params. It still returns the inflated root itself for bind.
        View root = inflater.inflate(R.layout.dialog_farm_level_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmLevelUpBinding bind(@NonNull View rootView) {
        int id;
        // Each view is looked up under id before it is checked, so a break leaves id pointing at
        // the missing resource for the message below.
        missingId:
        {
            id = R.id.bgView;
            AppCompatImageView bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.tvCongratulationsToUpgrade;
            AppCompatTextView tvCongratulationsToUpgrade = rootView.findViewById(id);
            if (tvCongratulationsToUpgrade == null) {
                break missingId;
            }

            id = R.id.tvGotIt;
            AppCompatTextView tvGotIt = rootView.findViewById(id);
            if (tvGotIt == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            AppCompatTextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            // The cast fixes the root type: bind on a view that is not a ConstraintLayout throws
            // ClassCastException even if all IDs are present.
            return new DialogFarmLevelUpBinding((ConstraintLayout) rootView, bgView, guideLine,
                    tvCongratulationsToUpgrade, tvGotIt, tvLevel);
        }
        // Converts the failing numeric ID into a readable resource name, so the message identifies
        // the layout entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
