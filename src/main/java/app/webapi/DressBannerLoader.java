/*
 * Fetches the dress banner list from the server and hands it to a callback as an ApiResult, and
 * builds CDN addresses for dress media. loadBanners URL-encodes the base request parameters as a
 * JSON query value, issues an asynchronous GET and maps each entry of the reply's list array onto
 * a Banner2. A failure to build the URL, a transport failure, a non-zero code and a JSON error
 * each report an unsuccessful result. Only a code of 0 with a readable list yields success.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.shop.model.Banner2;

public class DressBannerLoader {
    public static void loadBanners(final ResultCallback<List<Banner2>> callback) {
        final ApiResult<List<Banner2>> result = new ApiResult<>(false);
        // A null callback returns before any request is made, so nothing is fetched without a
        // receiver.
        if (callback == null) return;
        String url;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            // The parameter JSON is UTF-8 URL-encoded so it travels as one query value; any
            // failure here is reported without sending a request.
            url = ServerUrls.getPpwsBaseUrl() +
                    "service/second/get_dress_banner_list.php?json=" +
                    URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(new ApiResult<List<Banner2>>(false));
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(new ApiResult<List<Banner2>>(false));
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

                try {
                    // getInt throws when code is missing or not numeric, which lands in the catch
                    // and reports the unsuccessful result.
                    if (response.getInt("code") == 0) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<Banner2> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Banner2 banner = new Banner2();
                            // Fields are read with opt methods, so missing keys become an empty
                            // string or 0; only a missing list or a non-object entry throws.
                            banner.setActivityName(jsonArray.getJSONObject(i).optString("per_content"));
                            banner.setBannerId(jsonArray.getJSONObject(i).optInt("per_id"));
                            banner.setBeginDt(jsonArray.getJSONObject(i).optString("begin_dt"));
                            banner.setBannerUrl(jsonArray.getJSONObject(i).optString("per_url"));
                            banner.setEndDt(jsonArray.getJSONObject(i).optString("end_dt"));
                            banner.setBannerWeight(jsonArray.getJSONObject(i).optInt("weights"));
                            list.add(banner);
                        }
                        result.setResult(list);
                        result.setSuccess(true);
                        callback.onResult(result);
                    } else {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    callback.onResult(result);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The fourth path segment is always 1. For example, arguments 7, 42, 30, 2 and 5 give the CDN
     * base plus 7/42/30/1/2/5, and Locale.US keeps the digits ASCII.
     */
    public static String buildDressUrl(int userId, int jobId, int duration, int quality, int type) {
        return String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d",
                userId, jobId, duration, 1, quality, type);
    }
}
