/*
 * Reports stored ping measurements to the log service. buildPingReportJson turns each PingRecord
 * into a JSON object, adding the current user id and device fields, and reportNetworkPing posts
 * the resulting array as an application/json body. The outcome reaches the callback as an
 * ApiResult holding the server code, with success true only for code 0.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ping.data.PingRecord;

public class NetworkPingApi {

    /**
     * Builds one object per record in list order, and an empty list gives "[]". The master is read
     * once, so every object carries the same user_id, which is 0 when no master is set.
     */
    private static String buildPingReportJson(List<PingRecord> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Master master = MasterManager.getMaster();

        for( PingRecord pingRecord: list){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id",master != null?master.getUserId():0);
            // c_type is fixed at 1 for every record.
            jsonObject.put("c_type",1);
            jsonObject.put("os_version", android.os.Build.VERSION.RELEASE);
            jsonObject.put("phone_model",android.os.Build.MODEL);

            jsonObject.put("ping_success", pingRecord.getStatus());
            jsonObject.put("network_type", pingRecord.getNetworkType());//网络类型
            jsonObject.put("trigger_reason",pingRecord.getTriggerReason());//触发原因
            jsonObject.put("host",pingRecord.getHost());
            jsonObject.put("method", pingRecord.getMethod());
            jsonObject.put("send_packet", pingRecord.getSendPacket());
            jsonObject.put("recv_packet", pingRecord.getRecvPacket());
            jsonObject.put("loss_rate", pingRecord.getLostRate());
            jsonObject.put("min_rtt", pingRecord.getMinRtt());
            jsonObject.put("max_rtt", pingRecord.getMaxRtt());
            jsonObject.put("avg_rtt", pingRecord.getAvgRtt());
            jsonObject.put("gk_ip", pingRecord.getGkIP());
            jsonObject.put("pes_ip", pingRecord.getPesIP());
            jsonObject.put("mcc", pingRecord.getMcc());
            jsonObject.put("mnc", pingRecord.getMnc());
            jsonObject.put("version", pingRecord.getClientVersion());
            jsonObject.put("ping_dt",pingRecord.getInsertDt());
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    private static void postJsonAsync(String url, String json, JsonCallback callback) {
        // The JSON text is the raw request body here, rather than a json query parameter as in the
        // other request builders of this package.
        Http.postAsync(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), callback);
    }

    /**
     * A JSONException while building the array reports failure at once and sends no request.
     */
    public static void reportNetworkPing(final List<PingRecord> list, final ResultCallback<Integer> callback) {
        final ApiResult<Integer> result = new ApiResult<>(false);

        String json;
        try {
            json = buildPingReportJson(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        // The array goes to the network_monitor/ping path of the log service.
        String url = ServerUrls.getLogUrl() + "/network_monitor/ping";
        postJsonAsync(url, json, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if(null != callback ) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // A missing code leaves success false and the result unset; finally still
                    // calls back.
                    int code = response.getInt("code");
                    if(0 == code) {
                        result.setSuccess(true);
                    }
                    result.setResult(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(null != callback ) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }
}
