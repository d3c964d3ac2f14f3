package api.cpp.net.route;

import booter.ppcp.PpcpClient;
import booter.route.RouteRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Hands the TCP route cases to the native network layer, which then connects through them; an
 * empty list clears the cases it holds.
 */
public final class RoutePusher {
    private RoutePusher() {
    }

    /** One JSONException drops the whole push rather than a single route. */
    public static void pushRoutes(List<RouteRecord> records) {
        try {
            JSONArray list = new JSONArray();
            for (RouteRecord record : records) {
                JSONObject item = new JSONObject();
                item.put("_masterIP", record.masterIp);
                item.put("_masterPort", record.masterPort);
                item.put("_masterUnreachable", record.masterUnreachable);
                item.put("_slave1IP", record.slave1Ip);
                item.put("_slave1Unreachable", record.slave1Unreachable);
                item.put("_slave1Spidx", record.slave1Spidx);
                item.put("_slave2IP", record.slave2Ip);
                item.put("_slave2Unreachable", record.slave2Unreachable);
                item.put("_slave2Spidx", record.slave2Spidx);
                list.put(item);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("_list", list);
            PpcpClient.requestWithParams("setRouteList", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
