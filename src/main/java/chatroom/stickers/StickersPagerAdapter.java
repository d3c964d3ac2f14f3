/*
 * Supplies the pager's two pages: position 0 is the sticker grid and position 1 the beauty panel.
 * Both are created with the entry source last passed to setFrom, and any other position yields
 * null.
 */
package chatroom.stickers;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class StickersPagerAdapter extends BaseFragmentAdapter {

    /**
     * Starts at 0, not -1, and fragments copy it when created, so setFrom must come before the
     * pager builds them.
     */
    private int from;

    public StickersPagerAdapter(List<String> tabs) {
        super(tabs);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = StickersFragment.newInstance(from);
                break;
            case 1:
                fragment = BeautyFragment.newInstance(from);
                break;
        }
        return fragment;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
