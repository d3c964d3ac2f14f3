/*
 * Chat input box view that shows a horizontal row of expression keyword matches for short typed
 * text, and hosts one input function panel at a time. Typed text goes from onInputTextChanged to
 * updateKeywords, which maps it to a keyword id through KeywordStore. It then either shows cached
 * matches or fetches them and redraws on the UI thread when the reply arrives. The row hides
 * itself after ten idle seconds, and a click saves the match as most recent before handing it to
 * the send listener. switchFunction puts a panel into the container, and fling gestures go through
 * InputBoxObserver to one shared swipe handler that shows or hides that panel.
 */
package common.widget.inputbox.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.log.LogUtil;
import common.widget.inputbox.KeywordMatch;
import common.widget.inputbox.adapter.KeywordAdapter;

import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;

import java.util.ArrayList;
import java.util.List;

import message.manager.TripleResultCallback;

/**
 * <p>会话输入框的View</p>
 */
public class InputBoxBase extends LinearLayout implements KeywordAdapter.KeywordClickListener {

    private View rootView;
    private RecyclerView keywordsRecyclerView;
    private ViewStub barStub;
    private ViewGroup functionContainer;

    private InputBoxObserver inputBoxObserver;
    private KeywordAdapter keywordsAdapter;
    /**
     * This is the same list object the adapter was built with. It is cleared and refilled in place
     * and never replaced, so after notifyDataSetChanged the adapter shows the new items.
     */
    private List<KeywordMatch> keywords = new ArrayList<>();
    private String currentKeyword;
    private InputFunction currentFunction; // current shown input function

    private FunctionSwipeHandler functionSwipeHandler;

    private TripleResultCallback keywordsImageSendListener;
    private int softInputHeight;    //软键盘的高度
    /**
     * True while the last reported keyboard height was above zero; switchFunction reads it to
     * decide whether to close the keyboard first.
     */
    private boolean softInputShown;
    public FragmentActivity activity;

    public Fragment fragment;
    //自动隐藏关键词菜单到后台

