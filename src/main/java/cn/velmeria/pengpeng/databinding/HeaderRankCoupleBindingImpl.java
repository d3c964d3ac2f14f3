/*
 * Builds the header_rank_couple binding from a mapped view array and places three nested
 * header_item_couple bindings into the base fields as contained bindings. mDirtyFlags has one bit
 * per include (0x1 for second, 0x2 for third, 0x4 for first) and 0x8 for a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on all three includes. There are no variables, so executeBindings only clears
 * the flags and runs the includes' pending bindings.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.BR;
import cn.velmeria.pengpeng.R;

public class HeaderRankCoupleBindingImpl extends HeaderRankCoupleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: slot 0 is the root, slot 1 is the view holding the includes, and slots 2, 3
        // and 4 receive the three header_item_couple bindings nested under slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"header_item_couple", "header_item_couple", "header_item_couple"},
            new int[] {2, 3, 4},
            new int[] {R.layout.header_item_couple, R.layout.header_item_couple, R.layout.header_item_couple});
        // No view is reached by id alone. Every slot comes from the tagged views and the include
        // entries.
        sViewsWithIds = null;
    }

    public HeaderRankCoupleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 must match the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderRankCoupleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per include. Field names do not follow slot order: slot 2
        // becomes includeSecond, slot 3 includeFirst and slot 4 includeThird.
        super(bindingComponent, root, 3
            , (cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) bindings[3]
            , (cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) bindings[2]
            , (cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Marks each include as contained by this binding, so a rebind the include requests is
        // forwarded here.
        setContainedBinding(this.includeFirst);
        setContainedBinding(this.includeSecond);
        setContainedBinding(this.includeThird);
        // Clears the tags that marked the two containers for mapping. setRootTag then stores this
        // binding on root.
        this.llRankBg.setTag(null);
        this.rlRankBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies outside the three include bits, so a full invalidation is recorded even
                // when no include has changed.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated before the single requestRebind, so all four bindings are
        // dirty when it runs.
        includeSecond.invalidateAll();
        includeFirst.invalidateAll();
        includeThird.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags first, then each include in turn, returning true at the
     * first one with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSecond.hasPendingBindings()) {
            return true;
        }
        if (includeFirst.hasPendingBindings()) {
            return true;
        }
        if (includeThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * There are no variables, so any id is accepted, the value is ignored and the result is always
     * true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to all three includes, so they also observe against it.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeSecond.setLifecycleOwner(lifecycleOwner);
        includeFirst.setLifecycleOwner(lifecycleOwner);
        includeThird.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 mean second, third and first. Any other id returns false
        // without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSecond((cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) object, fieldId);
            case 1 :
                return onChangeIncludeThird((cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) object, fieldId);
            case 2 :
                return onChangeIncludeFirst((cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSecond(cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding IncludeSecond, int fieldId) {
        // Only a BR._all change sets the bit. For example, _all on includeSecond turns flags 0
        // into 0x1, so hasPendingBindings becomes true. Any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeThird(cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding IncludeThird, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFirst(cn.velmeria.pengpeng.databinding.HeaderItemCoupleBinding IncludeFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags before the includes run, so a change raised while they bind sets a new bit
     * instead of being erased.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the includes' pending bindings in the order second, first, third.
        executeBindingsOn(includeSecond);
        executeBindingsOn(includeFirst);
        executeBindingsOn(includeThird);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
