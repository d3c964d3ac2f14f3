/*
 * Sends masked-ball commands through PpcpClient from static methods that hold no state, each
 * building a fresh map or passing null when there is nothing to send. joinMaskedBall does the most
 * work: it gathers the signed-in user's identity, client version and device model itself, then
 * adds the caller's values. Most keys carry a leading underscore, but the speaker and interruption
 * commands use bare keys, and they encode their booleans differently.
 */
package app.request;

import android.os.Build;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.util.VersionManager;

import java.util.HashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

public class MaskedBallRequests {
    public static void addHeartProgress() {
        PpcpClient.requestWithParams("addHeartProgress", (Map<String, Object>) null);
    }

    /**
     * result is passed through unchanged, together with the user's and the callee's ids.
     */
    public static void calleeReady(int result, int userId, int calleeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_result", Integer.valueOf(result));
        hashMap.put("_userID", Integer.valueOf(userId));
        hashMap.put("_calleeID", Integer.valueOf(calleeId));
        PpcpClient.requestWithParams("calleeReady", hashMap);
    }

    public static void callinReady(int userId, int callerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_userID", Integer.valueOf(userId));
        hashMap.put("_callerID", Integer.valueOf(callerId));
        PpcpClient.requestWithParams("callinReady", hashMap);
    }

    public static void exitMaskedBall() {
        PpcpClient.requestWithParams("exitMaskedBall", (Map<String, Object>) null);
    }

    /**
     * The method is named ignore, but the command it sends is maskedBallDislike.
     */
    public static void ignore(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("maskedBallDislike", hashMap);
    }

    public static void maskedBallLike(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("maskedBallLike", hashMap);
    }

    public static void maskedBallReport(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("maskedBallReport", hashMap);
    }

    /**
     * seqId and sendDT are boxed as Long, and content is passed as given.
     */
    public static void maskedBallReportSms(String content, long seqId, int senderId, long sendDT) {
        HashMap hashMap = new HashMap();
        hashMap.put("_content", content);
        hashMap.put("_seqID", Long.valueOf(seqId));
        hashMap.put("_senderID", Integer.valueOf(senderId));
        hashMap.put("_sendDT", Long.valueOf(sendDT));
        PpcpClient.requestWithParams("maskedBallReportSms", hashMap);
    }

    /**
     * The key is opType with no underscore, and the flag goes in as a Boolean object, unlike
     * isPauseMic in selfMaskedBallInterrupted, which becomes 1 or 0.
     */
    public static void maskedBallSpeaker(boolean opType) {
        HashMap hashMap = new HashMap();
        hashMap.put("opType", Boolean.valueOf(opType));
        PpcpClient.requestWithParams("maskedBallSpeaker", hashMap);
    }

    public static void maskedBallUnrequitedLove(int peerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("maskedBallUnrequitedLove", hashMap);
    }

    /**
     * Only sceneType, wealth, onlineDur, charm and gender come from the caller; the id, name,
     * client version and Build.MODEL are read at call time. _phoneOS is the fixed Integer 1, and
     * wealth and sceneType are boxed as Long.
     */
    public static void joinMaskedBall(long sceneType, long wealth, int onlineDur, int charm, int gender) {
        HashMap hashMap = new HashMap();
        hashMap.put("_userID", MasterManager.getMasterId());
        hashMap.put("_userName", MasterManager.getMasterName());
        hashMap.put("_clientVersion", VersionManager.getCurrentVersion());
        hashMap.put("_phoneType", Build.MODEL);
        hashMap.put("_wealth", Long.valueOf(wealth));
        hashMap.put("_onlineDur", Integer.valueOf(onlineDur));
        hashMap.put("_charm", Integer.valueOf(charm));
        hashMap.put("_gender", Integer.valueOf(gender));
        hashMap.put("_phoneOS", 1);
        hashMap.put("_sceneType", Long.valueOf(sceneType));
        PpcpClient.requestWithParams("joinMaskedBall", hashMap);
    }

    public static void queryMaskedBallCnt() {
        PpcpClient.requestWithParams("queryMaskedBallCnt", (Map<String, Object>) null);
    }

    /**
     * state and isPauseMic use bare keys; isPauseMic true sends 1 and false sends 0.
     */
    public static void selfMaskedBallInterrupted(int state, boolean isPauseMic) {
        HashMap hashMap = new HashMap();
        hashMap.put("state", Integer.valueOf(state));
        hashMap.put("isPauseMic", isPauseMic ? 1 : 0);
        PpcpClient.requestWithParams("selfMaskedBallInterrupted", hashMap);
    }

    /**
     * _seqID is the wall-clock time in milliseconds at the moment of the call, _mediaType is fixed
     * at 0, and _exInfo is sent as an empty string.
     */
    public static void sendMaskedBallSms(String content) {
        HashMap hashMap = new HashMap();
        hashMap.put("_seqID", Long.valueOf(System.currentTimeMillis()));
        hashMap.put("_mediaType", 0);
        hashMap.put("_content", content);
        hashMap.put("_exInfo", "");
        PpcpClient.requestWithParams("sendMaskedBallSms", hashMap);
    }

    /**
     * eq and joinLevel are passed as unchanged strings, and the five int settings are boxed as
     * Integer under matching underscore keys.
     */
    public static void setMaskedBallPccParam(String eq, String joinLevel, int recordSourceType, int playStreamType, int enableAgc, int ecTailMs, int useWebRtcAec) {
        HashMap hashMap = new HashMap();
        hashMap.put("_eq", eq);
        hashMap.put("_joinLevel", joinLevel);
        hashMap.put("_recordSourceType", Integer.valueOf(recordSourceType));
        hashMap.put("_playStreamType", Integer.valueOf(playStreamType));
        hashMap.put("_enableAgc", Integer.valueOf(enableAgc));
        hashMap.put("_ecTailMs", Integer.valueOf(ecTailMs));
        hashMap.put("_useWebRtcAec", Integer.valueOf(useWebRtcAec));
        PpcpClient.requestWithParams("setMaskedBallPccParam", hashMap);
    }

    // intentionally does nothing
    public static void fetchSelect(int userId) {
    }
}
