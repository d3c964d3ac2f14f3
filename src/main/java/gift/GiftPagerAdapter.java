/*
 * Maps each pager position to the fragment for one gift tab. Positions 0 to 2 are GiftListFragment
 * for shops 1, 3 and 4, position 3 is a GiftLockerFragment with 5, position 4 is a PetGiftFragment
 * with the room id, and any other position gives null. The setters must run before the pager asks
 * for fragments, because each fragment is built with the values held at that moment.
 */
package gift;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import gift.model.GiftSource;

import java.util.List;

/**
 * @desc: 送礼对话框适配器
 **/
public class GiftPagerAdapter extends BaseFragmentAdapter {

    private GiftSource source;
    /**
     * Read only for the pet tab at position 4; when never set it stays 0.
     */
    private long roomId;
    private int userId;

    public GiftPagerAdapter(List<String> pageTitles) {
        super(pageTitles);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0: {
                fragment = GiftListFragment.newInstance(userId, 1, source);
                break;
            }
            case 1: {
                fragment = GiftListFragment.newInstance(userId, 3, source);
                break;
            }
            case 2: {
                fragment = GiftListFragment.newInstance(userId, 4, source);
                break;
            }
            case 3: {
                fragment = GiftLockerFragment.newInstance(userId, 5, source);
                break;
            }
            case 4: {
                fragment = PetGiftFragment.newInstance(userId, roomId, source);
                break;
            }
            default:
                break;

        }
        return fragment;
    }

    public void setSource(GiftSource source) {
        this.source = source;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
