/*
 * Shows one RenlaliaManager category of users in a pull-to-refresh list or grid and keeps it in
 * step with the manager. onCreateView builds the layout, registers for messages 40160008 and
 * 40000019, sets up location for the nearby category, and starts the first load. When a 40160008
 * message names this category (or -1), refreshAdapterData copies the manager's users into the
 * adapter and settles the refresh indicator. Pull-to-refresh goes through refreshData, and
 * load-more goes through loadMoreData; both end in RenlaliaManager.updateCategory. For the nearby
 * category only, updateEmptyView shows a location prompt while server-side location is off.
 */
package renlalia;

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

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithGridView;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.stat.MessageRegistrar;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;
import common.location.LocationStateListener;
import common.location.LocationStateMonitor;
import common.ui.BaseFragment;
import common.ui.BaseListAdapter;
import common.util.AnalyticsLogger;

import friend.FriendHomeUI;

import home.FrameworkUI;

import java.lang.ref.WeakReference;
import java.util.List;

import renlalia.manager.RenlaliaManager;
import renlalia.list.NearbyRenlaliaList;
import renlalia.model.RenlaliaUser;

/**
 * Base for the list and grid pages of one tab. Subclasses supply the adapter and the refresh
 * layout. The loaderId from the arguments picks which RenlaliaManager category this page loads and
 * shows.
 */
