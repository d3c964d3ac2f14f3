/*
 * Sends account and privacy setting changes and queries through PpcpClient, one request per method
 * with a new HashMap. Boolean settings become 1 or 0 before sending, and setMsgSetting inverts its
 * flag. No method here reads the string reply.
 */
package app.request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.log.LogUtil;
import common.util.VersionManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class SettingsApi {
    public static void changeGender(int sex) {
        Map<String, Object> params = new HashMap();
        params.put("_gender", Integer.valueOf(sex));
        PpcpClient.requestWithParams("changeGender", params);
    }

    /**
     * The catch-all covers building the map and the PpcpClient call. Any exception is printed and
     * swallowed, so the caller never sees a failure.
     */
    public static void checkSensitiveWord(int taskId, String wordsStr) {
        try {
            Map<String, Object> params = new HashMap();
            params.put("_taskID", Integer.valueOf(taskId));
            params.put("_checkStr", wordsStr);
            PpcpClient.requestWithParams("checkSensitiveWord", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearTrack(int op_type) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(op_type));
        // Adds the client version from VersionManager and the VIP state (1 or 0) from
        // MasterManager's master, both read at call time.
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_memberShipState", Integer.valueOf(MasterManager.getMaster().isVip() ? 1 : 0));
        PpcpClient.requestWithParams("clearTrack", params);
    }

    public static void closeAllMgr() {
        // Sends an empty map, whereas queryChangeGender and the other parameterless queries below
        // pass null.
        PpcpClient.requestWithParams("closeAllMgr", new HashMap());
    }

    public static void getApproachSetting() {
        PpcpClient.requestWithParams("getApproachSetting", new HashMap());
    }

    public static void getGiftWeekRankShow() {
        PpcpClient.requestWithParams("getGiftWeekRankShow", new HashMap());
    }

    public static void queryChangeGender() {
        PpcpClient.requestWithParams("queryChangeGender", null);
    }

    public static void queryInteractNotifySetting() {
        PpcpClient.requestWithParams("queryInteractNotifySetting", null);
    }

    public static void getMsgSetting() {
        PpcpClient.requestWithParams("getMsgSetting", null);
    }

    public static void queryPrivacy(int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("queryPrivacy", params);
    }

    public static void setGiftWeekRankShow(int setting) {
        Map<String, Object> params = new HashMap();
        params.put("_isShow", Integer.valueOf(setting));
        PpcpClient.requestWithParams("setGiftWeekRankShow", params);
    }

    public static void updInteractNotifySetting(boolean isOpen) {
        Map<String, Object> params = new HashMap();
        // true is sent as 1 and false as 0.
        params.put("_setting", Integer.valueOf(isOpen ? 1 : 0));
        PpcpClient.requestWithParams("updInteractNotifySetting", params);
    }

    /**
     * The short is boxed as a Short, not widened to an int, so the map value keeps its short type.
     */
    public static void setPrivacy(short privacy) {
        LogUtil.d4("privacy_test setPrivacy privacy=" + privacy);
        Map<String, Object> params = new HashMap();
        params.put("_privacy", Short.valueOf(privacy));
        PpcpClient.requestWithParams("setPrivacy", params);
    }

    /**
     * Example: isRemind true sends _remindSetting 0, and false sends 1.
     */
    public static void setMsgSetting(boolean isRemind) {
        Map<String, Object> params = new HashMap();
        // the server expects the inverted flag
        params.put("_remindSetting", Integer.valueOf(!isRemind ? 1 : 0));
        PpcpClient.requestWithParams("setMsgSetting", params);
    }
}
