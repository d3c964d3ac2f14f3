/*
 * Concrete binding for header_item_couple; it maps the layout's views into the fields of
 * HeaderItemCoupleBinding. A static table gives each child id a slot in an array. mapBindings
 * fills that array from the view tree, and the constructor hands each slot to the superclass. The
 * layout has no variables or expressions, so the dirty-flag cycle of invalidateAll, requestRebind
 * and executeBindings only sets and clears one bit.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderItemCoupleBindingImpl extends HeaderItemCoupleBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array; slot 0 is left for the
        // root, so eleven ids use slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvNoData, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.llHaveData, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBg, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.header2, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBorder2, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.flHeader, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.header, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBorder, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvCount, 9);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName, 10);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName2, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HeaderItemCoupleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: eleven id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HeaderItemCoupleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pair slots with the table; for example, flHeader was put in slot 6 and header
        // in slot 7, so the table and this list must change together.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (image.view.CircleWebImageProxyView) bindings[7]
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root, which must be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, so that it does not keep a value from the layout.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind call on it can find the
        // existing binding.
        setRootTag(root);
        // Marks the binding dirty and requests a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change can call
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, since there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
