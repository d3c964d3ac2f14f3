/*
 * Lists the groups the user belongs to and shows the user's own group (group id equal to the
 * master id) in a separate header instead of in the list. With roomId above 0, taken from
 * "extra_room_id", tapping a group sends an invite-self message to that room and closes the
 * screen; otherwise it opens the group chat. onInitData requests the list, and handleMessage
 * reacts to the registered messages: it re-requests the list when connected, refreshes the header,
 * and renders list replies through showGroups. A long press offers leaving a group after
 * confirmation. The header right button opens search or a create/find menu.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import app.request.GroupRequests;

import common.log.LogUtil;
import common.audio.session.ChatRoomSendPermission;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.PopUpMenuDialog;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;

import group.chatmessage.GroupListAdapter;
import group.manager.GroupChatManager;
import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.model.GroupInfo;

import search.SearchUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表页面
 */
public class GroupListUI extends BaseActivity2 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	// 大于0时，选择群聊后向该房间发送群邀请并关闭页面
	private int roomId = 0;
	private GroupListAdapter memberAdapter;
	private ListView memberList;
	private View myGroupHeaderView;
	private TextView groupHeaderChatButton;
	private View emptyView;

	/**
	 * Registered in onCreate; each id is handled in handleMessage, and every case returns false.
	 */
	private int[] messageIds = {
			40130023,
			40130024,
			40130008,
			40130001,
			40130048,
			40130018,};

	/**
	 * Creates a fresh adapter on each call and rebinds item and long-click handling to this
	 * activity.
	 */
	private void setupAdapter() {
		memberAdapter = new GroupListAdapter(this, getHandler(), true , true);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(this);
		memberList.setOnItemLongClickListener(this);
	}

	/**
	 * Has three outcomes. If the cached info is dirty, it requests the group info and leaves the
	 * header as it is; message 40130018 with arg1 0 calls this method again later. If no group was
	 * created, it hides the header. Otherwise it binds the header and its click.
	 */
	private void refreshMyGroupHeader() {
		final GroupInfo myGroupInfo = GroupInfoManager.getMasterGroupInfo();
		if (myGroupInfo.isDirty()) {
			GroupRequests.getGroupInfo(myGroupInfo.getGroupId());
		} else if (!myGroupInfo.isCreate()) {
			myGroupHeaderView.setVisibility(View.GONE);
		} else {
			myGroupHeaderView.setVisibility(View.VISIBLE);
			// Reuses the adapter's row binding to fill the header view with the same layout as a
			// list row.
			memberAdapter.getView(myGroupInfo, 0, myGroupHeaderView.findViewById(R.id.header_my_qun_info), null);
			myGroupHeaderView.findViewById(R.id.header_my_qun_info).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (roomId > 0) {
						GroupChatManager.sendInviteSelfMessage(myGroupInfo, roomId);
						finish();
					} else {
						GroupChatUI.startActivity(getContext(), myGroupInfo.getGroupId());
					}
				}
			});
		}
	}

	private void loadGroups() {
		emptyView.setVisibility(View.GONE);
		setupAdapter();
		// A copy of the manager's list, so the removal in showGroups leaves the manager's list
		// unchanged. If the copy is empty, nothing is drawn until the list message arrives, and
		// the empty view stays hidden.
		List<GroupInfo> groupList = new ArrayList<>(GroupManager.getGroupInfoList());

		if (groupList.size() > 0) {
			showGroups(groupList);
		}
	}

	private void showGroups(List<GroupInfo> groupList) {
		// Visibility is decided on the incoming size before the own group is removed. A list
		// holding only the own group shows the list view with no rows and hides the chat button.
		if(groupList.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			memberList.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			memberList.setVisibility(View.VISIBLE);
		}
		List<GroupInfo> lstTemp = new ArrayList<>();
		for (GroupInfo groupInfo : groupList) {
			if (groupInfo.getGroupId() == MasterManager.getMasterId()) {
				lstTemp.add(groupInfo);
			}
		}
		// Relies on GroupInfo equality to drop the collected entries.
		groupList.removeAll(lstTemp);
		refreshMyGroupHeader();

		memberAdapter.setItems(groupList);
		memberAdapter.notifyDataSetChanged();
		if (groupList.size() == 0) {
			groupHeaderChatButton.setVisibility(View.GONE);
		} else {
			groupHeaderChatButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Works in two steps, a menu item and then a confirmation dialog. Only the positive button
	 * calls exitGroup; cancel only closes the dialog.
	 */
	private void showQuitDialog(final GroupInfo groupInfo) {
		if (groupInfo == null) {
			return;
		}
		final int groupId = groupInfo.getGroupId();
		MenuDialog.Builder dialogBuilder = new MenuDialog.Builder();
		dialogBuilder.addItem(new MenuItem(getString(R.string.group_quit_group), new MenuItemClickListener() {
			@Override
			public void onMenuItemClick(MenuItem menuItem) {
				AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
				builder.setTitleRes(R.string.chat_room_quit_group_tip);
				builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
					@Override
					public void onClick(View v, boolean optionChecked) {
						GroupManager.exitGroup(groupId);
					}
				});
				builder.setNegativeButtonRes(R.string.common_cancel, null);
				AlertDialog2 dialog = builder.build(false);
				dialog.show(getSupportFragmentManager(), "alert_group_list_exit_group");
			}
		}));
		dialogBuilder.setTitle(getString(R.string.common_please_select));
		dialogBuilder.show(this);
	}

	public static void startActivity(Context context, int roomId) {
		// A null context is ignored and nothing starts.
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, GroupListUI.class);
		intent.putExtra("extra_room_id", roomId);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		LogUtil.d4("test_group_list handleMessage msg.toString=" + msg.toString());
		switch (msg.what) {
			case 40130001:
			case 40130008:
			case 40130024:
				// The list is re-requested only while the network is connected; otherwise the
				// message is dropped.
				if (NetworkHelper.isConnected(getContext())) {
					GroupRequests.getGroupList(MasterManager.getMasterId());
				}
				break;
			case 40130018:{
				// Reacts only to info about the user's own group. A non-zero arg1 hides the
				// header.
				if (msg.arg2 == MasterManager.getMasterId()) {
					if (msg.arg1 == 0) {
						refreshMyGroupHeader();
					} else {
						myGroupHeaderView.setVisibility(View.GONE);
					}
				}
			}
			break;
			case 40130023:{
				// 包含敏感词
				if (msg.arg1 == 1020047) {
					ToastUtil.showShort(R.string.common_contain_sensitive_word);
				} else if (NetworkHelper.isConnected(getContext())) {
					GroupRequests.getGroupList(MasterManager.getMasterId());
				}
			}
			break;
			case 40130048:
				// The waiting dialog from onInitData is dismissed for any list reply, but only the
				// master's reply is rendered.
				dismissWaitingDialog();
				if (msg.arg2 == MasterManager.getMasterId()) {
					if (msg.arg1 == 0) {
						// msg.obj is cast to a list and copied, so showGroups can remove entries
						// without changing the sender's list.
						List<GroupInfo> groupList = new ArrayList<>((List<GroupInfo>) msg.obj);
						showGroups(groupList);
					} else {
						showToast(R.string.common_toast_dowload_failed);
						// On failure an empty list is rendered, which shows the empty view.
						showGroups(new ArrayList<GroupInfo>());
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessages(messageIds);
		setContentView(R.layout.ui_chat_room_group_list);
	}

	@Override
	public void onHeaderRightButtonClick(View v) {
		super.onHeaderRightButtonClick(v);
		GroupInfo myGroup = GroupInfoManager.getMasterGroupInfo();
		// A dirty or created own group goes straight to search; only a user without a group gets
		// the create/find menu.
		if (myGroup.isDirty() || myGroup.isCreate()) {
			SearchUI.startActivity(this, 4);
		} else {
			PopUpMenuDialog popUpMenuDialog = new PopUpMenuDialog(this);
			popUpMenuDialog.setItems(new String[] { getString(R.string.group_create_group),
					getString(R.string.group_find_group) });
			popUpMenuDialog.setListener(new PopUpMenuDialog.OnItemClickListener() {
				@Override
				public void onItemClick(String text) {
					// The menu reports the chosen label, so the choice is identified by comparing
					// it with the same string resources.
					if (text.equals(getString(R.string.group_create_group))) {
						if (ChatRoomSendPermission.getInstance().canAccessRookieRoom()) {
							GroupCreateUI.startActivity(getContext());
						} else {
							// The remaining-days count is formatted into the message as text.
							DialogUtil.showPromptDialog(getContext(), getString(cn.velmeria.lmkit.R.string.common_prompt),
									String.format(getString(R.string.group_rookie_cannot_create),
											"" + UserCardManager.getRemainingDays(MasterManager.getMasterId())),
									getString(R.string.common_got_it));
						}
					} else if (text.equals(getString(R.string.group_find_group))) {
						SearchUI.startActivity(GroupListUI.this, 4);
					}
				}
			});
			popUpMenuDialog.show();
		}
	}

	@Override
	protected void onInitData() {
		// The waiting dialog appears only when no groups are cached; the request is always sent.
		if (GroupManager.getGroupInfoList().isEmpty()) {
			showWaitingDialog(R.string.common_loading_data);
		}
		GroupRequests.getGroupList(MasterManager.getMasterId());
	}

	@Override
	protected void onInitView() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves roomId at 0, which is normal browsing mode.
			roomId = intent.getIntExtra("extra_room_id", 0);
		}
		HeaderMode headerMode = HeaderMode.ICON;
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, headerMode);
		getHeader().getTitleText().setText(R.string.group_member_title);

		// The add icon is shown only in browsing mode.
		if (roomId == 0) {
			getHeader().getRightIcon().setImageResource(R.drawable.icon_group_add_bg);
		}

		memberList = findViewById(R.id.room_member_list);

		// The list header is added before loadGroups sets the adapter; on older Android versions
		// ListView rejects addHeaderView after setAdapter.
		View headerView = getLayoutInflater().inflate(R.layout.header_group_list, null);
		memberList.addHeaderView(headerView);
		headerView.findViewById(R.id.divideLine).setVisibility(View.GONE);
		myGroupHeaderView = findViewById(R.id.header_my_qun_layout);
		groupHeaderChatButton = findViewById(R.id.group_header_member_chat);
		emptyView = $(R.id.group_list_empty_view);
		loadGroups();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's adapter wraps the list header, so positions count the header. A tap on it
		// yields a null item and returns early.
		GroupInfo groupInfo = (GroupInfo) parent.getAdapter().getItem(position);
		if (groupInfo == null) {
			return;
		}
		if (roomId > 0) {
			GroupChatManager.sendInviteSelfMessage(groupInfo, roomId);
			finish();
		} else {
			GroupChatUI.startActivity(getContext(), groupInfo.getGroupId());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkHelper.isConnected(this)) {
			showQuitDialog((GroupInfo) parent.getAdapter().getItem(position));
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshMyGroupHeader();
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();
		}
	}
}
