/*
 * Shows one couple ranking list, chosen by the rank type passed to newInstance, in a
 * pull-to-refresh list whose header holds the top three entries. Data comes from a loader obtained
 * from CoupleListRegistry. onCreateView builds the header first, then initData either reuses the
 * loader's cached items or asks it to load. Every page result arrives through onPageLoaded, is
 * moved to the UI thread, and goes through showRankList into fillList. The loadFailed flag is set
 * when an empty page arrives while offline, and lets onShowOnViewPager retry once the network is
 * back. A filling view below the header keeps a top margin that follows the header's height and
 * the pull distance.
 */
package couple;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;

import common.ui.BaseFragment;

import couple.adapter.CoupleRankAdapter;
import couple.memo.CoupleListLoader;
import couple.memo.CoupleListRegistry;
import couple.cphouse2.CoupleValueRecord;

import home.FrameworkUI;
import home.rank2.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

public class RankRoomFragment extends BaseFragment implements FrameworkUI.UpdateCallback, CoupleListLoader.PageListener, OnRefreshListener {

    private PtrWithListView ptrListView;
    private View fillingView;
    /**
     * Loader obtained from CoupleListRegistry for rankType; initData reads its items to decide
     * between showing them at once and starting a load.
     */
    private CoupleListLoader rankLoader;
    private View headerView;

    private int rankType;
    /**
     * Set when an empty result is shown while the device is offline; onShowOnViewPager clears it
     * and reloads once connected.
     */
    private boolean loadFailed = false;
    /**
     * Measured height of the list header, written by the post in adjustFillingMargin and added to
     * the pull height by the header height listener; it stays 0 until that post has run.
     */
    private int headerHeight;
    private CoupleRankAdapter rankAdapter;

    private void initData() {
        rankAdapter = new CoupleRankAdapter(getActivity(), new ArrayList<>());
        ptrListView.getListView().setAdapter(rankAdapter);
        rankLoader = CoupleListRegistry.getPageList(rankType);
        CoupleListRegistry.registerListener(this::onPageLoaded, rankType);

        // A null or empty cache triggers a load; otherwise the cached items are shown at once as
        // page 1, so the first three still go to the header.
        if (rankLoader.getItems() == null || rankLoader.getItems().isEmpty()) {
            rankLoader.loadData(true, true);
        } else {
            fillList(1, rankLoader.getItems(), true);
        }
    }

    private void bindListeners() {
        ptrListView.setOnRefreshListener(this);
    }

