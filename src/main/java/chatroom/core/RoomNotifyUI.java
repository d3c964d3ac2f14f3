/*
 * Pull-to-refresh list of messages for chat 10001, read from ChatListRegistry. onInitData
 * registers for updates, creates the chat and deletes its conversation. onDestroy records the read
 * time and removes the chat. Pulling down asks the registry for older messages. Messages 40070001
 * and 40070021 then rebuild the list and choose where it scrolls.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import chatroom.core.adapter.RoomNotifyAdapter;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FavoriteUI;

import message.manager.ChatListRegistry;
import message.manager.MessageManager;

public class RoomNotifyUI extends BaseActivity2 implements OnRefreshListener {
	private ListView listView;
	private PtrWithListView refreshView;
	private RoomNotifyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_room_notify_list);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stored in seconds: milliseconds divided by 1000.
		UserSettings.setMessageListReadDt(System.currentTimeMillis() / 1000);
		ChatListRegistry.removeChat(10001, true);
	}
	
	@Override
	protected void onPreInitView() {
		clearUnread(true);
	}
	
	@Override
	protected void onInitData() {
		registerMessages(40070001, 40070021);

		ChatListRegistry.createChat(10001);
		MessageManager.deleteConversation(10001);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40070001:
			if (msg.arg1 == 10001) {
				loadMessages(false);
			}
			break;
		
		case 40070021:
			// For 40070021, obj holds whether the update appended messages.
			boolean appended = (Boolean) msg.obj;
			if (msg.arg1 == 10001) {
				loadMessages(appended);
				
				if (!appended) {
					if (msg.arg2 > 0) {
						// For a non-appended load, keeps the list at item arg2-1, offset by any
						// header views. For example, arg2 3 with one header selects position 3.
						listView.setSelection(msg.arg2-1 + listView.getHeaderViewsCount());
					}
				}
				
				// Pull-to-refresh stays enabled only while the registry reports more messages for
				// this chat.
				refreshView.setPullToRefreshEnabled(ChatListRegistry.hasMore(10001));
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onInitView() {
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
		getHeader().getTitleView().setText(R.string.message_room_notify);
		getHeader().getRightImageView().setImageResource(R.drawable.icon_message_room_notify_remind);
		refreshView = findViewById(R.id.list_message);
		listView = refreshView.getListView();
		refreshView.setEmptyText(R.string.message_tip_list_no_data);
		refreshView.bindEmptyViewToList();
		// Bottom load-more is off, so older messages arrive only through pull-to-refresh.
		refreshView.setLoadMoreEnabled(false);
		refreshView.setOnRefreshListener(this);
		adapter = new RoomNotifyAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onHeaderRightButtonClick(View v) {
		FavoriteUI.startActivity(this, 0);
	}
	
	/**
	 * Scrolls to the end when messages were appended, or when the reader was already near the
	 * bottom. With 20 items, last visible 18 is not at most 17, so it scrolls; last visible 17
	 * stays where it is.
	 */
	private void loadMessages(boolean appendMessage) {
		// 追加消息或已接近底部时滚动到最后一条
		if (appendMessage) {
			
		} else if (listView.getLastVisiblePosition() <= adapter.getCount() - 3) {
			
		} else {
			appendMessage = true;
		}

		// Replaces the whole list with the registry's current messages instead of merging them in.
		adapter.getItems().clear();
		adapter.getItems().addAll(ChatListRegistry.getMessages(10001));
		adapter.notifyDataSetChanged();
		refreshView.onRefreshComplete(adapter.isEmpty());
		
		if (appendMessage) {
			// Applied after notifyDataSetChanged, so the count includes the new messages.
			listView.setSelection(adapter.getCount()-1);
		}
	}
	
	public static void openRoomNotify(Activity activity) {
		activity.startActivity(new Intent(activity, RoomNotifyUI.class));
	}
	
	public static void clearUnread(boolean clearList) {
	}
	
	@Override
	public void finish() {
		super.finish();
		clearUnread(false);
	}

	@Override
	public void onPullToRefresh(PtrFrameLayout refreshView) {
		ChatListRegistry.loadMore(10001);
	}

	@Override
	public void onLoadMore(LoadMoreDelegate loadMoreDelegator) {
		
	}
}
