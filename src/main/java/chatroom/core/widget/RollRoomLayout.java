/*
 * Hosts a room pager that scrolls endlessly by keeping a buffer page at each end and jumping over
 * it once scrolling settles. It tells the adapter about idle, shown and drag events. It moves one
 * page when the adapter asks, and joins a tapped room through RoomJoinHelper. The settled index is
 * stored in a static field shared by every instance.
 */
package chatroom.core.widget;


import cn.velmeria.pengpeng.R;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;

import chatroom.core.adapter.RollRoomPagerAdapter;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;

import common.ui.BaseActivity;
import common.widget.VelocityViewPager;

public class RollRoomLayout extends LinearLayout implements ViewPager.OnPageChangeListener, RollRoomPagerAdapter.OnRollListener {
	//无限滚动 增加 2 页进行缓冲
	private static int currentPageIndex = 1;
	private VelocityViewPager pager;
	private RollRoomPagerAdapter pageradapter;

	@Override
	public void onPageScrolled(int position, float positionOffset,
	                           int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * When idle (state 0), a buffer page is swapped for its twin without animation. With 5 pages,
	 * landing on 4 jumps to 1 and landing on 0 jumps to 3. onPageIdle gets the page landed on,
	 * onPageShown the page after the jump; state 1 means a drag began.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) {
			pageradapter.onPageIdle(pager.getCurrentItem());
			if (pager.getCurrentItem() == pageradapter.getCount() - 1) {
				// 滑到末尾缓冲页时跳回第一页
				pager.setCurrentItem(1, false);
			}
			if (pager.getCurrentItem() == 0) {
				// 滑到开头缓冲页时跳到最后一页
				pager.setCurrentItem(pageradapter.getCount() - 2, false);
			}
			pageradapter.onPageShown(pager.getCurrentItem());
			currentPageIndex = pager.getCurrentItem();
		} else if (state == 1) {
			pageradapter.onDragStarted();
		}

	}

	@Override
	public void onNextPage() {
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	@Override
	public void onRoomClick(Room itemData) {
		if (itemData != null) {
			final JoinRoom callRequest = new JoinRoom(itemData, 8);
			// The view's context must be a BaseActivity for the join call.
			RoomJoinHelper.joinRoomChecked((BaseActivity) getContext(), callRequest);
		}
	}

	protected RollRoomLayout() {
		super(null);
	}

}
