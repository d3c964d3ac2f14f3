/*
 * Keeps the coin discount list in memory, backed by a database table and refreshed from a remote
 * config API on the dispatcher's HTTP thread. handleValue clears the list and reloads it from the
 * table; when the table returns null it fetches remotely and saves the rows without a token. When
 * called with true and the table returned a list, it compares the stored token with the configured
 * one. It fetches only if the configured token is larger, then saves both rows and token. The
 * field is swapped under the static lock, while table writes happen outside it.
 */
package common.config2;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ConfigApi;
import app.webapi.ValueHolder;
import common.base.AbstractRecord;
import common.base.ListCallback;
import common.model2.UserStats;
import common.server.config.keys.ConfigKey;

import database.DbConfig;
import database.gift.CoinsDiscountTable;
import database.gift.TokenTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币折扣配置
 */
public class CoinsDiscountConfig extends AbstractRecord {

    private static final Object lock = new Object();
    private List<UserStats> coinsDiscounts = new ArrayList<>();

    /**
     * The token is written after the rows, so it only advances once clearing and inserting have
     * run.
     */
    private void saveCoinsDiscounts(int token, List coinsDiscounts) {
        if (coinsDiscounts == null) return;
        synchronized (lock) {
            this.coinsDiscounts = coinsDiscounts;
        }
        DatabaseManager.getDataTable(DbConfig.class, CoinsDiscountTable.class).clearCoinsDiscounts();
        DatabaseManager.getDataTable(DbConfig.class, CoinsDiscountTable.class).insertCoinsDiscounts(coinsDiscounts);
        DatabaseManager.getDataTable(DbConfig.class, TokenTable.class)
                .saveToken("t_cfg_coins_discount", token);
    }


    private void saveDiscountList(List configs) {
        if (configs == null){
            return;
        }
        synchronized (lock) {
            this.coinsDiscounts = configs;
        }
        DatabaseManager.getDataTable(DbConfig.class, CoinsDiscountTable.class).clearCoinsDiscounts();
        DatabaseManager.getDataTable(DbConfig.class, CoinsDiscountTable.class).insertCoinsDiscounts(configs);
    }

    private void fetchDiscounts() {
        fetchRemote(this::saveDiscountList);
    }

    /**
     * Returns true only when the table gave null and a remote fetch was started; an empty list
     * counts as loaded.
     */
    private boolean loadDiscounts() {
        List<UserStats> discounts;
        synchronized (lock) {
            discounts = DatabaseManager.getDataTable(DbConfig.class, CoinsDiscountTable.class)
                    .getCoinsDiscounts();
            coinsDiscounts = discounts != null ? discounts : new ArrayList<>();
        }
        if (discounts == null) {
            fetchDiscounts();
            return true;
        }
        return false;
    }

    private void fetchRemote(final ListCallback<UserStats> callback){
        Dispatcher.runOnHttpThread(() -> {
            ValueHolder<List<UserStats>> holder = ConfigApi.getCoinsDiscountConfigs();
            // An invalid or missing result leaves both memory and table as they are.
            if(callback != null && holder != null && holder.isValid()){
                callback.onListLoaded(holder.getValue());
            }
        });
    }

    private void clearDiscounts() {
        synchronized (lock) {
            coinsDiscounts.clear();
        }
    }

    @Override
    public int getType() {
        return coinsDiscounts.size();
    }

    @Override
    protected void handleValue(Object value) {
        clearDiscounts();
        boolean load = loadDiscounts();
        // value must be a Boolean; null or any other type makes this cast throw.
        boolean fromNotification = (boolean) value;
        if (fromNotification && !load) {
            int currentToken = DatabaseManager.getDataTable(DbConfig.class, TokenTable.class)
                    .getToken("t_cfg_coins_discount");
            int remoteToken = ConfigKey.getInt(ConfigKey.COINS_DISCOUNT_TOKEN, 0);
            // Example: a stored token of 3 and a configured one of 5 fetch and then save 5; a
            // missing key reads as 0, which only beats a negative stored token.
            if (remoteToken > currentToken) fetchRemote((coinsDiscounts) -> saveCoinsDiscounts(remoteToken, coinsDiscounts));
        }
    }

    @Override
    public String getName() {
        return "t_cfg_coins_discount";
    }

    @Override
    public int getCount() {
        return 1;
    }
}
