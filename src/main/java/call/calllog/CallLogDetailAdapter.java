/*
 * Binds one peer's call history as rows grouped by calendar day. A day header is shown above a row
 * only when the row's date text differs from the previous position's date text. Each row shows its
 * time of day, a direction icon and a talk length built from hour, minute and second parts.
 * Spacing values are converted from dp to pixels once in the constructor and applied to the header
 * and row layouts during binding. Two adapter-wide flags change the very first header and the
 * first bound row.
 */
package call.calllog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import call.log.CallLog;
import common.ui.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallLogDetailAdapter extends BaseListAdapter<CallLog> {
	/**
	 * Date text is the day plus the full weekday name, and serves both as the header text and as
	 * the key for grouping.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   EEEE",Locale.CHINA);
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
	/**
	 * Cleared by the first header drawn, which alone gets the firstDate spacing; every later
	 * header uses the dateTop spacing.
	 */
	private boolean isFirstDate = true;
	/**
	 * Cleared by the first getView call, so the bottom title is shown only on the first row bound
	 * during the adapter's lifetime, whatever its position.
	 */
	private boolean isFirstItem = true;
	private final int firstDateTop;
	private final int firstDateBottom;
	private final int dateTop;
	private final int dateTopOffset;
	private final int itemTop;
	private final int itemBottom;
	private final int itemLeft;
	private final int itemRight;

	public CallLogDetailAdapter(Context context, List<CallLog> datas) {
		super(context, datas);
		//初始化
		firstDateTop = ViewHelper.dp2px(context, 13.3f);
		// Each spacing is converted once here, so the pixel values match the screen density of the
		// context given at construction.
		firstDateBottom = ViewHelper.dp2px(context, 13.3f);
		dateTop = ViewHelper.dp2px(context, 23.3f);
		dateTopOffset = ViewHelper.dp2px(context, 17.3f);
		itemTop = ViewHelper.dp2px(context, 13.3f);
		itemBottom = ViewHelper.dp2px(context, 22.7f);
		itemLeft = ViewHelper.dp2px(context, 10f);
		itemRight = ViewHelper.dp2px(context, 10f);
	}

	@Override
	public View getView(CallLog item, int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder;
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.item_calllog_detail, null);
			holder.callDate = convertView.findViewById(R.id.tv_call_date);
			holder.callType = convertView.findViewById(R.id.tv_call_type);
			holder.callTime = convertView.findViewById(R.id.tv_call_time);
			holder.talkTime = convertView.findViewById(R.id.tv_talk_time);
			holder.bottomTitle = convertView.findViewById(R.id.bottom_title);
			holder.itemLayout = convertView.findViewById(R.id.calllog_item);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		// Position 0 has no predecessor, so a fresh CallLog stands in and its date is compared
		// with the first row's date.
		CallLog preItem;
		if (position - 1 >= 0) {
			preItem = getItem(position - 1);
		} else {
			preItem = new CallLog();
		}
		// The seconds value is widened to long before multiplying by 1000, so the milliseconds do
		// not overflow int.
		Date preDate = new Date((long) preItem.getDuration() * 1000);
		Date currDate = new Date((long) item.getDuration() * 1000);
		String preDateStr = dateFormat.format(preDate);
		String dateStr = dateFormat.format(currDate);
		String timeStr = timeFormat.format(currDate);
		int endReason = item.getEndReason();
		// Splits the total seconds into parts, e.g. 3725 gives 1 hour, 125 leftover, 2 minutes and
		// 5 seconds, shown as "1小时2分5秒"; zero hours or minutes are left out, and seconds always
		// appear, so 45 shows "45秒".
		int hour = endReason / 3600;
		String hourStr;
		if (hour == 0) {
			hourStr = "";
		} else {
			hourStr = hour + "小时";
		}
		int second = endReason % 3600;
		int minute = second / 60;
		String minuStr;
		if(minute==0){
			minuStr = "";
		}else{
			minuStr = minute + "分";
		}
		second = second % 60;
		String secondStr = second + "秒";
		holder.callDate.setText(dateStr);
		holder.callTime.setText(timeStr);
		holder.talkTime.setText(hourStr + minuStr + secondStr);
		switch (item.getDirection()) {
			case 3:
				holder.callType.setBackgroundResource(R.drawable.call_log_miss_icon);
				break;
			case 1:
				holder.callType.setBackgroundResource(R.drawable.call_log_comming_icon);
				break;
			case 2:
				holder.callType.setBackgroundResource(R.drawable.call_log_outgoing_icon);
			default:
				break;
		}
		if(isFirstItem){
			holder.bottomTitle.setVisibility(View.VISIBLE);
			isFirstItem = false;
		}else{
			holder.bottomTitle.setVisibility(View.GONE);
		}
		// A new date string starts a new day group, so the header is shown with spacing for a
		// first or a later group.
		if (!preDateStr.equals(dateStr)) {
			holder.callDate.setVisibility(View.VISIBLE);
			holder.callDate.setText(dateStr);
			if (isFirstDate) {
				holder.callDate.layout(itemLeft, firstDateTop, itemRight, firstDateBottom);
				isFirstDate = false;
			} else {
				holder.callDate.layout(itemLeft, dateTop, itemRight, dateTopOffset);
			}
			holder.itemLayout.layout(itemLeft, itemTop, itemRight, itemBottom);
		} else {
			holder.callDate.setVisibility(View.GONE);
			// Rows inside an existing day group hide the header and use the itemBottom value for
			// both their top and bottom.
			holder.itemLayout.layout(itemLeft, itemBottom, itemRight, itemBottom);
		}
		return convertView;
	}

	private class DetailViewHolder {
		TextView callDate;
		TextView callType;
		TextView callTime;
		TextView talkTime;
		TextView bottomTitle;
		RelativeLayout itemLayout;
	}
}
