/*
 * Shows one room list chosen by an integer loader id from the fragment arguments, using a
 * pull-to-refresh layout and an adapter that subclasses supply, and keeps it in step with
 * RoomListManager. Refreshes, load-more and pull gestures ask RoomListManager.loadRooms for data.
 * The visible list is rebuilt only in reloadRooms: it replaces the adapter items with the
 * manager's cached list, and appendRooms then closes the refresh and picks error, empty or
 * recommend states. Loader 1 also gets inline error/empty headers and the banner guide, loader 13
 * a location empty view and GPS listener, and loader 18 the favorite-room recommend layout.
 * loaderId must be set in onCreate before onCreateView reads it.
 */
package app.room.list;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.Room;
import chatroom.core.model.JoinRoom;
import chatroom.roomlist.adapter.OnlineGridRoomAdapter;
import chatroom.roomlist.widget.BannerAdLayout;
import chatroom.roomlist.widget.RecommendRoomLayout;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.OnTopInCenterPosCallback;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithGridView;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.ui.BaseFragment;
import common.ui.BaseListAdapter;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;
import common.location.LocationStateListener;
import common.location.LocationStateMonitor;
import common.util.EventLogger;
import common.util.ScreenUtil;

import home.FrameworkUI;
import home.floatingaction.room.RoomVisibility;
import home.rank2.BannerAdManager;
import home.sliding.SlidingViewModels;

import message.chat.PendingManager;

import java.util.List;

import app.room.list.manager.RoomListManager;
import app.chatroom.roomlist.FavoriteRoomLoader;
import app.chatroom.roomlist.RoomLoaderBase;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.view.HightLightView;

