/*
 * Pages a gift list for one gift type through GiftApi.getGiftInOutRecords and hands the growing
 * list to a weakly held Callback2. onLoadData sends the request with this loader as the
 * ResultCallback. onResult appends each page to gifts, calls notifyLoadComplete, and stores the
 * result message as cacheKey for the next request. onLoadComplete forwards the list to the
 * listener if it is still reachable.
 */
package gift.loader;

import common.util.DataLoader;

import gift.cache.GiftManager;
import gift.model.GiftItem;

import app.webapi.ApiResult;
import app.webapi.GiftApi;
import app.webapi.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GiftListLoader extends DataLoader implements ResultCallback<List<GiftItem>> {

    /**
     * Grows across pages. The listener receives this same list rather than a copy, so a later
     * reload or onReset also clears what the listener holds.
     */
    private List<GiftItem> gifts = new ArrayList<>();
    private WeakReference<Callback2> listenerRef;
    /**
     * Holds the key returned with the last successful page. It is sent back to fetch the following
     * page and is also part of the transaction key.
     */
    private String cacheKey = "";
    private int giftType;

    public GiftListLoader(int giftType, Callback2 listener) {
        this.giftType = giftType;
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onResult(ApiResult<List<GiftItem>> result) {
        if (result.isSuccess()) {
            // On a reload the old pages are dropped and this first page is also pushed to
            // GiftManager for this gift type. Later pages are only appended.
            if (isReload()) {
                gifts.clear();
                GiftManager.setBackpackGifts(result.getResult(), giftType);
            }
            gifts.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
            // The key is saved after notifying, so the listener runs while the previous key is
            // still set. A failed result keeps the old key.
            cacheKey = (String) result.getMessage();
        } else {
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }

    }


    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    public void onReset() {
        gifts.clear();
    }

    @Override
    public String getTransactionKey() {
        // Combines the type and the key: giftType 2 with key p7 gives 2p7, so each type and page
        // gets its own key.
        return String.valueOf(giftType) + cacheKey;
    }

    @Override
    protected void onLoadComplete(boolean success, boolean isRefresh) {
        // The listener is held weakly. Once it has been collected, the result is dropped without
        // notice.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onLoaded(success, isRefresh, gifts);
        }
    }

    @Override
    protected void onLoadData(boolean isRefresh) {
        // A refresh sends an empty key instead of the saved one. A follow-up load sends the key
        // from the last successful page.
        if (isRefresh) {
            GiftApi.getGiftInOutRecords("", giftType, this);
        } else {
            GiftApi.getGiftInOutRecords(cacheKey, giftType, this);
        }

    }

    public interface Callback2 {
        void onLoaded(boolean success, boolean isRefresh, List<GiftItem> gifts);
    }
}
