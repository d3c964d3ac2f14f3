/*
 * Shows up to three matching friends and a tappable tip line that highlights the current keyword.
 * The keyword arrives through setKeyword or through message 40330009, and both paths store it and
 * then refresh the tip and the friend list. Tapping the tip opens SearchResultUI with the stored
 * keyword and records that keyword in the search history.
 */
package search.result;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.ArrayList;
import java.util.List;

import search.SearchFriendFragment;
import search.SearchResultUI;
import search.loader.SearchHistoryManager;
import search.model.PagedResult;
import search.widget.SearchAllItemView;

public class SearchAllSectionPage extends BaseViewController<SearchFriendFragment> {
    /** 好友展示栏 */
    private SearchAllItemView friendListView;
    /** "找人物" 关键字提示栏 */
    private View wordTextRoot;
    /** 关键字 */
    private TextView wordText;
    /** 关键字 */
    private String keyword;

    public SearchAllSectionPage(SearchFriendFragment controller) {
        super(controller);
        this.friendListView = (SearchAllItemView) findView(R.id.search_friend_list);
        wordTextRoot = findView(R.id.search_word_text_root);
        wordText = (TextView) findView(R.id.search_word_text);
        //点击"找人物"
        wordTextRoot.setOnClickListener((v) -> onWordClicked(v));
    }

    /**
     * 关键字点击找人操作
     */
    private void onWordClicked(View v) {
        // If the keyword is null or empty the tap does nothing, so no result screen opens before a
        // keyword has been set.
        if (!TextUtils.isEmpty(keyword)) {
            SearchResultUI.launch(getAppContext(), keyword, 1);
            SearchHistoryManager.addHistory(keyword);
        }
    }

    /**
     * 刷新前3个提示
     */
    private void refreshFriendList() {
        if (TextUtils.isEmpty(keyword))
            return;
        List<Friend> friends = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword))
            friends.addAll(SearchHistoryManager.searchFriends(keyword));
        int totalItems = friends.size();

        PagedResult<Friend> pagedResult = new PagedResult<>();
        pagedResult.setLastId(keyword);
        // With 5 matches, end is set to true and only the first 3 go to the view. With 2 matches,
        // end is false and both are shown.
        pagedResult.setEnd(totalItems > 3); //大于3时仅展示前3个
        pagedResult.setTotal(-1);
        pagedResult.getItems().addAll(totalItems > 3 ? friends.subList(0, 3) : friends);
        friendListView.bindFriends(pagedResult);
        // The view is hidden when SearchHistoryManager returns no friends, so a keyword with no
        // match leaves no empty section.
        if (friends.size() > 0)
            friendListView.setVisibility(View.VISIBLE);
        else
            friendListView.setVisibility(View.GONE);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330009, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                String searchWord = (String) msg.obj;
                if (!TextUtils.isEmpty(searchWord)) {
                    // The keyword field is shared by the tap handler, the friend refresh and the
                    // tip. A message with an empty word leaves the previous keyword in place.
                    keyword = searchWord;
                    refreshFriendList();
                    updateSearchWordTip();
                }
            }
        });
        return builder.getEntries();
    }


    /**
     * 找人物 文字栏的展示
     */
    private void updateSearchWordTip() {
        if (TextUtils.isEmpty(keyword))
            wordTextRoot.setVisibility(View.GONE);
        else {
            String displayWord = keyword;
            // Long keywords are cut for display: "abcdefgh" becomes "abcde...", while a keyword of
            // five characters or fewer is shown whole.
            if (keyword.length() > 5)
                displayWord = keyword.substring(0, 5) + "...";
            wordTextRoot.setVisibility(View.VISIBLE);
            String s = AppContextHolder.getApplication().getString(R.string.search_friend_search_word_tip, displayWord);
            //关键字高亮颜色
            ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(0xFFFC6577);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
            // The span covers the first occurrence of the displayed word inside the formatted tip,
            // so only the keyword is colored and the text around it is not.
            int startIndex = s.indexOf(displayWord);
            int endIndex = startIndex + displayWord.length();
            spannableString.setSpan(blueForegroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordText.setText(spannableString);
        }
    }

    /**
     * 设置 搜索 展示
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Unlike the message handler, this path also runs for an empty keyword. That hides the
        // tip, and refreshFriendList returns early, so the friend list stays as it was.
        updateSearchWordTip();
        refreshFriendList();
    }
}
