/*
 * Shows the gift ranking list cached by GiftManager. On open it enables the GiftManager service
 * and shows any cached list at once, with a waiting dialog if the list is empty while the network
 * is available. Message 40150007 then reloads the list from the cache. Pull-to-refresh either
 * re-enables the service or, when the service is ready, simply ends the refresh. Tapping a row may
 * open GiftRankDetailUI.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.MockPropertyConfig;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import gift.adapter.GiftRankAdapter;
import gift.cache.GiftManager;
import gift.model.GiftRecord;

/**
 * Ranking List
 *
 */

public class GiftRankListUI extends BaseActivity2 implements AdapterView.OnItemClickListener, OnRefreshListener {

    private static final int[] MESSAGE_IDS = new int[]{
            40150007
    };

    private GiftRankAdapter adapter;
    private PtrWithListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_header_list);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150007: {
                // The message carries no data. The list is re-read from GiftManager's cache.
                refreshList(); // cache from gift manager
                break;
            }
        }
        return false;
    }

    @Override
    protected void onInitData() {
        requestRanks();
        refreshList();
        // The dialog appears only when there is nothing cached yet and a request can reach the
        // network. refreshList dismisses it.
        if (adapter.getItems().isEmpty() && NetworkHelper.isAvailable(getContext())) {
            showWaitingDialog(R.string.common_diaglog_freshen);
        }
    }


    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.gift_ranking_list);
        listView = findViewById(R.id.list);
        listView.setEmptyText(R.string.gift_received_list_no_data);
        listView.setOnRefreshListener(this);

        adapter = new GiftRankAdapter(this);
        listView.getListView().setAdapter(adapter);
        listView.getListView().setOnItemClickListener(this);
        // Load-more is off, so the empty onLoadMore is not expected to be reached.
        listView.setLoadMoreEnabled(false);

        // Registering here lets refreshList run whenever the ranking update message arrives.
        registerMessages(MESSAGE_IDS);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, GiftRankListUI.class);
        context.startActivity(intent);
    }

    private void requestRanks() {
        GiftManager.setServiceEnabled(true);
    }

    private void refreshList() {
        // The waiting dialog is dismissed on every refresh, so both the first cached fill and each
        // update close it.
        dismissWaitingDialog();
        adapter.getItems().clear();
        adapter.getItems().addAll(GiftManager.getGiftList());
        adapter.notifyDataSetChanged();
        // When showNetworkUnavailableIfNeed returns true, the refresh ends in the error state.
        // Otherwise it completes normally.
        if (showNetworkUnavailableIfNeed()) {
            listView.onRefreshCompleteError(adapter.isEmpty(), false);
        } else {
            listView.onRefreshComplete(adapter.isEmpty());
        }
    }

    private void showRefreshError() {
        listView.onRefreshCompleteError(adapter.isEmpty(), false);
    }

    private void showRefreshComplete() {
        listView.onRefreshComplete(adapter.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Details open only when a MockPropertyConfig table exists and has no property for the
        // row's count. The record's count value is then passed as the user id to GiftRankDetailUI.
        MockPropertyConfig config = ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class);
        if (config != null) {
            GiftRecord giftRecord = (GiftRecord) parent.getAdapter().getItem(position);
            if (config.findProperty(giftRecord.getCount()) == null) {
                GiftRankDetailUI.startActivity(this, giftRecord.getCount());
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        if (showNetworkUnavailableIfNeed()) {
            // Posting to the handler ends the refresh after this callback returns rather than
            // inside it.
            getHandler().post(this::showRefreshError);
            return;
        }
        // A ready service means the cache is current, so the refresh just ends. Otherwise
        // requestRanks runs, and the 40150007 message ends the refresh later through refreshList.
        if (GiftManager.isServiceReady()) {
            getHandler().post(this::showRefreshComplete);
        } else {
            requestRanks();
        }
    }
}