public abstract class RoomListBaseUI extends BaseFragment implements AdapterView.OnItemClickListener, LocationStateListener,
        FrameworkUI.UpdateCallback, OnRefreshListener {

    private static final String TAG = "RoomListBaseUI";

    /**
     * Checked in onItemClick after the item lookup; a click that clickInterval.check() rejects is
     * dropped before enterRoom. Constructed with 1000L.
     */
    private Interval clickInterval = new Interval(1000L);

    /**
     * 消息事件
     */
    private int[] registerMessageIds = new int[]{
            40120017,
            40000033,
            40000041,
            40000044,
            40000045,
            40120236,
            40020001,
            40000019,
            40070017,
            40200041,
            40000003
    };

    /**
     * The last guide built by showRoomGuide, kept so that onGuideStepNext and dismissGuide can act
     * on it later.
     */
    private HighLight highLight;

    /**
     * Added in onCreateView as the first header of the list or grid; the header-count == 1 checks
     * in showEmptyHeader and showErrorHeader depend on it being the only header at that point.
     */
    private View headerView;
    private BannerAdLayout bannerAdLayout;

    /**
     * 用于判断是否显示第一次进入头部滚动广告引导页
     */
    private boolean isShowFirstInGuide;
    /**
     * Starts null; filled from msg.obj of message 40000044 and reposted by showFloatingGuide, so a
     * null room makes showRoomGuide do nothing.
     */
    private Room showFirstInGuideRoom;

    /**
     * Set in onCreate from the "extra_loader_id" argument, default 1; most branches in this class
     * key off it (1, 13 and 18 get extra UI).
     */
    private int loaderId;

    /**
     * Inserted into the list only for loader 1 with no items; its reload button calls
     * onReloadClicked.
     */
    private PtrErrorHeader errorHeader;
    private PtrEmptyHeader emptyHeader;

    /**
     * Optional; receives the signed pixel delta worked out in the list's onScroll.
     */
    private ScrollListener scrollListener;

    /**
     * Lives inside headerView; onCreateView sets its first visibility and updateHeaderMargin
     * shrinks or hides it as the pull header grows.
     */
    private View tabView;

    /**
     * Shown by checkNoRoomState for favorites with merged rooms; hidden on every appendRooms and
     * in every other checkNoRoomState case.
     */
    private RecommendRoomLayout recommendLayout;

    public int getLoaderId() {
        return loaderId;
    }

    /**
     * Returns the same value as getLoaderId.
     */
    protected int getLoaderIdForSubclass() {
        return loaderId;
    }

    /**
     * onScrolled gets curTop - lastTop in pixels; negative when the content moves up.
     */
    public interface ScrollListener {
        void onScrolled(int distance);
    }

    /**
     * Called from onViewHidden, on pause or when the fragment is hidden.
     */
    protected abstract void stopLoading();

    /**
     * Its item list is the single copy of the rows on screen: reloadRooms clears it and refills
     * it, and its emptiness picks the completion and header state.
     */
    private BaseListAdapter<Room> adapter;

    /**
     * Called once in onCreateView. Headers, scroll tracking and sizing apply only when the result
     * is a PtrWithGridView or PtrWithListView; the adapter is attached only when its refreshable
     * view is an AbsListView.
     */
    protected abstract IPullToRefreshLayout createPtrLayout();

    /**
     * An OnlineGridRoomAdapter gets loaderId as its source type, and the list does not route its
     * item clicks to onItemClick.
     */
    protected abstract BaseListAdapter<Room> createAdapter();

    /**
     * Made visible only for loader 13 while server-side location is off; updateLocationEmptyView
     * hides it in every other case.
     */
    private LinearLayout emptyView;
    private TextView openLocationView;
    /**
     * Created only for loader 13 with this fragment as listener; it is unregistered in
     * onDestroyView but kept, so a recreated view reuses it.
     */
    private LocationStateMonitor locationHelper;

    private IPullToRefreshLayout ptrLayout;
    /**
     * Shown when scrolling stops or the list is back at the top, and hidden while the user drags.
     */
    private final RoomVisibility floatingHelper = SlidingViewModels.INSTANCE.createRoomVisibility(this);

    /**
     * For loader 1 with no rows, the ptr is told not to show its own empty state (first argument
     * false) because the inline error header takes its place; other loaders pass the real
     * emptiness. The second argument is always false here.
     */
    private void finishRefreshWithError() {

        if (loaderId == 1 && adapter.getItems().isEmpty()) {
            ptrLayout.onRefreshCompleteError(false, false);
            showErrorHeader();
        } else {
            ptrLayout.onRefreshCompleteError(adapter.getItems().isEmpty(), false);
        }

        updateLocationEmptyView();
    }

    private void refreshLocationState() {
        //在上拉刷新时校验定位是否打开状态
        updateLocationEmptyView();
    }

    /**
     * Used when a pull starts while this loader is already refreshing: it ends the pull animation,
     * and for loader 1 with no rows adds the empty header.
     */
    private void finishRefreshEmpty() {
        ptrLayout.onRefreshComplete(false, false);
        showEmptyHeader();
    }

    /**
     * Joins with source type 3; a null room is ignored.
     */
    private void showRoomCard(Room room) {
        if (room != null) {
            RoomJoinHelper.joinRoomChecked(getActivity(), new JoinRoom(room, 3));
        }
    }

    private void onGuideStepNext(HightLightView view, View mask, View coachView) {
        highLight.k();
    }

    /**
     * 列表最后可见位置超过阈值时通知房间列表管理器
     */
    private void reportListScroll(IPullToRefreshLayout refreshLayout) {

        // Only the visible list form reports. The threshold is 10 rows in grid mode and 20 in list
        // mode, so a last visible position of 15 sets loading true in grid mode and false in list
        // mode.
        if (getUserVisibleHint() && refreshLayout instanceof PtrWithListView) {
            PtrWithListView listLayout = (PtrWithListView) refreshLayout;
            int distance = AppSettings.isRoomListDisplayGrid() ? 10 : 20;
            RoomListManager.setLoading(listLayout.getListView().getLastVisiblePosition() > distance);
        }
    }

    private void onViewHidden() {
        stopLoading();
    }

    /**
     * A non-forced refresh runs only when the user can see the page; the location empty view is
     * updated either way.
     */
    private void onViewShown() {
        if (getUserVisibleHint()) {
            refreshData(false);
        }

        updateLocationEmptyView();
    }

    /**
     * Only loader 1 ever inserts these headers. Both are removed even if only one is present, and
     * the error animation is stopped so it does not keep running detached.
     */
    private void removeErrorHeaders() {
        if (loaderId == 1) {
            if (ptrLayout instanceof PtrWithGridView) {
                PtrWithGridView view = (PtrWithGridView) ptrLayout;
                view.getGridView().removeHeaderView(errorHeader);
                view.getGridView().removeHeaderView(emptyHeader);

                errorHeader.stopErrorAnim();
            } else if (ptrLayout instanceof PtrWithListView) {
                PtrWithListView view = (PtrWithListView) ptrLayout;
                view.getListView().removeHeaderView(errorHeader);
                view.getListView().removeHeaderView(emptyHeader);

                errorHeader.stopErrorAnim();
            }
        }
    }

    /**
     * For loader 1 with banners enabled, it loads ads, arms the first-in guide and posts 40000044
     * with the stored room, which handleMessage passes to showRoomGuide. On the first call from
     * onCreateView the room is still null, so no guide appears. Every other case hides the banner.
     */
    private void showFloatingGuide(boolean show) {
        if (loaderId == 1 && BannerAdManager.isBannerEnabled()) {
            bannerAdLayout.loadAds(show);

            isShowFirstInGuide = true;

            // Sent through the message system with a 0L delay instead of a direct call, so the
            // guide runs after the current work.
            MessageProxy.sendMessageDelay(40000044, 0, showFirstInGuideRoom, 0L);
        } else {
            bannerAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the list form, a non-null room, loader 1, a visible fragment and the first-in flag.
     * The target row is found by a view tag equal to the room id, so a room that is not currently
     * laid out shows no guide. Any exception is printed and ignored.
     */
    private void showRoomGuide(Room showRoom) {
        try {
            if (ptrLayout instanceof PtrWithListView) {
                if (showRoom != null && loaderId == 1 && isVisible()) {
                    PtrWithListView listPtrLayout = (PtrWithListView) ptrLayout;
                    if (isShowFirstInGuide && isVisible()) {
                        View showFirstInGuideView = listPtrLayout.findViewWithTag(showRoom.getId());
                        if (showFirstInGuideView != null) {
                            // Cleared before the guide is built, so it counts as shown even if a
                            // later step throws.
                            UserSettings.setFirstShowRoomListGuide(false);
                            HighLight light = new HighLight(getContext());
                            light.h(true);
                            light.g(true);
                            light.i(Color.parseColor("#99000000"));
                            light.f(showFirstInGuideView, R.layout.view_room_list_guide,
                                    new OnTopInCenterPosCallback(0), new zhy.com.highlight.c.b());
                            light.e(R.id.frame_work_mask_icon, R.layout.view_room_list_guide_i_konw,
                                    new OnTopInCenterPosCallback(0), new zhy.com.highlight.c.b());
                            // The callback registered here joins the guided room through
                            // showRoomCard.
                            light.q(() -> {
                                showRoomCard(showRoom);
                            });
                            light.r((view, mask, coachView) -> {
                                onGuideStepNext(view, mask, coachView);
                            });
                            // Stored before the guide is displayed so dismissGuide can reach it
                            // while it is on screen.
                            highLight = light;
                            light.s();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A header count of exactly 1 means only headerView is present, which stops the empty header
     * being added twice or next to the error header. The grid and list use differently named count
     * methods.
     */
    private void showEmptyHeader() {
        if (loaderId == 1 && adapter.getItems().isEmpty()) {
            if (ptrLayout instanceof PtrWithGridView) {
                PtrWithGridView view = (PtrWithGridView) ptrLayout;
                if (view.getGridView().getHeaderViewCount() == 1) {
                    view.getGridView().addHeaderView(emptyHeader);
                }
            } else if (ptrLayout instanceof PtrWithListView) {
                PtrWithListView view = (PtrWithListView) ptrLayout;
                if (view.getListView().getHeaderViewsCount() == 1) {
                    view.getListView().addHeaderView(emptyHeader);
                }
            }
        }
    }

    /**
     * Same single-header rule as showEmptyHeader; the animation started here is stopped in
     * removeErrorHeaders.
     */
    private void showErrorHeader() {
        if (loaderId == 1 && adapter.getItems().isEmpty()) {
            if (ptrLayout instanceof PtrWithGridView) {
                PtrWithGridView view = (PtrWithGridView) ptrLayout;
                if (view.getGridView().getHeaderViewCount() == 1) {
                    view.getGridView().addHeaderView(errorHeader);
                    errorHeader.startErrorAnim();
                }
            } else if (ptrLayout instanceof PtrWithListView) {
                PtrWithListView view = (PtrWithListView) ptrLayout;
                if (view.getListView().getHeaderViewsCount() == 1) {
                    view.getListView().addHeaderView(errorHeader);
                    errorHeader.startErrorAnim();
                }
            }
        }
    }

    /**
     * 设置列表滚动监听及下拉头部高度监听
     */
    private void setupListScroll(PtrWithListView view) {
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            // State carried between onScroll calls to turn item positions and child offsets into a
            // pixel delta.
            private int lastVisibleItem = 0;
            private int lastDistance;
            //首个item的y值
            private int lastTop = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        floatingHelper.setVisible(true);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        floatingHelper.setVisible(false);
                        break;
                    case SCROLL_STATE_FLING:
                        //do nothing
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: staying on item 3 with top moving from -30 to -50 reports -20. Moving
                // forward to item 4 resets lastTop to 0, so a new top of -5 reports -5. Moving
                // back to item 3 with a 100 px child sets lastTop to -100, so a top of -95 reports
                // 5. No callback fires when the top has not changed.
                View child = listView.getChildAt(0);
                if (child != null) {
                    int curTop = child.getTop();

                    //向上滑动
                    if (firstVisibleItem > lastVisibleItem) {
                        lastTop = 0;
                    } else if (firstVisibleItem < lastVisibleItem) {
                        lastTop = -child.getHeight();
                    }

                    // The first time the list leaves item 0, lastTop is set to the current top, so
                    // that jump produces no callback and overrides the reset above.
                    if (firstVisibleItem != 0 && lastVisibleItem == 0) {
                        lastTop = curTop;
                    }

                    lastVisibleItem = firstVisibleItem;
                    if (lastTop != curTop) {
                        lastDistance = curTop - lastTop;
                        lastTop = curTop;
                        if (scrollListener != null) {
                            scrollListener.onScrolled(lastDistance);
                        }
                    }
                }
                // Runs on every scroll event, not only when the delta changed.
                reportListScroll(ptrLayout);

                //滑动到顶部时显示
                if (firstVisibleItem == 0) {
                    View firstChild = view.getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0) {
                        floatingHelper.setVisible(true);
                    }
                }
            }
        });

        // dp54 is converted once, and the header must be a PtrClassicHeader. Each height change
        // from the pull header moves the list through updateHeaderMargin.
        if (view.getHeaderView() != null) {
            int dp54 = ViewHelper.dp2px(getContext(), 54);
            PtrClassicHeader header = (PtrClassicHeader) view.getHeaderView();
            header.setHeaderHeightChangeListener(height -> {
                updateHeaderMargin(view, dp54, height);
            });
        }
    }

    private void enterRoom(Room room) {
        // Only open or random rooms are joined, and the join runs on the common thread. Anything
        // else, including a null room, shows the network notice or the loading toast instead.
        if (room != null && (room.isOpen() || room.isRandomRoom())) {
            Dispatcher.runOnCommonThread(() -> joinRoom(room));
        } else {
            if (!showNetworkUnavailableIfNeed()) {
                showToast(R.string.chat_room_load_data);
            }
        }
    }

    /**
     * 在有header的view中加入topMargin
     */
    private void updateHeaderMargin(PtrWithListView view, int dp54, int headerHeight) {
        // Only these eight loaders have a visible tab; it is the same set onCreateView tests.
        // Example with dp54 = 162 px: height 0 gives margin 0; height 60 gives margin 60 and tab
        // height 102, so margin plus tab stays 162; height 200 hides the tab and fixes the margin
        // at 162.
        int loadId = loaderId;
        if (loadId != 1 && loadId != 15
                && loadId != 10 && loadId != 17
                && loadId != 13 && loadId != 11
                && loadId != 19 && loadId != 18) {
            return;
        }

        // The cast holds because onCreateView adds the ptr layout with RelativeLayout params;
        // tabView's parent in the header layout must give it LinearLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (headerHeight == 0) {
            tabView.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        } else if (headerHeight > 0 && headerHeight <= dp54) {
            layoutParams.topMargin = headerHeight;
            tabView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            param.height = dp54 - headerHeight;
            tabView.setLayoutParams(param);
        } else {
            tabView.setVisibility(View.GONE);
            layoutParams.topMargin = dp54;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * Runs on the common thread from enterRoom. Random rooms get 23 and icons 254 and 253 get 24
     * and 25; otherwise the type comes from mapLoaderType. Loader 18 then overrides with 46, 47,
     * or 48 for rooms with members. If the manager's loader type is 2, 100 is added, so a plain
     * room on loader 1 joins with 103.
     */
    private void joinRoom(Room room) {
        int type;

        if (room.isRandomRoom()) {
            type = 23;
        } else if (room.getRoomIcon() == 254) {
            type = 24;
        } else if (room.getRoomIcon() == 253) {
            type = 25;
        } else {
            type = mapLoaderType(loaderId);
        }

        if (loaderId == 18) {
            if (room.getRoomIcon() == 254) {
                type = 46;
            } else if (room.getRoomIcon() == 253) {
                type = 47;
            } else if (room.getMembers() != null && !room.getMembers().isEmpty()) {
                type = 48;
            }
        }

        if (RoomListManager.getLoaderType() == 2) {
            type += 100;
        }

        // These three fixed ids go through requestRandomRoom, and the computed type is not used.
        if (room.getId() == 2147000003L ||
                room.getId() == 2147000001L ||
                room.getId() == 2147000002L) {
            RoomJoinHelper.requestRandomRoom(getBaseActivity(), 1, 23, 0);
        } else {
            RoomJoinHelper.joinRoomChecked(getBaseActivity(), new JoinRoom(room, type));
        }

        dismissWaitingDialog();
    }

    /**
     * Wired to the error header's reload button; it forces a refresh only when the network check
     * returns false.
     */
    private void onReloadClicked() {
        if (!showNetworkUnavailableIfNeed()) {
            refreshData(true);
        }
    }

    /**
     * Posted from onCreateView, so the cached list is shown after view creation finishes.
     */
    private void loadInitialData() {
        reloadRooms();
    }

    /**
     * 刷新房间列表数据，
     */
    public void refreshData(boolean force) {
        // Skips when this loader is already refreshing or the user is offline, which is why
        // handlers that need a retry clear the refreshing flag first. It passes true as the second
        // argument to loadRooms, where onLoadMore passes false. Rows change only later, when
        // reloadRooms runs.
        LogUtil.e2(TAG, "refreshData mLoaderId:" + loaderId + ", isForce:" + force);
        //正在刷新
        if (RoomListManager.isRefreshing(loaderId)) {
            LogUtil.e2(TAG, "refreshData isLoading true");
            return;
        }

        //未登录
        if (!MasterManager.isUserOnline()) {
            LogUtil.e2(TAG, "refreshData isUserOnline false");
            return;
        }

        RoomListManager.loadRooms(loaderId, true, force);
    }

    public void setScrollListener(ScrollListener ptrOnScrollListener) {
        this.scrollListener = ptrOnScrollListener;
    }

    /**
     * Scrolls to the first row and starts a refresh animation unless one is already running, which
     * then goes through onPullToRefresh.
     */
    @Override
    public void onUpdate() {
        if (ptrLayout != null) {
            View view = ptrLayout.getRefreshableView();
            if (view instanceof AbsListView) {
                ((AbsListView) view).setSelection(0);
            }

            PtrFrameLayout ptrframe = ptrLayout.getPtrFrame();
            if (ptrframe != null && !ptrframe.isRefreshing()) {
                ptrframe.autoRefresh();
            }
        }
    }

    /**
     * 根据定位状态更新定位空视图
     */
    public void updateLocationEmptyView() {
        // Only loader 13 while visible. With server location off, it ends the refresh and shows
        // the empty view, then returns. With no city known, it starts an auto refresh. Every other
        // path hides the view.
        if (loaderId == 13 && isVisible()) {
            if (!LocationPermissionHelper.isServerLocationEnabled()) {
                ptrLayout.onRefreshComplete(false, RoomListManager.isDataEnd(loaderId));
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            LocationInfo locationInfo = LocationServiceHub.getInstance().getLocationInfo();
            if (locationInfo == null || !locationInfo.hasCity()) {
                ptrLayout.autoRefresh();
            }
        }
        emptyView.setVisibility(View.GONE);
    }

    public void checkNoRoomState(boolean broadCast) {
        // Acts only for loader 18 while visible and backed by a FavoriteRoomLoader; another loader
        // type returns without hiding the recommend layout. With merged rooms and broadCast true,
        // it ends the refresh and shows the recommend layout. If group members are not loaded yet,
        // it only asks for them and still shows the layout. Merged rooms without broadCast force a
        // refresh.
        if (loaderId == 18 && isVisible()) {
            RoomLoaderBase loader = RoomListManager.findLoader(loaderId);
            if (!(loader instanceof FavoriteRoomLoader)) {
                return;
            }
            FavoriteRoomLoader favoriteRoomLoader = ((FavoriteRoomLoader) loader);
            //判断是否有合并收藏房间成功
            if (favoriteRoomLoader.hasMergedRooms() && broadCast) {
                ptrLayout.onRefreshComplete(false, RoomListManager.isDataEnd(loaderId));

                if (PendingManager.getGroupMembers() == null) {
                    PendingManager.refreshUserInfo();
                } else {
                    recommendLayout.setRooms(PendingManager.getGroupMembers());
                }
                recommendLayout.setVisibility(View.VISIBLE);
                return;
            } else if (favoriteRoomLoader.hasMergedRooms()) {
                refreshData(true);
                return;
            }
        }
        hideRecommendLayout();
    }

    /**
     * Replaces, not merges: items are cleared and refilled from the manager's cached list. It does
     * nothing before the view exists.
     */
    public void reloadRooms() {
        LogUtil.e2(TAG, "updateData now");
        if (ptrLayout != null && adapter != null) {
            adapter.getItems().clear();
            appendRooms(RoomListManager.getRoomList(loaderId));
        }
    }

    @Override
    public void onProviderStateChanged(boolean isOpenedGPS) {
        // Only an opened provider is handled. The listener is added only when the
        // "gpsSwitchState_room" transaction is not reported as repeated; onCreateView uses the
        // same key and arguments.
        if (isOpenedGPS) {
            emptyView.setVisibility(View.GONE);
            if (!TransactionManager.newTransaction("gpsSwitchState_room",
                    null, 15000L, 120000L, null).isRepeated()) {
                LocationServiceHub.getInstance().addListener(gpsListener);
            }
        }
    }

    /**
     * 定位相关监听回调
     */
    private LocationListener2 gpsListener;


    @Override
    protected boolean handleMessage(Message msg) {
        // Handles every id registered in onCreateView and always returns false.
        switch (msg.what) {
            case 40120017:
                LogUtil.e2(TAG, "CHAT_ROOM_REFRESH_ROOM_LIST loaderId:" + loaderId + ", msg.arg1:" + msg.arg1);
                // arg1 is a target loader id, with -1 meaning all loaders. msg.obj must be a
                // Boolean; false also shows the failure toast.
                if (msg.arg1 == loaderId || msg.arg1 == -1) {
                    boolean backstage = (boolean) msg.obj;
                    if (!backstage) {
                        showToast(R.string.renlalia_get_data_failed_toast);
                    }
                    reloadRooms();
                }
                break;
            case 40000033:
                // 刷新头部banner
                showFloatingGuide(false);
                break;
            case 40000044:
                // Kept so a later showFloatingGuide reposts the same room.
                showFirstInGuideRoom = ((Room) msg.obj);
                showRoomGuide(showFirstInGuideRoom);
                break;
            case 40000045:
                dismissGuide();
                break;
            // Removes the banner header, but only from the grid form.
            case 40000041:
                 {
                    IPullToRefreshLayout ptrLayout = this.ptrLayout;
                    if (ptrLayout instanceof PtrWithGridView) {
                        PtrWithGridView view = (PtrWithGridView) ptrLayout;
                        if (headerView != null) {
                            view.getGridView().removeHeaderView(headerView);
                        }
                    }
                }
                break;
            case 40020001:
                if (msg.arg1 == 0) {
                    refreshData(true);
                }
                break;
            case 40070017:
                if (loaderId == 18) {
                    checkNoRoomState(false);
                }
                break;
            // The refreshing flag is cleared first because refreshData returns early while it is
            // set. A forced refresh then runs only for an online user whose adapter exists and is
            // empty.
            case 40000003:
                RoomListManager.setLoaderRefreshing(loaderId, false);
                boolean isEmpty = adapter != null && adapter.getItems().size() <= 0;
                if (MasterManager.isUserOnline() && isEmpty) {
                    refreshData(true);
                }
                break;
            case 40000019:
                // Loader 13 only, with arg1 0 and the 4 bit of arg2 clear, and only while
                // server-side location is enabled.
                if (loaderId == 13 &&
                        msg.arg1 == 0 && (msg.arg2 & 4) == 0) {
                    if (LocationPermissionHelper.isServerLocationEnabled()) {
                        refreshData(true);
                    }
                }
                break;
            case 40120236:
                refreshData(false);
                break;
            case 40200041:
                if (loaderId == 18) {
                    refreshData(true);
                }
                break;
        }
        return false;
    }

    private void dismissGuide() {
        // Exceptions raised while closing the guide are printed and ignored.
        if (highLight != null && highLight.a() != null) {
            try {
                highLight.k();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void hideRecommendLayout() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    private void appendRooms(List<Room> list) {
        // Steps run in order: add rows, notify, drop stale error/empty headers and the recommend
        // layout, then choose the completion state from the new emptiness, so a header is re-added
        // only if still needed.
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
        removeErrorHeaders();
        hideRecommendLayout();

        // Offline: loader 1 with no rows gets the inline error header. Online: loader 1 with no
        // rows gets the empty header, and loader 18 with no rows goes to checkNoRoomState(true).
        // Every other case completes normally with real emptiness and the manager's data-end flag.
        if (!NetworkHelper.isConnected(getContext())) {
            //没有网络时
            if (loaderId == 1 && adapter.getItems().isEmpty()) {
                ptrLayout.onRefreshCompleteError(false, RoomListManager.isDataEnd(loaderId));
                showErrorHeader();
            } else {
                ptrLayout.onRefreshCompleteError(adapter.getItems().isEmpty(), RoomListManager.isDataEnd(loaderId));
            }
        } else if (loaderId == 1 && adapter.getItems().isEmpty()) {
            ptrLayout.onRefreshComplete(false, RoomListManager.isDataEnd(loaderId));
            showEmptyHeader();
        } else if (loaderId == 18 && adapter.getItems().isEmpty()) {
            checkNoRoomState(true);
        } else {
            ptrLayout.onRefreshComplete(adapter.getItems().isEmpty(), RoomListManager.isDataEnd(loaderId));
        }

        updateLocationEmptyView();
    }

    private void adjustListSize(PtrWithListView ptrWithListView) {
        // Width is the screen width; height is the screen height minus 74 dp, and minus the
        // navigation bar when one exists. Example at density 3 on a 2340 px screen: 2340 - 222 =
        // 2118, or 1992 with a 126 px bar. The cast needs the list to sit in a PtrFrameLayout.
        if (getActivity() == null) {
            return;
        }
        int[] size = ScreenUtil.getScreenSize(getActivity());

        ViewGroup.MarginLayoutParams marginParam = (PtrFrameLayout.LayoutParams) ptrWithListView.getListView().getLayoutParams();
        marginParam.width = size[0];
        if (ScreenUtil.hasNavigationBar(getActivity())) {
            // 有底部导航栏的情况需要重新计算高度
            marginParam.height = size[1] - ViewHelper.dp2px(getContext(), 74) - ScreenUtil.getNavigationBarHeight(getActivity());
        } else {
            marginParam.height = size[1] - ViewHelper.dp2px(getContext(), 74);
        }
        ptrWithListView.getListView().setLayoutParams(marginParam);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null here; without "extra_loader_id" the fragment acts as
        // loader 1.
        super.onCreate(savedInstanceState);
        //返回初始化的LoaderId
        loaderId = getArguments().getInt("extra_loader_id", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Messages are registered before the ptr layout exists, so a handler could run before the
        // view is fully set up; the null checks in reloadRooms and onUpdate guard that.
        ViewGroup childView = (ViewGroup) inflater.inflate(R.layout.ui_base_renlalia, container, false);

        emptyView = childView.findViewById(R.id.ptr_with_list_view_location_empty_view);
        openLocationView = childView.findViewById(R.id.ptr_with_list_view_location_open);
        openLocationView.setOnClickListener(v -> LocationPermissionHelper.openLocationPrivacySetting());
        recommendLayout = childView.findViewById(R.id.recommend_room_layout);

        /**
         * 注册消息事件 刷新当前UI
         */
        registerMessages(registerMessageIds);
        ptrLayout = createPtrLayout();

        headerView = inflater.inflate(R.layout.header_room_list, null);
        bannerAdLayout = headerView.findViewById(R.id.room_list_header_banner_ad);
        tabView = headerView.findViewById(R.id.tab_view);
        int loadId = loaderId;
        if (loadId == 1 || loadId == 15
                || loadId == 10 || loadId == 17
                || loadId == 13 || loadId == 11
                || loadId == 19 || loadId == 18) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
        emptyHeader = new PtrEmptyHeader(getContext());
        // Both inline headers use the same top margin of 220.
        emptyHeader.setTopMargin(220);

        errorHeader = new PtrErrorHeader(getContext());
        errorHeader.setOnReloadClickListener(() -> onReloadClicked());
        errorHeader.setTopMargin(220);

        // headerView is added as the first header so later header-count checks see exactly one
        // header.
        if (ptrLayout instanceof PtrWithGridView) {
            PtrWithGridView view = (PtrWithGridView) ptrLayout;
            view.getGridView().addHeaderView(headerView);
            view.showLoadingView();

        }

        if (ptrLayout instanceof PtrWithListView) {
            PtrWithListView view = (PtrWithListView) ptrLayout;
            view.getListView().addHeaderView(headerView);
            view.showLoadingView();
            setupListScroll(view);

            adjustListSize(view);

            if (ptrLayout.getPtrFrame() != null) {
                ptrLayout.getPtrFrame().setBackgroundResource(cn.velmeria.lmkit.R.color.background_1);
            }
            if (ptrLayout.getRefreshableView() != null) {
                ptrLayout.getRefreshableView().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
            }

        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        childView.addView(ptrLayout.getLayout(), 0, layoutParams);
        ptrLayout.setOnRefreshListener(this);

        // The adapter is created after the headers are added.
        adapter = createAdapter();
        View view = ptrLayout.getRefreshableView();
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            absListView.setAdapter(adapter);
            if (adapter instanceof OnlineGridRoomAdapter) {
                ((OnlineGridRoomAdapter) adapter).setSourceType(loaderId);
            } else {
                absListView.setOnItemClickListener(this);
            }
        }

        // The non-forced refresh is started first, and the posted loadInitialData then shows the
        // cached rows.
        refreshData(false);
        showFloatingGuide(true);

        getHandler().post(() -> loadInitialData());

        //初始化定位监听器
        if (loaderId == 13) {
            if (locationHelper == null) {
                locationHelper = new LocationStateMonitor(getContext(), this);
            }

            if (gpsListener == null) {
                gpsListener = new LocationListener2() {

                    @Override
                    public void onLocationChanged(LocationInfo location) {
                        if (!TextUtils.isEmpty(LocationServiceHub.getInstance().getCity())) {
                            refreshData(true);
                        }
                    }
                };
            }
            if (LocationServiceHub.getInstance().getLocationInfo() == null
                    && !TransactionManager.newTransaction("gpsSwitchState_room",
                    null, 15000L, 120000L, null).isRepeated()) {
                LocationServiceHub.getInstance().addListener(gpsListener);
            }
        }
        return childView;
    }

    @Override
    public void onDestroyView() {
        // gpsListener is removed and cleared so a recreated view registers a fresh one.
        super.onDestroyView();
        if (locationHelper != null) {
            locationHelper.unregisterReceiver();
        }
        if (gpsListener != null) {
            LocationServiceHub.getInstance().removeListener(gpsListener);
            gpsListener = null;
        }
    }

    /**
     * Hidden and shown states map to the same handlers as pause and resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onViewHidden();
        } else {
            onViewShown();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Room room;
        // The event is logged before the lookup and the click-interval check, so rejected clicks
        // are still logged.
        EventLogger.logEvent(215);
        try {
            // Positions include headers. With a ListView header, the item is the header's data,
            // which is null for views added without data, and it then reaches enterRoom's else
            // branch. A failed cast is printed and the click is ignored.
            room = (Room) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!clickInterval.check()) {
            return;
        }
        enterRoom(room);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Same guards as refreshData plus the network notice. The false, false arguments to
        // loadRooms mark it as a load-more call.
        if (showNetworkUnavailableIfNeed()) {
            LogUtil.e2(TAG, "onLoadMore showNetworkUnavailableIfNeed");
            return;
        }

        if (RoomListManager.isRefreshing(loaderId)) {
            LogUtil.e2(TAG, "onLoadMore isLoading true");
            return;
        }


        //loadMore加载时未登录
        if (!MasterManager.isUserOnline()) {
            LogUtil.e2(TAG, "onLoadMore isUserOnline false");
            return;
        }
        LogUtil.e2(TAG, "onLoadMore loadRooms loaderId:" + loaderId);
        RoomListManager.loadRooms(loaderId, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when hidden, because onHiddenChanged already called onViewHidden.
        if (!isHidden()) {
            onViewHidden();
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Stale error and empty headers are removed before any outcome is decided. Every
        // completion call below is posted to the handler, not made inside the pull callback.
        removeErrorHeaders();
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> finishRefreshWithError());
            return;
        }

        //判断定位状态
        getHandler().post(() -> refreshLocationState());

        // A pull during a running refresh just ends its own animation and does not start another
        // load.
        if (RoomListManager.isRefreshing(loaderId)) {
            getHandler().post(() -> finishRefreshEmpty());
            return;
        }
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when hidden, mirroring onPause.
        if (!isHidden()) {
            onViewShown();
        }
    }

    @Override
    public void onShowOnViewPager() {
        // Reports the scroll threshold as soon as the page becomes the visible pager page.
        reportListScroll(ptrLayout);
    }

    /**
     * Turns a loader id into the join source type. Unlisted ids, including 18, give 0; for example
     * 13 gives 22 and 19 gives 51.
     */
    public static int mapLoaderType(int loaderId) {
        switch (loaderId) {
            case 1:
                return 3;
            case 2:
                return 16;
            case 3:
                return 17;
            case 4:
                return 14;
            case 9:
                return 15;
            case 10:
                return 18;
            case 11:
                return 19;
            case 12:
                return 20;
            case 13:
                return 22;
            case 14:
                return 21;
            case 15:
                return 27;
            case 16:
                return 28;
            case 17:
                return 36;
            case 19:
                return 51;
            default:
                return 0;
        }
    }

}
