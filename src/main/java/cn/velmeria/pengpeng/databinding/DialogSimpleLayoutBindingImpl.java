/*
 * Keeps the simple dialog's views in step with the view model's config LiveData. Setting the view
 * model or receiving a new config value sets a dirty bit and requests a rebind. executeBindings
 * then takes and clears those bits under the lock and moves the LiveData observation to the
 * current config. It writes title, subtitle, checkbox and button text and visibility from one
 * DialogConfig snapshot. The constructor calls invalidateAll, so a first pass runs before any view
 * model is set and hides every optional view.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.velmeria.pengpeng.R;

import common.dialog.CommonDialogViewModel;
import common.dialog.DialogConfig;

/**
 * Binds a CommonDialogViewModel's DialogConfig to dialog_simple_layout. Dirty bits: 0x1 means the
 * config value changed, 0x2 means the view model was replaced, and 0x4 means a full refresh.
 */
public class DialogSimpleLayoutBindingImpl extends DialogSimpleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // space has an id but no bound expression; it takes slot 8, after the bound views.
        sViewsWithIds.put(R.id.space, 8);
    }
    @NonNull
    private final TextView mboundView3;

    public DialogSimpleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a nine-slot array, slots 0 to 8, which the
        // private constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogSimpleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the config LiveData, tracked as local field 0.
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[4]
            , (AppCompatTextView) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (CardView) bindings[0]
            , (Space) bindings[8]
            , (LinearLayout) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // The tags were only used to find these views while mapping, so they are cleared once each
        // view sits in its field.
        this.check.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.neg.setTag(null);
        this.options.setTag(null);
        this.pos.setTag(null);
        this.simple.setTag(null);
        this.subcontent.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty so the first executeBindings fills the views even while no
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since a full refresh already covers any pending
                // 0x1 or 0x2 bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit counts as a pending binding, whichever change set it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is BR.viewmodel; any other id is rejected so a caller can try another binding.
        if (8 == variableId) {
            setViewmodel((CommonDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CommonDialogViewModel Viewmodel) {
        // The new view model's config is looked up only in the next executeBindings, which also
        // moves the LiveData observation to it.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewmodel variable changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is ever registered, so any other id falls through and reports
                // no change.
                return onChangeViewmodelConfig((LiveData<DialogConfig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelConfig(LiveData<DialogConfig> ViewmodelConfig, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the binding dirty.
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
        // Taking the flags and zeroing them under the lock means a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonDialogViewModel viewmodel = mViewmodel;
        DialogConfig viewmodelConfigValue = null;
        // Each dirty bit, whether 0x1, 0x2 or 0x4, leads to the same full read, so the bits only
        // decide whether anything is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<DialogConfig> viewmodelConfig = null;
            if (viewmodel != null) {
                // read viewmodel.config
                viewmodelConfig = viewmodel.getConfig();
            }
            // This runs even with a null LiveData, so replacing the view model with null stops
            // observation of the old config, and a different LiveData swaps the registration.
            updateLiveDataRegistration(0, viewmodelConfig);
            if (viewmodelConfig != null) {
                // The LiveData may still hold no value, which leads to the empty branch below.
                viewmodelConfigValue = viewmodelConfig.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null config (before setupConfig, or after reset) shows an empty dialog with
            // neither button.
            CharSequence titleText = null;
            CharSequence subTitleText = null;
            boolean showCheck = false;
            boolean showNeg = false;
            boolean showPos = false;
            boolean showSubContent = false;
            String negText = null;
            String posText = null;
            if (viewmodelConfigValue != null) {
                titleText = viewmodelConfigValue.getTitleCharSequence();
                subTitleText = viewmodelConfigValue.getSubTitleCharSequence();
                showCheck = viewmodelConfigValue.getCheck();
                showNeg = viewmodelConfigValue.getNeg();
                showPos = viewmodelConfigValue.getPos();
                // For example, with a null subtitle and getExtrasSubContent true, the subcontent
                // area shows while mboundView3 stays gone.
                showSubContent = subTitleText != null || viewmodelConfigValue.getExtrasSubContent();
                // Both button texts are resolved on every rebind, even for a hidden button, so
                // both resource ids must name existing strings or getString throws.
                negText = this.neg.getResources().getString(viewmodelConfigValue.getNegResId());
                posText = this.pos.getResources().getString(viewmodelConfigValue.getPosResId());
            }
            TextViewBindingAdapter.setText(this.title, titleText);
            this.title.setVisibility(titleText != null ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.mboundView3, subTitleText);
            this.mboundView3.setVisibility(subTitleText != null ? View.VISIBLE : View.GONE);
            this.subcontent.setVisibility(showSubContent ? View.VISIBLE : View.GONE);
            this.check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            // The checked state comes from the view model, not the config, and is false without a
            // view model. Because it is read only here, a change to getChecked alone appears only
            // at the next rebind.
            this.check.setChecked(viewmodel != null && viewmodel.getChecked());
            TextViewBindingAdapter.setText(this.neg, negText);
            this.neg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.pos, posText);
            this.pos.setVisibility(showPos ? View.VISIBLE : View.GONE);
            // The gap between the buttons shows only when both are there.
            this.space.setVisibility(showNeg && showPos ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag: 0x1 config, 0x2 viewmodel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
