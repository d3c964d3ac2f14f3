/*
 * Sends meet and recommendation commands through PpcpClient. The exposure and recommendation
 * requests build LinkedHashMap instances, so their keys keep insertion order. sendMeetExpect and
 * setMeetState use HashMap, and the three parameterless getters and queries pass null. No method
 * keeps state between calls.
 */
package app.request;

import common.util.VersionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

/**
 * Singleton holder; exposeRecommendUser and getLastExposeUser are instance methods reached
 * through INSTANCE, while the rest are static.
 */
public final class MeetRequests {

    public static final MeetRequests INSTANCE = new MeetRequests();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private MeetRequests() {
    }

    /**
     * prologueId is boxed as a Long, and peerId and reason as Integer, in that key order.
     */
    public final void exposeRecommendUser(int peerId, int reason, long prologueId) {
        Map map = new LinkedHashMap();
        map.put("_peerID", Integer.valueOf(peerId));
        map.put("_reason", Integer.valueOf(reason));
        map.put("_prologueID", Long.valueOf(prologueId));
        PpcpClient.requestWithParams("exposeRecommendUser", map);
    }

    public final void getLastExposeUser(int peerId) {
        Map map = new LinkedHashMap();
        map.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("getLastExposeUser", map);
    }

    /**
     * A null city or cityCode is replaced with an empty string before sending, so neither key
     * carries null. The client version is added from VersionManager at call time.
     */
    public static final void getRecommendUserList(int gender, String city, String cityCode) {
        if (city == null) {
            city = "";
        }
        if (cityCode == null) {
            cityCode = "";
        }
        Map map = new LinkedHashMap();
        map.put("_city", city);
        map.put("_cityCode", cityCode);
        map.put("_clientVersion", VersionManager.getCurrentVersion());
        map.put("_gender", Integer.valueOf(gender));
        PpcpClient.requestWithParams("getRecommendUserList", map);
    }

    public static final void getMeetExpectList() {
        PpcpClient.requestWithParams("getMeetExpectList", (Map<String, Object>) null);
    }

    public static final void getMeetState() {
        PpcpClient.requestWithParams("getMeetState", (Map<String, Object>) null);
    }

    public static final void queryMeetExpectSetting() {
        PpcpClient.requestWithParams("queryMeetExpectSetting", (Map<String, Object>) null);
    }

    /**
     * All five values are sent unchanged; prologueType, background and module are boxed as
     * Integer.
     */
    public static final void sendMeetExpect(int prologueType, String content, String roomTag, int background, int module) {
        HashMap hashMap = new HashMap();
        hashMap.put("_prologueType", Integer.valueOf(prologueType));
        hashMap.put("_content", content);
        hashMap.put("_roomTag", roomTag);
        hashMap.put("_background", Integer.valueOf(background));
        hashMap.put("_module", Integer.valueOf(module));
        PpcpClient.requestWithParams("sendMeetExpect", hashMap);
    }

    /**
     * isShow is an int sent as given, not converted from a boolean.
     */
    public static final void setMeetState(int isShow) {
        HashMap hashMap = new HashMap();
        hashMap.put("_isShow", Integer.valueOf(isShow));
        PpcpClient.requestWithParams("setMeetState", hashMap);
    }
}
