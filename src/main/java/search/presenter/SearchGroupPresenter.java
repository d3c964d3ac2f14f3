package search.presenter;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.data.model.GroupItem;
import common.ui.Presenter;

import group.manager.GroupHelper;

import java.util.List;

import search.SearchGroupFragment;
import search.adapter.GroupLabelAdapter;

/**
 * 群组相关的Presenter
 * 
 *
 */
public class SearchGroupPresenter extends Presenter<SearchGroupFragment> {
	
	private GridView labelGrid = (GridView) findView(R.id.search_label_content);
	private GroupLabelAdapter adapter;

	public SearchGroupPresenter(SearchGroupFragment ui) {
		super(ui);
		
		adapter = new GroupLabelAdapter(getContext());
		labelGrid.setAdapter(adapter);
		labelGrid.setOnItemClickListener(adapter);
	}
	/**
	 * Replaces the grid contents with whatever GroupHelper returns; it is not refreshed on its
	 * own.
	 */
	public void loadLabels() {
		List<GroupItem> items = GroupHelper.getGroupLabels();
		adapter.getItems().clear();
		adapter.getItems().addAll(items);
		adapter.notifyDataSetChanged();
	}

}
