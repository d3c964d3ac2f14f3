/*
 * Shows group category labels as a list of text rows; tapping a row starts a result search built
 * from that label's value and colour.
 */
package search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.model2.ColorOption;
import common.ui.BaseListAdapter;

import java.util.ArrayList;

import search.SearchResultListUI;
import search.model.SearchRequest;

public class GroupLabelAdapter extends BaseListAdapter<ColorOption> implements
		AdapterView.OnItemClickListener {


	public GroupLabelAdapter(Context context) {
		super(context, new ArrayList<>());	
	}
	
	@Override
	public View getView(ColorOption entity, int position, View convertView, ViewGroup parent) {
		LabelHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_search_label, null);
			holder = new LabelHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LabelHolder) convertView.getTag();
		}
		bindLabel(entity,holder);
		return convertView;
	}
	
	
	/**
	 * A null entry skips setText, so the row keeps whatever text its view already had.
	 */
	private void bindLabel(ColorOption entity, LabelHolder holder) {
		if(entity != null){
			holder.labelText.setText(entity.getValue());
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ColorOption label = getItem(position);
		if(label == null){
			LogUtil.d4("GroupLabelAdapter onItemClick groupCategory is null");
			return;
		}
		// The request is built with type 6, the label's value and its colour, and is handed to
		// SearchResultListUI.
		SearchRequest searchInfo = new SearchRequest(6, label.getValue(), label.getColor()); 
		SearchResultListUI.launch(getContext(), searchInfo);
	}

}
