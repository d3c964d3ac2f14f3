/*
 * Fragment that lists the members of the current chat room in a pull-to-refresh list and opens an
 * action menu for a tapped member. onCreate builds the backing list and adapter, and onCreateView
 * wires up the list and registers messageIds so that asynchronous results reach handleMessage2.
 * Pull-to-refresh, load-more and one handled message call ChatRoomRequest.getMemberList behind the
 * requesting flag, which only the list result message clears. A tap opens one of three menus,
 * chosen by whether the local user is room owner, room admin or neither, and kick and blacklist
 * results remove the member from the list.
 */
package chatroom.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import booter.App;

import app.request.ChatRoomRequest;

import chatroom.accompanyroom.widget.FingerMagicPanel;
import chatroom.core.adapter.AudienceAdapter;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.AudienceListResult;
import chatroom.core.model.Room;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.magic.MagicInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.ui.BaseFragment;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 观众列表fragment
 */
public class AudienceListUI extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener {
	/**
	 * Pull-to-refresh wrapper created in onCreateView; handleMessage2 and the list callbacks
	 * dereference it, so they depend on onCreateView having run.
	 */
	private PtrWithListView listView;

	private AudienceAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed in place (cleared, appended to, removed
	 * from) and each change is followed by notifyDataSetChanged.
	 */
	private List<MemberInfo> audiences;
	/**
	 * True while a member-list request is outstanding; both request methods do nothing while it is
	 * set, so a pull and a load-more can't overlap. Only the list result message clears it.
	 */
	private boolean requesting = false;
	/**
	 * Last menu dialog opened by any of the three menus, kept so a handled message can dismiss it.
	 */
	private AlertDialog menuDialog;
	/**
	 * Time in ms of the last refresh started by onVisible; because it starts at 0, the first
	 * visibility always refreshes.
	 */
	private long lastRefreshTime;

	/**
	 * Message ids registered in onCreateView; handleMessage2 switches on them.
	 */
	private int[] messageIds = new int[] {
			40120029,
			40120006,
			40120023,
			40120242,
			40120238,
			40120245,
			40120016,
			40120297,
			40120308,
	};

	@Override
	protected boolean handleMessage2(Message msg) {
		// Each case reads its payload from msg: the list result from obj, the kick result code
		// from arg1 with the member in obj, and the blacklist result code and user id from arg1
		// and arg2.
		switch (msg.what) {

			case 40120029:
				AudienceListResult result = (AudienceListResult) msg.obj;
				if (result.resultCode == 0) {
					onAudienceListLoaded(result);
				}
				// Cleared whatever the result code, so a failed load does not block later
				// requests; hasMore tells the list whether load-more stays active.
				requesting = false;
				listView.onRefreshComplete(adapter.isEmpty(), result.hasMore);
				break;

			case 40120006:
				onKickResult(msg.arg1, (MemberInfo) msg.obj);
				break;

			case 40120023:
				onBlacklistResult(msg.arg1, msg.arg2);
				break;

			case 40120016:
				// Dismisses the open menu, if there is one, and drops the reference so it is not
				// dismissed twice.
				if (menuDialog != null && menuDialog.isShowing()) {
					menuDialog.dismiss();
					menuDialog = null;
				}
				break;
			case 40120245:
				adapter.notifyDataSetChanged();
				break;

			case 40120242:
				requestAudienceList();
				break;
			case 40120238:
				// Only arg1 values 0, 1, 2 and 4 redraw the list; any other value is ignored.
				switch (msg.arg1) {
				case 0:
					adapter.notifyDataSetChanged();
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 2:
					adapter.notifyDataSetChanged();
					break;
				case 4:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Room that was current at onCreate; only the guest menu's gift item reads it, and the other
	 * menus fetch the room again.
	 */
	private Room roomInfo;
	/**
	 * Set from the room-owner check, in onCreate only when the room is active, and recomputed on
	 * every tap in onItemClick.
	 */
	private boolean isAdmin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomInfo = ChatRoomManager2.getCurrentRoom();
		if (roomInfo != null && roomInfo.isActive()) {
			isAdmin = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
		}

		audiences = new ArrayList<MemberInfo>();
		// The adapter holds this same list instance, so later in-place edits show once
		// notifyDataSetChanged is called.
		adapter = new AudienceAdapter(getActivity(), audiences,
				getHandler(), false);
		adapter.setShowDetail(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper,
				container, false);
		listView = (PtrWithListView) view.findViewById(R.id.ptr_listview);
		listView.setEmptyText(R.string.chat_room_audiences_empty);
		listView.getListView().setDivider(
				getResources().getDrawable(R.drawable.chat_room_user_list_divider));
		listView.getListView().setOnItemClickListener(this);
		listView.getListView().setOnItemLongClickListener(this);
		listView.setOnRefreshListener(this);
		listView.getListView().setAdapter(adapter);
		listView.bindEmptyViewToList();
		// Registering here rather than in onCreate means messages arrive only once listView
		// exists, which handleMessage2 dereferences.
		registerMessages(messageIds);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Re-read on each tap so that a change of owner since onCreate still picks the right menu:
		// the owner gets the full menu, an admin the reduced one, anyone else the guest menu.
		isAdmin = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
		if (isAdmin) {
			showItemMenu(position);
		} else if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId() )) {
			showAdminMenu(position);
		} else {
			final MemberInfo audience = (MemberInfo) listView.getListView()
					.getAdapter().getItem(position);
			if (audience == null) {
				return;
			}
			final int uid = audience.getUserId();
			// Guests get no menu for themselves or for official accounts; for an owner or admin
			// the self check happens inside their menu method instead.
			if(uid != MasterManager.getMasterId() && !UserCardManager.isOfficial(uid)){
				showGuestMenu(uid);
			}
		}
	}

