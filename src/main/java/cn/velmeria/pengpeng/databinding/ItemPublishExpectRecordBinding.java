/*
 * Declares the data-binding class for the item_publish_expect_record layout: seven child views as
 * final fields, plus one RecordCard variable. The card is set through the abstract setExpectCard
 * and read back by getExpectCard. The static bind and inflate methods delegate to ViewDataBinding
 * helpers with the layout id and a binding component. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and every method casts the helper's result to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.meet.RecordCard;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public abstract class ItemPublishExpectRecordBinding extends ViewDataBinding {

    public final RecyclerView exposedUserList;

    public final WebImageProxyView ivItemBg;

    public final ProgressBar recordProgress;

    public final AppCompatTextView tvCardTypeName;

    public final TextView tvExpectContent;

    public final TextView tvExpectStatus;

    public final AppCompatTextView tvRoomLabel;

    /**
     * Protected so the subclass can store the card assigned through setExpectCard; it stays null
     * until a card is set.
     */
    protected RecordCard mExpectCard;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The view
     * references arrive already resolved, so this constructor performs no lookups.
     */
    protected ItemPublishExpectRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             RecyclerView exposedUserList, WebImageProxyView ivItemBg,
                                             ProgressBar recordProgress, AppCompatTextView tvCardTypeName, TextView tvExpectContent,
                                             TextView tvExpectStatus, AppCompatTextView tvRoomLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exposedUserList = exposedUserList;
        this.ivItemBg = ivItemBg;
        this.recordProgress = recordProgress;
        this.tvCardTypeName = tvCardTypeName;
        this.tvExpectContent = tvExpectContent;
        this.tvExpectStatus = tvExpectStatus;
        this.tvRoomLabel = tvRoomLabel;
    }

    /**
     * 绑定方法，使用默认的绑定组件
     * @param view 父布局
     * @return ItemPublishExpectRecordBinding实例
     */
    public static ItemPublishExpectRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view绑定方法：使用默认的绑定组件填充并绑定布局
     */
    public static ItemPublishExpectRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 返回设置好的卡片数据
     */
    public RecordCard getExpectCard() {
        return mExpectCard;
    }

    /**
     * 将给定的view绑定到该布局
     * 该是个过时函数
     */
    @Deprecated
    public static ItemPublishExpectRecordBinding bind(View view, Object bindingComponent) {
        // The cast holds only if view was inflated from item_publish_expect_record, since the
        // helper binds by that layout id.
        return (ItemPublishExpectRecordBinding)bind(bindingComponent, view, R.layout.item_publish_expect_record);
    }

    /**
     * 通过布局加载器填充布局，并按需添加到父布局
     * 该是个过时函数
     */
    @Deprecated
    public static ItemPublishExpectRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent, Object bindingComponent) {
        // Inflation, attachment to parent and binding all happen inside inflateInternal, which
        // receives the layout id and the component.
        return (ItemPublishExpectRecordBinding)inflateInternal(inflater, R.layout.item_publish_expect_record, parent,
                attachToParent, bindingComponent);
    }

    /**
     * 通过布局加载器填充布局
     */
    public static ItemPublishExpectRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 通过布局加载器填充布局
     */
    @Deprecated
    public static ItemPublishExpectRecordBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Uses no parent and no attachment, matching the single-argument inflate that calls this
        // with the default component.
        return (ItemPublishExpectRecordBinding)inflateInternal(inflater, R.layout.item_publish_expect_record, null,
                false, bindingComponent);
    }

    /**
     * 设置卡片数据
     */
    public abstract void setExpectCard(RecordCard expectCard);

}
