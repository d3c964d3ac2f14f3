/*
 * Shows the users who liked one moment, which start() passes in as a serializable extra.
 * onPreInitView() reads that moment and closes the screen when it is absent. onInitView() sets up
 * the list with pull-to-refresh turned off. onInitData() binds a CommendAdapter over the moment's
 * liker list, so it relies on the moment read earlier. Load-more requests go through loadData(),
 * whose loading flag is shared with the API callback and allows only one request at a time.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import moment.adapter.CommendAdapter;
import moment.model.MomentInfo;

public class LikeUI extends BaseActivity2 implements OnRefreshListener {

    private PtrWithListView listView;
    private CommendAdapter adapter;
    private MomentInfo momentInfo;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_commend);
    }

    public static void start(Context context, MomentInfo info) {
        Intent intent = new Intent(context, LikeUI.class);
        // The key "moment_info" must match the one read in onPreInitView().
        intent.putExtra("moment_info", info);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        momentInfo = (MomentInfo) getIntent().getSerializableExtra("moment_info");
        if (momentInfo == null) {
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.moment_commend_title);

        listView = findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        // Fetching is driven only by load-more; onPullToRefresh() is left empty.
        listView.setPullToRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        adapter = new CommendAdapter(this, momentInfo.getLikeInfo().getLikerList());
        listView.getListView().setAdapter(adapter);
        listView.getListView().setOnItemClickListener(adapter);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadData();
    }

    private void loadData() {
        // A second onLoadMore() while a request is in flight is dropped rather than queued.
        if (loading) {
            return;
        }

        loading = true;
        MomentApi.getLikerList(momentInfo, new ResultCallback<MomentInfo>() {

            @Override
            public void onResult(final ApiResult<MomentInfo> result) {
                // The flag reset and the list updates touch views, so they are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // This runs on failure as well as success, so the load-more indicator
                        // always stops; it receives whether the adapter is empty and the result's
                        // isFinished() flag.
                        listView.onRefreshComplete(adapter.isEmpty(), result.isFinished());
                        // Nothing is added here; on success the adapter only redraws from the list
                        // it already holds.
                        if (result.isSuccess()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
