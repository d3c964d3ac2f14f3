package cn.velmeria.lmkit.widget.ultraptr;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;

/**
 * Callbacks of a pull-to-refresh list: pull down to refresh, reach the end to load more.
 */
public interface OnRefreshListener {

    void onPullToRefresh(PtrFrameLayout frame);

    void onLoadMore(LoadMoreDelegate delegate);
}
