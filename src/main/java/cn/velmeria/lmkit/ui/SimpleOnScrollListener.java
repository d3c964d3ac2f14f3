package cn.velmeria.lmkit.ui;

import android.widget.AbsListView;

/**
 * AbsListView.OnScrollListener with no-op callbacks, so a listener overrides only the ones it
 * needs.
 */
public class SimpleOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
