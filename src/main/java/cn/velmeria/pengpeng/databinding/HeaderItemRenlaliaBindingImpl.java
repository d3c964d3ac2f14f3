/*
 * Builds the header_item_renlalia binding from an array of views mapped out of the inflated tree.
 * It casts each entry into the base class's thirteen fields and keeps the root RelativeLayout
 * privately. The layout has no variables and no observed fields, so mDirtyFlags is the only state.
 * mDirtyFlags starts with every bit set, the constructor's invalidateAll sets it to 1 and requests
 * a rebind, and executeBindings clears it to 0. hasPendingBindings turns false at that point.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class HeaderItemRenlaliaBindingImpl extends HeaderItemRenlaliaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array filled by mapBindings. Slot 0 is the root, so the
     * ids use slots 1 to 13, which is why the array size below is 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvNoData, 1);
        sViewsWithIds.put(R.id.llDataSet, 2);
        sViewsWithIds.put(R.id.headerBg, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.ivUnit, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
        sViewsWithIds.put(R.id.ivNoble, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvAge, 9);
        sViewsWithIds.put(R.id.tvPlace, 10);
        sViewsWithIds.put(R.id.ivCharm, 11);
        sViewsWithIds.put(R.id.ivGrade, 12);
        sViewsWithIds.put(R.id.ivWealth, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HeaderItemRenlaliaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and puts each view listed in sViewsWithIds into
        // its slot. sIncludes is null because this layout nests no other bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HeaderItemRenlaliaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable field is ever registered. Each slot is cast
        // to its parameter's type, for example slot 4, found through R.id.header, becomes the
        // CircleWebImageProxyView header.
        super(bindingComponent, root, 0
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (image.view.WebImageProxyView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, which marked it for mapping. setRootTag then stores this binding
        // on root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit 0x1, which replaces the all-ones starting value, then schedules
     * executeBindings. All access to mDirtyFlags is guarded by synchronized(this).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings zeroes the flags.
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
     * Accepts any id and ignores the value, so every call returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because with no registered fields nothing outside can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, because there are no expressions to apply to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
