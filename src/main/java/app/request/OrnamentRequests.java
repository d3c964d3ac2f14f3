/*
 * Sends ornament commands through PpcpClient: buying, listing, looking up, querying a user's
 * current ornament and equipping one. Each call builds a new parameter map, and getOrnamentList
 * sends an empty map rather than null.
 */
package app.request;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 装饰相关
 */

public class OrnamentRequests {

    /**
     * The time argument is sent as "_duration".
     */
    public static void buyOrnament(int ornamentId, int ornamentType, int payType, int peerId, int time) {
        Map<String, Object> map = new HashMap<>();
        map.put("_ornamentID", ornamentId);
        map.put("_ornamentType", ornamentType);
        map.put("_payType", payType);
        map.put("_peerID", peerId);
        map.put("_duration", time);
        // The master's VIP state is read at purchase time and sent as 1 or 0, so the server can
        // price or check against the current membership.
        map.put("_memberShipState", MasterManager.getMaster().isVip() ? 1 : 0);
        PpcpClient.requestWithParams("buyOrnament", map);
    }

    public static void getOrnamentList() {
        PpcpClient.requestWithParams("getOrnamentList", new HashMap<String, Object>());
    }

    public static void getOrnamentInfo(int ornamentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_ornamentID", ornamentId);
        PpcpClient.requestWithParams("getOrnamentInfo", map);
    }

    public static void queryCurOrnament(int beQueryId) {
        Map<String, Object> map = new HashMap<>();
        // The queried user goes under "_peerID", which may be someone other than the master.
        map.put("_peerID", beQueryId);
        PpcpClient.requestWithParams("queryCurOrnament", map);
    }

    public static void setOrnament(int ornamentId, int ornamentType) {
        Map<String, Object> map = new HashMap<>();
        map.put("_ornamentID", ornamentId);
        map.put("_ornamentType", ornamentType);
        PpcpClient.requestWithParams("setOrnament", map);
    }
}
