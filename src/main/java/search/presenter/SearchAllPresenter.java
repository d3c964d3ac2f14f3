/*
 * Drives the top-level search tabs for users, rooms and groups. initTabs builds the three
 * fragments and the pager. After that, every page change posts 40330005 with the new position and
 * records a statistics type for it. Any change of scroll state hides the soft keyboard.
 */
package search.presenter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import search.SearchAllFragment;
import search.SearchGroupFragment;
import search.SearchRoomFragment;
import search.SearchUserFragment;
import search.data.SearchRecordManager;
import search.adapter.SearchTabAdapter;

/**
 * 全部搜索主页面Presenter
 *
 */
public class SearchAllPresenter extends Presenter<SearchAllFragment> {

	private List<Fragment> fragments;
	private final String[] tabTitles = new String[]{"用户", "房间", "群组"};
	
	private YwTabLayout tabLayout = (YwTabLayout) findView(R.id.search_pager_indicator);
	private ViewPager viewPager = (ViewPager) findView(R.id.search_view_pager);
	private SearchTabAdapter pagerAdapter;

	public SearchAllPresenter(SearchAllFragment ui) {
		super(ui);
		
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				MessageProxy.sendMessage(40330005, position);
				reportTabStatistics(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// This fires on drag, settle and idle changes, so the keyboard closes as soon as a
				// swipe starts.
				ActivityHelper.hideSoftInput(getContainer().getActivity());
			}
		});
	}
	
	public void initTabs(int index) {
		fragments = new ArrayList<>();
		fragments.add(SearchUserFragment.newInstance());
		fragments.add(SearchRoomFragment.newInstance());
		fragments.add(SearchGroupFragment.newInstance());

		pagerAdapter = new SearchTabAdapter(getContainer().getChildFragmentManager(), fragments, Arrays.asList(tabTitles));
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(index);
		tabLayout.setupWithViewPager(viewPager);

		// After setAdapter, page 0 is already current, so there is no page change to fire
		// onPageSelected; the first tab is reported here instead.
		if (index == 0) {
			reportTabStatistics(index);
		}
	}

	/**
	 * Maps a tab position to a statistics type: 0 gives 10, 1 gives 11, 2 gives 12, and any other
	 * position falls back to 10.
	 */
	private void reportTabStatistics(int tabIndex) {
		int type;
		switch (tabIndex) {
			case 0:
				type = 10;
				break;
			case 1:
				type = 11;
				break;
			case 2:
				type = 12;
				break;
			default:
				type = 10;
		}
		SearchRecordManager.recordStatistics(type);
		AppLogger.d("search tab change statistics type " + type);
	}
}
