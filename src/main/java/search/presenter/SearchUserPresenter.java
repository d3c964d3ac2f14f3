/*
 * Shows user labels in a grid whose adapter also handles taps, and each loadLabels call reloads
 * them from UserLabelManager.
 */
package search.presenter;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.ui.Presenter;

import profile.manager.UserLabelManager;

import search.SearchUserFragment;
import search.adapter.UserLabelAdapter;

public class SearchUserPresenter extends Presenter<SearchUserFragment> {

    private GridView labelGrid;
    private UserLabelAdapter labelAdapter;

    public SearchUserPresenter(SearchUserFragment fragment) {
        super(fragment);
        this.labelGrid = (GridView) findView(R.id.search_label_content);
        this.labelAdapter = new UserLabelAdapter(getContext2());
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(labelAdapter);
    }

    /**
     * The current labels are cleared before the full list is appended again.
     */
    public void loadLabels() {
        // Called first so that the labels are read only after the manager has been asked to load
        // them.
        UserLabelManager.ensureLoaded();
        labelAdapter.getItems().clear();
        labelAdapter.getItems().addAll(UserLabelManager.getLabels());
        labelAdapter.notifyDataSetChanged();
    }
}
