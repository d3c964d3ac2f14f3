/*
 * Shows the user's favorite chat rooms in a list, with online rooms ahead of offline ones.
 * onInitView fills the adapter from RoomListLoader's favorite cache, registers the message ids and
 * queues 40120050, and handleMessage rebuilds the list on that id through loadFavoriteList and the
 * comparator. Tapping a named room opens RoomOfflineInfoUI, and a long press (when connected) or
 * the adapter's options callback opens a dialog that sends ChatRoomRequest.operateRoom. The
 * waiting dialog shown by one option is dismissed when 40120053 or 40120055 arrives, which also
 * broadcasts 40120050 through MessageProxy so the list reloads.
 */
package chatroom.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.request.ChatRoomRequest;

import chatroom.core.adapter.RoomListAdapter;
import chatroom.core.model.RoomListResult;
import chatroom.core.model.Room;
import chatroom.roomlist.loader.RoomListLoader;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;
import common.widget.EmptyViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoriteListUI extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RoomListAdapter.OnItemOptionsListener {

    private RoomListAdapter adapter;
    private ListView listView;

    /**
     * registerMessages in onInitView subscribes to every id here, and handleMessage switches on
     * them.
     */
    private int[] messageIds = {
            40120050,
            40120053,
            40120055,
            40120059,
            40120049
    };

    // Online rooms first
    private Comparator<Room> favoriteComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            // The comparator is raw, so both arguments arrive as Object and are cast to Room
            // before comparing.
            return compareFavoriteFirst((Room) lhs, (Room) rhs);
        }

        // Returns -1 when only lhs is online, 1 when only rhs is, and 0 otherwise. Because
        // Collections.sort is stable, rooms with equal state keep loadFavoriteList's order: cache
        // A(on), B(off), C(on) gives input C, B, A and sorted output C, A, B.
        public int compareFavoriteFirst(Room lhs, Room rhs) {
            if (lhs.isOnline() && !rhs.isOnline()) {
                return -1;
            } else if (!lhs.isOnline() && rhs.isOnline()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // On either id the waiting dialog is dismissed, and the reload goes out through
            // MessageProxy as 40120050 instead of being run directly.
            case 40120053:
            case 40120055:
                dismissWaitingDialog();
                MessageProxy.sendEmptyMessage(40120050);
                break;
            case 40120050:
                // The list is rebuilt from the cache and sorted, then swapped into the adapter's
                // existing item list in place, so the ListView keeps the same adapter.
                List<Room> result = loadFavoriteList();
                Collections.sort(result, favoriteComparator);
                adapter.getItems().clear();
                adapter.getItems().addAll(result);
                adapter.notifyDataSetChanged();
                break;
            // These ids only redraw the current items without re-reading the cache.
            case 40120049:
            case 40120059:
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_favorite_list);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeader().getTitleView().setText(R.string.circle_my_like);
        adapter = new RoomListAdapter(this, 4);
        // The list is filled synchronously so it has content at once, and the 40120050 queued at
        // the end of this method rebuilds it again through handleMessage after onInitView returns.
        List<Room> result = loadFavoriteList();
        Collections.sort(result, favoriteComparator);
        adapter.getItems().addAll(result);

        listView = (ListView) findViewById(R.id.room_favorite_list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        adapter.setOnItemOptionsListener(this);
        View emptyView = EmptyViewUtil.createEmptyView(getContext(), R.string.chat_room_favorite_list_empty, AppSettings.getEmptyViewTheme());
        EmptyViewUtil.setEmptyView(listView, emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        registerMessages(messageIds);
        getHandler().sendEmptyMessage(40120050);
    }

    private List<Room> loadFavoriteList() {
        List<Room> result = new ArrayList<>();
        // The size check only skips the loop, so an empty cache still yields an empty, non-null
        // list.
        if (RoomListLoader.getFavoriteCache().getRooms().size() > 0) {
            // The cache is walked from last to first, so before sorting the result holds the rooms
            // in reverse cache order.
            for (int i = RoomListLoader.getFavoriteCache().getRooms().size() - 1; i >= 0; i--) {
                Room temp = (Room) RoomListLoader.getFavoriteCache().getRooms().get(i);
                result.add(temp);
                // Every room copies its online state into a result that already exists, so an
                // offline room clears the online flag there.
                if (RoomListLoader.getRoomResultMap().get(temp.getRoomId()) != null) {
                    ((RoomListResult) RoomListLoader.getRoomResultMap().get(temp.getRoomId())).setOnline(temp.isOnline());
                }
            }
        }
        return result;
    }

    @Override
    protected void onInitData() {
        showNetworkUnavailableIfNeed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Room room = (Room) parent.getAdapter().getItem(position);
        // Taps on rooms with an empty name do nothing.
        if (!TextUtils.isEmpty(room.getRoomName())) {
            RoomOfflineInfoUI.startActivity(this, (int) room.getRoomId(), 6);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When offline, no dialog opens, but returning true still consumes the long press so no
        // click follows.
        if (NetworkHelper.isConnected(this)) {
            Room room = (Room) parent.getAdapter().getItem(position);
            showItemOptionsDialog(room);
        }
        return true;
    }

    @Override
    public void onItemOptionsClick(Room room) {
        // Unlike the long press, the adapter's options callback opens the dialog without checking
        // the network.
        showItemOptionsDialog(room);
    }

    private void showItemOptionsDialog(Room room) {
        final long roomId = room.getRoomId();
        // The subscription state is read once, when the dialog is built. The second option's label
        // and the request it sends both use this captured value, so they agree even if the cache
        // changes while the dialog is open.
        final boolean isSubscribed = RoomListLoader.getSubscribeCache().isSubscribed(roomId);

        String[] options = new String[]{
                getString(R.string.chat_room_cancel_favorite),
                getString(isSubscribed ? R.string.chat_room_cancel_subscribe : R.string.group_room_info_subscribe)
        };

        Dialog dialog = new AlertDialogEx.Builder(this)
                .setTitle(R.string.common_please_select)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Only this option shows a waiting dialog, and handleMessage
                                // dismisses it on 40120053 or 40120055.
                                showWaitingDialog(R.string.chat_room_canceling_favorite);
                                ChatRoomRequest.operateRoom(roomId, 1, 2);
                                break;
                            case 1:
                                // The third argument follows the captured subscription state,
                                // matching the label chosen above.
                                if (isSubscribed) {
                                    ChatRoomRequest.operateRoom(roomId, 2, 2);
                                } else {
                                    ChatRoomRequest.operateRoom(roomId, 2, 1);
                                }
                                break;
                        }
                    }
                })
                .create();

        // A back press or a touch outside closes the dialog without sending any request.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
