/*
 * Sends each withu server command by name through PpcpClient.requestWithParams. Arguments are
 * packed into a map keyed by underscore-prefixed names. Every method returns void, so no result
 * comes back from these calls.
 */
package cn.velmeria.withu.manager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 遇见请求集合
 */
public class WithuRequest {

    /**
     * 获取关注遇见列表
     */
    public static void getForwardAccompanyList() {
        // Commands that take no arguments pass null here, not an empty map.
        PpcpClient.requestWithParams("getForwardAccompanyList", null);
    }

    /**
     * 查询新增的遇见列表
     */
    public static void queryNewAccompanyList(int beQueryID, int accompanyCount) {
        Map<String, Object> args = new HashMap<>();
        // The server receives these values under the keys _beQueryID and _count, not under the
        // Java parameter names.
        args.put("_beQueryID", beQueryID);
        args.put("_count", accompanyCount);
        PpcpClient.requestWithParams("queryNewAccompanyList", args);
    }

    /**
     * 获取遇见名片
     *
     * @param accompanyID  遇见id
     */
    public static void getAccompanyInfo(int accompanyID) {
        Map<String, Object> args = new HashMap<>();
        args.put("_accompanyID", accompanyID);
        PpcpClient.requestWithParams("getAccompanyInfo", args);
    }

    /**
     * 获取遇见频率列表
     */
    public static void getAccompanyFrequencyList() {
        PpcpClient.requestWithParams("getAccompanyFrequencyList", null);
    }

    /**
     * 获取遇见频率
     *
     * @param peerID  对方用户id
     */
    public static void getAccompanyFrequency(int peerID) {
        Map<String, Object> args = new HashMap<>();
        args.put("_peerID", peerID);
        PpcpClient.requestWithParams("getAccompanyFrequency", args);
    }

    /**
     * 设置遇见黑名单列表
     *
     * @param peerID        对方用户id
     * @param blackListType 操作类型
     */
    public static void setAccompanyBlackList(int peerID, int blackListType) {
        Map<String, Object> args = new HashMap<>();
        args.put("_peerID", peerID);
        // blackListType is sent as _opType without any check on its value.
        args.put("_opType", blackListType);
        PpcpClient.requestWithParams("setAccompanyBlackList", args);
    }

    /**
     * 获取遇见黑名单列表
     *
     * @param lastPeerID 最后一个用户id
     */
    public static void getAccompanyBlackList(int lastPeerID) {
        Map<String, Object> args = new HashMap<>();
        // The page cursor lastPeerID goes out under the key _lastUserID, which is the same key the
        // blacklist reply parser reads back.
        args.put("_lastUserID", lastPeerID);
        PpcpClient.requestWithParams("getAccompanyBlackList", args);
    }

}
