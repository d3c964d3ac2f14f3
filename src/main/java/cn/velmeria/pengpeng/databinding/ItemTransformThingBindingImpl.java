/*
 * Keeps one row of a transform-material list in step with two bound variables, a TransformMaterial
 * entity and a GiftProductTransformViewModel, plus the viewmodel's itemState LiveData. Setters and
 * the LiveData callback only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object lock and recomputes what they cover. Entity changes
 * or full invalidation refresh the icon, name and required-count text, while any dirty bit
 * refreshes the owned-count text in mboundView4; nulls along the way fall back to id 0, count 0 or
 * null text.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import farm.magicbox.GiftProductTransformViewModel;
import farm.magicbox.model.ItemState;
import farm.magicbox.model.TransformMaterial;

import gift.cache.GiftCache;
import gift.model.GiftLocker;
import gift.model.GiftRankMember;

import image.view.WebImageProxyView;

public class ItemTransformThingBindingImpl extends ItemTransformThingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lets mapBindings put the view with id line into slot 5 of the bindings array; the other
     * slots are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /* flag mapping
        flag 0 (0x1L): viewmodel.itemState
        flag 1 (0x2L): entity
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Shows the owned-count text, the only view rewritten whenever any dirty bit is set.
     */
    private final AppCompatTextView mboundView4;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 5);
    }

    public ItemTransformThingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemTransformThingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, whose slot 0 is used for the itemState
        // LiveData; array slots 1, 5, 3 and 2 fill the superclass's view fields, while slots 0 and
        // 4 are kept here.
        super(bindingComponent, root, 1
            ,(WebImageProxyView) bindings[1]
            ,(android.view.View) bindings[5]
            ,(androidx.appcompat.widget.AppCompatTextView) bindings[3]
            ,(androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.num.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first executeBindings fills every view, not only those
        // touched by a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the starting value of -1 with just the invalidate bit,
                // which both masks in executeBindings include.
                mDirtyFlags = 0x8L;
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
        // Id 4 goes to setEntity and id 8 to setViewmodel; any other id leaves the binding
        // untouched and returns false.
        if (4 == variableId) {
            setEntity((TransformMaterial) variable);
        }
        else if (8 == variableId) {
            setViewmodel((farm.magicbox.GiftProductTransformViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable TransformMaterial Entity) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new entity.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable farm.magicbox.GiftProductTransformViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the itemState LiveData registered in executeBindings; any other
                // local id reports no change.
                return onChangeViewmodelItemState((androidx.lifecycle.LiveData<android.util.SparseArray<farm.magicbox.model.ItemState>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelItemState(androidx.lifecycle.LiveData<android.util.SparseArray<farm.magicbox.model.ItemState>> ViewmodelItemState, int fieldId) {
        // Only fieldId 0 sets the itemState bit; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set by a setter during this pass stay
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransformMaterial entity = mEntity;
        farm.magicbox.GiftProductTransformViewModel viewmodel = mViewmodel;
        int requireProductId = 0;
        String productCountText;
        String requireProductCntText;
        String giftName;
        // 0xf covers all four bits, so this block runs on any change.
        if ((dirtyFlags & 0xfL) != 0) {
            int productId;
            if (entity != null) {
                // read entity.product_id
                productId = entity.getProduct_id();
                // read entity.require_product_id
                requireProductId = entity.getRequire_product_id();
            } else {
                productId = 0;
                requireProductId = 0;
            }
            // read viewmodel.itemState
            LiveData<SparseArray<ItemState>> viewmodelItemState = viewmodel != null ? viewmodel.getItemState() : null;

            // Registered again on every pass, so a new viewmodel or LiveData replaces the old
            // observation and a null stops observing.
            updateLiveDataRegistration(0, viewmodelItemState);

            GiftRankMember gift;
            // 0xa is the entity bit plus the invalidate bit; the gift cache is read only then, and
            // a gift not found leaves the name null.
            if ((dirtyFlags & 0xaL) != 0 && (gift = GiftCache.getGift(requireProductId)) != null) {
                giftName = gift.getUserName();
            } else {
                giftName = null;
            }

            // read viewmodel.itemState.getValue()
            SparseArray<ItemState> itemStates = viewmodelItemState != null ? viewmodelItemState.getValue() : null;
            // Example: an entity with product_id 7 and require_product_id 12 picks state 7, then
            // its material for 12; a product count of 3 is formatted into the string below, and
            // any null in this chain gives 0.
            ItemState itemState = itemStates != null ? itemStates.get(productId) : null;
            GiftLocker material = itemState != null ? itemState.material(requireProductId) : null;
            int productCount = material != null ? material.getProductCount() : 0;
            productCountText = mboundView4.getResources()
                    .getString(R.string.vst_string_magicbox_transform_things_num, Integer.valueOf(productCount));

            // The required-count text depends only on the entity, so it is formatted under the
            // same mask as the name.
            if ((dirtyFlags & 0xaL) != 0) {
                // read entity.require_product_cnt
                int requireProductCnt = entity != null ? entity.getRequire_product_cnt() : 0;
                requireProductCntText = this.num.getResources()
                        .getString(R.string.vst_string_format_nums, Integer.valueOf(requireProductCnt));
            } else {
                requireProductCntText = null;
            }
        } else {
            requireProductCntText = null;
            productCountText = null;
            giftName = null;
        }
        // When only itemState or the viewmodel changed, these three views keep their current
        // content.
        if ((dirtyFlags & 0xaL) != 0) {
            CommonBindingAdapters.displayProduct(this.icon, requireProductId);
            TextViewBindingAdapter.setText(this.name, giftName);
            TextViewBindingAdapter.setText(this.num, requireProductCntText);
        }
        // Runs whenever any bit is set, so the owned count follows itemState changes as well as
        // entity and viewmodel changes.
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, productCountText);
        }
    }
}
