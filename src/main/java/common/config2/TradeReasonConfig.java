/*
 * Keeps a map from trade reason ids to names, loaded from a local database table and refreshed
 * over HTTP. handleValue takes a Boolean and reloads the map from the database. If the table is
 * empty it fetches from the network; otherwise, when the flag is true, it fetches only if the
 * configured token is newer than the stored one. A fetched list replaces both the map and the
 * table, and writes to the map happen under a static lock.
 */
package common.config2;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ConfigApi;
import app.webapi.ValueHolder;

import common.base.AbstractRecord;
import common.base.ListCallback;
import common.model2.IdNamePair;
import common.server.config.keys.ConfigKey;

import database.DbConfig;
import database.gift.TokenTable;
import database.gift.TradeReasonTable;

import java.util.List;

public class TradeReasonConfig extends AbstractRecord {

    /**
     * Static, so all instances synchronize their map writes on the same object.
     */
    private static Object lock = new Object();

    private final SparseArray<String> reasons = new SparseArray<>();

    /**
     * Replaces the map, then the table, and writes the token last, so the stored token moves
     * forward only after its reasons are written; a null or empty list changes nothing.
     */
    private void saveTradeReasons(final int token, final List<IdNamePair> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }

        synchronized (lock) {
            reasons.clear();
            for (IdNamePair item : pairs) {
                reasons.put(item.getId(), item.getName());
            }
        }

        DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).clearReasons();
        DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).saveReasons(pairs);
        DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).saveToken("t_cfg_trade_reason", token);
    }

    /**
     * Same replacement as saveTradeReasons, but the stored token is left unchanged.
     */
    private void saveReasons(final List<IdNamePair> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }

        synchronized (lock) {
            reasons.clear();
            for (IdNamePair item : pairs) {
                reasons.put(item.getId(), item.getName());
            }
        }

        DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).clearReasons();
        DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).saveReasons(pairs);
    }

    private void refreshReasons() {
        requestReasons(pairs -> saveReasons(pairs));
    }

    /**
     * Merges database rows into the map. Returns true when the map is still empty and a network
     * refresh was started, and false when local data is present.
     */
    private boolean loadLocalReasons() {
        List<IdNamePair> reasons = DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).getReasons();
        if (reasons != null) {
            synchronized (lock) {
                for (IdNamePair item : reasons) {
                    this.reasons.put(item.getId(), item.getName());
                }
            }
        }

        if (this.reasons == null || 0 == this.reasons.size()) {
            refreshReasons();
            return true;
        }

        return false;
    }

    private void requestReasons(final ListCallback<IdNamePair> callback) {
        // The request and the callback both run on the HTTP thread, so the saves and database
        // writes run there too; a null or invalid result skips the callback without notice.
        Dispatcher.runOnHttpThread(() -> {
            ValueHolder<List<IdNamePair>> holder = ConfigApi.getTradeReasonConfigs();
            if (callback != null && holder != null && holder.isValid()) {
                callback.onListLoaded( holder.getValue());
            }

        });
    }

    private void clearReasons() {
        synchronized (lock) {
            reasons.clear();
        }
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    protected void handleValue(Object value) {
        clearReasons();
        boolean bLoadConfigFromNet = loadLocalReasons();

        // The cast requires a Boolean. For example, a stored token of 3 and a configured token of
        // 5 trigger a fetch that is saved with token 5, while equal tokens keep the local data.
        if ((Boolean) value && !bLoadConfigFromNet) {
            // 本地保存的token
            int localToken;
            localToken = DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).getToken("t_cfg_trade_reason");

            // 配置中的最新token
            int apiToken = ConfigKey.getInt(ConfigKey.TRADE_REASON_CONFIG_TOKEN, 0);
            if (apiToken > localToken) {
                requestReasons(pairs -> saveTradeReasons(apiToken, pairs));
            }
        }
    }

    /**
     * Unknown ids give "未知".
     */
    public String getReason(int id) {
        if (reasons.get(id) == null) {
            return "未知";
        } else
            return reasons.get(id);
    }

    @Override
    public String getName() {
        return "t_cfg_trade_reason";
    }

    @Override
    public int getType() {
        return 1;
    }

}
