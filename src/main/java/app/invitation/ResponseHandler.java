/*
 * Applies invitation server replies to MasterDataManager and related state, acting in each handler
 * only when the result code is 0. Contribution updates replace the list, set score, current slot
 * and frequency on the task manager, broadcast 40400004 with the score and set the invite red dot.
 * Mission-list replies end the "loadMissionList" transaction with a RankPage that MissionLoader
 * consumes.
 */
package app.invitation;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.RedDotSettings;
import common.util.RedDotManager;
import common.util.UserCardManager;

import app.accompany.model.RankPage;
import app.accompany.model.RankRecord;
import app.accompany.model.SlotId;
import app.accompany.model.SlotState;

import java.util.List;

public class ResponseHandler implements ResponseListener {
	
	@Override
	public void onProgressUpdate(int result, int masterId, int gainScore) {
		if (result == 0) {
			// A masterId of 0 makes updateProgress settle every slot.
			MasterDataManager.updateProgress(masterId, gainScore);
		}
	}
	
	@Override
	public void onContributionsUpdate(int result, int score, int request, int current,
	                                  int invitation, List<SlotId> contributions) {
		if (result == 0) {
			// The list is replaced and the tasks are refreshed before score, current slot and
			// frequency are applied.
			MasterDataManager.setContributions(contributions);
			MasterDataManager.getTaskManager().setScore(score);
			MasterDataManager.getTaskManager().setCurrentSlot(current);
			MasterDataManager.getTaskManager().setFrequency(request);
			MessageProxy.sendMessage(40400004, score);
			// The red dot is on for any invitation count above 0.
			RedDotSettings.setInvite(invitation > 0);
			RedDotManager.refreshSettingDots();
		}
	}
	
	@Override
	public void onContributionRemoved(int result, int masterId) {
		if (result == 0) {
			MasterDataManager.removeContribution(masterId);
		}
	}
	
	@Override
	public void onRefresh() {
		RedDotManager.markGiftDot();
	}
	
	@Override
	public void onTaskUpdate(int result, int fileId, SlotState states) {
		if (result == 0) {
			// The note is set to the user name looked up by the state's slot id before the state
			// is bound.
			states.setNote(UserCardManager.getUserName2(states.getSlotId()));
			MasterDataManager.updateTask(fileId, states);
		}
	}
	
	@Override
	public void onMissionListLoaded(int result, long time, List<RankRecord> rankRecords) {
		if (result == 0) {
			// The page is handed over as the transaction's completion data; a non-zero code leaves
			// the transaction to time out.
			RankPage rankPage = new RankPage();
			rankPage.updateTime = time;
			rankPage.records = rankRecords;
			TransactionManager.endTransaction("loadMissionList", rankPage);
		}
	}
}
