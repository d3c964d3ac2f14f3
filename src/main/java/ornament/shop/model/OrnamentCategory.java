/*
 * Holds one category's items keyed by item id and tracks which item is selected. setSelected and
 * reset keep each item's own selected flag in step with that field and post message 40300002
 * through MessageProxy: with the item id and its group when an item is chosen, or with 0 and the
 * category id when the selection is cleared.
 */
package ornament.shop.model;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import ornament.item.OrnamentLabel;
import ornament.sparse.SortedSparseArray;

public class OrnamentCategory {
    private OrnamentLabel info;
    private final SortedSparseArray<OrnamentItem> items;
    private OrnamentItem selected;

    public OrnamentCategory(OrnamentLabel info) {
        this.info = info;
        items = new SortedSparseArray<>();
    }

    public void addItem(OrnamentItem item) {
        // Items whose id is 0 are dropped without notice.
        if (item.getItemId() != 0) {
            items.put(item.getItemId(), item);
        }
    }

    /**
     * Unselects every item whose flag is set, not only the one held in selected, then posts the
     * same cleared-selection message that setSelected(null) posts.
     */
    public void reset() {
        selected = null;
        for (OrnamentItem item : items.getSortedValues()) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
        MessageProxy.sendMessage(40300002,
                0,getId(),"ornament == null");
    }

    public OrnamentItem getItem(int itemId) {
        return items.get(itemId);
    }

    public String getName() {
        return getInfo().getLabel();
    }

    public SortedSparseArray<OrnamentItem> getItems() {
        return items;
    }

    public OrnamentLabel getInfo() {
        return info;
    }

    public OrnamentItem getSelected() {
        return selected;
    }

    public int getId() {
        return getInfo().getId();
    }

    /**
     * Trace: current item 5, new item 7: item 5 is unselected, equals becomes 5, item 7 is
     * selected, and since 5 differs from 7 the message carries 7. An item with the same id as the
     * current one is not unselected first.
     */
    public void setSelected(OrnamentItem selected) {
        int equals = 0;
        if (this.selected != null) {
            if (selected == null || this.selected.getItemId() != selected.getItemId()) {
                equals = this.selected.getItemId();
                this.selected.setSelected(false);
            }
        }
        this.selected = selected;
        if (this.selected != null) {
            this.selected.setSelected(true);
            if (equals == 0 || equals != this.selected.getItemId()) {
                MessageProxy.sendMessage(40300002,
                        this.selected.getItemId(), this.selected.getGroupId(),"ornament != null");
            }
        } else {
            MessageProxy.sendMessage(40300002,
                    0,getId(),"ornament == null");
        }
    }
}
