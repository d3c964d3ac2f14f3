/*
 * Fetches a page of app entries from the pay index server with one asynchronous GET. The request
 * is a JSON object carrying the master user's id, session and auth key plus the caller's order id,
 * URL-encoded into a json query parameter. The outcome goes to the listener through a single
 * ApiResult, which starts unsuccessful so every failure path reports success false.
 */
package cn.velmeria.applist.manager;

import app.webapi.ApiResult;
import api.model.ResultListener;

import cn.velmeria.applist.model.AppInfo;
import cn.velmeria.applist.utils.AppHelper;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表管理类
 */
public class AppListManager {

    /**
     * Returns an empty string right away; the real result arrives only through listener, which may
     * be null.
     */
    public static String getAppList(final int orderId, final ResultListener<List<AppInfo>> listener) {
        JSONObject json = new JSONObject();
        final ApiResult<List<AppInfo>> result = new ApiResult<>();
        result.setSuccess(false);
        String url = "";
        // If building or encoding the JSON throws, the exception is only printed, url stays empty
        // and the request is still sent with it.
        try {
            json.put("op_type", 1123);
            json.put("user_id", MasterManager.getMasterId());
            json.put("session_id", MasterManager.getSessionId());
            json.put("authen_key", MasterManager.getMaster().getAuthKey());
            json.put("c_type", 1);
            json.put("order_id", orderId);
            String requestJson = json.toString();
            String paramJson = "?json=" + URLEncoder.encode(requestJson, "utf-8");
            url = ServerUrls.getPayIndexUrl() + paramJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is constructed with Dispatcher's main handler, so the listener is invoked
        // from that handler.
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                 // Network failure hands back the untouched result: success false and no data.
                 if (listener != null) listener.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                try {
                    int code = jsonObject.getInt("code");
                    result.setOrderId(jsonObject.getInt("order_id"));
                    result.setSuccess(code == 0);
                    // Finished is set only when finish equals Integer 0, for example "finish":0;
                    // any other value, such as 1, leaves it false.
                    result.setFinished(jsonObject.get("finish").equals(0));
                    // With no list key, data is left unset rather than set to an empty list.
                    // Entries that AppHelper.jsonToObj turns into null are skipped.
                    if (jsonObject.has("list")) {
                        List<AppInfo> list = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            AppInfo appInfo = AppHelper.jsonToObj(array.getJSONObject(i));
                            if (appInfo == null) continue;
                            list.add(appInfo);
                        }
                        result.setData(list);
                    }
                    if (listener != null) listener.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) listener.onCompleted(result);
                }
            }
        });
        return "";
    }
}
