/*
 * Shows room topic labels wrapped in SelectableItem. Each row displays the inner LabelItem's
 * label, and a tap starts a type 5 result search.
 */
package search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.model2.LabelItem;
import common.ui.BaseListAdapter;

import home.rank.SelectableItem;

import java.util.ArrayList;

import search.SearchResultListUI;
import search.model.SearchRequest;

/**
 * 标签适配器
 */
public class RoomLabelAdapter extends BaseListAdapter<SelectableItem> implements AdapterView.OnItemClickListener {

    public RoomLabelAdapter(Context context) {
        super(context, new ArrayList<>());
    }


    @Override
    public View getView(SelectableItem entity, int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_label, null);
            holder = new LabelHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        // The SelectableItem itself must be non-null here; only the unwrapped LabelItem is
        // null-checked in bindLabel.
        bindLabel(entity.getItem(), holder);
        return convertView;
    }


    private void bindLabel(LabelItem entity, LabelHolder holder) {
        if (entity != null) {
            holder.labelText.setText(entity.getLabel());
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The null check applies to the inner LabelItem; the SelectableItem at this position is
        // expected to exist.
        LabelItem topicLabel = getItem(position).getItem();
        if (topicLabel == null) {
            LogUtil.d4("RoomLabelAdapter onItemClick topicLabel is null");
            return;
        }
        // The request carries type 5, the label text and the label's weight, where the other label
        // adapters pass a colour.
        SearchRequest searchInfo = new SearchRequest(5, topicLabel.getLabel(), topicLabel.getWeight());
        SearchResultListUI.launch(getContext(), searchInfo);
    }

}
