/*
 * Pages through one type of rank list for DataLoader, using a cursor from each response.
 * onLoadData asks ValbeVoRankApi for the first page on reload, or for the next page from
 * lastCursor. onResult, as the ResultCallback, appends results, keeps the next cursor and reports
 * completion. onLoadComplete then passes the whole accumulated list to the RankCallback.
 */
package valbevo.manager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.ApiResult;
import app.webapi.ValbeVoRankApi;
import app.webapi.ResultCallback;
import common.util.DataLoader;

import valbevo.data.model.RankItem;

import java.util.ArrayList;
import java.util.List;

public class ValbeVoRankLoader extends DataLoader implements ResultCallback<List<RankItem>> {

    private RankCallback callback;
    private int rankType;
    /**
     * Cursor for the next page, taken from each successful result's message; reloads ignore it and
     * send an empty cursor.
     */
    private String lastCursor = "";

    List<RankItem> rankList = new ArrayList<>();

    public ValbeVoRankLoader(int rankType, RankCallback callback) {
        this.rankType = rankType;
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult<List<RankItem>> result) {
        // On success, a reload first empties the list so pages don't pile up. A failure leaves
        // both the list and the cursor unchanged and only reports completion.
        if (result.isSuccess()) {
            if (isReload()) {
                rankList.clear();
            }
            rankList.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
            lastCursor = (String) result.getMessage();
        } else {
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }
    }

    @Override
    public void onReset() {
        rankList.clear();
    }

    @Override
    public String getTransactionKey() {
        // Combines the master id and the rank type, so each user and rank type gets its own key.
        return "ValbeVoRankLoader=>masterId;" + MasterManager.getMasterId() + ",mRankType:" + rankType;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        return rankType;
    }

    /**
     * The same list instance is passed on each call, so a callback holding it sees later pages,
     * and onReset clears it in place.
     */
    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        if (callback != null) {
            callback.onRankLoaded(success, finished, rankType, rankList);
        }
    }

    @Override
    protected void onLoadData(boolean reload) {
        if (reload) {
            ValbeVoRankApi.getRankList(rankType, "", this);
        } else {
            ValbeVoRankApi.getRankList(rankType, lastCursor, this);
        }
    }

    public List<RankItem> getRankList() {
        return rankList;
    }

    public interface RankCallback {
        void onRankLoaded(boolean success, boolean finished, int rankType, List<RankItem> rankList);
    }

}
