/*
 * Concrete binding for header_item_room; it fills the fields of HeaderItemRoomBinding from the
 * layout. A static table gives nine child ids slots 1 to 9, and mapBindings walks the view tree
 * into an array of ten. The constructor casts each slot to its field type. With no variables or
 * expressions in the layout, the dirty flag is only set by invalidateAll and cleared by
 * executeBindings.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderItemRoomBindingImpl extends HeaderItemRoomBinding {

    /**
     * Null because the layout includes no other layouts with their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view id to array slot; the order of puts fixes which slot each view lands in, with
        // slot 0 kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvNoData, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.llHaveData, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBg, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.header, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.ivRank, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.ivUnit, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvCount, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvPlace, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HeaderItemRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is nine id slots plus slot 0 for the root; adding a view to the table means raising
        // this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HeaderItemRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the table; for example, header was put in slot 4 and headerBg in
        // slot 3, so they appear in that order here.
        super(bindingComponent, root, 0
            , (image.view.WebImageProxyView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // The root view in slot 0 must be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, removing any value it kept from inflation.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that binding the same view again finds it.
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing besides a full invalidation is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones value from the field
            // initializer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing, as the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole binding pass is clearing the flags; there are no expressions to apply to
            // the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
