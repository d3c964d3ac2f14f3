/*
 * Shows one rank list for the rank type stored in its arguments. The first three entries go into a
 * header view above the list and the rest into the list adapter. Data comes from the page loader
 * that RenlaliaRankManager holds for that type. The fragment registers with the manager as that
 * type's listener while its view exists, and each onLoaded result is posted to the UI thread
 * before rendering. Refreshes start when the view is created, on pull-to-refresh, on message
 * 40160011, and when the page is shown again after an offline failure set pendingRefresh.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.AppContextHolder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;
import home.rank2.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

import renlalia.adapter.RankListAdapter;
import renlalia.list.RenlaliaPageLoader;
import renlalia.manager.RenlaliaRankManager;
import renlalia.model.RankInfo;

public class RankListFragment extends BaseFragment implements FrameworkUI.UpdateCallback, RenlaliaPageLoader.PageCallback, OnRefreshListener {
    private PtrWithListView listView;
    private RankListAdapter adapter;
    private RenlaliaPageLoader presenter;
    private View fillingView;
    private View headerView;
    private int headerOffset;
    private int rankType;
    /**
     * Registered in onCreateView; handleMessage refreshes when this id arrives.
     */
    private int[] messageIds = new int[]{
            40160011
    };

    /**
     *  网络不可用导致刷新失败时置为true，页面再次显示且网络可用时重新刷新。
     */
    private boolean pendingRefresh = false;

    /**
     * Up to three leading entries go to the header binder and the remaining ones replace the
     * adapter's items. For example, 5 entries put entries 0 to 2 in the header and 3 and 4 in the
     * list, while 2 entries put both in the header and leave the list empty. The call then settles
     * the refresh indicator and the background. An empty rankList with refreshed false while
     * connected completes nothing, so the loading view shown at creation stays until the real
     * refresh answers.
     */
    private void showRankData(boolean refreshed, List<RankInfo> rankList, boolean dataEnd) {
        List<RankInfo> rankHeaderList = new ArrayList<>(3);

        // 前三名显示在头部，其余显示在列表中
        List<RankInfo> dumpList = new ArrayList<>(rankList);
        int count = 0;
        while (count < 3 && dumpList.size() > 0) {
            rankHeaderList.add(dumpList.get(0));
            dumpList.remove(0);
            count++;
        }


        RankHeaderBinder headerBinder = new RankHeaderBinder();
        headerBinder.bindRenlaliaRank(headerView, rankHeaderList, RankListAdapter.toLabelType(rankType));

        adapter.getItems().clear();
        adapter.getItems().addAll(dumpList);
        adapter.notifyDataSetChanged();
        // The test is on the whole rankList, not dumpList, so 1 to 3 entries count as data even
        // though the list body is empty.
        if (rankList.isEmpty()) {
            if (!NetworkHelper.isConnected(getContext())) {
                pendingRefresh = true;
                listView.onRefreshCompleteError(true, dataEnd);
                showWhiteBackground();
            } else if (refreshed) {
                listView.onRefreshComplete(true,dataEnd);
                showWhiteBackground();
            }
        } else {
            listView.onRefreshComplete(false,dataEnd);
            showTransparentBackground();
        }
        MessageProxy.sendEmptyMessage(40160017);
    }

    /**
     * Ends the pull indicator from the loader's current items and end flag instead of starting a
     * second load while one is running.
     */
    private void finishRefreshFromPresenter() {
        listView.onRefreshComplete(presenter.getItems().isEmpty(), presenter.isDataEnd());
    }

    /**
     * Asks for the next page; refreshData passes true for both flags instead.
     */
    private void loadMore() {
        presenter.loadData(false, false);
    }

    /**
     * onCreate reads the rank type back from this argument; without arguments getArguments()
     * returns null there and the read throws.
     */
    public static RankListFragment newInstance(int rankType) {
        final Bundle args = new Bundle();
        args.putInt("extra_renlalia_rank_type", rankType);
        final RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Three outcomes: offline sets pendingRefresh and posts the error completion; a load already
     * in progress is completed from the loader's state; otherwise a fresh load starts. The
     * completions are posted to the handler, so they run after the current call (such as
     * onPullToRefresh) returns.
     */
    private void refreshData() {
        MessageProxy.sendEmptyMessage(40160017);
        if (showNetworkUnavailableIfNeed()) {
            pendingRefresh = true;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshCompleteError(presenter.getItems().isEmpty(), presenter.isDataEnd());
                    showWhiteBackground();
                }
            });
        } else if (presenter.isLoading()) {
            getHandler().post(this::finishRefreshFromPresenter);
            showWhiteBackground();
        } else {
            presenter.loadData(true, true);
        }
    }

    /**
     * headerView only has a measured height after layout, so the offset is read in a posted
     * runnable and stored in headerOffset. The pull-header listener adds its current height to
     * that offset. For example, a 300 px header with a 120 px pull header gives a top margin of
     * 420. If the listener fires before the runnable, headerOffset is still 0.
     */
    private void setupHeaderOffset() {
        fillingView.post(new Runnable() {
            @Override
            public void run() {
                headerOffset = headerView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                layoutParams.setMargins(0, headerOffset, 0, 0);
                fillingView.setLayoutParams(layoutParams);
            }
        });

        // The cast assumes the pull header is a PtrClassicHeader.
        if (listView.getHeaderView() != null) {
            ((PtrClassicHeader) listView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int height) {
                    int top = headerOffset + height;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                    layoutParams.setMargins(0, top, 0, 0);
                    fillingView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Jumps back to the first row, unless the list adapter reports empty. Does nothing before the
     * view exists.
     */
    @Override
    public void onUpdate() {
        if (listView != null && !listView.getListView().getAdapter().isEmpty()) {
            listView.getListView().setSelection(0);
        }
    }

    /**
     * Can be called off the UI thread, so rendering is posted. A failure renders an empty list
     * with dataEnd true, which clears both the header and the rows.
     */
    @Override
    public void onLoaded(final boolean success, final boolean dataEnd, int pageIndex, final List<RankInfo> rankList) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
                    showRankData(true, rankList, dataEnd);
                } else {
                    listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                    showRankData(true, new ArrayList<>(), true);
                }
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40160011) {
            refreshData();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by newInstance.
        rankType = getArguments().getInt("extra_renlalia_rank_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        listView = view.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        fillingView = view.findViewById(R.id.view_filling);
        // Inflated without a parent; the cast below requires llRankBg to sit in a RelativeLayout
        // inside this header layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rank_renlalia, null);
        LinearLayout imgHeadRankBg = headerView.findViewById(R.id.llRankBg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgHeadRankBg.getLayoutParams();
        // Fixes the rank background at 230 dp whatever the layout declares.
        layoutParams.height = ViewHelper.dp2px(getActivity(), 230);
        imgHeadRankBg.setLayoutParams(layoutParams);
        listView.getListView().addHeaderView(headerView);

        // The end-of-list text is set only when both the load-more helper and its footer exist.
        if (listView.getLoadMore() != null && listView.getLoadMore().getFooterView() != null) {
            LoadMoreDefaultFooterView footerView = (LoadMoreDefaultFooterView) listView.getLoadMore().getFooterView();
            footerView.setLoadFinishText(getString(R.string.cp_list_end));
        }

        setupHeaderOffset();

        // The loader is shared per type through the manager. registerListener here is paired with
        // unregisterListener in onDestroyView.
        presenter = RenlaliaRankManager.getLoader(rankType);
        RenlaliaRankManager.registerListener(this, rankType);
        adapter = new RankListAdapter(getActivity(), new ArrayList<>());
        adapter.setRankType(rankType);
        listView.getListView().setAdapter(adapter);
        listView.showLoadingView();
        registerMessages(messageIds);
        // Cached items are shown first with refreshed false, so no completion is forced, and then
        // a real refresh starts. The adapter and loader must be set before this call.
        showRankData(false, presenter.getItems(), false);
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RenlaliaRankManager.unregisterListener(rankType);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMore();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    /**
     * Retries only once the network is back. The flag is cleared first because refreshData sets it
     * again if it still finds the network unavailable.
     */
    @Override
    public void onShowOnViewPager() {
        if (pendingRefresh) {
            if (NetworkHelper.isConnected(getContext())) {
                pendingRefresh = false;
                refreshData();
            }
        }
    }

    public void showTransparentBackground() {
        listView.setBackgroundColor(AppContextHolder.getApplication().getResources().getColor(R.color.transparent));
    }

    public void showWhiteBackground() {
        listView.setBackgroundColor(AppContextHolder.getApplication().getResources().getColor(R.color.white));
    }
}
