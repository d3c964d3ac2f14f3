/*
 * Requests a public room's message history and member count through PpcpClient, sending the room
 * ID and, for history, a sequence ID.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class PublicRoomApi {
    public static void getPublicRoomHistoryMsg(int roomID, long lastSeqID) {
        Map<String, Object> params = new HashMap();
        params.put("_roomID", Integer.valueOf(roomID));
        // The lastSeqID argument is sent under the key _lastSmsID.
        params.put("_lastSmsID", Long.valueOf(lastSeqID));
        PpcpClient.requestWithParams("getPublicRoomHistoryMsg", params);
    }

    public static void queryPublicRoomMemberCount(int roomID) {
        Map<String, Object> params = new HashMap();
        params.put("_roomID", Integer.valueOf(roomID));
        PpcpClient.requestWithParams("queryPublicRoomMemberCount", params);
    }
}
