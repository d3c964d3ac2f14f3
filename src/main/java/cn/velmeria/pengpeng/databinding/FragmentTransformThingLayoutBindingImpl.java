/*
 * Keeps a transform-item screen in sync with a chosen item and a view model. The item's product id
 * drives the icon, name, value and rate tips. Three LiveData values on the view model drive the
 * submit button: item states, the transform animation and the current synthesis item. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import farm.magicbox.GiftProductTransformViewModel;
import farm.magicbox.model.ItemState;
import farm.magicbox.model.SynthesisItem;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

public class FragmentTransformThingLayoutBindingImpl extends FragmentTransformThingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expression get slots 7 to 10 of the 11-slot array that
        // mapBindings fills. The constructor reads slots 0 to 6 itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.label, 8);
        sViewsWithIds.put(R.id.things, 9);
        sViewsWithIds.put(R.id.space, 10);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * Bits 0x1, 0x2 and 0x4 mean the current synthesis item, item states or transform animation
     * changed. 0x8 means item set, 0x10 view model set and 0x20 full refresh. Bits 0x40 to 0x200
     * are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransformThingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTransformThingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local ids 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[7]
            , (image.view.WebImageProxyView) bindings[3]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.Space) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.icon.setTag(null);
        this.indicator.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.submit.setTag(null);
        this.tips.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 is part of every mask tested against the
                // incoming bits, so it alone forces every view to be recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 8 select item and viewmodel. Any other id returns false so the caller knows
        // the variable is not held here.
        if (7 == variableId) {
            setItem((SynthesisItem) variable);
        }
        else if (8 == variableId) {
            setViewmodel((GiftProductTransformViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SynthesisItem Item) {
        // Bit 0x8 reaches the text and icon block (mask 0x28), the listeners (0x38) and the submit
        // click flag (0x3e), but not setEnabled (0x35).
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable GiftProductTransformViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the current synthesis
        // item, 1 the item states and 2 the transform animation. Only fieldId 0 marks a bit and
        // returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCurrentSynthesisItem((androidx.lifecycle.LiveData<farm.magicbox.model.SynthesisItem>) object, fieldId);
            case 1 :
                return onChangeViewmodelItemState((androidx.lifecycle.LiveData<android.util.SparseArray<farm.magicbox.model.ItemState>>) object, fieldId);
            case 2 :
                return onChangeViewmodelTransformAnim((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCurrentSynthesisItem(androidx.lifecycle.LiveData<farm.magicbox.model.SynthesisItem> ViewmodelCurrentSynthesisItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelItemState(androidx.lifecycle.LiveData<android.util.SparseArray<farm.magicbox.model.ItemState>> ViewmodelItemState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTransformAnim(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelTransformAnim, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // update sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        farm.magicbox.model.SynthesisItem item = mItem;
        farm.magicbox.GiftProductTransformViewModel viewmodel = mViewmodel;
        int itemProductId = 0;
        String nameText = null;
        String valueText = null;
        String tipsText = null;

        // A null item yields product id 0. A change to the current synthesis item alone (0x1) does
        // not re-read it.
        if ((dirtyFlags & 0x3eL) != 0) {
            // read item == null ? 0 : item.getProduct_id()
            itemProductId = (item != null) ? item.getProduct_id() : 0;
            if ((dirtyFlags & 0x28L) != 0) {
                // A product missing from GiftCache leaves nameText null and giftSeq 0, so the
                // value string is still formatted with the coin drawable id and 0.
                GiftRankMember gift = GiftCache.getGift(itemProductId);
                int giftSeq = 0;
                if (gift != null) {
                    giftSeq = gift.getSeq();
                    nameText = gift.getUserName();
                }
                valueText = this.value.getResources().getString(R.string.vst_string_magicbox_transform_things_value,
                        Integer.valueOf(CommonBindingAdapters.getDrawableId("icon_coin")), Integer.valueOf(giftSeq));

                int rateLevel = (item != null) ? item.rateLevel() : 0;
                tipsText = ViewDataBinding.getFromArray(this.tips.getResources()
                        .getStringArray(R.array.vst_string_magicbox_transform_things_transform_rate), rateLevel);
            }
        }

        OnSingleClickListener transformClickListener = null;
        OnSingleClickListener openDescListener = null;
        boolean itemDisabled = false;
        LiveData<Integer> viewmodelTransformAnim = null;
        Integer viewmodelTransformAnimGetValue = null;
        boolean transformAnimNotOne = false;

        // flags 0x40/0x80: item state enabled/disabled; 0x100/0x200: transform anim is 1/is not 1
        if ((dirtyFlags & 0x3fL) != 0) {
            // The listeners stay null when there is no view model.
            if ((dirtyFlags & 0x38L) != 0 && viewmodel != null) {
                transformClickListener = viewmodel.transformClickListener(item);
                openDescListener = viewmodel.openDescListener(itemProductId);
            }
            if ((dirtyFlags & 0x3eL) != 0) {
                // read viewmodel.itemState.getValue().get(item.getProduct_id())
                LiveData<SparseArray<ItemState>> viewmodelItemState = (viewmodel != null) ? viewmodel.getItemState() : null;
                updateLiveDataRegistration(1, viewmodelItemState);
                SparseArray<ItemState> viewmodelItemStateGetValue = (viewmodelItemState != null) ? viewmodelItemState.getValue() : null;
                ItemState itemState = (viewmodelItemStateGetValue != null) ? viewmodelItemStateGetValue.get(itemProductId) : null;
                // A missing view model, a missing map or no entry for the product all count as
                // disabled. The result is kept as bit 0x80 (disabled) or 0x40 (enabled) for later
                // steps.
                itemDisabled = !((itemState != null) ? itemState.isEnable() : false);
                if (itemDisabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x35L) != 0) {
                // read viewmodel.transformAnim.getValue()
                viewmodelTransformAnim = (viewmodel != null) ? viewmodel.getTransformAnim() : null;
                updateLiveDataRegistration(2, viewmodelTransformAnim);
                viewmodelTransformAnimGetValue = (viewmodelTransformAnim != null) ? viewmodelTransformAnim.getValue() : null;
                // safeUnbox turns a null value into 0, so null counts as not 1 and sets 0x200.
                // Exactly 1 sets 0x100.
                transformAnimNotOne = ViewDataBinding.safeUnbox(viewmodelTransformAnimGetValue) != 1;
                if (transformAnimNotOne) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        boolean noCurrentSynthesisItem = false;
        // The current synthesis item is fetched and observed only on the not-1 branch, the only
        // place submitEnabled uses it.
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewmodel.currentSynthesisItem.getValue() == null
            LiveData<SynthesisItem> viewmodelCurrentSynthesisItem = (viewmodel != null) ? viewmodel.getCurrentSynthesisItem() : null;
            updateLiveDataRegistration(0, viewmodelCurrentSynthesisItem);
            noCurrentSynthesisItem = ((viewmodelCurrentSynthesisItem != null) ? viewmodelCurrentSynthesisItem.getValue() : null) == null;
        }

        boolean transformAnimIsOne = false;
        // Reached only for an enabled item. If the 0x35 block was skipped, for example when only
        // bit 0x2 is set, viewmodelTransformAnim is still null, so it is fetched and registered
        // again here.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewmodel != null) {
                viewmodelTransformAnim = viewmodel.getTransformAnim();
            }
            updateLiveDataRegistration(2, viewmodelTransformAnim);
            transformAnimIsOne = ViewDataBinding.safeUnbox((viewmodelTransformAnim != null) ? viewmodelTransformAnim.getValue() : viewmodelTransformAnimGetValue) == 1;
        }

        boolean submitClickFlag = false;
        if ((dirtyFlags & 0x3eL) != 0) {
            // For example, a disabled item gives true, an enabled item with animation 1 gives
            // true, and an enabled item with animation 0 or null gives false.
            submitClickFlag = itemDisabled ? true : transformAnimIsOne;
        }
        // && binds tighter than ?:. With animation 0 and no current item the result is true. With
        // animation 1 it is false.
        boolean submitEnabled = ((dirtyFlags & 0x35L) != 0) && transformAnimNotOne ? noCurrentSynthesisItem : false;

        if ((dirtyFlags & 0x28L) != 0) {
            CommonBindingAdapters.displayProduct(this.icon, itemProductId);
            TextViewBindingAdapter.setText(this.name, nameText);
            CommonBindingAdapters.htmlText(this.tips, tipsText);
            CommonBindingAdapters.htmlText(this.value, valueText);
        }
        // When both blocks run, the transform listener is set on submit first, and submitClickFlag
        // is then passed to the boolean overload for the same view.
        if ((dirtyFlags & 0x38L) != 0) {
            CommonBindingAdapters.setOnClickListener(this.icon, openDescListener);
            CommonBindingAdapters.setOnClickListener(this.submit, transformClickListener);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The indicator animation is loaded only on a full refresh.
            CommonBindingAdapters.svgaAsset(this.indicator, "magicbox_transforming_indicator.svga");
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.submit.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            CommonBindingAdapters.setOnClickListener(this.submit, submitClickFlag);
        }
    }
}
