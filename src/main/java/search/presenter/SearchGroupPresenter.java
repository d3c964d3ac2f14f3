/*
 * Fills a grid with group category labels from GroupCategoryHelper, and the adapter also handles
 * clicks on the labels.
 */
package search.presenter;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.ui.Presenter;

import group.manager.GroupCategoryHelper;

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
	 * Each call replaces the grid contents with the current categories, so repeated calls do not
	 * duplicate labels.
	 */
	public void loadLabels() {
		List<ColorOption> items = GroupCategoryHelper.getCategories();
		adapter.getItems().clear();
		adapter.getItems().addAll(items);
		adapter.notifyDataSetChanged();
	}

}
