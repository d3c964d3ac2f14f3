package zalvira.notify;

import app.chat.RoomMessageManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the public hall (the hall room the app follows): a room invite is a room-link
 * message (message type 8, media type 19) carrying the room id, with the room name in the
 * extra info, as the hall's room-link messages arrive.
 */
public final class RoomHallNotifier {
    private RoomHallNotifier() {
    }

    public static void sendInvite(int roomId, String roomName) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("_roomID", RoomMessageManager.getCurrentRoomId());
            params.put("_seqID", System.currentTimeMillis());
            params.put("_msgType", 8);
            params.put("_mediaType", 19);
            params.put("_msgContent", new JSONObject().put("c", roomId).toString());
            params.put("_exInfo", new JSONObject().put("rn", roomName == null ? "" : roomName).toString());
        } catch (JSONException e) {
            return;
        }
        PpcpClient.requestWithParams("sendPublicRoomMsg", params);
    }
}
