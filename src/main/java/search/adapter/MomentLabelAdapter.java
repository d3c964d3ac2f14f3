/*
 * Lists saved moment search requests by label. A tap records the label in search history under
 * note type 3, then opens the moment search screen for that request's page.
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

import search.SearchMomentByTypeUI;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;

public class MomentLabelAdapter extends BaseListAdapter<SearchRequest> implements
		AdapterView.OnItemClickListener {


	public MomentLabelAdapter(Context context) {
		super(context, new ArrayList<>());	
	}
	
	@Override
	public View getView(SearchRequest entity, int position, View convertView, ViewGroup parent) {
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
	private void bindLabel(SearchRequest entity, LabelHolder holder) {
		if(entity != null){
			String label = entity.getLabel();
			holder.labelText.setText(label);
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SearchRequest searchInfo = (SearchRequest)(getItem(position));
		if(searchInfo == null){
			LogUtil.d4("UserLabelAdapter onItemClick searchInfo is null");
			return;
		}
		// History is saved before the screen is started, using the same label text the row
		// displays.
		SearchHistoryManager.saveUserNote(3, searchInfo.getLabel());
		SearchMomentByTypeUI.startActivity(getContext(), searchInfo.getPage());
	}

}
