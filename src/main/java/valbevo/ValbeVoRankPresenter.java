/*
 * Drives the rank screen's ViewPager: it gives the pager a PageAdapter over three empty tab ids
 * and moves the header tab to follow the user's swipes. setCurrentPage is the other direction,
 * used by ValbeVoRankUI when a header tab is clicked.
 */
package valbevo;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.ui.PageAdapter;

import java.util.Arrays;

public class ValbeVoRankPresenter extends BaseViewController<ValbeVoRankUI> {

    private ViewPager pager;

    public ValbeVoRankPresenter(ValbeVoRankUI view) {
        super(view);

        pager = (ViewPager) findView(R.id.draw_guess_rank_viewpager);
        // The pager shows three pages, matching the three tab titles in ValbeVoRankUI.
        String[] tabIds = {
                "",
                "",
                ""
        };
        pager.setAdapter(new PageAdapter(getFragmentManager(), new ValbeVoRankPagerAdapter(Arrays.asList(tabIds))));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the user swipes, the header tab follows. Tab clicks move the pager through
                // ValbeVoRankUI.onHeaderTabClick, which calls setCurrentPage.
                getHeader2().selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setCurrentPage(int index) {
        pager.setCurrentItem(index);
    }
}
