/*
 * Pull-to-refresh list of recommended rooms. A RecommendRoomListLoader fills a cache that is
 * copied into an OnlineListRoomAdapter. Refreshes start from onInitData, onResume, pull-to-refresh
 * and several registered messages, and further pages load through onLoadMore. Both paths skip the
 * request while RoomListManager reports list 1 is already refreshing. Result messages then call
 * updateRoomList to redraw from the cache, and tapping a row joins that room.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import app.room.list.manager.RoomListManager;
import app.chatroom.roomlist.RecommendRoomListLoader;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.adapter.OnlineListRoomAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

/**
 * 推荐房间列表
 */
public class RecommendRoomListUI extends BaseActivity2 implements AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Registered in onCreate and dispatched in handleMessage; an id added here also needs a case
     * there to have any effect.
     */
    private int[] registeredMessages = new int[] { 40120033, 40120059, 40120017, 40120039, 40120003, 40020001 };

    private PtrWithListView listView;
    private OnlineListRoomAdapter roomAdapter;
    private RecommendRoomListLoader roomManager;

    /**
     * Unlike refreshRoomList, this shows the network-unavailable notice before giving up. It
     * passes false where refreshRoomList passes true.
     */
    private void loadMoreRooms() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (RoomListManager.isRefreshing(1)) {
            return;
        }
        roomManager.loadData(false, false);
    }

    private void refreshRoomList(boolean isCache) {
        // Skips silently when no user id is set (0 or less) or there is no connection.
        if (MasterManager.getMasterId() <= 0 || NetworkHelper.isConnected(this) == false) {
            return;
        }

        if (RoomListManager.isRefreshing(1)) {
            return;
        }

        roomManager.loadData(true, isCache);
    }

    /**
     * Replaces the adapter contents wholesale with the loader cache, then tells the list whether
     * it is empty and whether list 1 has reached its end.
     */
    private void updateRoomList() {
        roomAdapter.getItems().clear();
        roomAdapter.getItems().addAll(roomManager.getCache().getItems());
        roomAdapter.notifyDataSetChanged();
        listView.onRefreshComplete(roomAdapter.isEmpty(), RoomListManager.isDataEnd(1));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120017: {
                // obj carries a Boolean success flag. A failure shows a toast, but the list is
                // still redrawn from whatever the cache holds.
                if (!(Boolean) msg.obj) {
                    showToast(R.string.chat_room_get_room_list_failed);
                }
                updateRoomList();
                break;
            }
            case 40120033: {
                // 延迟一定时间后再请求数据
                getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshRoomList(true);
                    }
                }, 5000);
                break;
            }
            case 40120059:
                updateRoomList();
                break;
            case 40120039: {
                refreshRoomList(true);
                break;
            }
            case 40120003: {
                // Refreshes only when arg2 matches the current user's id.
                if (msg.arg2 == MasterManager.getMasterId()) {
                    refreshRoomList(true);
                }
                break;
            }
            case 40020001: {
                // Refreshes only when arg1 is 0.
                if (msg.arg1 == 0) {
                    refreshRoomList(true);
                }
                break;
            }
        }
        // Returns false for every message, including handled ones.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recommend_room_list);
        registerMessages(registeredMessages);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    protected void onInitData() {
        // The adapter and loader must exist before updateRoomList reads them. listView must
        // already have been found in onInitView.
        roomAdapter = new OnlineListRoomAdapter(this);
        listView.getListView().setAdapter(roomAdapter);
        roomManager = new RecommendRoomListLoader();
        updateRoomList();
        refreshRoomList(true);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.chat_room_recommend_room);
        listView = findViewById(R.id.room_ptr_list_view);
        listView.setEmptyText(R.string.chat_room_recommend_room_list_no_rooms);
        listView.getListView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored; otherwise the room is joined with the value 3.
        Room room = (Room) parent.getAdapter().getItem(position);
        if (room != null) {
            RoomJoinHelper.joinRoomChecked(this, new JoinRoom(room, 3));
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate sender) {
        // Stops paging once RoomListManager reports that list 1 has no more data.
        if (RoomListManager.isDataEnd(1)) {
            return;
        }
        loadMoreRooms();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // When no refresh can start, the pull indicator is still ended, posted to the handler so
        // it runs after this callback returns.
        if (showNetworkUnavailableIfNeed() || RoomListManager.isRefreshing(1)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete(roomAdapter.isEmpty());
                }
            });
            return;
        }
        refreshRoomList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for a refresh, including the first one right after onInitData; the
        // isRefreshing check stops the two from overlapping.
        refreshRoomList(true);
    }
}
