/*
 * Asks the server to encode a string into a coded share URL. A fixed op_type, the string and the
 * type are sent as a URL-encoded json query argument to /share/coded_url, and the converted string
 * comes back in the result's message, not in its result field.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.log.LogUtil;

import java.net.URLEncoder;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLinkApi {

    public static void getCodedUrl(String string, int type, final ResultCallback<String> callback) {

        // The string must be non-null: calling toString on null throws before any request is
        // built.
        LogUtil.info("InviteWebAPI", string.toString());
        final ApiResult<String> result = new ApiResult<>(false);
        String urlStr = ServerUrls.getWsUrl();

        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type",1218);
            params.put("task_id", 1);
            params.put("str",string);
            params.put("type",type);

            LogUtil.info("InviteWebAPI", params.toString());
            urlStr = urlStr + "/share/coded_url?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        }

        catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }

        Http.getAsync(urlStr, new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {

                try{
                    LogUtil.info("InviteWebAPI", response.toString());
                    // Success is set only when the code is 0 and str is present. A missing code or
                    // str leaves success false, and the callback below is still called.
                    if(response.getInt("code") == 0){
                        String str = response.getString("str");
                        result.setMessage(str);
                        result.setSuccess(true);
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

                callback.onResult(result);

            }

            @Override
            public void onFailure(Exception e) {

                result.setSuccess(false);
                callback.onResult(result);

            }
        });
    }

}
