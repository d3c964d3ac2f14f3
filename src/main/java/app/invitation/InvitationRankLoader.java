/*
 * Pages through one rank type's list from the web API and accumulates the entries, with the
 * DataLoader base driving onLoadData, onResult and onLoadComplete. A reload asks for the first
 * page with an empty cursor, and later loads use the cursor returned as the previous result's
 * message. Each completion hands the shared list to the listener and broadcasts message 40400008
 * with the rank type.
 */
package app.invitation;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.DataLoader;

import app.webapi.ApiResult;
import app.webapi.InvitationWebApi;
import app.webapi.ResultCallback;

import app.accompany.model.RankEntry;

import java.util.ArrayList;
import java.util.List;

public class InvitationRankLoader extends DataLoader implements ResultCallback<List<RankEntry>> {
	
	protected RankCallback listener;
	
	protected int rankType;
	
	protected String nextCursor;
	
	protected List<RankEntry> ranks = new ArrayList<>();
	
	public InvitationRankLoader(int rankType, RankCallback listener) {
		this.rankType = rankType;
		this.listener = listener;
	}

	@Override
	public void onResult(ApiResult<List<RankEntry>> result) {
		if (result.isSuccess()) {
			// The list is cleared only after a successful reload, so a failed reload keeps the old
			// entries.
			if (isReload()) {
				ranks.clear();
			}
			if (result.getResult() != null) {
				ranks.addAll(result.getResult());
			}
			notifyLoadComplete(result.isSuccess(), result.isFinished());
			// The cursor is updated after notifyLoadComplete, so the listener runs while
			// nextCursor still holds the previous page's value.
			nextCursor = (String) result.getMessage();
		} else {
			notifyLoadComplete(result.isSuccess(), result.isFinished());
		}
	}

	@Override
	public void onReset() {
		ranks.clear();
	}

	@Override
	public String getTransactionKey() {
		// Including the cursor gives each page its own key; before the first result the key ends
		// in "null".
		return "InvitationRankLoader_" + MasterManager.getMasterId() +
				"_" + rankType + "_" + nextCursor;
	}

	@Override
	public int getLoaderId() {
		return rankType;
	}

	/** The kind of rank read, as for the loader id. */
	@Override
	public int getLoaderType() {
		return rankType;
	}

	@Override
	protected void onLoadComplete(boolean success, boolean finished) {
		if (listener != null) {
			listener.onRankLoaded(success, finished, rankType, ranks);
		}
		MessageProxy.sendMessage(40400008, rankType);
	}

	@Override
	protected void onLoadData(boolean reload) {
		if (reload) {
			// Reload always starts from "", whatever nextCursor holds.
			InvitationWebApi.getApprenticeRankList(rankType, "", this);
		} else {
			InvitationWebApi.getApprenticeRankList(rankType, nextCursor, this);
		}
	}
	
	public List<RankEntry> getRanks() {
		// Returns the live list that onResult and onReset modify, not a copy.
		return ranks;
	}
	
	public interface RankCallback {
		void onRankLoaded(boolean success, boolean finished, int rankType, List<RankEntry> ranks);
	}
}
