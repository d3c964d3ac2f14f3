/*
 * Pages through mission records of one type. loadMissions opens a "loadMissionList" transaction
 * with a 10 second timeout and sends the request with the current cursor. ResponseHandler ends
 * that transaction with a RankPage, whose records are appended and whose updateTime becomes the
 * next cursor. Message 40400006 carries 0 when the cursor is 0 and 1 otherwise.
 */
package app.invitation;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.request.InviteRequests;

import app.accompany.model.RankPage;
import app.accompany.model.RankRecord;

import java.util.ArrayList;
import java.util.List;

public class MissionLoader {
	
	private int type;
	
	private long cursor;
	
	private List<RankRecord> missions;

	public MissionLoader(int type) {
		this.type = type;
		// Long.MAX_VALUE is the cursor sent for the first request.
		this.cursor = Long.MAX_VALUE;
		this.missions = new ArrayList<>();
	}
	
	public List<RankRecord> getMissions() {
		return missions;
	}
	
	public void loadMissions() {
		boolean repeat = TransactionManager.newTransaction("loadMissionList", null, 10 * 1000, new ClientTransaction.TransactionListener() {
			@Override
			public void onTransactionCreated(Object tag, boolean isRepeat) {

			}

			@Override
			public void onTransactionCompleted(Object tag, Object object) {
				RankPage rankPage = (RankPage) object;
				if (rankPage.records != null) {
					missions.addAll(rankPage.records);
				}
				// The cursor is replaced even when records is null.
				cursor = rankPage.updateTime;
				if (cursor == 0) {
					MessageProxy.sendMessage(40400006, 0);
				} else {
					MessageProxy.sendMessage(40400006, 1);
				}
			}

			@Override
			public void onTransactionTimeout(Object tag) {
				// A timeout leaves the missions and cursor unchanged and reports status from the
				// cursor as it was before the request.
				if (cursor == 0) {
					MessageProxy.sendMessage(40400006, 0);
				} else {
					MessageProxy.sendMessage(40400006, 1);
				}
			}
		}).isRepeated();
		// The request is sent only when no "loadMissionList" transaction is already pending.
		if (!repeat) {
			InviteRequests.getInviteUserRewardList(type, cursor);
		}
	}
}
