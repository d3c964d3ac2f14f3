/*
 * Sends one request that asks the server to reset the given user's signature to the default; the
 * outcome is only logged and never returned to a caller.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.log.LogUtil;

import okhttp3.Headers;

import org.json.JSONObject;

public final class UserSignApi {

    // 更新默认签名或背景
    public static final void setDefaultSign(int masterId) {
        String url = ServerUrls.getWsUrl() + "/user/default_sign";
        ApiRequest apiRequest = new ApiRequest(url);
        // The user id is the only parameter; the endpoint path alone selects the operation.
        apiRequest.putParam("user_id", masterId);
        // The trailing false, 2 and null arguments are the same ones HallOfFameApi passes to
        // getWithDefaults.
        ApiRequest.getWithDefaults(apiRequest, new JsonCallback() {
            @Override // JsonCallback
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.e3("[setDefaultSignAndBg] api request success, response = " + (response == null ? null : response.toString()));
            }

            @Override // JsonCallback
            public void onFailure(Exception e) {
                LogUtil.e3("[setDefaultSignAndBg] api request fail, exception = " + (e == null ? null : e.getMessage()));
            }
        }, false, 2, (Object) null);
    }
}
