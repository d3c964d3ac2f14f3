/*
 * Connects the selling form's views to a SellViewModel. It observes three LiveData values
 * (product, processing and submitEnable) and writes visibility, enabled state, text and click
 * listeners onto the views. Each change is recorded as a bit in mDirtyFlags under this object's
 * lock: setViewmodel, the onChange handlers and invalidateAll set bits and request a rebind.
 * executeBindings later takes the bits, zeroes them, and updates only the views whose bits are
 * set. A product id of 0 counts as nothing selected: the add button and the please-select prompt
 * show, and del, the avatar and the quantity and price inputs are hidden, disabled or cleared.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import gift.model.GiftLocker;
import gift.model.GiftRankMember;

import image.view.CircleWebImageProxyView;

import trading.SellViewModel;

public class ActivityMySellingContentBindingImpl extends ActivityMySellingContentBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the views that are looked up by id. Each id maps to its slot in the bindings array,
     * so span lands in bindings[12] and label3 in bindings[14], which is where the constructor's
     * casts read them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.span, 12);
        sViewsWithIds.put(R.id.label1, 13);
        sViewsWithIds.put(R.id.label3, 14);
    }
    /**
     * Root ScrollView from slot 0. It is kept only so its tag can be cleared.
     */
    @NonNull
    private final ScrollView mboundView0;

    /**
     * mapBindings walks the root and fills a 15-slot array (indices 0 to 14), which the private
     * constructor then splits into typed views.
     */
    public ActivityMySellingContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMySellingContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed field slots, matching localFieldId 0 to 2 in
        // onFieldChange. The array positions must line up with the superclass's parameter order,
        // or the casts put views in the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (TextView) bindings[9]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (AppCompatEditText) bindings[8]
            , (CircleWebImageProxyView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[12]
            , (AppCompatButton) bindings[10]
            , (AppCompatEditText) bindings[6]
            , (ProgressBar) bindings[11]
            );
        // Each bound view's tag is cleared once mapping has finished reading the tags.
        this.add.setTag(null);
        this.del.setTag(null);
        this.label4.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.minus.setTag(null);
        this.plus.setTag(null);
        this.price.setTag(null);
        this.productAvatar.setTag(null);
        this.productName.setTag(null);
        this.submit.setTag(null);
        this.value.setTag(null);
        this.waitingProgressbar.setTag(null);
        // Ties this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than OR-ing it in, which replaces any pending bits. Every mask tested in
     * executeBindings (0x1f, 0x18, 0x19, 0x1a, 0x1c, 0x10) contains 0x10, so a full rebind runs
     * every section, including the rules label that no other bit triggers.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which change notifications and executeBindings both read
        // and write.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending. The field starts as all ones, so this is true even before the
     * constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8 is accepted, and it must be a SellViewModel or the cast throws. Any other
     * id is ignored and reported with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewmodel((SellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed. The sections then fall back to product id 0, false flags and null
     * listeners, which shows the nothing-selected state.
     */
    @Override
    public void setViewmodel(@Nullable SellViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 is part of the 0x18, 0x19, 0x1a and 0x1c masks, so a new model re-reads its
            // listeners and re-registers all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 for product, 1 for
     * processing, 2 for submitEnable. Any other slot returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelProduct((LiveData<GiftLocker>) object, fieldId);
            case 1 :
                return onChangeViewmodelProcessing((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSubmitEnable((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. It sets bit 0x1 and returns true so a
     * rebind is requested. Other field ids are ignored.
     */
    private boolean onChangeViewmodelProduct(LiveData<GiftLocker> Viewmodel_product, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the product handler, with bit 0x2 for processing.
     */
    private boolean onChangeViewmodelProcessing(LiveData<java.lang.Boolean> Viewmodel_processing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, with bit 0x4 for submitEnable.
     */
    private boolean onChangeViewmodelSubmitEnable(LiveData<java.lang.Boolean> Viewmodel_submitEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Locals start at defaults, so a null model, null
     * LiveData or null value yields product id 0, false flags and null listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and zero under the lock. A change that arrives during this pass sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setViewmodel call during the pass cannot mix two models.
        SellViewModel viewmodel = mViewmodel;
        int viewmodelProductProductId = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue1 = false;
        OnSingleClickListener viewmodelSellClickListener = null;
        OnSingleClickListener viewmodelBackpackListener = null;
        boolean viewmodelProductProductIdLength0 = false;
        boolean viewmodelProductProductIdNotEqual0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue1 = false;
        java.lang.String viewmodelProductProductDtoUserName = null;
        OnSingleClickListener viewmodelDelListener = null;
        java.lang.String viewmodelProductProductIdLength0CommonPleaseSelectUserName = null;
        GiftLocker viewmodelProductValue = null;
        int viewmodelProductProductIdLength0ViewINVISIBLEViewVISIBLE = 0;
        int viewmodelProductProductIdLength0ViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelProductProductIdLengthStringValueOf1Value = null;
        int viewmodelProductProductIdLength0ViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValueViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Listeners are plain getters, not LiveData, so they are re-read only for a new model
            // (0x8) or a full rebind (0x10).
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel::getOnSellClickListener
                        viewmodelSellClickListener = viewmodel.getOnSellClickListener();
                        // read viewmodel::getOnBackpackListener
                        viewmodelBackpackListener = viewmodel.getOnBackpackListener();
                        // read viewmodel::getOnDelListener
                        viewmodelDelListener = viewmodel.getOnDelListener();
                    }
            }
            // Product section: runs for a product change, a new model or a full rebind.
            if ((dirtyFlags & 0x19L) != 0) {

                        // read viewmodel::product
                        LiveData<GiftLocker> viewmodelProduct = null;
                    if (viewmodel != null) {
                        viewmodelProduct = viewmodel.getProduct();
                    }
                    // Slot 0 now observes this LiveData, so its changes reach
                    // onChangeViewmodelProduct. Passing null drops the previous observation.
                    updateLiveDataRegistration(0, viewmodelProduct);


                    if (viewmodelProduct != null) {
                        // read viewmodel::product.getValue
                        viewmodelProductValue = viewmodelProduct.getValue();
                    }


                    // A null value leaves the id at 0, the nothing-selected case.
                    if (viewmodelProductValue != null) {
                        // read viewmodel::product.getValue.getProductId
                        viewmodelProductProductId = viewmodelProductValue.getProductId();
                    }


                    // read viewmodel::product.getValue.getProductId == 0
                    viewmodelProductProductIdLength0 = (viewmodelProductProductId) == (0);
                    // read viewmodel::product.getValue.getProductId != 0
                    viewmodelProductProductIdNotEqual0 = (viewmodelProductProductId) != (0);
                    // These bits record which side of the id check was taken. Only 0x2000 (id
                    // nonzero) is tested later, to decide whether the user name is read. For
                    // example, id 42 sets 0x20, 0x80, 0x200 and 0x2000, so the name is fetched.
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewmodelProductProductIdLength0) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewmodelProductProductIdNotEqual0) {
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }


                    // read viewmodel::product.getValue.getProductId == 0 ? View.GONE : View.VISIBLE
                    viewmodelProductProductIdLength0ViewGONEViewVISIBLE = ((viewmodelProductProductIdLength0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewmodel::product.getValue.getProductId == 0 ? View.INVISIBLE : View.VISIBLE
                    viewmodelProductProductIdLength0ViewINVISIBLEViewVISIBLE = ((viewmodelProductProductIdLength0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewmodel::product.getValue.getProductId == 0 ? View.VISIBLE : View.GONE
                    viewmodelProductProductIdLength0ViewVISIBLEViewGONE = ((viewmodelProductProductIdLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewmodel::product.getValue.getProductId != 0 ? "1" : ""
                    viewmodelProductProductIdLengthStringValueOf1Value = ((viewmodelProductProductIdNotEqual0) ? (java.lang.String.valueOf(1)) : (""));
                }
            // Processing section: runs for bit 0x2, a new model or a full rebind. Slot 1 observes
            // the LiveData.
            if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewmodel::processing
                        LiveData<java.lang.Boolean> viewmodelProcessing = null;
                        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue = null;
                    if (viewmodel != null) {
                        viewmodelProcessing = viewmodel.getProcessing();
                    }
                    updateLiveDataRegistration(1, viewmodelProcessing);


                    if (viewmodelProcessing != null) {
                        // read viewmodel::processing.getValue
                        androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue = viewmodelProcessing.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel::processing.getValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel::processing.getValue) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // submitEnable section: slot 2 observes the LiveData. safeUnbox turns a null value
            // into false, so submit stays disabled until the value is true.
            if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewmodel::submitEnable
                        LiveData<java.lang.Boolean> viewmodelSubmitEnable = null;
                        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue = null;
                    if (viewmodel != null) {
                        viewmodelSubmitEnable = viewmodel.getSubmitEnable();
                    }
                    updateLiveDataRegistration(2, viewmodelSubmitEnable);


                    if (viewmodelSubmitEnable != null) {
                        // read viewmodel::submitEnable.getValue
                        androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue = viewmodelSubmitEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel::submitEnable.getValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue);
            }
        }
        // The name is read only when the id is nonzero, so the nothing-selected state never
        // touches getProduct.
        if ((dirtyFlags & 0x2000L) != 0) {


                if (viewmodelProductValue != null) {
                    // read viewmodel::product.getValue.getProduct
                    GiftRankMember viewmodelProductProduct = viewmodelProductValue.getProduct();


                    // A null product leaves the name null, and productName then gets null text.
                    if (viewmodelProductProduct != null) {
                        // read viewmodel::product.getValue.getProduct.getUserName
                        viewmodelProductProductDtoUserName = viewmodelProductProduct.getUserName();
                    }
                }
        }
        // Id 0 gives the common_please_select string; any other id gives the product's user name.
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewmodel::product.getValue.getProductId == 0 ? @string/common_please_select : viewmodel::product.getValue.getProduct.getUserName
            viewmodelProductProductIdLength0CommonPleaseSelectUserName = ((viewmodelProductProductIdLength0) ? (this.productName.getResources().getString(R.string.common_please_select)) : (viewmodelProductProductDtoUserName));
        }
        // Example with id 0: add is VISIBLE, del is GONE, the avatar is INVISIBLE so it keeps its
        // space, the inputs are disabled and value gets "". With a nonzero id the reverse holds,
        // and value is set to "1".
        if ((dirtyFlags & 0x19L) != 0) {

            this.add.setVisibility(viewmodelProductProductIdLength0ViewVISIBLEViewGONE);
            this.del.setVisibility(viewmodelProductProductIdLength0ViewGONEViewVISIBLE);
            this.minus.setEnabled(viewmodelProductProductIdNotEqual0);
            this.plus.setEnabled(viewmodelProductProductIdNotEqual0);
            this.price.setEnabled(viewmodelProductProductIdNotEqual0);
            CommonBindingAdapters.clearText(this.price, viewmodelProductProductIdLength0);
            this.productAvatar.setVisibility(viewmodelProductProductIdLength0ViewINVISIBLEViewVISIBLE);
            CommonBindingAdapters.displayProduct(this.productAvatar, viewmodelProductProductId);
            this.productName.setEnabled(viewmodelProductProductIdNotEqual0);
            TextViewBindingAdapter.setText(this.productName, viewmodelProductProductIdLength0CommonPleaseSelectUserName);
            this.value.setEnabled(viewmodelProductProductIdNotEqual0);
            // Runs on every product-section pass, so a product change puts the value text back to
            // "1".
            TextViewBindingAdapter.setText(this.value, viewmodelProductProductIdLengthStringValueOf1Value);
            CommonBindingAdapters.clearText(this.value, viewmodelProductProductIdLength0);
        }
        // add and the avatar share the backpack listener. A null model passes null listeners.
        if ((dirtyFlags & 0x18L) != 0) {

            CommonBindingAdapters.setOnClickListener(this.add, viewmodelBackpackListener);
            CommonBindingAdapters.setOnClickListener(this.del, viewmodelDelListener);
            CommonBindingAdapters.setOnClickListener(this.productAvatar, viewmodelBackpackListener);
            CommonBindingAdapters.setOnClickListener(this.submit, viewmodelSellClickListener);
        }
        // Depends on no model data, so it is set only on a full rebind. The rules string is passed
        // to htmlText.
        if ((dirtyFlags & 0x10L) != 0) {

            CommonBindingAdapters.htmlText(this.label4, this.label4.getResources().getString(R.string.vst_string_trading_sell_rules));
        }
        // Disabled whenever submitEnable is false or null.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.submit.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewmodelSubmitEnableGetValue1);
        }
        // VISIBLE only while processing is true. It is GONE when processing is false or null.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.waitingProgressbar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelProcessingGetValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 product, 0x2 processing, 0x4 submitEnable, 0x8 viewmodel, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
