/*
 * Shows the rooms held by one RoomListLoader loader, chosen by the "extra_loader_id" argument, in
 * a pull-to-refresh list. requestRoomList and loadMoreRooms both call RoomListLoader.loadRooms.
 * The result comes back as message 40120017, with the loader id in arg1 and a success flag in obj,
 * and handleMessage2 then copies the loader's rooms into the adapter through updateRoomList. The
 * refreshing field records whether the last request was a refresh or a page load, so
 * updateRoomList knows whether to jump to the top. Showing on the view pager, unhiding and
 * resuming all lead to resumeWhenVisible, which refreshes the label filter and requests again.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import chatroom.core.adapter.RoomListAdapter;
import chatroom.core.room.RoomLabelManager;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import chatroom.roomlist.loader.RoomListLoader;

import common.ui.BaseFragment;

import home.FrameworkUI;

public class RankingListUI extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, FrameworkUI.Reloadable {

    private PtrWithListView ptrListView;
    private RoomListAdapter adapter;
    /**
     * Set to true by requestRoomList and to false by loadMoreRooms, and read only by
     * updateRoomList.
     */
    private boolean refreshing;
    /**
     * Defaults to 8 when the argument is missing. getArguments must return a bundle, or onCreate
     * fails.
     */
    private int loaderId;
    private int[] messageIds = {
            40120017,
            40120048,
            40020001,
            40120059,
            40120237
    };

    @Override
    protected boolean handleMessage2(Message msg) {
        switch (msg.what) {
            case 40120048:
                requestRoomList(true);
                break;

            case 40120017:
                // Every loader's result uses this message id, and the arg1 check drops the results
                // of other loaders.
                if (msg.arg1 == loaderId) {
                    // A failed load shows a toast but still falls through to updateRoomList, which
                    // shows whatever the loader holds and ends the refresh.
                    if (!(Boolean) msg.obj) {
                        showToast(R.string.chat_room_get_room_list_failed);
                    }
                    updateRoomList();
                }
                break;

            case 40020001:
                // Only an arg1 of 0 triggers a refresh, and other values are ignored.
                if (msg.arg1 == 0) {
                    requestRoomList(true);
                }
                break;

            case 40120059:
                adapter.notifyDataSetChanged();
                ptrListView.onRefreshComplete(adapter.isEmpty(), RoomListLoader.hasMore(loaderId));
                break;
            case 40120237:
                // This request is skipped while the fragment is not the visible page.
                if (getUserVisibleHint()) {
                    requestRoomList(false);
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        loaderId = args.getInt("extra_loader_id", 8);
        adapter = new RoomListAdapter(getActivity(), 3);
        // The adapter starts with the loader's cached rooms before any view exists.
        adapter.getItems().addAll(RoomListLoader.getRooms(loaderId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView()");
        View root = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        ptrListView = root.findViewById(R.id.ptr_listview);
        ptrListView.setEmptyText(R.string.chat_room_no_rooms);
        ptrListView.getListView().setAdapter(adapter);
        ptrListView.getListView().setOnItemClickListener(this);
        ptrListView.setOnRefreshListener(this);
        registerMessages(messageIds);
        // The cache is re-read here only when the page is already visible. A page shown later
        // reloads it in onFirstShowOnViewPager.
        if (getUserVisibleHint()) {
            reloadData();
        }
        // The request is sent even when the page is not visible. requestRoomList does nothing
        // without a logged-in user or a network connection.
        requestRoomList(false);
        ptrListView.showLoadingView();
        return root;
    }

    private void reloadData() {
        logLifecycle("initData()");

        adapter.getItems().clear();
        adapter.getItems().addAll(RoomListLoader.getRooms(loaderId));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstShowOnViewPager() {
        logLifecycle("onFirstShowOnViewPager()");
        reloadData();
    }

    @Override
    public void onShowOnViewPager() {
        logLifecycle("onShowOnViewPager()");
        resumeWhenVisible();
    }

    @Override
    public void onHideOnViewPager() {
        pauseWhenHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume()");
        // While the fragment is hidden, onHiddenChanged handles visibility instead.
        if (!isHidden()) {
            resumeWhenVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause()");
        if (!isHidden()) {
            pauseWhenHidden();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        logLifecycle(String.format("onHiddenChanged(%s)", String.valueOf(hidden)));

        if (hidden) {
            pauseWhenHidden();
        } else {
            resumeWhenVisible();
        }
    }

    private void resumeWhenVisible() {
        if (getUserVisibleHint()) {
            // The label filter is refreshed before the request is sent.
            RoomLabelManager.refreshFilter();
            requestRoomList(false);
        }
    }

    private void pauseWhenHidden() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Room room = (Room) parent.getAdapter().getItem(position);
        if (!showNetworkUnavailableIfNeed() && room != null && !TextUtils.isEmpty(room.getRoomName())) {
            RoomOfflineInfoUI.startActivity(getActivity(), (int) room.getRoomId());
        }
    }

    private void requestRoomList(boolean refresh) {
        // A request needs a positive master id and a connection. Otherwise nothing is sent and
        // refreshing keeps its previous value.
        if (MasterManager.getMasterId() > 0 && NetworkHelper.isConnected(getActivity())) {
            refreshing = true;
            RoomListLoader.loadRooms(loaderId, true, refresh);
        }
    }

    private void loadMoreRooms() {
        if (!showNetworkUnavailableIfNeed()) {
            refreshing = false;
            RoomListLoader.loadRooms(loaderId, false, true);
        }
    }

    private void updateRoomList() {
        adapter.getItems().clear();
        adapter.getItems().addAll(RoomListLoader.getRooms(loaderId));
        adapter.notifyDataSetChanged();
        // The list jumps to the top only after a request made by requestRoomList, and only while
        // loader 1 holds at least one room. A page load keeps the scroll position.
        if (refreshing && RoomListLoader.getRooms(1).size() != 0) {
            ptrListView.getListView().setSelection(0);
        }

        ptrListView.onRefreshComplete(adapter.isEmpty(), RoomListLoader.hasMore(loaderId));
    }

    @Override
    public void scrollToTop() {
        //自动滚到顶上
        if (ptrListView != null && !ptrListView.getListView().getAdapter().isEmpty()) {
            ptrListView.getListView().setSelection(0);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (showNetworkUnavailableIfNeed()) {
            // When offline, the refresh is ended on a later handler turn instead of inside this
            // callback, and no hasMore value is passed.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ptrListView.onRefreshComplete(adapter.isEmpty());
                }
            });
        } else {
            requestRoomList(true);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreRooms();
    }

    private void logLifecycle(String message) {
    }
}
