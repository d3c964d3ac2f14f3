/*
 * Shows a short preview of the friends that match the typed keyword, plus a tappable line that
 * names the keyword. The keyword arrives through setKeyword or message 40330009, and both refresh
 * the preview and the tip. Tapping the tip opens the full result page with type 1 and saves the
 * keyword as a search record.
 */
package search.presenter;

import android.os.Message;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.ArrayList;
import java.util.List;

import search.SearchFriendFragment;
import search.SearchResultUI;
import search.data.SearchRecordManager;
import search.model.SearchResultGroup;
import search.widget.SearchAllItemView;

/**
 * 搜索好友Presenter
 *
 */
public class SearchFriendPresenter extends Presenter<SearchFriendFragment> {
	
	private SearchAllItemView resultView = (SearchAllItemView) findView(R.id.search_friend_list);
	
	private TextView wordText = (TextView) findView(R.id.search_word_text);
	private View wordTextRoot = findView(R.id.search_word_text_root);
	private String keyword;

	public SearchFriendPresenter(SearchFriendFragment ui) {
		super(ui);
		
		wordTextRoot.setOnClickListener(view -> {
			// Tapping does nothing until a non-empty keyword has been set.
			if (!TextUtils.isEmpty(keyword)) {
				// 打开搜索结果页
				SearchResultUI.start(getContext(), keyword, 1);
				SearchRecordManager.addRecord(keyword);
			}
		});
	}

	@Override
	protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
		return builder.register(40330009, new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				String keyword = (String) msg.obj;
				// Empty keywords are ignored here, so the last non-empty keyword and its results
				// stay on screen.
				if (!TextUtils.isEmpty(keyword)) {
					SearchFriendPresenter.this.keyword = keyword;
					// 有关键字时才更新结果
					updateResults();
					updateSearchWordTip();
				}
			}
		}).build();
	}
	
	private void updateResults() {
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		List<Friend> friends = new ArrayList<>();
		if (!TextUtils.isEmpty(keyword)) {
			friends.addAll(SearchRecordManager.searchFriends(keyword));
		}
		int rawSize = friends.size();
		SearchResultGroup<Friend> friendGroup = new SearchResultGroup<>();
		friendGroup.setKeyword(keyword);
		// The preview holds at most three friends, and hasMore marks that there are more. Example:
		// 5 matches give items 0–2 and hasMore true, while exactly 3 matches give all three and
		// hasMore false.
		friendGroup.setHasMore(rawSize > 3);
		friendGroup.setType(-1);
		friendGroup.getItems().addAll(rawSize > 3 
				? friends.subList(0, 3) : friends);
		resultView.setGroup(friendGroup);
		
		// Visibility follows the full match count, not the trimmed preview.
		if (friends.size() > 0) {
			resultView.setVisibility(View.VISIBLE);
		} else {
			resultView.setVisibility(View.GONE);
		}
	}
	
	private void updateSearchWordTip() {
		if (TextUtils.isEmpty(keyword)) {
			wordTextRoot.setVisibility(View.GONE);
		} else {
			String tip = keyword;
			// Keywords longer than five characters are cut for display, so "abcdefg" becomes
			// "abcde...".
			if (keyword.length() > 5) {
				tip = keyword.substring(0, 5) + "...";
			}
			wordTextRoot.setVisibility(View.VISIBLE);
			String text = AppUtils.getContext().getString(R.string.search_friend_search_word_tip, tip);
			int colorId = 0xFFFC6577;
			ForegroundColorSpan span = new ForegroundColorSpan(colorId);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// The span covers the first place where the shortened keyword appears in the formatted
			// text, so only that part takes the color.
			int index = text.indexOf(tip);
			builder.setSpan(span, index, index + tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordText.setText(builder);
		}
	}
	
	public void setKeyword(String text) {
		keyword = text;
		updateSearchWordTip();
		updateResults();
	}
}
