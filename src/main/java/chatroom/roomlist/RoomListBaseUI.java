/*
 * Abstract base for room list screens. Subclasses supply the pull-to-refresh layout, the adapter
 * and stopAutoRefresh, and loaderId selects which RoomListLoader data set this screen shows. Loads
 * are started through RoomListLoader; a 40120017 for this loaderId or for -1 triggers refreshList,
 * which copies the loader's rooms into the adapter. A header with a banner ad and a filter view is
 * shown only for loader 1, which is also the only loader that can show the new-user guide. Item
 * clicks are rate-limited, and rooms are entered on a common thread with a route code.
 */
package chatroom.roomlist;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.widget.RoomFilterShowView;
import chatroom.roomlist.adapter.ClickableRoomAdapter;
import chatroom.roomlist.loader.RoomListLoader;
import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.widget.OnTopInCenterPosCallback;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithGridView;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.util.EventLogger;
import common.ui.BaseFragment;
import common.ui.MoviePicker;

import home.FrameworkUI;
import home.rank2.BannerAdManager;

import java.util.List;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.RectLightShape;

/**
 * 房间列表ui基类
 */
public abstract class RoomListBaseUI extends BaseFragment implements AdapterView.OnItemClickListener,
        OnRefreshListener,
        FrameworkUI.Reloadable {

    private IPullToRefreshLayout refreshLayout;
    private MoviePicker<Room> roomAdapter;
    private View headerView;
    private BannerAdLayout bannerAd;
    private RoomFilterShowView filterView;

    /**
     * Created in showGuide; dismissGuide and its own next-callback remove it.
     */
    private HighLight guideHighlight;
    private int loaderId;
    private Interval clickInterval = new Interval(1000); // 点击间隔
    /**
     * Set true only on the banner path in updateBannerAd, and showGuide requires it.
     */
    private boolean guideShowing; // 是否展示新手引导
    private Room selectedRoom; // 选中的房间(新手引导使用)
    private int[] messageIds = {
            40120017,
            40000033,
            40000041,
            40000044,
            40000045,
            40120236
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to loader 1 when the argument is absent. The arguments bundle itself must be
        // set, otherwise getArguments() returns null and this throws.
        loaderId = getArguments().getInt("extra_loader_id", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.ui_base_renlalia, parent, false);
        // Registered before loadRooms so that a completion message sent by the loader reaches
        // handleMessage.
        registerMessages(messageIds);

        // 添加刷新view
        refreshLayout = createRefreshLayout();
        headerView = inflater.inflate(R.layout.header_room_list_new, null);
        // The header is attached before the adapter is set below, which ListView requires on older
        // Android versions.
        if (refreshLayout instanceof PtrWithGridView) {
            PtrWithGridView gridLayout = (PtrWithGridView) refreshLayout;
            gridLayout.getGridView().addHeaderView(headerView);
            gridLayout.showLoadingView();
        }
        if (refreshLayout instanceof PtrWithListView) {
            PtrWithListView listLayout = (PtrWithListView) refreshLayout;
            listLayout.getListView().addHeaderView(headerView);
            listLayout.showLoadingView();
        }
        bannerAd = (BannerAdLayout) headerView.findViewById(R.id.room_list_header_banner_ad);
        filterView = (RoomFilterShowView) headerView.findViewById(R.id.room_filter_root);
        // -1 is MATCH_PARENT for both width and height. Adding at the child count places the
        // refresh layout above the existing children.
        layout.addView(refreshLayout.getLayout(), layout.getChildCount(), new RelativeLayout.LayoutParams(-1, -1));

        refreshLayout.setOnRefreshListener(this);
        roomAdapter = createRoomAdapter();
        View row = refreshLayout.getRefreshableView();
        if (row instanceof AbsListView) {
            AbsListView roomView = (AbsListView) row;
            roomView.setAdapter(roomAdapter);
            // A ClickableRoomAdapter handles clicks itself using the loader id; other adapters
            // send clicks to onItemClick here.
            if (roomAdapter instanceof ClickableRoomAdapter) {
                ((ClickableRoomAdapter) roomAdapter).setLoaderId(loaderId);
            } else {
                roomView.setOnItemClickListener(this);
            }
        }

        loadRooms(false); // 加载房间
        updateBannerAd(true); // 加载头部广告位

        updateFilterVisibility();

        // Posted so that whatever the loader already holds is shown once view creation has
        // returned.
        getHandler().post(() -> refreshList());

        return layout;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120017:
                // -1 addresses every loader. msg.obj must be a Boolean; false shows the failure
                // toast before the list is refreshed anyway.
                if (msg.arg1 == loaderId || msg.arg1 == -1) {
                    boolean needAutoStop = (boolean) msg.obj;
                    if (!needAutoStop) {
                        showToast(R.string.renlalia_get_data_failed_toast);
                    }
                    refreshList();
                }
                break;
            case 40000033:
                updateBannerAd(false);
                break;
            case 40000041:
                // Only the grid variant drops its header; the list variant keeps it.
                if (refreshLayout instanceof PtrWithGridView) {
                    PtrWithGridView gridLayout = (PtrWithGridView) refreshLayout;
                    if (headerView != null) {
                        gridLayout.getGridView().removeHeaderView(headerView);
                    }
                }
                break;
            case 40000044:
                selectedRoom = (Room) msg.obj;
                showGuide(selectedRoom);
                break;
            case 40000045:
                dismissGuide();
                break;
            case 40120236: {
                updateFilterVisibility();
                break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume are skipped while the fragment is hidden; onHiddenChanged covers
        // showing and hiding.
        if (!isHidden()) {
            resumeRoomList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            pauseRoomList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseRoomList();
        } else {
            resumeRoomList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract IPullToRefreshLayout createRefreshLayout();

    protected abstract MoviePicker<Room> createRoomAdapter();

    public void loadRooms(boolean isRefresh) {
        // A load already in progress makes this a no-op; the first load argument is true here,
        // while loadMoreRooms passes false.
        if (RoomListLoader.isLoading(loaderId)) {
            return;
        }
        RoomListLoader.load(loaderId, true, isRefresh);
    }

    private void resumeRoomList() {
    }

    private void pauseRoomList() {
        stopAutoRefresh();
    }

    protected abstract void stopAutoRefresh();

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // When the network is unavailable or a load is already running, the refresh is ended at
        // once (posted to the handler) so that the pull indicator stops. Otherwise a refresh load
        // starts and its completion message ends it.
        if (!showNetworkUnavailableIfNeed()) {
            // 检查房间列表是否正在加载
            if (RoomListLoader.isLoading(loaderId)) {
                getHandler().post(() -> refreshLayout.onRefreshComplete(false, false));
            } else {
                loadRooms(true);
            }
        } else {
            getHandler().post(() -> refreshLayout.onRefreshComplete(false, false));
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate refresh) {
        loadMoreRooms();
    }

    private void loadMoreRooms() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (RoomListLoader.isLoading(loaderId)) {
            return;
        }
        RoomListLoader.load(loaderId, false, false);
    }

    /**
     * Does nothing before onCreateView has created the views.
     */
    public void refreshList() {
        if (refreshLayout == null || roomAdapter == null) {
            return;
        }
        // Replaces the adapter contents with the loader's full list, then reports whether the list
        // is empty and whether the loader has more.
        roomAdapter.getItems().clear();
        List<Room> list = RoomListLoader.getRooms(loaderId);
        roomAdapter.getItems().addAll(list);
        roomAdapter.notifyDataSetChanged();
        refreshLayout.onRefreshComplete(roomAdapter.getItems().isEmpty(), RoomListLoader.hasMore(loaderId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventLogger.report(215);
        Room info;
        // Any failure to fetch or cast the item is logged and the click is ignored.
        try {
            info = (Room) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The event is reported before this check, so clicks that are dropped are still logged.
        if (!clickInterval.check()) { // 防止重复点击
            return;
        }
        enterRoom(info);
    }

    // 进入房间
    private void enterRoom(Room info) {
        // Only open or direct-enter rooms can be entered; any other room, or null, shows the
        // loading toast.
        if (info != null && (info.isOpen() || info.isDirectEnter())) {
            Dispatcher.runOnCommonThread(() -> {
                // 来源
                int route;
                if (info.isDirectEnter()) {
                    route = 23;
                } else {
                    if (info.getRoomType() == 4) {
                        route = 24;
                    } else if (info.getRoomType() == 6) {
                        route = 25;
                    } else {
                        route = mapLoaderToType(loaderId);
                    }
                }
                if (RoomListLoader.getRoomMode() == 2) {
                    route += 100;
                }
                // 进房
                if (info.getRoomId() == 2147000003L || info.getRoomId() == 2147000001L
                        || info.getRoomId() == 2147000002L)  {
                    RoomJoinHelper.requestRandomRoom((Activity) getBaseActivity(), 1, 23, 0);
                } else {
                    RoomJoinHelper.joinRoomChecked(getBaseActivity(), new JoinRoom(info, route));
                }
                dismissWaitingDialog();
            });
        } else {
            showToast(R.string.chat_room_load_data);
        }
    }

    protected int getLoaderId() {
        return loaderId;
    }

    @Override
    public void scrollToTop() {
        // Assumes onCreateView has already run, since refreshLayout is used without a null check
        // here.
        View row = refreshLayout.getRefreshableView();
        if (row instanceof AbsListView) {
            AbsListView roomView = (AbsListView) row;
            roomView.setSelection(0);
        }
    }

    /**
     * loaderId不为1时不显示广告位
     */
    private void updateBannerAd(boolean isInit) {
        // Only loader 1 with banners enabled loads the banner. It also arms the guide and sends
        // 40000044 with selectedRoom, which handleMessage passes to showGuide; while selectedRoom
        // is still null, showGuide does nothing.
        if (loaderId == 1 && BannerAdManager.isBannerEnabled()) {
            bannerAd.load(isInit);
            guideShowing = true;
            MessageProxy.sendMessageDelay(40000044, 0, selectedRoom, 0L);
        } else {
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * loaderId为1时才显示筛选排序
     */
    private void updateFilterVisibility() {
        if (loaderId == 1) {
            filterView.setVisibility(View.VISIBLE);
            filterView.refresh();
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示新手引导
     */
    private void showGuide(Room roomInfo) {
        try {
            // The guide needs the list layout, loader 1, a visible fragment, guideShowing set and
            // a row tagged with the room id.
            if (refreshLayout instanceof PtrWithListView && roomInfo != null
                    && loaderId == 1 && isVisible() && guideShowing && isVisible()) {
                View view = ((PtrWithListView) refreshLayout).findViewWithTag(roomInfo.getRoomId());
                if (view != null) {
                    // The guide setting is cleared once the target row is found, before the guide
                    // is shown.
                    AppSettings.setShowRoomListGuide(false);
                    guideHighlight = new HighLight(getContext()).autoRemove(true)
                            .intercept(true)
                            .maskColor(Color.parseColor("#99000000"))
                            .addHighLight(view,
                                    R.layout.view_room_list_guide,
                                    new OnTopInCenterPosCallback(0, 4),
                                    new RectLightShape())
                            .addHighLight(R.id.frame_work_mask_icon,
                                    R.layout.view_room_list_guide_i_konw,
                                    new OnTopInCenterPosCallback(0, 0),
                                    new RectLightShape())
                            .setClickCallback(() -> {
                                if (roomInfo != null) {
                                    // Tapping the highlighted room joins it with route 3.
                                    RoomJoinHelper.joinRoomChecked(getActivity(), new JoinRoom(roomInfo, 3)); // 进入房间
                                }
                            })
                            .setOnNextCallback((highLightView, rootView, targetView) -> {
                                guideHighlight.remove();
                            });
                    guideHighlight.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissGuide() {
        // The guide is removed only if it was created and its view is still present; any exception
        // during removal is logged and swallowed.
        if (guideHighlight != null) {
            if (guideHighlight.getHightLightView() != null) {
                try {
                    guideHighlight.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps a loader id to a route code; unlisted loader ids give 0. For example, loader 9 gives 15
     * and loader 17 gives 36.
     */
    public static int mapLoaderToType(int loaderId) {
        int pos = 0;
        switch (loaderId) {
            default:
                break;
            case 1:
                pos = 3;
                break;
            case 2:
                pos = 16;
                break;
            case 3:
                pos = 17;
                break;
            case 4:
                pos = 14;
                break;
            case 9:
                pos = 15;
                break;
            case 10:
                pos = 18;
                break;
            case 11:
                pos = 19;
                break;
            case 12:
                pos = 20;
                break;
            case 13:
                pos = 22;
                break;
            case 14:
                pos = 21;
                break;
            case 15:
                pos = 27;
                break;
            case 16:
                pos = 28;
                break;
            case 17:
                pos = 36;
                break;
        }
        return pos;
    }
}
