/*
 * Concrete binding for item_game that maps the inflated views into the base-class fields and keeps
 * a dirty flag, but declares no variables, so a binding pass does nothing beyond clearing that
 * flag. Construction maps the tree, tags the root, and marks everything dirty through
 * invalidateAll.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import home.widget.RenlaliaRankFlipper;

import moment.widget.MomentDiscoverViewerLayout;

public class ItemGameBindingImpl extends ItemGameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Each entry pairs a view id with its slot in the array built by mapBindings; slot 0 is
        // the root, so tvName lands at 1 and rankView at 4, which is why five slots are requested.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.flipperGameTextMore, 2);
        sViewsWithIds.put(R.id.tvDetailText, 3);
        sViewsWithIds.put(R.id.rankView, 4);
    }

    public ItemGameBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // resets it to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    private ItemGameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts read the mapped slots: slot 0, the root view, becomes llDetailBg, slots 1 to 4
        // follow the order set in sViewsWithIds, and zero observable fields are declared.
        super(bindingComponent, view, 0, (RenlaliaRankFlipper) bindings[2], (LinearLayout) bindings[0], (MomentDiscoverViewerLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag before setRootTag attaches this binding to the view.
        this.llDetailBg.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
