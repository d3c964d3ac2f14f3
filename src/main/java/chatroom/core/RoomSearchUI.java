/*
 * Chat-room search screen. A search starts from the input's IME action, the search button or a
 * hot-word tap, and goes through doSearch. doSearch either looks up a numeric keyword as a user ID
 * through UserInfoCache or sends the keyword to SettingsApi.checkSensitiveWord. handleMessage
 * reacts to the four message ids registered at the end of onInitView: it requests per-tab results
 * or swaps the hot-word list for the result pager. The pager holds an online fragment at index 0
 * and an all fragment at index 1, and the static onlineTabSelected flag mirrors which one is
 * shown.
 */
package chatroom.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import app.request.SettingsApi;
import chatroom.core.adapter.HotWordAdapter;
import chatroom.core.listener.HotWordClickListener;

import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.ui.SimplePageChangeListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.entity.HotWordGroup;
import common.config.table.HotWordConfigTable;
import common.user.UserInfoCache;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;
import common.widget.ScrollViewPager;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 聊天室搜索界面
 */

public class RoomSearchUI extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, HotWordClickListener {
    /**
     * Static, so the value outlives this activity instance. Set true by searches the user starts
     * from the button, the IME action or a hot word, and cleared by both tab-selection methods;
     * when true, both tabs are queried.
     */
    public static boolean searchRequested = false;
    /**
     * Also static: true means tab 0 (online), false means tab 1 (all). updateTabSelection,
     * resetToSearchInput and the 40120076 case write it. The 40000016 case and showSearchResults
     * read it.
     */
    public static boolean onlineTabSelected = true;
    private ViewGroup resultAndNoDataView, resultView;
    private EditText searchInput;
    private TextView searchButton;
    private String keyword = "";
    private ScrollViewPager resultViewPager;
    private PagerAdapter pagerAdapter;
    private LinearLayout tabRoot;
    private View onlineIndicator, allIndicator;
    private TextView onlineText, allText;
    private List<Fragment> tabFragments;
    /**
     * True after a keyword search, including a numeric keyword too large to parse. False after an
     * ID lookup. selectOnlineTab repeats a search only while it is true.
     */
    private boolean lastSearchInvalid;
    private ScrollView hotWordsScrollView;
    /**
     * User ID parsed from a numeric keyword, or 0 for keyword searches. A 40030002 reply is acted
     * on only when its arg2 equals this value.
     */
    private int searchId = 0;
    /**
     * Milliseconds of the last keyword search that was user-started or ran while the online tab
     * was selected.
     */
    private long lastSearchTime = 0L;
    private View hiddenView;
    private LinearLayout hotWordsLayout;

    /**
     * Passed to registerMessages; each id has a case in handleMessage.
     */
    private int[] messageIds = new int[]{
            40000016,
            40120076,
            40120086,
            40030002
    };

