/*
 * Sends match-related server queries through PpcpClient: one reads the masked-ball idle state and
 * one asks for free-match counts.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 匹配相关
 */

public class MatchRequests {

    public static boolean isMaskedBallBusy() {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a null or any
        // other reply is reported as busy.
        return !Boolean.parseBoolean(PpcpClient.requestWithParams("maskedBallIsIdle", null));
    }

    /**
     * 查询用户在自由匹配中的匹配次数
     */
    public static void queryRandomMatchCount(int matchGender) {
        Map<String, Object> params = new HashMap<>();
        params.put("_gender", matchGender);
        PpcpClient.requestWithParams("queryRandomMatchCount", params);
    }
}
