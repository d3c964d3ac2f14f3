/*
 * Pages the viewer list of one moment into a pull-to-refresh list. The adapter starts with the
 * viewers the moment carries, and then the first page is requested at once. Pull-to-refresh asks
 * again from cursor "0", and load-more asks from the last cursor. onResult replaces the items for
 * a first page and appends otherwise, and a tap opens that viewer's home page. onInitView must run
 * before onInitData, which needs the list view.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendHomeUI;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.TrackUserAdapter;
import moment.model.MomentInfo;
import moment.model.ViewerInfo;

public class MomentViewerListUI extends BaseActivity2 implements OnRefreshListener, ResultCallback<List<ViewerInfo>>, AdapterView.OnItemClickListener {

    private PtrWithListView pullRefreshList;
    private MomentInfo momentInfo;
    private TrackUserAdapter adapter;
    /**
     * Cursor of the next page. "0" means the first page, and onResult clears the list only while
     * it is "0".
     */
    private String lastCursor = "0";

    private void loadNextPage() {
        // The result comes back to this activity's onResult.
        MomentApi.getViewerList(momentInfo, lastCursor, this);
    }

    private void loadFirstPage() {
        lastCursor = "0";
        loadNextPage();
    }

    public static void launch(Context context, MomentInfo momentInfo) {
        Intent intent = new Intent(context, MomentViewerListUI.class);
        intent.putExtra("moment_info", momentInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_viewer_list);
    }

    @Override
    protected void onInitData() {
        momentInfo = (MomentInfo) getIntent().getSerializableExtra("moment_info");
        if (momentInfo == null) {
            finish();
            return;
        }
        // The adapter starts with the viewers the moment already carries; pages add to its own copy.
        adapter = new TrackUserAdapter(this, new ArrayList<>(momentInfo.getViewInfo().getViewers()));
        pullRefreshList.getListView().setAdapter(adapter);
        pullRefreshList.getListView().setHeaderDividersEnabled(false);
        pullRefreshList.getListView().setFooterDividersEnabled(false);
        pullRefreshList.getListView().setOnItemClickListener(this);
        pullRefreshList.setEmptyViewEnabled(false);
        pullRefreshList.setLoadingViewEnabled(false);
        pullRefreshList.setOnRefreshListener(this);
        lastCursor = "0";
        loadFirstPage();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.moment_viewer);
        pullRefreshList = findViewById(R.id.list);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // No request is made while the network is unavailable; the helper shows the notice.
        if (!showNetworkUnavailableIfNeed()) {
            loadFirstPage();
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (!showNetworkUnavailableIfNeed()) {
            loadNextPage();
        }
    }

    @Override
    public void onResult(ApiResult<List<ViewerInfo>> listApiResult) {
        // A failed page leaves the items and cursor as they are. It only ends the refresh and
        // tells the list whether it is empty.
        if (listApiResult.isSuccess()) {
            List<ViewerInfo> viewerInfoList = listApiResult.getResult();
            // A first page replaces the viewers from the moment and any earlier pages.
            if ("0".equals(lastCursor)) {
                adapter.getItems().clear();
            }
            adapter.getItems().addAll(viewerInfoList);
            adapter.notifyDataSetChanged();
            pullRefreshList.onRefreshComplete(adapter.getItems().size() == 0, listApiResult.isFinished());
            // The next cursor comes back in the result's message field. It is read only after the
            // "0" check above, so that check still sees the cursor of this request.
            lastCursor = (String) listApiResult.getMessage();
        } else {
            pullRefreshList.onRefreshComplete(adapter.getItems().size() == 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list's own adapter, so positions that count header or footer rows map
        // to the right item. Rows without data give null and are skipped.
        ViewerInfo info = (ViewerInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            FriendHomeUI.openFriendHomeFrom(getContext(), info.getUserId(), 0, 12, MomentViewerListUI.class.getSimpleName());
        }
    }

}
