/*
 * Binds a TransItem and a TradingDetailsMineViewModel into item_trading_info_mine and keeps a
 * countdown text in step with the viewmodel's duration LiveData. Four dirty bits drive it: the
 * LiveData value, the entity, the viewmodel and a full invalidate. The setters and the LiveData
 * callback set bits under the lock and request a rebind. executeBindings snapshots the bits and
 * re-registers the LiveData observer at slot 0 on every pass. It then updates the product views,
 * the cancel listener and the timer according to their masks. LiveData updates reach the binding
 * only once a lifecycle owner has been set on it.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import trading.TradingDetailsMineViewModel;
import trading.model.TransItem;

public class ItemTradingInfoMineBindingImpl extends ItemTradingInfoMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 7 to 10; tagged views fill slots 0 to 6, giving the 11 entries
        // requested from mapBindings.
        sViewsWithIds.put(R.id.span0, 7);
        sViewsWithIds.put(R.id.span1, 8);
        sViewsWithIds.put(R.id.span2, 9);
        sViewsWithIds.put(R.id.span3, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;

    public ItemTradingInfoMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTradingInfoMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for the duration LiveData at localFieldId 0.
        super(bindingComponent, root, 1
            , (image.view.CircleWebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.productAvatar.setTag(null);
        this.productName.setTag(null);
        this.timer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit and appears in every mask (0xa, 0xe, 0xf), so the
                // first pass writes all views.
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
        // 4: entity, 8: viewmodel
        if (4 == variableId) {
            setEntity((TransItem) variable);
        }
        else if (8 == variableId) {
            setViewmodel((TradingDetailsMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable TransItem Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // The entity bit 0x2 lies in all three masks, so a new entity refreshes the product
            // views, the cancel listener and the timer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable TradingDetailsMineViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The viewmodel bit 0x4 is only in 0xe and 0xf, so a new viewmodel rebuilds the cancel
            // listener and timer but leaves the product texts alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the duration LiveData registered in executeBindings,
                // which is why this cast holds.
                return onChangeViewmodelDuration((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDuration(LiveData<java.lang.Integer> Viewmodel, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true makes the parent schedule a rebind. Example: a new duration
                    // value sets 0x1; in the next pass 0x1 & 0xa and 0x1 & 0xe are 0, so only the
                    // 0xf block runs and just the timer is rewritten.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransItem entity = mEntity;
        TradingDetailsMineViewModel viewmodel = mViewmodel;
        int entityProductID = 0;
        int entityLeftDur = 0;
        int viewmodelDurationValue = 0;
        java.lang.String entityProductCntViewInjectedValue = null;
        java.lang.String entityPriceString = null;
        java.lang.String giftCacheGiftUserName = null;
        OnSingleClickListener viewmodelOnCancelClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // The product id and leftDur are read on any bit because the timer needs them on every
            // pass.
            if (entity != null) {
                // read entity.productID
                entityProductID = entity.getProductID();
                // read entity.leftDur
                entityLeftDur = entity.getLeftDur();
            }
            // Stays null without a viewmodel; safeUnbox below then gives the timer 0, as it also
            // does for a LiveData with no value yet.
            LiveData<java.lang.Integer> viewmodelDuration = null;
            if (viewmodel != null) {
                // read viewmodel.getDuration()
                viewmodelDuration = viewmodel.getDuration();
            }

            // Registering on every pass moves observation to the current viewmodel's LiveData;
            // registering null when there is no viewmodel drops the old observer.
            updateLiveDataRegistration(0, viewmodelDuration);

            // The gift lookup runs only for the entity or full-invalidate bits; a null entity
            // looks up product id 0.
            if ((dirtyFlags & 0xaL) != 0) {
                // read GiftCache.getGift(entity.productID)
                GiftRankMember gift = GiftCache.getGift(entityProductID);
                if (gift != null) {
                    // read GiftCache.getGift(entity.productID).userName
                    giftCacheGiftUserName = gift.getUserName();
                }
            }

            // read viewmodel.duration.getValue()
            viewmodelDurationValue = ViewDataBinding.safeUnbox(viewmodelDuration != null ? viewmodelDuration.getValue() : null);

            if ((dirtyFlags & 0xaL) != 0) {
                int entityProductCnt = 0;
                int entityPrice = 0;
                if (entity != null) {
                    // read entity.productCnt
                    entityProductCnt = entity.getProductCnt();
                    // read entity.price
                    entityPrice = entity.getPrice();
                }
                // read @string/vst_string_format_nums
                entityProductCntViewInjectedValue = mboundView2.getResources().getString(R.string.vst_string_format_nums, Integer.valueOf(entityProductCnt));
                // read String.valueOf(entity.price)
                entityPriceString = String.valueOf(entityPrice);
            }
            // Building the cancel listener needs a viewmodel; without one it stays null and is
            // still handed to the view under 0xe.
            if ((dirtyFlags & 0xeL) != 0 && viewmodel != null) {
                // read viewmodel.onCancelClickListener(entity)
                viewmodelOnCancelClickListener = viewmodel.onCancelClickListener(entity);
            }
        }
        // The count is formatted through vst_string_format_nums, the price is shown as decimal
        // digits, and the name comes from the cached gift's userName.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, entityProductCntViewInjectedValue);
            TextViewBindingAdapter.setText(this.mboundView4, entityPriceString);
            CommonBindingAdapters.displayProduct(this.productAvatar, entityProductID);
            TextViewBindingAdapter.setText(this.productName, giftCacheGiftUserName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            CommonBindingAdapters.setOnClickListener(this.mboundView6, viewmodelOnCancelClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after only setViewmodel, dirtyFlags is 0x4, so the 0xa block is skipped
            // while the cancel listener and this timer are rewritten.
            CommonBindingAdapters.countDownTimeString(this.timer, entityProductID, entityLeftDur, viewmodelDurationValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.duration
        flag 1 (0x2L): entity
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
