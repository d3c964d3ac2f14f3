/*
 * Concrete binding for view_rank_top_three_v38 that resolves the layout's views and never writes
 * values to them. The public constructor walks the inflated tree once with mapBindings and fills a
 * 32-slot array: slot 0 holds the root RelativeLayout, and slots 1 to 31 hold the views listed in
 * sViewsWithIds. The private constructor then casts each slot into the parent class's fields.
 * After that, the only state is mDirtyFlags: invalidateAll sets it and schedules a rebind, and
 * executeBindings just clears it.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ViewRankTopThreeV38BindingImpl extends ViewRankTopThreeV38Binding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view ID to its slot in the bindings array. The private constructor reads
     * these exact slot numbers, so any change here must be mirrored in its casts.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_red_bg, 1);
        sViewsWithIds.put(R.id.llRankFirst, 2);
        sViewsWithIds.put(R.id.rlRankFirst, 3);
        sViewsWithIds.put(R.id.headRankFirst, 4);
        sViewsWithIds.put(R.id.headRoundRankFirst, 5);
        sViewsWithIds.put(R.id.rlRankFirstCount, 6);
        sViewsWithIds.put(R.id.ivFirstNum, 7);
        sViewsWithIds.put(R.id.tvRankFistCoinNum, 8);
        sViewsWithIds.put(R.id.tvRankFistName, 9);
        sViewsWithIds.put(R.id.llRankFistGenderBg, 10);
        sViewsWithIds.put(R.id.ivRanKFirstGender, 11);
        sViewsWithIds.put(R.id.tvRankFirstAge, 12);
        sViewsWithIds.put(R.id.tvRankFirstPlace, 13);
        sViewsWithIds.put(R.id.llRankThird, 14);
        sViewsWithIds.put(R.id.headRankThird, 15);
        sViewsWithIds.put(R.id.headRoundRankThird, 16);
        sViewsWithIds.put(R.id.ivThirdNum, 17);
        sViewsWithIds.put(R.id.tvRankThirdCoinNum, 18);
        sViewsWithIds.put(R.id.tvRankThirdName, 19);
        sViewsWithIds.put(R.id.llRankThirdGenderBg, 20);
        sViewsWithIds.put(R.id.ivRankThirdGender, 21);
        sViewsWithIds.put(R.id.tvRankThirdAge, 22);
        sViewsWithIds.put(R.id.llRankSecond, 23);
        sViewsWithIds.put(R.id.headRankSecond, 24);
        sViewsWithIds.put(R.id.headRoundRankSecond, 25);
        sViewsWithIds.put(R.id.ivSecondNum, 26);
        sViewsWithIds.put(R.id.tvRankSecondCoinNum, 27);
        sViewsWithIds.put(R.id.tvRankSecondName, 28);
        sViewsWithIds.put(R.id.llRankSecondGenderBg, 29);
        sViewsWithIds.put(R.id.ivRankSecondGender, 30);
        sViewsWithIds.put(R.id.tvRankSecondAge, 31);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ViewRankTopThreeV38BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 32 is one more than the highest slot in sViewsWithIds (31), and slot 0 is left for the
        // root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ViewRankTopThreeV38BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange always returning false. Slots are passed in the parent's parameter order,
        // not in slot order; for example, headRankSecond comes from slot 24 and headRankThird from
        // slot 15.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[4]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[24]
            , (cn.velmeria.lmkit.graphics.RecyclingImageView) bindings[15]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag. setRootTag then records this binding on root, so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind as soon as the binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the field's initial all-ones value. The flags stay at
                // 1 until executeBindings resets them.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules executeBindings instead of running it
        // at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. The flags drop back to zero only in
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for any variableId.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero there is nothing to observe, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags. There are no expressions to evaluate, so no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
