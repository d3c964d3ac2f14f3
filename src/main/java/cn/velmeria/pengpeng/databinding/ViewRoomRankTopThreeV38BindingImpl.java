/*
 * Implements the rank binding for a layout that has no variables or observable fields. The
 * constructor collects the root and the 20 identified views into one array with mapBindings, casts
 * each slot into the base fields, tags the root with this binding and marks everything dirty.
 * executeBindings only clears the dirty flags, so a rebind writes nothing to the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ViewRoomRankTopThreeV38BindingImpl extends ViewRoomRankTopThreeV38Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is the root, which needs no
     * entry, so IDs use slots 1 to 20.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_blue_bg, 1);
        // For example llRankFirst goes to slot 2, which the constructor casts to LinearLayout and
        // passes as the base's llRankFirst.
        sViewsWithIds.put(R.id.llRankFirst, 2);
        sViewsWithIds.put(R.id.flHeadFirst, 3);
        sViewsWithIds.put(R.id.headRankFirst, 4);
        sViewsWithIds.put(R.id.headRoundRankFirst, 5);
        sViewsWithIds.put(R.id.tvRankFistCoinNum, 6);
        sViewsWithIds.put(R.id.tvRankFistName, 7);
        sViewsWithIds.put(R.id.tvRankFirstPlace, 8);
        sViewsWithIds.put(R.id.llRankThird, 9);
        sViewsWithIds.put(R.id.flHeadThird, 10);
        sViewsWithIds.put(R.id.headRankThird, 11);
        sViewsWithIds.put(R.id.headRoundRankThird, 12);
        sViewsWithIds.put(R.id.tvRankThirdCoinNum, 13);
        sViewsWithIds.put(R.id.tvRankThirdName, 14);
        sViewsWithIds.put(R.id.llRankSecond, 15);
        sViewsWithIds.put(R.id.flHeadSecond, 16);
        sViewsWithIds.put(R.id.headRankSecond, 17);
        sViewsWithIds.put(R.id.headRoundRankSecond, 18);
        sViewsWithIds.put(R.id.tvRankSecondCoinNum, 19);
        sViewsWithIds.put(R.id.tvRankSecondName, 20);
    }
    private final RelativeLayout mboundView0;

    public ViewRoomRankTopThreeV38BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length: the root at 0 plus the 20 slots from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ViewRoomRankTopThreeV38BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed; each argument is read from
        // the slot sViewsWithIds gave its ID, e.g. flHeadFirst from 3 and tvRankThirdName from 14.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[4]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[17]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[11]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared and the binding is set as the root tag, so the view can
        // be traced back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this binding uses, marking a full rebind as pending.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is the whole pass and hasPendingBindings
            // becomes false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; this initializer runs after super returns, and the constructor's
     * invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