	/**
	 * Menu for the room owner. Items are collected as label strings in display order, and the
	 * click handler finds the action by comparing the chosen label with each resource string, so
	 * adding an item needs both a label here and a matching branch below.
	 */
	private void showItemMenu(int position) {
		final MemberInfo audience = (MemberInfo) listView.getListView().getAdapter()
				.getItem(position);
		if (audience == null) {
			return;
		}
		final int uid = audience.getUserId();
		// No menu when the owner taps their own entry.
		if(uid == MasterManager.getMasterId()){
			return;
		}
		final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(
				getActivity());
		builder.setTitle(UserCardManager.getUserCard(uid, null).getUserName());
		
		List<String> temp = new ArrayList<String>();
		temp.add(getString(R.string.chat_room_view_info));
		// Each toggle shows the label for the opposite of the member's current state; the click
		// branch reads the state again, so both labels lead to one branch.
		if (DaoDaoConfig.isAttended(uid)) {
			temp.add(getString(R.string.chat_room_daodao_attention_cancel));
		} else {
			temp.add(getString(R.string.chat_room_daodao_attention_ta));
		}
		   //是否屏蔽该用户的报名·关注和聊天
		if (DaoDaoConfig.isMasked(uid)) {
			temp.add(getString(R.string.chat_room_mask_cancel));
		} else {
			temp.add(getString(R.string.chat_room_mask));
		}
		temp.add(getString(R.string.chat_room_give_flower));
		// Fetched again here, shadowing the roomInfo field, so the menu reflects the room at tap
		// time.
		Room roomInfo = ChatRoomManager2.getCurrentRoom();
		if(ServerConfig.isOpen(ServerConfig.MAGIC_OPEN, false)){
			temp.add(getString(R.string.chat_room_magic_send_button));
		}
		if(roomInfo != null){
			// Finger magic is offered only in room types 0 and 2.
			if( (roomInfo.getRoomType() == 0)
					|| (roomInfo.getRoomType() == 2)){
				temp.add(getString(R.string.chat_room_magic_finger_send_button));
			}
		}
		temp.add(getString(R.string.chat_room_daodao_alt_ta));
		// The admin toggle and owner switch are offered only in room type 0; the switch also needs
		// the member to hold a mic whose online status is 1.
		if (roomInfo != null && roomInfo.getRoomType() == 0) {
			if (ChatRoomManager2.isRoomAdmin(uid)) {
				temp.add(getString(R.string.chat_room_daodao_cancel_admin));
			} else {
				temp.add(getString(R.string.chat_room_daodao_set_admin));
			}
			MemberInfo seat = ChatRoomManager2.getMic(uid);
			if(seat != null && seat.getOnlineStatus() == 1){
				temp.add(getString(R.string.chat_room_owner_switch));
			}
		}
		temp.add(getString(R.string.chat_room_kick_out));
		temp.add(getString(R.string.chat_room_blacklist));
		final String[] items = temp.toArray(new String[temp.size()]);

		// which indexes items; if two resource strings had the same text, the first matching
		// branch would win.
		builder.setItems(items, (dialog, which) -> {
            if (items[which].equals(getString(R.string.chat_room_view_info))) {
                FriendHomeUI.start(getActivity(), uid, 0, 4);
            } else if (items[which].equals(getString(R.string.chat_room_daodao_attention_cancel))
                    || items[which].equals(getString(R.string.chat_room_daodao_attention_ta))) {
                if (DaoDaoConfig.isAttended(uid)) {
                    DaoDaoConfig.cancelAttend(uid);
                } else {
                    DaoDaoConfig.attend(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_mask_cancel))
                    || items[which].equals(getString(R.string.chat_room_mask))) {
                if (DaoDaoConfig.isMasked(uid)) {
                    DaoDaoConfig.unmask(uid);
                } else {
                    DaoDaoConfig.mask(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_give_flower))) {
                GiftSendDialog.showForUser(getActivity(), uid, GiftSource.FROM_ROOM_USER_LIST);
            }else if (items[which].equals(getString(R.string.chat_room_magic_send_button))){
                MagicInfoUI.startActivity(getActivity(), uid);
            } else if(items[which].equals(getString(R.string.chat_room_magic_finger_send_button))){
                FingerMagicPanel fingerMagicPanel = new FingerMagicPanel(getContext(), uid);
                fingerMagicPanel.show(getView().getRootView());
            } else if (items[which].equals(getString(R.string.chat_room_daodao_alt_ta))) {
                // Sends two messages: the user id with its display name, then a second message
                // carrying 0.
                MessageProxy.sendMessage(40120234, uid, FriendManager.getDisplayName(uid));
                MessageProxy.sendMessage(40120235, 0);
            } else if (items[which].equals(getString(R.string.chat_room_daodao_set_admin))
                    || items[which].equals(getString(R.string.chat_room_daodao_cancel_admin))) {
                // Both admin labels send the same message, carrying only the user id.
                MessageProxy.sendMessage(40120308, uid);
            } else if(items[which].equals(getString(R.string.chat_room_owner_switch))){
                ChatRoomManager.getRoomSwitchCallback().inviteToRoom(uid);
            } else if (items[which].equals(getString(R.string.chat_room_kick_out))) {
                ChatRoomHelper.kickOut(getBaseActivity(), uid);
            } else if (items[which].equals(getString(R.string.chat_room_blacklist))) {
                ChatRoomHelper.addToBlacklist(getBaseActivity(), uid, 1);
            }
            // Every choice, including view info, ends with a redraw so that toggled states show in
            // the list.
            adapter.notifyDataSetChanged();
        });
		builder.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		// Stored so handleMessage2 can dismiss it later.
		menuDialog = builder.create();
		menuDialog.show();
	}

