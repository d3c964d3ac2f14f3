/*
 * Owns the search header and switches between two child fragments: the tabbed all-search page
 * while the text is empty, and the friend preview while typing on tab 0. The current tab is held
 * in searchType, which setSearchType or message 40330005 sets. It decides whether typing shows
 * friends and which result type a submitted keyword opens.
 */
package search.presenter;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.util.Pair;
import android.text.Editable;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

import search.SearchAllFragment;
import search.SearchFriendFragment;
import search.SearchResultUI;
import search.SearchUI;
import search.widget.SearchHeaderView;

/**
 * 搜索模块主Presenter
 * 
 *
 */
public class SearchPresenter extends Presenter<SearchUI> {

	private SearchAllFragment allFragment;
	private SearchFriendFragment friendFragment;
	private boolean isFriendSearch = false;
	/**
	 * The last reported tab index (0, 1 or 2); only 0 turns on live friend search.
	 */
	private int searchType = 0;
	
	private SearchHeaderView headerView = (SearchHeaderView) findView(R.id.search_header);

	public SearchPresenter(SearchUI ui) {
		super(ui);

		headerView.setup(false, R.string.search_edit_text_hint, true);
		headerView.setCancelClickListener(view -> ui.finish());
		headerView.setOnSearchListener(keywords -> openResult(keywords));
		headerView.addTextWatcher(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				String text = editable.toString().trim();
				if (TextUtils.isEmpty(text)) {
					showAllFragment();
				} else {
					// On other tabs, typing changes nothing until the search is submitted.
					if (searchType == 0) {
						// The friend fragment is shown once per switch, but every text change
						// posts the trimmed text with 40330009 so the preview refreshes.
						if (!isFriendSearch) {
							showFriendFragment(text);
						}
						MessageProxy.sendMessage(40330009, text);
					}
				}
			}
		});
	}

	@Override
	protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
		return builder.register(40330005, msg -> searchType = msg.arg1)
				.register(40330007, msg -> openResult((String) msg.obj)).build();
	}

	public void setSearchType(int type) {
		searchType = type;
		showAllFragment();
	}

	private void showAllFragment() {
		isFriendSearch = false;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Each fragment is added to the container only once and is then shown or hidden, so it
		// keeps its state across switches.
		if (allFragment == null) {
			allFragment = SearchAllFragment.newInstance(searchType);
			transaction.add(cn.velmeria.lmkit.R.id.container, allFragment);
		}
		if (friendFragment != null) {
			transaction.hide(friendFragment);
		}
		transaction.show(allFragment);
		// Allows the switch even after the activity has saved its state, though the change may be
		// lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private void showFriendFragment(String keyword) {
		isFriendSearch = true;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (friendFragment == null) {
			friendFragment = SearchFriendFragment.newInstance(keyword);
			transaction.add(cn.velmeria.lmkit.R.id.container, friendFragment);
		}
		if (allFragment != null) {
			transaction.hide(allFragment);
		}
		transaction.show(friendFragment);
		transaction.commitAllowingStateLoss();
	}

	private void openResult(String keywords) {
		
		if (TextUtils.isEmpty(keywords)) {
			return;
		}
		// Maps tab to result type: 0 or any unknown tab gives 1, 1 gives 2, 2 gives 3, which are
		// the types the room and group result presenters force.
		int type = 1;
		switch (searchType) {
		case 1:
			type = 2;
			break;
		case 2:
			type = 3;
			break;
		}
		SearchResultUI.start(getContext(), keywords, type);
	}

}
