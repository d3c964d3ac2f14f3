/*
 * The moment arrives as an intent extra. syncRewarders rebuilds the rows from its reward info into
 * a list that the adapter shares. loadData asks MomentApi for the reward list; on success it
 * re-reads the moment's rewards and refreshes the list. A flag allows only one request at a time.
 * Pull-to-refresh is off, so further loads come only through onLoadMore.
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

import java.util.ArrayList;
import java.util.List;

import moment.adapter.CommendAdapter;
import moment.model.MomentInfo;
import moment.model.MomentUser;
import moment.model.RewardInfo2;

/**
 * Lists the users who rewarded a moment. It starts with the rewards the moment already carries
 * and fetches further pages from the reward list as the list asks for more.
 */
public class RewardUI extends BaseActivity2 implements OnRefreshListener {

    private PtrWithListView listView;
    private CommendAdapter adapter;
    private MomentInfo momentInfo;
    /**
     * The adapter holds this same list. It is always cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private final List<MomentUser> rewarders = new ArrayList<>();
    /**
     * Set while a request is running and cleared on the UI thread when it answers.
     */
    private boolean loading;

    /**
     * The moment travels as a serializable extra under "moment_info", the same key
     * onPreInitView reads back.
     */
    public static void launch(Context context, MomentInfo info) {
        Intent intent = new Intent(context, RewardUI.class);
        intent.putExtra("moment_info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_commend);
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
        getHeader().getTitleText().setText(R.string.moment_reward_rank);

        listView = findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        // Only loading more stays active, which is why onPullToRefresh does nothing.
        listView.setPullToRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        syncRewarders();
        adapter = new CommendAdapter(this, rewarders);
        listView.getListView().setAdapter(adapter);
        listView.getListView().setOnItemClickListener(adapter);
        // Fetches when the moment carries no rewards or its reward list is not marked finished;
        // otherwise the carried rewards are shown as they are.
        if (rewarders.isEmpty() || !momentInfo.getRewardInfo().isRewardFinish()) {
            loadData();
        }
    }

    /**
     * Rebuilds the shown rows from the moment's reward items, one row per reward with the
     * rewarder and the time of the reward.
     */
    private void syncRewarders() {
        rewarders.clear();
        // One row per reward item, so a user who rewarded twice appears twice.
        for (RewardInfo2 reward : momentInfo.getRewardInfo().getRewards()) {
            MomentUser user = new MomentUser();
            user.setUserId(reward.getUserId());
            user.setUserName(reward.getUserName());
            user.setMomentId(reward.getMomentId());
            user.setCommitDT(reward.getCommitDt());
            rewarders.add(user);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadData();
    }

    private void loadData() {
        // A load-more request that arrives while one is running is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        MomentApi.getRewardList(momentInfo, new ResultCallback<MomentInfo>() {
            @Override
            public void onResult(final ApiResult<MomentInfo> result) {
                // Switches to the UI thread because the handler touches the adapter and the list
                // view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (result.isSuccess()) {
                            syncRewarders();
                            adapter.notifyDataSetChanged();
                        }
                        // Called on failure too, so the list's loading state always ends. The
                        // finished flag tells the list whether to ask for more pages.
                        listView.onRefreshComplete(adapter.isEmpty(), result.isFinished());
                    }
                });
            }
        });
    }
}
