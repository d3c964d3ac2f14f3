/*
 * Loads the gift rank list as a DataLoader and hands the accumulated items to an ItemsCallback.
 * onLoadData sends UserApi.getCardPraiseRank, onResult merges a successful page into items, and
 * onLoadComplete passes the list on.
 */
package profile.visitor;

import common.util.DataLoader;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.UserApi;

import java.util.ArrayList;
import java.util.List;

import profile.model.GiftRankList;

public class GiftRankListLoader extends DataLoader implements ResultCallback<GiftRankList> {

    private List<GiftRankList.GiftRankItem> items = new ArrayList<>();

    private ItemsCallback callback;

    public GiftRankListLoader(ItemsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult<GiftRankList> result) {
        if (result.isSuccess()) {
            // A reload replaces the list; otherwise the new page is appended after the existing
            // entries.
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult().getItems());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        } else {
            // A failed result still reports completion but leaves items unchanged.
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    protected void onLoadComplete(boolean isSuccess, boolean isFinish) {
        if (callback != null) {
            // This passes the live list rather than a copy, so the receiver sees later clears and
            // appends.
            callback.onItemsLoaded(isSuccess, isFinish, items);
        }
    }

    @Override
    protected void onLoadData(boolean isReset) {
        // isReset is not used: every load sends the same request, with no paging cursor.
        UserApi.getCardPraiseRank(this::onResult);
    }

    @Override
    public String getTransactionKey() {
        return "";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    public List<GiftRankList.GiftRankItem> getItems() {
        return items;
    }

    public interface ItemsCallback {
        void onItemsLoaded(boolean isSuccess, boolean isFinished, List<GiftRankList.GiftRankItem> items);
    }
}