    Runnable hideKeywordsRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from the delayed posts in showKeywords and onKeywordsTouch. Each post is
            // preceded by removeCallbacks, so at most one hide is pending.
            hideKeywordsView();
        }
    };

    public InputBoxBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    public InputBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews();
    }

    public void setActivity(FragmentActivity activity) {
    }

    public void setFragment(Fragment fragment) {

    }

    /**
     * <p>保存关键字到preferences中</p>
     */
    private void saveKeyword(String inputKeyword, KeywordMatch keywordMatch) {
        // Example: stored [A, B, C] and a click on B. remove drops B by text, giving [A, C], and
        // the insert below gives [B, A, C]. When nothing is stored, loadKeywords returns null and
        // a new list is started.
        List<KeywordMatch> keywords = KeywordStore.loadKeywords(inputKeyword);
        if (keywords != null) {
            keywords.remove(keywordMatch);
        } else {
            keywords = new ArrayList<>();
        }
        // 将最近使用的关键词表情插入到数组最上面
        keywords.add(0, keywordMatch);
        KeywordStore.saveKeywords(inputKeyword, keywords);
    }

    public void onKeywordSaved(){

    }

    /**
     * <p>更新关键词列表</p>
     */
    private void updateKeywords(final String keyword) {
        this.currentKeyword = keyword;
        // Until the id table has entries, the text is not matched at all. The request is sent, the
        // row is hidden and nothing waits for the reply, so matches can first appear on a later
        // text change.
        if (KeywordStore.keywordIds.size() == 0) {  //首次进入从服务器获取关键词列表数据
            EmojiWebApi.getExpressionKeywords();
            hideKeywords();
            return;
        }
        // Only an exact match of the whole typed text is looked up; any other text hides the row.
        if (KeywordStore.keywordIds.containsKey(keyword)) {
            queryKeywords(keyword, KeywordStore.keywordIds.get(keyword));
        } else {
            hideKeywords();
        }
    }


    //向服务器发送关键词统计请求
    private void showKeywords(String inputKeyword, String keywordId) {
        // Sends the statistics request, points the adapter at the id and rewinds the row to its
        // first item before showing it.
        EmojiWebApi.statisticsExpression(inputKeyword);
        keywordsAdapter.setKeyword(keywordId);
        keywordsAdapter.notifyDataSetChanged();
        keywordsRecyclerView.scrollToPosition(0);
        // Any earlier hide is cancelled before the new one is posted, so the row stays up a full
        // 10 seconds (10 * 1000 ms) from now.
        keywordsRecyclerView.removeCallbacks(hideKeywordsRunnable);
        keywordsRecyclerView.setVisibility(VISIBLE);
        //延迟将面板缩回后台
        keywordsRecyclerView.postDelayed(hideKeywordsRunnable, 10 * 1000);
    }


    /**
     * <p>合并已保存的关键词与缓存的关键词列表</p>
     */
    private List<KeywordMatch> mergeKeywords(String inputKeyword) {
        List<KeywordMatch> cachedKeywords = KeywordStore.keywordCache.get(inputKeyword);
        //如果关键字列表不为空
        if (cachedKeywords != null && cachedKeywords.size() > 0) {
            List<KeywordMatch> savedKeywords = KeywordStore.loadKeywords(inputKeyword);
            //如果已保存的关键词列表数据不为空
            if (savedKeywords != null && savedKeywords.size() > 0) {
                // Saved entries that the cached list no longer has are dropped before the rest are
                // moved to the front.
                pruneKeywords(inputKeyword, savedKeywords, cachedKeywords);

                // Reorders the cached list in place. Example: cached [A, B, C] and saved [C, X].
                // Pruning drops X and stores [C]; removeAll gives [A, B]; addAll at 0 gives [C, A,
                // B].
                cachedKeywords.removeAll(savedKeywords);
                cachedKeywords.addAll(0, savedKeywords);
            }
        }
        // The returned list is the cached object itself, or null when the id has no entry.
        return cachedKeywords;
    }

    /**
     * <p>整理关键词列表</p>
     */
    private void pruneKeywords(String inputKeyword, List<KeywordMatch> savedKeywords, List<KeywordMatch> cachedKeywords) {
        boolean isNeedRemove = false;
        // Walks from the end so that removing by index does not shift entries still to be checked;
        // contains relies on the text-only equals.
        for (int i = savedKeywords.size() - 1; i >= 0; i--) {
            if (!cachedKeywords.contains(savedKeywords.get(i))) {
                //如果已保存的关键词不包含于当前的关键词中，移除该关键词
                savedKeywords.remove(i);
                isNeedRemove = true;
            }
        }
        // Writes back only if something was dropped.
        if (isNeedRemove) {
            KeywordStore.saveKeywords(inputKeyword, savedKeywords);
        }
    }


    private void queryKeywords(final String inputKeyword, final String keywordId) {
        // An id that is mapped but empty hides the row.
        if (TextUtils.isEmpty(keywordId)) {
            hideKeywords();
            return;
        }
        if (KeywordStore.keywordCache.containsKey(keywordId)) {     //关键词列表有数据，显示关键词
            displayKeywords(keywordId, inputKeyword);
        } else {     //否则从服务器下载关键词
            // The callback carries both values so a late reply can be checked against the text
            // typed by then.
            EmojiWebApi.getExpressions(keywordId, inputKeyword, result -> onKeywordsFetched(inputKeyword, keywordId, result));
        }
    }

    //显示关键词表情
    private void displayKeywords(final String keywordId, String input) {

        // Rebuilds the shared adapter list from the merged matches; an empty result hides the row
        // instead of showing an empty one.
        keywords.clear();
        keywords.addAll(mergeKeywords(keywordId));

        if (keywords.size() > 0) {
            showKeywords(input, keywordId);
        } else {
            hideKeywords();
        }
    }


    /**
     * <p>初始化界面</p>
     */
    private void initViews() {
        // Inflates with this view as root, so the layout's children become children of this
        // LinearLayout.
        rootView = View.inflate(getContext(), R.layout.view_input_box, this);
        keywordsRecyclerView = findViewById(R.id.chat_input_keywords_recyclerview);
        barStub = rootView.findViewById(R.id.stub_input_box_bar);

        functionContainer = rootView.findViewById(R.id.input_box_function_container);

        functionSwipeHandler = new

                FunctionSwipeHandler();

        // The container starts hidden unless the layout already put a child in it.
        if (functionContainer.getChildCount() == 0) {
            functionContainer.setVisibility(GONE);
        } else {
            functionContainer.setVisibility(VISIBLE);
        }
        // The stored height is skipped in the layout editor preview. Until setSoftInputHeight
        // runs, this value only sets the fling threshold.
        if (!isInEditMode()) {
            //初始化一个键盘高度
            softInputHeight = AppSettings.getKeyBoardHeight();
        }
        currentFunction = null;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        keywordsRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares the keywords list, so it sees every in-place refill.
        keywordsAdapter = new KeywordAdapter(getContext(), keywords);
        keywordsRecyclerView.setAdapter(keywordsAdapter);
        keywordsAdapter.setOnKeywordClickListener(this);

        // Each touch on the row restarts its hide timer.
        keywordsRecyclerView.setOnTouchListener((View v, MotionEvent event) ->
                onKeywordsTouch(v, event));
    }

    /**
     * <p>服务器返回表情关键词列表</p>
     */
    private void onKeywordsFetched(String input, String keywordId, ApiResult result) {
        // Drops replies for text that is no longer current and replies that left nothing cached
        // for the id. The reply may arrive off the UI thread, so the redraw is posted there.
        if (!TextUtils.isEmpty(currentKeyword)
                && currentKeyword.equals(input)
                && KeywordStore.keywordCache.containsKey(keywordId)) {
            Dispatcher.runOnUiThread(() -> refreshKeywords(keywordId, input));
        }
    }

    private void setFunctionLayout(View layout) {
        // The container holds at most one panel. Old views are removed before the new one is
        // added, and null empties and hides it.
        if (layout != null) {
            functionContainer.setVisibility(VISIBLE);
            functionContainer.removeAllViews();
            functionContainer.addView(layout);
        } else {
            functionContainer.setVisibility(GONE);
            functionContainer.removeAllViews();
        }
    }

    /**
     * <p>处理触屏事件</p>
     */
    private boolean onKeywordsTouch(View v, MotionEvent event) {
        keywordsRecyclerView.removeCallbacks(hideKeywordsRunnable);
        keywordsRecyclerView.postDelayed(hideKeywordsRunnable, 10 * 1000);
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        return false;
    }

    /**
     * <p>隐藏关键词列表</p>
     */
    private void hideKeywordsView() {
        keywordsRecyclerView.setVisibility(GONE);
    }

    private void refreshKeywords(String keywordId, String input) {
        displayKeywords(keywordId, input);
    }

    /**
     * Called when a swiped function is not the current one; subclasses may handle it.
     */
    protected void onFunctionNotActive() {
    }

    protected void inflateFunctionStub(int layout, int id) {
        // A ViewStub can be inflated once. It leaves its parent on inflation, so a second call on
        // the same stub throws.
        barStub.setLayoutResource(layout);
        barStub.setInflatedId(id);
        barStub.inflate();
    }


    protected void detachFunction(InputFunction func) {
        notifyFunctionShown(func);
    }

    protected void attachFunction(InputFunction func) {
        notifyFunctionHidden(func);
    }

    public InputFunction getCurrentFunction() {
        return currentFunction;
    }

    public InputBoxObserver getInputBoxObserver() {
        // Created on first use; every notify and swipe query below goes through this single
        // observer.
        if (inputBoxObserver == null) {
            inputBoxObserver = new InputBoxObserver();
        }
        return inputBoxObserver;
    }

    void notifyFunctionShown(InputFunction func) {
        getInputBoxObserver().notifyFunctionShown(func);
    }

    void notifyFunctionHidden(InputFunction func) {
        getInputBoxObserver().notifyFunctionHidden(func);
    }

    boolean canSwipeForward() {
        return getInputBoxObserver().canSwipeForward();
    }

    boolean canSwipeBack() {
        return getInputBoxObserver().canSwipeBack();
    }

    void notifyFunctionChanged(InputFunction func) {
        getInputBoxObserver().notifyFunctionChanged(func);
    }

    public void hideKeywords() {
        // Unlike hideKeywordsView, this also cancels the pending auto-hide.
        keywordsRecyclerView.removeCallbacks(hideKeywordsRunnable);
        keywordsRecyclerView.setVisibility(GONE);
    }

    public boolean isKeywordsVisible() {
        return keywordsRecyclerView != null && keywordsRecyclerView.getVisibility() == VISIBLE;
    }

    /**
     * <p>设置关键词选中回调接口</p>
     * */
    public void setOnKeywordsImageSendListener(TripleResultCallback listener) {
        keywordsImageSendListener = listener;
    }

    //滑动距离小于软键盘高度一半时不处理
    public boolean dispatchFling(int flingVelocity) {
        // The threshold is half the keyboard height: with a height of 800, a fling slower than 400
        // is ignored. Positive speed asks listeners to swipe back and negative speed asks them to
        // swipe forward. The result is true if any listener handled it.
        if (Math.abs(flingVelocity) < (softInputHeight / 2)) {
            return false;
        }
        if (flingVelocity > 0) {
            return canSwipeBack();
        } else if (flingVelocity < 0) {
            return canSwipeForward();
        }
        return false;
    }

    /**
     * <p>交换不同的输入切换，例如切换到表情、语音等</p>
     * */
    public boolean switchFunction(InputFunction func) {
        // Closing case: with null and no overlay panel showing, the current panel is detached, the
        // container emptied and true returned. Null while an overlay is current changes nothing
        // and returns false.
        if (func == null && (currentFunction == null || !currentFunction.isOverlay())) {
            notifyFunctionChanged(func);
            detachFunction(currentFunction);
            currentFunction = func;
            setFunctionLayout(null);
            return true;
        }
        if (func == null) {
            return false;
        }
        notifyFunctionChanged(func);
        if (func.isSwipeable()) {
            // The one shared handler is removed before it is added again bound to the new panel;
            // otherwise the observer's list would hold it twice.
            getInputBoxObserver().removeSwipeListener(functionSwipeHandler);
            getInputBoxObserver().addSwipeListener(functionSwipeHandler.setFunction(func));
        }
        setFunctionLayout(func.getView());
        if (func.isWrapHeight()) {
            // This works because addView above has already given the view layout params.
            func.getView().getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        // While the keyboard is up, a swipeable panel is kept hidden and marked suppressed, and
        // the keyboard is closed. A later forward swipe clears the flag and shows it. The context
        // must be an Activity for this cast.
        if (softInputShown && func.isSwipeable()) {
            func.getView().setVisibility(GONE);
            func.setSuppressed(true);
            ActivityHelper.hideSoftInput((Activity) getContext());
        } else {
            func.getView().setVisibility(VISIBLE);
            attachFunction(func);
        }
        currentFunction = func;

        // Showing a panel returns false; only the closing case returns true.
        return false;
    }

    public void setSoftInputHeight(int softInputHeight) {
        LogUtil.e3("InputBoxBase ,SoftInputHeight height: " + softInputHeight);
        // Only a positive, changed height is stored and saved to settings. A zero report keeps the
        // last height, so the fling threshold stays usable, and only marks the keyboard hidden.
        if (softInputHeight > 0 && this.softInputHeight != softInputHeight) {
            this.softInputHeight = softInputHeight;
            AppSettings.setKeyBoardHeight(softInputHeight);
        }
        softInputShown = softInputHeight > 0;
    }

    //关键字点击回调
    @Override
    public void onKeywordClick(String input, KeywordMatch keywordMatch) {
        //保存关键词
        saveKeyword(input, keywordMatch);
        //隐藏关键字列表UI
        hideKeywords();
        //关键字保存完毕
        onKeywordSaved();
        //调用选中图片的方法
        if (keywordsImageSendListener != null) {
            // The match's text, start and length become the three callback values, after it has
            // been saved and the row hidden.
            keywordsImageSendListener.onResult(keywordMatch.getText(), keywordMatch.getStart(), keywordMatch.getLength());
        }
    }
    //输入内容改变后，更新关键词列表
    public void onInputTextChanged(boolean showKeywords, CharSequence s) {

        if (!showKeywords) {
            return;
        }

        // Only text of 1 to 7 characters is looked up: "hello" (5) is. An empty box, or text of 8
        // or more characters, hides the row.
        if (s.length() > 0 && s.length() < 8) {
            updateKeywords(s.toString());
        } else {
            hideKeywords();
        }
    }

    private class FunctionSwipeHandler implements InputBoxObserver.SwipeListener {
        /**
         * The panel this handler acts on; while it is null, both swipe methods report false.
         */
        InputFunction mFunc;

        public FunctionSwipeHandler setFunction(InputFunction func) {
            mFunc = func;
            return this;
        }

        @Override
        public boolean onSwipeForward() {
            if (mFunc == null) {
                return false;
            }
            // An overlay, or a panel held back by the keyboard, is shown on a forward swipe with
            // its suppressed flag cleared, and the swipe counts as handled.
            if (mFunc.isOverlay() || mFunc.isSuppressed()) {
                mFunc.setSuppressed(false);
                attachFunction(mFunc);
                mFunc.getView().setVisibility(VISIBLE);
                return true;
            } else if (mFunc == currentFunction) {
                // Unbinds the handler from the current panel, so later swipes do nothing until
                // switchFunction binds one again.
                setFunction(null);
            } else {
                onFunctionNotActive();
            }
            return false;
        }

        @Override
        public boolean onSwipeBack() {
            if (mFunc == null) {
                return false;
            }
            // An overlay is only hidden and detached, leaving currentFunction set, while the
            // current normal panel is closed through switchFunction. Any bound panel reports the
            // back swipe as handled.
            if (mFunc.isOverlay()) {
                detachFunction(mFunc);
                mFunc.getView().setVisibility(GONE);
            } else if (mFunc == currentFunction) {
                switchFunction(null);
            }
            return true;
        }
    }


}
