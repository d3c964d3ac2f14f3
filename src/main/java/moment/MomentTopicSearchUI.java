/*
 * Topic search screen: text typed into a 20-character field triggers a delayed search, and the
 * results fill a list that can begin with a "new topic" row whose id is -1. Text changes, editor
 * actions and load callbacks all go through search(). search() strips '#', cancels any pending
 * SearchRunnable and posts a new one 200 ms later. The runnable calls MomentApi.searchTopic and
 * moves the reply onto the UI thread. Picking a row navigates when the screen was opened from
 * discover; otherwise it returns the title to the caller. The keyword and refreshing fields are
 * shared by the watcher, the callbacks and the runnable.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.screen.ViewPaddingUtil;
import common.ui.BaseActivity2;

import app.webapi.ApiResult;
import app.webapi.MomentApi;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.TopicSearchAdapter;
import moment.model.TopicInfo2;

public class MomentTopicSearchUI extends BaseActivity2 implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, OnRefreshListener {

    private EditText searchEdit;
    private TextInputLimiter inputHelper;

    private static final List<TopicInfo2> TOPIC_TIPS = new ArrayList<>();
    private PtrWithListView listView;
    private TopicSearchAdapter adapter;
    private TextView searchButton;

    /**
     * The search term. The text watcher writes the trimmed text, search() then rewrites it without
     * '#', and the runnable reads it when it runs.
     */
    private String keyword = "";
    /**
     * When true, a successful non-empty reply clears the adapter before showing results; the pull
     * and load callbacks set it.
     */
    private boolean refreshing = false;
    /**
     * Passed as is to searchTopic, and reset to 0 when a search returns no topics.
     */
    private int page = 0;

    /**
     * True only when started through startFromDiscover. It decides whether picking a topic
     * navigates or returns a result.
     */
    private boolean fromDiscover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_topic_search);
        searchRunnable = new SearchRunnable();
    }

    @Override
    protected void onPreInitView() {
        fromDiscover = getIntent().getBooleanExtra("moment_topic_search_from_discover", false);
    }


    /**
     * Returns early when showNetworkUnavailableIfNeed reports no network. Otherwise keyword
     * becomes the trimmed text with every '#' removed, so "#cats#" becomes "cats" and a lone "#"
     * becomes empty and shows a tip. Removing the pending runnable before reposting means rapid
     * typing sends only the last search, 200 ms after the final change.
     */
    private void search() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        String query = searchEdit.getText().toString().trim();
        keyword = query.replaceAll("#", "");

        if (keyword.length() == 0) {
            dismissWaitingDialog();
            showToast(R.string.moment_room_topic_search_data_tip);
        } else {
            getHandler().removeCallbacks(searchRunnable);
            getHandler().postDelayed(searchRunnable, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputHelper != null) {
            inputHelper.detach(searchEdit);
        }
    }

    /**
     * A non-null event that is not ACTION_DOWN returns false, so a key press triggers only once. A
     * null event or a key-down is consumed, and search runs only when the trimmed text is
     * non-empty.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean actionDown = false;
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            actionDown = false;
        } else {
            String query = searchEdit.getText().toString().trim();
            if (query.length() > 0) {
                actionDown = true;
                search();
            } else {
                actionDown = true;
            }
        }
        return actionDown;
    }

    @Override
    protected void onInitView() {
        FrameLayout titleGroup = findViewById(R.id.v5_common_header);
        ViewPaddingUtil.applyStatusBarPadding(titleGroup);

        searchEdit = findViewById(R.id.topic_search_editText);
        // The field is capped at 20 by TextLengthFilter, and the limiter below is attached with 20
        // as well.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new TextLengthFilter(20);
        searchEdit.setFilters(filters);

        listView = findViewById(R.id.topic_search_list_new);
        searchButton = findViewById(R.id.topic_search_new);
        adapter = new TopicSearchAdapter(this);
        listView.getListView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.getListView().setOnItemClickListener(this);
        listView.setEmptyViewEnabled(false);
        listView.setLoadingViewEnabled(false);
        listView.setPullToRefreshEnabled(false);
        // A touch or scroll on the list drops focus and hides the keyboard. Returning false lets
        // the list still scroll and report clicks.
        listView.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    disableInput();
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(this);
        inputHelper = new TextInputLimiter();
        inputHelper.attach(searchEdit, 20, null, new SearchTextWatcher());
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableInput();
            }
        });
        searchButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        searchButton.setEnabled(true);
        // Focus and the keyboard are requested at start so that typing can begin at once.
        enableInput();
    }

    /**
     * Clearing both focusable flags takes focus off the field until enableInput restores them; the
     * field's click listener calls enableInput.
     */
    private void disableInput() {
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        ActivityHelper.hideSoftInput(this);
    }

    private void enableInput() {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        ActivityHelper.showSoftInput(this, searchEdit);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicInfo2 item = (TopicInfo2) parent.getAdapter().getItem(position);
        if (item != null) {
            disableInput();
            if (item.getTopicId() == -1) {
                onTopicChosen(item, true);
            } else {
                onTopicChosen(item, false);
            }
        }
    }

    /**
     * From discover, a new topic opens the editor with its title, and an existing one opens its
     * topic page with the full info. Otherwise the title goes back to the caller as extra_topic
     * with RESULT_OK.
     */
    private void onTopicChosen(TopicInfo2 topic, boolean flag) {
        if (fromDiscover) {
            if (flag)
                MomentEditUI.startTopic(this, topic.getTitle());
            else {
                MomentTopicNewUI.launchByInfo(this, topic);
            }
        } else {
            Intent data = new Intent();
            data.putExtra("extra_topic", topic.getTitle());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Without a network, the load state ends at once. Otherwise refreshing is cleared, so the
     * reply does not empty the adapter first.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (showNetworkUnavailableIfNeed()) {
            listView.onRefreshComplete(adapter.isEmpty());
            return;
        }
        refreshing = false;
        loadTopics(refreshing);
    }

    /**
     * The completion for a missing network is posted rather than called directly, so it runs after
     * this pull callback has returned.
     */
    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete(adapter.isEmpty());
                }
            });
            return;
        }
        refreshing = true;
        loadTopics(refreshing);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the flag for handleResult and reruns search, so the network check and the 200 ms
     * delay apply here too.
     */
    private void loadTopics(boolean refreshing) {
        this.refreshing = refreshing;
        search();
    }

    public static void startFromDiscover(Context context) {
        Intent intent = new Intent(context, MomentTopicSearchUI.class);
        intent.putExtra("moment_topic_search_from_discover", true);
        context.startActivity(intent);
    }

    private SearchRunnable searchRunnable;

    /**
     * keyword is read when the runnable runs, not when it is posted, so the latest text wins.
     * searchTopic gets 0 and page, and its callback goes through postResult so that handleResult
     * always runs on the UI thread.
     */
    private class SearchRunnable implements Runnable {

        @Override
        public void run() {
            if (TextUtils.isEmpty(keyword)) return;
            MomentApi.searchTopic(keyword, 0, page, result -> postResult(result));
        }

        private void postResult(final ApiResult result) {
            Dispatcher.runOnUiThread(() -> handleResult(result));
        }

        /**
         * A success with a null or empty list resets page and shows only a new-topic row whose
         * title is formatted with the keyword. A non-empty list goes to showResults, after a clear
         * if refreshing. On failure, an Integer message of -2 empties the list without a toast,
         * and any other failure shows a toast. In every case the list's refresh state ends with
         * the empty flag and result.isFinished().
         */
        private void handleResult(ApiResult result) {
            if (result.isSuccess()) {
                if (result.getResult() == null || ((List<TopicInfo2>) result.getResult()).size() == 0) {
                    page = 0;
                    List<TopicInfo2> topicInfoList = new ArrayList<>();
                    String title = String.format(getString(R.string.moment_room_topic_search_new_title), keyword);
                    topicInfoList.add(new TopicInfo2(title, getString(R.string.moment_room_topic_search_new_introduction), -1));
                    adapter.setItems(topicInfoList);
                } else {
                    if (refreshing) {
                        adapter.setItems(new ArrayList<>());
                    }
                    showResults((List<TopicInfo2>) result.getResult());
                }
                adapter.notifyDataSetChanged();
            } else {
                Object msg = result.getMessage();
                if (msg instanceof Integer && ((Integer) msg).intValue() == -2) {
                    adapter.setItems(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(R.string.common_toast_dowload_failed);
                }
            }
            listView.onRefreshComplete(adapter.isEmpty(), result.isFinished());
        }
    }

    /**
     * If an entry's title equals the formatted new-topic title, the adapter gets topicList as it
     * is and the loop stops. Each non-matching entry before that resets the adapter to a fresh
     * new-topic row and adds all results through getItems. With results [A, B] and no match, the
     * items are set twice to the new row plus A and B; if A matches, topicList is set on the first
     * pass.
     */
    private void showResults(List<TopicInfo2> topicList) {
        for (int i = 0; i < topicList.size(); i++) {
            TopicInfo2 info = topicList.get(i);
            String title = String.format(getString(R.string.moment_room_topic_search_new_title), keyword);
            if (info.getTitle().equals(title)) {
                adapter.setItems(topicList);
                break;
            } else {
                List<TopicInfo2> itemsShow = new ArrayList<>();
                String title_new = String.format(getString(R.string.moment_room_topic_search_new_title), keyword);
                itemsShow.add(new TopicInfo2(title_new, getString(R.string.moment_room_topic_search_new_introduction), -1));
                adapter.setItems(itemsShow);
                adapter.getItems().addAll(topicList);
            }
        }
    }

    /**
     * Blank text only empties keyword, so a runnable still pending returns without searching.
     * Non-blank text runs search(), which recomputes keyword without '#'.
     */
    private class SearchTextWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() == 0) {
                keyword = "";
            } else {
                keyword = s.toString().trim();
                search();
            }
        }

    }

    /**
     * Uses request code 101; the title comes back through onTopicChosen as extra_topic.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, MomentTopicSearchUI.class);
        activity.startActivityForResult(intent, 101);
    }
}
