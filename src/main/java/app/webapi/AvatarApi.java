/*
 * Builds avatar image URLs and sends two avatar requests. URL building funnels through
 * normalizeAvatarFileName, which turns a null or empty file name into "0", and then
 * buildAvatarUrl, which sends "0" to the WDS host and any other name to the WDS CDN host. The
 * obtain* and card-based methods are thin aliases of this chain. setUserAvatar posts the chosen
 * file name to the WUS service and requestDefaultAvatar issues a GET to the WS service; both
 * report through an ApiResult whose result holds the server code.
 */
package app.webapi;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONObject;

public class AvatarApi {

    /**
     * Maps null and empty names to "0", the marker that buildAvatarUrl checks for.
     */
    private static String normalizeAvatarFileName(String avatarFileName) {
        return (avatarFileName == null || TextUtils.isEmpty(avatarFileName)) ? "0" : avatarFileName;
    }

    /**
     * Expects an already normalized name: userId 42, name "0", size "m" gives
     * <wds>/avatar/user/2/42/0/m, while name "a1" gives <wds-cdn>/avatar/user/2/42/a1/m; the
     * constant 2 appears in both.
     */
    public static String buildAvatarUrl(int userId, String avatarFileName, String avatarSize) {
        if (avatarFileName.equals("0")) {
            // Locale.ENGLISH keeps the %d numbers in ASCII digits whatever the device locale.
            return String.format(Locale.ENGLISH, "%1$s/avatar/user/%2$d/%3$d/%4$s/%5$s",
                    ServerUrls.getWdsUrl(), 2, userId, avatarFileName, avatarSize);
        } else {
            return String.format(Locale.ENGLISH, "%1$s/avatar/user/%2$d/%3$d/%4$s/%5$s",
                    ServerUrls.getWdsCdnUrl(), 2, userId, avatarFileName, avatarSize);
        }
    }

    public static String getCardAvatarFileName(UserCard card) {
        // A null card is treated like a card without an avatar file, which gives "0".
        return normalizeAvatarFileName(card != null ? card.getAvatarFileName() : null);
    }

    public static String buildCardAvatarUrl(int userId, UserCard card, String avatarSize) {
        return buildAvatarUrlForFile(userId, getCardAvatarFileName(card), avatarSize);
    }

    public static String buildAvatarUrlForFile(int userId, String avatarFileName, String avatarSize) {
        return buildAvatarUrl(userId, normalizeAvatarFileName(avatarFileName), avatarSize);
    }

    public static String obtainAvatarUrl(int userId, UserCard card, String avatarSize) {
        return buildCardAvatarUrl(userId, card, avatarSize);
    }

    public static String obtainAvatarUrl(int userId, String avatarFileName, String avatarSize) {
        return buildAvatarUrlForFile(userId, avatarFileName, avatarSize);
    }

    public static String obtainAvatarFileName(UserCard card) {
        return getCardAvatarFileName(card);
    }

    public static void setUserAvatar(String avatarFileName, final ResultCallback<Integer> callback) {
        // Starts as failure with code -1, which is exactly what the callback receives if the
        // request fails before any response.
        final ApiResult<Integer> result = new ApiResult<>(false);
        result.setResult(-1);

        String url = ServerUrls.getWusUrl() + "/user_avatar_set";
        ApiRequest request = new ApiRequest(url);
        request.putParam("file_name", avatarFileName);
        // file_name is put into the parameters first, then the whole parameter set is sent as one
        // form field named json holding the JSON text.
        request.addFormField("json", request.paramsAsJson().toString());

        request.post(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // A response without code counts as -1 and is reported as failure with that code.
                int code = response.optInt("code", -1);
                result.setSuccess(code == 0);
                result.setResult(code);
                callback.onResult(result);
            }
        });
    }

    public static void requestDefaultAvatar(int gender, final ResultCallback<Integer> callback) {
        // Unlike setUserAvatar, the result code stays unset until a response with a code arrives.
        final ApiResult<Integer> result = new ApiResult<>(false);
        String apiUrl = ServerUrls.getWsUrl() + "/avatar/default?json=";
        String url;
        try {
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("gender", gender);
            param.put("task_id", 1);
            url = apiUrl + URLEncoder.encode(param.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // callback may be null here; every path in this method checks it before calling.
            if (null != callback) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (null != callback) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // getInt throws when code is missing, which leaves success false and the
                    // result unset; the finally block still delivers the result.
                    int code = response.getInt("code");
                    if (0 == code) {
                        result.setSuccess(true);
                    }
                    result.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != callback) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

}
