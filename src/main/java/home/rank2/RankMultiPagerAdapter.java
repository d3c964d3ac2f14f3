package home.rank2;

import androidx.fragment.app.Fragment;

import chatroom.roomrank.RankTabsFragment;

import common.adapter.BaseFragmentAdapter;

import couple.RankRoomFragment;
import couple.memo.CoupleListRegistry;

import java.util.List;

import renlalia.RenlaliaRankFragment;

public class RankMultiPagerAdapter extends BaseFragmentAdapter {

    /**
     * ids and roomIds hold the same values but go to different fragments; altIds is used for page
     * 1.
     */
    private final int[] ids = new int[]{1, 2, 3, 4};
    private final int[] altIds = new int[]{5, 6, 7, 8};
    private final int[] roomIds = new int[]{1, 2, 3, 4};

    public RankMultiPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        // Six pages, 0 to 5; any other position returns null, so the title list must match this
        // count.
        switch (position) {
            case 0: return RenlaliaRankFragment.newInstance();
            case 1: return renlalia.RankTabsFragment.newInstance(altIds);
            case 2: return renlalia.RankTabsFragment.newInstance(ids);
            case 3: return RankTabsFragment.newInstance(2, roomIds);
            case 4: return RankTabsFragment.newInstance(1, roomIds);
            case 5:
                // One loader a CP rank type, so the type 1 page gets its list (without them each
                // page gets a new loader of type 2, whose list reaches no page).
                CoupleListRegistry.initPageLists();
                return RankRoomFragment.newInstance(1);
            default: return null;
        }
    }
}
