package app.request;

import java.util.HashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

/**
 * Thin senders for invite-related requests; every call that targets a user passes it as "_peerID".
 */
public class InviteRequests {
    public static void a(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("delInviteUser", hashMap);
    }

    public static void b() {
        PpcpClient.requestWithParams("getInviteList", (Map<String, Object>) null);
    }

    public static void c(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("getInviteReward", hashMap);
    }

    /**
     * "_lastTradeID" marks where the reward list continues from.
     */
    public static void d(int i, long j) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        hashMap.put("_lastTradeID", Long.valueOf(j));
        PpcpClient.requestWithParams("getInviteUserRewardList", hashMap);
    }

    public static void e(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("getInviteUserInfo", hashMap);
    }
}
