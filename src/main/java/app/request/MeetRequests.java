package app.request;

import common.util.VersionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

/**
 * Singleton holder; exposeRecommendUser and b are instance methods reached through INSTANCE, while
 * the rest are static.
 */
public final class MeetRequests {

    public static final MeetRequests INSTANCE = new MeetRequests();

    private MeetRequests() {
    }

    public final void exposeRecommendUser(int i, int i2, long j) {
        // LinkedHashMap keeps the parameters in insertion order.
        Map map = new LinkedHashMap();
        map.put("_peerID", Integer.valueOf(i));
        map.put("_reason", Integer.valueOf(i2));
        map.put("_prologueID", Long.valueOf(j));
        PpcpClient.requestWithParams("exposeRecommendUser", map);
    }

    public final void b(int i) {
        Map map = new LinkedHashMap();
        map.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("getLastExposeUser", map);
    }

    /**
     * Null city or city code is sent as an empty string, so the request always carries both keys.
     */
    public static final void getRecommendUserList(int i, String str, String str2) {
        if (str == null) {
            str = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        Map map = new LinkedHashMap();
        map.put("_city", str);
        map.put("_cityCode", str2);
        map.put("_clientVersion", VersionManager.getCurrentVersion());
        map.put("_gender", Integer.valueOf(i));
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

    public static final void sendMeetExpect(int i, String content, String roomTag, int i2, int i3) {
        HashMap hashMap = new HashMap();
        hashMap.put("_prologueType", Integer.valueOf(i));
        hashMap.put("_content", content);
        hashMap.put("_roomTag", roomTag);
        hashMap.put("_background", Integer.valueOf(i2));
        hashMap.put("_module", Integer.valueOf(i3));
        PpcpClient.requestWithParams("sendMeetExpect", hashMap);
    }

    public static final void setMeetState(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_isShow", Integer.valueOf(i));
        PpcpClient.requestWithParams("setMeetState", hashMap);
    }
}
