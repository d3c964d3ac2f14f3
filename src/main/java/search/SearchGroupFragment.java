/*
 * Shows group labels. The fragment takes no arguments, builds a GroupLabelPage presenter, and asks
 * it to load labels every time its view is created. It adds no message handlers of its own.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import search.result.GroupLabelPage;

public class SearchGroupFragment extends PresenterFragment<GroupLabelPage> {

    /**
     * Declared to return Fragment rather than SearchGroupFragment, so callers get no typed access.
     * No arguments bundle is attached.
     */
    public static Fragment newInstance() {
        return new SearchGroupFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected GroupLabelPage createPresenter() {
        return new GroupLabelPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadGroupLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_group;
    }
}
