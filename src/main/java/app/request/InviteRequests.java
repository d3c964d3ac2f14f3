/*
 * Sends invite-related commands through PpcpClient. The methods that take a peer id send it as
 * _peerID, and getInviteList sends a null map.
 */
package app.request;

import java.util.HashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

public class InviteRequests {
    public static void deleteInviteUser(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("delInviteUser", hashMap);
    }

    public static void getInviteList() {
        PpcpClient.requestWithParams("getInviteList", (Map<String, Object>) null);
    }

    public static void getInviteReward(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("getInviteReward", hashMap);
    }

    /**
     * lastTradeId is boxed as a Long, so trade ids beyond the int range are sent intact.
     */
    public static void getInviteUserRewardList(int peerId, long lastTradeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        hashMap.put("_lastTradeID", Long.valueOf(lastTradeId));
        PpcpClient.requestWithParams("getInviteUserRewardList", hashMap);
    }

    public static void getInviteUserInfo(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("getInviteUserInfo", hashMap);
    }
}
