/*
 * Gives typed access to the nineteen required child views of the item_farm_vegetable layout plus
 * its ConstraintLayout root. The two inflate overloads create the layout and delegate to bind.
 * bind looks up every child by id, one after another, and only then calls the private constructor,
 * so a holder is never left partly filled. The first id not found ends the search, and its
 * resource name goes into a NullPointerException. Callers use the public final fields directly,
 * and their view types are fixed by the casts implied in bind, so the layout must declare matching
 * view classes.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import home.widget.JumpTextView;

import image.view.WebImageProxyView;

public final class ItemFarmVegetableBinding implements ViewBinding {
    /**
     * Root view, returned by getRoot. bind casts the incoming view to ConstraintLayout only after
     * all lookups succeed, so a missing child is reported before a wrong root type would be.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposed as a plain View, so callers get only View methods on it without a cast; the same
     * applies to topHalfLayerMaskView.
     */
    @NonNull
    public final View bottomHalfLayerMaskView;

    @NonNull
    public final AppCompatTextView btnPlant;

    @NonNull
    public final AppCompatTextView btnUnlock;

    /**
     * A second ConstraintLayout looked up by its own id, separate from rootView, so code that
     * needs the item container should use this field rather than getRoot.
     */
    @NonNull
    public final ConstraintLayout clItemContainer;

    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatImageView ivLock;

    /**
     * Its layout id is iv_pending_lock, in snake case unlike the camelCase ids of the other
     * fields, so searching the layout for the field name will not find it.
     */
    @NonNull
    public final SVGAImageView ivPendingLock;

    @NonNull
    public final SVGAImageView ivUnlock;

    @NonNull
    public final WebImageProxyView ivVegetable;

    /**
     * A ConstraintLayout Group passes its visibility on to every view it references; which views
     * those are is set in the layout, not here.
     */
    @NonNull
    public final Group layerMaskGroup;

    @NonNull
    public final AppCompatTextView randomGenerateCoinText;

    @NonNull
    public final View topHalfLayerMaskView;

    @NonNull
    public final JumpTextView tvFirstPlantGainCoins;

    @NonNull
    public final AppCompatTextView tvGainExp;

    @NonNull
    public final AppCompatTextView tvGainStars;

    @NonNull
    public final AppCompatTextView tvGrownTime;

    @NonNull
    public final AppCompatTextView tvOtherFarmTips;

    @NonNull
    public final AppCompatTextView tvVegType;

    @NonNull
    public final AppCompatTextView tvVegetableName;

    private ItemFarmVegetableBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomHalfLayerMaskView,
                                     @NonNull AppCompatTextView btnPlant, @NonNull AppCompatTextView btnUnlock,
                                     @NonNull ConstraintLayout clItemContainer, @NonNull Guideline guideLine,
                                     @NonNull AppCompatImageView ivLock, @NonNull SVGAImageView ivPendingLock,
                                     @NonNull SVGAImageView ivUnlock, @NonNull WebImageProxyView ivVegetable,
                                     @NonNull Group layerMaskGroup, @NonNull AppCompatTextView randomGenerateCoinText,
                                     @NonNull View topHalfLayerMaskView, @NonNull JumpTextView tvFirstPlantGainCoins,
                                     @NonNull AppCompatTextView tvGainExp, @NonNull AppCompatTextView tvGainStars,
                                     @NonNull AppCompatTextView tvGrownTime, @NonNull AppCompatTextView tvOtherFarmTips,
                                     @NonNull AppCompatTextView tvVegType,
                                     @NonNull AppCompatTextView tvVegetableName) {
        // Reached only from bind after all nineteen lookups succeeded, so each argument stored
        // here is non-null.
        this.rootView = rootView;
        this.bottomHalfLayerMaskView = bottomHalfLayerMaskView;
        this.btnPlant = btnPlant;
        this.btnUnlock = btnUnlock;
        this.clItemContainer = clItemContainer;
        this.guideLine = guideLine;
        this.ivLock = ivLock;
        this.ivPendingLock = ivPendingLock;
        this.ivUnlock = ivUnlock;
        this.ivVegetable = ivVegetable;
        this.layerMaskGroup = layerMaskGroup;
        this.randomGenerateCoinText = randomGenerateCoinText;
        this.topHalfLayerMaskView = topHalfLayerMaskView;
        this.tvFirstPlantGainCoins = tvFirstPlantGainCoins;
        this.tvGainExp = tvGainExp;
        this.tvGainStars = tvGainStars;
        this.tvGrownTime = tvGrownTime;
        this.tvOtherFarmTips = tvOtherFarmTips;
        this.tvVegType = tvVegType;
        this.tvVegetableName = tvVegetableName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmVegetableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmVegetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand afterward. This makes
        // attachToParent true with a null parent fail in addView with a NullPointerException.
        View root = inflater.inflate(R.layout.item_farm_vegetable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmVegetableBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight past the return to the error
        // path. The block label and the later local String share the name missingId, which Java
        // allows because labels and variables live in separate namespaces.
        missingId: {
            // Lookups run in field order. With bottomHalfLayerMaskView, btnPlant and btnUnlock
            // present but clItemContainer absent, id ends at R.id.clItemContainer, and that is the
            // only id named in the error.
            id = R.id.bottomHalfLayerMaskView;
            View bottomHalfLayerMaskView = rootView.findViewById(id);
            if (bottomHalfLayerMaskView == null) {
                break missingId;
            }

            id = R.id.btnPlant;
            AppCompatTextView btnPlant = rootView.findViewById(id);
            if (btnPlant == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            AppCompatTextView btnUnlock = rootView.findViewById(id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.clItemContainer;
            ConstraintLayout clItemContainer = rootView.findViewById(id);
            if (clItemContainer == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ivLock;
            AppCompatImageView ivLock = rootView.findViewById(id);
            if (ivLock == null) {
                break missingId;
            }

            // The id here is iv_pending_lock while the field is ivPendingLock. Renaming the id in
            // the layout means changing this line too, or bind will always throw.
            id = R.id.iv_pending_lock;
            SVGAImageView ivPendingLock = rootView.findViewById(id);
            if (ivPendingLock == null) {
                break missingId;
            }

            id = R.id.ivUnlock;
            SVGAImageView ivUnlock = rootView.findViewById(id);
            if (ivUnlock == null) {
                break missingId;
            }

            id = R.id.ivVegetable;
            WebImageProxyView ivVegetable = rootView.findViewById(id);
            if (ivVegetable == null) {
                break missingId;
            }

            id = R.id.layerMaskGroup;
            Group layerMaskGroup = rootView.findViewById(id);
            if (layerMaskGroup == null) {
                break missingId;
            }

            id = R.id.randomGenerateCoinText;
            AppCompatTextView randomGenerateCoinText = rootView.findViewById(id);
            if (randomGenerateCoinText == null) {
                break missingId;
            }

            id = R.id.topHalfLayerMaskView;
            View topHalfLayerMaskView = rootView.findViewById(id);
            if (topHalfLayerMaskView == null) {
                break missingId;
            }

            id = R.id.tvFirstPlantGainCoins;
            JumpTextView tvFirstPlantGainCoins = rootView.findViewById(id);
            if (tvFirstPlantGainCoins == null) {
                break missingId;
            }

            id = R.id.tvGainExp;
            AppCompatTextView tvGainExp = rootView.findViewById(id);
            if (tvGainExp == null) {
                break missingId;
            }

            id = R.id.tvGainStars;
            AppCompatTextView tvGainStars = rootView.findViewById(id);
            if (tvGainStars == null) {
                break missingId;
            }

            id = R.id.tvGrownTime;
            AppCompatTextView tvGrownTime = rootView.findViewById(id);
            if (tvGrownTime == null) {
                break missingId;
            }

            id = R.id.tvOtherFarmTips;
            AppCompatTextView tvOtherFarmTips = rootView.findViewById(id);
            if (tvOtherFarmTips == null) {
                break missingId;
            }

            id = R.id.tvVegType;
            AppCompatTextView tvVegType = rootView.findViewById(id);
            if (tvVegType == null) {
                break missingId;
            }

            id = R.id.tvVegetableName;
            AppCompatTextView tvVegetableName = rootView.findViewById(id);
            if (tvVegetableName == null) {
                break missingId;
            }

            // rootView is cast only here. A root that is not a ConstraintLayout passes every
            // lookup and then fails with ClassCastException instead of the missing-id error.
            return new ItemFarmVegetableBinding((ConstraintLayout) rootView, bottomHalfLayerMaskView, btnPlant,
                    btnUnlock, clItemContainer, guideLine, ivLock, ivPendingLock, ivUnlock, ivVegetable,
                    layerMaskGroup, randomGenerateCoinText, topHalfLayerMaskView, tvFirstPlantGainCoins,
                    tvGainExp, tvGainStars, tvGrownTime, tvOtherFarmTips, tvVegType, tvVegetableName);
        }
        // getResourceName turns the numeric id into package:type/entry text for the message. It
        // throws Resources.NotFoundException instead if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
