package cn.velmeria.lmkit.widget.loadmore;

/**
 * Load-more state of a list, handed to the handler that loads the next page.
 */
public interface LoadMoreDelegate {

    /**
     * Ends the running load: emptyResult (the answer had no rows; the list's empty or error view
     * tells it) leaves the footer blank, hasMore false shows the end of the list.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void setLoadMoreEnabled(boolean enable);

    boolean isEnable();
}
