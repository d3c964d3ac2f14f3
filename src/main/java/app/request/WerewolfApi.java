/*
 * Drives the werewolf game room through PpcpClient: joining with the player's profile and device
 * details, seats, roles, readiness, in-game operations, chat, music, audio parameters and leaving.
 * Each method builds a new map and sends it under the matching request name, discarding the reply.
 * Boolean arguments become 1 or 0, and werewolfSpeaker inverts its flag.
 */
package app.request;

import android.os.Build;

import common.util.VersionManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class WerewolfApi {
    public static void changeWerewolfSeat(int seatNum) {
        Map<String, Object> params = new HashMap();
        params.put("_seatNum", Integer.valueOf(seatNum));
        PpcpClient.requestWithParams("changeWerewolfSeat", params);
    }

    public static void exitWerewolf() {
        PpcpClient.requestWithParams("exitWerewolf", new HashMap());
    }

    public static void getWerewolfListenList(long lastSeqID) {
        // Declared as HashMap rather than Map, but the map is filled and sent in the same way.
        HashMap<String, Object> params = new HashMap();
        params.put("_lastSeqID", Long.valueOf(lastSeqID));
        PpcpClient.requestWithParams("getWerewolfListenList", params);
    }

    public static void grabWerewolfRole(int role) {
        Map<String, Object> params = new HashMap();
        params.put("_roleType", Integer.valueOf(role));
        PpcpClient.requestWithParams("grabWerewolfRole", params);
    }

    /**
     * Packs the room, player profile and game version from the arguments, with isCreate turned
     * into 1 or 0. It then adds the client version from VersionManager and the device model that
     * Android reports in Build.MODEL.
     */
    public static void joinWerewolf(int roomID, String userName, int selectedVersion, boolean isCreate, String pwd, long wealth, int charm, int audioDuration, int gender, int osType) {
        Map<String, Object> params = new HashMap();
        params.put("_userName", userName);
        params.put("_roomID", Integer.valueOf(roomID));
        params.put("_gameVersion", Integer.valueOf(selectedVersion));
        params.put("_isCreate", Integer.valueOf(isCreate ? 1 : 0));
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_phoneType", Build.MODEL);
        params.put("_wealth", Long.valueOf(wealth));
        params.put("_charm", Integer.valueOf(charm));
        params.put("_onlineDur", Integer.valueOf(audioDuration));
        params.put("_gender", Integer.valueOf(gender));
        params.put("_phoneOS", Integer.valueOf(osType));
        // The password key is added only for a non-null pwd, so a join without one sends no
        // _password entry at all. An empty string is still sent.
        if (pwd != null) {
            params.put("_password", pwd);
        }
        PpcpClient.requestWithParams("joinWerewolf", params);
    }

    public static void queryUserGamePlayInfo(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryUserGamePlayInfo", params);
    }

    public static void queryWerewolfInfo() {
        PpcpClient.requestWithParams("queryWerewolfInfo", new HashMap());
    }

    public static void reportWerewolfPlayer(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("reportWerewolfPlayer", params);
    }

    public static void selfWerewolfInterrupted(int state, boolean isPasueMic) {
        Map<String, Object> params = new HashMap();
        // These two keys have no leading underscore, unlike most parameters in this class. state
        // passes through unchanged, and the mic flag becomes 1 or 0.
        params.put("state", Integer.valueOf(state));
        params.put("isPauseMic", Integer.valueOf(isPasueMic ? 1 : 0));
        PpcpClient.requestWithParams("selfWerewolfInterrupted", params);
    }

    /**
     * seqID, media type, content and extra info are sent as given. Null strings become null map
     * values.
     */
    public static void sendWerewolfSms(long seqID, int type, String sms, String exInfo) {
        Map<String, Object> params = new HashMap();
        params.put("_seqID", Long.valueOf(seqID));
        params.put("_mediaType", Integer.valueOf(type));
        params.put("_content", sms);
        params.put("_exInfo", exInfo);
        PpcpClient.requestWithParams("sendWerewolfSms", params);
    }

    /**
     * The eq and join-level values go out as strings. The remaining five int arguments are sent
     * unchanged, each under its own key.
     */
    public static void setWerewolfPccParam(String eq, String join_level, int recordSourceTye, int streamType, int enableAgc, int ectMs, int useWebRtcAec) {
        Map<String, Object> params = new HashMap();
        params.put("_eq", eq);
        params.put("_joinLevel", join_level);
        params.put("_recordSourceType", Integer.valueOf(recordSourceTye));
        params.put("_playStreamType", Integer.valueOf(streamType));
        params.put("_enableAgc", Integer.valueOf(enableAgc));
        params.put("_ecTailMs", Integer.valueOf(ectMs));
        params.put("_useWebRtcAec", Integer.valueOf(useWebRtcAec));
        PpcpClient.requestWithParams("setWerewolfPccParam", params);
    }

    /**
     * _enterLimitType is 1 when isSet is true and 0 otherwise. pwd is sent in both cases.
     */
    public static void setWerewolfPwd(boolean isSet, String pwd) {
        Map<String, Object> params = new HashMap();
        params.put("_pwd", pwd);
        params.put("_enterLimitType", Integer.valueOf(isSet ? 1 : 0));
        PpcpClient.requestWithParams("setWerewolfPwd", params);
    }

    public static void startWerewolfMusic(String path) {
        Map<String, Object> params = new HashMap();
        params.put("_musicPath", path);
        PpcpClient.requestWithParams("startWerewolfMusic", params);
    }

    public static void throwWerewolfToy(int toyID, int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_toyID", Integer.valueOf(toyID));
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("throwWerewolfToy", params);
    }

    /**
     * opType and userID are forwarded unchanged, as _opType and _peerID.
     */
    public static void werewolfGameOperate(int opType, int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_opType", Integer.valueOf(opType));
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("werewolfGameOperate", params);
    }

    /**
     * true sends _opType 1, and false sends 0.
     */
    public static void werewolfGameReady(boolean isReady) {
        Map<String, Object> params = new HashMap();
        params.put("_opType", Integer.valueOf(isReady ? 1 : 0));
        PpcpClient.requestWithParams("werewolfGameReady", params);
    }

    public static void werewolfKickOut(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("werewolfKickOut", params);
    }

    /**
     * Example: isSpeaking true sends opType 0, and false sends 1. The key here is opType without
     * the underscore that werewolfGameReady uses.
     */
    public static void werewolfSpeaker(boolean isSpeaking) {
        Map<String, Object> params = new HashMap();
        // the server expects the inverted flag
        params.put("opType", Integer.valueOf(!isSpeaking ? 1 : 0));
        PpcpClient.requestWithParams("werewolfSpeaker", params);
    }

    public static void werewolfStopSpeak() {
        PpcpClient.requestWithParams("werewolfStopSpeak", new HashMap());
    }
}
