/*
 * Keeps the official chat menu items in an in-memory map keyed by group id, backed by a database
 * menu table and refreshed from the config web API. When handleValue runs, it empties the current
 * map and reloads it from the table; if the table is empty, it fetches the list from the server.
 * Otherwise, when asked to check, it compares a stored token with a remote one and refetches only
 * if the remote token is larger. Server results arrive on the HTTP thread, rebuild the map under
 * LOCK, then rewrite the table.
 */
package common.config2;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ConfigApi;
import app.webapi.ValueHolder;

import common.cache.MultiValueMap;
import common.model2.OfficialChatItem;
import common.base.AbstractRecord;
import common.base.ListCallback;
import common.server.config.keys.ConfigKey;

import database.DbConfig;
import database.gift.OfficialChatMenuTable;
import database.gift.TokenTable;

import java.util.List;

public class OfficialChatConfig extends AbstractRecord {
    /**
     * Guards the rebuild, clearing and replacement of itemCache; being static, it is shared by
     * every instance.
     */
    private static Object LOCK = new Object();

    /**
     * Rebuilds the map and the table from a server list, then records token under the same key
     * that getName returns, so the next check compares against it. A null or empty list changes
     * nothing, including the stored token, so the same remote token triggers another request next
     * time.
     */
    private void saveItems(int token, List<OfficialChatItem> items) {
        if (items != null && !items.isEmpty()) {
            synchronized (LOCK) {
                itemCache.clear();
                for (OfficialChatItem item : items) {
                    itemCache.addValue(item.getGroupId(), item);
                }
            }

            // The table is wiped before saving so that menus missing from the new list do not
            // linger.
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).clearMenus();
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).saveMenus(items);
            DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).saveToken("t_cfg_official_chat", token);
        }

    }

    /**
     * Does the same rebuild as saveItems without touching the stored token; fetchFromServer uses
     * it for the first fill when the table is empty.
     */
    private void cacheAndStoreItems(List<OfficialChatItem> items) {
        if (items != null && !items.isEmpty()) {
            synchronized (LOCK) {
                itemCache.clear();
                for (OfficialChatItem item : items) {
                    itemCache.addValue(item.getGroupId(), item);
                }
            }
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).clearMenus();
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).saveMenus(items);
        }
    }

    private void fetchFromServer() {
        requestItems(this::cacheAndStoreItems);
    }

    /**
     * Replaces itemCache with the map read from the table. Returns true only when that map is null
     * or empty, in which case a server fetch has been started and its result lands later.
     */
    private boolean reloadCache() {
        MultiValueMap<Integer, OfficialChatItem> menus;
        synchronized (LOCK) {
            menus = DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).getMenus();
            itemCache = menus;
        }
        if (menus == null || menus.count() == 0) {
            fetchFromServer();
            return true;
        }
        return false;
    }

    /**
     * Calls the API on the HTTP thread, so the callback runs there too. The callback fires only
     * when a valid holder comes back; otherwise nothing is reported.
     */
    private void requestItems(final ListCallback<OfficialChatItem> callback) {
        Dispatcher.runOnHttpThread(() -> {
            final ValueHolder<List<OfficialChatItem>> valueHolder = ConfigApi.getOfficialChatMenus();
            if (callback != null && valueHolder != null && valueHolder.isValid()) {
                callback.onListLoaded(valueHolder.getValue());
            }
        });
    }

    private void clearCache() {
        synchronized (LOCK) {
            itemCache.clear();
        }
    }

    private MultiValueMap<Integer, OfficialChatItem> itemCache = new MultiValueMap<>();

    @Override
    public String getName() {
        return "t_cfg_official_chat";
    }

    @Override
    public int getType() {
        return itemCache.count();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    protected void handleValue(Object value) {
        // Clearing first empties the map object that callers of getCache may still hold before
        // reloadCache swaps it out.
        clearCache();
        boolean reloaded = reloadCache();
        // value must be a non-null Boolean. Example: stored token 3 and remote 5 start a request
        // whose result is saved with token 5; remote 3, or the default 0 when the key is absent,
        // leaves the menus as loaded. Skipped when reloadCache already started a fetch.
        if ((Boolean) value && !reloaded) {
            int currentToken = DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).getToken("t_cfg_official_chat");
            int remoteToken = ConfigKey.getInt(ConfigKey.OFFICIAL_MENU_TOKEN, 0);
            if (remoteToken > currentToken) {
                requestItems(items -> saveItems(remoteToken, items));
            }
        }
    }

    /**
     * Returns the live map, not a copy; a reference taken earlier is emptied and dropped at the
     * next handleValue.
     */
    public MultiValueMap<Integer, OfficialChatItem> getCache() {
        return itemCache;
    }
}
