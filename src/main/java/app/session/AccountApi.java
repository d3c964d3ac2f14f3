/*
 * Sends account and identity commands over PpcpClient. Each method builds a map of
 * underscore-prefixed parameters, or passes null when the command takes none, and hands it to
 * requestWithParams under a fixed command name. Nothing is returned to the caller. logout is the
 * one method that also acts locally: it queues an onLogout event through PpcpClient's dispatch
 * entry point before sending its request. bindPhone and requestVerifyCode read the user source and
 * client version from ScreenUtils and VersionManager instead of taking them as arguments.
 */
package app.session;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import booter.ppcp.PpcpClient;
import common.audio.session.ScreenUtils;
import common.util.VersionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * Every argument is forwarded unchanged, including nulls, which HashMap accepts as values.
     */
    public static void authAccount(String account, int accountType, String activeAuthKey, String userPwd, String deviceType, int deviceOS, String deviceOSVersion, String deviceToken, int userFrom, String guardID, String IMIE, int clientVersion, String verifyCode, int inviteUId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        params.put("_activeAuthKey", activeAuthKey);
        params.put("_userPwd", userPwd);
        params.put("_deviceType", deviceType);
        params.put("_deviceOS", deviceOS);
        params.put("_deviceOSVersion", deviceOSVersion);
        params.put("_deviceToken", deviceToken);
        params.put("_userFrom", userFrom);
        params.put("_guardID", guardID);
        params.put("_IMIE", IMIE);
        params.put("_clientVersion", clientVersion);
        params.put("_verifyCode", verifyCode);
        params.put("_mcc", inviteUId);
        PpcpClient.requestWithParams("authAccount", params);
    }

    /**
     * Unlike confirmBindPhone, which sends the verify code, this call adds the user source, the
     * current client version and a fixed app id of 1 alongside the phone number.
     */
    public static void bindPhone(int userID, String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userID);
        params.put("_bindPhone", phoneNum);
        params.put("_userFrom", ScreenUtils.getUserFrom());
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_appID", 1);
        PpcpClient.requestWithParams("bindPhone", params);
    }

    public static void activateBlog() {
        // Null is passed instead of a map for this parameterless command, as hasPassword,
        // queryPersonValidationInfo and unregister also do.
        PpcpClient.requestWithParams("blogActive", null);
    }

    public static void checkAccountId(String account, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", userId);
        PpcpClient.requestWithParams("checkAccountID", params);
    }

    public static void checkVerifyCode(String phoneNum, String verifyCode, int requestType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneNum", phoneNum);
        params.put("_verifyCode", verifyCode);
        params.put("_requestType", requestType);
        PpcpClient.requestWithParams("checkVerifyCode", params);
    }

    public static void confirmBindPhone(int userID, String phoneNum, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userID);
        params.put("_bindPhone", phoneNum);
        params.put("_verifyCode", verifyCode);
        PpcpClient.requestWithParams("confirmBindPhone", params);
    }

    /**
     * Only the phone number, verify code and new password go out; unlike setPassword, no user id
     * or old password is sent.
     */
    public static void forgetPassword(String phoneNum, String verifyCode, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneNum", phoneNum);
        params.put("_verifyCode", verifyCode);
        params.put("_newPasswd", pwd);
        PpcpClient.requestWithParams("forgetPasswd", params);
    }

    public static void hasPassword() {
        PpcpClient.requestWithParams("hasPasswd", null);
    }

    public static void login(int userID, String loginAuthKey, int clientVersion, int networkType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userID);
        params.put("_loginAuthKey", loginAuthKey);
        params.put("_clientVersion", clientVersion);
        params.put("_netType", networkType);
        PpcpClient.requestWithParams("login", params);
    }

    public static void logout(int reason) {
        // The local onLogout event, with code 0 and an empty payload, is queued on the single
        // dispatcher thread before the logout request is issued. Because the request's result is
        // never read, this local handling happens whatever the remote call does.
        Dispatcher.runOnSingleThread(() -> PpcpClient.dispatchRecvData(0, "onLogout", ""));
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", reason);
        PpcpClient.requestWithParams("logout", params);
    }

    public static void checkPersonInfoFormat(String idNum, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("_cardNo", idNum);
        params.put("_personName", name);
        PpcpClient.requestWithParams("personInfoFormatCheck", params);
    }

    /**
     * Sends the same card number and name as checkPersonInfoFormat, plus a check token.
     */
    public static void checkPersonValidation(String idNum, String name, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("_checkToken", token);
        params.put("_cardNo", idNum);
        params.put("_personName", name);
        PpcpClient.requestWithParams("personValidationCheck", params);
    }

    public static void queryUserIdByAccount(String account, int areaID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", areaID);
        PpcpClient.requestWithParams("queryUserIDByAccount", params);
    }

    public static void queryPersonValidationInfo() {
        PpcpClient.requestWithParams("queryUserPersonValidationInfo", null);
    }

    public static void reportLocation(String city, String cityCode, String address, double longitude, double latitude) {
        Map<String, Object> params = new HashMap<>();

        // The location text is sent as a JSON string nested inside the flat parameter map. If a
        // put throws, the exception is only printed, and any keys added before it are still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("city", city);
            json.put("city_code", cityCode);
            json.put("geo_addr", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("_location", json.toString());
        // Coordinates are sent as decimal strings rather than numbers; for example, 116.397
        // becomes "116.397".
        params.put("_longitude", String.valueOf(longitude));
        params.put("_latitude", String.valueOf(latitude));
        PpcpClient.requestWithParams("reportLocation", params);
    }

    public static void requestVerifyCode(String phoneNum, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("_phoneNum", phoneNum);
        map.put("_requestType", type);
        // Carries the same user source, client version and app id 1 as bindPhone, so both calls
        // send identical client metadata.
        map.put("_userFrom", ScreenUtils.getUserFrom());
        map.put("_clientVersion", VersionManager.getCurrentVersion());
        map.put("_appID", 1);
        PpcpClient.requestWithParams("requestVerifyCode", map);
    }

    public static void setPassword(int userID, String oldPwd, String newPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("_userID", userID);
        map.put("_oldPasswd", oldPwd);
        map.put("_newPasswd", newPwd);
        PpcpClient.requestWithParams("setPasswd", map);
    }

    public static void unregister() {
        PpcpClient.requestWithParams("unreg", null);
    }

    public static void checkPassword(String account, int accountType, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        params.put("_pwd", password);
        PpcpClient.requestWithParams("checkPwd", params);
    }

    public static void watchManCheck(String checkToken, String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("_checkToken", checkToken);
        // A null phone number is replaced with an empty string, so the key is always present with
        // a String value.
        params.put("_phoneNum", phoneNum == null ? "" : phoneNum);
        PpcpClient.requestWithParams("watchManCheck", params);
    }

}
