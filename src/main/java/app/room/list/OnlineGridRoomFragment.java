/*
 * Provides the grid form of an online room list by filling in the base class's hooks. It has a
 * factory that stores the loader id in the fragment's arguments, an adapter that lays rooms out in
 * a grid, and a pull-to-refresh list view with the room-grid divider. stopLoading is left empty.
 */
package app.room.list;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import chatroom.core.model.Room;
import chatroom.roomlist.adapter.OnlineGridRoomAdapter;

import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.ui.BaseListAdapter;

public class OnlineGridRoomFragment extends RoomListBaseUI {


    /**
     * The loader id goes into the arguments under "extra_loader_id", which Android keeps when it
     * re-creates the fragment.
     */
    public static OnlineGridRoomFragment newInstance(int loaderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", loaderId);
        OnlineGridRoomFragment fragment = new OnlineGridRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseListAdapter<Room> createAdapter() {
        return new OnlineGridRoomAdapter(getContext());
    }

    @Override
    protected IPullToRefreshLayout createPtrLayout() {
        // The view is built with the activity, while the divider drawable is loaded through the
        // application context.
        PtrWithListView ptrWithListView = new PtrWithListView(getActivity());
        Drawable drawable = ContextCompat.getDrawable(AppState.getApplication(), R.drawable.divider_room_grid_list);
        ptrWithListView.getListView().setDivider(drawable);
        return ptrWithListView;
    }

    @Override
    protected void stopLoading() {

    }


}
