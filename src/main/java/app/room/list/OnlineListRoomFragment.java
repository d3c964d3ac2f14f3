/*
 * Provides the list form of an online room list. Its factory matches the grid fragment's, its
 * adapter also receives the loader id, and it uses a plain pull-to-refresh list view with no
 * custom divider.
 */
package app.room.list;

import android.os.Bundle;

import chatroom.core.model.Room;
import chatroom.roomlist.adapter.OnlineListRoomAdapter;

import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

import common.ui.BaseListAdapter;

public class OnlineListRoomFragment extends RoomListBaseUI {

    public static OnlineListRoomFragment newInstance(int loaderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", loaderId);
        OnlineListRoomFragment fragment = new OnlineListRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseListAdapter<Room> createAdapter() {
        // The adapter gets the loader id from the base class as well as the context.
        return new OnlineListRoomAdapter(getContext(),getLoaderIdForSubclass());
    }

    @Override
    protected IPullToRefreshLayout createPtrLayout() {
        return new PtrWithListView(getContext());
    }

    @Override
    protected void stopLoading() {

    }

}
