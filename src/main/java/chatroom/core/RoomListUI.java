/*
 * Pull-to-refresh list of chat rooms for one loader id, with a header, a rolling-room strip, an ad
 * banner, a count line and the user's own room as a child MyRoomUI. The room data lives in
 * RoomListManager under loaderId; loadRooms and loadMore start loads there, and results arrive as
 * registered messages. On those messages updateData2 copies the manager's list into the adapter,
 * updates the counts, roll strip and empty view, and ends the refresh. View pager callbacks,
 * onPause and onHiddenChanged pause or resume the strip, and resuming also reloads labels and
 * rooms.
 */
package chatroom.core;


import cn.velmeria.pengpeng.R;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import call.matchgame.MatchGameUI;

import chatroom.core.adapter.RoomListAdapter;
import app.room.list.manager.RoomListManager;
import chatroom.core.room.RoomLabelManager;
import chatroom.core.model.RoomInfo;
import chatroom.core.widget.BannerAdLayout;
import chatroom.core.widget.RollRoomLayout;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

import common.ui.BaseFragment;

import home.ViewPagerPageListener;
import home.rank2.BannerAdManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RoomListUI extends BaseFragment implements AdapterView.OnItemClickListener
        , OnRefreshListener, ViewPagerPageListener {

    /**
     * Static, so it is shared by every instance; set by OnlineRoomOrderUI.start and cleared in
     * onCreate and resumeRoll.
     */
    static boolean needRefresh;
    PtrWithListView refreshList;
    RoomListAdapter adapter;
    private View emptyView;
    private View loadingView;
    private View headerView;

    /**
     * Set by loadRooms and consumed by updateData2 once a non-empty list arrives.
     */
    private boolean scrollToTopPending;
    private MyRoomUI myRoomFragment;
    private RollRoomLayout rollLayout;
    private BannerAdLayout bannerLayout;
    private TextView countText;
    /**
     * Read from the arguments, default 1; only loader 1 shows the banner and reacts to 40190001.
     */
    private int loaderId;
    private int[] messageCodes = new int[]{40120017, 40020001
            ,40120033, 40120059, 40120037, 40120236
            ,40190001, 40000033};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000033: {
                updateBanner(false);
            } break;
            case 40020001: {
                if (msg.arg1 == 0) {
                    // Same call as pull-to-refresh, made only when arg1 is 0.
                    loadRooms(true, true);
                }
            }break;
            case 40120017: {
                // Results for other loaders are dropped; arg1 of -1 applies to every list.
                if (msg.arg1 != loaderId&&msg.arg1!=-1) {
                    return false;
                }
                // msg.obj must be a Boolean here; false shows a network error, yet the list is
                // still redrawn from whatever the manager holds.
                if ( !(Boolean)msg.obj ){
                    showToast(R.string.err_network);
                }
                updateData2();
            } break;
            case 40120033: {
                loadRooms(false, false);
            } break;
            case 40120059: {
                updateData2();
            } break;
            case 40120037: {
                showMyRoom();
            } break;
            // Sent by OnlineRoomOrderUI.finish after a sort or city change; only the visible list
            // reloads and scrolls to the top.
            case 40120236: {
                if (getUserVisibleHint()) {
                    loadRooms(false, true);
                }
            }break;
            case 40190001: {
                // Only loader 1 reacts: arg1 0 opens the match game and any other value shows a
                // toast; the waiting dialog is dismissed either way.
                if (loaderId==1){
                    if (msg.arg1 == 0) {
                            MatchGameUI.startActivity(getActivity());
                    } else {
                        showToast(R.string.app_no_game_result);
                    }
                    dismissWaitingDialog();
                }
            }break;
        }
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null before onCreate.
        loaderId = getArguments().getInt("extra_loader_id", 1);
        needRefresh=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView()");

        adapter = new RoomListAdapter(getActivity());
        // Pre-filled from the manager's current list so content shows before any load finishes.
        adapter.getItems().addAll(RoomListManager.getRoomList(loaderId));

        View contentView = inflater.inflate(R.layout.fragment_room_list, container, false);
        setRootView(contentView);
        refreshList = (PtrWithListView) contentView.findViewById(R.id.room_list);

        refreshList.getListView().setAdapter(adapter);
        refreshList.getListView().setOnItemClickListener(this);
        refreshList.setOnRefreshListener(this);

        // The list's own empty and loading views are off; updateEmptyView and loadRooms toggle
        // this fragment's views instead.
        refreshList.setEmptyViewEnabled(false);
        refreshList.setLoadingViewEnabled(false);

        headerView = inflater.inflate(R.layout.room_list_head, null);
        refreshList.getListView().addHeaderView(headerView);
        rollLayout = (RollRoomLayout) contentView.findViewById(R.id.roll_room_layout);
        bannerLayout = (BannerAdLayout) contentView.findViewById(R.id.ad_banner_layout);
        countText = (TextView) findView(R.id.room_list_count);

        emptyView = contentView.findViewById(R.id.order_room_empty_view);
        loadingView = contentView.findViewById(R.id.room_list_data_loading);

        updateEmptyView();
        registerMessages(messageCodes);
        // When not yet visible, onFirstShowOnViewPager2 runs initData2 later; rooms load either
        // way.
        if (getUserVisibleHint()) {
            initData2();
        }
        loadRooms(false,false);
        showMyRoom();
        updateBanner(true);
        return contentView;
    }

    private void initData2() {
        log("initData()");
        updateData2();
    }

    @Override
    public void onFirstShowOnViewPager2() {
        log("onFirstShowOnViewPager()");
        initData2();
    }

    @Override
    public void onShowOnViewPager2() {
        log("onShowOnViewPager()");
        resumeRoll();
    }

    @Override
    public void onHideOnViewPager() {
        pauseRoll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RoomInfo item = (RoomInfo) parent.getAdapter().getItem(position);
        if (item != null && item.canJoin()) {
            // A named transaction with a 1000 ms window reports repeats, so quick repeated taps
            // start only one join.
            if (!TransactionManager.newTransaction("RoomListUI_onItemClick_joinRoom",null,1000L,null).isRepeated()){
                showWaitingDialog(R.string.room_joining, 0);
                Dispatcher.runOnCommonThread(new JoinRoomRunnable(this,item));
            }
        } else {
            showToast(R.string.room_full);
        }
    }

    private void showMyRoom() {
        // The same MyRoomUI instance is reused on each replace; commitAllowingStateLoss avoids an
        // exception when called after state is saved.
        if (myRoomFragment == null) {
            myRoomFragment = new MyRoomUI();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.room_list_my_room_layout, myRoomFragment);
        transaction.commitAllowingStateLoss();
    }

    private void updateBanner(boolean isFirst) {
        // isFirst true passes false to update; when loader 1 is not used or banners are disabled,
        // the layout is hidden.
        if (loaderId==1&&BannerAdManager.isBannerEnabled()){
            bannerLayout.update(!isFirst);
        }else bannerLayout.setVisibility(View.GONE);
    }

    private void loadRooms(boolean next,boolean scrollTop) {
        // Does nothing without a positive master id and a connection, or while this loader is
        // already refreshing.
        if (MasterManager.getMasterId() > 0&&NetworkHelper.isConnected(getActivity())) {
            if (!RoomListManager.isRefreshing(loaderId)){
                scrollToTopPending = scrollTop;
                if (RoomListManager.loadRooms(loaderId,true,next)) {
                    // The loading view replaces the empty view only when a load actually started
                    // and nothing is shown yet.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void loadMore() {
        if (!showNetworkUnavailableIfNeed()) {
            if (!RoomListManager.isRefreshing(loaderId)) {
                // Paging must not jump back to the top.
                scrollToTopPending = false;
                RoomListManager.logDebug("--------加载更多在线聊天室--------");
                RoomListManager.loadRooms(loaderId, false,false);
            }
        }
    }

    private void updateData2() {
        log("updateData()");
        // the rolling rooms only show for the default order without a filter
        if (RoomListManager.getRollRooms(loaderId).size() != 0 && RoomLabelManager.getSortType() == 0 && RoomLabelManager.getFilter() == 0) {
            rollLayout.setVisibility(View.VISIBLE);
            rollLayout.startRoll(false);
        } else {
            rollLayout.setVisibility(View.GONE);
            rollLayout.stopRoll();
        }

        int total = RoomListManager.getTotalCount(loaderId);
        int online = RoomListManager.getOnlineCount(loaderId);
        // Online count comes first, total second, e.g. online 12 and total 30 fill the format in
        // that order.
        countText.setText(getString(R.string.format_room_list_count, online, total));

        adapter.getItems().clear();
        adapter.getItems().addAll(RoomListManager.getRoomList(loaderId));
        adapter.notifyDataSetChanged();
        updateEmptyView();

        // The flag is cleared once the list has scrolled, so later updates keep the user's
        // position.
        if (scrollToTopPending) {
            // With an empty list the flag stays set, so the next update with rooms still scrolls
            // to the top.
            if (RoomListManager.getRoomList(loaderId).size() != 0) {
                refreshList.getListView().setSelection(0);
                scrollToTopPending = false;
            }
        }

        // Reports whether the list is empty and whether more pages remain, taken as the negation
        // of isDataEnd.
        refreshList.onRefreshComplete(adapter.isEmpty(), !RoomListManager.isDataEnd(loaderId));
    }

    private void updateEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToTop() {
        // Checks the list view's own adapter, so nothing happens before the view is created or
        // while it holds no rows.
        if (refreshList != null && !refreshList.getListView().getAdapter().isEmpty()) {
            refreshList.getListView().setSelection(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause()");
        // A hidden fragment already paused in onHiddenChanged.
        if (!isHidden()) {
            pauseRoll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rollLayout.stopRoll();
        log("onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        log(String.format("onHiddenChanged(%s)", String.valueOf(hidden)));
        if (hidden) {
            pauseRoll();
        } else {
            resumeRoll();
        }
    }

    private void pauseRoll() {
        rollLayout.stopRoll();
    }

    private void resumeRoll() {
        if (getUserVisibleHint()) {
            RoomLabelManager.reload();
            loadRooms(false,false);
            // When set by OnlineRoomOrderUI.start, it is cleared and the banner update is skipped
            // this once.
            if (needRefresh) {
                needRefresh = false;
            }else {
                updateBanner(true);
            }
            rollLayout.startRoll(true);
        }
    }

    private void log(String msg) {
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // A refresh starts only with a connection and no load in progress.
        if (!showNetworkUnavailableIfNeed()&&!RoomListManager.isRefreshing(loaderId)) {
            loadRooms(true,true);
        } else {
             // Posting the completion keeps the pull indicator from staying open when no load
             // starts.
             getHandler().post(new RefreshCompleteRunnable(this));
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMore();
    }
}