	/**
	 * Menu for a room admin: the same items and dispatch as the owner menu, without the admin
	 * toggle and owner switch.
	 */
	private void showAdminMenu(int position) {
		final MemberInfo audience = (MemberInfo) listView.getListView().getAdapter()
				.getItem(position);
		if (audience == null) {
			return;
		}
		final int uid = audience.getUserId();
		if(uid == MasterManager.getMasterId()){
			return;
		}
		final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(
				getActivity());
		builder.setTitle(UserCardManager.getUserCard(uid, null).getUserName());
		
		List<String> temp = new ArrayList<String>();
		temp.add(getString(R.string.chat_room_view_info));
		if (DaoDaoConfig.isAttended(uid)) {
			temp.add(getString(R.string.chat_room_daodao_attention_cancel));
		} else {
			temp.add(getString(R.string.chat_room_daodao_attention_ta));
		}
		   //是否屏蔽该用户的报名·关注和聊天
		if (DaoDaoConfig.isMasked(uid)) {
			temp.add(getString(R.string.chat_room_mask_cancel));
		} else {
			temp.add(getString(R.string.chat_room_mask));
		}
		temp.add(getString(R.string.chat_room_give_flower));
		Room roomInfo = ChatRoomManager2.getCurrentRoom();
		if(ServerConfig.isOpen(ServerConfig.MAGIC_OPEN, false)){
			temp.add(getString(R.string.chat_room_magic_send_button));
		}
		if(roomInfo != null){
			if(roomInfo.getRoomType() == 0 ||
					roomInfo.getRoomType() == 2){
				temp.add(getString(R.string.chat_room_magic_finger_send_button));
			}
		}
		temp.add(getString(R.string.chat_room_daodao_alt_ta));
		// Kick and blacklist are left out when the tapped member is the room owner.
		if(!ChatRoomManager2.isRoomOwner(uid)){
			temp.add(getString(R.string.chat_room_kick_out));
		}
		if(!ChatRoomManager2.isRoomOwner(uid)){
			temp.add(getString(R.string.chat_room_blacklist));
		}
		final String[] items = temp.toArray(new String[temp.size()]);

		builder.setItems(items, (dialog, which) -> {
            if (items[which].equals(getString(R.string.chat_room_view_info))) {
                FriendHomeUI.start(getActivity(), uid, 0, 4);
            } else if (items[which].equals(getString(R.string.chat_room_daodao_attention_cancel))
                    || items[which].equals(getString(R.string.chat_room_daodao_attention_ta))) {
                if (DaoDaoConfig.isAttended(uid)) {
                    DaoDaoConfig.cancelAttend(uid);
                } else {
                    DaoDaoConfig.attend(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_mask_cancel))
                    || items[which].equals(getString(R.string.chat_room_mask))) {
                if (DaoDaoConfig.isMasked(uid)) {
                    DaoDaoConfig.unmask(uid);
                } else {
                    DaoDaoConfig.mask(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_give_flower))) {
                GiftSendDialog.showForUser(getActivity(), uid, GiftSource.FROM_ROOM_USER_LIST);
            } else if(items[which].equals(getString(R.string.chat_room_magic_send_button))) {
				MagicInfoUI.startActivity(getActivity(), uid);
			} else if (items[which].equals(getString(R.string.chat_room_magic_finger_send_button))){
				FingerMagicPanel fingerMagicPanel = new FingerMagicPanel(getContext(), uid);
				fingerMagicPanel.show(getView().getRootView());
			}else if (items[which].equals(getString(R.string.chat_room_daodao_alt_ta))) {
                MessageProxy.sendMessage(40120234, uid, FriendManager.getDisplayName(uid));
                MessageProxy.sendMessage(40120235, 0);
            } else if (items[which].equals(getString(R.string.chat_room_kick_out))) {
                ChatRoomHelper.kickOut(getBaseActivity(), uid);
            } else if (items[which].equals(getString(R.string.chat_room_blacklist))) {
                ChatRoomHelper.addToBlacklist(getBaseActivity(), uid, 1);
            }
            adapter.notifyDataSetChanged();
        });
		builder.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		menuDialog = builder.create();
		menuDialog.show();
	}

