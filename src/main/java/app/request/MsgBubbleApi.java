/*
 * Buys, lists, inspects and selects message bubbles by sending requests through PpcpClient. Buying
 * converts its boolean to 1 or 0 and adds the current user's VIP state at call time.
 */
package app.request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class MsgBubbleApi {
    public static void buyMsgBubble(int bubbleID, boolean isPayGold, int peerID, int duration) {
        Map<String, Object> params = new HashMap();
        params.put("_bubbleID", Integer.valueOf(bubbleID));
        // Booleans are sent as ints: true becomes 1 and false becomes 0.
        params.put("_isPayGold", Integer.valueOf(isPayGold ? 1 : 0));
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_duration", Integer.valueOf(duration));
        // Membership is read from MasterManager's master when the request is built, not passed in.
        // A VIP user sends 1.
        params.put("_memberShipState", Integer.valueOf(MasterManager.getMaster().isVip() ? 1 : 0));
        PpcpClient.requestWithParams("buyMsgBubble", params);
    }

    public static void getMsgBubbleInfo(int bubbleID) {
        Map<String, Object> params = new HashMap();
        params.put("_bubbleID", Integer.valueOf(bubbleID));
        PpcpClient.requestWithParams("getMsgBubbleInfo", params);
    }

    /**
     * The list request needs no parameters and passes null.
     */
    public static void getMsgBubbleList() {
        PpcpClient.requestWithParams("getMsgBubbleList", null);
    }

    public static void setMsgBubble(int bubbleID) {
        Map<String, Object> params = new HashMap();
        params.put("_bubbleID", Integer.valueOf(bubbleID));
        PpcpClient.requestWithParams("setMsgBubble", params);
    }
}
