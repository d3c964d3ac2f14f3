/*
 * Binds the ten required children of the dialog_farm_info layout, among them a WebImageProxyView
 * avatar and several text and image views, to public final fields. A caller either inflates the
 * layout through one of the inflate overloads or hands an existing root to bind. Both paths end in
 * bind, so a layout that lacks any listed ID fails at binding time instead of at first use. The
 * instance keeps no state other than these view references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class DialogFarmInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view a dialog or parent shows, and every field below is one
     * of its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView avatar;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final TextView currentExp;

    @NonNull
    public final TextView currentExpAmount;

    @NonNull
    public final ImageView expBg;

    @NonNull
    public final ImageView expIcon;

    @NonNull
    public final TextView farmGain;

    @NonNull
    public final TextView farmGainGold;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final Space levelTextSpace;

    private DialogFarmInfoBinding(@NonNull ConstraintLayout rootView, @NonNull WebImageProxyView avatar,
                                  @NonNull AppCompatImageView btnClose, @NonNull TextView currentExp,
                                  @NonNull TextView currentExpAmount, @NonNull ImageView expBg,
                                  @NonNull ImageView expIcon, @NonNull TextView farmGain, @NonNull TextView farmGainGold,
                                  @NonNull TextView levelText, @NonNull Space levelTextSpace) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.btnClose = btnClose;
        this.currentExp = currentExp;
        this.currentExpAmount = currentExpAmount;
        this.expBg = expBg;
        this.expIcon = expIcon;
        this.farmGain = farmGain;
        this.farmGainGold = farmGainGold;
        this.levelText = levelText;
        this.levelTextSpace = levelTextSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent; the resulting root has no parent layout params
     * until something adds it.
     */
    @NonNull
    public static DialogFarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static DialogFarmInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is fixed at false so that the inflater returns the layout's own root, which
        // bind casts to ConstraintLayout; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_farm_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below, with id
        // already set to that lookup's resource.
        missingId:
        {
            id = R.id.avatar;
            // findViewById is generic, so a view that has this ID but an unrelated type fails here
            // with ClassCastException rather than at the null check.
            WebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.btnClose;
            AppCompatImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.currentExp;
            TextView currentExp = rootView.findViewById(id);
            if (currentExp == null) {
                break missingId;
            }

            id = R.id.currentExpAmount;
            TextView currentExpAmount = rootView.findViewById(id);
            if (currentExpAmount == null) {
                break missingId;
            }

            id = R.id.expBg;
            ImageView expBg = rootView.findViewById(id);
            if (expBg == null) {
                break missingId;
            }

            id = R.id.expIcon;
            ImageView expIcon = rootView.findViewById(id);
            if (expIcon == null) {
                break missingId;
            }

            id = R.id.farmGain;
            TextView farmGain = rootView.findViewById(id);
            if (farmGain == null) {
                break missingId;
            }

            id = R.id.farmGainGold;
            TextView farmGainGold = rootView.findViewById(id);
            if (farmGainGold == null) {
                break missingId;
            }

            id = R.id.levelText;
            TextView levelText = rootView.findViewById(id);
            if (levelText == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are absent only the first one in
            // this sequence, starting with avatar, is named in the exception.
            id = R.id.levelTextSpace;
            Space levelTextSpace = rootView.findViewById(id);
            if (levelTextSpace == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view; the argument order must match the
            // constructor parameters exactly.
            return new DialogFarmInfoBinding((ConstraintLayout) rootView, avatar, btnClose, currentExp,
                    currentExpAmount, expBg, expIcon, farmGain, farmGainGold, levelText, levelTextSpace);
        }
        // The exception type is NullPointerException even though the cause is a layout without the
        // ID; callers catching binding failures must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
