/*
 * An activity that shows four rank pages in a ViewPager and keeps them in step with the header
 * tabs. A tab click selects that tab and moves the pager, and a page swipe selects the matching
 * tab. onInitView builds the header, the four tab titles with their margins, and the pager with
 * its adapter. onHeaderTabClick uses viewPager, so onInitView must set it first.
 */
package call.discover;

import android.os.Bundle;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.ui.PageAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 排行页
 *
 */
public class RankUI extends BaseActivity2 {
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_rank);
	}

	@Override
	public void onHeaderTabClick(int index) {
		getHeader().selectTab(index);
		viewPager.setCurrentItem(index);
	}
	@Override
	protected void onInitView() {
		initHeader(HeaderMode.ICON, HeaderMode.TAB, HeaderMode.NONE);
		// The margin arrays hold one value per tab, in tab order: only tabs 0 and 2 get a 6dp left
		// margin, and only tab 0 gets a 20dp top margin.
		int[] marginLeft = { ViewHelper.dp2px(getContext(), 6f), 0, ViewHelper.dp2px(getContext(), 6f), 0 };
		int[] marginTop = { ViewHelper.dp2px(getContext(), 20f), 0, 0, 0 };
		initHeaderTab(new String[]{getString(R.string.renlalia_wealth_rank37), getString(R.string.renlalia_charm_rank37),
				getString(R.string.chat_room_consume_room_rank_title),getString(R.string.chat_room_like_room_rank_title)}, marginLeft, marginTop);
		getHeader().selectTab(0);
		viewPager = (ViewPager) $(R.id.renlalia_viewpager);
		// Four placeholder strings give four items, matching the four tabs and the four cases
		// handled in RankPagerAdapter.
		List<String> list = Arrays.asList("", "", "", "");
		RankPagerAdapter rankPagerAdapter = new RankPagerAdapter(list);
		PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), rankPagerAdapter);
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only the header is updated here, since the pager has already moved to this page.
				getHeader().selectTab(position);
			}
		});
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// No message is handled by this screen.
		return false;
	}
}
