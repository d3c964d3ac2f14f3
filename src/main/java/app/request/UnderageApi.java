/*
 * Switches underage mode, queries it and removes its limits. The methods send an operation type, a
 * code type and a code string through PpcpClient. Both methods that take a code forward the string
 * as given, without checking it.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class UnderageApi {
    public static void operateUnderageMode(int op_TYPE, int code_TYPE, String code) {
        Map<String, Object> params = new HashMap();
        params.put("_operateType", Integer.valueOf(op_TYPE));
        params.put("_codeType", Integer.valueOf(code_TYPE));
        params.put("_code", code);
        PpcpClient.requestWithParams("operateUnderageMode", params);
    }

    /**
     * The query sends an empty map, not null.
     */
    public static void queryUnderageMode() {
        PpcpClient.requestWithParams("queryUnderageMode", new HashMap());
    }

    public static void removeUnderageModeLimitation(int code_TYPE, String code) {
        Map<String, Object> params = new HashMap();
        params.put("_codeType", Integer.valueOf(code_TYPE));
        params.put("_code", code);
        PpcpClient.requestWithParams("removeUnderageModeLimitation", params);
    }
}
