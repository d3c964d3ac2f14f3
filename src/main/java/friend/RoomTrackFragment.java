/*
 * Track list of type 0 whose rows open RoomOfflineInfoUI for each record's source id, passing this
 * class.
 */
package friend;

import chatroom.core.RoomOfflineInfoUI;

import common.ui.BaseListAdapter;

import friend.adapter.ChatRoomListAdapter;
import friend.model.TrackInfo;

import java.util.ArrayList;

public class RoomTrackFragment extends TrackBaseFragment {
    @Override
    protected BaseListAdapter createAdapter() {
        // Must be set here, as the base onCreate reads trackType right after createAdapter
        // returns.
        trackType = 0;
        return new ChatRoomListAdapter(getActivity(), new ArrayList<TrackInfo>());
    }

    @Override
    protected void onTrackItemClick(TrackInfo trackInfo) {
        RoomOfflineInfoUI.startActivityWithClass(getActivity(), trackInfo.getSrcId(), RoomTrackFragment.class);
    }
}
