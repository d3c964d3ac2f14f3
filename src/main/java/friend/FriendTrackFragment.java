/*
 * Track list of type 1 whose rows open the friend home of each record's source id.
 */
package friend;

import common.ui.BaseListAdapter;

import friend.adapter.ChatRoomListAdapter;
import friend.model.TrackInfo;

import java.util.ArrayList;

public class FriendTrackFragment extends TrackBaseFragment {

    @Override
    protected BaseListAdapter createAdapter() {
        // Set here because the base onCreate reads trackType right after createAdapter returns.
        trackType = 1;
        return new ChatRoomListAdapter(getActivity(), new ArrayList<TrackInfo>());
    }

    @Override
    protected void onTrackItemClick(TrackInfo trackInfo) {
        // Opens with from 25, card source 2 and the activity's class name; a detached fragment
        // does nothing.
        if (trackInfo != null && getActivity() != null)
            FriendHomeUI.openFriendHomeFrom(getActivity(), trackInfo.getSrcId(), 25, 2, getActivity().getClass().getSimpleName());
    }
}