public abstract class RenlaliaListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        LocationStateListener,
        FrameworkUI.UpdateCallback,
        OnRefreshListener {

    /**
     * Category key passed to every RenlaliaManager call. It is set once in onCreate from the
     * arguments and defaults to 5.
     */
    private int loaderId;

    /**
     * Prompt shown over the list when location is off for the nearby category. updateEmptyView
     * toggles it.
     */
    private LinearLayout emptyLocationView;
    private TextView openLocationView;

    /**
     * Created only for the nearby category. Its receiver is unregistered in onDestroy.
     */
    private LocationStateMonitor locationHelper;
    /**
     * Reloads the nearby list once a location with a city name arrives. It is removed from
     * LocationServiceHub in onDestroy.
     */
    private LocationListener2 locationListener;

    private IPullToRefreshLayout refreshLayout;
    private BaseListAdapter<RenlaliaUser> adapter;

    /**
     * Hook that runs before a load-more, on pause or hide, on pull-to-refresh, and before a
     * profile is opened.
     */
    protected abstract void cancelPendingLoad();

    protected abstract BaseListAdapter<RenlaliaUser> createAdapter(int loaderId);

    protected abstract IPullToRefreshLayout createRefreshLayout();

    /**
     * Message ids handled in handleMessage. They are registered in onCreateView.
     */
    private int[] messageIds = {
            40160008,
            40000019
    };

    private void loadMoreData() {
        cancelPendingLoad();
        // Load-more passes false and true to updateCategory, whereas refreshData passes true and
        // its isRefresh flag. Unlike refreshData, this path does not check
        // RenlaliaManager.isLoading first.
        RenlaliaManager.updateCategory(loaderId, false, true);
    }

    private void onPauseCleanup() {
        cancelPendingLoad();
    }

    private void onResumeCleanup() {
        updateEmptyView();
    }

    /**
     * Item-click listener that holds the fragment only through a WeakReference, so the list view
     * does not keep the fragment reachable. Clicks arriving after the fragment is collected are
     * ignored.
     */
    private static class WeakItemClickListener implements AdapterView.OnItemClickListener {

        private WeakReference<RenlaliaListFragment> fragmentRef;

        public WeakItemClickListener(RenlaliaListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onItemClick(parent, view, position, id);
            }
        }
    }

    /**
     * Runs only for the nearby category. It creates the location helpers once and registers
     * locationListener when no location is known yet. The transaction named requestLocation is
     * used as a repeat guard: while isRepeated reports true, the callback is not set again.
     */
    private void initLocation() {
        //仅附近的人需要申请定位
        if (loaderId != NearbyRenlaliaList.getInstance().getLoaderId()) {
            return;
        }

        // Both helpers are created lazily and kept, so a second call reuses the same objects.
        if (this.locationHelper == null) {
            this.locationHelper = new LocationStateMonitor(getContext(), this);
        }
        if (locationListener == null) {
            locationListener = new LocationListener2() {
                @Override
                public void onLocationChanged(LocationInfo locationInfo) {
                    // A location without a city name does not trigger a reload.
                    if (!TextUtils.isEmpty(LocationServiceHub.getInstance().getCityName())) {
                        refreshData(true);
                    }
                }
            };
        }
        if (LocationServiceHub.getInstance().getLocationInfo() == null
                && !TransactionManager.newTransaction("requestLocation", null, 15000L, 1500L, null).isRepeated()) {
            LocationServiceHub.getInstance().setLocationCallback(locationListener);
        }
    }

    /**
     * Jumps back to the first item when the framework asks for an update. Only an AbsListView
     * child, list or grid, is scrolled.
     */
    @Override
    public void onUpdate() {
        View view = refreshLayout.getRefreshableView();
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        }
    }

    /**
     * When the provider is switched on, the prompt is hidden. If still no location is known, the
     * callback is registered again under a separate gpsSwitchState transaction guard.
     */
    @Override
    public void onProviderStateChanged(boolean enabled) {
        if (enabled) {
            emptyLocationView.setVisibility(View.GONE);

            if (LocationServiceHub.getInstance().getLocationInfo() == null
                    && !TransactionManager.newTransaction("gpsSwitchState", null, 15000L, 120000L, null).isRepeated()) {
                LocationServiceHub.getInstance().setLocationCallback(locationListener);
            }
        }
    }

    /**
     * Returns false in every case, including for messages it acted on.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000019:
                if (loaderId != NearbyRenlaliaList.getInstance().getLoaderId()) {
                    return false;
                }
                // arg1 of 0 counts as success, and a clear value-4 bit in arg2 counts as a city
                // change. For example, arg2 = 4 skips the reload, while arg2 = 0 or 2 allows it,
                // provided server location is enabled.
                boolean success = message.arg1 == 0;
                boolean isCityChanged = (message.arg2 & 4) == 0;
                if (success && isCityChanged && LocationPermissionHelper.isServerLocationEnabled()) {
                    refreshData(true);
                }
                break;

            case 40160008:
                // arg1 names the category that finished, and -1 reaches every page. obj is unboxed
                // as a Boolean success flag, so a null obj would throw here.
                if (message.arg1 == loaderId || message.arg1 == -1) {
                    if (!((Boolean) message.obj)) {
                        showToast(R.string.renlalia_get_data_failed_toast);
                    }
                    refreshAdapterData();
                }
                break;
        }
        return false;
    }

    /**
     * Starts a load of this category unless the device is offline or the category is already
     * loading. isRefresh is true for pulls, filter changes and location updates, and false for the
     * first display and plain reloads. When offline, the indicator is finished on the next handler
     * pass as an error, flagged empty if the adapter holds no items.
     */
    public void refreshData(boolean isRefresh) {
        // A refresh of category 6 is logged as 2 for the grid layout and 1 for the list layout.
        // Other layouts are not logged.
        if (isRefresh && loaderId == 6) {
            if (refreshLayout instanceof PtrWithGridView) {
                AnalyticsLogger.logNearbyPeopleList(2);
            } else if (refreshLayout instanceof PtrWithListView) {
                AnalyticsLogger.logNearbyPeopleList(1);
            }
        }
        if (!NetworkHelper.isConnected(getContext())) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onRefreshCompleteError(adapter.getItems().isEmpty(), false);
                    updateEmptyView();
                }
            });
            return;
        }
        updateEmptyView();
        // A load already running for this category is left to finish rather than started again.
        if (RenlaliaManager.isLoading(loaderId)) {
            return;
        }
        RenlaliaManager.updateCategory(loaderId, true, isRefresh);
    }

    /**
     * Applies only to the nearby category while the page is visible. Location off shows the prompt
     * and stops the indicator. Location on, but with no city known, starts an auto refresh. Every
     * other path ends with the prompt hidden.
     */
    public void updateEmptyView() {
        // 仅附近的人需要判断定位是否开启
        if (loaderId == NearbyRenlaliaList.getInstance().getLoaderId() && isVisible()) {
            if (!LocationPermissionHelper.isServerLocationEnabled()) {
                emptyLocationView.setVisibility(View.VISIBLE);
                refreshLayout.onRefreshComplete(false, false);
                return;
            } else {
                LocationInfo li = LocationServiceHub.getInstance().getLocationInfo();
                if (li == null || !li.hasCity()) {
                    refreshLayout.autoRefresh();
                }
            }
        }
        emptyLocationView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here. Both subclasses receive their Bundle from
        // RenlaliaTabFragment.
        loaderId = getArguments().getInt("extra_loader_id", 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.ui_base_renlalia, container, false);
        emptyLocationView = layoutView.findViewById(R.id.ptr_with_list_view_location_empty_view);
        openLocationView = layoutView.findViewById(R.id.ptr_with_list_view_location_open);
        // Registered before refreshData is called further down.
        registerMessages(messageIds);
        refreshLayout = createRefreshLayout();
        if (refreshLayout instanceof PtrWithGridView) {
            ((PtrWithGridView)refreshLayout).showLoadingView();
        }
        if (refreshLayout instanceof PtrWithListView) {
            ((PtrWithListView)refreshLayout).showLoadingView();
        }
        // Index 0 places the list beneath the views already in the inflated layout, so the
        // location prompt draws on top of it.
        layoutView.addView(refreshLayout.getLayout(), 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this);

        openLocationView.setOnClickListener(v -> LocationPermissionHelper.openLocationPrivacySetting());
        // The adapter is attached only when the refreshable view is an AbsListView, and the same
        // check gates the click listener.
        adapter = createAdapter(loaderId);
        View childView = refreshLayout.getRefreshableView();
        if (childView instanceof AbsListView) {
            AbsListView view = (AbsListView) childView;
            view.setAdapter(adapter);
            view.setOnItemClickListener(new WeakItemClickListener(this));
        }
        // The order is location setup, then the first load, then a posted refreshAdapterData. The
        // posted call fills the adapter from whatever RenlaliaManager already holds on the next
        // handler pass.
        initLocation();
        refreshData(false);
        MessageRegistrar.logEvent(getActivity(), "haowan_renlalia", "点击发现好玩玩友");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshAdapterData();
            }
        });
        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.unregisterReceiver();
        }
        if (locationListener != null) {
            LocationServiceHub.getInstance().removeListener(locationListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Hiding takes the pause path and showing takes the resume path. onPause and onResume run
     * these paths only while the fragment is not hidden, so each change is handled once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPauseCleanup();
        } else {
            onResumeCleanup();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RenlaliaUser user;
        try {
            // A position that does not hold a RenlaliaUser, such as a header or footer row, throws
            // here. The click is then dropped.
            user = (RenlaliaUser) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null item at the clicked position is dropped as well.
        if (user == null) {
            return;
        }
        cancelPendingLoad();
        // Gender 1 opens the profile with 3, and any other gender with 4. The value 2 and the
        // activity's simple class name are passed as fixed arguments.
        FriendHomeUI.openFriendHomeFrom(getBaseActivity(), user.getUserId(),
                user.getGender() == 1 ? 3 : 4,
                2,
                RenlaliaUI.class.getSimpleName());
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onPauseCleanup();
        }
    }

    /**
     * A pull made offline, or while the category is already loading, is ended on the next handler
     * pass. The offline case ends as an error and the loading case as a plain finish, so the
     * indicator is always released.
     */
    @Override
    public void onPullToRefresh(PtrFrameLayout optimizeRefreshLayout) {
        cancelPendingLoad();
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onRefreshCompleteError(adapter.getItems().isEmpty(), false);
                }
            });
            return;
        }
        if (RenlaliaManager.isLoading(loaderId)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onRefreshComplete(false, false);
                }
            });
            return;
        }
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onResumeCleanup();
        }
    }

    /**
     * Rebuilds the adapter from RenlaliaManager's current list for this category and settles the
     * refresh indicator. Before onCreateView has run, both fields are null and the call does
     * nothing. The adapter's own list is cleared and refilled in place. With users present,
     * hasData is passed as the second flag. With no users, the empty state is shown as an error
     * when offline.
     */
    public void refreshAdapterData() {
        if (refreshLayout == null || adapter == null) {
            return;
        }
        adapter.getItems().clear();
        List<RenlaliaUser> userList = RenlaliaManager.getUsers(loaderId);
        adapter.getItems().addAll(userList);
        adapter.notifyDataSetChanged();
        if (userList.size() > 0) {
            refreshLayout.onRefreshComplete(adapter.getItems().isEmpty(), RenlaliaManager.hasData(loaderId));
            // 滚动到列表顶部
            if (RenlaliaManager.isEnded(loaderId)) {
                final View view = refreshLayout.getRefreshableView();
                if (view instanceof AbsListView) {
                    view.post(() -> ((AbsListView) view).setSelection(0));
                }
            }
        } else {
            if (!NetworkHelper.isConnected(getContext())) {
                this.refreshLayout.onRefreshCompleteError(true, false);
            } else {
                this.refreshLayout.onRefreshComplete(true, false);
            }
        }
        updateEmptyView();
    }
}
