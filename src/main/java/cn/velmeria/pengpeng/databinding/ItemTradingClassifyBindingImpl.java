/*
 * Fills the item_trading_classify views from a TransClassifies entity. setEntity stores the entity
 * and marks it dirty; a later executeBindings reads the product ID and count, looks up the cached
 * gift for that ID, and writes an image, a count string and a name. setters and executeBindings
 * share one dirty-flag word guarded by synchronized(this): bit 0x1 marks the entity as changed and
 * bit 0x2 forces a full rebind. The constructor resolves the views once through mapBindings, then
 * clears their tags and tags the root with this binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

public class ItemTradingClassifyBindingImpl extends ItemTradingClassifyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only content has an explicit ID entry, mapped to slot 4; mapBindings fills the other
        // slots of the five-entry bindings array without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public ItemTradingClassifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: slots 0 to 4 hold the root, icon, name, the count
        // text and content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTradingClassifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count matches onFieldChange, which ignores every field.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (image.view.WebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Sets the full-rebind flag and schedules binding, so the views are filled once even if
        // setEntity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the all-ones initial value with only the
                // full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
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
        // 4 is the variable ID of entity; any other ID is refused with false and nothing changes.
        if (4 == variableId) {
            setEntity((trading.model.TransClassifies) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable trading.model.TransClassifies Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Marks only the entity bit; the 0x3 mask in executeBindings makes either bit trigger
            // the same full refresh.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 4 before scheduling the rebind; the views update later, not within
        // this call.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setEntity that arrives during binding
        // sets a fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxEntityGetNameGiftRankMemberJavaLangString = null;
        java.lang.String entityGetProductCntAndroidContentResourcesGetStringR_string_trading_itemEntityProductCnt = null;
        int entityProductCnt = 0;
        int entityProductID = 0;
        trading.model.TransClassifies entity = mEntity;
        gift.model.GiftRankMember entityGetName = null;

        // Any set bit leads here. A null entity yields product ID 0 and count 0 instead of being
        // skipped, and that ID is still used for the gift lookup and the image.
        if ((dirtyFlags & 0x3L) != 0) {



                // read entity.productID
                entityProductID = (entity != null) ? entity.getProductID() : 0;
                // read entity.productCnt
                entityProductCnt = (entity != null) ? entity.getProductCnt() : 0;
                // look up the cached gift entry for the product ID
                entityGetName = gift.cache.GiftCache.getGift(entityProductID);
                // The count is passed as a format argument to vst_string_trading_item, so an
                // entity with count 3 yields that string formatted with 3; a null entity formats
                // 0.
                entityGetProductCntAndroidContentResourcesGetStringR_string_trading_itemEntityProductCnt = mboundView3.getResources().getString(R.string.vst_string_trading_item, entityProductCnt);


                // The name text comes from the cached gift's getUserName, not from the entity;
                // when no gift is cached for the ID it becomes null.
                androidxDatabindingViewDataBindingSafeUnboxEntityGetNameGiftRankMemberJavaLangString = (entityGetName != null) ? entityGetName.getUserName() : null;
        }
        // Views are written only when a flag was set, so a pass with no dirty bits leaves them
        // unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            // displayProduct receives the raw product ID, which is 0 when entity is null.
            common.CommonBindingAdapters.displayProduct(this.icon, entityProductID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, entityGetProductCntAndroidContentResourcesGetStringR_string_trading_itemEntityProductCnt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, androidxDatabindingViewDataBindingSafeUnboxEntityGetNameGiftRankMemberJavaLangString);
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
