/*
 * Loads ranking pages of RankInfo for one type through UserApi.getPlayFriendRank, acting as its
 * own result callback. A reset asks with an empty token. Later pages send the token taken from the
 * message of the previous successful result. Rows are appended, or replace the list on a reload,
 * and onLoadComplete passes the whole list and the type to the PageCallback.
 */
package renlalia.list;

import common.util.DataLoader;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.UserApi;

import renlalia.model.RankInfo;

import java.util.ArrayList;
import java.util.List;

public class RenlaliaPageLoader extends DataLoader implements ResultCallback<List<RankInfo>> {
    private List<RankInfo> items = new ArrayList<>();
    private String nextToken;
    /**
     * Serves both as the rank query type and as the loader id.
     */
    private int type;

    public RenlaliaPageLoader(int type, PageCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult<List<RankInfo>> apiResult) {
        if (apiResult.isSuccess()) {
            if (isReload()) {
                items.clear();
            }

            items.addAll(apiResult.getResult());
            notifyLoadComplete(apiResult.isSuccess(), apiResult.isFinished());
            // The message is cast to String and becomes the token for the next non-reset load; a
            // failed result leaves the previous token in place.
            nextToken = (String) apiResult.getMessage();
        } else {
            notifyLoadComplete(apiResult.isSuccess(), apiResult.isFinished());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // Joins the type and the current token so each page gets its own key; before the first
        // successful page the token is null and concatenation gives the text "null".
        return String.valueOf(type) + nextToken;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        return type;
    }

    @Override
    protected void onLoadComplete(boolean isSuccess, boolean isFinished) {
        // The callback is optional; without one, completed loads only update the items.
        if (callback != null) {
            callback.onLoaded(isSuccess, isFinished, type, items);
        }
    }

    @Override
    protected void onLoadData(boolean reset) {
        if (reset) {
            UserApi.getPlayFriendRank(type, "", this);
        } else {
            UserApi.getPlayFriendRank(type, nextToken, this);
        }
    }

    public List<RankInfo> getItems() {
        return items;
    }

    private PageCallback callback;

    public interface PageCallback {
        void onLoaded(boolean isSuccess, boolean isFinished, int listType, List<RankInfo> items);
    }

}
