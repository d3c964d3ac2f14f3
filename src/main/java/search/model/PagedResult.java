/*
 * Holds one page of a paged search: a live item list plus paging metadata (total, cursor, last id,
 * end flag, load type, sequence id, tag name, page index) that is filled in through setters. The
 * cursor starts at "0" and the text fields start at "", so unset strings read as non-null.
 */
package search.model;

import java.util.ArrayList;
import java.util.List;

public class PagedResult<T> {
    /**
     * Created once and final. getItems returns this same list, so callers fill or clear it in
     * place rather than replacing it.
     */
    private final List<T> items = new ArrayList<>();

    private int total;
    private String cursor = "0";
    private int loadType;
    private boolean end;
    private String lastId = "";
    /**
     * Echo of the request's sequence id (the loader id), which keys the waiting transaction.
     */
    private int seqId;
    private String tagName = "";
    private int pageIndex;

    public PagedResult() {

    }

    public List<T> getItems() {
        return items;
    }

    public String getLastId() {
        return lastId;
    }

    public String getCursor() {
        return cursor;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isEnd() {
        return end;
    }

    /**
     * Only load type 1 counts as a refresh. The default 0, and any other value, reads as not a
     * refresh.
     */
    public boolean isRefreshLoad() {
        return loadType == 1;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Sets only the total; every other field keeps its default.
     */
    public PagedResult(int total) {
        this.total = total;
    }
}
