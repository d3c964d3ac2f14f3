/*
 * Loads a score-record history page by page from ShopApi.getBeanHistory, using the last record's
 * millisecond timestamp as the cursor for the next request. onLoadData resets the cursor on
 * refresh and sends the request with this object as callback. onResult merges the page into the
 * shared list, moves the cursor and reports completion, which broadcasts message 40100003 with the
 * loader type. Subclasses only supply the type, and the nested factory hands out their singletons.
 */
package shop.coin;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.ShopApi;

import common.util.DataLoader;
import common.util.VersionManager;

import shop.model.ScoreRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录分页加载
 */
public abstract class BeanHistoryLoader extends DataLoader implements ResultCallback<List<ScoreRecord>> {
    /**
     * Accumulates every page received since the last first-page load; it is cleared only when a
     * page arrives while the cursor is 0, or on reset.
     */
    private List<ScoreRecord> records = new ArrayList<>();
    private long cursor = 0;

    @Override
    public void onResult(ApiResult<List<ScoreRecord>> result) {
        if (result.isSuccess() && result.getResult() != null) {
            // A cursor of 0 means the first page, so old records are dropped before appending;
            // later pages append to them.
            if (cursor == 0) {
                records.clear();
            }
            records.addAll(result.getResult());
        }

        // Runs even on failure: a failed refresh keeps the old records and sets the cursor back to
        // the last of them, not to 0.
        if (records.size() > 0) {
            ScoreRecord record = records.get(records.size() - 1);
            cursor = record.getTimestampMs();
        } else {
            cursor = 0;
        }

        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        records.clear();
    }

    @Override
    public String getTransactionKey() {
        // Example: type 2 gives "BeanHistoryLoader2", with no separator.
        return "BeanHistoryLoader" + getLoaderType();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        MessageProxy.sendMessage(40100003, getLoaderType());
    }

    @Override
    protected void onLoadData(boolean refresh) {
        int client = VersionManager.getCurrentVersion();
        int masterId = MasterManager.getMasterId();
        if (refresh) {
            cursor = 0;
        }
        // The master id is passed for both id arguments, and the loader type is sent along with
        // the cursor.
        ShopApi.getBeanHistory(masterId, masterId, cursor, client, 1, getLoaderType(), this);
    }

    public List<ScoreRecord> getRecords() {
        return new ArrayList<>(records);
    }

    public static class BeanHistoryLoaderFactory {
        public static BeanHistoryLoader create(int type) {
            switch (type) {
                case 1:
                    return BeanHistoryLoaderType1.getInstance();
                case 2:
                    return BeanHistoryLoaderType2.getInstance();
                case 3:
                    return BeanHistoryLoaderType3.getInstance();
            }
            // Any type other than 1, 2 or 3 falls back to the type 1 singleton.
            return BeanHistoryLoaderType1.getInstance();
        }
    }
}
