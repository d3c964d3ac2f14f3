/*
 * Builds the room search landing view: a grid of room labels and two horizontal previews, one for
 * list type 14 and one for type 9, each with at most four rooms from RoomListManager. Tapping a
 * section header opens SearchTypeRoomUI for that type, and tapping a room tries to enter it off
 * the calling thread. Labels are reloaded both on demand and when user honor data arrives.
 */
package search.result;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.room.list.RoomListBaseUI;
import app.room.list.manager.RoomListManager;

import common.toast.ToastUtil;
import common.model.UserHonorCallback;
import common.ui.BaseViewController;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import search.SearchRoomFragment;
import search.SearchTypeRoomUI;
import search.adapter.RoomLabelAdapter;
import search.adapter.SearchTypeAdapter;

public class RoomSearchPage extends BaseViewController<SearchRoomFragment> implements UserHonorCallback {
    /**
     * Kept as the concrete fragment so openRoom can call showNetworkUnavailableIfNeed and
     * enterRoom can reach its activity.
     */
    private final SearchRoomFragment host;
    private WrapHeightGridView labelGrid;
    private LinearLayout flowerLayout;
    private SearchTypeAdapter flowerAdapter;
    private RecyclerView flowerList;
    private LinearLayout newestLayout;
    private SearchTypeAdapter newestAdapter;
    private RecyclerView newestList;
    private RoomLabelAdapter labelAdapter;

    public RoomSearchPage(SearchRoomFragment fragment) {
        super(fragment);
        this.host = fragment;
        labelGrid = findView(R.id.search_label_content);
        flowerLayout = findView(R.id.search_flower_layout);
        flowerList = findView(R.id.search_flower_recycler_view);
        newestLayout = findView(R.id.search_newest_layout);
        newestList = findView(R.id.search_newest_recycler_view);

        labelAdapter = new RoomLabelAdapter(getAppContext());
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(labelAdapter);
        flowerLayout.setOnClickListener(this::onFlowerClick);
        newestLayout.setOnClickListener(this::onNewestClick);

    }

    private void onFlowerClick(View ignored) {
        SearchTypeRoomUI.startActivity(getAppContext(), 14);
    }

    private void onNewestClick(View ignored) {
        SearchTypeRoomUI.startActivity(getAppContext(), 9);
    }

    private void onFlowerItemClick(View view, Room item) {
        openRoom(item, 14);
    }

    private void onNewestItemClick(View view, Room item) {
        openRoom(item, 9);
    }

    /**
     * Only open or random rooms are entered. Otherwise a toast is shown, unless the fragment has
     * already reported no network by returning true. A null item takes the else branch, so
     * enterRoom never receives null.
     */
    private void openRoom(Room item, int type) {
        if (item != null && (item.isOpen() || item.isRandomRoom())) {
            // enterRoom runs on the common thread through Dispatcher, not on the click thread.
            Dispatcher.runOnCommonThread(() -> enterRoom(item, type));
        } else if (!host.showNetworkUnavailableIfNeed()) {
            ToastUtil.show(R.string.chat_room_load_data);
        }
    }

    /**
     * Picks the join type in order: a random room gets 23, room icon 254 gives 24, icon 253 gives
     * 25, and anything else gets the value mapped from the list type. When the manager's loader
     * type is 2, 100 is added, so 23 becomes 123.
     */
    private void enterRoom(Room item, int type) {
        int roomType;
        if (item.isRandomRoom()) {
            roomType = 23;
        } else if (item.getRoomIcon() == 254) {
            roomType = 24;
        } else if (item.getRoomIcon() == 253) {
            roomType = 25;
        } else {
            roomType = RoomListBaseUI.mapLoaderType(type);
        }
        if (RoomListManager.getLoaderType() == 2) {
            roomType = roomType + 100;
        }

        // item.getId()=2147000003 2147000001 2147000002 加入房间需要走随机房间
        if (item.getId() == 2147000003L || item.getId() == 2147000001L ||
                item.getId() == 2147000002L) {
            // These three ids ignore roomType entirely and request a random room with the fixed
            // arguments 1, 23 and 0.
            RoomJoinHelper.requestRandomRoom(host.getBaseActivity(), 1, 23, 0);
        } else {
            RoomJoinHelper.joinRoomChecked(host.getBaseActivity(), new JoinRoom(item, roomType));
        }

    }

    /**
     * Supplies the signed-in master id for UserHonorCallback.
     */
    @Override
    public int getUserID() {
        return MasterManager.getMasterId();
    }

    /**
     * Takes up to the first four rooms of list 14. For example, with 2 rooms the loop adds both
     * and breaks at i = 2. With no rooms the whole section is hidden.
     */
    public void loadFlowerRooms() {
        List<Room> flowers = RoomListManager.getRoomList(14);
        List<Room> subset = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            if (flowers.size() > i) {
                subset.add(flowers.get(i));
            } else {
                break;
            }
        }
        if (subset.size() == 0) {
            flowerLayout.setVisibility(View.GONE);
        } else {
            flowerLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every call. The 9 dp spacing decoration is added only when
            // none exists, so repeated loads do not stack extra gaps.
            flowerAdapter = new SearchTypeAdapter(getAppContext(), subset);
            flowerAdapter.setSearchType(14);
            flowerAdapter.setOnItemClickListener(this::onFlowerItemClick);
            LinearLayoutManager layout = new LinearLayoutManager(getAppContext());
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            flowerList.setLayoutManager(layout);
            if (flowerList.getItemDecorationCount() == 0) {
                flowerList.addItemDecoration(new SearchTypeAdapter.SpacingDecoration(ViewHelper.dp2px(getAppContext(), 9.0F)));
            }
            flowerList.setAdapter(flowerAdapter);
        }
    }

    /**
     * Same steps as loadFlowerRooms but for list 9, with taps opening rooms as type 9.
     */
    public void loadNewestRooms() {
        List<Room> news = RoomListManager.getRoomList(9);
        List<Room> subset = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            if (news.size() > i) {
                subset.add(news.get(i));
            } else {
                break;
            }
        }
        if (subset.size() == 0) {
            newestLayout.setVisibility(View.GONE);
        } else {
            newestLayout.setVisibility(View.VISIBLE);
            newestAdapter = new SearchTypeAdapter(getAppContext(), subset);
            newestAdapter.setSearchType(9);
            newestAdapter.setOnItemClickListener(this::onNewestItemClick);
            LinearLayoutManager layout = new LinearLayoutManager(getAppContext());
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            newestList.setLayoutManager(layout);
            if (newestList.getItemDecorationCount() == 0) {
                newestList.addItemDecoration(new SearchTypeAdapter.SpacingDecoration(ViewHelper.dp2px(getAppContext(), 9.0F)));
            }
            newestList.setAdapter(newestAdapter);
        }
    }

    public void loadRoomLabels() {
        // Copies the manager's current labels into a new list, then replaces the grid items with
        // them and redraws.
        List labels = new ArrayList<>(RoomLabelManager.getLabels());
        labelAdapter.getItems().clear();
        labelAdapter.getItems().addAll(labels);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // A null honor is ignored. Otherwise the labels are reloaded exactly as in loadRoomLabels,
        // and the honor's contents are not read.
        if (userHonor == null)
            return;
        List labels = new ArrayList<>(RoomLabelManager.getLabels());

        labelAdapter.getItems().clear();
        labelAdapter.getItems().addAll(labels);
        labelAdapter.notifyDataSetChanged();
    }
}
