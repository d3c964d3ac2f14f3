/*
 * Pager adapter that adds a page title for each position, read from a list parallel to the page
 * views.
 */
package chatroom.expression.adapter;

import android.view.View;

import java.util.List;

/**
 * 带文字title的viewPager
 */

public final class TitledViewPagerAdapter<V extends View> extends ViewPagerAdapter<V> {
    private final List<String> titles;

    public TitledViewPagerAdapter(List<? extends V> dataList, List<String> titles) {
        super((List<V>) dataList);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every page index.
        return titles.get(position);
    }
}
