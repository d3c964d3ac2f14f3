/*
 * Shows the user's visitor list, with a header of today, yesterday and total counts and a footer
 * tip about the next wealth level; the title switches to a privilege-room string when the type is
 * 1. onInitView reads the visitor_type extra, takes the shared list for that type from
 * TransactionManager2 and adds the list header and footer. onInitData loads the config tables,
 * wires the adapter and refresh callbacks, draws the cached data and starts a refresh. Each
 * message 40000036, registered in onCreate, redraws the counts and list from the shared list.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.PermissionConfig;
import common.config2.WealthLevelConfig;
import common.model2.PermissionLevel;
import common.model2.WealthInfo;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import friend.FriendHomeUI;

import java.util.ArrayList;

import privilege.dialog.PrivilegeDialog;

import profile.adapter.VisitorListAdapter;
import profile.model.VisitorInfo;
import profile.visitor.TransactionListBase;
import profile.visitor.TransactionManager2;

import shop.BuyCoinUI;

public class VisitorUI extends BaseActivity2 implements AdapterView.OnItemClickListener, OnRefreshListener, View.OnClickListener {
    private PtrWithListView visitorList;
    /**
     * Wealth level table; if it or visitorManager is null, the footer tip is empty.
     */
    private WealthLevelConfig wealthManager;
    private PermissionConfig visitorManager;
    /**
     * Shared per-type list owned by TransactionManager2. The adapter keeps its own copy, which
     * showVisitorList replaces on each redraw.
     */
    private TransactionListBase visitorData;
    private VisitorListAdapter visitorAdapter;
    private View headerView;
    private View footerView;
    private TextView todayNumView;
    private TextView yesterdayNumView;
    private TextView totalNumView;
    private ViewGroup enhanceWealthView;
    private int visitorType;

    private int[] messageIds = new int[]{
            40000036
    };

    /**
     * Finds the user's current wealth level, asks the permission config for the next permission
     * above it, and names the wealth level that unlocks it. A missing config, level or next
     * permission yields an empty string.
     */
    private String buildFooterTip(long wealth) {
        if(visitorManager == null || wealthManager == null){
            return "";
        }
        WealthInfo level = wealthManager.getCurrentLevel(wealth);
        if (level == null) {
            return "";
        }
        PermissionLevel item = visitorManager.getNextPermission(level.getId());
        if (item != null) {
            WealthInfo nextLevel = wealthManager.findLevel(item.getLevelId());
            if (nextLevel == null) {
                return "";
            }
            // Keeps the name up to the first "卡" and adds the character back, so "金卡会员" becomes
            // "金卡"; a name without it, such as "Gold", becomes "Gold卡".
            String wealthTitle = nextLevel.getName().split("卡")[0] + "卡";
            String tipBase = String.format(getString(R.string.profile_visitor_level_tip),
                    wealthTitle, item.getLevel());
           return tipBase + "~";
        } else {
            return "";
        }
    }

    private void hideListAndFooter(){
        visitorList.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    private void showRefreshError() {
        visitorList.onRefreshCompleteError(visitorData.getItems().isEmpty(), visitorData.isDataEnd());
    }

    private void showRefreshComplete() {
        visitorList.onRefreshComplete(visitorData.getItems().isEmpty(), visitorData.isDataEnd());
    }

    private void loadMoreData(){
        visitorData.loadData(false,false);
    }

    /**
     * With no network, the refresh ends in an error state. If a load is already running, this
     * gesture just ends without starting another. Otherwise a new load starts, and its result is
     * drawn when message 40000036 arrives.
     */
    private void refreshData(){
        if(showNetworkUnavailableIfNeed()){
            // Posted to the handler rather than called inline, so it runs after refreshData
            // returns.
            getHandler().post(this::showRefreshError);
            return;
        }
        if(  visitorData.isLoading()){
            getHandler().post(this::showRefreshComplete);
            return;
        }
        visitorData.loadData(true, true);
    }

    private void showPrivilegeDialog(){
        PrivilegeDialog dialog = new PrivilegeDialog(getContext(), visitorType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, VisitorUI.class);
        intent.putExtra("visitor_type", type);
        context.startActivity(intent);
    }

    /**
     * Fills the three header counts from the shared list, then picks the list view or the empty
     * state by whether the list has items.
     */
    private void refreshUi() {
        todayNumView.setText(String.format(getString(R.string.profile_today_visitor_num), String.valueOf(visitorData.getToday())));
        yesterdayNumView.setText(String.format(getString(R.string.profile_yesterday_visitor_num), String.valueOf(visitorData.getYesterday())));
        totalNumView.setText(String.format(getString(R.string.profile_total_visitor_num), String.valueOf(visitorData.getSum())));
        if (visitorData.getItems().size() > 0) {
            showVisitorList();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState(){
        // Net effect: the footer is hidden and the list stays visible, so that its empty view can
        // show.
        hideListAndFooter();
        visitorList.setVisibility(View.VISIBLE);

        SpannableStringBuilder emptyText = new SpannableStringBuilder(getString(R.string.profile_visitor_empty_prefix));
        // The empty text is the prefix, the master's user name with emoji drawn small, then the
        // suffix.
        emptyText.append(ParseIOSEmoji.getContainFaceString(getContext(),
                UserCardManager.getMasterCard().getUserName(), ParseIOSEmoji.EmojiType.SMALL))
                .append(getString(R.string.profile_visitor_empty_suffix));
        visitorList.setEmptyText(emptyText);
        visitorList.setPullToRefreshEnabled(true);

        if (showNetworkUnavailableIfNeed()) {
            visitorList.onRefreshCompleteError(true, visitorData.isDataEnd());
        } else {
            visitorList.onRefreshComplete(true);
        }
    }

    private void showVisitorList(){
        hideListAndFooter();
        visitorList.setVisibility(View.VISIBLE);
        // Replaces the adapter's items with a full copy of the shared list, so each redraw after a
        // load-more rebuilds the whole list.
        visitorAdapter.getItems().clear();
        visitorAdapter.getItems().addAll(visitorData.getItems());
        visitorAdapter.notifyDataSetChanged();

        if (showNetworkUnavailableIfNeed()) {
            visitorList.onRefreshCompleteError(visitorAdapter.getItems().isEmpty(), visitorData.isDataEnd());
        } else {
            visitorList.onRefreshComplete(visitorAdapter.getItems().isEmpty(), visitorData.isDataEnd());
        }

        // The footer tip appears only when there are items and the shared list reports that no
        // more data follows, that is, at the end of the list.
        if (visitorAdapter.getItems().size() > 0 && visitorData.isDataEnd()){
            footerView.setVisibility(View.VISIBLE);
            // The tip is computed from the master's cached wealth.
            String duration = buildFooterTip(UserHonorCache.getHonor(MasterManager.getMasterId()).getWealth());
            TextView wealthTextView = footerView.findViewById(R.id.load_more_default_footer_text_view);
            wealthTextView.setText(duration);
        }else {
            footerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000036:
                refreshUi();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enhance_wealth:
                BuyCoinUI.startActivity(getContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_visitor_new);
        registerMessages(messageIds);
    }

    @Override
    public void onHeaderRightButtonClick(View rightButton) {
       showPrivilegeDialog();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Both configs are fetched before refreshUi, so the footer tip can be built on the first
        // draw.
        wealthManager = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        visitorManager = TransactionManager2.getInstance().getTypeStats(visitorType);
        visitorAdapter = new VisitorListAdapter(this, visitorType, new ArrayList<>());
        visitorList.getListView().setAdapter(visitorAdapter);
        visitorList.getListView().setOnItemClickListener(this);
        // Each page load asks for 24 items.
        visitorList.setPageSize(24);
        visitorList.setOnRefreshListener(this);
        visitorList.setEmptyViewEnabled(true);
        visitorList.setLoadingViewEnabled(true);
        // Draws whatever the shared list already holds, then asks for fresh data.
        refreshUi();
        refreshData();

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Defaults to 0 when the extra is absent; only 1 changes the title.
        visitorType = getIntent().getIntExtra("visitor_type", 0);
        visitorData = TransactionManager2
                .getInstance()
                .getList(visitorType);

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        int titleRes = R.string.profile_visitor;
        if (visitorType == 1) {
            titleRes = R.string.privilege_room;
        }
        getHeader().getTitleText().setText(titleRes);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_coin_ui_help);
        
        visitorList = findViewById(R.id.list);

        headerView = getLayoutInflater().inflate(R.layout.header_visitor_new_ui, null);
        todayNumView = headerView.findViewById(R.id.today_visitor_num);
        yesterdayNumView = headerView.findViewById(R.id.yesterday_visitor_num);
        totalNumView = headerView.findViewById(R.id.total_visitor_num);
        visitorList.getListView().addHeaderView(headerView);

        footerView = getLayoutInflater().inflate(R.layout.load_more_default_footer, null);
        visitorList.getListView().addFooterView(footerView);

        enhanceWealthView = findViewById(R.id.enhance_wealth);
        enhanceWealthView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header view, so the header count is subtracted. For example,
        // with one header, tapping the first visitor gives position 1, which maps to adapter index
        // 0. Only a non-null item opens the friend home.
        position = position - visitorList.getListView().getHeaderViewsCount();
        VisitorInfo info = visitorAdapter.getItem(position);
        if (info != null) {
            FriendHomeUI.openFriendHomeFrom(getContext(), info.getPeerId(), 21,2, VisitorUI.class.getSimpleName());
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Load-more runs loadData(false, false), unlike the (true, true) refresh in refreshData.
        loadMoreData();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
