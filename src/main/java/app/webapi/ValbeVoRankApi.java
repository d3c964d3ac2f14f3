/*
 * Fetches leaderboard data and the toy configuration, each as one asynchronous GET whose reply is
 * turned into a list inside an ApiResult created as failure. The two rank calls encode base
 * parameters plus the master id as task_id into a json query on the PPWS base URL, while the toy
 * call goes through ApiRequest on the WS URL. In each call the success flag is set from code being
 * 0 and the list is filled only on success, so callers must check isSuccess before reading the
 * result. Callbacks are optional and null-checked on every path.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.log.LogUtil;

import valbevo.data.model.RankItem;
import valbevo.data.model.ThrowToyInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValbeVoRankApi {

    public static void getRankTop(ResultCallback<List<RankItem>> callback) {
        // Because the result starts as failure, an exception while building the URL reports
        // failure with no list and returns before any request is sent.
        ApiResult<List<RankItem>> result = new ApiResult<>(false);
        String baseUrl = ServerUrls.getPpwsBaseUrl();
        String urlStr = "";
        try {
            JSONObject parmas = CommonWebApi.buildBaseParams();
            // task_id carries the master id from MasterManager rather than a per-call value.
            parmas.put("task_id", MasterManager.getMasterId());
            urlStr = baseUrl + "/service/get_you_draw_i_guess_rank_top.php?json=" + URLEncoder.encode(parmas.toString(), "UTF-8");
            LogUtil.e3("getValbeVoRankTop urlStr = " + urlStr);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.e3("getValbeVoRankTop response: " + response.toString());
                try {
                    // The success flag mirrors code being 0; a missing code throws and is reported
                    // as failure in the catch.
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<RankItem> dataList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Items are built field by field, always with item type 1, and
                                // missing fields default to 0 through optInt. A non-object entry
                                // makes getJSONObject throw and fails the whole call.
                                RankItem itemInfo = new RankItem();
                                JSONObject json = jsonArray.getJSONObject(i);

                                itemInfo.setItemType(1);
                                itemInfo.setUserId(json.optInt("user_id"));
                                itemInfo.setRankType(json.optInt("rank_type"));
                                itemInfo.setRankValue(json.optInt("rank_value"));

                                dataList.add(itemInfo);
                            }
                        }
                        result.setResult(dataList);
                    }
                    if (callback != null) callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }
        });
    }

    public static void getRankList(int rank_type, String symbol, ResultCallback<List<RankItem>> callback) {
        // Same lifecycle as getRankTop: created as failure and reported as failure with no list if
        // building the URL throws.
        final ApiResult<List<RankItem>> result = new ApiResult<>(false);
        String baseUrl = ServerUrls.getPpwsBaseUrl();
        String urlStr = "";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            // The caller's rank_type and symbol are sent alongside the master id.
            params.put("task_id", MasterManager.getMasterId());
            params.put("symbol", symbol);
            params.put("rank_type", rank_type);
            urlStr = baseUrl + "service/get_you_draw_i_guess_rank_list.php?json=" + URLEncoder.encode(params.toString(), "UTF-8") ;
            LogUtil.e3("getValbeVoRankList urlStr = " + urlStr);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.e3("getValbeVoRankList response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    // finished is true when finish is 0. It is read before the success check, so a
                    // reply without finish fails even when code is 0.
                    result.setFinished(response.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        // The rank_type from the response, not the requested one, is stamped onto
                        // every item after RankItem.fromJson builds it.
                        int type = response.getInt("rank_type");
                        List<RankItem> dataList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RankItem itemInfo = RankItem.fromJson(jsonArray.getJSONObject(i));

                                itemInfo.setRankType(type);

                                dataList.add(itemInfo);
                            }
                        }
                        // The response's symbol, or an empty string when absent, is returned in
                        // the message field; the request sent the caller's symbol under the same
                        // key.
                        String symbol = response.optString("symbol");
                        result.setMessage(symbol);

                        result.setResult(dataList);
                    }
                    if (callback != null) callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }
        });
    }

    public static void getToysList(ResultCallback<List<ThrowToyInfo>>callback){
        // The result starts as failure and is filled only when a reply with code 0 arrives.
        final ApiResult<List<ThrowToyInfo>> result = new ApiResult<>(false);
        String urlStr = ServerUrls.getWsUrl()+"/game/get_user_toys_cfg";
        ApiRequest apiRequest = new ApiRequest(urlStr);
        // Parameters go through ApiRequest.putParam rather than an encoded json query, and both
        // op_type 1242 and toys_type 1 are fixed.
        apiRequest.putParam("op_type", 1242);
        apiRequest.putParam("toys_type",1);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getToysList response: " + response.toString());
                try {
                    // A missing code is read as -1 (failure).
                    result.setSuccess(response.optInt("code",-1) == 0);
                    if (result.isSuccess()) {
                        List<ThrowToyInfo> dataList = new ArrayList<>();
                        // getJSONArray throws when list is missing, so a code 0 reply without it
                        // is reported as failure.
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry is passed to ThrowToyInfo.fromJson and added as
                                // returned, with no null filtering, unlike the shop parsers.
                                ThrowToyInfo itemInfo = ThrowToyInfo.fromJson(jsonArray.getJSONObject(i));
                                dataList.add(itemInfo);
                            }
                        }
                        result.setResult(dataList);
                    }
                    if (callback != null) callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }
        });
    }

}
