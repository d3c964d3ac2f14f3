package app.request;

import java.util.HashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

/**
 * Thin senders for invite-related requests; every call that targets a user passes it as "_peerID".
 */
public class InviteRequests {
    public static void deleteInviteUser(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("delInviteUser", hashMap);
    }

    public static void getInviteList() {
        PpcpClient.requestWithParams("getInviteList", (Map<String, Object>) null);
    }

    public static void getInviteReward(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("getInviteReward", hashMap);
    }

    /**
     * "_lastTradeID" marks where the reward list continues from.
     */
    public static void getInviteUserRewardList(int i, long j) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        hashMap.put("_lastTradeID", Long.valueOf(j));
        PpcpClient.requestWithParams("getInviteUserRewardList", hashMap);
    }

    public static void getInviteUserInfo(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("getInviteUserInfo", hashMap);
    }
}
