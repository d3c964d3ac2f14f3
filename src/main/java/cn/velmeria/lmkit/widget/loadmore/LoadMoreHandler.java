package cn.velmeria.lmkit.widget.loadmore;

public interface LoadMoreHandler {

    /**
     * Loads the next page; the delegate's loadMoreFinish must be called when it is done.
     */
    void onLoadMore(LoadMoreDelegate delegate);
}
