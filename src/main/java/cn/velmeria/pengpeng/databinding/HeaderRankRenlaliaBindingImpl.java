/*
 * Binds a rank header whose RelativeLayout root holds a LinearLayout with three included
 * header_item_renlalia layouts, and has no expressions of its own. Its work is passing each call
 * on to the three included bindings: rebinding, pending checks, invalidation and lifecycle owner.
 * A 64-bit dirty mask, read and written only under the object lock, records which included binding
 * reported a change or whether a full rebind is due; executeBindings clears it, and invalidateAll
 * and the change handlers set it.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.velmeria.pengpeng.R;

public class HeaderRankRenlaliaBindingImpl extends HeaderRankRenlaliaBinding {

    /**
     * Five view slots: 0 is the root, 1 is the LinearLayout, and the three includes of
     * header_item_renlalia sit in slots 2, 3 and 4, all inside slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks includeSecond, 0x2 includeThird, 0x4 includeFirst and 0x8 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"header_item_renlalia", "header_item_renlalia", "header_item_renlalia"},
            new int[]{2, 3, 4},
            new int[]{R.layout.header_item_renlalia, R.layout.header_item_renlalia, R.layout.header_item_renlalia});
        sViewsWithIds = null;
    }

    private HeaderRankRenlaliaBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the count of observed local fields, which are the three included bindings,
        // matching ids 0 to 2 in onFieldChange; the slots are passed as 3, 2, 4, so the superclass
        // constructor decides which field gets which slot.
        super(bindingComponent, view, 3
                , (HeaderItemRenlaliaBinding) bindings[3]
                , (HeaderItemRenlaliaBinding) bindings[2]
                , (HeaderItemRenlaliaBinding) bindings[4]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        // Makes each included binding a child of this one, so its rebinds are scheduled through
        // this binding.
        setContainedBinding(includeFirst);
        setContainedBinding(includeSecond);
        setContainedBinding(includeThird);
        // Clears the binding tags that mapBindings read to find these views.
        this.llRankBg.setTag(null);
        this.rlRankBg.setTag(null);
        setRootTag(view);
        
        // Marks everything dirty so the first frame binds every included layout.
        invalidateAll();
    }

    public HeaderRankRenlaliaBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change that arrives during the run
            // sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeSecond);
        executeBindingsOn(includeFirst);
        executeBindingsOn(includeThird);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with a zero mask, a pending change in any included binding counts as pending here.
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8L sets a bit outside the three include bits, so the mask is non-zero whatever the
            // includes report.
            mDirtyFlags = 8L;
        }
        includeSecond.invalidateAll();
        includeFirst.invalidateAll();
        includeThird.invalidateAll();
        // Schedules executeBindings, which then clears the mask.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Included layouts get the same owner, so any LiveData they observe follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeSecond.setLifecycleOwner(lifecycleOwner);
        includeFirst.setLifecycleOwner(lifecycleOwner);
        includeThird.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the constructor's count of 3: 0 is includeSecond, 1 is includeThird, 2
        // is includeFirst; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSecond((HeaderItemRenlaliaBinding) object, fieldId);
            case 1 :
                return onChangeIncludeThird((HeaderItemRenlaliaBinding) object, fieldId);
            case 2 :
                return onChangeIncludeFirst((HeaderItemRenlaliaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSecond(HeaderItemRenlaliaBinding IncludeSecond, int fieldId) {
        // Only field id 0 sets the bit and asks for a rebind; any other id returns false and
        // changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFirst(HeaderItemRenlaliaBinding IncludeFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeThird(HeaderItemRenlaliaBinding IncludeThird, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
