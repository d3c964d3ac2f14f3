/*
 * Finds users by id, phone number or name text, and offers a grid of the user's checked labels as
 * a second way in. submitSearch sorts the trimmed input into three lookups. A phone number is
 * resolved to an id through AccountApi, and other long numbers are looked up as ids through
 * FriendUiHelper. Any other text first passes a sensitive-word check and then goes to
 * UserApi.searchUsersByName. Replies come back as the messages registered in onPreInitView and
 * handled in handleMessage, or through onGetUserInfo, since this activity is the
 * UserCardHonorCallback given to UserInfoDispatcher. The empty view, result list and label entry
 * are switched by helpers that each leave at most one of them visible.
 */
package renlalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.model.UserCardHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.UserCardManager;

import app.request.SettingsApi;
import app.request.UserCardApi;
import app.session.AccountApi;
import app.webapi.ApiResult;
import app.webapi.UserApi;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.ArrayList;

import profile.label.LabelManager;
import profile.label.model.Label;

import renlalia.adapter.LabelDisplayAdapter;
import renlalia.adapter.SearchListAdapter;
import renlalia.model.RenlaliaUser;

public class RenlaliaSearchUI extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, UserCardHonorCallback {

    private PtrWithListView resultList;
    private EditText searchInput;
    private GridView labelGrid;
    private View labelEntry;
    private View hiddenTrigger;
    private int searchId; // 之前的搜索好友id
    /**
     * The last submitted trimmed input. Pull-to-refresh, load-more and the post-check search all
     * reuse it.
     */
    private String keyword;
    private SearchListAdapter resultAdapter;
    private ViewGroup resultContainer;
    private View emptyView;
    /**
     * Paging position taken from the order id of the last non-empty page and passed on by
     * onLoadMore. An empty string starts from the first page.
     */
    private String lastKeyword = "";
    private boolean hasMoreData = false; // 是否有更多的数据需要加载
    /**
     * True makes the next result page replace the list and false makes it append. Refresh and a
     * passed word check set it to true; load-more sets it to false.
     */
    private boolean isRefreshing = true; // 是否正在刷新
    private LabelDisplayAdapter labelAdapter;

    /**
     * Bound to the input in onInitView and unbound in onDestroy.
     */
    private TextInputLimiter inputWatcher;

    // 入口来源，玩友入口为1，默认为2
    private int fromSource = 2;
    /**
     * Registered in onPreInitView so that these replies reach handleMessage.
     */
    private int[] messageIds = new int[]{40030039, // 查询用户信息结果
            40160004, // 按id搜索
            40160005, // 玩友搜索结果
            40000016 // 检测敏感词结果
    };


    /**
     * The keyboard is hidden first, and blank input does nothing. For example, "12345" (numeric,
     * longer than 4) becomes an id search. An 11-digit string that TextHelper.isMobileNum accepts
     * becomes a "+86" phone search with type 4. "1234" is a text search, and a long number that
     * overflows int also falls back to a text search.
     */
    private void submitSearch() {
        ActivityHelper.hideSoftInput(this, searchInput);
        if (searchInput.getText().toString().trim().length() == 0) {
            return;
        }
        keyword = searchInput.getText().toString().trim();
        if (TextHelper.isNumeric(keyword) && keyword.length() > 4) {
            if (keyword.length() == 11 && TextHelper.isMobileNum(keyword)) {
                searchByPhone("+86" + keyword, 4);
            } else {
                try {
                    searchId = Integer.parseInt(keyword);
                    searchById(searchId);
                } catch (NumberFormatException e) {
                    searchByText(keyword);
                }
            }
        } else {
            searchByText(keyword);
        }
    }

