package ornament.flight;

import java.util.List;

import ornament.shop.model.ShopItemInfo;

/**
 * Results for shop and ornament requests, keyed by category and request sequence id.
 */
public interface FlightCallback {
    void onItemsLoaded(int category, List<ShopItemInfo> items);
    void onGroupLoaded(int category, int count, List<ShopItemInfo> items);
    void onBuyResult(int masterId, int seqId, int category, int itemId, int count);
    void onSetResult(int masterId, int seqId, int category);
    void onUpdateResult(int masterId, int seqId, int category);
    void onError(int masterId, int seqId, int category);
}