    @Override
    protected boolean handleMessage(Message msg) {
        AppLogger.d("RoomSearchUI handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case 40000016:
                // An arg1 of 1020047 ends the search with only the waiting dialog closed. Any
                // other value goes on to request results for the keyword.
                if (msg.arg1 != 1020047) {
                    // A user-started search sends 40120085 twice, with arg1 0 and 1. Otherwise
                    // only the selected tab is requested, 0 for online and 1 for all.
                    if (searchRequested) {
                        MessageProxy.sendMessage(40120085, 0, keyword);
                        MessageProxy.sendMessage(40120085, 1, keyword);
                    } else {
                        int selectType = 1;
                        if (onlineTabSelected) {
                            selectType = 0;
                        }
                        MessageProxy.sendMessage(40120085, selectType, keyword);
                    }
                } else {
                    dismissWaitingDialog();
                }
                break;
            // Single-page result: forces the online tab, hides the tab bar and stops swiping, so
            // page 1 cannot be reached. The 40030002 case also posts this message when the lookup
            // reports a non-zero arg1.
            case 40120076:
                dismissWaitingDialog();
                onlineTabSelected = true;
                tabRoot.setVisibility(View.GONE);
                resultViewPager.setCanScroll(false);
                showSearchResults();
                break;
            // Two-tab result: shows the tab bar again and allows swiping between pages.
            case 40120086:
                dismissWaitingDialog();
                tabRoot.setVisibility(View.VISIBLE);
                resultViewPager.setCanScroll(true);
                showSearchResults();
                break;
            case 40030002:
                // Replies for an ID other than the last one requested in doSearch are ignored.
                if (msg.arg2 == searchId) {
                    if (msg.arg1 == 0) {
                        // 该用户存在：请求进入聊天室
                        ChatRoomRequest.getChatRoomInfo(msg.arg2);
                    } else {// 该用户不存在
                        MessageProxy.sendMessage(40120076, msg.arg1);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_search);
    }

    @Override
    protected void onPreInitView() {
        // Built here so that onInitView finds both the fragment list and the adapter ready when it
        // sizes and binds the pager.
        tabFragments = new ArrayList<>();
        tabFragments.add(new RoomSearchOnlineUI());
        tabFragments.add(new RoomSearchAllUI());
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        super.onPreInitView();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeader().getTitleView().setText(R.string.chat_room_search);
        searchInput = (EditText) findViewById(R.id.et_room_search);
        searchButton = (TextView) findViewById(R.id.room_search);
        resultView = (ViewGroup) findViewById(R.id.search_room_result_view);
        resultAndNoDataView = (ViewGroup) findViewById(R.id.search_room_result_and_no_data_view);
        hiddenView = findViewById(R.id.search_room_hidden_view);
        tabRoot = (LinearLayout) findViewById(R.id.room_search_tab_root);
        onlineIndicator = findViewById(R.id.room_search_tab_online_indicator);
        onlineText = (TextView) findViewById(R.id.room_search_tab_online_text);
        allIndicator = findViewById(R.id.room_search_tab_all_indicator);
        allText = (TextView) findViewById(R.id.room_search_tab_all_text);
        resultViewPager = (ScrollViewPager) findViewById(R.id.search_room_result_viewpager);

        // With two fragments the limit is 2, so both pages are kept once created.
        resultViewPager.setOffscreenPageLimit(tabFragments.size());
        resultViewPager.setAdapter(pagerAdapter);
        resultViewPager.setOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab bar and the static flag in sync with the visible page.
                if (position == 0) {
                    selectOnlineTab();
                } else {
                    selectAllTab();
                }
            }
        });
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher());
        searchButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // Marks the search as user-started, so the keyword is requested for both tabs.
                searchRequested = true;
                doSearch();
            }
        });
        // Stays disabled until SearchTextWatcher sees non-blank text.
        searchButton.setEnabled(false);
        findViewById(R.id.search_room_result_view).setOnClickListener(this);
        hiddenView.setOnClickListener(this);
        findViewById(R.id.room_search_tab_online).setOnClickListener(this);
        findViewById(R.id.room_search_tab_all).setOnClickListener(this);
        // Restores the tab highlight from the static flag, which may still hold a value set by an
        // earlier instance.
        updateTabSelection(onlineTabSelected ? R.id.room_search_tab_online : R.id.room_search_tab_all);

        loadHotWords();
        registerMessages(messageIds);
    }

    private void loadHotWords() {
        hotWordsScrollView = (ScrollView) findViewById(R.id.search_room_hot_words_root);
        hotWordsLayout = (LinearLayout) findViewById(R.id.search_room_hot_words_layout);
        // For each group this adds a title, a four-column grid of its words and a spacer, in that
        // order. An empty list leaves only the scroll view shown.
        List<HotWordGroup> list = ConfigTableManager.getConfigTable(HotWordConfigTable.class).getHotWordGroups();
        for (int i = 0; i < list.size(); i++) {
            TextView title = createHotWordTextView();
            title.setText(list.get(i).getTitle());
            GridView gridView = createHotWordGrid();
            List<String> words = list.get(i).getWords();
            HotWordAdapter adapter = new HotWordAdapter(getContext(), words);
            adapter.setClickListener(RoomSearchUI.this);
            gridView.setAdapter(adapter);
            hotWordsLayout.addView(title);
            hotWordsLayout.addView(gridView);
            // The spacer height of 40 is in raw pixels, unlike the dp-converted spacing in the
            // other hot-word helpers.
            hotWordsLayout.addView(createHotWordSpacer());
        }
        hotWordsScrollView.setVisibility(View.VISIBLE);
        // Ends with the input unfocused and the keyboard hidden, so the hot words show first.
        hideSearchInput();
    }

    private TextView createHotWordTextView() {
        TextView title = new TextView(RoomSearchUI.this);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is 6dp on the left, 5dp on the top and bottom, and 0 on the right; the text size
        // of 14 is in sp.
        title.setPadding(ViewHelper.dp2px(RoomSearchUI.this, 6), ViewHelper.dp2px(RoomSearchUI.this, 5), 0, ViewHelper.dp2px(RoomSearchUI.this, 5));
        title.setTextSize(14);
        title.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        return title;
    }

    private GridView createHotWordGrid() {
        WrapHeightGridView gridView = new WrapHeightGridView(RoomSearchUI.this);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Blocks focus from the word cells, and the transparent selector at the end removes the
        // grid's own press highlight.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        gridView.setFadingEdgeLength(0);
        gridView.setVerticalSpacing(ViewHelper.dp2px(RoomSearchUI.this, 20));
        gridView.setHorizontalSpacing(ViewHelper.dp2px(RoomSearchUI.this, 12));
        gridView.setNumColumns(4);
        gridView.setSelector(new ColorDrawable(0));
        return gridView;
    }

    private View createHotWordSpacer() {
        View spaceView = new View(RoomSearchUI.this);
        spaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                40));
        return spaceView;
    }

    private class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Text made only of whitespace counts as empty. It disables the button and returns to
            // the hot-word view, which also resets onlineTabSelected to true.
            if (s.toString().trim().length() != 0) {
                searchButton.setEnabled(true);
            } else {
                searchButton.setEnabled(false);
                resetToSearchInput();
            }
        }
    }

    /**
     * 显示收缩搜索框
     */
    private void showSearchInput() {
        hiddenView.setVisibility(View.VISIBLE);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        ActivityHelper.showSoftInput(RoomSearchUI.this, searchInput);
    }

    /**
     * 隐藏收缩搜索框
     */
    private void hideSearchInput() {
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        hiddenView.setVisibility(View.GONE);
        // Moving focus to the header title takes it off the input before the keyboard is hidden.
        getHeader().getTitleView().setFocusable(true);
        getHeader().getTitleView().setFocusableInTouchMode(true);
        getHeader().getTitleView().requestFocus();
        ActivityHelper.hideSoftInput(RoomSearchUI.this, searchInput);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from an IME action. Key events act only on ACTION_DOWN, so one press
        // searches once. Blank text consumes the action without searching.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            if (searchInput.getText().toString().trim().length() > 0) {
                searchRequested = true;
                doSearch();
            }
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLogger.d("RoomSearchUI  onTouchEvent event=" + event.getAction());
        // A touch-down that reaches the activity hides the keyboard if the focused view is
        // attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    ActivityHelper.hideSoftInput(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_room_search:
                showSearchInput();
                break;
            case R.id.search_room_result_view:
                ActivityHelper.hideSoftInput(this);
                break;
            case R.id.search_room_hidden_view:
                hideSearchInput();
                break;
            case R.id.room_search_tab_online:
                selectOnlineTab();
                break;
            case R.id.room_search_tab_all:
                selectAllTab();
                break;
        }
    }

    private void selectOnlineTab() {
        searchRequested = false;
        updateTabSelection(R.id.room_search_tab_online);
        // Repeats the search only when more than 120000 ms (2 × 60 × 1000) have passed since
        // lastSearchTime and the last search was by keyword. onlineTabSelected is always true
        // here, because updateTabSelection just set it. searchRequested was cleared first, so the
        // repeat queries only tab 0.
        if (System.currentTimeMillis() - lastSearchTime > 2 * 60 * 1000 && onlineTabSelected && lastSearchInvalid) {
            doSearch();
        }
        // Passing false switches the page without animation. When the swipe listener calls this
        // method, the pager is already on page 0.
        resultViewPager.setCurrentItem(0, false);
    }

    private void selectAllTab() {
        searchRequested = false;
        updateTabSelection(R.id.room_search_tab_all);
        resultViewPager.setCurrentItem(1, false);
    }

    private void updateTabSelection(int id) {
        switch (id) {
            case R.id.room_search_tab_online:
                onlineTabSelected = true;
                onlineIndicator.setSelected(true);
                onlineText.setSelected(true);
                allIndicator.setSelected(false);
                allText.setSelected(false);
                break;
            case R.id.room_search_tab_all:
                onlineTabSelected = false;
                onlineIndicator.setSelected(false);
                onlineText.setSelected(false);
                allIndicator.setSelected(true);
                allText.setSelected(true);
                break;
        }
    }

    private void doSearch() {
        // The keyboard is hidden before the empty check, so even a blank search closes it.
        ActivityHelper.hideSoftInput(RoomSearchUI.this, searchInput);
        keyword = searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            // 不管用户是否有网络，如果输入框没有文本，则不搜索
            return;
        }

        // 检测是否为数字
        if (TextHelper.isNumeric(keyword) && keyword.length() > 4) {
            // A keyword that isNumeric accepts and that is longer than four characters is looked
            // up as a user ID. A value above Integer.MAX_VALUE, such as "2147483648", makes
            // parseInt throw, and the catch falls back to a keyword search with searchId 0.
            try {
                // When offline nothing is requested and no dialog is shown, yet lastSearchInvalid
                // still becomes false.
                if (NetworkHelper.isConnected(getContext())) {
                    showWaitingDialog(R.string.friends_search_waiting, 15 * 1000);
                    searchId = Integer.parseInt(keyword);
                    UserInfoCache.requestUserInfo(searchId, null, true, false);
                }
                lastSearchInvalid = false;
            } catch (NumberFormatException e) {
                lastSearchInvalid = true;
                searchId = 0;
                requestSearchByKeyword();
            }
        } else {
            lastSearchInvalid = true;
            searchId = 0;
            requestSearchByKeyword();
        }
    }

    /**
     * 根据关键字进行搜索
     */
    private void requestSearchByKeyword() {
        // lastSearchTime moves only for user-started searches or while the online tab is selected.
        // This is the timestamp selectOnlineTab checks before repeating a search.
        if (searchRequested) {
            lastSearchTime = System.currentTimeMillis();
        } else if (onlineTabSelected) {
            lastSearchTime = System.currentTimeMillis();
        }

        // When offline no dialog is shown and nothing is sent; only lastSearchTime has changed.
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.friends_search_waiting, 15 * 1000);
            SettingsApi.checkSensitiveWord(0, keyword);
        }
    }

    /**
     * 显示搜索输入框
     */
    private void resetToSearchInput() {
        // Returns to the hot-word view: forces the online tab, shows the overlay and keyboard, and
        // hides both result containers.
        onlineTabSelected = true;
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        hiddenView.setVisibility(View.VISIBLE);
        resultAndNoDataView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        hotWordsScrollView.setVisibility(View.VISIBLE);

        ActivityHelper.showSoftInput(RoomSearchUI.this, searchInput);
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults() {
        // Syncs the tab highlight and pager page to the flag before the result containers replace
        // the hot words and the overlay.
        if (onlineTabSelected) {
            updateTabSelection(R.id.room_search_tab_online);
            resultViewPager.setCurrentItem(0, false);
        } else {
            updateTabSelection(R.id.room_search_tab_all);
            resultViewPager.setCurrentItem(1, false);
        }
        hotWordsScrollView.setVisibility(View.GONE);
        hiddenView.setVisibility(View.GONE);
        resultAndNoDataView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHotWordClick(String word) {
        // setText fires SearchTextWatcher, which enables the button. setSelection puts the cursor
        // after the word before the search starts.
        searchInput.setText(word);
        searchInput.setSelection(word.length());
        searchRequested = true;
        doSearch();
    }
}
