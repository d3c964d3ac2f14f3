/*
 * Lists the users who carry one label, with pull-to-refresh and load-more paging.
 * launchLabelSearch sends the Label as a parcelable extra. onInitView reads it back, falling back
 * to an empty-named label, titles the header with the name between '#' marks and attaches an empty
 * adapter. The first load, every refresh and every page all go through requestLabelPage. It
 * records in loadingMore whether results replace or append, then calls UserApi.searchUsersByLabel;
 * the callback moves to the UI thread and handleLabelResult merges the items and ends the list's
 * refresh state.
 */
package renlalia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendHomeUI;

import app.webapi.UserApi;

import java.util.ArrayList;

import profile.label.model.Label;

import renlalia.adapter.RenlaliaSearchLabelAdapter;
import renlalia.model.RenlaliaUser;

public class RenlaliaSearchLabelUI extends BaseActivity2 implements AdapterView.OnItemClickListener, OnRefreshListener {

    private Label label;
    private PtrWithListView resultList;
    private RenlaliaSearchLabelAdapter resultAdapter;
    /**
     * Set by requestLabelPage and read when the reply arrives, to decide between appending and
     * replacing.
     */
    private boolean loadingMore = false;

    /**
     * With a null label nothing is started, even though the intent has already been built.
     */
    public static void launchLabelSearch(Context context, Label label) {
        Intent intent = new Intent(context, RenlaliaSearchLabelUI.class);
        if (label == null) {
            return;
        }

        intent.putExtra("extra_label", label);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_search_label);
    }

    @Override
    protected void onInitData() {
        // The waiting dialog is shown with 15000 and a callback that runs retryLoad. Then the
        // first page is requested in replace mode.
        showWaitingDialog(R.string.friends_search_waiting, 15000, () -> retryLoad());
        requestLabelPage(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onInitView() {
        super.onInitView();
        label = getIntent().getParcelableExtra("extra_label");
        if (label == null) {
            // Placeholder label so the title, adapter style and requests still have a label to
            // work with; the title then reads "##".
            label = new Label("", "#f5f5f5", 0, false, 0);
        }

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText("#" + label.getName() + "#");

        resultAdapter = new RenlaliaSearchLabelAdapter(this);
        resultAdapter.setLabelStyle(label);
        resultAdapter.setItems(new ArrayList<>());
        resultList = (PtrWithListView) $(R.id.renlalia_result_list);
        resultList.getListView().setOnItemClickListener(this);
        resultList.setOnRefreshListener(this);
        resultList.getListView().setAdapter(resultAdapter);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object is cast to RenlaliaUser, and a null item is ignored.
        RenlaliaUser user = (RenlaliaUser) parent.getAdapter().getItem(position);
        if (user != null) {
            FriendHomeUI.openFriendHomeFrom(this, user.getUserId(), 16, 2, RenlaliaSearchLabelUI.class.getSimpleName());
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        requestLabelPage(true);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        requestLabelPage(false);
    }

    private void loadLabelUsers(long orderId, int labelId, String labelName) {
        UserApi.searchUsersByLabel(labelId, orderId, labelId, labelName, (result) -> {
            onLabelResult(result);
        });
    }

    private void onLabelResult(UserApi.SearchResult result) {
        // Result handling runs on the UI thread because it changes the adapter and the list views.
        Dispatcher.runOnUiThread(() -> handleLabelResult(result));
    }

    private void handleLabelResult(UserApi.SearchResult result) {
        // Only a successful, non-empty page changes the items. A failed or empty reply leaves the
        // list as it was but still ends the refresh state below.
        if (result.isSuccess() && result.getResult() != null && result.getResult().size() != 0) {
            // A refresh replaces the items and load-more appends them. For example, with 20 rows a
            // load-more returning 10 gives 30 rows, while a refresh returning 10 gives 10 rows.
            if (!loadingMore) {
                resultAdapter.getItems().clear();
            }
            resultAdapter.getItems().addAll(result.getResult());
            resultAdapter.notifyDataSetChanged();
        }

        // The completion style depends on current connectivity. result.isFinished tells the list
        // whether any pages remain. The waiting dialog is dismissed on every reply.
        if (!NetworkHelper.isConnected(getContext())) {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), result.isFinished());
        } else {
            resultList.onRefreshComplete(resultAdapter.isEmpty(), result.isFinished());
        }
        dismissWaitingDialog();
    }

    private void retryLoad() {
        // Runs as the waiting dialog's callback and only ends the refresh state, reporting that
        // more data may still exist.
        showLoadError();
    }

    private void showLoadError() {
        // Shows the error state when showNetworkUnavailableIfNeed reports the network is missing;
        // otherwise the list completes normally.
        if (showNetworkUnavailableIfNeed()) {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), false);
        } else {
            resultList.onRefreshComplete(resultAdapter.isEmpty(), false);
        }
    }

    private void requestLabelPage(boolean loadMore) {
        // Recorded before the network check, so the mode is already set when any reply arrives.
        loadingMore = loadMore;
        if (showNetworkUnavailableIfNeed()) {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), false);
            return;
        }

        // Load-more pages on from the last loaded user, passing its insert date and user id as the
        // first two arguments of loadLabelUsers. A refresh, or load-more on an empty list, starts
        // from zeros.
        if (loadMore && resultAdapter.getCount() > 0) {
            RenlaliaUser user = (RenlaliaUser) resultAdapter.getItem(resultAdapter.getCount() - 1);
            loadLabelUsers(user.getInsertDate(), user.getUserId(), label.getName());
        } else {
            loadLabelUsers(0, 0, label.getName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
