/*
 * Shows moment labels in a fragment without arguments. createPresenter builds a MomentLabelPage,
 * and onViewCreated tells it to load the labels after the base view setup, so each new view
 * triggers a fresh load.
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

import search.result.MomentLabelPage;

public class SearchMomentFragment extends PresenterFragment<MomentLabelPage> {

    public static SearchMomentFragment newInstance() {
        return new SearchMomentFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        // No handlers are added; the pool's entries are returned as received.
        return messagePool.getEntries();
    }

    @Override
    protected MomentLabelPage createPresenter() {
        return new MomentLabelPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadMomentLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_moment;
    }
}
