/*
 * Lists profile labels by name; tapping one launches SearchResultListUI with a type 4 request
 * built from the label's name and colour value.
 */
package search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseListAdapter;

import java.util.ArrayList;

import profile.label.model.Label;

import search.SearchResultListUI;
import search.model.SearchRequest;

public class UserLabelAdapter extends BaseListAdapter<Label> implements
		AdapterView.OnItemClickListener {


	public UserLabelAdapter(Context context) {
		super(context, new ArrayList<>());	
	}
	
	@Override
	public View getView(Label entity, int position, View convertView, ViewGroup parent) {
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
	private void bindLabel(Label entity, LabelHolder holder) {
		if(entity != null){
			String label = entity.getName();
			holder.labelText.setText(label);
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Label label = (Label)(getItem(position));
		if(label == null){
			LogUtil.d4("UserLabelAdapter onItemClick labelInfo is null");
			return;
		}
		// The same name shown in the row becomes part of the type 4 request, along with the
		// label's colour value.
		SearchRequest searchInfo = new SearchRequest(4, label.getName(), label.getColorValue()); 
		SearchResultListUI.launch(getContext(), searchInfo);
	}

}
