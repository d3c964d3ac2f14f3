/*
 * Runs the top-level search screen: a header with an edit box and one container that holds the
 * category pager, the friend suggestions and the history popup. Empty text brings back the
 * category pager. Non-empty text hides history, and when searchType is 0 it also switches to
 * friend suggestions and broadcasts the keyword as message 40330009. A submit from the header, or
 * message 40330007, runs performSearch, which records the keyword and opens SearchResultUI.
 * Message 40330005 updates searchType, and message 40330011 hides the history popup.
 */
package search.result;

import android.app.Activity;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

import search.SearchAllFragment;
import search.SearchFriendFragment;
import search.SearchHistoryFragment;
import search.SearchResultUI;
import search.SearchUI;
import search.loader.SearchHistoryManager;
import search.model.SearchTerm;
import search.widget.SearchHeaderView;

public class SearchMainPage extends BaseViewController<SearchUI> {

    /** 搜索头部View */
    private SearchHeaderView searchHeader;
    /** 历史记录弹窗 */
    private SearchHistoryFragment historyFragment;
    /** 分类搜索 */
    private SearchAllFragment groupFragment;
    /** 找好友 */
    private SearchFriendFragment friendFragment;
    /** 返回键是否已按下标记 */
    private boolean typingFlag;
    /** 是否展示搜索好友列表标记 */
    private boolean showingFriendFlag = false;
    /** 搜索的类型 0：用户 1：房间 2：群聊 3：动态 */
    private int searchType = 0;
    /** 历史记录弹窗是否新建的标记 */
    private boolean historyOpenedFlag = false;

