/*
 * Lists stored gift notifications from the local GiftNotifyTable, one page at a time.
 * loadNotifications queries on the common thread for entries before the timestamp of the last
 * shown item, then appends them on the UI thread. The list's load-more callback calls it again for
 * the next page, and a loading flag keeps only one query running. The header's right button
 * empties both the list and the table, and it is enabled only while items are shown. Finishing the
 * screen trims old notifications in the background.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import database.FunctionDb;
import database.cache.GiftNotifyTable;

import gift.adapter.GiftNotifyAdapter;
import gift.model.GiftSendItem;

import java.util.List;

/**
 * Gift notification
 *
 */
public class GiftNotifyUI extends BaseActivity2 implements AbsListView.OnScrollListener, OnRefreshListener {

    private GiftNotifyAdapter adapter;
    private PtrWithListView pullList;

    /**
     * Set before a query is dispatched and cleared only on the UI thread after its results are
     * appended. While it is set, loadNotifications returns at once.
     */
    private boolean loading;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, GiftNotifyUI.class));
    }

    @Override
    public void finish() {
        super.finish();
        // The trim runs on the common thread so that the database work stays off the UI thread
        // once the screen closes.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class).trimOldNotifies();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_header_list);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The shown items are dropped first so the list empties at once. The table is then cleared
        // in the background.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        updateClearButton();
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class).clear();
            }
        });
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onInitData() {
        loadNotifications();
        updateClearButton();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.gift_notify);
        getHeader().getRightButton().setText(R.string.common_clear);

        pullList = ((PtrWithListView) findViewById(R.id.list));
        // Pull-to-refresh is off, so only load-more paging reaches loadNotifications, through
        // onLoadMore.
        pullList.setPullToRefreshEnabled(false);
        pullList.setEmptyText(R.string.gift_notify_list_no_data);
        pullList.bindEmptyViewToList();
        adapter = new GiftNotifyAdapter(this);
        pullList.getListView().setAdapter(adapter);

        pullList.setOnRefreshListener(this);
    }

    private void updateClearButton() {
        // Called after each change to the items, so the clear button is enabled exactly when the
        // adapter holds at least one notification.
        getHeader().getRightButton().setEnabled(!adapter.getItems().isEmpty());
    }

    private void loadNotifications(){
        if(loading){
            return;
        }
        loading = true;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The start time is 0 for an empty list, otherwise the timestamp of the last item.
                // For example, a last item stamped 1000 makes the next query queryBefore(1000),
                // which continues from where the list ends.
                final long startTime = adapter.getItems().isEmpty() ? 0 : adapter.getItems().get(adapter.getItems().size() - 1).getTimestamp();
                final List<GiftSendItem> notifies = DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class).queryBefore(startTime);
                if(notifies == null){
                    return;
                }
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getItems().addAll(notifies);
                        adapter.notifyDataSetChanged();
                        updateClearButton();
                        // The second argument is true when the page held fewer than 20 items. For
                        // example, 7 results give true and 20 give false.
                        pullList.onRefreshComplete(adapter.isEmpty(), notifies.size() < 20);
                        loading = false;
                    }
                });
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    /**
     * The list widget calls this to fetch the next page. While a load is still running, the
     * loading flag makes the call a no-op.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadNotifications();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {

    }
}
