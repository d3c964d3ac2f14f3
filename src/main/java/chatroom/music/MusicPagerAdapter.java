/*
 * Supplies the music pages by position: 0 is the choose fragment, 1 is the shared-music fragment.
 */
package chatroom.music;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class MusicPagerAdapter extends BaseFragmentAdapter {
    public MusicPagerAdapter(@Nullable List<String> items) {
        super(items);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return MusicChooseFragment.create();
            case 1:
                return MusicShareFragment.newFragment();
            default:
                // Any other position returns null, so only these two pages can be created.
                return null;
        }
    }
}
