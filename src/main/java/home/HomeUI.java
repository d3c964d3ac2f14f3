/*
 * Home fragment that shows room lists as ViewPager tabs, with a tab strip, a collapsing top
 * header, a network status bar and a rotating announcement line. The tab set comes from parallel
 * type and title arrays chosen by hideVideoTab, which setupViewPager, onHonorLoaded and message
 * 40120347 recompute from a config table and the user's honor and card; refreshTabs rebuilds the
 * adapter after a change. onResume and onHiddenChanged call onBecomeVisible, which syncs network
 * state, refreshes banners and reloads announcements at most every 15 minutes, feeding a
 * TaskScheduler whose task rotates them on the UI thread.
 */
package home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import booter.netstate.ConnectState;
import booter.netstate.NetworkStateManager;
import booter.netstate.ServerStateInfo;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.network.http.NetworkStat;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.chatroom.roomlist.AdjacentRoomListLoader;
import app.chatroom.roomlist.FavoriteRoomLoader;
import app.chatroom.roomlist.RoomListLoader;
import app.room.list.RoomListBaseUI;
import app.webapi.ApiResult;
import app.webapi.CommonWebApi;
import app.webapi.ResultCallback;

import common.base.ConfigTableManager;
import common.config2.RoomVideoLimitParser;
import common.stat.MessageRegistrar;
import common.debug.ui.NetworkDiagnosticsUI;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationServiceHub;
import common.log.LogUtil;
import common.screen.TabLayoutUtil;
import common.screen.ViewPaddingUtil;
import common.timer.TaskScheduler;
import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.AnalyticsLogger;
import common.util.EventLogger;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.util.VersionManager;
import common.widget.AutoScrollTextView;

import home.adapter.TabPagerAdapter;
import home.rank2.BannerAdManager;

import java.util.List;

import search.SearchUI;

import renlalia.RenlaliaRankUI;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 首页——房间列表
 */
public class HomeUI extends BaseFragment implements FrameworkUI.UpdateCallback, View.OnClickListener, TabPagerAdapter.OnTabSelectedListener {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ViewGroup networkBar;
    private TextView networkText;
    /**
     * Package-visible; the announcement runnable and fade listener read and animate it directly.
     */
    AutoScrollTextView announcementText;
    private TabPagerAdapter tabAdapter;
    /**
     * Last position the tab strip styled and tracked; onPageSelected compares against it to skip a
     * repeat selection.
     */
    private int selectedTab = 0;
    /**
     * Time of the last announcement load in ms; starting at 0 makes the first visible call always
     * load.
     */
    private long lastRefreshTime = 0;
    /**
     * Ids registered in onCreateView so matching messages reach handleMessage.
     */
    private int[] messageIds = {40000026, 40120236, 40120237, 40123001, 40120324, 40120347};

    // 为 true 时不显示“视频”标签页
    private boolean hideVideoTab = true;
    /**
     * Titles and types are parallel: tab position i shows title i and room type i. The no-video
     * arrays are the full arrays minus index 3, type 17, so positions from 3 onward differ by one
     * between the two sets.
     */
    private String[] ALL_ROOM_TITLES = {"推荐", "相亲", "陪伴", "视频", "听歌", "开黑", "附近"};
    private String[] NO_VIDEO_ROOM_TITLES = {"推荐", "相亲", "陪伴", "听歌", "开黑", "附近"};
    private final int[] ALL_ROOM_TYPES = {1, 19, 15, 17, 10, 11, 13};
    private final int[] NO_VIDEO_ROOM_TYPES = {1, 19, 15, 10, 11, 13};

    /**
     * Added to the location hub in onCreate and removed in onDestroy; keep those two calls paired.
     */
    private LocationListener2 messageListener;

    private void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageListener = new NoOpMessageListener();
        LocationServiceHub.getInstance().addListener(messageListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_home, container, false);
        ViewPaddingUtil.applyStatusBarPadding(view.findViewById(R.id.v5_common_header));

        // The header that onTabSelected scrolls partly or fully out of view.
        topLayout = view.findViewById(R.id.layout_top);
        viewPager = view.findViewById(R.id.home_viewpager);

