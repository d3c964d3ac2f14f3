/*
 * Groups session-level commands. Most methods build a parameter map and forward it to
 * PpcpClient.requestWithParams under a fixed command name, ignoring the result. Two methods
 * differ. reportInitData sends nothing out; it collects timer, audio and connection details into
 * JSON and delivers them locally as an onQueryInitData event. setPesInfo, after sending its
 * request, also records the address and port on the master object from MasterManager. getBrandType
 * is a private helper used only by sendDeviceInfo.
 */
package app.session;

import android.os.Build;

import app.AppState;

import booter.ppcp.PpcpClient;
import booter.timing.TimingTrigger;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.audio.mode.AudioModeManager;
import common.log.LogUtil;
import common.util.VersionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionCommands {
    public static void disconnect() {
        PpcpClient.requestWithParams("disconnect", null);
    }

    private static int getBrandType() {
        // Matching ignores case, so "REDMI" maps to 1 and "Honor" maps to 2. Any brand not listed,
        // such as "samsung", falls through to 4, a code that appears only as this fallback.
        String brand = Build.BRAND;
        // Xiaomi & Redmi
        if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("Redmi")) {
            return 1;
            // Huawei & Honor
        } else if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) {
            return 2;
            // Meizu
        } else if (brand.equalsIgnoreCase("meizu")) {
            return 3;
            // Vivo
        } else if (brand.equalsIgnoreCase("vivo")) {
            return 5;
            // Oppo & Realme
        } else if (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("realme")) {
            return 6;
        }
        return 4; //Other
    }

    public static void getLatestVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        PpcpClient.requestWithParams("getLatestVersion", params);
    }

    public static void getLatestVersionBeforeReg(int phoneOS) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneOS", phoneOS);
        PpcpClient.requestWithParams("getLatestVersionBeforeReg", params);
    }

    public static void keepAlive() {
        PpcpClient.requestWithParams("keepAlive", null);
    }


    public static void reportInitData() {
        JSONObject jsonObject = new JSONObject();

        // A JSONException stops filling at the failing key, but the keys added before it are still
        // dispatched below.
        try {
            jsonObject.put("_configAlarmType", TimingTrigger.getConfiguredAlarmType());
            jsonObject.put("_alarmType", TimingTrigger.resolveAlarmType());
            jsonObject.put("_alarmInterval", TimingTrigger.getAlarmInterval());
            jsonObject.put("_heartbeatInterval", TimingTrigger.getTotalTime());
            jsonObject.put("_alarmTypeTest", TimingTrigger.isTriggered());
            // Both audio values are read from AudioModeManager's current adapter, so they reflect
            // the configuration at the moment of the report.
            jsonObject.put("_recordSourceType", AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType());
            jsonObject.put("_streamType", AudioModeManager.getAudioAdapter().getAudioConfig().getStreamType());
            jsonObject.put("_binderstate", PpcpClient.isInitialized());
            jsonObject.put("_processid", android.os.Process.myPid());
            jsonObject.put("_ip", MasterManager.getMaster().getPesIP());
            jsonObject.put("_port", MasterManager.getMaster().getPesPort());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No request leaves the client here. The JSON is fed to dispatchRecvData with code 0 under
        // onQueryInitData, the same local path that logout uses for onLogout.
        Dispatcher.runOnSingleThread(() -> PpcpClient.dispatchRecvData(0, "onQueryInitData", jsonObject.toString()));
    }

    public static void sendAction(int areaID, int type, String guardID, String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", areaID);
        params.put("_actionType", type);
        params.put("_guardID", guardID);
        params.put("_deviceToken", deviceToken);
        params.put("_phoneType", Build.MODEL);
        PpcpClient.requestWithParams("sendAction", params);
    }

    public static void sendDeviceInfo(String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        // The brand code from getBrandType accompanies the token, and a null token is sent as an
        // empty string.
        params.put("_deviceTokenType", getBrandType());
        params.put("_deviceToken", deviceToken == null ? "" : deviceToken);
        PpcpClient.requestWithParams("sendDeviceInfo", params);
    }

    public static void addActiveStatistic(int appID, int version, String phoneType, String imei, String guardID, String deviceToken,
                                          int netType, String osVer) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userFrom", appID);
        params.put("_clientVersion", version);
        params.put("_phoneType", phoneType);
        params.put("_imie", imei);
        params.put("_guardID", guardID);
        params.put("_deviceToken", deviceToken);
        params.put("_networkType", netType);
        params.put("_phoneOSVersion", osVer);
        // Phone OS is fixed at 1 rather than passed in, while the other fields come from the
        // arguments. The full map is logged before sending.
        params.put("_phoneOS", 1);
        LogUtil.info("addActiveStatisticalInfo", params.toString());
        PpcpClient.requestWithParams("addActiveStatisticalInfo", params);
    }

    public static void setPesInfo(int userID, long ip, int port) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userID);
        params.put("_pesIP", ip);
        params.put("_pesPort", port);
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        LogUtil.fatal(AppState.getCurrentProcessName(), "name=setPesInfo, para=" + params.toString());
        PpcpClient.requestWithParams("setPesInfo", params);

        // The real address and port are written to the master after the request call returns, and
        // regardless of its outcome, since that result is not read.
        MasterManager.getMaster().setRealPesIP(ip);
        MasterManager.getMaster().setRealPesPort(port);
    }


    public static void setStayModule(int module) {
        Map<String, Object> params = new HashMap<>();
        params.put("_stayModule", module);
        PpcpClient.requestWithParams("setStayModule", params);
    }

    public static void setUserInfo(String userName, int gender, int age) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", userName);
        params.put("_gender", gender);
        params.put("_phoneOS", age);
        PpcpClient.requestWithParams("setUserInfo", params);

    }

    public static void switchBackground(int areaID, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", areaID);
        params.put("_enterType", type);
        PpcpClient.requestWithParams("switchBackground", params);
    }


}
