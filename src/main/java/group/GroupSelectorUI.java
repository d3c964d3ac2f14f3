/*
 * Lets the user pick groups from a list and either returns the chosen ids to the caller or, in
 * share mode, passes the first one to a group chat share screen. The start method packs
 * SelectorParams into extras, and onPreInitView reads them back. onInitData switches to share mode
 * when share text or a share path is present. onInitView fills the adapter from GroupManager's
 * list, minus filterIds. The adapter reports selection changes through onManagersChanged, which
 * keeps the confirm button's counter up to date. Messages are registered in onInitData and
 * onResume and unregistered in onPause.
 */
package group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.widget.EmptyViewFactory;

import friend.focus.FriendManager;

import group.chatmessage.GroupSelectorAdapter;
import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.model.GroupInfo;

import app.request.GroupRequests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupSelectorUI extends BaseActivity2 implements View.OnClickListener, ManagerListListener,AdapterView.OnItemClickListener {
	private String topTitle;
	private String buttonTitle;
	private int maxCount;
	/**
	 * handleMessage reacts to both of these ids, and they are registered and unregistered
	 * together.
	 */
	private int[] messageIds = {40130018,40130048} ;
	private Serializable payload;
	private ArrayList<Integer> filterIds;

	private TextView myGroupTitleView, memberGroupTitleView;
	private ListView listView;
	private ViewGroup bottomLayout;
	private Button confirmButton;
	private View myGroupHeader;
	private GroupSelectorAdapter adapter;
	private GroupInfo currentGroup;
	/**
	 * This is set when the launching intent has a non-empty share text or share path. It forces a
	 * single selection, and the confirm press then opens the share screen instead of returning a
	 * result.
	 */
	private boolean shareMode =false;//分享模式
	private String sharePath;
	private String shareText;
	/**
	 * These extra keys must match the ones read in onPreInitView. The caller gets the chosen ids
	 * back in onActivityResult under requestCode.
	 */
	public static void start(Activity activity, SelectorParams params, int requestCode) {
		Intent intent = new Intent(activity, GroupSelectorUI.class);
		intent.putExtra("friend_selector_top_title", params.topTitle);
		intent.putExtra("friend_selector_button_title", params.buttonTitle);
		intent.putExtra("friend_selector_count", params.count);
		intent.putExtra("friend_selector_payload", params.payload);
		intent.putExtra("friend_selector_filterids", params.filterIds);
		activity.startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onPreInitView() {
		topTitle = getIntent().getStringExtra("friend_selector_top_title");
		buttonTitle = getIntent().getStringExtra("friend_selector_button_title");
		// If the extra is missing, maxCount falls back to 1, and at 1 the confirm button shows no
		// counter.
		maxCount = getIntent().getIntExtra("friend_selector_count", 1);
		payload = getIntent().getSerializableExtra("friend_selector_payload");
		filterIds = getIntent().getIntegerArrayListExtra("friend_selector_filterids");
		// A missing list is replaced with an empty one so that removeFiltered can call contains
		// without a null check.
		if (filterIds == null) {
			filterIds = new ArrayList<>();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_group_selector);
	}


	@Override
	protected void onInitData() {
		registerMessages(messageIds);
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
		shareMode =(!TextUtils.isEmpty(getIntent().getStringExtra("extra_share_text")) || !TextUtils.isEmpty(getIntent().getStringExtra("extra_share_path")));
		if (shareMode) {
			topTitle = getString(R.string.group_share);
			buttonTitle = getString(R.string.common_ok);
			maxCount = 1;
			shareText = getIntent().getStringExtra("extra_share_text");
			sharePath = getIntent().getStringExtra("extra_share_path");
		}
		getHeader().getTitleView().setText(topTitle);
		// This relies on confirmButton having been set in onInitView. For example, buttonTitle
		// "Send" with maxCount 3 gives "Send(0/3)", while with maxCount 1 the label is just
		// "Send".
		confirmButton.setText(buttonTitle + (maxCount > 1 ? "(0/" + maxCount +")" : ""));
	}

	@Override
	protected void onInitView() {
		listView = findViewById(R.id.room_selector_list);
		bottomLayout = findViewById(R.id.layout_bottom_but);
		confirmButton = findViewById(R.id.group_button);
		adapter = new GroupSelectorAdapter(this, getHandler());
		// The list is copied so that removing filtered entries leaves GroupManager's own list
		// unchanged.
		List<GroupInfo> items = new ArrayList<>(GroupManager.getGroupInfoList());
		removeFiltered(items);
		adapter.setItems(items);
		adapter.setMaxSelection(maxCount);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.setListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_button:
			List<Integer> ids = adapter.getSelectedIds();
			// With nothing selected, the toast is shown and the screen stays open.
			if(ids.size() ==0){
				showToast(R.string.group_share_no_choice);
				break;
			}
			if (shareMode) {
				// Only the first id is used, since share mode limits the selection to one.
				final int groupId = ids.get(0);
		// The relation of the chosen id is queried first. A special user type gets a toast and no
		// share. Otherwise share text takes priority over the path, and the boolean tells the
		// share screen which kind it received.
		FriendManager.queryUserRelation(ids.get(0), new Callback<Friend>() {

						@Override
						public void onCallback(int id, int errCode, Friend result) {
							if (FriendManager.isSpecialUserType(result)){
								ToastUtil.show(R.string.group_join_black_tips);
							}else {
								if(!TextUtils.isEmpty(shareText)) {
									GroupChatUI.startShareActivity(GroupSelectorUI.this, groupId, shareText,true);
								}else {
									GroupChatUI.startShareActivity(GroupSelectorUI.this, groupId, sharePath,false);
								}
							}
						}

						@Override
						public void onTimeout(int id) {
							ToastUtil.show(R.string.common_network_poor);
						}
				});
				// The screen closes as soon as the query is sent, and the share screen, if any, is
				// started later from the callback.
				finish();
			} else {
				// The boxed ids are copied into an int array for the result extra, and the payload
				// is passed back unchanged.
				int[] intArray = new int[ids.size()];
				for (int i = 0; i < ids.size(); i++) {
					intArray[i] = ids.get(i);
				}

				Intent intent = new Intent();
				intent.putExtra("friend_selector_userid_list", intArray);
				intent.putExtra("friend_selector_payload", payload);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onManagersChanged(List<Integer> ids) {
		// This uses the same label format as in onInitData, with null ids counted as 0. For
		// example, 2 selected of 5 gives "(2/5)".
		confirmButton.setText(buttonTitle + (maxCount > 1 ? "(" + (ids != null ? ids.size() : 0) + "/" + maxCount + ")" : ""));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40130048:
			if (msg.arg1 == 0) {
				// When arg1 is 0, obj holds the group list. It is copied because showGroups
				// removes entries from the list it receives.
				List<GroupInfo> data = new ArrayList<>((List<GroupInfo>) msg.obj);
				showGroups(data);
			} else {
				// 错误
				showGroups(new ArrayList<GroupInfo>());
			}
			break;
		case 40130018:
			// This only acts when arg2 equals the master id and arg1 is 0. It redraws from the
			// adapter's current items, so showGroups edits the adapter's own list in place.
			if (msg.arg2 == MasterManager.getMasterId()) {
				if (msg.arg1 == 0) {
					showGroups(adapter.getItems());
				}
			}
			break;
		}
		return false;
	}

	public void showGroups(List<GroupInfo> data) {
		// currentGroup is cleared here and set again only by refreshHeaders. It stays null when
		// the master group info is dirty.
		currentGroup = null;
		// The adapter is detached while headers are removed and re-added, then set again at the
		// end of this method.
		listView.setAdapter(null);
		// Only the first entry whose group id equals the master id is dropped. The break right
		// after remove also keeps the for-each from continuing over a modified list.
		for (GroupInfo info : data) {
			if (info.getGroupId() == MasterManager.getMasterId()) {
				data.remove(info);
				break;
			}
		}
		removeFiltered(data);
		refreshHeaders(data);
		// The bottom bar is hidden only when no list entries remain and there is no created master
		// group header.
		if (data.isEmpty() && (currentGroup == null || !currentGroup.isCreate())) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		adapter.setItems(data);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void removeFiltered(List<GroupInfo> data) {
		// The loop walks backwards so that removing by index never skips the element that moves
		// into the freed slot.
		for (int i = data.size() - 1; i >= 0; i--) {
			if (filterIds.contains(data.get(i).getGroupId())) {
				data.remove(i);
			}
		}
	}

	private void refreshHeaders(List<GroupInfo> data) {
		// Old headers are removed first so that repeated calls do not stack duplicates.
		listView.removeHeaderView(myGroupTitleView);
		listView.removeHeaderView(myGroupHeader);
		listView.removeHeaderView(memberGroupTitleView);
		GroupInfo info = GroupInfoManager.getMasterGroupInfo();
		// Dirty info triggers a fresh request, and the method returns with no headers and
		// currentGroup still null.
		if(info.isDirty()){
			GroupRequests.getGroupInfo(info.getGroupId());
			return;
		}
		currentGroup = info;
		if (info.isCreate()) {
			myGroupTitleView = createHeaderView();
			myGroupTitleView.setText(R.string.group_my_group);
			listView.addHeaderView(myGroupTitleView);

			// The header row is built by the adapter but is not one of its items, so it needs its
			// own click listener. That listener toggles currentGroup through the view's holder
			// tag.
			myGroupHeader = adapter.getView(info, 0, null, null);
			myGroupHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GroupSelectorAdapter.ViewHolder holder = (GroupSelectorAdapter.ViewHolder) v.getTag();
					if (holder != null) {
						adapter.toggleSelection(holder, currentGroup);
					}
				}
			});
			listView.addHeaderView(myGroupHeader);

			// The member section title is shown only when at least one list entry remains.
			if(data.size()>=1){
				memberGroupTitleView = createHeaderView();
				memberGroupTitleView.setText(R.string.group_member_group);
				listView.addHeaderView(memberGroupTitleView);
			}
		} else {
			if(data.size()>=1) {
			 memberGroupTitleView = createHeaderView();
			memberGroupTitleView.setText(R.string.group_member_group);
			listView.addHeaderView(memberGroupTitleView);
			}
		}
		// The empty view is set only when there are no entries and no created master group.
		if(data.size()==0  && !info.isCreate()){
			EmptyViewFactory.setListEmptyView(listView, EmptyViewFactory.createDefaultImageEmpty(this, R.string.groups_no_data_tip,
					UserSettings.isMasterGender()));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterMessages(messageIds);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerMessages(messageIds);
		// The group list is requested again every time the screen returns to the foreground.
		GroupRequests.queryUserGroupList(MasterManager.getMasterId());
	}


	private TextView createHeaderView() {
		TextView textView = new TextView(this);
		textView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
		int padding = ViewHelper.dp2px(this, 10.0F);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackgroundColor(0x88F9F9F9);
		return textView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupSelectorAdapter.ViewHolder holder = (GroupSelectorAdapter.ViewHolder) view.getTag();
		// The position counts header rows. Headers added without data give a null item, so clicks
		// on them do nothing here.
		GroupInfo info = (GroupInfo) parent.getAdapter().getItem(position);
		if(info!=null){
			adapter.toggleSelection(holder, info);
			if(currentGroup != null){
				// The master group header is redrawn by passing it back as the convert view, so
				// its look follows the new selection state.
				adapter.getView(currentGroup, 0, myGroupHeader, null);
			}
		}
	}

	/**
	 * count becomes the maximum selection, and filterIds are the group ids left out of the list.
	 */
	public static class SelectorParams {
		public String topTitle;
		public String buttonTitle;
		public int count;
		public Serializable payload;
		public ArrayList<Integer> filterIds;
	}
}
