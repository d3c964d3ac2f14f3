/*
 * Drives a four-page pager (user, room, group, moment) under a tab strip. setupTabs builds the
 * pages and jumps to the requested one. Each page selection broadcasts the position as message
 * 40330005 and removes a stored note from SearchHistoryManager for that tab's type. Any change in
 * scroll state hides the soft keyboard.
 */
package search.result;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.adapter.BannerAdapter;
import common.log.LogUtil;
import common.ui.BaseViewController;
import app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import search.SearchAllFragment;
import search.loader.SearchHistoryManager;
import search.pager.SearchCategoryPagerAdapter;

/**
 * 搜索四个分类
 */

public class SearchCategoryTabPage extends BaseViewController<SearchAllFragment> {
    /** 指示器 图标 */
    private YwTabLayout tabLayout;
    /** 展示view */
    private ViewPager viewPager;

    public SearchCategoryTabPage(SearchAllFragment controller) {
        super(controller);
        //pager指示器
        tabLayout = (YwTabLayout) findView(R.id.search_pager_indicator);
        //pager展示
        viewPager = (ViewPager) findView(R.id.search_view_pager);
        //设置viewPager 滚动监听事件
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // This runs on every scroll state change, so the keyboard closes as soon as a
                // swipe begins.
                ActivityHelper.hideSoftInput(getPresenter().getActivity());
            }

            @Override
            public void onPageSelected(int position) {
                MessageProxy.sendMessage(40330005, position);
                onTabSelected(position);
            }
        });
    }

    /** 选中 指定的pager分页 */
    public void setupTabs(int viewType) {
        List<String> titles = new ArrayList<>();
        titles.add(AppContextHolder.getApplication().getString(R.string.search_title_user));
        titles.add(AppContextHolder.getApplication().getString(R.string.search_title_room));
        titles.add(AppContextHolder.getApplication().getString(R.string.search_title_group));
        titles.add(AppContextHolder.getApplication().getString(R.string.search_title_moment));
        BannerAdapter pagerAdapter =new BannerAdapter(getPresenter().getChildFragmentManager(), new SearchCategoryPagerAdapter(titles));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(viewType);
        // The strip is bound after the adapter is set, so it picks up the four titles.
        tabLayout.setupWithViewPager(viewPager);
        // When viewType is 0 the pager is already on page 0, so no page-selected callback fires.
        // This call handles that tab directly, without sending 40330005.
        if (viewType == 0)
            onTabSelected(viewType);
    }

    private void onTabSelected(int position) {
        // Positions 0 to 3 map to types 10 to 13; for example, position 2 gives 12. Any other
        // position keeps the default of 10.
        int type = 10;
        switch (position) {
            case 0:
                type = 10;
                break;
            case 1:
                type = 11;
                break;
            case 2:
                type = 12;
                break;
            case 3:
                type = 13;
                break;
        }
        SearchHistoryManager.removeUserNote(type);
        LogUtil.log("search tab change statistics type " + type);
    }
}