    /**
     * Special ids show the empty view, and the user's own id only shows a toast. Otherwise, when
     * online, the card query starts; when offline, the list is put into its error state.
     */
    private void searchById(int id) {
        if (UserCardManager.isSpecialUserId(id)) {
            showEmptyView();
            return;
        }

        if (id == MasterManager.getMasterId()) {
            dismissWaitingDialog();
            showToast(R.string.renlalia_tip_myself_id);
            return;
        }

        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            FriendUiHelper.queryUserInfoCached(id, new UserInfoDispatcher(this), true);
        } else {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
            showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * The check against the user's own bound phone compares the full "+86"-prefixed string. Its
     * resolved id is handled in the 40160004 case of handleMessage.
     */
    private void searchByPhone(String phone, int type) {
        if (MasterManager.getMaster().getBindPhone() != null && MasterManager.getMaster().getBindPhone().equals(phone)) {
            showToast(R.string.renlalia_tip_myself_phone);
            return;
        }

        if (NetworkHelper.isAvailable(getContext())) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            AccountApi.queryUserIdByAccount(phone, type);
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * Starts a first-page name search, 24 per page, from an empty paging position. Offline, the
     * list is put into its error state instead.
     */
    private void retrySearch(String input) {
        if (!showNetworkUnavailableIfNeed()) {
            requestSearchResults("", input, 24);
        } else {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
        }
    }

    public static void launchSearch(Activity activity, int fromSource) {
        Intent intent = new Intent(activity, RenlaliaSearchUI.class);
        intent.putExtra("from", fromSource);
        activity.startActivity(intent);
    }

    /**
     * Does not search directly. It only starts the sensitive-word check, and the search continues
     * in the 40000016 case of handleMessage.
     */
    private void searchByText(String text) {
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            SettingsApi.checkSensitiveWord(0, text);
        } else {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
        }
    }

    /**
     * On success hasMoreData is refreshed from isFinished. An empty page shows the empty view only
     * on refresh, so an empty load-more keeps the rows already shown. A non-empty page saves its
     * order id as the next paging position and is reposted as message 40160005, so the list update
     * happens in handleMessage.
     */
    private void requestSearchResults(String from, String input, int count) {
        UserApi.searchUsersByName(from, input, count, new UserApi.SearchCallback() {
            @Override
            public void onResult(UserApi.SearchResult result) {
                if (result.isSuccess()) {
                    hasMoreData = !result.isFinished();
                    if (result.getResult() == null || result.getResult().size() == 0) {
                        if (isRefreshing) {
                            showEmptyView();
                        }
                        dismissWaitingDialog();
                        resultList.onRefreshComplete(resultAdapter.isEmpty(), !hasMoreData);
                    } else {
                        lastKeyword = result.getOrderId();
                        MessageProxy.sendMessage(40160005, result);
                    }
                    // Pull-to-refresh is switched back on here because onGetUserInfo turns it off.
                    resultList.setPullToRefreshEnabled(true);
                } else {
                    dismissWaitingDialog();
                    showEmptyView();
                    resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_search_new:
                submitSearch();
                break;
            case R.id.et_search_new:
                focusSearchInput();
                break;
            case R.id.search_friend_with_label:
                resetSearchInput();
                break;
            case R.id.search_renlalia_hidden_view:
                resetSearchInput();
                break;
        }
    }

    /**
     * The opposite of focusSearchInput: it makes the input unfocusable and hides both the hidden
     * trigger and the keyboard. Tapping the input makes it editable again through onClick.
     */
    private void resetSearchInput() {
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        hiddenTrigger.setVisibility(View.GONE);
        ActivityHelper.hideSoftInput(this);
    }

    // 隐藏展示结果的view
    private void hideResultViews() {
        emptyView.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        labelEntry.setVisibility(View.GONE);
    }

    /**
     * Shows only the empty view and also drops input focus.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
        labelEntry.setVisibility(View.GONE);
        resetSearchInput();
    }

    private void showResultView() {
        emptyView.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        labelEntry.setVisibility(View.GONE);
        resetSearchInput();
    }

    private void focusSearchInput() {
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        hiddenTrigger.setVisibility(View.VISIBLE);
        ActivityHelper.showSoftInput(this, searchInput);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_search);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputWatcher != null) {
            inputWatcher.unbind(searchInput);
        }
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        finish();
    }

    @Override
    protected void onInitData() {
        if (NetworkHelper.isConnected(getContext())) {
            UserCardApi.queryAccountInfo();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        if (fromSource == 1) {
            getHeader().getTitleView().setText(R.string.friends_renlalia_search);
        } else {
            getHeader().getTitleView().setText(R.string.friends_add);
        }
        resultList = findViewById(R.id.list_renlalia);
        emptyView = findViewById(R.id.search_empty);
        // resultContainer is the list itself, so changing its visibility shows or hides the
        // results.
        resultContainer = resultList;
        searchInput = findViewById(R.id.et_search_new);
        // Input is capped at 20 characters here, and the TextInputLimiter below applies the same
        // limit.
        searchInput.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        labelEntry = findViewById(R.id.search_friend_with_label);
        hiddenTrigger = $(R.id.search_renlalia_hidden_view);

        resultAdapter = new SearchListAdapter(getContext(), new ArrayList<>());
        resultList.getListView().setAdapter(resultAdapter);
        resultList.getListView().setOnItemClickListener(resultAdapter);
        resultList.setOnRefreshListener(this);

        // The grid shows the labels from LabelManager's checked list. Tapping one opens
        // RenlaliaSearchLabelUI through onItemClick.
        var list = LabelManager.INSTANCE.getCheckedLabels();
        labelAdapter = new LabelDisplayAdapter(this, list);
        labelGrid = findViewById(R.id.search_friend_label_gridview);
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(this);

        searchInput.setOnClickListener(this);
        hiddenTrigger.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event (an IME action button) or an Enter key press submits once. The
                // matching key release returns false, so it does not submit a second time.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        inputWatcher = new TextInputLimiter();
        inputWatcher.bindLimitWithListeners(searchInput, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input to blank hides every result view.
                if (s.toString().trim().length() == 0) {
                    hideResultViews();
                }
            }
        });
        // The screen starts with no result view visible and the input unfocused until it is
        // tapped.
        hideResultViews();
        resetSearchInput();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030002:
            case 40030039:
                // Only a reply whose arg2 equals the current searchId applies, so replies for an
                // earlier id are ignored. A non-zero arg1 means the empty view.
                if (msg.arg2 == searchId) {
                    dismissWaitingDialog();
                    if (msg.arg1 != 0) {
                        showEmptyView();
                    } else {
                        showResultView();
                    }
                }
                break;

            case 40160004:
                // arg1 0 carries the resolved id in arg2, and the id search continues from there.
                // 1020010 shows the empty view, and any other code changes nothing here.
                if (msg.arg1 == 0) {
                    searchId = msg.arg2;
                    searchById(searchId);
                } else if (msg.arg1 == 1020010) {
                    dismissWaitingDialog();
                    showEmptyView();
                }
                break;
            case 40000016:
                // Any result except 1020047 lets the text search go ahead as a fresh first page,
                // while 1020047 shows the empty view.
                if (msg.arg1 != 1020047) {
                    isRefreshing = true;
                    retrySearch(keyword);
                } else {
                    dismissWaitingDialog();
                    showEmptyView();
                }
                break;

            case 40160005:
                dismissWaitingDialog();
                showResultView();
                UserApi.SearchResult result = (UserApi.SearchResult) msg.obj;
                // A refresh replaces the rows and load-more appends them. The adapter receives the
                // keyword, and the list learns from hasMoreData whether paging may go on.
                if (isRefreshing) {
                    resultAdapter.getItems().clear();
                }
                resultAdapter.getItems().addAll(result.getResult());
                resultAdapter.setKeyword(keyword);
                resultAdapter.notifyDataSetChanged();
                resultList.onRefreshComplete(resultAdapter.isEmpty(), !hasMoreData);
                break;
        }
        // Every message falls through to false.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Label label = labelAdapter.getItem(position);
        if (label != null) {
            RenlaliaSearchLabelUI.launchLabelSearch(this, label);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Load-more appends, continuing from lastKeyword with the last submitted keyword.
        isRefreshing = false;
        if (!showNetworkUnavailableIfNeed()) {
            requestSearchResults(lastKeyword, keyword, 24);
        } else {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messageIds);
        Intent intent = getIntent();
        fromSource = intent.getIntExtra("from", 2);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // A refresh restarts from an empty paging position and replaces the rows.
        isRefreshing = true;
        if (!showNetworkUnavailableIfNeed()) {
            requestSearchResults("", keyword, 24);
        } else {
            resultList.onRefreshCompleteError(resultAdapter.isEmpty(), !hasMoreData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {
        if (getStatusBar() != null && getStatusBar().getBarParams() != null) {
            getStatusBar().keyboardEnable(false, 51).init();
        }
    }

    @Override
    public int getUserID() {
        return 0;
    }

    @Override
    public void onGetUserInfo(UserCard user, UserHonor honor) {
        dismissWaitingDialog();
        // A single card appears only for a non-null user whose card type is not 2 and whose query
        // result is not 1020000; anything else shows the empty view. Pull-to-refresh is turned off
        // while the card is shown, and the keyword is cleared so no text is passed to the adapter.
        if (user != null && user.getCardType() != 2 &&
                user.getQueryResult() != 1020000) {
            showResultView();
            resultList.setPullToRefreshEnabled(false);
            resultAdapter.getItems().clear();
            RenlaliaUser wyUser = RenlaliaUser.fromCard(user, honor);
            resultAdapter.getItems().add(wyUser);
            resultAdapter.setKeyword("");
            resultAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }
}
