/*
 * Shows SearchAllSectionPage content for one keyword passed through the fragment arguments.
 * newInstance stores the word under "search_word", and onViewCreated reads it and hands it to the
 * presenter once the base view setup has run. The message pool is returned without any handler
 * added.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import search.result.SearchAllSectionPage;

public class SearchFriendFragment extends PresenterFragment<SearchAllSectionPage> {

    public static SearchFriendFragment newInstance(String word) {
        SearchFriendFragment fragment = new SearchFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_word", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected SearchAllSectionPage createPresenter() {
        return new SearchAllSectionPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setKeyword is called only when arguments exist, so a fragment built with the plain
        // constructor never gets a keyword. A null word given to newInstance reaches setKeyword as
        // null.
        if (getArguments() != null) {
            String word = getArguments().getString("search_word");
            presenter.setKeyword(word);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_friend;
    }
}