	/**
	 * Menu for an ordinary member; onItemClick has already excluded self and official accounts, so
	 * there is no self check here. It has no kick, blacklist or admin items.
	 */
	private void showGuestMenu(int uid) {
		List<String> temp = new ArrayList<String>();
		temp.add(getString(R.string.chat_room_view_info));
		if (DaoDaoConfig.isAttended(uid)) {
			temp.add(getString(R.string.chat_room_daodao_attention_cancel));
		} else {
			temp.add(getString(R.string.chat_room_daodao_attention_ta));
		}
		   //是否屏蔽该用户的报名·关注和聊天
		if (DaoDaoConfig.isMasked(uid)) {
			temp.add(getString(R.string.chat_room_mask_cancel));
		} else {
			temp.add(getString(R.string.chat_room_mask));
		}
		temp.add(getString(R.string.chat_room_give_flower));
		if(ServerConfig.isOpen(ServerConfig.MAGIC_OPEN, false)){
			temp.add(getString(R.string.chat_room_magic_send_button));
		}
		// Same room-type rule as the other menus: finger magic only for types 0 and 2.
		if(ChatRoomManager2.getCurrentRoom() != null){
			if(ChatRoomManager2.getCurrentRoom().getRoomType() == 0
					|| ChatRoomManager2.getCurrentRoom().getRoomType() == 2){
				temp.add(getString(R.string.chat_room_magic_finger_send_button));
			}
		}

		temp.add(getString(R.string.chat_room_daodao_alt_ta));
		final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(
				getActivity());
		builder.setTitle(UserCardManager.getUserCard(uid, null).getUserName());

		final String[] items = temp.toArray(new String[temp.size()]);

		builder.setItems(items, (dialog, which) -> {
            if (items[which].equals(getString(R.string.chat_room_view_info))) {
                FriendHomeUI.start(getActivity(), uid, 0, 4);
            } else if (items[which].equals(getString(R.string.chat_room_daodao_attention_cancel))
                    || items[which].equals(getString(R.string.chat_room_daodao_attention_ta))) {
                if (DaoDaoConfig.isAttended(uid)) {
                    DaoDaoConfig.cancelAttend(uid);
                } else {
                    DaoDaoConfig.attend(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_mask_cancel))
                    || items[which].equals(getString(R.string.chat_room_mask))) {
                if (DaoDaoConfig.isMasked(uid)) {
                    DaoDaoConfig.unmask(uid);
                } else {
                    DaoDaoConfig.mask(uid);
                }
            } else if (items[which].equals(getString(R.string.chat_room_give_flower))) {
                // Unlike the other menus, the gift goes through the room id taken in onCreate;
                // when no room was current there, it goes to the user as the other menus do.
                if (roomInfo != null) {
                    GiftSendDialog.showForRoom(getActivity(),
                            uid,
                            roomInfo.getRoomId(),
                            GiftSource.FROM_ROOM_USER_LIST);
                } else {
                    GiftSendDialog.showForUser(getActivity(), uid, GiftSource.FROM_ROOM_USER_LIST);
                }
            } else if(items[which].equals(getString(R.string.chat_room_magic_send_button))) {
				MagicInfoUI.startActivity(getActivity(), uid);
			} else if (items[which].equals(getString(R.string.chat_room_magic_finger_send_button))){
				FingerMagicPanel fingerMagicPanel = new FingerMagicPanel(getContext(), uid);
				fingerMagicPanel.show(getView().getRootView());
			}else if (items[which].equals(getString(R.string.chat_room_daodao_alt_ta))) {
                MessageProxy.sendMessage(40120234, uid, FriendManager.getDisplayName(uid));
                MessageProxy.sendMessage(40120235, 0);
            }
            adapter.notifyDataSetChanged();
        });
		builder.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		menuDialog = builder.create();
		menuDialog.show();
	}

