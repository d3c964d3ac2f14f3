/*
 * Requests GK and web configuration, each tagged with a caller-supplied reason code, and sets the
 * GK domain through PpcpClient. Only setGKDomain reads the call's result.
 */
package app.session;

import java.util.HashMap;
import java.util.Map;

import booter.ppcp.PpcpClient;

public class GkConfigApi {
    public static void getGKCfg(int reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("_reason", reason);
        PpcpClient.requestWithParams("getGKCfg", params);
    }

    public static void getWebCfg(int reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("_reason", reason);
        PpcpClient.requestWithParams("getWebCfg", params);
    }

    public static boolean setGKDomain(String domain, int port) {
        Map<String, Object> params = new HashMap<>();
        params.put("_gkDomain", domain);
        params.put("_gkPort", port);
        String result = PpcpClient.requestWithParams("setGKDomain", params);
        // Boolean.parseBoolean yields true only for "true" in any letter case; a null result or
        // other text such as "1" gives false.
        return Boolean.parseBoolean(result);
    }
}
