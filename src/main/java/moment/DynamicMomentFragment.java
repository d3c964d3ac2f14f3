/*
 * Shows one feed of moments, chosen by a loader id, in a pull-to-refresh list with a header of
 * tabs, topics and latest images, and keeps that list in step with MomentListManager. Loads start
 * in loadData, which calls MomentListManager.requestData. Results arrive as the registered message
 * codes, and handleMessage routes them to updateData or reloadMomentList, which copy the manager's
 * list into the adapter and finish the refresh state. The loader id decides which header parts,
 * error headers and location checks apply. Lifecycle and scroll callbacks drive media autoplay,
 * the floating action's visibility and the delayed list sync that the resumed flag gates.
 */
package moment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import booter.app.AppManager;
import app.AppState;
import booter.state.AppStateTracker;
import common.config.RedDotSettings;
import common.config.UserSettings;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;
import common.location.LocationStateListener;
import common.location.LocationStateMonitor;
import common.log.LogUtil;
import common.util.ScreenUtil;
import common.ui.BaseFragment;
import app.CollectionUtils;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import app.webapi.UiDispatchCallback;

import home.FrameworkUI;
import home.adapter.HotMomentAdapter;
import home.adapter.TopicAdapter;
import home.floatingaction.moment.MomentVisibility;
import home.rank2.MomentImageManager;
import home.sliding.SlidingViewModels;

import java.util.List;
import java.util.Map;

import login.auth.LoginManager;

import message.data.RecommendRoomInfo;

import moment.adapter.MomentListAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MediaUtils;
import moment.data.MomentHelper;
import moment.data.MomentListManager;
import moment.data.MomentManager;
import moment.loader.NearbyMomentLoader200;
import moment.gif.cache.GifSequencePlayer;
import moment.model.MomentInfo;
import moment.model.TopicInfo2;
import moment.image2.MomentPlayRecordHelper;
import moment.ui.MomentDetailsNewUI;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.RecommendSubscribeLayout;

/**
 * Serves as its own refresh, scroll and location-state listener, so its callbacks arrive from the
 * list wrapper and from LocationStateMonitor, not from a separate helper object.
 */
