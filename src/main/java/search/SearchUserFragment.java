/*
 * User label page with no arguments. createPresenter builds a UserLabelPage, and onViewCreated
 * asks it to load labels after the base view setup, so each recreated view reloads them.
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

import search.result.UserLabelPage;

public class SearchUserFragment extends PresenterFragment<UserLabelPage> {

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        // No handlers are added; the pool's entries are returned as received.
        return messagePool.getEntries();
    }

    @Override
    protected UserLabelPage createPresenter() {
        return new UserLabelPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user;
    }
}
