/*
 * Fills the item_trading_info views from a TransItem and a TradingDetailsViewModel. The setters
 * and invalidateAll OR bits into mDirtyFlags under the object lock and call requestRebind. The
 * framework later runs executeBindings, which snapshots and clears the bits, reads both variables
 * and writes only the view groups whose bits are set. Views derived from the entity refresh on the
 * entity or full-invalidate bits; the click listeners refresh on any bit because they depend on
 * both variables. Nothing here observes fields inside the entity, so edits to it appear only after
 * setEntity is called again.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import trading.TradingDetailsViewModel;
import trading.model.TransItem;

public class ItemTradingInfoBindingImpl extends ItemTradingInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 8 to 11 of the bindings array; slots 0 to 7 hold views found by
        // their binding tags, which makes the 12 entries requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.span0, 8);
        sViewsWithIds.put(R.id.span1, 9);
        sViewsWithIds.put(R.id.span2, 10);
        sViewsWithIds.put(R.id.span3, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    public ItemTradingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot; the private
        // constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemTradingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (image.view.CircleWebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (image.view.WebImageProxyView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Clears the tags mapBindings used to locate these views. setRootTag then stores this
        // binding on the root, so a later bind of the same view finds it.
        this.avatar.setTag(null);
        this.buy.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nickname.setTag(null);
        this.productAvatar.setTag(null);
        this.productName.setTag(null);
        this.productPrice.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, since none has been filled yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit and lies inside both the 0x5 and 0x7 masks, so
                // every view group refreshes; assigning rather than OR-ing also replaces the
                // all-ones start value.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false so generic callers can tell this layout lacks the variable; a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 4: entity, 8: viewmodel
        if (4 == variableId) {
            setEntity((TransItem) variable);
        }
        else if (8 == variableId) {
            setViewmodel((TradingDetailsViewModel) variable);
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
            // The lock guards only the flag word; executeBindings takes the same lock to read and
            // clear it, so a bit set during a pass survives to the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that entity changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable TradingDetailsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this layout registers no observable fields, matching the zero
        // local field count passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting and zeroing under the lock means changes that arrive while views are
            // being written raise fresh bits instead of being lost.
            mDirtyFlags = 0;
        }
        TransItem entity = mEntity;
        TradingDetailsViewModel viewmodel = mViewmodel;
        int entityProductID = 0;
        java.lang.String entityProductCntViewInjectedValue = null;
        java.lang.String entityPriceString = null;
        java.lang.String giftCacheGiftUserName = null;
        int entityUserID = 0;
        OnSingleClickListener viewmodelOnBuyClickListener = null;
        OnSingleClickListener viewmodelOnUserProfileClickListener = null;
        int buyVisibility = 0;

        // 0x7 means any change, while 0x5 means the entity or a full invalidate. For example, if
        // only setViewmodel ran, dirtyFlags is 0x2: 0x2 & 0x5 is 0, so the entity texts are
        // skipped, but 0x2 & 0x7 is nonzero, so both listeners are rebuilt.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                int entityProductCnt = 0;
                int entityPrice = 0;
                // With a null entity every read stays 0, so the views get product id 0, user id 0,
                // count 0 and price text "0".
                if (entity != null) {
                    // read entity.productID
                    entityProductID = entity.getProductID();
                    // read entity.productCnt
                    entityProductCnt = entity.getProductCnt();
                    // read entity.price
                    entityPrice = entity.getPrice();
                }
                // read GiftCache.getGift(entity.productID)
                GiftRankMember gift = GiftCache.getGift(entityProductID);
                // read @string/vst_string_format_nums
                entityProductCntViewInjectedValue = mboundView4.getResources().getString(R.string.vst_string_format_nums, Integer.valueOf(entityProductCnt));
                // read String.valueOf(entity.price)
                entityPriceString = String.valueOf(entityPrice);
                if (gift != null) {
                    // read GiftCache.getGift(entity.productID).userName
                    giftCacheGiftUserName = gift.getUserName();
                }
            }
            // Read outside the 0x5 block because the profile listener needs the user id even when
            // only the viewmodel changed.
            if (entity != null) {
                // read entity.getUserID
                entityUserID = entity.getUserID();
            }

            // With no viewmodel both listeners stay null, and the final 0x7 block still hands
            // those nulls to the views.
            if (viewmodel != null) {
                // read viewmodel.onBuyClickListener(entity)
                viewmodelOnBuyClickListener = viewmodel.onBuyClickListener(entity);
                // read viewmodel.onUserProfileClickListener(entity.getUserID)
                viewmodelOnUserProfileClickListener = viewmodel.onUserProfileClickListener(Integer.valueOf(entityUserID));
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // read MasterManager.getMasterId() == entity.getUserID()
            boolean entityIsMaster = entityUserID == MasterManager.getMasterId();
            if((dirtyFlags & 0x5L) != 0) {
                if(entityIsMaster) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // the current user's own item shows no buy button
            buyVisibility = entityIsMaster ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Avatar and nickname receive only the user id and the product image only the product
            // id, so any lookup by id happens inside the adapters.
            CommonBindingAdapters.displayUserAvatar(this.avatar, entityUserID);
            this.buy.setVisibility(buyVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, entityProductCntViewInjectedValue);
            CommonBindingAdapters.displayUserNickname(this.nickname, entityUserID);
            CommonBindingAdapters.displayProduct(this.productAvatar, entityProductID);
            // productName shows the userName of the GiftRankMember cached for the product id, or
            // null text when the cache has no entry.
            TextViewBindingAdapter.setText(this.productName, giftCacheGiftUserName);
            TextViewBindingAdapter.setText(this.productPrice, entityPriceString);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Listeners are set on any change because they are built from both the viewmodel and
            // the entity.
            CommonBindingAdapters.setOnClickListener(this.avatar, viewmodelOnUserProfileClickListener);
            CommonBindingAdapters.setOnClickListener(this.buy, viewmodelOnBuyClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): MasterManager.getMasterId() != entity.getUserID()
        flag 4 (0x10L): MasterManager.getMasterId() == entity.getUserID()
    flag mapping end*/
}
