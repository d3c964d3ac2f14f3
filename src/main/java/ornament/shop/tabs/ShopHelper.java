/*
 * Static helper whose clearCaches sends the ornament-list request and then the message-bubble-list
 * request.
 */
package ornament.shop.tabs;

import app.request.MsgBubbleApi;
import app.request.OrnamentRequests;

public class ShopHelper {

    public static void clearCaches() {
        OrnamentRequests.getOrnamentList();
        MsgBubbleApi.getMsgBubbleList();
    }
}
