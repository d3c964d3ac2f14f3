/*
 * Grid form of RoomListBaseUI: it supplies a PtrWithListView refresh layout and a RoomGridAdapter
 * built for the loader id, and does nothing when asked to stop auto refresh.
 */
package chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.roomlist.adapter.RoomGridAdapter;

import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

import common.ui.ItemListAdapter;

public class RoomPtrGridUI extends RoomListBaseUI {

    @Override
    protected IPullToRefreshLayout createRefreshLayout() {
        return new PtrWithListView(getActivity());
    }

    @Override
    protected void stopAutoRefresh() {

    }

    @Override
    protected ItemListAdapter<Room> createRoomAdapter() {
        return new RoomGridAdapter(getContext(), getLoaderId());
    }
}