    public SearchMainPage(SearchUI controller) {
        super(controller);
        searchHeader = (SearchHeaderView) findView(R.id.search_header);
        searchHeader.setOptions(false, R.string.search_edit_text_hint, true);
        searchHeader.setCancelClickListener((v) -> controller.finish());
        searchHeader.setOnSearchListener((text) -> performSearch(text));
        searchHeader.setEditClickListener((v) -> onEditClick(v));
        searchHeader.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showMainFragment();
                } else {
                    hideCurrentFragment();
                    // Only searchType 0 gets live suggestions. For other types, typing just hides
                    // the history popup and leaves the current fragment in place.
                    if (searchType == 0) { //用户
                        // showingFriendFlag stays true while the friend fragment is shown, so
                        // later keystrokes do not issue another show transaction. showMainFragment
                        // resets it.
                        if (!showingFriendFlag) {
                            showFriendFragment(keyword);
                        }
                        MessageProxy.sendMessage(40330009, keyword);
                    }
                }
            }
        });
        //输入法按返回键
        searchHeader.setOnMyKeyPreIme(new SearchHeaderView.OnKeyPreImeListener() {
            @Override
            public void onKeyPreIme(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtil.log("SearchUI", "setOnMyKeyPreIme ACTION_DOWN " + typingFlag);
                        // typingFlag is set on the back key's ACTION_DOWN and cleared on
                        // ACTION_UP, so only a full press reaches the logic below. An up event
                        // with no down before it is ignored.
                        typingFlag = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        LogUtil.log("SearchUI", "setOnMyKeyPreIme ACTION_UP " + typingFlag);
                        if (typingFlag) {
                            typingFlag = false;
                            // With the history popup visible, back hides both the keyboard and the
                            // popup. With a keyboard height above 0, back only hides the keyboard.
                            // Otherwise back closes the screen.
                            int keyboardHeight = ViewHelper.getKeyBoardHeight(getAppContext());
                            if (historyFragment != null && historyFragment.isVisible()) {
                                //隐藏输入法
                                ActivityHelper.hideSoftInput((Activity) getPresenter(), searchHeader.getEditText());
                                hideCurrentFragment();
                            } else if (keyboardHeight > 0) { //是否展示键盘
                                ActivityHelper.hideSoftInput((Activity) getPresenter(), searchHeader.getEditText());
                            } else
                                controller.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 隐藏历史记录
     */
    private void hideCurrentFragment() {
        // Checking isAdded and isVisible skips the hide transaction when the popup was never
        // attached or is already hidden.
        if (historyFragment != null && historyFragment.isAdded() && historyFragment.isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(historyFragment);
            // The hide is committed synchronously, so the popup is gone before this method
            // returns. Nothing is committed while the activity is finishing.
            if (!getPresenter().isFinishing())
                transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * 搜索框点击 展示历史记录
     */
    private void onEditClick(View v) {
        showHistoryFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        //切换指定类型的搜索对象
        builder.add(40330005, (message -> onSearchTypeChanged(message)));
        //直接发起搜索
        builder.add(40330007, (message -> onSearchRequested(message)));
        //隐藏历史记录
        builder.add(40330011, (message -> onHideRequested(message)));
        return builder.getEntries();
    }

    /**
     * 切换指定类型的搜索对象
     *
     * @param msg 搜素类型
     */
    private void onSearchTypeChanged(Message msg) {
        // Only searchType changes here. The visible fragment stays the same until the next text
        // change or setSearchType call.
        searchType = msg.arg1;
    }

    /**
     * 直接发起搜索
     *
     * @param message msg 搜索关键
     */
    private void onSearchRequested(Message message) {
        String keyword = (String) message.obj;
        performSearch(keyword);
    }

    /**
     * 隐藏历史记录
     */
    private void onHideRequested(Message message) {
        hideCurrentFragment();
    }

    /**
     * 执行搜索
     *
     * @param keyword 要搜索的查询
     */
    private void performSearch(String keyword) {
        hideCurrentFragment();
        // The history popup is hidden even for an empty keyword, so a blank submit still closes
        // it.
        if (TextUtils.isEmpty(keyword))
            return;
        //从记录保存最新的搜索项字
        SearchHistoryManager.addHistory(keyword);
        // searchType is mapped for SearchResultUI as follows: 1 gives 2, 2 gives 3, 3 gives 4, and
        // 0 or any other value gives 1. The initial 4 is always overwritten by the switch.
        int statisticsType = 4;
        //保存用户备注
        SearchHistoryManager.saveUserNote(4, keyword);
        switch (searchType) {
            case 1:
                statisticsType = 2;
                break;
            case 2:
                statisticsType = 3;
                break;
            case 3:
                statisticsType = 4;
                break;
            default:
                statisticsType = 1;
                break;
        }
        SearchResultUI.launch(getAppContext(), keyword, statisticsType);
    }

    /**
     * 显示主页 开启新的fragment
     */
    private void showMainFragment() {
        showingFriendFlag = false;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The category fragment is created only once, with the searchType in effect at that
        // moment. Later setSearchType calls show it again without passing the new type.
        if (groupFragment == null) {
            groupFragment = SearchAllFragment.newInstance(searchType);
            transaction.add(cn.velmeria.lmkit.R.id.container, groupFragment);
        }
        if (friendFragment != null)
            transaction.hide(friendFragment);
        transaction.show(groupFragment);
        // commitAllowingStateLoss lets the switch go ahead even after the activity state has been
        // saved, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void setSearchType(int type) {
        searchType = type;
        showMainFragment();
    }

    /**
     * 找人物 返回的信息摘要展示
     */
    private void showFriendFragment(String keyword) {
        showingFriendFlag = true;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The friend fragment is likewise built only with the first keyword. Later keywords reach
        // it through message 40330009.
        if (friendFragment == null) {
            friendFragment = SearchFriendFragment.newInstance(keyword);
            transaction.add(cn.velmeria.lmkit.R.id.container, friendFragment);
        }
        if (groupFragment != null)
            transaction.hide(groupFragment);
        transaction.show(friendFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 展示历史记录
     */
    private void showHistoryFragment() {
        String editChar = searchHeader.getEditText().getText().toString().trim();
        // History only appears when the edit box is empty; if it holds text, the tap does nothing
        // here.
        if (!TextUtils.isEmpty(editChar))
            return;
        List<SearchTerm> historyList = SearchHistoryManager.getHistory();
        if (historyList.size() <= 0) {
            hideCurrentFragment();
        } else {
            // historyOpenedFlag is true only on the call that created historyFragment, and it
            // decides below whether to add or show.
            if (historyFragment == null) {
                historyOpenedFlag = true;
                historyFragment = SearchHistoryFragment.newInstance();
            } else
                historyOpenedFlag = false;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // On first creation the fragment is added with its class simple name as the tag. On
            // later calls, or if the fragment manager already holds a fragment with that tag, it
            // is shown instead.
            if (!historyOpenedFlag || historyFragment.isAdded() || getFragmentManager().findFragmentByTag
                    (SearchHistoryFragment.class.getSimpleName()) != null) {
                transaction.show(historyFragment);
            } else
                transaction.add(cn.velmeria.lmkit.R.id.container, historyFragment, SearchHistoryFragment.class.getSimpleName());
            if (!getPresenter().isFinishing())
                transaction.commitNowAllowingStateLoss();
        }
    }
}
