/*
 * Holds invitation state in static fields: contribution slot ids, a SlotManager of task slots,
 * recommended top masters and a lazily loaded reward config. ResponseHandler feeds server replies
 * in through setContributions, updateProgress, removeContribution and updateTask. Progress changes
 * settle slots, add score and then recompute the red-dot badge. Changes are announced through
 * MessageProxy codes 40400002, 40400003 and 40400009, and all of this state is shared
 * process-wide.
 */
package app.invitation;

import android.content.Context;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.ServerUrls;
import common.base.ConfigTableManager;
import common.config.RedDotSettings;
import common.config2.InviteRewardConfig;
import common.model2.InviteReward;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.RedDotManager;
import common.util.UserCardManager;
import common.util.VersionManager;

import app.request.InviteRequests;
import app.webapi.InvitationWebApi;
import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import app.accompany.AccompanySlot;
import app.accompany.SlotManager;
import app.accompany.model.SlotId;
import app.accompany.model.SlotState;
import app.accompany.model.SlotUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MasterDataManager {
	
	private static List<SlotId> contributions = new ArrayList<>();
	
	private static SlotManager taskManager = new SlotManager();
	
	private static List<SlotUser> topMasters = new CopyOnWriteArrayList<>();
	
	private static InviteRewardConfig inviteRewardConfig;

	static {
		new ArrayList<>();
	}

	public static void removeContribution(int contribution) {
		// Removes list entries whose slot id matches, then drops the slot from the task manager
		// and broadcasts 40400002.
		for (int i = 0; i < contributions.size(); i++) {
			if (contributions.get(i).getSlotId() == contribution) {
				contributions.remove(i);
			}
		}
		taskManager.removeSlot(contribution);
		MessageProxy.sendEmptyMessage(40400002);
	}
	
	public static List<SlotId> getContributions() {
		return contributions;
	}
	
	public static List<SlotUser> getTopMasters() {
		// Callers get a fresh list copied from topMasters rather than the shared list.
		List<SlotUser> masters = new ArrayList<>();
		if (contributions != null) {
			masters.addAll(topMasters);
		}
		return masters;
	}
	
	public static AccompanySlot getTask(int fileId) {
		if (taskManager != null) {
			return taskManager.getSlot(fileId);
		}
		return null;
	}
	
	public static SlotManager getTaskManager() {
		return taskManager;
	}
	
	public static InviteReward getMasterInfo(int masterId) {
		// The config table is fetched on first use and cached. If the lookup yields null, it is
		// retried on the next call and this call returns null.
		if (inviteRewardConfig == null) {
			inviteRewardConfig = ConfigTableManager.INSTANCE.getTable(InviteRewardConfig.class);
		}
		if (inviteRewardConfig != null) {
			return inviteRewardConfig.getReward(masterId);
		}
		return null;
	}
	
	public static void clearProtocolCache() {
		// Only sends the invite-list request; nothing is cleared here.
		InviteRequests.getInviteList();
	}
	
	public static void refreshTasks() {
		taskManager.refresh();
		taskManager.startAll();
	}
	
	public static void updateProgress(int slotId, int newScore) {
		// A score of 0 does nothing at all, not even a badge update.
		if (newScore == 0) {
			return;
		}
		// Slot id 0 settles every slot and broadcasts 40400003 with 0. Any other id settles only
		// that slot, and a slot that is missing or has no info adds no score, although the badge
		// is still recomputed.
		if (slotId == 0) {
			taskManager.settleAll();
			MessageProxy.sendMessage(40400002);
			MessageProxy.sendMessage(40400003, 0);
			taskManager.addScore(newScore);
		} else {
			AccompanySlot slot = getTask(slotId);
			if (slot != null && slot.getInfo() != null) {
				slot.settle(newScore);
				MessageProxy.sendMessage(40400003, slotId);
				taskManager.addScore(newScore);
			}
		}
		updateBadge();
	}
	
	public static void updateTask(int slotId, SlotState state) {
		if (taskManager != null) {
			// The slot is picked from the state itself; slotId is not consulted.
			taskManager.bindSlot(state);
		}
	}
	
	public static void loadTopMasters() {
		InvitationWebApi.getRecommendedUsers(new ResultCallback<List<SlotUser>>() {
			@Override
			public void onResult(ApiResult<List<SlotUser>> result) {
				if (result.isSuccess()) {
					List<SlotUser> users = result.getResult();
					if (users != null) {
						// The list is cleared right away but refilled asynchronously, so 40400009
						// is sent again after each user is added. Users whose card is null are left
						// out.
						topMasters.clear();
						for (SlotUser user : users) {
							FriendUiHelper.queryUserInfoCached(user.getUserId(), new UserInfoCallback() {
								@Override
								public void onQueryUserInfo(UserCard card, UserHonor honor) {
									if (card != null) {
										user.setNickname(card.getUserName());
										topMasters.add(user);
										MessageProxy.sendMessage(40400009);
									}
								}
							}, false);
						}
					}
					// This is sent once per successful reply, even when users is null, in addition
					// to the per-user messages sent as cards arrive.
					MessageProxy.sendMessage(40400009);
				}
			}
		});
	}
	
	public static void updateBadge() {
		// The badge is on when any slot's info count is above 0; for example, counts of 0, 2 and 0
		// turn it on.
		boolean have = false;
		List<AccompanySlot> allTask = getTaskManager().getAllSlots();
		for (AccompanySlot task : allTask) {
			if (task.getInfo().getCount() > 0) {
				have = true;
				break;
			}
		}
		RedDotSettings.setInvite(have);
		RedDotManager.refreshSettingDots();
	}
	
	public static void clearTasks() {
		if (taskManager != null) {
			// Only requests the frequency from the task manager.
			taskManager.requestFrequency();
		}
	}
	
	public static void setContributions(List<SlotId> contributionList) {
		// A null list is ignored, so the previous contributions and tasks are kept.
		if (contributionList != null) {
			contributions.clear();
			contributions.addAll(contributionList);
			refreshTasks();
		}
	}
	
	public static void openMasterStrategy(Context context) {
		// Opens the client base URL plus "/help/MasterStrategy", passing the app version, master
		// id and whether that id is special.
		BrowserUI.openUrlLegacy(context, ServerUrls.getClientUrl() + "/help/MasterStrategy", false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
	}
}
