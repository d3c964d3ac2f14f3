/*
 * Creates and binds RecyclerView holders for an ornament list by item type: type 0 is a selectable
 * ornament cell and type 1 an empty layout. For each position, createViewHolder and bindViewHolder
 * must get the same type, because binding casts the holder by that type.
 */
package ornament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentItem;

/**
 * 饰品适配器辅助类
 */
public abstract class OrnamentAdapterHelper {

    /**
     * Only type 0 is bound; type 1 holders and unknown types are left as created. For type 0 the
     * holder must be an OrnamentItemHolder, or the cast throws.
     */
    public static void bindViewHolder(int itemType, final OrnamentItem item, RecyclerView.ViewHolder holder) {
        switch (itemType) {
            case 0:
                // 处理饰品数据
                OrnamentItemHolder itemHolder = (OrnamentItemHolder) holder;
                itemHolder.ornamentItemView.bindOrnament(item, 1);
                // 设置选中状态
                itemHolder.ornamentItemView.setSelected(item.isSelected());
                // 点击事件监听回调
                itemHolder.ornamentItemView.setOnClickListener(v -> {
                    // Selection is read at click time, not at bind time, so tapping a selected
                    // cell passes null to clear its group's ornament, and tapping an unselected
                    // one equips this item.
                    if (!item.isSelected()) {
                        //如果没有被选中，则切换自己的饰品
                        OrnamentHelper.updateOrnament(item.getGroupId(), item);
                    } else {
                        //如果选中了，则取消该饰品
                        OrnamentHelper.updateOrnament(item.getGroupId(), null);
                    }
                });
                break;
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(final ViewGroup parent, int itemType) {
        // Returned as null for any type other than 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        switch (itemType) {
            case 0:
                // 创建饰品item布局
                View ornamentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ornament_frame, null);
                viewHolder = new OrnamentItemHolder(ornamentItem);
                break;
            case 1:
                ornamentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ornament_item_linerlayout, parent, false);
                viewHolder = new OrnamentEmptyHolder(ornamentItem);
                break;
        }
        return viewHolder;
    }
}
