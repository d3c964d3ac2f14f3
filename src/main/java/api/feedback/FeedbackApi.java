package api.feedback;

import app.webapi.CommonWebApi;

import cn.velmeria.lmkit.network.http.Http;

import common.ServerUrls;
import common.log.LogUtil;
import common.util.VersionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends a plain-text feedback, such as a diagnosis report, to the same feedback service the
 * feedback screen uses. It blocks, so callers run it off the main thread.
 */
public final class FeedbackApi {
    private FeedbackApi() {
    }

    /** True when the service answered code 0. */
    public static boolean submitFeedback(String account, String content) {
        JSONObject object = CommonWebApi.buildBaseParams();
        try {
            object.put("op_type", 1206);
            object.put("task_id", String.valueOf(1));
            object.put("client_version", String.valueOf(VersionManager.getCurrentVersion()));
            object.put("phone_os", 1);
            object.put("account", account);
            object.put("content", content);
            String url = ServerUrls.getWsUrl() + "/feedback/save_client_message?json="
                    + URLEncoder.encode(object.toString(), "utf-8");
            JSONObject response = Http.getJson(url);
            LogUtil.info("FeedbackApi", String.valueOf(response));
            return response != null && response.optInt("code", -1) == 0;
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
}