	@Override
	public void onVisible() {
		// Refreshes at most once per 2 * 60 * 1000 = 120000 ms; for example, becoming visible 90 s
		// after the last refresh does nothing, and 130 s after it refreshes.
		if (System.currentTimeMillis() - lastRefreshTime > 2 * 60 * 1000) {
			lastRefreshTime = System.currentTimeMillis();
			listView.autoRefresh();
		}
	}

	/**
	 * Starts a fresh load; the second argument is 0 here and 1 for the next page in
	 * requestMoreAudiences. The flag is set after the call and stays set until the list result
	 * message arrives.
	 */
	private void requestAudienceList() {
		if (!requesting) {
			ChatRoomRequest.getMemberList(1, 0);
			requesting = true;
		}
	}

	private void requestMoreAudiences() {
		if (!requesting) {
			ChatRoomRequest.getMemberList(1, 1);
			requesting = true;
		}
	}

	/**
	 * Either rebuilds the list from a fresh result or appends a next page, depending on
	 * startIndex.
	 */
	private void onAudienceListLoaded(AudienceListResult result) {
		ChatRoomManager2
				.log("onGetAudiences, result:" + result.resultCode + ", size:" + result.audiences.size());
		List<MemberInfo> added = new ArrayList<MemberInfo>();
		if (result.resultCode == 0) {
			// A start index of 0 means a fresh load: the old entries are dropped and replaced by
			// the room manager's members, sorted, before the result's own entries are appended.
			if (result.startIndex == 0) {
				audiences.clear();

				// This local shadows the field, hence this.audiences below. The sort works on the
				// returned list in place and finds the first entry by reference (==) to
				// getMasterMic, not by equals; the rest are ordered by rhs minus lhs, so weights 3
				// and 8 give 8 - 3 = 5 and the weight-8 member comes first.
				final List<MemberInfo> audiences = ChatRoomManager.getInstance().getMembers();
				// the room owner goes first, the rest by descending weight
				Collections.sort(audiences, (lhs, rhs) -> {
                    if (lhs == ChatRoomManager2.getMasterMic()) {
                        return -1;
                    }
                    if (rhs == ChatRoomManager2.getMasterMic()) {
                        return 1;
                    }
                    return rhs.getSortWeight() - lhs.getSortWeight();
                });
				this.audiences.addAll(audiences);
			}
			// Page entries are appended without checking for ids already present, so a member
			// found in both lists appears twice.
			this.audiences.addAll(result.audiences);
			// The whole list, not just the new page, is handed to DaoDaoConfig.
			DaoDaoConfig.updateAudiences(this.audiences);
			adapter.notifyDataSetChanged();
			added.clear();
		} else {
			showToast(getString(R.string.common_toast_dowload_failed)
					+ "(" + result.resultCode + ")");
		}
	}

