/*
 * List form of RoomListBaseUI: it supplies a PtrWithListView refresh layout and a RoomListAdapter
 * built for the loader id, and does nothing when asked to stop auto refresh.
 */
package chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.adapter.RoomListAdapter;

import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

import common.ui.ItemListAdapter;

public class RoomPtrListUI extends RoomListBaseUI {

    @Override
    protected IPullToRefreshLayout createRefreshLayout() {
        return new PtrWithListView(getActivity());
    }

    @Override
    protected void stopAutoRefresh() {

    }

    @Override
    protected ItemListAdapter<Room> createRoomAdapter() {
        return new RoomListAdapter(getContext(), getLoaderId());
    }
}
