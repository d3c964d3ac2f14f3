package cn.velmeria.lmkit.widget.ultraptr;

import android.view.View;

/**
 * A list or grid wrapped with pull-to-refresh, load-more and empty/error states.
 */
public interface IPullToRefreshLayout {

    void onRefreshComplete(boolean isEmpty, boolean hasMore);

    void onRefreshCompleteError(boolean isError, boolean noMore);

    void setOnRefreshListener(OnRefreshListener listener);

    void setPullToRefreshEnabled(boolean enable);

    View getRefreshableView();

    PtrFrameLayout getPtrFrame();

    void autoRefresh();

    /**
     * The layout itself, to add to a parent.
     */
    View getLayout();
}
