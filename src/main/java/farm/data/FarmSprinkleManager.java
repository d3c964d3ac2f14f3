package farm.data;

import android.util.SparseIntArray;

import app.request.FarmApi;

import backpack.model.BackpackProduct;

import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Keeps the count of the farm items (pesticide, fertilizer) bought into the backpack, so spraying
 * knows what is left; an item event for one of them asks the server for the farm backpack again.
 */
public final class FarmSprinkleManager {
    public static final int MSG_FARM_ITEM_CHANGED = 40340021;

    private final SparseIntArray productCounts = new SparseIntArray();

    FarmSprinkleManager() {
    }

    public void onBuyProduct(int accId, BackpackProduct product) {
        synchronized (productCounts) {
            productCounts.put(product.getProductID(), product.getProductCnt());
        }
        MessageProxy.sendMessage(MSG_FARM_ITEM_CHANGED, product.getProductID(), product.getProductCnt());
    }

    public void onEvent(int eventId, int itemId) {
        boolean known;
        synchronized (productCounts) {
            known = productCounts.indexOfKey(itemId) >= 0;
        }
        if (known) {
            FarmApi.INSTANCE.getFarmBackpackList();
        }
    }

}
