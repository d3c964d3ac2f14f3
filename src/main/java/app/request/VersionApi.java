/*
 * Queries version strings and the volume level through PpcpClient. Each method sends an empty map
 * and returns the reply string directly to the caller.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;

public class VersionApi {
    public static String getPPCPVersion() {
        // Returns whatever requestWithParams yields, with no parsing or null check, so callers
        // deal with the raw string.
        return PpcpClient.requestWithParams("getPPCPVersion", new HashMap());
    }

    public static String getVolumeLevel() {
        return PpcpClient.requestWithParams("getVolumeLevel", new HashMap());
    }

    public static String getChatroomVersion() {
        return PpcpClient.requestWithParams("getChatroomVersion", new HashMap());
    }

    public static String getValbeVoVersion() {
        return PpcpClient.requestWithParams("getValbeVoVersion", new HashMap());
    }

    public static String getMaskedBallVersion() {
        return PpcpClient.requestWithParams("getMaskedBallVersion", new HashMap());
    }

    public static String getWerewolfVersion() {
        return PpcpClient.requestWithParams("getWerewolfVersion", new HashMap());
    }

    public static String getPccVersion() {
        return PpcpClient.requestWithParams("getPccVersion", new HashMap());
    }
}
