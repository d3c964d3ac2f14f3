/*
 * Base for list and grid load-more delegates. It becomes the list's scroll listener and forwards
 * every event to an optional outer listener. A scroll by the user that reaches the last row, or a
 * tap on the default footer, calls the handler once. Further loads are blocked until the handler
 * reports back through loadMoreFinish. The flags mLoading, mHasMore and mEmptyResult decide what
 * the footer shows. Subclasses supply only how a footer is attached to their view type.
 */
package cn.velmeria.lmkit.widget.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Watches a list's scrolling and asks the handler for the next page when the user reaches the end,
 * with a footer that shows loading and end states. A tap on the footer loads the next page.
 */
public abstract class LoadMoreDelegateBase implements LoadMoreDelegate, AbsListView.OnScrollListener {

    protected final AbsListView mListView;

    private LoadMoreHandler mHandler;
    private AbsListView.OnScrollListener mOnScrollListener;
    private View mFooterView;

    private boolean mEnable = true;
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mEmptyResult;
    /**
     * Set by the first non-idle scroll state and never cleared afterwards. It keeps the first
     * layout of a short list from loading on its own.
     */
    private boolean mUserScrolled;

    protected LoadMoreDelegateBase(AbsListView listView) {
        mListView = listView;
        // The delegate takes the list's only scroll listener slot, so other listeners must be
        // passed to setOnScrollListener on the delegate.
        mListView.setOnScrollListener(this);
    }

    protected abstract void addFooterView(View footer);

    protected abstract void removeFooterView(View footer);

    public void useDefaultFooter(Context context) {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(context);
        // A tap after the end of data does nothing. A tap while a load is running is stopped in
        // performLoadMore.
        footer.setOnClickListener(v -> {
            if (mHasMore) {
                performLoadMore();
            }
        });
        setFooterView(footer);
    }

    public void setFooterView(View footer) {
        // The old footer is detached before the new one is stored, so replacing a footer never
        // leaves both attached.
        if (mFooterView != null) {
            removeFooterView(mFooterView);
        }
        mFooterView = footer;
        // While load-more is disabled, the footer is stored but not attached.
        // setLoadMoreEnabled(true) attaches it later.
        if (mFooterView != null && mEnable) {
            addFooterView(mFooterView);
        }
        updateFooter();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        // Repeated calls with the same value return early, so the footer is never added or removed
        // twice.
        if (mEnable == enable) {
            return;
        }
        mEnable = enable;
        if (mFooterView != null) {
            if (enable) {
                addFooterView(mFooterView);
            } else {
                removeFooterView(mFooterView);
            }
        }
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mEmptyResult = emptyResult;
        mHasMore = hasMore;
        updateFooter();
    }

    private void performLoadMore() {
        // mLoading stays true from here until loadMoreFinish, so scroll events during a load do
        // not call the handler again.
        if (!mEnable || mLoading || mHandler == null) {
            return;
        }
        mLoading = true;
        // The footer switches to loading before the handler runs, so a handler that finishes at
        // once still ends in the right state.
        updateFooter();
        mHandler.onLoadMore(this);
    }

    private void updateFooter() {
        // Only the default footer is updated. A custom footer view receives no state changes from
        // this class.
        if (mFooterView instanceof LoadMoreDefaultFooterView) {
            LoadMoreDefaultFooterView footer = (LoadMoreDefaultFooterView) mFooterView;
            if (mLoading) {
                footer.onLoading();
            } else if (!mHasMore && !mEmptyResult) {
                footer.onLoadFinish();
            } else {
                footer.onWaitToLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            mUserScrolled = true;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        Adapter adapter = view.getAdapter();
        boolean hasItems = adapter != null && !adapter.isEmpty();
        // Only a scroll by the user that shows the last row asks for more, not the first layout.
        if (mUserScrolled && hasItems && mHasMore
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            performLoadMore();
        }
    }
}
