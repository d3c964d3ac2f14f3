/*
 * Lets the user pick members of their own group, under the master id, and returns the picked
 * getType() values as the activity result. SelectorParams comes from "key_data" in onPreInitView
 * and supplies the title, button text, cap and whether invite markers show; extraData is returned
 * as the payload. onInitData calls fetchMembers, the manager replies with messages, and
 * handleMessage routes them to onMembersLoaded or showMembers. Those methods rebuild the adapter
 * list without the user's own entry and pin members who are online. The adapter reports picks
 * through onMembersChanged, which mirrors them into selectedMembers and updates the button
 * counter.
 */
package group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.AppContextHolder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import chatroom.invite.tracker.InviteTracker;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;

import group.chatmessage.GroupMemberSelectorAdapter;
import group.manager.GroupMemberManager;
import group.model.GroupMemberPage;
import group.model.GroupSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupMemberSelectorUI extends BaseActivity2 implements View.OnClickListener,
		MemberListListener, OnRefreshListener {
	private PtrWithListView memberListView;
	private ViewGroup bottomLayout;
	private Button applyButton;
	/**
	 * Mirrors the adapter's selection in pick order. It is created in onCreate, before any adapter
	 * callback can reach onMembersChanged.
	 */
	private List<GroupSummary> selectedMembers;
	private GroupMemberSelectorAdapter memberAdapter;
	private SelectorParams selectorParams;
	/**
	 * Copied from selectorParams.maxCount in onPreInitView.
	 */
	private int maxCount;

	private int[] messageIds = {
			40130005,
			40130007 };


	/**
	 * Serializable so it can travel as an intent extra. extraData is handed back unchanged under
	 * "friend_selector_payload".
	 */
	public static class SelectorParams implements Serializable {
		public String headerTitle;
		public String buttonText;
		public int maxCount;
		public boolean multiChoice;
		public Serializable extraData;	// 传递额外数据 
	}	

	private void fetchMembers() {
		// Requests page 1 with the flag true; refreshMembers asks for the same page with false.
		GroupMemberManager.loadMembers(MasterManager.getMasterId(), 1, true);
	}

	private void refreshMembers() {
		// Reloads only when the network helper showed no dialog, members are already cached and
		// the device is connected.
		boolean showDialog = showNetworkUnavailableIfNeed();
		if (!showDialog) {
			if (GroupMemberManager.getMemberList(MasterManager.getMasterId()) != null
					&& GroupMemberManager.getMemberList(MasterManager.getMasterId()).size() > 0) {
				if (NetworkHelper.isConnected(AppContextHolder.getApplication())) {
					GroupMemberManager.loadMembers(MasterManager.getMasterId(), 1, false);
				}

			}
		}
	}

	private void onMembersLoaded(GroupMemberPage page) {
		// A total of 0 leads to rendering. Any other value shows the failure toast with it
		// appended, so 3 gives "...(3)".
		if (page.total == 0) {
			showMembers();
		} else {
			showToast(getString(R.string.common_toast_dowload_failed) + "(" + page.total + ")");
		}
		// Tells the list whether the cached list is empty and whether more pages exist, which
		// governs further load-more calls.
		memberListView.onRefreshComplete(GroupMemberManager.getMemberList(MasterManager.getMasterId()).isEmpty(), page.hasMore);
	}

	public static void startForResult(Activity activity, SelectorParams params, int requestCode) {
		Intent intent = new Intent(activity, GroupMemberSelectorUI.class);
		intent.putExtra("key_data", params);
		activity.startActivityForResult(intent, requestCode);
	}

	private void showMembers() {
		List<GroupSummary> temp = GroupMemberManager.getMemberList(MasterManager.getMasterId());
		if (temp == null) {
			return;
		}

		// The "no member" hint shows only when the cached list is exactly the user's own entry.
		// INVISIBLE keeps the layout space.
		if (temp.size() == 1 && temp.get(0).getType() == MasterManager.getMasterId()) {
			findViewById(R.id.no_group_member).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.no_group_member).setVisibility(View.INVISIBLE);
		}

		List<GroupSummary> lstTemp = new ArrayList<>();
		// Works on a copy, so dropping the user's own entries leaves the manager's cached list
		// intact.
		lstTemp.addAll(temp);
		List<GroupSummary> myGroupSummary = null;
		for (GroupSummary groupSummary : lstTemp) {
			if (groupSummary.getType() == MasterManager.getMasterId()) {
				if (myGroupSummary == null) {
					myGroupSummary = new ArrayList<>();
				}
				myGroupSummary.add(groupSummary);
			}
		}

		if (myGroupSummary != null) {//移除自己
			lstTemp.removeAll(myGroupSummary);
		}

		if (!lstTemp.isEmpty()) {
			for (GroupSummary member : lstTemp) {
				// Pinning is recomputed from online status on every render.
				if (UserCardManager.getOrCreateCard(member.getType()).isOnline()) {
					member.setPinned(true);
				} else member.setPinned(false);
			}
		}

		if (lstTemp.isEmpty()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// The selection is reconciled against the new items before they replace the old ones.
		memberAdapter.updateSelection(lstTemp);
		memberAdapter.setItems(lstTemp);
		memberAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMembersChanged(List<GroupSummary> selectedMembers) {
		// The selection is copied, not aliased, and a null list clears it.
		this.selectedMembers.clear();
		if (selectedMembers != null) {
			for (GroupSummary groupSummary : selectedMembers) {
				this.selectedMembers.add(groupSummary);
			}
		}

		String buttonText = selectorParams.buttonText;
		// For example, button text "Invite" with 2 picked and a cap of 5 gives "Invite(2/5)". The
		// counter is added here even when onInitData left it off.
		buttonText += "(" + this.selectedMembers.size()+ "/" + maxCount + ")";
		applyButton.setText(buttonText);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40130005:
				dismissWaitingDialog();
				// The waiting dialog is dismissed for any reply, but the page is used only when
				// arg1 is 0 and arg2 is the master id.
				if (msg.arg1 != 0 || msg.arg2 != MasterManager.getMasterId()) {
					break;
				}
				onMembersLoaded((GroupMemberPage)msg.obj);
				break;
			case 40130007:
				// Here arg1 carries the group owner id; only changes to the master's group
				// re-render.
				if (msg.arg1 != MasterManager.getMasterId()) {
					break;
				}

				showMembers();
				break;
		}
		return false;
	}

	public int getMaxCount() {
		return maxCount;
	}

	@Override
	public void onClick(View v) {
		// Apply needs at least one pick. The ids keep the selection order, and extraData is
		// returned alongside them.
		switch (v.getId()) {
			case R.id.apply_member_button:
				if (selectedMembers.size() == 0) {
					showToast(R.string.chat_room_member_no_choice);
					return;
				}

				int[] groupIds = new int[selectedMembers.size()];
				for (int i = 0; i < selectedMembers.size(); i++)
				{
					groupIds[i] = selectedMembers.get(i).getType();
				}
				Intent intent = new Intent();
				intent.putExtra("group_selector_groupid_list", groupIds);
				intent.putExtra("friend_selector_payload", selectorParams.extraData);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_group_member_selector);
		
		selectedMembers = new ArrayList<>(0);
		GroupMemberManager.ensureMemberList(MasterManager.getMasterId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onInitData() {
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
		
		registerMessages(messageIds);
		getHeader().getTitleText().setText(selectorParams.headerTitle);
		// With a cap of 1 or less the button shows plain text; a cap of 3 shows "...(0/3)".
		applyButton.setText(selectorParams.buttonText + (maxCount <= 1 ? "" : "(0/" +maxCount+ ")"));

		fetchMembers();
	}
	
	@Override
	protected void onInitView() {	
		// Reads selectorParams, so onPreInitView must run first.
		memberListView = findViewById(R.id.list_group_member);
		memberListView.setOnRefreshListener(this);
		bottomLayout = findViewById(R.id.layout_bottom_button);
		applyButton = findViewById(R.id.apply_member_button);
		memberAdapter = new GroupMemberSelectorAdapter(this, new ArrayList<GroupSummary>(0));
		memberAdapter.setShowInvited(selectorParams.multiChoice);
		// Copies the tracker's ids into a set for the adapter's invited markers.
		memberAdapter.setInvitedIds(new HashSet<>(InviteTracker.getAllIds()));
		memberListView.getListView().setAdapter(memberAdapter);
		memberListView.getListView().setOnItemClickListener(memberAdapter);
		// Pull-to-refresh is off; only load-more, through onLoadMore, reaches refreshMembers.
		memberListView.setPullToRefreshEnabled(false);
		
		memberAdapter.setSelectionListener(this);
		applyButton.setOnClickListener(this);
	}

	@Override
	public void onPullToRefresh(PtrFrameLayout frame) {

	}

	@Override
	public void onLoadMore(LoadMoreDelegate loader) {
		refreshMembers();
	}


	@Override
	protected void onPreInitView() {
		registerMessages(messageIds);
		Intent intent = getIntent();
		// A missing "key_data" extra leaves selectorParams null, and the next line then fails.
		selectorParams = (SelectorParams) intent.getSerializableExtra("key_data");
		maxCount = selectorParams.maxCount;
	}
}
