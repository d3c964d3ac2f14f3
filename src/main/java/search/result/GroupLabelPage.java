/*
 * Fills a grid with the group categories from GroupCategoryHelper, minus the first one, and uses a
 * single adapter both to draw the cells and to handle taps on them.
 */
package search.result;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.ui.BaseViewController;

import group.manager.GroupCategoryHelper;

import java.util.List;

import search.SearchGroupFragment;
import search.adapter.GroupLabelAdapter;

public class GroupLabelPage extends BaseViewController<SearchGroupFragment> {
    /** 显示 全部分类标签列表 */
    private GridView labelGrid;
    /** 标签列表适配器 */
    private GroupLabelAdapter labelAdapter;

    public GroupLabelPage(SearchGroupFragment controller) {
        super(controller);
        labelGrid = (GridView) findView(R.id.search_label_content);
        labelAdapter = new GroupLabelAdapter(getAppContext());
        labelGrid.setAdapter(labelAdapter);
        // The adapter is also the click listener, so a tap is handled in the same object that
        // holds the item data.
        labelGrid.setOnItemClickListener(labelAdapter);
    }

    public void loadGroupLabels() { //从分类管理器中加载相关实现
        List<ColorOption> items = GroupCategoryHelper.getCategoriesExceptFirst();
        // Clearing before adding means each load replaces the grid contents instead of adding to
        // them.
        labelAdapter.getItems().clear();
        labelAdapter.getItems().addAll(items);
        labelAdapter.notifyDataSetChanged();
    }
}
