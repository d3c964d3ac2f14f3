/*
 * Builds the fragment for each of four rank pages. Positions 0 and 1 use one rank-tab fragment
 * with the id sets 5–8 and 1–4, and positions 2 and 3 use the chat-room one with a leading 2 or 1.
 */
package call.discover;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

import renlalia.RankTabsFragment;

public class RankPagerAdapter extends BaseFragmentAdapter {
	private final int[] firstIds = {1, 2, 3, 4};
	private final int[] secondIds = {5, 6, 7, 8};
	private final int[] threeIds = {1, 2, 3, 4};
	public RankPagerAdapter(List<String> itmes) {
		super(itmes);
	}

	@Override
	public Fragment createFragment(int position) {
		switch (position) {
		case 0:
			return RankTabsFragment.newInstance(secondIds);
		case 1:
			return RankTabsFragment.newInstance(firstIds);
		case 2:
			return chatroom.roomrank.RankTabsFragment.newInstance(2, threeIds);
		case 3:
			return chatroom.roomrank.RankTabsFragment.newInstance(1, threeIds);
			// Any position outside 0–3 yields null.
			default:
				return null;
			
		}
	}
}
