/*
 * Concrete binding for item_couple_invite, wired to ten child views through a static id-to-slot
 * table. The public constructor asks mapBindings to walk the view tree and fill an 11-slot array,
 * with slot 0 for the root LinearLayout and slots 1 to 10 for the ids listed below. It then passes
 * the slots to the parent in its parameter order. No values are bound, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ItemCoupleInviteBindingImpl extends ItemCoupleInviteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings; the constructor below must read each view
        // from the same slot, e.g. tvTips from 1 and tvInvite from 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTips, 1);
        sViewsWithIds.put(R.id.alpha, 2);
        sViewsWithIds.put(R.id.layoutItem, 3);
        sViewsWithIds.put(R.id.iconAvatar, 4);
        sViewsWithIds.put(R.id.iv_online, 5);
        sViewsWithIds.put(R.id.textNickname, 6);
        sViewsWithIds.put(R.id.myGenderAndAge, 7);
        sViewsWithIds.put(R.id.myTorvedorLocation, 8);
        sViewsWithIds.put(R.id.mark, 9);
        sViewsWithIds.put(R.id.tvInvite, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCoupleInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCoupleInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so the library can return it for that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is set by invalidateAll and cleared by executeBindings, so this reports
            // true between a rebind request and its run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as accepted and the value is not stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
