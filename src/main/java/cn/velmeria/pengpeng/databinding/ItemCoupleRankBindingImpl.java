/*
 * Holds the views of a couple-rank list item and hooks them into the data binding runtime, but
 * binds no data to them. The public constructor has mapBindings fill an array of 11 views: slot 0
 * is the root, and slots 1 to 10 come from the sViewsWithIds table. The private constructor then
 * hands those slots to the superclass by position. One dirty-flag word drives the rebind cycle:
 * invalidateAll raises it, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ItemCoupleRankBindingImpl extends ItemCoupleRankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array slot mapBindings fills for that id, and the private constructor
        // reads these same slots by number. An id's number and the cast used for its slot must
        // therefore change together. For example, tvCount lands in slot 1 and is passed on as a
        // TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCount, 1);
        sViewsWithIds.put(R.id.flRankSecond, 2);
        sViewsWithIds.put(R.id.head2, 3);
        sViewsWithIds.put(R.id.headRoundRankFirst2, 4);
        sViewsWithIds.put(R.id.flRankFirst, 5);
        sViewsWithIds.put(R.id.head1, 6);
        sViewsWithIds.put(R.id.headRoundRankFirst, 7);
        sViewsWithIds.put(R.id.tvName1, 8);
        sViewsWithIds.put(R.id.tvName2, 9);
        sViewsWithIds.put(R.id.tvAccompanyValue, 10);
    }

    public ItemCoupleRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the array size: one slot for the root plus the ten ids put into the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCoupleRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (image.view.CircleWebImageProxyView) bindings[6]
            , (image.view.CircleWebImageProxyView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root's own tag before setRootTag stores this binding on the root.
        // invalidateAll then schedules the first pass.
        this.llItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting a single bit is enough to make hasPendingBindings report true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset is needed, because setVariable stores nothing and onFieldChange
        // observes nothing, so no view depends on any variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
