/*
 * Builds the CDN address for one prologue background and fetches the list of background ids for a
 * prologue from the web service. The fetch uses a single ApiResult that starts as not OK. It is
 * marked OK, with the id list as its message, only when the response code is 0. Network failure
 * and any other code hand it back unchanged.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrologueRepo {
    public static final String getPrologueUrl(int prologueId, int backgroundOrnamentId) {
        return ServerUrls.getWdsCdnUrl() + "/prologue/1/" + prologueId + '/' + backgroundOrnamentId;
    }

    public static final void fetchPrologueBackgrounds(int prologueId, final ResultCallback<Integer> requestListener) {
        final ApiResult apiResult = new ApiResult(false);
        String url = ServerUrls.getWsUrl() + "/prologue/bg";
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.addParam("id", prologueId);
        ApiRequest.getWithDefaults(apiRequest, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // A body without code counts as -1, so it is treated as a failure.
                if (response.optInt("code", -1) == 0) {
                    List<Integer> modelList = new ArrayList<>();
                    JSONArray jsonArray = response.optJSONArray("list");
                    // An absent or empty list still counts as success and delivers an empty list.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        int i = 0;
                        if (0 < length) {
                            do {
                                int index = i;
                                i++;
                                modelList.add(Integer.valueOf(jsonArray.optInt(index)));
                            } while (i < length);
                        }
                    }
                    apiResult.setIsResultOk(true);
                    apiResult.setMessage(modelList);
                }
                requestListener.onResult(apiResult);
            }

            @Override
            public void onFailure(Exception e) {
                requestListener.onResult(apiResult);
            }
        }, false, 2, null);
    }
}
