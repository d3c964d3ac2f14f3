/*
 * Mutable record of one group listing page, filled through setters or overwritten whole by
 * copyFrom, which assigns every one of the eighteen fields.
 */
package group.model;

public class GroupDetail {
    private String label;
    private int sortOrder;
    private int pageLimit;
    private long updateTime;
    private String prefix;
    private int pageToken;
    /**
     * Starts at -1 rather than zero; only copyFrom changes it.
     */
    private int cursor = -1;
    private int pageIndex;
    private int itemCount;
    private int pageSize;
    private int kind;
    private String title;
    private boolean hasMore;
    private boolean loaded;
    private int total;
    private int weight;
    private String url;
    private int flags;

    public void copyFrom(GroupDetail groupDetail) {
        this.itemCount = groupDetail.itemCount;
        this.pageSize = groupDetail.pageSize;
        this.pageIndex = groupDetail.pageIndex;
        this.total = groupDetail.total;
        this.hasMore = groupDetail.hasMore;
        this.loaded = groupDetail.loaded;
        this.prefix = groupDetail.prefix;
        this.title = groupDetail.title;
        this.label = groupDetail.label;
        this.sortOrder = groupDetail.sortOrder;
        this.pageToken = groupDetail.pageToken;
        this.pageLimit = groupDetail.pageLimit;
        this.cursor = groupDetail.cursor;
        this.updateTime = groupDetail.updateTime;
        this.flags = groupDetail.flags;
        this.url = groupDetail.url;
        this.kind = groupDetail.kind;
        this.weight = groupDetail.weight;
    }

    /**
     * Returns itemCount, the value given to setItemCount, not the pageSize field.
     */
    public int getPageSize() {
        return this.itemCount;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Returns the pageSize field set by setPageSize; the total field is written only by copyFrom.
     */
    public int getTotal() {
        return this.pageSize;
    }

    public String getLabel() {
        return this.label;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
