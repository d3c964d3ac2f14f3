package cn.velmeria.lmkit.widget.loadmore;

/**
 * Load-more state of a list, handed to the handler that loads the next page.
 */
public interface LoadMoreDelegate {

    /**
     * Ends the running load: error shows the retry state, hasMore false shows the end of the list.
     */
    void loadMoreFinish(boolean error, boolean hasMore);

    void setLoadMoreEnabled(boolean enable);

    boolean isEnable();
}
