/*
 * Runs one combined "search all" request for a keyword and page, and keeps the single SearchResult
 * it returns. search() stores the keyword and page, then starts a load. onLoadData passes them to
 * SearchApi.searchAll. onResult replaces the held result when the call succeeds and then posts a
 * completion message carrying the success flag.
 */
package search.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.SearchApi;

import common.util.DataLoader;

import search.model.SearchResult;

public class SearchAllLoader extends DataLoader implements ResultCallback<SearchResult> {
    private String keyword = "";
    /**
     * Always 0 for this loader.
     */
    private final int loaderId;
    /**
     * Set only by search(); it is not advanced automatically.
     */
    private int page;
    /**
     * An empty SearchResult until the first successful response replaces it.
     */
    private SearchResult result;

    private SearchAllLoader() {
        loaderId = 0;
        result = new SearchResult();
    }

    public static SearchAllLoader create() {
        return new SearchAllLoader();
    }

    @Override
    public void onReset() { }

    @Override
    public void onResult(ApiResult<SearchResult> result) {
        if (result.isSuccess()) {
            // On failure the previous result is kept.
            this.result = result.getResult();
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public String getTransactionKey() {
        // The keyword is part of the key, so searches for different words get different keys.
        return "SearchAllLoader_" + loaderId + "_" + keyword;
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
        MessageProxy.sendMessage(40330001, success);
    }

    @Override
    protected void onLoadData(boolean reload) {
        // The reload flag is ignored; the request always uses the page passed to search().
        SearchApi.searchAll(loaderId, keyword, page, this);
    }

    public SearchResult getResult() {
        return result;
    }

    public void search(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
        loadData(true, true);
    }


}
