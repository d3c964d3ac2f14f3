/*
 * Holds the user's gift rank list for display. onLoadData only fires GiftApi.getUserGiftRank with
 * no callback. The list arrives through updateGifts, which swaps it in and reports completion as a
 * refresh.
 */
package gift.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.DataLoader;

import gift.model.GiftRecord;

import app.request.GiftApi;

import java.util.ArrayList;
import java.util.List;

public class GiftRankLoader extends DataLoader {

    private List<GiftRecord> gifts = new ArrayList<>();

    /**
     * Built once when the class is initialised, using the master id current at that moment, and
     * returned as the transaction key.
     */
    public final static String GIFT_RANK_KEY = MasterManager.getMasterId() + "_getGiftRankList";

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
        return GIFT_RANK_KEY;
    }

    @Override
    protected void onLoadComplete(boolean success, boolean isRefresh) {
        // Completion is broadcast as message 40150007 carrying only the success flag. The list
        // itself is read through getGifts.
        MessageProxy.sendMessage(40150007, success);
    }

    @Override
    protected void onLoadData(boolean isRefresh) {
        GiftApi.getUserGiftRank();
    }

    public List<GiftRecord> getGifts() {
        return gifts;
    }

    /**
     * Replaces the list reference instead of copying its contents, so the caller's list becomes
     * the one getGifts returns.
     */
    public void updateGifts(boolean success, List<GiftRecord> gifts) {
        this.gifts = gifts;
        notifyLoadComplete(success, true);
    }
}
