/*
 * Binds call log entries to list rows and also serves as the list's tap and long-press listener.
 * Each row shows the peer's avatar, a display name, a direction icon, a formatted time and an
 * unread marker. A tap opens the detail screen for the row's peer. A long press offers a menu that
 * deletes that peer's log through CallLogHelper.
 */
package call.calllog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import call.CallLogDetailUI;
import call.control.CallLogHelper;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.time.TimeFormatter;
import common.ui.BaseListAdapter;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

import call.log.CallLog;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

public class CallLogAdapter extends BaseListAdapter<CallLog> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Caches the row's child views in the view tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		WebImageProxyView avatar;
		TextView nickname;
		TextView callType;
		TextView callTime;
		ImageView unreadTip;
	}
	public CallLogAdapter(Context context, List<CallLog> datas) {
		super(context, datas);
	}
	@Override
	public View getView(CallLog item, int position, View convertView,ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView= getLayoutInflater().inflate(R.layout.item_calllog, null);
			viewHolder.avatar=convertView.findViewById(R.id.icon_avatar);
			viewHolder.nickname=convertView.findViewById(R.id.text_nickname);
			viewHolder.callType=convertView.findViewById(R.id.text_call_type);
			viewHolder.callTime = convertView.findViewById(R.id.tv_call_time);
			viewHolder.unreadTip=convertView.findViewById(R.id.unread_call_tip);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getPeerId(), viewHolder.avatar);
		// The stored value is in seconds, so it is multiplied by 1000 to get milliseconds for the
		// formatter; the long literal keeps a large value from overflowing int.
		viewHolder.callTime.setText(TimeFormatter.getFullFormatter().format(item.getDuration() * 1000L));
		// The friend-list display name takes priority; when it is null or empty the name stored in
		// the log entry is shown instead.
		String nickname = FriendManager.getDisplayName(item.getPeerId());
		if(TextUtils.isEmpty(nickname)){
			nickname=item.getPeerName();
		}

		// Emoji sequences in the name become small inline images before the text is ellipsized at
		// a 200 limit.
		ViewHelper.setEllipsize(viewHolder.nickname,
				ParseIOSEmoji.getContainFaceString(getContext(), nickname, ParseIOSEmoji.EmojiType.SMALL), 200);
		// The unread tip is reset on every bind so a recycled row never keeps it; only an unread
		// missed call makes it visible.
		viewHolder.unreadTip.setVisibility(View.INVISIBLE);
		switch (item.getDirection()) {
		case 3:
			// A missed call counts as unread only if it is newer than the read mark in
			// UserSettings; e.g. a read mark of 1000 and a timestamp of 1200 shows the tip, 900
			// does not.
			if(item.getTimestamp()>UserSettings.getCallLogReadDt()){
				viewHolder.unreadTip.setVisibility(View.VISIBLE);
			}
			viewHolder.callType.setBackgroundResource(R.drawable.call_log_miss_icon);
			break;
		case 1:
			viewHolder.callType.setBackgroundResource(R.drawable.call_log_comming_icon);
			break;
		case 2:
			viewHolder.callType.setBackgroundResource(R.drawable.call_log_outgoing_icon);
		default:
			break;
		}
		return convertView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail screen keyed by the peer id, not by the single entry, so it covers
		// every call with that peer.
		final CallLog _item = getItem(position);
		CallLogDetailUI.startActivity(getContext(), _item.getPeerId());

	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// gesture.
		final CallLog _item = getItem(position);
		MenuDialog.Builder builder = new MenuDialog.Builder();
		builder.setTitle(getString(R.string.common_please_select));
		builder.addItem(new MenuItem(getString(R.string.common_delete), dialog -> CallLogHelper.deleteCallLog(_item.getPeerId())));
		// Requires the adapter's context to be a FragmentActivity; any other context throws
		// ClassCastException here.
		builder.show((FragmentActivity) getContext());
		return true;
	}
}
