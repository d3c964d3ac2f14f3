/*
 * Loads group search results a page at a time through the DataLoader base class. search() stores
 * the keyword and filter, then starts a reload. onLoadData sends the current cursor to
 * SearchApi.searchGroups with this loader as the callback. onResult adds the page to results,
 * takes the next cursor from the response message, and posts a completion message that carries the
 * success flag.
 */
package search.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.SearchApi;

import common.util.DataLoader;

import group.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchLoader extends DataLoader implements ResultCallback<List<GroupInfo>> {

    /**
     * "0" asks for the first page. After each successful page it is replaced by the cursor the
     * server returns.
     */
    private String cursor = "0";
    private String keyword = "";
    private String filter = "";
    private int loaderId;

    private final List<GroupInfo> results;

    private GroupSearchLoader(int loaderId) {
        this.loaderId = loaderId;
        results = new ArrayList<>();
        cursor = "0";
    }

    public static GroupSearchLoader create(int loaderId) {
        return new GroupSearchLoader(loaderId);
    }

    @Override
    public void onResult(ApiResult<List<GroupInfo>> result) {
        if (result.isSuccess()) {
            // Old results are cleared only once a reload succeeds, so a failed reload keeps the
            // previous list.
            if (isReload()) {
                onReset();
            }
            // The response message carries the next-page cursor as a String.
            cursor = (String) result.getMessage();
            if (result.getResult() != null) {
                results.addAll(result.getResult());
            }
        }
        // Runs for failures too, passing the success flag and the finished flag through to the
        // base class.
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        results.clear();
    }

    @Override
    public String getTransactionKey() {
        // The loader id is part of the key, so two group loaders with different ids get different
        // keys.
        return "GroupSearchLoader" + loaderId;
    }

    @Override
    public int getLoaderId() {
        return loaderId;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean isFinished) {
        MessageProxy.sendMessage(40330004, success);
    }

    @Override
    protected void onLoadData(boolean reload) {
        // A reload starts from the first page. A load-more continues from the last stored cursor.
        if (reload) {
            cursor = "0";
        }
        SearchApi.searchGroups(loaderId, keyword, filter, cursor, this);
    }

    /**
     * Returns the live list, which onResult changes on each page.
     */
    public List<GroupInfo> getResults() {
        return results;
    }

    public void search(String keyword, String filter) {
        this.keyword = keyword;
        this.filter = filter;
        loadData(true, true);
    }


}
