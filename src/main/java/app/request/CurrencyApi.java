/*
 * Sends currency-info, pay-key and membership-state queries through PpcpClient. Each method boxes
 * its int arguments into a new HashMap and ignores the returned string.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class CurrencyApi {
    public static void getCurrencyInfo(int userId, int currencyType) {
        Map<String, Object> params = new HashMap();
        params.put("_userID", Integer.valueOf(userId));
        params.put("_queryUserID", Integer.valueOf(currencyType));
        PpcpClient.requestWithParams("getCurrencyInfo", params);
    }

    public static void getPayKey(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_type", Integer.valueOf(userID));
        PpcpClient.requestWithParams("getPayKey", params);
    }

    /**
     * The queried user ID goes out under the key _peerID.
     */
    public static void queryUserMemberShipState(int queryId) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(queryId));
        PpcpClient.requestWithParams("queryUserMemberShipState", params);
    }
}