public class DynamicMomentFragment extends BaseFragment implements FrameworkUI.UpdateCallback, OnRefreshListener,
        AbsListView.OnScrollListener, LocationStateListener {

    /**
     * Scrolls to the top and starts an auto refresh only when an adapter is attached and no
     * refresh is running, so calling it again during a refresh does not restart one.
     */
    @Override
    public void onUpdate() {
        if (ptrListView != null && ptrListView.getListView() != null) {
            ListAdapter adapter = ptrListView.getListView().getAdapter();
            if (adapter != null && !ptrListView.getPtrFrame().isRefreshing()) {
                ptrListView.getListView().setSelection(0);
                ptrListView.getPtrFrame().autoRefresh(true);
            }
        }
    }


    /**
     * Receives the signed pixel change of the first visible row's top from onScroll: a positive
     * value when content moves down, a negative one when it moves up.
     */
    public interface ScrollOffsetListener {
        void onScrollOffset(int offset);
    }

    private PtrWithListView ptrListView;
    /**
     * Backs the main list; updateData and reloadMomentList replace its items as a whole from
     * MomentListManager.
     */
    private MomentListAdapter moment_list;
    private HotMomentAdapter hotAdapter;
    private TopicAdapter topicAdapter;
    /**
     * Selects the feed MomentListManager serves and gates header parts, error headers, location
     * handling and placeholder insertion; newInstance sets it, and onCreate sets it again from the
     * arguments or the saved state.
     */
    private int loaderId;
    /**
     * Visible row count from the latest onScroll, 3 before any scroll; MediaUtils uses it to bound
     * autoplay and user-info work to the rows on screen.
     */
    private int visibleCount = 3;
    private LinearLayout locationEmptyView;// 定位权限异常提示
    private TextView locationOpenView;
    /**
     * Map supplied by setVisibleMap and filled in onItemBind with, for each moment id, whether the
     * fragment was user-visible when that row was bound; onDestroyView sets it to null.
     */
    private Map<String, Boolean> userVisibleMap;
    /**
     * Time of the last change to the hot-image row; refreshIfStale compares it with a 600000 ms
     * window, and its starting value of 0 lets the first check pass.
     */
    private long lastRefreshTime = 0L;
    /**
     * True from onResume until onPause; updateData and message 40030035 schedule the delayed media
     * sync only while it is set.
     */
    private boolean resumed;
    /**
     * Created lazily in initLocation for the nearby loader only; onDestroyView unregisters its
     * receiver.
     */
    private LocationStateMonitor locationLoader;// 位置权限或定位服务监听
    private LocationListener2 locationListener;

    private PtrEmptyHeader emptyHeader;
    private PtrErrorHeader errorHeader;

    /**
     * Stops updateData from inserting the -999 placeholder a second time; loadData clears it
     * before a new request for loader 1 (non-guest) or loader 7 (guest).
     */
    private boolean guideInserted = false;

    private View tabView;
    private View recordPlayerView;

    private View uploadView;

    private View topicContainer;
    private RecyclerView topicList;
    private View latestContainer;
    private RecyclerView hotMomentList;

    private ScrollOffsetListener scrollListener;

    /**
     * Passed as reloadSuccess to the first updateData; message 40200041 clears it before a remote
     * load.
     */
    private boolean needRefresh;

    private RecommendSubscribeLayout subscribeLayout;

    /**
     * handleMessage has cases for the codes in this array, which onCreateView registers before any
     * load starts.
     */
    private int[] messageCodes = {
            40200001, 40200002, 40200004, 40200008, 40200009, 40200007, 40200015, 40200016, 40200003,
            40200014, 40200022, 40200025, 40200026, 40200027, 40200030, 40200034, 40200060, 40200031, 40200032,
            40200033, 40000026, 40200041, 40030035, 40000019, 40200043, 40200045, 40200053, 40200054, 40200055,
            40200056,
    };

    /**
     * Shared list that onScroll appends this fragment's loader id to, at most once; it stays null,
     * and nothing is recorded, until setLoaderIds is called.
     */
    private List<Integer> loaderIds;


    public void setScrollListener(ScrollOffsetListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Stores the caller's list itself, so additions made in onScroll show up in the caller's
     * reference.
     */
    public void setLoaderIds(List<Integer> loaderIds) {
        this.loaderIds = loaderIds;
    }

    /**
     * Puts the loader id in both the field and the arguments under "extra_loader_id", so a
     * fragment rebuilt by the system still gets its id back in onCreate.
     */
    public static DynamicMomentFragment newInstance(int loaderId) {
        Bundle args = new Bundle();
        args.putInt("extra_loader_id", loaderId);
        DynamicMomentFragment fragment = new DynamicMomentFragment();
        fragment.loaderId = loaderId;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the loader id from the arguments, falling back to 1; a saved-state value under the
     * same key, when present, wins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intent = getArguments();
        loaderId = intent.getInt("extra_loader_id", 1);
        if (savedInstanceState != null) {
            loaderId = savedInstanceState.getInt("extra_loader_id", loaderId);
        }

    }

    /**
     * Order matters: findViews and initListView create the header's RecyclerViews that
     * initAdapters configures, the header is added before setAdapter, and messages are registered
     * before onViewCreated starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_discover_moment, container, false);
        findViews(rootView);
        initListView(rootView, inflater);
        initAdapters();
        registerMessages(messageCodes);
        ptrListView.getListView().setAdapter(moment_list);
        // When a row is scrapped for reuse, releases the video player inside its current content
        // layout, so an off-screen row does not keep holding a player.
        ptrListView.getListView().setRecyclerListener(view -> {
            MomentContentLayout momentView = view.findViewById(R.id.content_container);
            if (momentView != null && momentView.getCurrentLayout() != null) {
                YwVideoPlayer player = momentView.getCurrentLayout().findViewById(R.id.video_view);
                if (player != null) {
                    player.release();
                }
            }
        });
        return rootView;
    }

    /**
     * Binds the location-permission notice; its open button sends the user to the location privacy
     * settings.
     */
    private void findViews(View rootView) {
        locationEmptyView = rootView.findViewById(R.id.ptr_with_list_view_location_empty_view);
        locationOpenView = rootView.findViewById(R.id.ptr_with_list_view_location_open);
        locationOpenView.setOnClickListener(v -> LocationPermissionHelper.openLocationPrivacySetting());

        subscribeLayout = rootView.findViewById(R.id.recommend_subscribe_user_layout);
    }

    /**
     * Sizes the list, attaches the inflated header, prepares the empty and error headers without
     * attaching them, and links the pull header's height to the tab bar.
     */
    private void initListView(View rootView, LayoutInflater inflater) {
        ptrListView = rootView.findViewById(R.id.list);
        ptrListView.setLoadMoreEnabled(true);
        boolean isGoneStatusBar = ScreenUtil.isStatusBarGone(getActivity());
        boolean isGoneNavigationBar = ScreenUtil.isNavigationBarGone(getActivity());
        // The navigation bar height is also removed from the list height only when both the status
        // bar and the navigation bar are gone.
        adjustListSize(ptrListView, isGoneStatusBar && isGoneNavigationBar);
        
        View headerView = createHeaderView(inflater);
        ptrListView.getListView().addHeaderView(headerView, null, true);

        // The empty and error headers are attached only by addEmptyHeader and addErrorHeader, and
        // only for loader 7.
        emptyHeader = new PtrEmptyHeader(getContext());
        emptyHeader.setTopMargin(220);

        errorHeader = new PtrErrorHeader(getContext());
        errorHeader.setTopMargin(220);
        errorHeader.setOnReloadClickListener(() -> onReloadClicked());

        // Loaders 12 and 13 get no blank footer; every other loader gets a 56dp spacer at the
        // list's end.
        if (loaderId != 12 && loaderId != 13) {
            ptrListView.getListView().addFooterView(createFooterView());
        }

        ptrListView.getListView().setHeaderDividersEnabled(false);
        ptrListView.setOnRefreshListener(this);
        ptrListView.showLoadingView();

        // Assumes the wrapper's header is a PtrClassicHeader; 54dp becomes the maxMargin that
        // adjustHeaderOffset clamps against.
        if (ptrListView.getHeaderView() != null) {
            int offset = ViewHelper.dp2px(getContext(), 54);
            ((PtrClassicHeader) ptrListView.getHeaderView()).setHeaderHeightChangeListener((topMargin)
                    -> adjustHeaderOffset(offset, topMargin));
        }
    }

    /**
     * Returns an empty 56dp-tall view used only as bottom padding inside the list.
     */
    private View createFooterView() {
        View footerView = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewHelper.dp2px(getContext(), 56));
        footerView.setLayoutParams(params);
        return footerView;
    }

    /**
     * The topic and latest-image containers start GONE; dataCallback and message 40200031 show
     * them when they have data. The tab bar shows for the same loader set that adjustHeaderOffset
     * handles.
     */
    private View createHeaderView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.custom_moment_recommend_topic, null);
        tabView = headerView.findViewById(R.id.tab_view);
        recordPlayerView = headerView.findViewById(R.id.record_player_view);
        uploadView = headerView.findViewById(R.id.moment_upload_view);
        topicContainer = headerView.findViewById(R.id.topic_container);
        topicContainer.setVisibility(View.GONE);
        topicList = topicContainer.findViewById(R.id.topic_list);

        topicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        if (loaderId == 7) {
            View dividerView = headerView.findViewById(R.id.header_divider);
            dividerView.setVisibility(View.VISIBLE);
        }

        latestContainer = headerView.findViewById(R.id.latest_container);
        hotMomentList = latestContainer.findViewById(R.id.hot_moment_list);
        hotMomentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        latestContainer.setVisibility(View.GONE);

        if (loaderId == 5 || loaderId == 7
                || loaderId == 1 || loaderId == NearbyMomentLoader200.getInstance().getLoaderId()) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
        return headerView;
    }

    /**
     * Creates the three adapters and wires the main adapter's callbacks before topicList and
     * hotMomentList receive their adapters.
     */
    private void initAdapters() {
        moment_list = new MomentListAdapter(getContext());
        hotAdapter = new HotMomentAdapter();
        topicAdapter = new TopicAdapter();
        moment_list.setListType(loaderId);
        moment_list.setActionListener(new MomentListAdapter.OnMomentActionListener() {
            @Override
            public void onMomentPrimary(MomentInfo moment) {
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
            }

            @Override
            public void onMomentSecondary(MomentInfo moment) {
                MomentPlayRecordHelper.getInstance().playMoment(moment);
            }
        });
        moment_list.setBindListener(new MomentListAdapter.OnItemBindListener() {
            @Override
            public void onItemBind(int position, MomentInfo moment) {
                LoginManager.checkState();
                if (userVisibleMap != null) {
                    Boolean bol = userVisibleMap.get(moment.getMomentId());
                    // Once an id maps to true it stays true; an absent or false entry is
                    // overwritten with the current hint. For example, a bind while hidden stores
                    // false, a later bind while visible stores true, and a later hidden bind
                    // leaves true.
                    if (bol == null || !bol) {
                        userVisibleMap.put(moment.getMomentId(), getUserVisibleHint());
                    }
                }
            }
        });

        // The 5dp offset goes on both sides of each item, so neighbouring items sit 10dp apart in
        // both horizontal lists.
        int itemSpacing = ViewHelper.dp2px(getContext(), 5);
        topicList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = itemSpacing;
                outRect.right= itemSpacing;
            }
        });
        topicList.setAdapter(topicAdapter);

        hotMomentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = itemSpacing;
                outRect.right= itemSpacing;
            }
        });
        hotMomentList.setAdapter(hotAdapter);

        // Registers this fragment with the wrapper so onScroll and onScrollStateChanged drive
        // autoplay and scroll reporting.
        ptrListView.setOnScrollListener(this);
    }

    /**
     * Runs once from onViewCreated: sets up location, shows any cached list at once, starts the
     * topic and image-cache requests for loader 7, then asks for data.
     */
    private void loadInitialData() {
        initLocation();
        // refreshSticky is true only for loader 5, so the other loaders do not finish the refresh
        // from cached data at this point.
        updateData(loaderId == 5, needRefresh);
        observeData();
        refreshMomentCache();

        // Loaders 12 and 13, and loader 5 when isRecommendEnabled holds, load remotely; loader 5
        // then clears the shared flag, so the recommend refresh fires only once.
        if (loaderId == 12 || loaderId == 13
                || isRecommendEnabled()) {
            if (loaderId == 5) {
                MomentHelper.needRefresh = false;
            }
            loadData(true);
        } else {
            loadData(false);
        }
    }

    /**
     * Only loader 7 fetches recommended topics; the result reaches dataCallback through
     * UiDispatchCallback.
     */
    private void observeData() {
        if (loaderId == 7) {
            MomentApi.getRecommendTopics(new UiDispatchCallback<>(dataCallback, true));
        }
    }

    /**
     * Sets the list's width to the screen width and its height to the screen height minus 74dp,
     * and also minus the navigation bar height when isGone. For example, a 1920px-tall screen at
     * 3x density gives 1920 − 222 = 1698px, or 1572px after a 126px navigation bar.
     */
    private void adjustListSize(PtrWithListView ptrList, boolean isGone) {
        if (getActivity() == null) {
            return;
        }
        int[] screenSize = ScreenUtil.getScreenSize(getActivity());
        ViewGroup.MarginLayoutParams params = (PtrFrameLayout.LayoutParams) ptrList.getListView().getLayoutParams();
        params.width = screenSize[0];
        if (isGone) {
            params.height = screenSize[1] - ViewHelper.dp2px(getContext(), 74) - ScreenUtil.getNavigationBarHeight(getActivity());
        } else {
            params.height = screenSize[1] - ViewHelper.dp2px(getContext(), 74);
        }
        ptrList.getListView().setLayoutParams(params);
    }

    /**
     * Maps the pull header's top margin to the list's top margin and the tab bar's height. With
     * maxMargin 162px, a margin of 0 gives list margin 0 with the tab shown; 60 gives list margin
     * 60 and tab height 102; 200, or any negative value, hides the tab and clamps the list margin
     * to 162.
     */
    private void adjustHeaderOffset(int maxMargin, int topMargin) {
        if (loaderId == 5 || loaderId == 7
                || loaderId == 1 || loaderId == NearbyMomentLoader200.getInstance().getLoaderId()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ptrListView.getLayoutParams();
            if (topMargin == 0) {
                tabView.setVisibility(View.VISIBLE);
                params.topMargin = 0;
            } else if (topMargin > 0 && topMargin <= maxMargin) {
                params.topMargin = topMargin;
                tabView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                tabParams.height = maxMargin - topMargin;
                tabView.setLayoutParams(tabParams);
            } else {
                tabView.setVisibility(View.GONE);
                params.topMargin = maxMargin;
            }
            ptrListView.setLayoutParams(params);
        }
    }

    /**
     * Only the nearby loader watches location: it creates the state monitor and a listener that
     * reloads remotely once LocationServiceHub reports a city.
     */
    private void initLocation() {
        if (loaderId == NearbyMomentLoader200.getInstance().getLoaderId()) {
            if (locationLoader == null) {
                locationLoader = new LocationStateMonitor(getContext(), this);
            }

            if (locationListener == null) {
                locationListener = new LocationListener2() {
                    @Override
                    public void onLocationChanged(LocationInfo location) {
                        if (!TextUtils.isEmpty(LocationServiceHub.getInstance().getCity())) {
                            loadData(true);
                        }
                    }
                };
            }

            // Registers the callback only when there is no location yet and newTransaction reports
            // that this "requestLocation" transaction is not repeated.
            if (LocationServiceHub.getInstance().getLocationInfo() == null
                    && !TransactionManager.newTransaction("requestLocation", null, 15 * 1000L, 1500L, null).isRepeated()) {
                LocationServiceHub.getInstance().setLocationCallback(locationListener);
            }
        }
    }

    /**
     * Always returns false after acting on the message.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000019:
                // Reloads the nearby feed only when arg1 is 0, bit 4 of arg2 is clear and server
                // location is enabled; arg2 = 5 skips the reload (5 & 4 = 4), while arg2 = 3
                // reloads.
                if (loaderId == NearbyMomentLoader200.getInstance().getLoaderId() && msg.arg1 == 0
                        && (msg.arg2 & 4) == 0 && LocationPermissionHelper.isServerLocationEnabled()) {
                    loadData(true);
                }
                break;
            case 40000026:
                refreshIfStale();
                break;
            case 40030035:
                // Redraws rows in place and, while resumed, schedules the delayed media sync.
                moment_list.notifyDataSetChanged();
                if (resumed) {
                    scheduleListSync();
                }
                break;
            case 40200002:
            case 40200004:
            case 40200009:
            case 40200014:
            case 40200015:
            case 40200025:
            case 40200026:
            case 40200027:
            case 40200034:
            case 40200060:
                // These codes rebuild the adapter from the manager's current list without a
                // network request.
                reloadMomentList();
                break;
            case 40200003:
                // When arg1 is 0, stops audio if the moment in obj is the one playing, then
                // rebuilds the list.
                if (msg.arg1 == 0) {
                    MomentInfo moment = (MomentInfo) msg.obj;
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(moment)) {
                        AudioPlayerManager.getInstance().stop2();
                    }
                    reloadMomentList();
                }
                break;
            case 40200007:
                if (msg.arg1 == 0) {
                    reloadMomentList();
                }
                break;
            case 40200016:
            case 40200030:
                loadData(true);
                break;
            case 40200022:
                // Applies when arg1 matches this loader or is -1; obj carries a Boolean,
                // pull-to-refresh is turned back on, and updateData completes the refresh.
                if (msg.arg1 == loaderId || msg.arg1 == -1) {
                    boolean isSuccess = (Boolean) msg.obj;
                    ptrListView.setPullToRefreshEnabled(true);
                    LogUtil.info("DynamicMomentFragment", "load more over handle message");
                    updateData(true, isSuccess);
                }
                break;
            case 40200031:
                if (loaderId == 7) {
                    // For loader 7, a non-empty hot list with the same elements as the new list
                    // breaks out early, leaving the container and lastRefreshTime unchanged;
                    // otherwise the list is replaced and the time stamped. An empty result, or any
                    // other loader, hides the row.
                    List<MomentInfo> rankList = MomentImageManager.getInstance().getLatestImages();
                    if (rankList != null && rankList.size() > 0) {
                        if (hotAdapter.getMoments() != null && hotAdapter.getMoments().size() > 0) {
                            if (CollectionUtils.sameElements(rankList, hotAdapter.getMoments())) {
                                break;
                            }
                        }
                        latestContainer.setVisibility(View.VISIBLE);
                        hotAdapter.getMoments().clear();
                        hotAdapter.getMoments().addAll(rankList);
                        hotAdapter.notifyDataSetChanged();
                        lastRefreshTime = System.currentTimeMillis();
                    } else {
                        latestContainer.setVisibility(View.GONE);
                    }
                } else {
                    latestContainer.setVisibility(View.GONE);
                }
                break;
            case 40200032:
                latestContainer.setVisibility(View.GONE);
                break;
            case 40200033:
                MomentInfo updateMoment = (MomentInfo) msg.obj;
                // Refreshes the image cache only when the updated moment is among the latest
                // images.
                if (updateMoment != null && MomentImageManager.getInstance().getLatestImages().contains(updateMoment)) {
                    refreshMomentCache();
                }
                break;
            case 40200041:
                // Clears needRefresh before the remote load.
                needRefresh = false;
                loadData(true);
                break;
            case 40200043:
                if (hotAdapter != null) {
                    hotAdapter.notifyDataSetChanged();
                }
                break;
            case 40200045:
                // Stops GIF playback, then restarts autoplay right away on the rows now visible.
                GifSequencePlayer.getInstance().stop();
                syncListState();
                break;
            case 40200053:
                recordPlayerView.setVisibility(View.VISIBLE);
                break;
            case 40200054:
                recordPlayerView.setVisibility(View.GONE);
                break;
            case 40200055:
                uploadView.setVisibility(View.VISIBLE);
                break;
            case 40200056:
                uploadView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only loader 7 refreshes the image cache, which later answers with message 40200031.
     */
    private void refreshMomentCache() {
        if (loaderId == 7) {
            MomentImageManager.getInstance().refresh(true);
        }
    }

    /**
     * For loader 8 while visible: with server location off it shows the notice, completes the
     * refresh as not empty and not at end, and returns with the notice still shown; with location
     * on but no city known it starts an auto refresh. Every other path hides the notice.
     */
    public void refreshLocationState() {
        if (loaderId == 8 && isVisible()) {
            if (!LocationPermissionHelper.isServerLocationEnabled()) {
                locationEmptyView.setVisibility(View.VISIBLE);
                ptrListView.onRefreshComplete(false, false);
                return;
            } else {
                LocationInfo location = LocationServiceHub.getInstance().getLocationInfo();
                if (location == null || !location.hasCity()) {
                    ptrListView.autoRefresh();
                }
            }
        }
        locationEmptyView.setVisibility(View.GONE);
    }

    /**
     * Because lastRefreshTime starts at 0, the first check refreshes; after an update at time t, a
     * message at t + 9 minutes is ignored and one at t + 10 minutes refreshes.
     */
    private void refreshIfStale() {
        // 前台状态下超过 10 分钟才刷新排行缓存
        if (loaderId == 7 && AppStateTracker.getState() == AppState.NORMAL
                && System.currentTimeMillis() - lastRefreshTime >= 600000L) {
            MomentImageManager.getInstance().refresh(true);
        }
    }

    /**
     * A header count of 1 means only the inflated header is attached, so an error or empty header
     * is never added twice or both at once.
     */
    private void addErrorHeader() {
        if (loaderId == 7 && moment_list.getItems().isEmpty() && ptrListView.getListView().getHeaderViewsCount() == 1) {
            ptrListView.getListView().addHeaderView(errorHeader);
            errorHeader.startErrorAnim();
        }
    }

    private void addEmptyHeader() {
        if (loaderId == 7 && moment_list.getItems().isEmpty() && ptrListView.getListView().getHeaderViewsCount() == 1) {
            ptrListView.getListView().addHeaderView(emptyHeader);
        }
    }

    /**
     * Runs at the start of every load or update, so an error or empty header left from an earlier
     * failure never sits above new data; removing a header that is not attached changes nothing.
     */
    private void removeErrorHeaders() {
        if (loaderId == 7) {
            ptrListView.getListView().removeHeaderView(errorHeader);
            ptrListView.getListView().removeHeaderView(emptyHeader);
            errorHeader.stopErrorAnim();
        }
    }

    /**
     * Sends 40200057, then replaces the items with the manager's current list; the refresh state
     * is left as it is.
     */
    private void reloadMomentList() {
        MessageProxy.sendEmptyMessage(40200057);
        moment_list.getItems().clear();
        moment_list.getItems().addAll(MomentListManager.getMomentList(loaderId));
        moment_list.notifyDataSetChanged();
    }

    /**
     * Target of scheduleListSync; the null check covers a post that runs after the view is gone.
     */
    private void delayedSyncListState() {
        if (ptrListView != null) {
            MediaUtils.autoPlayGifInList(ptrListView.getListView(), visibleCount);
            MediaUtils.autoPlayVideoInList(ptrListView.getListView(), visibleCount);
        }
    }

    /**
     * Same autoplay pass as the delayed version, but it runs at once.
     */
    public void syncListState() {
        if (ptrListView != null) {
            MediaUtils.autoPlayGifInList(ptrListView.getListView(), visibleCount);
            MediaUtils.autoPlayVideoInList(ptrListView.getListView(), visibleCount);
        }
    }

    /**
     * Writes the static MomentHelper flag, so every instance that reads isRecommendEnabled sees
     * the change.
     */
    public void setRecommendFlag(boolean needRefresh) {
        MomentHelper.needRefresh = needRefresh;
    }

    public void requestSync() {
        scheduleListSync();
    }

    /**
     * All three must hold: the shared flag, loader 5, and the friend red-dot setting.
     */
    public boolean isRecommendEnabled() {
        return MomentHelper.needRefresh && loaderId == 5
                && RedDotSettings.getMomentFriend();
    }

    /**
     * Called from onResume when not hidden and when the fragment is shown again; shows user-info
     * views on up to visibleCount rows.
     */
    private void resumeLoading() {
        refreshLocationState();
        MediaUtils.showUserInfoViews(ptrListView.getListView(), visibleCount);
    }

    private void requestLocationRefresh() {
        // 下拉刷新时检测定位或更新
        refreshLocationState();
    }

    private void showSubscribeUsers(List users) {
        subscribeLayout.showUsers(users);
    }

    /**
     * Scroll-tracking state for onScroll: the previous first position, the positions at the last
     * reported offset change, and the first row's last top, used as the baseline.
     */
    private int firstVisibleItem;

    private int lastVisiblePos = 0;

    private int lastFirstItem = 0;

    private int currentScrollOffset = 0;

    public void setVisibleMap(Map<String, Boolean> visibleMap) {
        this.userVisibleMap = visibleMap;
    }

    /**
     * Only loader 5, while visible, shows the layout at once and fetches users; any other case
     * hides it.
     */
    public void updateRecommendSubscribe(boolean hadShowedUserList) {
        if (hadShowedUserList && loaderId == 5 && isVisible()) {
            MomentApi.getSubscribeUserList((result) -> showRecommendSubscribe(result));
            subscribeLayout.setVisibility(View.VISIBLE);
        } else {
            hideSubscribe();
        }
    }

    public void hideSubscribe() {
        subscribeLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the UI thread before touching views; a failed or empty result changes nothing.
     */
    private void showRecommendSubscribe(ApiResult result) {
        if (result.isSuccess()) {
            List list = (List) result.getResult();
            if (list != null && list.size() > 0) {
                Dispatcher.runOnUiThread(() -> showSubscribeUsers(list));
            }
        }
    }

    /**
     * Reloads remotely only when showNetworkUnavailableIfNeed returns false.
     */
    private void onReloadClicked() {
        if (!showNetworkUnavailableIfNeed()) {
            loadData(true);
        }
    }

    /**
     * Each time loader 5 becomes user-visible with an activity attached and the friend red-dot
     * setting on, it triggers a remote load; the activity check skips calls made before attach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && loaderId == 5 && getActivity() != null && RedDotSettings.getMomentFriend()) {
            loadData(true);
        }
    }

    public int getLoaderId() {
        return loaderId;
    }

    /**
     * 切换到其他页面时暂停加载
     */
    private void pauseLoading() {
        MediaUtils.hideUserInfoViews(ptrListView.getListView(), visibleCount);
    }

    @Override
    public void onDestoryOther(boolean isMainProcess) {
        super.onDestoryOther(false);
    }

    /**
     * Unregisters the location receiver, removes the location listener and nulls it so
     * initLocation builds a new one for the next view, and detaches the adapter callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userVisibleMap = null;
        if (locationLoader != null) {
            locationLoader.unregisterReceiver();
        }
        if (locationListener != null) {
            LocationServiceHub.getInstance().removeListener(locationListener);
            locationListener = null;
        }
        moment_list.setActionListener(null);
        moment_list.setBindListener(null);
    }

    /**
     * Set once when the fragment is constructed; the scroll callbacks hide and show it.
     */
    private final MomentVisibility floatingAction = SlidingViewModels.INSTANCE.getMomentViewModel(this);

    /**
     * fragment被隐藏时调用
     *
     * @param hidden 是否隐藏，true隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseLoading();
        } else {
            resumeLoading();
        }
    }

    /**
     * A hidden fragment already paused through onHiddenChanged, so it pauses here only when not
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (!isHidden()) {
            pauseLoading();
        }
    }

    /**
     * Schedules the media sync even when hidden, but resumes location and user-info views only
     * when shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        scheduleListSync();
        if (!isHidden()) {
            resumeLoading();
        }
    }

    //下拉刷新
    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        removeErrorHeaders();
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (loaderId == 7 && moment_list.getItems().isEmpty()) {
                        ptrListView.onRefreshCompleteError(false, false);
                        addErrorHeader();
                    } else {
                        ptrListView.onRefreshCompleteError(moment_list.getItems().isEmpty(), false);
                    }
                    refreshLocationState();
                }
            });
            return;
        }
        getHandler().post(() -> requestLocationRefresh());
        MessageProxy.sendMessage(40200037);
        observeData();
        //触发loadData接口
        loadData(true);
    }

    //加载更多
    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Requests the next page only when the list has items; offline, the load-more state is
        // completed as not empty and not at end.
        int lastIndex = moment_list.getItems().size() - 1;
        if (lastIndex >= 0 && lastIndex < moment_list.getItems().size()) {
            LogUtil.info("DynamicMomentFragment", "DynamicMomentFragmentstart load More->mLoaderID:" + loaderId);
            if (NetworkHelper.isConnected(AppState.getApplication())) {
                // Passes false where loadData passes true, with remote loading always on.
                MomentListManager.requestData(loaderId, false, true);
            } else {
                ptrListView.onRefreshComplete(false, false);
            }
        }
    }

    //更新UI
    public void updateData(boolean refreshSticky, boolean reloadSuccess) {
        removeErrorHeaders();
        hideSubscribe();

        List<MomentInfo> moments = MomentListManager.getMomentList(loaderId);
        LogUtil.info("DynamicMomentFragment","updateData reloadSuccess is " + reloadSuccess + ", mLoaderID = " + loaderId);
        if (moments != null) {
            List<RecommendRoomInfo> recommendRoomInfos = MomentManager.getRecommendedMoments();
            // A placeholder needs more than 6 moments, recommended rooms, the message-recommend
            // setting on, loader 1 (non-guest) or loader 7 (guest), and index 5 not already a -999
            // item. With 10 moments, the placeholder becomes index 5, the old fifth-index item
            // moves to 6, and the list holds 11.
            if (moments.size() > 6 && recommendRoomInfos != null && !recommendRoomInfos.isEmpty()) {
                if (!guideInserted && UserSettings.isMessageRecommendMomentState()) {
                    // 推荐列表中插入频道推荐
                    if ((!AppManager.sIsGuest && loaderId == 1 || AppManager.sIsGuest && loaderId == 7)
                            && moments.get(5).getType() != -999) {

                        MomentInfo moment = new MomentInfo();
                        moment.setType(-999);
                        // Inserts into the list returned by the manager, before it is copied into
                        // the adapter.
                        moments.add(5, moment);
                        guideInserted = true;
                    }
                }
            }
            moment_list.getItems().clear();
            moment_list.getItems().addAll(moments);
            moment_list.notifyDataSetChanged();
            if (resumed && ptrListView != null) {
                scheduleListSync();
            }
        }

        // Online, or with items to show, the refresh finishes only when refreshSticky is set:
        // loader 7 with no items shows the empty header, loader 5 with no items shows subscribe
        // suggestions instead of completing, and the rest complete normally.
        if (NetworkHelper.isConnected(getContext()) || !moment_list.isEmpty()) {
            if (refreshSticky) {
                if (loaderId == 7 && moment_list.getItems().isEmpty()) {
                    ptrListView.onRefreshComplete(false, MomentListManager.isDataEnd(loaderId));
                    addEmptyHeader();
                } else {
                    if (loaderId == 5 && moment_list.getItems().isEmpty()) {
                        updateRecommendSubscribe(true);
                    } else {
                        ptrListView.onRefreshComplete(moment_list.isEmpty(), MomentListManager.isDataEnd(loaderId));
                    }

                }
            }
        } else {
            // Offline with nothing shown: loader 7 gets the error header; others complete with an
            // error, flagged empty.
            if (loaderId == 7 && moment_list.getItems().isEmpty()) {
                ptrListView.onRefreshCompleteError(false, false);
                addErrorHeader();
            } else {
                ptrListView.onRefreshCompleteError(true, MomentListManager.isDataEnd(loaderId));
            }
        }
        // Only updates that finish a refresh re-check location.
        if (refreshSticky) {
            refreshLocationState();
        }
    }

    /**
     * Posts a media sync 600ms later on the fragment's handler; each call posts another run.
     */
    public void scheduleListSync() {
        getHandler().postDelayed(() -> delayedSyncListState(), 600);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // On idle, starts autoplay on visible rows and shows the floating action; on touch scroll,
        // sends 40200037 and hides it; fling is ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                MediaUtils.autoPlayVideoInList(view, visibleCount);
                MediaUtils.autoPlayGifInList(view, visibleCount);
                floatingAction.setVisible(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                MessageProxy.sendMessage(40200037);
                floatingAction.setVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowOnViewPager() {
        reportScrollPosition();
    }

    /**
     * Computes the first row's top change since the last call. When a new row becomes first, the
     * baseline is reset so the jump in getTop is not reported. For example, item 0 at top −30
     * reports −30; then item 1 at top 0 resets the baseline to 0 and reports nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
        visibleCount = visibleItemCount;
        View firstView = view.getChildAt(0);
        if (firstView == null) {
            reportScrollPosition();
            return;
        }
        int currentOffset = firstView.getTop();
        if (firstItem > firstVisibleItem) {
            currentScrollOffset = 0;
        } else if (firstItem < firstVisibleItem) {
            currentScrollOffset = currentOffset;
        }
        // Leaving item 0 resets the baseline to the new first row's top, so that frame reports no
        // delta.
        if (!(firstItem == 0) && (firstVisibleItem == 0)) {
            currentScrollOffset = currentOffset;
        }
        firstVisibleItem = firstItem;
        if (currentScrollOffset != currentOffset) {
            int delta = currentOffset - currentScrollOffset;
            currentScrollOffset = currentOffset;
            if (scrollListener != null) {
                scrollListener.onScrollOffset(delta);
            }

            // Records this loader id when content moves down and the first position changed since
            // the last record, or when it moves up and the last visible position changed.
            if (delta > 0) {
                if (lastFirstItem != firstItem) {
                    if (loaderIds != null && !loaderIds.contains(loaderId)) {
                        loaderIds.add(loaderId);
                    }
                }
            } else if (lastVisiblePos != view.getLastVisiblePosition()) {
                if (loaderIds != null && !loaderIds.contains(loaderId)) {
                    loaderIds.add(loaderId);
                }
            }
            lastFirstItem = firstItem;
            lastVisiblePos = view.getLastVisiblePosition();
        }
        // Shows the floating action whenever the list rests exactly at its top.
        if (firstItem == 0 && currentOffset == 0) {
            floatingAction.setVisible(true);
        }
        reportScrollPosition();
    }

    /**
     * Only while user-visible: sets MomentManager's loading state true when the last visible
     * position, which counts header views, is past 10; 11 gives true, 10 gives false.
     */
    private void reportScrollPosition() {
        if (getUserVisibleHint() && ptrListView != null) {
            ListView realListView = ptrListView.getListView();
            if (realListView != null) {
                MomentManager.setLoadingState((realListView.getLastVisiblePosition() > 10));
            }
        }
    }

    /**
     * Shows the loading view, then starts the first load; the views and adapters from onCreateView
     * must exist at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrListView.showLoadingView();
        loadInitialData();
    }

    /**
     * A change to off does nothing here; refreshLocationState shows the notice on its next call.
     */
    @Override
    public void onProviderStateChanged(boolean on) {
        // 定位服务开关或应用权限开关有变化时重新判定按钮显示
        if (on) {
            locationEmptyView.setVisibility(View.GONE);
            // 定位开关开启后再次进行定位
            if (LocationServiceHub.getInstance().getLocationInfo() == null
                    && !TransactionManager.newTransaction("gpsSwitchState", null, 15 * 1000L, 120000L, null).isRepeated()) {
                LocationServiceHub.getInstance().setLocationCallback(locationListener);
            }
        }
    }

    /**
     * Offline, it finishes with an error state and returns; while the manager is already loading
     * this loader it returns without a second request.
     */
    private void loadData(boolean needRemote) {
        removeErrorHeaders();
        refreshLocationState();
        if (!NetworkHelper.isConnected(AppState.getApplication())) {
            LogUtil.d("DynamicMomentFragment", "com from gain coin");
            if (loaderId == 7 && moment_list.getItems().isEmpty()) {
                ptrListView.onRefreshCompleteError(false, false);
                addErrorHeader();
            } else {
                ptrListView.onRefreshCompleteError(moment_list.getItems().isEmpty(), false);
            }
            return;
        }
        if (MomentListManager.isLoading(loaderId)) {
            return;
        }
        boolean isGuest = AppManager.sIsGuest;
        // Loader 1 (non-guest) or loader 7 (guest) refreshes recommended rooms and clears
        // guideInserted, so the next updateData may insert the placeholder again.
        if (!isGuest && loaderId == 1 || isGuest && loaderId == 7) {
            MomentManager.refreshRecommendRooms();
            guideInserted = false;
        }
        MomentListManager.requestData(loaderId, true, needRemote);
    }

    /**
     * Keeps at most three topics: five results show the first three, one or two show all of them,
     * and a null or empty result hides the container.
     */
    ResultCallback<List<TopicInfo2>> dataCallback = new ResultCallback<List<TopicInfo2>>() {
        @Override
        public void onResult(ApiResult<List<TopicInfo2>> result) {
            List<TopicInfo2> items = result.getResult();
            if (items != null && items.size() > 0) {
                if (items.size() > 2) {
                    List<TopicInfo2> item = items.subList(0, 3);
                    topicAdapter.getTopics().clear();
                    topicAdapter.getTopics().addAll(item);
                    topicAdapter.notifyDataSetChanged();
                } else {
                    topicAdapter.getTopics().clear();
                    topicAdapter.getTopics().addAll(items);
                    topicAdapter.notifyDataSetChanged();
                }
                topicContainer.setVisibility(View.VISIBLE);
            } else {
                topicContainer.setVisibility(View.GONE);
            }
        }
    };
}
