/*
 * Load-more delegate for the kit's grid with header and footer support; footers go through that
 * grid's own add and remove calls.
 */
package cn.velmeria.lmkit.widget.loadmore;

import android.view.View;

import cn.velmeria.lmkit.widget.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewDelegate extends LoadMoreDelegateBase {

    public LoadMoreGridViewDelegate(GridViewWithHeaderAndFooter gridView) {
        super(gridView);
    }

    /**
     * The cast holds because the only constructor accepts that grid type.
     */
    @Override
    protected void addFooterView(View footer) {
        ((GridViewWithHeaderAndFooter) mListView).addFooterView(footer);
    }

    @Override
    protected void removeFooterView(View footer) {
        ((GridViewWithHeaderAndFooter) mListView).removeFooterView(footer);
    }
}
