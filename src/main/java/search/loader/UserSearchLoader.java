/*
 * Fetches user search results page by page for a keyword and filter. search() stores both and
 * starts a reload. onLoadData calls SearchApi.searchUsers with the stored cursor and uses this
 * loader as the callback. A successful onResult clears the old list first if the load was a
 * reload, appends the users, and saves the next cursor. Every result, successful or not, ends with
 * a completion message carrying the success flag.
 */
package search.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.SearchApi;

import common.util.DataLoader;

import java.util.ArrayList;
import java.util.List;

import renlalia.model.RenlaliaUser;

public class UserSearchLoader extends DataLoader implements ResultCallback<List<RenlaliaUser>> {
    /**
     * "0" requests the first page. Each successful response replaces it.
     */
    private String cursor = "0";
    private String keyword = "";
    private String filter = "";
    private int loaderId;

    private final List<RenlaliaUser> results;

    private UserSearchLoader(int loaderId) {
        results = new ArrayList<>();
        this.loaderId = loaderId;
        cursor = "0";
    }

    public static UserSearchLoader create(int loaderId) {
        return new UserSearchLoader(loaderId);
    }

    @Override
    public void onResult(ApiResult<List<RenlaliaUser>> result) {
        if (result.isSuccess()) {
            // Clearing waits for a successful reload, so failed requests keep what is shown.
            if (isReload()) {
                onReset();
            }
            cursor = (String) result.getMessage();
            if (result.getResult() != null) {
                results.addAll(result.getResult());
            }
        }
        // Runs whether or not the call succeeded.
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        results.clear();
    }

    @Override
    public String getTransactionKey() {
        // Adding the loader id keeps the keys of separate instances apart.
        return "UserSearchLoader_" + loaderId;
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
        MessageProxy.sendMessage(40330002, success);
    }

    @Override
    protected void onLoadData(boolean reload) {
        // Only a reload rewinds to the first page. A load-more uses the saved cursor.
        if (reload) {
            cursor = "0";
        }
        SearchApi.searchUsers(loaderId, keyword, filter, cursor, this);
    }

    /**
     * This is the list that onResult appends to, not a copy.
     */
    public List<RenlaliaUser> getResults() {
        return results;
    }

    public void search(String keyword, String filter) {
        this.keyword = keyword;
        this.filter = filter;
        loadData(true, true);
    }


}
