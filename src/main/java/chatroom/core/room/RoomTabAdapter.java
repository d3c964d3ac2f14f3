/*
 * Supplies the fragments for the room tab pager: position 1 gets a LikeListFragment and every
 * other position, 0 included, gets an AudienceListFragment.
 */
package chatroom.core.room;

import androidx.fragment.app.Fragment;

import chatroom.core.AudienceListFragment;
import chatroom.core.LikeListFragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public final class RoomTabAdapter extends BaseFragmentAdapter {
    public RoomTabAdapter(List<String> tabStringList) {
        super(tabStringList);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new LikeListFragment();
            case 0:
            default:
                return new AudienceListFragment();
        }
    }
}
