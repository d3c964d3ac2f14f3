/*
 * Drives the rank screen's outer pager. On construction it installs a PageAdapter over
 * WerewolfRankPagerAdapter with three empty titles, and it mirrors each newly selected page onto
 * the header tab through getHeader2. selectPage moves the pager; when the page changes,
 * onPageSelected keeps the tab in step.
 */
package werewolf.rank;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.PageAdapter;
import common.ui.BaseViewController;

import java.util.Arrays;

class WerewolfRankPresenter extends BaseViewController<WerewolfRankUI> {

    private ViewPager viewPager;

    WerewolfRankPresenter(WerewolfRankUI view) {
        super(view);
        viewPager = (ViewPager) findView(R.id.werewolf_rank_viewpager);
        // The three empty titles match the adapter's three positions; the visible tab names come
        // from the activity header.
        viewPager.setAdapter(new PageAdapter(getFragmentManager(), new WerewolfRankPagerAdapter(Arrays.asList("", "", ""))));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                getHeader2().setSelectedTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }
}
