/*
 * Builds requests for a sound-effect configuration service. One method downloads a configuration
 * file asynchronously and reports a result code and token through a callback. The other sends
 * per-mode check results and returns whether the server answered with code 0. Both put device
 * model, ROM display string and Android release into a JSON object from
 * CommonWebApi.buildBaseParams, URL-encode it as UTF-8 and append it as the single json query
 * value. The report method waits for the response on the calling thread.
 */
package app.webapi;

import android.os.Build;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;

import common.ServerUrls;
import common.config.SystemSettings;
import common.log.LogUtil;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.Headers;

import org.json.JSONObject;

public class AudioModeApi {
    /**
     * Receives the server's result code and token; -2 with token 0 is what this class passes when
     * the request cannot be built, the transfer fails, or no result header comes back.
     */
    public interface AudioModeCallback{
        void onResult(int result, int token);
    }

    /**
     * 下载音效配置.
     * @param filePath 音效配置文件本地路径.
     * @param clientToken 客户端保存的token.
     * @param callback 请求后的回调.
     */
    public static void downloadAudioModeConfig(String filePath, int clientToken, AudioModeCallback callback) {
        // Without a callback there is no way to deliver the outcome, so no request is made.
        if (callback == null) {
            return;
        }
        String requestUrl = null;
        try {
            requestUrl = ServerUrls.getAmxIndexUrl();
            JSONObject jo = CommonWebApi.buildBaseParams();
            jo.put("op_type", 6000);
            jo.put("phone_type", Build.MODEL);
            jo.put("rom_version", Build.DISPLAY);
            jo.put("sdk_version", Build.VERSION.RELEASE);
            // The token the client already holds is sent with the request, and the token read from
            // the response headers is passed back through the callback.
            jo.put("client_token", clientToken);
            // The app_id value depends only on whether ServerUrls reports the test environment.
            if(ServerUrls.isTestEnvironment()){
                jo.put("app_id", 6);
            }else {
                jo.put("app_id", 3);
            }
            // The whole JSON object becomes one URL-encoded query value, e.g. {"op_type":6000,...}
            // is sent as ?json=%7B%22op_type%22%3A6000...
            requestUrl += "?json=" + URLEncoder.encode(jo.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(-2, 0);
        }
        LogUtil.log("ready download audiomode.xml, url:" + requestUrl);
        // FileCallback is given filePath for the downloaded body; the result code and token handed
        // to the caller come from the response headers, not from the file content.
        Http.getAsync(requestUrl, new FileCallback(filePath) {
            @Override
            public void onResponse(File file, Headers headers) {
                LogUtil.log("download audiomode.xml success.");
                // Missing headers keep the defaults, token 0 and result -2, so a response without
                // a result header reads the same as a failure to the caller.
                int token = 0;
                String t = headers.get("token");
                if (t != null) {
                    token = Integer.valueOf(t);
                    LogUtil.log("download audiomode.xml, token:" + token);
                }
                int result = -2;
                t = headers.get("result");
                if (t != null) {
                    result = Integer.valueOf(t);
                    LogUtil.log("download audiomode.xml, result:" + result);
                }
                callback.onResult(result, token);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.log("download audiomode.xml failed.");
                callback.onResult(-2, 0);
            }

            @Override
            public void onProgressChanged(long bytesRead, long contentLength) {
            }
        });
    }

    /**
     * 上报音效验证结果.
     *
     * @return true-上报成功.
     */
    public static boolean reportAudioModeResult(int mode6Result, String mode6ResultDesc,
                                               int mode1Result, String mode1ResultDesc,
                                               int mode2Result, String mode2ResultDesc,
                                               int mode3Result, String mode3ResultDesc,
                                               int mode4Result, String mode4ResultDesc,
                                               int mode5Result, String mode5ResultDesc) {
        // Any exception, whether from building the JSON, the network call or a reply without code,
        // ends in false.
        try {
            JSONObject jo = CommonWebApi.buildBaseParams();
            jo.put("op_type", 5011);
            jo.put("phone_type", Build.MODEL);
            jo.put("rom_version", Build.DISPLAY);
            jo.put("android_version", Build.VERSION.RELEASE);
            // curr_mode is read from local settings at call time rather than passed in.
            jo.put("curr_mode", SystemSettings.getLocalAudioMode());
            jo.put("mode6_result", mode6Result);
            jo.put("mode1_result", mode1Result);
            jo.put("mode2_result", mode2Result);
            jo.put("mode3_result", mode3Result);
            jo.put("mode4_result", mode4Result);
            jo.put("mode5_result", mode5Result);
            jo.put("mode6_result_desc", mode6ResultDesc);
            jo.put("mode1_result_desc", mode1ResultDesc);
            jo.put("mode2_result_desc", mode2ResultDesc);
            jo.put("mode3_result_desc", mode3ResultDesc);
            jo.put("mode4_result_desc", mode4ResultDesc);
            jo.put("mode5_result_desc", mode5ResultDesc);
            String requestUrl = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jo.toString(), "UTF-8");
            // Http.getJson returns the parsed reply directly, so this call waits for the server
            // before the method can return.
            JSONObject retJo = Http.getJson(requestUrl);
            // Only code 0 counts as success, e.g. {"code":1} returns false.
            return retJo.getInt("code") == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
