/*
 * Pager adapter with one page per entry in listTypes. Type 1 creates MusicLatestShareFragment,
 * which treats any non-zero type as the shared playlist; every other type creates
 * MusicHotShareFragment. Titles are read at the same position, so titles must hold at least as
 * many entries as listTypes.
 */
package chatroom.music.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import chatroom.music.MusicHotShareFragment;
import chatroom.music.MusicLatestShareFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MusicListPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Integer> listTypes;
    private final List<String> titles;

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        int type = (Integer)listTypes.get(position);
        // For example, listTypes [0, 1] give a hot-share page for type 0 and a latest-share page
        // for type 1.
        return type == 1 ? (Fragment) MusicLatestShareFragment.factory.newInstance(type) : MusicHotShareFragment.Companion.newInstance(type);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)titles.get(position);
    }

    public MusicListPagerAdapter(FragmentManager fragmentManager, List<Integer> listTypes, List<String> titles) {
        // Behavior 1 in FragmentStatePagerAdapter lets only the current page's fragment reach the
        // resumed state.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(listTypes, "listTypes");
        Intrinsics.checkNotNullParameter(titles, "titles");

        this.listTypes = listTypes;
        this.titles = titles;
    }

}
