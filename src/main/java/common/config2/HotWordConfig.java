/*
 * Keeps a cache of search hot words that is mirrored in a database table and refreshed from a
 * config API. handleValue drives each cycle: it empties the cache and reloads it from the table.
 * If the table is empty, it fetches from the server. If rows were found and value is true, it
 * refetches only when the server token stored under a config key is newer than the token saved for
 * this record. Fetches run through the dispatcher's HTTP thread and pass results to callbacks that
 * replace the cache and rewrite the table. A static lock, shared by all instances, guards the
 * cache list.
 */
package common.config2;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ConfigApi;
import app.webapi.ValueHolder;

import common.model2.ItemListModel;
import common.server.config.keys.ConfigKey;
import common.base.AbstractRecord;
import common.base.ListCallback;

import database.DbConfig;
import database.gift.HotWordTable;
import database.gift.TokenTable;

import java.util.ArrayList;
import java.util.List;

public class HotWordConfig extends AbstractRecord{

    private static Object                   LOCK                 = new Object();

    private List<ItemListModel> hotWords = new ArrayList<>();


    /**
     * Replaces the cache and the table with a non-empty list, then saves version as this record's
     * token so that later cycles compare against it. A null or empty list changes nothing,
     * including the token.
     */
    private void saveAndUpdateVersion(final int version,List hotWords){
        if(hotWords!=null&&!hotWords.isEmpty()){
            synchronized (LOCK){
                this.hotWords.clear();
                this.hotWords.addAll(hotWords);
            }
            // Clearing first leaves the table holding exactly the cached list, not old rows plus
            // new ones.
            DatabaseManager.getDataTable(DbConfig.class,HotWordTable.class).clearHotWords();
            DatabaseManager.getDataTable(DbConfig.class,HotWordTable.class).saveHotWords(this.hotWords);
            DatabaseManager.getDataTable(DbConfig.class,TokenTable.class).saveToken("t_cfg_hot_word",version);
        }
    }

    /**
     * Works like saveAndUpdateVersion but leaves the stored token unchanged.
     */
    private void saveHotWords(List hotWords){

        if(hotWords!=null&&!hotWords.isEmpty()){
            synchronized (LOCK){
                this.hotWords.clear();
                this.hotWords.addAll(hotWords);
            }
            DatabaseManager.getDataTable(DbConfig.class,HotWordTable.class).clearHotWords();
            DatabaseManager.getDataTable(DbConfig.class,HotWordTable.class).saveHotWords(this.hotWords);
        }
    }

    private void fetchHotWords(){

        requestFromServer(new ListCallback<ItemListModel>() {
            @Override
            public void onListLoaded(List<ItemListModel> list) {
                saveHotWords(list);
            }
        });

    }



    /**
     * Returns true, after starting a fetch, when the table gave no rows; returns false when rows
     * were loaded.
     */
    private boolean loadFromDb(){

        List<ItemListModel> hotWords = DatabaseManager.getDataTable(DbConfig.class,HotWordTable.class).loadHotWords();
        if(hotWords!=null&&hotWords.size()>0){
            synchronized (LOCK){
                this.hotWords.clear();
                this.hotWords.addAll(hotWords);
            }
        }

        if (this.hotWords == null || this.hotWords.size() == 0) {

            fetchHotWords();

            return true;
        }

        return false;

    }

    private void requestFromServer(final ListCallback<ItemListModel> callback){
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {

                ValueHolder<List<ItemListModel>> value = ConfigApi.getSearchHotWords();

                // A missing or invalid response reaches no callback, so the cache and the table
                // stay as they were.
                if (callback != null && value != null && value.isValid()) {
                    callback.onListLoaded(value.getValue());
                }
            }
        });
    }

    private void clearCache() {
        synchronized (LOCK) {
            hotWords.clear();
        }
    }


    @Override
    public int getType() {
        return hotWords.size();
    }

    @Override protected void handleValue(Object value) {
        clearCache();
        boolean isLoaded = loadFromDb();
        // value must be a non-null Boolean, because a null would throw when unboxed.
        boolean requestFromServer = (Boolean) value;
        if(requestFromServer&& !isLoaded){
            final int dbToken = DatabaseManager.getDataTable(DbConfig.class,TokenTable.class).getToken("t_cfg_hot_word");
            final int serverToken = ConfigKey.getInt(ConfigKey.SEARCH_LABLE_TOKEN,0);
            // Example: a stored token of 3 and a server token of 5 trigger a fetch that is saved
            // with version 5; equal tokens fetch nothing.
            if(serverToken>dbToken){

                requestFromServer(new ListCallback<ItemListModel>() {
                    @Override
                    public void onListLoaded(List<ItemListModel> list) {

                        saveAndUpdateVersion(serverToken,list);

                    }
                });
            }
        }
    }

    @Override
    public String getName() {
        return "t_cfg_hot_word";
    }

    @Override
    public int getCount() {
        return 1;
    }
}
