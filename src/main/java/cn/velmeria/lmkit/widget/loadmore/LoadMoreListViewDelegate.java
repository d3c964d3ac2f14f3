/*
 * Load-more delegate for a ListView, attaching the footer with the list's footer methods.
 */
package cn.velmeria.lmkit.widget.loadmore;

import android.view.View;
import android.widget.ListView;

public class LoadMoreListViewDelegate extends LoadMoreDelegateBase {

    public LoadMoreListViewDelegate(ListView listView) {
        super(listView);
    }

    @Override
    protected void addFooterView(View footer) {
        ((ListView) mListView).addFooterView(footer);
    }

    @Override
    protected void removeFooterView(View footer) {
        ((ListView) mListView).removeFooterView(footer);
    }
}
