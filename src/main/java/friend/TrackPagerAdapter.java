/*
 * Creates the three track pages by position and keeps weak references to them keyed by that
 * position. Each position equals the trackType its fragment sets (0 room, 1 friend, 2 moment), so
 * clearTrack is called with a track type. The weak references do not keep a fragment alive.
 */
package friend;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;
import common.ui.BaseListAdapter;

import friend.model.TrackInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackPagerAdapter extends BaseFragmentAdapter {

    private SparseArray<WeakReference<TrackBaseFragment>> fragmentRefs = new SparseArray<>();

    public TrackPagerAdapter(List<String> tabList) {
        super(tabList);
    }

    @Override
    public Fragment createFragment(int position) {
        TrackBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RoomTrackFragment();
                fragmentRefs.put(0, new WeakReference(fragment));
                break;
            case 1:
                fragment = new FriendTrackFragment();
                fragmentRefs.put(1, new WeakReference(fragment));
                break;
            case 2:
                fragment = new MomentTrackFragment();
                fragmentRefs.put(2, new WeakReference(fragment));
                break;
        }
        // Any position outside 0 to 2 returns null.
        return fragment;
    }

    public void clearTrack(int trackType) {
        WeakReference<TrackBaseFragment> ref = fragmentRefs.get(trackType);
        // Nothing happens when the page was never created or has been collected; otherwise its
        // rows are emptied without a reload.
        if (ref != null && ref.get() != null) {
            BaseListAdapter<TrackInfo> adapter = ref.get().getAdapter();
            if (adapter != null) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
