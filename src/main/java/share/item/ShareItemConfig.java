/*
 * Adds per-item menu state to ShareItem: whether the entry is a placeholder, whether it is
 * selected, a badge count, and the category, alpha, visibility and sort key that
 * ShareMenuBuilder.build copies from the builder onto each item. Placeholders stand in for targets
 * that cannot be offered and are dropped by build.
 */
package share.item;

import share.ShareTask;

public class ShareItemConfig extends ShareItem {
    //是否是占位符
    private boolean placeholder = false;
    private int     category;
    private float   alpha;
    private boolean visible;
    /**
     * build fills this with the builder's share type, which is -1 unless setShareType was called.
     */
    private int     sortKey;
    //是否已经选中
    private boolean selected    = false;
    private int     badgeCount  = 0;

    public ShareItemConfig() {
    }

    public int getCategory() {
        return category;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getSortKey() {
        return sortKey;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExtraOrder(int titleColor) {
        //忽略传入的值
    }

    /**
     * A placeholder built this way has a null label, icon resource 0 and no task, since nothing
     * else is set.
     */
    public ShareItemConfig(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public ShareItemConfig(String label, int iconRes, ShareTask listener, int order) {
        super(label, iconRes, listener, order);
    }
}
