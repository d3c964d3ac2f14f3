/*
 * Shows one invitation ranking as a pull-to-refresh list, with the first three entries drawn in a
 * header and the rest in the list adapter. The ranking type comes from the arguments set by
 * newInstance. The data comes from a loader that RankLoaderCache shares by that type, and this
 * fragment is registered as its callback while the view exists. Pull-to-refresh and load-more both
 * go to the loader, and onRankLoaded posts each result to the UI thread. There, updateList redraws
 * the header and the list and closes the refresh indicator.
 */
package invitation.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.accompany.model.RankEntry;
import app.invitation.InvitationRankLoader;
import app.invitation.RankLoaderCache;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import home.rank2.RankHeaderBinder;

import invitation.adapter.InvitationRankAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvitationRankFragment extends BaseFragment implements OnRefreshListener, FrameworkUI.Reloadable, InvitationRankLoader.RankCallback {

    private static final int FIRST_ITEM_POSITION = 0;
    /**
     * Number of leading entries moved out of the list and into the header.
     */
    private static final int FIRST_SHOW_HEADER_NUM = 3;

    private int rankType;
    private PtrWithListView pullListView;
    private View rankHeader;
    private InvitationRankAdapter rankAdapter;

    private InvitationRankLoader rankDataManager;

    public static InvitationRankFragment newInstance(int rankType) {

        Bundle args = new Bundle();
        args.putInt("extra_invitation_rank_type", rankType);

        InvitationRankFragment fragment = new InvitationRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which newInstance ensures; a missing key reads as 0.
        rankType = getArguments().getInt("extra_invitation_rank_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        pullListView = rootView.findViewById(R.id.ptr_listview);
        pullListView.setOnRefreshListener(this);

        // The header is inflated with headerGroup's layout params but added by hand with full
        // width and wrapped height, and the whole group becomes the list header before the adapter
        // is set.
        ViewGroup headerGroup = (ViewGroup) inflater.inflate(R.layout.custom_rank_header, null);
        rankHeader = inflater.inflate(R.layout.header_rank_renlalia, headerGroup, false);
        headerGroup.addView(rankHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pullListView.getListView().addHeaderView(headerGroup);

        //init data manager
        rankDataManager = RankLoaderCache.getLoader(rankType);
        // The listener registered here is released through RankLoaderCache.unregisterListener in
        // onDestroyView, keyed by the same rankType.
        RankLoaderCache.registerListener(this, rankType);

        //init rank list
        rankAdapter = new InvitationRankAdapter(getActivity());
        pullListView.getListView().setAdapter(rankAdapter);

        //init loading view
        pullListView.showLoadingView();

        // Draws whatever the loader already holds before the refresh returns; because
        // isSendCallBack is false, an empty list leaves the loading view up while the device is
        // connected.
        updateList(false, rankDataManager.getRanks(), false);

        refreshData();
        return rootView;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RankLoaderCache.unregisterListener(rankType);
    }

    @Override
    public void onRankLoaded(boolean isParaseData, boolean finished, int order,
                             List<RankEntry> datas) {
        // All view work is posted through Dispatcher, since the loader callback may arrive off the
        // UI thread.
        Dispatcher.runOnUiThread(() -> {
            // When isParaseData is true the entries are shown and hasMore is the inverse of
            // finished; when it is false the list is cleared, the generic empty text is set and
            // hasMore is passed as true.
            if (isParaseData) {
                pullListView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
                // More pages remain until the loader reports the last one.
                updateList(true, datas, !finished);
            } else {
                pullListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                updateList(true, new ArrayList<>(), true);
            }
        });
    }

    @Override
    public void scrollToTop() {
        // Does nothing before the view exists or when the list's adapter reports no rows.
        if (pullListView != null && !pullListView.getListView().getAdapter().isEmpty()) {
            pullListView.getListView().setSelection(0);
        }
    }

    private void refreshData() {
        // Starts a load only if showNetworkUnavailableIfNeed returns false and no load is running.
        // Otherwise the indicator is closed on a later handler turn, using the emptiness and
        // data-end state the loader already has, so a pull never leaves the spinner running.
        if (!showNetworkUnavailableIfNeed() && !rankDataManager.isLoading()) {
            rankDataManager.loadData(true, true);
        } else {
            getHandler().post(() -> pullListView.onRefreshComplete(rankDataManager.getRanks().isEmpty(), !rankDataManager.isDataEnd()));
        }
    }

    private void loadMoreData() {
        // Passes false for both flags, where refreshData passes true for both.
        rankDataManager.loadData(false, false);
    }

    /**
     * Example: with five entries, entries 0 to 2 fill the header and 3 to 4 go to the adapter;
     * with two entries, both go to the header, the adapter is empty and the indicator still closes
     * as non-empty because itemList is not.
     */
    private void updateList(boolean isSendCallBack, List<RankEntry> itemList, boolean hasMore) {
        List<RankEntry> tmp_itemList_header = new ArrayList<>(FIRST_SHOW_HEADER_NUM);
        // Works on a copy, so removing the header entries never alters the caller's list.
        List<RankEntry> tmp_itemList_other = new ArrayList<>(itemList);
        // Stops early when fewer than three entries exist.
        for (int index = 0; index < FIRST_SHOW_HEADER_NUM && tmp_itemList_other.size() > 0; index++) {
            tmp_itemList_header.add(tmp_itemList_other.get(FIRST_ITEM_POSITION));
            tmp_itemList_other.remove(FIRST_ITEM_POSITION);
        }

        // The header is rebound on every call, even with no entries.
        new RankHeaderBinder().bindQRank(rankHeader, tmp_itemList_header);

        rankAdapter.getItems().clear();
        rankAdapter.getItems().addAll(tmp_itemList_other);
        rankAdapter.notifyDataSetChanged();
        if (itemList.isEmpty()) {
            // An empty result closes the indicator only for a loader callback or when offline, so
            // the initial call while connected keeps the loading view until data arrives.
            if (isSendCallBack || !NetworkHelper.isConnected(AppUtils.getContext())) {
                pullListView.onRefreshComplete(true, hasMore);
            }
        } else {
            pullListView.onRefreshComplete(false, hasMore);
        }

    }
}
