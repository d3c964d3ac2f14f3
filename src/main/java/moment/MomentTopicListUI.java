/*
 * Lists moment topics in a pull-to-refresh list with load-more, then returns or opens the chosen
 * topic. Pages come from MomentApi.getTopicList, using a cursor taken from the last item's insert
 * time and a running total. The callback runs on the UI thread: it clears the static list on
 * refresh or on a first-page load, appends the new page and updates the adapter. A tap either
 * hands the title back through setResult or, when opened from discover, launches the editor or the
 * topic page. A result from the search screen under request 101 is passed straight back to the
 * caller.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.TopicSearchAdapter;
import moment.model.TopicInfo2;

public class MomentTopicListUI extends BaseActivity2 implements AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Set before a load starts and read in the callback; true forces the list to be cleared before
     * the new page is added.
     */
    private boolean isRefreshing = false;
    /**
     * Overwritten from the result message after each successful load and passed as the total on
     * the next load.
     */
    private int totalCount = 0;
    /**
     * The value "0" marks the first page; after a non-empty page it holds the last item's insert
     * time.
     */
    private String cursor = String.valueOf(0);
    /**
     * Static, so it is shared by every instance and outlives the activity; only a first-page or
     * refresh result clears it.
     */
    private static ArrayList<TopicInfo2> topicList = new ArrayList<>();

    private PtrWithListView topicListView;
    private TopicSearchAdapter topicAdapter;

    private boolean fromDiscover = false;

    /**
     * The caller gets RESULT_OK with "extra_topic" under request 100.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MomentTopicListUI.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Starts the screen without a result and sets the discover flag, which switches item taps to
     * opening screens.
     */
    public static void startFromDiscover(Context mContext) {
        Intent intent = new Intent(mContext, MomentTopicListUI.class);
        intent.putExtra("moment_topic_search_from_discover", true);
        mContext.startActivity(intent);
    }

    /**
     * Always restarts from cursor "0" and total 0; the cursor field is replaced only when a page
     * arrives.
     */
    private void reloadTopics(boolean isRefresh) {
        this.isRefreshing = isRefresh;
        loadTopics("0", 0);
    }

    /**
     * The callback uses the cursor and total passed in, not the fields. For example, the first
     * load with "0" and 0 clears the list, while a load-more with the last insert time and a
     * positive total appends unless isRefreshing is set.
     */
    private void loadTopics(String cursor, int total) {
        MomentApi.getTopicList("", new ResultCallback<List<TopicInfo2>>() {
            @Override
            public void onResult(final ApiResult<List<TopicInfo2>> discoverTopicResult) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(discoverTopicResult.isSuccess()) {

                            if(isRefreshing || total == 0|| String.valueOf(0).equals(cursor)) {
                                topicList.clear();
                            }
                            // The message carries the server's total and is cast to int here.
                            totalCount = (int) discoverTopicResult.getMessage();

                            if(discoverTopicResult.getResult() != null && discoverTopicResult.getResult().size() > 0) {
                                // An empty page leaves the cursor as it was, so the next load-more
                                // asks for the same position again.
                                MomentTopicListUI.this.cursor = discoverTopicResult.getResult().get(discoverTopicResult.getResult().size() - 1).getInsertDt();
                                topicList.addAll(discoverTopicResult.getResult());

                                topicAdapter.setItems(topicList);
                                topicAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs on failure as well, so the refresh indicator always stops; it
                        // passes whether the list is empty and whether the server has more pages.
                        topicListView.onRefreshComplete(topicAdapter.isEmpty(),discoverTopicResult.isFinished());
                    }
                });
            }
        }, cursor, total);
    }

    /**
     * From discover, a classifying item opens the editor with its title and any other item opens
     * its topic page. Otherwise the title is returned to the caller and the screen closes.
     */
    private void onTopicChosen(TopicInfo2 topic, boolean isClassifying) {
        if(fromDiscover) {
            if(isClassifying) {
                MomentEditUI.startTopic(this, topic.getTitle());
            } else {
                MomentTopicNewUI.launchByInfo(this, topic);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_topic", topic.getTitle());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_topic_list);
        // Uses the field defaults "0" and 0, so the first result clears any topics the static list
        // still holds.
        loadTopics(cursor, totalCount);
    }

    @Override
    protected void onPreInitView() {
        fromDiscover = getIntent().getBooleanExtra("moment_topic_search_from_discover", false);
    }


    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.moment_topic_list_title);

        topicListView = findViewById(R.id.topic_list_new);
        topicAdapter = new TopicSearchAdapter(this);
        topicListView.getListView().setAdapter(topicAdapter);
        topicListView.setOnRefreshListener(this);
        topicListView.getListView().setOnItemClickListener(this);
        topicListView.setEmptyViewEnabled(false);
        topicListView.setLoadingViewEnabled(false);
        /** 去搜索话题 */
        findViewById(R.id.layout_search_topic_new).setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                if(fromDiscover) {
                    MomentTopicSearchUI.startFromDiscover(MomentTopicListUI.this);
                } else {
                    MomentTopicSearchUI.startForResult(MomentTopicListUI.this);
                }
            }
        });

    }

    /**
     * An id of -1 marks a classifying entry; a null item is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicInfo2 topic = (TopicInfo2) parent.getAdapter().getItem(position);
        if(topic != null) {
            if(topic.getTopicId() == -1) {
                onTopicChosen(topic, true);
            } else {
                onTopicChosen(topic, false);
            }
        }
    }

    /**
     * 点击自动加载更多
     */
    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // When offline it completes at once with the current emptiness and loads nothing;
        // otherwise it appends the next page from the stored cursor.
        if(showNetworkUnavailableIfNeed()) {
            topicListView.onRefreshComplete(topicAdapter.isEmpty());
        } else {
            this.isRefreshing = false;
            loadTopics(cursor, totalCount);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if(showNetworkUnavailableIfNeed()) {
            // When offline, completion is posted to the handler instead of being called inside the
            // pull callback.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    topicListView.onRefreshComplete(topicAdapter.isEmpty());
                }
            });
        } else {
            isRefreshing = true;
            reloadTopics(true);
        }
    }

    /**
     * A RESULT_OK for request 101 with data is forwarded to this screen's caller with the same
     * "extra_topic" value, and the screen closes; anything else goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        common.log.LogUtil.log("MomentTopicListUI", "onActivityResult");
        if(requestCode==101 && resultCode==RESULT_OK&&data!=null){
            String newTopic=data.getStringExtra("extra_topic");
            Intent intent = new Intent();
            intent.putExtra("extra_topic", newTopic);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
