/*
 * Supplies the concrete binding for the top-three ranking layout by finding its views and handing
 * them to the abstract parent. A static table assigns each view id a slot index. When the public
 * constructor runs, mapBindings walks the inflated tree and fills an array of 32 slots from that
 * table. The private constructor casts each slot to its field type. The layout binds no variables
 * and observes no fields, so the rebind cycle (invalidateAll, requestRebind, executeBindings) only
 * sets and clears a dirty flag.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ViewRankTopThreeV38CoupleBindingImpl extends ViewRankTopThreeV38CoupleBinding {

    /**
     * No other layouts are included, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root view, so
     * the indexes start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers must match the casts in the private constructor; for example,
        // R.id.flRankSecond goes into slot 14, and the constructor reads bindings[14] as a
        // FrameLayout.
        sViewsWithIds.put(R.id.frameLayoutRedBg, 1);
        sViewsWithIds.put(R.id.llRankFirst, 2);
        sViewsWithIds.put(R.id.rlRankFirst, 3);
        sViewsWithIds.put(R.id.flRankFirst, 4);
        sViewsWithIds.put(R.id.headRankFirst, 5);
        sViewsWithIds.put(R.id.headRoundRankFirst, 6);
        sViewsWithIds.put(R.id.headRankFirst2, 7);
        sViewsWithIds.put(R.id.headRoundRankFirst2, 8);
        sViewsWithIds.put(R.id.tvRankFistCoinNum, 9);
        sViewsWithIds.put(R.id.tvRankFistName, 10);
        sViewsWithIds.put(R.id.tvRankFistName1, 11);
        sViewsWithIds.put(R.id.llRankSecond, 12);
        sViewsWithIds.put(R.id.rlRankSecond, 13);
        sViewsWithIds.put(R.id.flRankSecond, 14);
        sViewsWithIds.put(R.id.headRankSecond, 15);
        sViewsWithIds.put(R.id.headRoundRankSecond, 16);
        sViewsWithIds.put(R.id.headRankSecond2, 17);
        sViewsWithIds.put(R.id.headRoundRankSecond2, 18);
        sViewsWithIds.put(R.id.tvRankSecondCoinNum, 19);
        sViewsWithIds.put(R.id.tvRankSecondName, 20);
        sViewsWithIds.put(R.id.tvRankSecondName1, 21);
        sViewsWithIds.put(R.id.llRankThird, 22);
        sViewsWithIds.put(R.id.rlRankThird, 23);
        sViewsWithIds.put(R.id.flRankThird, 24);
        sViewsWithIds.put(R.id.headRankThird, 25);
        sViewsWithIds.put(R.id.headRoundRankThird, 26);
        sViewsWithIds.put(R.id.headRankThird2, 27);
        sViewsWithIds.put(R.id.headRoundRankThird2, 28);
        sViewsWithIds.put(R.id.tvRankThirdCoinNum, 29);
        sViewsWithIds.put(R.id.tvRankThirdName, 30);
        sViewsWithIds.put(R.id.tvRankThirdName1, 31);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1L, so every bit is set and hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ViewRankTopThreeV38CoupleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 32 comes from the 31 mapped ids plus the root in slot 0; if a view id is added to
        // the table, this count must grow with it or the array will be too small.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array and passes its views to the parent in the parent constructor's
     * parameter order, which differs from slot order; for example, bindings[4] (flRankFirst) comes
     * first.
     */
    private ViewRankTopThreeV38CoupleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[1]
            , (image.view.CircleWebImageProxyView) bindings[5]
            , (image.view.CircleWebImageProxyView) bindings[7]
            , (image.view.CircleWebImageProxyView) bindings[15]
            , (image.view.CircleWebImageProxyView) bindings[17]
            , (image.view.CircleWebImageProxyView) bindings[25]
            , (image.view.CircleWebImageProxyView) bindings[27]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            );
        // Slot 0 is the layout's root, which has no id entry in the table and is kept here as a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Resets the root's tag to null, and setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after the
        // binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes here from interleaving with the clear in executeBindings when
        // the two are called on different threads.
        synchronized(this) {
                mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, counts as a pending rebind.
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
        // With a local field count of 0, no observable is registered, so no change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work of a rebind is to clear the dirty flag; there are no expressions to
            // evaluate or views to update.
            mDirtyFlags = 0;
        }
    }
}