        FrameLayout layout = view.findViewById(R.id.tab_container);
        // The tab strip is inflated into tab_container, so tabLayout is looked up in that
        // container rather than in the root view.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.home_header_tab_layout, layout, false);
        layout.addView(header);
        tabLayout = layout.findViewById(R.id.tab_layout);

        announcementText = view.findViewById(R.id.home_announcement);

        networkBar = view.findViewById(R.id.home_network_unavailable_bar);
        networkText = view.findViewById(R.id.home_network_unavailable_text);
        // Registers the ids so matching messages reach handleMessage, whose cases use viewPager
        // and networkBar found above.
        registerMessages(messageIds);
        bindListeners(view);
        // Builds the tab adapter and binds the tab strip; bindListeners has already added the
        // pager's own page listener.
        setupViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreate, then stops the announcement timer so no
        // further ticks post work to this fragment's view.
        LocationServiceHub.getInstance().removeListener(messageListener);
        super.onDestroy();

        if (announcementTimer != null) {
            announcementTimer.cancelScheduled();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPageHidden();
        } else {
            // Coming back from hidden resets the header to fully shown, keeping headerOffset 0 in
            // step with scroll position 0.
            headerOffset = 0;
            topLayout.scrollTo(0, 0);
            onBecomeVisible();
        }
    }

    public void onBecomeVisible() {
        syncNetworkStatus();

        BannerAdManager.refresh();

        // Re-sends the visible hint to the current tab page, if the adapter has one.
        BaseFragment fragment = tabAdapter.getCurrentPage();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }

        // 超过15分钟刷新一次公告
        long current = System.currentTimeMillis();
        // 15 * 60 * 1000 = 900000 ms. A return 10 minutes after the last load skips it; one at 16
        // minutes reloads and resets the timestamp.
        if (current - lastRefreshTime > 15 * 60 * 1000) {
            loadAnnouncements();
            lastRefreshTime = current;
        }
    }

    public void onPageHidden() {
    }

    @Override
    public void onUpdate() {
        // Forwards the update only when the current page implements the same callback.
        BaseFragment fragment = tabAdapter.getCurrentPage();
        if (fragment instanceof FrameworkUI.UpdateCallback) {
            ((FrameworkUI.UpdateCallback) fragment).onUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRegistrar.onPagePause(this);

        // Runs only when not hidden; while hidden, the visibility hooks follow onHiddenChanged
        // instead, so pause and resume must not repeat them.
        if (!isHidden()) {
            onPageHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRegistrar.onPageResume(this);

        if (!isHidden()) {
            onBecomeVisible();
        }
    }

    /**
     * Dispatches the registered message ids and returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 40123001:
                RoomJoinHelper.joinRoomIfOnline(getBaseActivity(), (JoinRoom) msg.obj);
                break;
            case 40120347:
                RoomVideoLimitParser tableParser = ConfigTableManager.INSTANCE.getTable(RoomVideoLimitParser.class);
                if (tableParser != null) {
                    // Recomputes the flag from the cached honor and card of the current user.
                    // Without the config table the flag is kept as is, but the tabs are rebuilt
                    // either way.
                    hideVideoTab = !tableParser.hasPrivilege(UserHonorCache.getHonor(MasterManager.getMasterId()), UserCardManager.getOrCreateCard(MasterManager.getMasterId()));
                }
                refreshTabs();
                break;
            case 40120324:
                // arg1 carries a room type, which is mapped to its position in the active type
                // array. For example, type 10 is position 3 without the video tab and 4 with it. A
                // type not in the array leaves the page unchanged.
                int[] roomTypes = hideVideoTab ? NO_VIDEO_ROOM_TYPES : ALL_ROOM_TYPES;
                for (int i = 0; i < roomTypes.length; i++) {
                    if (msg.arg1 == roomTypes[i]) {
                        viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
                break;
            case 40120236:
                // Jumps to the first tab without animation.
                viewPager.setCurrentItem(0, false);
                break;
            case 40000026:
                updateNetworkBar();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds one 300 ms animator that moves translationY and alpha together. The announcement
     * classes use it to slide out upward (0 to -height, alpha 1 to 0) and back in from below
     * (height to 0, alpha 0 to 1).
     */
    final ObjectAnimator createSlideAnimator(View view, float startY, float endY, float startAlpha, float endAlpha) {
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);
        return ObjectAnimator.ofPropertyValuesHolder(view, holderY, holderAlpha).setDuration(300);
    }

    /**
     * 在线时把 HTTP 网络层的错误状态同步给网络状态管理
     */
    private void syncNetworkStatus() {
        if (MasterManager.isUserOnline()) {
            NetworkStateManager.setNetworkError(NetworkStat.isNetworkErr());
        }
    }

    private void setupViewPager() {
        initData();
        updateNetworkBar();

        // Without the config table, hideVideoTab keeps its current value, true at first, so the
        // no-video tabs are built.
        RoomVideoLimitParser tableParser = ConfigTableManager.INSTANCE.getTable(RoomVideoLimitParser.class);
        if (tableParser != null) {
            UserCard card = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
            // For card type 2 the honor is fetched asynchronously, so the tabs below are first
            // built with the current flag and onHonorLoaded may rebuild them later. Other card
            // types are checked right away against the cached honor.
            if (card.getCardType() == 2) {
                FriendUiHelper.queryUserInfoCached(MasterManager.getMasterId(), (callback, honor) -> {
                    onHonorLoaded(tableParser, callback, honor);
                }, true);
            } else {
                hideVideoTab = !tableParser.hasPrivilege(UserHonorCache.getHonor(MasterManager.getMasterId()), card);
            }
        }
        if (hideVideoTab) {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), NO_VIDEO_ROOM_TYPES, NO_VIDEO_ROOM_TITLES, this);
        } else {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), ALL_ROOM_TYPES, ALL_ROOM_TITLES, this);
        }
        viewPager.setAdapter(tabAdapter);

        tabLayout.setViewPager(viewPager);
        // Styles tab 0 as selected at start; -1 fills the previous-tab argument, in the same order
        // onPageSelected uses with selectedTab.
        TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 0, -1);
        tabLayout.setOnTabClickListener((position) -> onTabClick(position));
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Ignores a reselection of the same position. Otherwise it restyles the new and
                // old tabs, logs the event and records the position.
                if (selectedTab != position) {
                    TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, position, selectedTab);
                    trackTabSelected(position);
                    selectedTab = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        BannerAdManager.init();
    }

    private void trackTabSelected(int position) {
        // Maps the position to a room type through the active array, so the same position can log
        // different events with and without the video tab. Positions past the end, and types with
        // no case such as 19, log nothing.
        int[] roomTypes = hideVideoTab ? NO_VIDEO_ROOM_TYPES : ALL_ROOM_TYPES;
        if (position >= roomTypes.length) {
            return;
        }
        switch (roomTypes[position]) {
            case 1:
                AnalyticsLogger.logEvent(32);
                break;
            case 13:
                AnalyticsLogger.logEvent(36);
                break;
            case 15:
                AnalyticsLogger.logEvent(35);
                break;
            case 10:
                AnalyticsLogger.logEvent(34);
                break;
            case 11:
                AnalyticsLogger.logEvent(199);
                break;
            case 17:
                AnalyticsLogger.logEvent(33);
                break;
            case 18:
                AnalyticsLogger.logEvent(31);
                break;
            default:
                break;
        }
    }

    private void onHonorLoaded(RoomVideoLimitParser tableParser, UserCard callback, UserHonor honor) {
        // A missing card or honor from the lookup leaves the tabs as already built.
        if (callback == null || honor == null) {
            return;
        }

        // A true result from hasPrivilege means the video tab may be shown; elsewhere hideVideoTab
        // is set to its negation.
        boolean hide = tableParser.hasPrivilege(honor, callback);
        // This path only ever turns the video tab on. It rebuilds the tabs only while the fragment
        // is still added, since the callback can arrive after the fragment is gone.
        if (hideVideoTab && hide) {
            hideVideoTab = false;
            if (isAdded() && !isDetached()) {
                refreshTabs();
            }
        }
    }

    private void refreshTabs() {
        // Saves the page index so the pager returns to the same position after the new adapter is
        // set.
        int currentItem = viewPager.getCurrentItem();
        if (hideVideoTab) {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), NO_VIDEO_ROOM_TYPES, NO_VIDEO_ROOM_TITLES, this);
        } else {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), ALL_ROOM_TYPES, ALL_ROOM_TITLES, this);
        }
        viewPager.setAdapter(tabAdapter);

        tabAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentItem, false);
    }

    private void onTabClick(int position) {
        // A tab click asks the current page to refresh when that page supports the update
        // callback.
        BaseFragment page = tabAdapter.getCurrentPage();
        if (page instanceof FrameworkUI.UpdateCallback) {
            ((FrameworkUI.UpdateCallback) page).onUpdate();
        }
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.room_search_icon).setOnClickListener(this);
        view.findViewById(R.id.room_rank_icon).setOnClickListener(this);
        view.findViewById(R.id.room_add_icon).setOnClickListener(this);
        // A second page listener, on the pager itself, handles per-page logging and list upkeep;
        // the tab strip's own listener handles styling and analytics.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventLogger.log(pageLogID(position));

                // The adapter may not have created the page yet, so a null fragment is skipped.
                // The cast requires every page to be a RoomListBaseUI.
                RoomListBaseUI list = (RoomListBaseUI) tabAdapter.getFragment(position);
                if (list != null) {
                    RoomListLoader.skipIndex(list.getLoaderId());
                    // When shown, the adjacent-loader list refreshes its location empty view and
                    // the favourite-loader list rechecks its no-room state.
                    if (list.getLoaderId() == AdjacentRoomListLoader.getInstance().getLoaderId()) {
                        list.updateLocationEmptyView();
                    } else if (list.getLoaderId() == FavoriteRoomLoader.getInstance().getLoaderId()) {
                        list.checkNoRoomState(false);
                    }
                }
            }

            // Log ids follow position, not room type; position 0 and any position past 5 give 202.
            private int pageLogID(int position) {
                switch (position) {
                    case 1:
                        return 508;
                    case 2:
                        return 214;
                    case 3:
                        return 209;
                    case 4:
                        return 207;
                    case 5:
                        return 211;
                    default:
                        return 202;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At the start of a drag, passing a positive dy of 54 dp lowers headerOffset and
                // pulls the header back toward full view.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    onTabSelected(ViewHelper.dp2px(54.0F));
                }
            }
        });
    }

    private void loadAnnouncements() {
        CommonWebApi.fetchNoticeList(new ResultCallback<List<String>>() {
            @Override
            public void onResult(ApiResult<List<String>> response) {
                // The reply can come after the fragment is removed; in that case it touches no
                // views.
                if (!isAdded() || isDetached()) {
                    return;
                }
                // A failure or an empty or null list hides the announcement line. Only a non-empty
                // list shows it and starts the rotation.
                int visibility = View.GONE;
                if (response.isSuccess()) {
                    List<String> result = response.getResult();
                    if (result != null && !result.isEmpty()) {
                        visibility = View.VISIBLE;
                        startAnnouncementRotation(response.getResult());
                    }
                }
                announcementText.setVisibility(visibility);
            }
        });
    }

    /**
     * The current rotation timer; it is replaced for each new list and canceled in onDestroy.
     */
    private TaskScheduler announcementTimer;

    private void startAnnouncementRotation(List<String> announcements) {
        // A one-element array, so the timer task and the UI-thread runnable share and advance the
        // same index. It starts at 0, and that text is shown right away.
        final int[] index = new int[]{0};
        announcementText.setText(announcements.get(index[0]));
        announcementText.prepareScroll();

        // Cancels any earlier rotation so that only one timer drives the view.
        if (announcementTimer != null) {
            announcementTimer.cancelScheduled();
        }
        announcementTimer = new TaskScheduler();
        AnnouncementTimerTask timerTask = new AnnouncementTimerTask(this, announcements, index);
        // The first switch comes after 10 s, then every 10 s. With a single text the index stays
        // 0, so the same text slides out and back in.
        announcementTimer.schedulePeriodic(timerTask, 10 * 1000, 10 * 1000);
    }

    private void updateNetworkBar() {
        // The bar is hidden for the NORMAL, FAILED and UNREACHABLE states and shown for any other
        // state.
        boolean hidden = NetworkStateManager.getConnectState() == ConnectState.NORMAL
                || NetworkStateManager.getConnectState() == ConnectState.FAILED
                || NetworkStateManager.getConnectState() == ConnectState.UNREACHABLE;
        networkBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            // OFFLINE opens the system settings on tap. Other shown states use the cached server
            // message and open its URL on tap; with nothing cached, they log an error and drop the
            // click action.
            if (NetworkStateManager.getConnectState() == ConnectState.OFFLINE) {
                networkText.setText(R.string.common_network_unavailable);
                networkBar.setOnClickListener(this::openNetworkSettings);
            } else if (NetworkStateManager.getConnectState() == ConnectState.UNREACHABLE) {
                networkText.setText(R.string.common_network_unreachable);
                networkBar.setOnClickListener(this::openNetworkDiagnostics);
            } else {
                ServerStateInfo cachedResponse = NetworkStateManager.getCachedResponse();
                if (cachedResponse != null) {
                    networkText.setText(cachedResponse.getMessage());
                    networkBar.setOnClickListener(view -> openNetworkNotice(cachedResponse, view));
                } else {
                    LogUtil.logError("理论上不可能走到的分支，但出现了BUG");
                    networkText.setText(R.string.common_network_unreachable);
                    networkBar.setOnClickListener(null);
                }
            }
        }
    }

    private void openNetworkSettings(View view) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private void openNetworkDiagnostics(View view) {
        NetworkDiagnosticsUI.startActivity(getActivity());
    }

    private void openNetworkNotice(ServerStateInfo info, View view) {
        BrowserUI.openUrlLegacy(getActivity(), info.getUrl(), false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), false);
    }

    /**
     * How far the header is scrolled up, in pixels, kept between 0 and 54 dp.
     */
    private int headerOffset;
    private LinearLayout topLayout;

    /**
     * Scrolls the header opposite to dy and clamps the offset; zero dy or a missing header returns
     * early. Example: if 54 dp is 162 px and headerOffset is 0, dy -50 gives offset 50 and
     * scrollBy(0, 50). A dy of -200 would give 250, which is clamped to 162 and snaps with
     * scrollTo(0, 162), so at either end the scroll position equals the offset.
     */
    @Override
    public void onTabSelected(int dy) {
        if (topLayout == null) {
            return;
        }
        if (dy == 0) {
            return;
        }
        int dp2px = ViewHelper.dp2px(getContext(), 54);
        headerOffset -= dy;
        if (headerOffset < 0) {
            headerOffset = 0;
        } else if (headerOffset > dp2px) {
            headerOffset = dp2px;
        }
        if (headerOffset == dp2px) {
            topLayout.scrollTo(0, dp2px);
        } else if (headerOffset == 0) {
            topLayout.scrollTo(0, 0);
        } else {
            topLayout.scrollBy(0, -dy);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_search_icon:
                EventLogger.log(201);
                SearchUI.startActivity(getActivity(), 3);
                break;
            case R.id.room_rank_icon:
                RenlaliaRankUI.startActivity(getActivity());
                break;
            case R.id.room_add_icon: {
                EventLogger.log(212);
                // Registers one more message id only when the quiet join call returns true.
                if (RoomJoinHelper.joinRoomQuietly(getBaseActivity(), 3, 0)) {
                    registerMessages(new int[]{40140016});
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Ignores every location update; HomeUI only adds it to the location hub and removes it.
     */
    private static class NoOpMessageListener implements LocationListener2 {
        @Override
        public void onLocationChanged(LocationInfo bdLocation) {
        }
    }
}
