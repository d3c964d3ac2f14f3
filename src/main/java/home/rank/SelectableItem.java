/*
 * Pairs a LabelItem with a selected flag that starts false and changes only through setSelected.
 */
package home.rank;

import common.model2.LabelItem;

public class SelectableItem {
    private boolean selected = false;
    private LabelItem item;

    public SelectableItem(LabelItem labelItem, int selectId) {
        this.item = labelItem;
    }

    public LabelItem getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
