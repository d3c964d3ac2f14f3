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

    public static void calleeReady(int i, int i2, int i3) {
        HashMap hashMap = new HashMap();
        hashMap.put("_result", Integer.valueOf(i));
        hashMap.put("_userID", Integer.valueOf(i2));
        hashMap.put("_calleeID", Integer.valueOf(i3));
        PpcpClient.requestWithParams("calleeReady", hashMap);
    }

    public static void callinReady(int i, int i2) {
        HashMap hashMap = new HashMap();
        hashMap.put("_userID", Integer.valueOf(i));
        hashMap.put("_callerID", Integer.valueOf(i2));
        PpcpClient.requestWithParams("callinReady", hashMap);
    }

    public static void exitMaskedBall() {
        PpcpClient.requestWithParams("exitMaskedBall", (Map<String, Object>) null);
    }

    public static void ignore(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("maskedBallDislike", hashMap);
    }

    public static void maskedBallLike(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("maskedBallLike", hashMap);
    }

    public static void maskedBallReport(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("maskedBallReport", hashMap);
    }

    /**
     * Reports one masked-ball message by its content, sequence id, sender and send time.
     */
    public static void maskedBallReportSms(String str, long j, int i, long j2) {
        HashMap hashMap = new HashMap();
        hashMap.put("_content", str);
        hashMap.put("_seqID", Long.valueOf(j));
        hashMap.put("_senderID", Integer.valueOf(i));
        hashMap.put("_sendDT", Long.valueOf(j2));
        PpcpClient.requestWithParams("maskedBallReportSms", hashMap);
    }

    /**
     * Unlike the other flags, this one is sent as a Boolean under "opType" with no leading
     * underscore.
     */
    public static void maskedBallSpeaker(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("opType", Boolean.valueOf(z));
        PpcpClient.requestWithParams("maskedBallSpeaker", hashMap);
    }

    public static void maskedBallUnrequitedLove(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("_peerID", Integer.valueOf(i));
        PpcpClient.requestWithParams("maskedBallUnrequitedLove", hashMap);
    }

    /**
     * Along with the caller's stats, the current user's id, name, client version and device model
     * are attached. "_phoneOS" is always sent as 1.
     */
    public static void joinMaskedBall(long j, long j2, int i, int i2, int i3) {
        HashMap hashMap = new HashMap();
        hashMap.put("_userID", MasterManager.getMasterId());
        hashMap.put("_userName", MasterManager.getMasterName());
        hashMap.put("_clientVersion", VersionManager.getCurrentVersion());
        hashMap.put("_phoneType", Build.MODEL);
        hashMap.put("_wealth", Long.valueOf(j2));
        hashMap.put("_onlineDur", Integer.valueOf(i));
        hashMap.put("_charm", Integer.valueOf(i2));
        hashMap.put("_gender", Integer.valueOf(i3));
        hashMap.put("_phoneOS", 1);
        hashMap.put("_sceneType", Long.valueOf(j));
        PpcpClient.requestWithParams("joinMaskedBall", hashMap);
    }

    public static void queryMaskedBallCnt() {
        PpcpClient.requestWithParams("queryMaskedBallCnt", (Map<String, Object>) null);
    }

    /**
     * The pause flag is converted to 1 or 0; the keys here have no leading underscore.
     */
    public static void selfMaskedBallInterrupted(int i, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("state", Integer.valueOf(i));
        hashMap.put("isPauseMic", z ? 1 : 0);
        PpcpClient.requestWithParams("selfMaskedBallInterrupted", hashMap);
    }

    /**
     * The current time in milliseconds serves as the sequence id, so two sends in the same
     * millisecond share an id. Media type is always 0 and "_exInfo" is always empty.
     */
    public static void sendMaskedBallSms(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("_seqID", Long.valueOf(System.currentTimeMillis()));
        hashMap.put("_mediaType", 0);
        hashMap.put("_content", str);
        hashMap.put("_exInfo", "");
        PpcpClient.requestWithParams("sendMaskedBallSms", hashMap);
    }

    public static void setMaskedBallPccParam(String str, String str2, int i, int i2, int i3, int i4, int i5) {
        HashMap hashMap = new HashMap();
        hashMap.put("_eq", str);
        hashMap.put("_joinLevel", str2);
        hashMap.put("_recordSourceType", Integer.valueOf(i));
        hashMap.put("_playStreamType", Integer.valueOf(i2));
        hashMap.put("_enableAgc", Integer.valueOf(i3));
        hashMap.put("_ecTailMs", Integer.valueOf(i4));
        hashMap.put("_useWebRtcAec", Integer.valueOf(i5));
        PpcpClient.requestWithParams("setMaskedBallPccParam", hashMap);
    }

    // intentionally does nothing
    public static void fetchSelect(int i) {
    }
}
