/*
 * Fills a list or grid with gift entries, each cell showing a gift icon, its count and a name
 * looked up in GiftCache by the entry's id. Cells are inflated once and reused through a holder
 * stored as the view tag. The text color for every cell is fixed by the whiteText choice made at
 * construction.
 */
package gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftCountEntry;

import java.util.ArrayList;

public class GiftGridAdapter extends BaseListAdapter<GiftCountEntry> {

	/**
	 * Set once in the constructor: true paints count and name white, false uses the title color.
	 */
	private boolean whiteText;
	
	public GiftGridAdapter(Context context,boolean whiteText){
		// Starts from an empty list of entries.
		super(context, new ArrayList<GiftCountEntry>());
		this.whiteText=whiteText;
	}
	
	@Override
	public View getView(GiftCountEntry item, int position, View convertView,
			ViewGroup parent) {
		
		GridViewHolder holder;
		// A null convertView means there is no recycled cell, so one is inflated and its three
		// child views are cached in a holder kept as the tag; later calls then skip findViewById.
		if (convertView==null) {
			convertView=getLayoutInflater().inflate(R.layout.item_gift_gridview, null);
			
			holder=new GridViewHolder();
			holder.icon=convertView.findViewById(R.id.item_gift_icon);
			holder.countView=convertView.findViewById(R.id.item_gift_total_count);
			holder.nameView=convertView.findViewById(R.id.item_gift_name);
			
			convertView.setTag(holder);
		}else {
			holder=(GridViewHolder) convertView.getTag();
		}
		
		holder.countView.setText(String.valueOf(item.getCount()));
		holder.nameView.setText(GiftCache.getBackpackGiftName(item.getId()));
		
		GiftImages.showGiftImage(item.getId(),holder.icon);
		// A count of zero shows the default flower drawable instead of the gift's own image.
		if(item.getCount()==0){
			holder.icon.setImageResource(cn.velmeria.lmkit.R.drawable.image_flower_default);
		}else {
			GiftImages.showGiftImage(item.getId(),holder.icon);
		}
        
        // Colors are set on every bind because a recycled cell keeps whatever color it had last.
        if(whiteText){
        	holder.countView.setTextColor(getContext().getResources().getColor(R.color.white));
        	holder.nameView.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
        	holder.countView.setTextColor(getContext().getResources().getColor(R.color.title));
        	holder.nameView.setTextColor(getContext().getResources().getColor(R.color.title));
        }
		
		return convertView;
	}
	
	/**
	 * Caches a cell's child views so a recycled cell is bound without looking them up again.
	 */
	private static class GridViewHolder{
		RecyclingImageView icon;
		TextView countView;
		TextView nameView;
	}
}
