package zalvira.notify;

import app.chat.RoomMessageManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the public hall (the hall room the app follows): entering and leaving it, and
 * posting to it. A room invite is a room-link message (message type 8, media type 19) carrying
 * the room id, with the room name in the extra info, as the hall's room-link messages arrive.
 */
public final class RoomHallNotifier {
    private RoomHallNotifier() {
    }

    public static void sendInvite(int roomId, String roomName) {
        try {
            send(8, 19, new JSONObject().put("c", roomId).toString(),
                    new JSONObject().put("rn", roomName == null ? "" : roomName).toString());
        } catch (JSONException e) {
            // nothing to send
        }
    }

    /** A plain text message (message type 0, media type 0), as the hall's text messages arrive. */
    public static void sendText(String text) {
        try {
            send(0, 0, new JSONObject().put("c", text).toString(), "");
        } catch (JSONException e) {
            // nothing to send
        }
    }

    private static void send(int msgType, int mediaType, String content, String exInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("_roomID", RoomMessageManager.getCurrentRoomId());
        params.put("_seqID", System.currentTimeMillis());
        params.put("_msgType", msgType);
        params.put("_mediaType", mediaType);
        params.put("_msgContent", content);
        params.put("_exInfo", exInfo);
        PpcpClient.requestWithParams("sendPublicRoomMsg", params);
    }

    /** Enters the hall room; its history and messages then come through RoomMessageManager. */
    public static void joinHall() {
        Map<String, Object> params = new HashMap<>();
        params.put("_roomID", RoomMessageManager.getCurrentRoomId());
        PpcpClient.requestWithParams("joinPublicRoom", params);
    }

    public static void exitHall() {
        Map<String, Object> params = new HashMap<>();
        params.put("_roomID", RoomMessageManager.getCurrentRoomId());
        PpcpClient.requestWithParams("exitPublicRoom", params);
    }
}
