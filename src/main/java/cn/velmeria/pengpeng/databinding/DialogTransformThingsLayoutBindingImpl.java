/*
 * Fills the transform dialog from the view model's transformGiftProduct LiveData. Setting a model,
 * a change of that LiveData, or invalidateAll sets a dirty bit (0x2, 0x1 and 0x4 respectively) and
 * requests a rebind. executeBindings then takes and clears the bits under the object lock, reads
 * the current GiftRankMember, and shows a success or failure state depending on whether its user
 * id is nonzero. The confirm listener is read and applied only for the 0x2 and 0x4 bits, since a
 * LiveData change alone does not alter it.
 */
package cn.velmeria.pengpeng.databinding;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.CommonBindingAdapters;

import farm.magicbox.GiftProductTransformViewModel;

import gift.model.GiftRankMember;

import image.view.WebImageProxyView;

public class DialogTransformThingsLayoutBindingImpl extends DialogTransformThingsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the Space is looked up by id, into slot 8 of the nine-slot array; mapBindings fills
        // slots 0 to 7 from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 8);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final AppCompatImageView mboundView2;

    public DialogTransformThingsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogTransformThingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by executeBindings for the transformGiftProduct LiveData.
        // Slots map as 3 content, 4 icon, 5 name, 8 space, 7 submit, 1 title, 6 value, with 0 the
        // root CardView and 2 the image view kept as private fields below.
        super(bindingComponent, root, 1
            , (CardView) bindings[3]
            , (WebImageProxyView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.Space) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.content.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.submit.setTag(null);
        this.title.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; with no view model yet the user id reads as 0, so the
        // views start in the failure state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, replacing the field's all-ones start value; 0x4
                // alone is enough because every block in executeBindings tests the 0x7 or 0x6
                // mask.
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
        boolean variableSet = true;
        // 8 is the same id setViewmodel passes to notifyPropertyChanged; any other id changes
        // nothing and returns false.
        if (8 == variableId) {
            setViewmodel((GiftProductTransformViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable GiftProductTransformViewModel Viewmodel) {
        // The field is written before the dirty bit so the rebind reads the new model; 0x2 passes
        // both the 0x7 and 0x6 checks, so the listener is refreshed too.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the transformGiftProduct LiveData registered in executeBindings; there is
        // no other slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTransformGiftProduct((LiveData<GiftRankMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTransformGiftProduct(LiveData<GiftRankMember> ViewmodelTransformGiftProduct, int fieldId) {
        // Field id 0 is the LiveData's value change; returning true asks the base class to rebind.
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
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiftProductTransformViewModel viewmodel = mViewmodel;
        LiveData<GiftRankMember> ViewmodelTransformGiftProduct = null;
        GiftRankMember ViewmodelTransformGiftProductGetValue = null;
        int ViewmodelTransformGiftProductGetValueGetUserId = 0;
        int ViewmodelTransformGiftProductGetValueSeq = 0;
        boolean isTransformed = false;
        java.lang.String valueTextViewResourcesGetString = null;
        java.lang.String titleTextViewResourcesGetString = null;
        java.lang.String viewmodelGetTransformGiftProductGetUserName = null;
        Spanned nameText = null;
        int contentVisibility = 0;
        int nameTextColor = 0;
        int valueVisibility = 0;
        int mboundView2Visibility = 0;
        OnSingleClickListener viewmodelTransformDialogConfirmListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.transformGiftProduct
                    ViewmodelTransformGiftProduct = viewmodel.getTransformGiftProduct();
                }
            // Registering the current LiveData, or null, in slot 0 replaces any earlier
            // registration, so after a new model is set the old LiveData no longer triggers
            // rebinds.
            updateLiveDataRegistration(0, ViewmodelTransformGiftProduct);

            if (ViewmodelTransformGiftProduct != null) {
                // read viewmodel.transformGiftProduct.getValue()
                ViewmodelTransformGiftProductGetValue = ViewmodelTransformGiftProduct.getValue();
            }

            // With no LiveData or no value, user id and seq stay 0, which selects the failure
            // state.
            if (ViewmodelTransformGiftProductGetValue != null) {
                // read viewmodel.transformGiftProduct.getValue().getUserId()
                ViewmodelTransformGiftProductGetValueGetUserId = ViewmodelTransformGiftProductGetValue.getUserId();
                // read viewmodel.transformGiftProduct.getValue().getSeq()
                ViewmodelTransformGiftProductGetValueSeq = ViewmodelTransformGiftProductGetValue.getSeq();
            }
            // a non-zero id marks a successful transform
            isTransformed = ViewmodelTransformGiftProductGetValueGetUserId != 0;

            // Built on every pass from the coin drawable id and seq (0 when there is no value),
            // though the value view is visible only on success.
            valueTextViewResourcesGetString = value.getResources().getString(R.string.vst_string_magicbox_transform_things_value,
                    Integer.valueOf(CommonBindingAdapters.getDrawableId("icon_coin")), Integer.valueOf(ViewmodelTransformGiftProductGetValueSeq));
            // Records which branch was taken; of these bits only 0x400, set on success, is tested
            // below.
            if((dirtyFlags & 0x7L) != 0) {
                if(isTransformed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }

            // Example: user id 0 picks the failure title, while any other id, such as 42, picks
            // the success title.
            titleTextViewResourcesGetString = title.getResources().getString(isTransformed ? R.string.vst_string_magicbox_transform_things_transform_success :R.string.vst_string_magicbox_transform_things_transform_fail);

            // Failure makes the content INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if(isTransformed) {
                contentVisibility = View.VISIBLE;
            }
            else {
                contentVisibility = View.INVISIBLE;
            }
            nameTextColor = Color.parseColor(isTransformed ? "#FF333333" :"#FFBEBEBE");
            // The value view and the image view swap: on success value is VISIBLE and the image
            // GONE, on failure the reverse.
            if(isTransformed) {
                valueVisibility = View.VISIBLE;
                mboundView2Visibility = View.GONE;
            }
            else {
                valueVisibility = View.GONE;
                mboundView2Visibility = View.VISIBLE;
            }

            // Without 0x2 or 0x4 the listener stays null here, which has no effect because it is
            // applied under the same mask.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                // read viewmodel.transformDialogConfirmListener()
                viewmodelTransformDialogConfirmListener = viewmodel.transformDialogConfirmListener();
            }
        }

        // The user name is read only on success; success needs a nonzero user id, which in turn
        // needs a non-null value.
        if ((dirtyFlags & 0x400L) != 0 && ViewmodelTransformGiftProductGetValue != null) {
            // read viewmodel.transformGiftProduct.getValue().getUserName()
            viewmodelGetTransformGiftProductGetUserName = ViewmodelTransformGiftProductGetValue.getUserName();
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // On success the user name is parsed as HTML; on failure a fixed description string is
            // parsed instead.
            nameText = Html.fromHtml(isTransformed ? viewmodelGetTransformGiftProductGetUserName
                    : name.getResources().getString(R.string.vst_string_magicbox_transform_things_transform_fail_desc));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.content.setVisibility(contentVisibility);
            // displayProduct receives the user id, which is 0 on failure or when there is no
            // value.
            CommonBindingAdapters.displayProduct(this.icon, ViewmodelTransformGiftProductGetValueGetUserId);
            this.mboundView2.setVisibility(mboundView2Visibility);
            TextViewBindingAdapter.setText(this.name, nameText);
            this.name.setTextColor(nameTextColor);
            TextViewBindingAdapter.setText(this.title, titleTextViewResourcesGetString);
            this.value.setVisibility(valueVisibility);
            CommonBindingAdapters.htmlText(this.value, valueTextViewResourcesGetString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CommonBindingAdapters.setOnClickListener(this.submit, viewmodelTransformDialogConfirmListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
