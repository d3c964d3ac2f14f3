/*
 * Callback contract for ornament list loads, use results, wardrobe loads, event notices and
 * received gifts; every value is passed to implementers as a plain int code, id or list.
 */
package ornament.flight;

import java.util.List;

import ornament.shop.model.ShopItemInfo;

public interface FlightCallback {
    void onListLoaded(int code, List<ShopItemInfo> items);
    void onOrnamentEvent(int eventId, int itemId, int itemType, int extraValue, int userId);
    void onUseResult(int code, int ornamentId, int type);
    void onWardrobeLoaded(int code, int userId, List<ShopItemInfo> items);
    void onEventNotified(int itemId, int visible, int clear);
    void onGiftReceived(int code, int itemId, int itemType);
}
