/*
 * Shows a ranking of praise as a pull-to-refresh list. The first three entries are drawn into an
 * inflated header and the rest are drawn as adapter rows. GiftRankListLoader loads the data and
 * reports through onItemsLoaded, which is hopped onto the UI thread before updateRankList rebuilds
 * both parts. Refreshes come from pull-down and from the registered message, and go through
 * requestRankData. A filler view below the transparent title bar has its top margin kept equal to
 * the measured header height, plus any pull distance.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import home.rank2.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

import profile.adapter.RankAdapter;
import profile.model.GiftRankList;
import profile.visitor.GiftRankListLoader;

/**
 * 赞榜单界面
 */
public class EulogyRankUI extends BaseActivity2 implements OnRefreshListener, GiftRankListLoader.ItemsCallback {

    private PtrWithListView listView;
    private RankAdapter rankAdapter;
    private GiftRankListLoader rankPresenter;
    private View headerView;
    // 为了填满listview顶部留下的空白
    private View fillingView;
    /**
     * Message ids passed to registerMessages in onInitView. handleMessage reacts to the one listed
     * here.
     */
    private int[] messageIds = new int[]{
            40030013
    };
    /**
     * Measured header height in pixels, written once the header has been laid out and read when
     * the pull header changes height.
     */
    private int headerOffset;


    /**
     * Splits list into at most three header entries and the remaining rows. With 5 items, 3 go to
     * the header and 2 to the adapter. With 2 items, both go to the header and the adapter is
     * emptied. The input list is copied, so the caller's list is not changed.
     */
    private void updateRankList(boolean refresh, List<GiftRankList.GiftRankItem> list, boolean hasNext) {
        List<GiftRankList.GiftRankItem> topThreeRankList = new ArrayList<>(3);
        List<GiftRankList.GiftRankItem> otherRankList = new ArrayList<>(list);

        for (int i = 0; i < 3; i++) {
            if (otherRankList.size() > 0) {
                topThreeRankList.add(otherRankList.get(0));
                otherRankList.remove(0);
            } else {
                break;
            }
        }
        RankHeaderBinder binder = new RankHeaderBinder();
        binder.bindProfileRank(headerView, topThreeRankList);

        rankAdapter.getItems().clear();
        rankAdapter.getItems().addAll(otherRankList);
        rankAdapter.notifyDataSetChanged();

        // An empty result ends the refresh, with the empty state and a white background, only for
        // a real refresh or when offline. The initial cache-only call with refresh false leaves
        // the loading view up while the request runs.
        if (list.isEmpty()) {
            if (refresh || !NetworkHelper.isConnected(getContext())) {
                listView.onRefreshComplete(true, hasNext);
                showListBackgroundWhite();
            }
        } else {
            listView.onRefreshComplete(false, hasNext);
            showListBackgroundTransparent();
        }
    }


    private void setupHeaderBackground() {
        final Resources resources = getResources();
        // Runs after initHeaderBar has set the back icon, so the exit selector it sets on
        // common_header_left_icon_btn is applied later.
        $(R.id.v5_common_header).setBackgroundColor(resources.getColor(R.color.transparent));
        ((ImageButton) $(R.id.common_header_left_icon_btn)).setImageResource(R.drawable.common_exit_icon_selector);
    }


    private void initHeaderBar() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getLeftImageButton().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getTitleTextView().setText(R.string.today_zan_rank);
        getHeader().getTitleTextView().setTextColor(getResources().getColor(R.color.white));
        setupHeaderBackground();
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EulogyRankUI.class);
        context.startActivity(intent);
    }

    private void refreshFromCache() {
        // Ends a pull that will not start a load, which happens offline or while a load is already
        // running. The indicator is settled from the loader's current items and end flag.
        listView.onRefreshComplete(rankPresenter.getItems().isEmpty(), rankPresenter.isDataEnd());
        showListBackgroundWhite();
    }

    private void requestRankData() {
        // Starts a forced load only when showNetworkUnavailableIfNeed returns false and no load is
        // in progress. Otherwise the refresh is completed on a later handler turn instead.
        if (!showNetworkUnavailableIfNeed() && !rankPresenter.isLoading()) rankPresenter.loadData(true, true);
        else getHandler().post(this::refreshFromCache);
    }

    private void showListBackgroundTransparent() {
        listView.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
    }

    private void showListBackgroundWhite() {
        listView.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
    }


    private void setupHeaderOffset() {
        // Posted so the header has been measured first; reading the height directly here could
        // give 0.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerOffset = headerView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                layoutParams.setMargins(0, headerOffset, 0, 0);
                fillingView.setLayoutParams(layoutParams);
            }
        });
        if (listView.getHeaderView() != null)
            ((PtrClassicHeader) listView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int height) {
                    // Keeps the filler below both the rank header and the pull header. For
                    // example, headerOffset 600 plus a pull height of 120 gives a top margin of
                    // 720.
                    int margin = headerOffset + height;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillingView.getLayoutParams();
                    layoutParams.setMargins(0, margin, 0, 0);
                    fillingView.setLayoutParams(layoutParams);
                }
            });
    }


    @Override
    public void onItemsLoaded(boolean success, boolean hasNext, List<GiftRankList.GiftRankItem> items) {
        // The body changes views, so it runs through Dispatcher on the UI thread.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
                    updateRankList(true, items, hasNext);
                } else {
                    listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                    updateRankList(true, new ArrayList<GiftRankList.GiftRankItem>(), true);
                }
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030013: {
                requestRankData();
            }
            break;
        }
        // Returns false even after handling the message.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eulogy_rank_ui);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderBar();
        listView = findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.header_rank_renlalia, null);
        listView.getListView().addHeaderView(headerView);

        fillingView = findViewById(R.id.view_filling);

        LinearLayout layout = headerView.findViewById(R.id.llRankBg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The rank background inside the header gets a fixed 15dp top margin and a 220dp height,
        // converted to pixels for this screen.
        layoutParams.topMargin = ViewHelper.dp2px(this, 15f);
        layoutParams.height = ViewHelper.dp2px(this, 220f);
        layout.setLayoutParams(layoutParams);

        setupHeaderOffset();

        rankAdapter = new RankAdapter(this, new ArrayList<GiftRankList.GiftRankItem>());
        listView.getListView().setAdapter(rankAdapter);

        listView.setLoadingViewEnabled(false);
        listView.setLoadMoreEnabled(true);
        listView.showLoadingView();
        rankPresenter = new GiftRankListLoader(this);

        registerMessages(messageIds);
        // Shows whatever the loader already holds, with refresh false, before requestRankData asks
        // for fresh data.
        updateRankList(false, rankPresenter.getItems(), false);
        requestRankData();
    }


    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Load-more makes no request and just ends the indicator with hasNext true.
        listView.onRefreshComplete(false, true);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        requestRankData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