    /**
     * Adds the top-three header to the list, sets the footer's end text when the default footer is
     * present, shows the loading view and starts keeping the filling view below the header.
     */
    private void initHeader2() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_rank_couple, null);
        ptrListView.getListView().addHeaderView(headerView);
        if (ptrListView.getLoadMore() != null && ptrListView.getLoadMore().getFooterView() != null) {
            ((LoadMoreDefaultFooterView) ptrListView.getLoadMore().getFooterView()).setLoadFinishText(getString(R.string.cp_list_end));
        }
        ptrListView.showLoadingView();
        adjustFillingMargin();
    }

    /**
     * On failure the list is filled with an empty page in place of the received items, so fillList
     * still completes the refresh and applies its offline check; only the empty-state text
     * differs.
     */
    private void showRankList(boolean success, int pageId, List items, boolean refresh) {
        if (success) {
            ptrListView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
            fillList(pageId, items, refresh);
        } else {
            ptrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            fillList(pageId, new ArrayList(), refresh);
        }
    }

    /**
     * The rank type travels in the arguments bundle under rank_type, which onCreate reads back, so
     * it is kept when the fragment is re-created.
     */
    public static RankRoomFragment newInstance(int rankType) {
        Bundle bundle = new Bundle();
        bundle.putInt("rank_type", rankType);
        RankRoomFragment fragment = new RankRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showNetworkError() {
        // Acts only when showNetworkUnavailableIfNeed returns true; the refresh is then marked
        // failed and finished through the handler, with the white background used for empty lists.
        if (showNetworkUnavailableIfNeed()) {
            loadFailed = true;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ptrListView.onRefreshCompleteError(true, false);
                    setWhiteBackground();
                }
            });
        }
    }

    @Override
    public void onUpdate() {
        // Scrolls back to the first row only when the view exists and the adapter has content.
        if (ptrListView != null && !ptrListView.getListView().getAdapter().isEmpty()) {
            ptrListView.getListView().setSelection(0);
        }
    }

    /**
     * Page 1 replaces the content: the first three records go to the header and the rest replace
     * the adapter's items, so a page of 10 gives 3 header entries and 7 rows. Later pages are
     * appended unchanged. items is copied first, so the removals below leave the caller's list
     * intact.
     */
    private void fillList(int pageId, List<CoupleValueRecord> items, boolean refresh) {
        List<CoupleValueRecord> realItems = new ArrayList<>(items);
        if (pageId == 1) {
            // The first three entries are shown in the header, the rest in the list
            int headerCount = 3;
            List<CoupleValueRecord> headerItems = new ArrayList<>(headerCount);
            // With fewer than three records the header gets all of them and the list part stays
            // empty.
            for (int i = 0; i < headerCount && realItems.size() > 0; i++) {
                headerItems.add(realItems.get(0));
                realItems.remove(0);
            }
            new RankHeaderBinder().bindCoupleRank(headerView, headerItems);
            rankAdapter.getItems().clear();
            rankAdapter.getItems().addAll(realItems);
            rankAdapter.notifyDataSetChanged();
            // Emptiness is judged on the full page, not on what is left after the header split, so
            // a page of 2 records, all in the header, still completes as non-empty with a
            // transparent background.
            if (items.isEmpty()) {
                // An empty page while offline counts as a failure and sets loadFailed, so the page
                // retries when shown again; while online it is a plain empty result.
                if (!NetworkHelper.isConnected(getContext())) {
                    loadFailed = true;
                    ptrListView.onRefreshCompleteError(true, refresh);
                } else {
                    ptrListView.onRefreshComplete(true, refresh);
                }
                setWhiteBackground();
            } else {
                ptrListView.onRefreshComplete(false, refresh);
                setTransparentBackground();
            }
        } else {
            rankAdapter.getItems().addAll(realItems);
            rankAdapter.notifyDataSetChanged();
            // The same offline check as page 1, but the background is left as it is.
            if (items.isEmpty()) {
                if (!NetworkHelper.isConnected(getContext())) {
                    loadFailed = true;
                    ptrListView.onRefreshCompleteError(true, refresh);
                } else {
                    ptrListView.onRefreshComplete(true, refresh);
                }
            } else {
                ptrListView.onRefreshComplete(false, refresh);
            }
        }
    }

    @Override
    public void onPageLoaded(boolean success, boolean fromCache, int cpType, int page, List<CoupleValueRecord> pageMemo) {
        // The result is handed to the UI thread before any view is touched; fromCache is what
        // showRankList receives as its refresh flag.
        Dispatcher.runOnUiThread(() -> showRankList(success, page, pageMemo, fromCache));
    }

    private void setTransparentBackground() {
        ptrListView.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
    }

    private void setWhiteBackground() {
        ptrListView.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to rank type 1 when the argument is absent.
        rankType = getArguments().getInt("rank_type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        rootView.setBackgroundColor(0xffffff);
        ptrListView = rootView.findViewById(R.id.ptr_listview);
        fillingView = rootView.findViewById(R.id.view_filling);
        // Order matters: the header and the filling margin are set up before initData, whose
        // cached path calls fillList and binds into headerView.
        initHeader2();
        initData();
        bindListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in initData, keyed by rankType, so later page results no
        // longer reach this fragment once its views are gone.
        CoupleListRegistry.unregisterListener(rankType);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // A pull reloads from the start with the same call initData uses for an empty cache.
        rankLoader.loadData(true, true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onShowOnViewPager() {
        // Retries only after an earlier failure and only once the network is back; the flag is
        // cleared first so showing the page again does not start another load.
        if (loadFailed && NetworkHelper.isConnected(getContext())) {
            loadFailed = false;
            rankLoader.loadData(true, true);
        }
    }

    private void adjustFillingMargin() {
        // Posted so the header is measured before its height is read; the filling view's top
        // margin is then set to that height.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                params.setMargins(0, headerHeight, 0, 0);
                fillingView.setLayoutParams(params);
            }
        });
        if (ptrListView.getHeaderView() != null) {
            ((PtrClassicHeader) ptrListView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int height) {
                    // During a pull the margin is the pull height plus the header height, e.g. a
                    // 120 pull over a 300 header gives 420, so the filling view stays under the
                    // header as it moves.
                    height += headerHeight;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                    params.setMargins(0, height, 0, 0);
                    fillingView.setLayoutParams(params);
                }
            });
        }
    }
}