	/**
	 * Codes 0 and 16 both remove the member, with different toasts; any other code keeps the entry
	 * and shows the code in the failure toast. Toasts appear only while the fragment is visible,
	 * but the waiting dialog is always dismissed.
	 */
	private void onKickResult(int ret, MemberInfo audience) {
		dismissWaitingDialog();
		if (ret == 0) {
			onAudienceRemoved(audience);
			if (isVisible()) {
				showToast(R.string.chat_room_kick_out_success);
			}
		} else if (ret == 16) {
			onAudienceRemoved(audience);
			if (isVisible()) {
				showToast(R.string.chat_room_kick_out_not_in_room);
			}
		}else {
			if (isVisible()) {
				showToast(getString(R.string.chat_room_kick_out_failed) + "(" + ret + ")");
			}
		}
	}

	/**
	 * Only code 0 removes the user; any other code is shown in the failure toast.
	 */
	private void onBlacklistResult(int ret, int uid) {
		dismissWaitingDialog();
		if (ret == 0) {
			removeAudience(uid);
			if (isVisible()) {
				showToast(R.string.chat_room_add_blacklist_success);
			}
		} else {
			if (isVisible()) {
				showToast(getString(R.string.chat_room_add_blacklist_failed) + "(" + ret + ")");
			}
		}
	}

	private void onAudienceRemoved(MemberInfo audience) {
		// A null member skips removal but still redraws.
		if(audience != null) {
			removeAudience(audience.getUserId());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes only the first entry with this id; the break is needed because removing from the
	 * list while a for-each loop continues would throw ConcurrentModificationException.
	 */
	private void removeAudience(int uid) {
		for (MemberInfo audience : audiences) {
			if (uid == audience.getUserId()) {
				audiences.remove(audience);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Long press opens ChatRoomHelper's member options whatever the local user's role; returning
	 * true consumes the press so no click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MemberInfo audience = (MemberInfo) listView.getListView().getAdapter().getItem(position);
		if (audience != null) {
			int uid = audience.getUserId();
			ChatRoomHelper.showMemberOptions(getBaseActivity(), uid);
		}
		return true;
	}

	@Override
	public void onPullToRefresh(PtrFrameLayout frame) {
		// With no network the request is skipped, and the refresh indicator is closed through the
		// handler so it completes after this callback returns.
		if (showNetworkUnavailableIfNeed()) {
			getHandler().post(() -> listView.onRefreshComplete(adapter.isEmpty()));
		} else {
			requestAudienceList();
		}
	}

	@Override
	public void onLoadMore(LoadMoreDelegate loader) {
		// Asks for the next page; this does nothing while another request is outstanding.
		requestMoreAudiences();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hands the destroyed fragment to the app's ref watcher, which checks that it is later
		// garbage collected.
		App.getRefWatcher(getContext()).watch(this);
	}

}
