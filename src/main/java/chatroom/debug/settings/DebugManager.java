/*
 * Keeps static debug state: the DebugInfo seeded by DebugInfoHandler and the chosen gender and
 * room indexes. fetchDebugInfo adds to that stored object with three PpcpClient requests in turn
 * (proxy, RTMP channel, PCS info), and each one writes into the same instance. The index setters
 * record the choice for the label getters and also forward it to ChatRoomRequest. reset clears the
 * info and sets both indexes back to 0.
 */
package chatroom.debug.settings;

import app.NetUtils;

import app.request.ChatRoomRequest;

import app2.JsonHelper;

import booter.ppcp.PpcpClient;

import chatroom.debug.model.DebugInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugManager {

    /**
     * Null until setDebugInfo is called; fetchDebugInfo returns null while it is.
     */
    private static DebugInfo debugInfo;

    private static String[] genderLabels = new String[]{"无", "纯爷们", "女人", "小孩"};
    private static String[] roomLabels = new String[]{"无", "浴室", "小黑屋", "大房间"};

    /**
     * Both index into the four-entry label arrays above, so they must stay within 0 to 3 or the
     * label getters throw.
     */
    private static int genderIndex;
    private static int roomIndex;

    public static void reset() {
        debugInfo = null;

        genderIndex = 0;
        roomIndex = 0;
    }

    public static String getRoomLabel() {
        return roomLabels[roomIndex];
    }

    public static String getGenderLabel() {
        return genderLabels[genderIndex];
    }

    public static void setDebugInfo(DebugInfo debugInfo) {
        DebugManager.debugInfo = debugInfo;
    }

    public static DebugInfo fetchDebugInfo() {
        if (debugInfo == null) {
            return null;
        }
        // Each step writes into the stored object. A parse failure in one step is only logged and
        // leaves that step's fields unchanged, and the later steps still run.
        fetchProxyInfo();
        fetchRtmpChannel();
        return fetchPcsInfo();
    }

    private static void fetchProxyInfo() {
        String response = PpcpClient.requestWithParams("getPcmsProxy", new HashMap<>());
        try {
            JSONObject object = new JSONObject(response);
            String pcmsIp = NetUtils.longToIp(JsonHelper.parseTime(object, "_pcmsIp"));
            int pcmsPort = object.getInt("_pcmsPort");
            String proxyIp = NetUtils.longToIp(JsonHelper.parseTime(object, "_pcmsProxyIp"));
            int proxyPort = object.getInt("_pcmsProxyPort");
            // Produces "pcmsIp:pcmsPort->proxyIp:proxyPort", linking the server address to its
            // proxy with an arrow.
            debugInfo.pcmsProxyInfo = String.format("%s:%s->%s:%s", pcmsIp, pcmsPort, proxyIp, proxyPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static DebugInfo fetchPcsInfo() {
        String response = PpcpClient.requestWithParams("getPcsInfo", new HashMap<>());
        try {
            JSONObject object = new JSONObject(response);
            debugInfo.serverPcsIp = NetUtils.longToIp(JsonHelper.parseTime(object, "_pcsIP"));
            debugInfo.cmdPort = object.getInt("_cmdPort");
            debugInfo.serverRtpPort = object.getInt("_rtpPort");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return debugInfo;
    }

    private static void fetchRtmpChannel() {
        String response = PpcpClient.requestWithParams("GetRtmpChannel", new HashMap<>());
        try {
            JSONObject object = new JSONObject(response);
            debugInfo.rtmpChannel = object.getString("_rtmpChannel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the array itself, not a copy, so a caller's edits change what getGenderLabel
     * returns.
     */
    public static String[] getGenderLabels() {
        return genderLabels;
    }

    public static String[] getRoomLabels() {
        return roomLabels;
    }

    /**
     * Stores the index for getRoomLabel and passes the same value to ChatRoomRequest as the reverb
     * type, so label positions double as reverb type values.
     */
    public static void setRoomIndex(int roomIndex) {
        DebugManager.roomIndex = roomIndex;
        ChatRoomRequest.setReverbType(roomIndex);
    }

    public static void setGenderIndex(int genderIndex) {
        DebugManager.genderIndex = genderIndex;
        ChatRoomRequest.setSoundPitch(genderIndex);
    }
}
