/*
 * Builds a fixed grid of three moment filter labels: picture, record and video. Each label is a
 * SearchRequest that carries a localized label and a page index. The adapter that shows them also
 * handles cell clicks.
 */
package search.result;

import android.widget.GridView;

import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import common.ui.BaseViewController;

import java.util.ArrayList;
import java.util.List;

import search.SearchMomentFragment;
import search.adapter.MomentLabelAdapter;
import search.model.SearchRequest;

public class MomentLabelPage extends BaseViewController<SearchMomentFragment> {
    /** 显示 全部分类标签列表 */
    private GridView labelGrid;
    /** 标签排列adapter */
    private MomentLabelAdapter labelAdapter;

    public MomentLabelPage(SearchMomentFragment controller) {
        super(controller);
        labelGrid = (GridView) findView(R.id.search_label_content);
        labelAdapter = new MomentLabelAdapter(getAppContext());
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(labelAdapter);
    }

    public void loadMomentLabels() {
        // Each entry's page value matches its position in the list: picture 0, record 1, video 2.
        List<SearchRequest> items = new ArrayList<>();
        SearchRequest pictureParam = new SearchRequest();
        // The labels are read from the application's string resources, so they follow the device
        // locale.
        pictureParam.setLabel(AppContextHolder.getApplication().getString(R.string.search_moment_label_type_picture));
        pictureParam.setPage(0);
        items.add(pictureParam);

        SearchRequest recordParam = new SearchRequest();
        recordParam.setLabel(AppContextHolder.getApplication().getString(R.string.search_moment_label_type_record));
        recordParam.setPage(1);
        items.add(recordParam);

        SearchRequest videoParam = new SearchRequest();
        videoParam.setLabel(AppContextHolder.getApplication().getString(R.string.search_moment_label_type_video));
        videoParam.setPage(2);
        items.add(videoParam);

        labelAdapter.getItems().addAll(items);
        // The GridView only redraws with the new cells once notifyDataSetChanged runs after the
        // list change.
        labelAdapter.notifyDataSetChanged();
    }
}
