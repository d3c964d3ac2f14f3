/*
 * Implements ItemPublishExpectRecordBinding by resolving its views through a static id-to-slot
 * table and tracking pending work in a dirty-flag field. The public constructor asks mapBindings
 * to fill an eight-slot array from the root. The private constructor casts each slot to its field,
 * clears the root view's tag, calls setRootTag and finally calls invalidateAll. executeBindings,
 * hasPendingBindings and invalidateAll read or write the flags under the instance lock, and
 * setVariable routes id 5 to setExpectCard.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.meet.RecordCard;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public class ItemPublishExpectRecordBindingImpl extends ItemPublishExpectRecordBinding {

    // 包含的子布局，此处没有
    private static final IncludedLayouts sIncludes;

    // 带id的视图在绑定数组中的下标
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // 给id建立索引映射表，用于在view当中去绑定资源
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the array indices mapBindings fills. Slot 0 is kept for the root, so
        // the seven ids use 1 to 7; for example, exposedUserList lands in bindings[7].
        sViewsWithIds.put(R.id.iv_item_bg, 1);
        sViewsWithIds.put(R.id.recordProgress, 2);
        sViewsWithIds.put(R.id.tvCardTypeName, 3);
        sViewsWithIds.put(R.id.tvRoomLabel, 4);
        sViewsWithIds.put(R.id.tv_expect_content, 5);
        sViewsWithIds.put(R.id.tv_expect_status, 6);
        sViewsWithIds.put(R.id.exposedUserList, 7);
    }

    // 脏标记
    private long mDirtyFlags = -1L;

    // 根布局
    private final ConstraintLayout mboundView0;

    /**
     * Only clears the flags; no view is written from mExpectCard here, so after one pass
     * hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * 检查是否有待执行的绑定
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 标记全部需要重新绑定，并请求重绑
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single nonzero bit, so hasPendingBindings returns true until executeBindings
            // runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * 内容绑定
     */
    @Override
    public void setExpectCard(RecordCard expectCard) {

        this.mExpectCard = expectCard;

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is handled. Any other id leaves the card unchanged and returns false.
        if (5 == variableId) {
            // 绑定卡片信息
            setExpectCard((RecordCard) variable);
        }else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * 构造函数：根据id索引表从根布局中取出各组件
     * @param root 根布局
     */
    public ItemPublishExpectRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 8 covers the root at index 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * 私有构造函数：用以初始化ItemPublishExpectRecordBinding的实例
     * @param bindings 按索引取出的各组件
     */
    private ItemPublishExpectRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slots are passed in the parent constructor's parameter order, which differs from slot
        // order. For example, tvExpectContent is slot 5 while tvRoomLabel is slot 4.
        super(bindingComponent, root, 0, (RecyclerView) bindings[7]
                , (WebImageProxyView) bindings[1], (ProgressBar) bindings[2]
                , (AppCompatTextView) bindings[3], (TextView) bindings[5]
                , (TextView) bindings[6], (AppCompatTextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // 设置根视图标签
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
