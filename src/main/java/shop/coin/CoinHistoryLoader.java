/*
 * Loads a transaction history page by page from ShopApi.getCoinHistory, using a string cursor of
 * seconds taken from the last record's label. onLoadData resets the cursor on refresh and sends
 * the request with this object as callback. onResult merges the page into the shared list,
 * recomputes the cursor and reports completion, which broadcasts message 40100002 with the loader
 * type. The nested factory maps types 1 to 3 to their singleton subclasses.
 */
package shop.coin;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.ShopApi;

import common.util.DataLoader;
import common.util.VersionManager;

import shop.model.ScoreRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易记录数据分页加载
 */
public abstract class CoinHistoryLoader extends DataLoader implements ResultCallback<List<ScoreRecord>> {
    private List<ScoreRecord> records = new ArrayList<>();
    /**
     * Holds "0" for the first page, otherwise seconds as decimal text.
     */
    private String cursor = "0";

    @Override
    public void onResult(ApiResult<List<ScoreRecord>> result) {
        if (result.isSuccess() && result.getResult() != null) {
            // Compared as text, so only the exact string "0" starts a fresh list.
            if (cursor.equals("0")) {
                records.clear();
            }
            records.addAll(result.getResult());
        }

        if (records.size() > 0) {
            ScoreRecord record = records.get(records.size() - 1);
            // The label must hold a "yyyy-MM-dd HH:mm:ss" time; it is turned into milliseconds and
            // then divided by 1000. For example, 1234567 ms gives the cursor "1234".
            Date date = DateUtil.parseDate(record.getLabel(), "yyyy-MM-dd HH:mm:ss");
            Long timestamp = Long.valueOf(String.valueOf(date.getTime()));
            // 游标为最后一条记录的秒级时间戳
            cursor = "" + timestamp / 1000L;
        } else {
            cursor = "0";
        }

        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        records.clear();
    }

    @Override
    public String getTransactionKey() {
        // Example: type 3 gives "CoinHistoryLoader_3".
        return "CoinHistoryLoader_" + getLoaderType();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        MessageProxy.sendMessage(40100002, getLoaderType());
    }

    @Override
    protected void onLoadData(boolean refresh) {
        int client = VersionManager.getCurrentVersion();
        int masterId = MasterManager.getMasterId();
        if (refresh) {
            cursor = "0";
        }
        // The master id is passed for both id arguments, and the loader type is sent along with
        // the cursor.
        ShopApi.getCoinHistory(masterId, masterId, cursor, client, 1, getLoaderType(), this);
    }

    public List<ScoreRecord> getRecords() {
        return new ArrayList<>(records);
    }

    public static class CoinHistoryLoaderFactory {
        public static CoinHistoryLoader create(int type) {
            switch (type) {
                case 1:
                    return CoinHistoryLoaderType1.getInstance();
                case 2:
                    return CoinHistoryLoaderType2.getInstance();
                case 3:
                    return CoinHistoryLoaderType3.getInstance();
            }
            // Unknown types fall back to the type 1 singleton.
            return CoinHistoryLoaderType1.getInstance();
        }
    }

    @Override
    public int getReloadInterval() {
        return 2000;
    }
}
