/*
 * Builds the three spread-gift pages by position and remembers each created page through a weak
 * reference. This lets server results reach the right page without keeping pages alive. Pages 0
 * and 1 receive the from type and room id as arguments, while page 2 gets none. setFromType and
 * setRoomId only affect pages created after they are called.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class SpreadGiftPagerAdapter extends BaseFragmentAdapter {
    private int roomId;
    private int fromType;
    /**
     * Maps each page position to a weak reference of the page created there; the entry is replaced
     * when that position is created again.
     */
    private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    public SpreadGiftPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment childFragment = null;
        switch (position) {
            case 0:
                Bundle args = new Bundle();
                args.putInt("extra_from", fromType);
                args.putInt("extra_room_id", roomId);
                childFragment = new SpreadGiftRandomFragment();
                childFragment.setArguments(args);
                break;
            case 1:
                args = new Bundle();
                args.putInt("extra_from", fromType);
                args.putInt("extra_room_id", roomId);
                childFragment = new DistributeGiftFragment();
                childFragment.setArguments(args);
                break;
            case 2:
                childFragment = new SpreadGiftCommandFragment();
                break;
            default:
                break;
        }
        if (childFragment != null) {
            fragmentRefs.put(position, new WeakReference<>(childFragment));
        }

        return childFragment;
    }

    /**
     * Forwards a result code to the page at itemIndex. It does nothing if that page was never
     * created, has been collected, or does not implement GiftResultListener.
     */
    public void dispatchResult(int itemIndex, int result) {
        WeakReference<Fragment> fragmentRef = fragmentRefs.get(itemIndex);
        if (fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null && fragment instanceof GiftResultListener) {
                ((GiftResultListener)fragment).onDistributeResult(result);
            }
        }
    }

    public void setFromType(int type){
        this.fromType = type;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
