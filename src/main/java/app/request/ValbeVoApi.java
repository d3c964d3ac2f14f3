/*
 * Sends in-room actions (joining, readiness, word answers and choices, chat, toys, peer moderation
 * and audio settings) to PpcpClient.requestWithParams, each under its own request name. Every
 * method builds a fresh HashMap, so calls share no state, and even the parameterless ones pass an
 * empty map rather than null. joinValbeVo gathers room, user and device details, and exitValbeVo
 * sends the matching exit request with no keys.
 */
package app.request;

import android.os.Build;
import android.text.TextUtils;

import booter.ppcp.PpcpClient;
import common.util.VersionManager;
import valbevo.data.model.ValbeVoRoomInfo;
import message.data.Message2;
import message.data.TextData;

import java.util.HashMap;
import java.util.Map;

public class ValbeVoApi {

    public static void sendGuessAnswer(String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("_word", word);
        PpcpClient.requestWithParams("valbeVoAnswer", params);
    }

    public static void sendGuessChange() {
        Map<String, Object> params = new HashMap<>();
        PpcpClient.requestWithParams("valbeVoChange", params);
    }

    public static void sendGuessChoice(String word) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same _word key as sendGuessAnswer; only the request name, valbeVoChoice,
        // differs.
        params.put("_word", word);
        PpcpClient.requestWithParams("valbeVoChoice", params);
    }

    public static void sendDynamicExpression(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("_expressionID", id);
        PpcpClient.requestWithParams("valbeVoDynamicExpression", params);
    }

    public static void setGuessGameReady(boolean isReady) {
        Map<String, Object> params = new HashMap<>();
        // 0 取消准备， 1 准备
        params.put("_opType", isReady ? 1 : 0);
        PpcpClient.requestWithParams("valbeVoGameReady", params);
    }

    public static void kickOutPeer(int peerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("valbeVoKickOut", params);
    }

    public static void queryGuessPoint(int peerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("valbeVoQueryPoint", params);
    }

    public static void reportPeer(int peerId) {
        Map<String, Object> params = new HashMap<>();
        // Like kickOutPeer and queryGuessPoint, this sends only _peerID, so the request name alone
        // decides the action.
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("valbeVoReport", params);
    }

    public static void sendGuessSms(Message2 message2) {
        Map<String, Object> params = new HashMap<>();
        // The sequence id and media type come from the message. _content defaults to an empty
        // string when the message has no TextData, so a message without text is still sent.
        params.put("_seqID", message2.getSeqId());
        params.put("_mediaType", message2.getMediaType());
        String content = "";
        TextData texDatatData = message2.findData(TextData.class);
        if (texDatatData != null) {
            content = texDatatData.getText();
        }
        params.put("_content", content);
        params.put("_exInfo", "");
        PpcpClient.requestWithParams("valbeVoSendSms", params);
    }

    public static void setGuessSpeaker(boolean on) {
        Map<String, Object> params = new HashMap<>();
        // The key is plain opType; true sends 1 and false sends 0.
        params.put("opType", on ? 1 : 0);
        PpcpClient.requestWithParams("valbeVoSpeaker", params);
    }

    public static void throwToy(int toyId, int recverId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_toyID", toyId);
        // recverId is sent as _peerID alongside _toyID.
        params.put("_peerID", recverId);
        PpcpClient.requestWithParams("valbeVoThrowToy", params);
    }

    public static void exitValbeVo() {
        Map<String, Object> params = new HashMap<>();
        PpcpClient.requestWithParams("exitValbeVo", params);
    }

    public static void joinValbeVo(int gameVersion, ValbeVoRoomInfo roomInfo) {
        Map<String, Object> params = new HashMap<>();
        // roomInfo must be non-null, because its getters fill most keys; the client version, the
        // device model from Build.MODEL and a fixed _phoneOS of 1 are added here.
        params.put("_roomID", roomInfo.getRoomId());
        params.put("_userName", roomInfo.getUserName());
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_phoneType", Build.MODEL);
        params.put("_gameVersion", gameVersion);
        // isCreate is sent as 1 or 0 rather than as a boolean.
        params.put("_isCreate", roomInfo.isCreate() ? 1 : 0);
        params.put("_wealth", roomInfo.getWealth());
        params.put("_onlineDur", roomInfo.getOnlineDur());
        params.put("_charm", roomInfo.getCharm());
        params.put("_gender", roomInfo.getGender());
        params.put("_phoneOS", 1);
        // _pwd is included only when the password is non-empty, so a null or empty password leaves
        // the key out entirely.
        if(!TextUtils.isEmpty(roomInfo.getPwd())) {
            params.put("_pwd", roomInfo.getPwd());
        }
        PpcpClient.requestWithParams("joinValbeVo", params);
    }

    public static void sendSelfInterrupted(int roomStatus, boolean isMic) {
        Map<String, Object> params = new HashMap<>();
        // The keys state and isPauseMic carry no underscore; isMic true sends isPauseMic=1.
        params.put("state", roomStatus);
        params.put("isPauseMic", isMic ? 1 : 0);
        PpcpClient.requestWithParams("selfValbeVoInterrupted", params);
    }

    public static void setPccParam(String eq, String joinLevel, int recordSourceType, int playStreamType, int enableAgc, int esTailMs, int useWebRtcAec) {
        Map<String, Object> params = new HashMap<>();
        // All seven values are forwarded unchanged, and esTailMs is sent under the key _ecTailMs.
        params.put("_eq", eq);
        params.put("_joinLevel", joinLevel);
        params.put("_recordSourceType", recordSourceType);
        params.put("_playStreamType", playStreamType);
        params.put("_enableAgc", enableAgc);
        params.put("_ecTailMs", esTailMs);
        params.put("_useWebRtcAec", useWebRtcAec);
        PpcpClient.requestWithParams("setValbeVoPccParam", params);
    }

}
