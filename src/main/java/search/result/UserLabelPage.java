/*
 * Shows the user's checked profile labels in a grid whose adapter also handles item taps.
 */
package search.result;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;

import profile.label.LabelManager;

import search.SearchUserFragment;
import search.adapter.UserLabelAdapter;

public class UserLabelPage extends BaseViewController<SearchUserFragment> {
    private GridView labelGrid;
    private UserLabelAdapter labelAdapter;

    public UserLabelPage(SearchUserFragment fragment) {
        super(fragment);

        labelGrid = findView(R.id.search_label_content);
        labelAdapter = new UserLabelAdapter(getAppContext());
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(labelAdapter);
    }

    /**
     * Appends to the existing items without clearing them, so each call adds the checked labels
     * again after any already shown.
     */
    public void loadLabels() {
        labelAdapter.getItems().addAll(LabelManager.INSTANCE.getCheckedLabels());
        labelAdapter.notifyDataSetChanged();
    }
}
