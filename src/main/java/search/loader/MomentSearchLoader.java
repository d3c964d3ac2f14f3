/*
 * Pages through moment search results for a single keyword. search() sets the keyword and starts a
 * reload. onLoadData asks SearchApi.searchMoments for the page at the current cursor and passes
 * this loader as the callback. When a call succeeds, onResult appends the moments and keeps the
 * returned cursor for the next page. A message carrying only the success flag follows every
 * result.
 */
package search.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.SearchApi;

import common.util.DataLoader;

import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class MomentSearchLoader extends DataLoader implements ResultCallback<List<MomentInfo>> {

    /**
     * "0" means the first page. The server's cursor replaces it after each success.
     */
    private String cursor = "0";
    private String keyword = "";
    private int loaderId;

    private final List<MomentInfo> results;

    private MomentSearchLoader(int loaderId) {
        this.loaderId = loaderId;
        results = new ArrayList<>();
        cursor = "0";
    }

    public static MomentSearchLoader create(int loaderId) {
        return new MomentSearchLoader(loaderId);
    }

    @Override
    public void onResult(ApiResult<List<MomentInfo>> result) {
        if (result.isSuccess()) {
            // The previous results are dropped only when a reload succeeds. A failure leaves them
            // in place.
            if (isReload()) {
                onReset();
            }
            cursor = (String) result.getMessage();
            if (result.getResult() != null) {
                results.addAll(result.getResult());
            }
        }
        // Also called on failure, so listeners always learn when a request has ended.
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        results.clear();
    }

    @Override
    public String getTransactionKey() {
        // Built from the class name and the loader id, so each instance gets its own key.
        return "MomentSearchLoader" + loaderId;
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
        MessageProxy.sendMessage(40330012, success);
    }

    @Override
    protected void onLoadData(boolean reload) {
        // Load-more keeps the stored cursor; a reload rewinds it to the first page.
        if (reload) {
            cursor = "0";
        }
        SearchApi.searchMoments(loaderId, keyword, cursor, this);
    }

    /**
     * The caller receives the same list object that later pages are appended to.
     */
    public List<MomentInfo> getResults() {
        return results;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        loadData(true, true);
    }
}
