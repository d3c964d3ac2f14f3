/*
 * Fetches ranking lists and a toy configuration from game web services, and builds CDN rank URIs.
 * Each fetcher starts from CommonWebApi.buildBaseParams, adds op_type and task_id plus its own
 * keys, URL-encodes the JSON as the json query value, and issues an asynchronous GET. The
 * JsonCallback then fills one ApiResult, converting each list entry through OrderRecord.fromJson
 * or Toy.fromJson, and passes it to the ResultCallback, which may be null. The callback is reached
 * on build failure, transport failure, JSON errors and success; a response whose code is not 0
 * ends without a callback.
 */
package app.webapi;

import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.config.AppSettings;
import common.log.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werewolf.role.model.OrderRecord;
import werewolf.role.model.Toy;

public class GameApi {
    /**
     * Sends op_type 1246 with date_type to the blog client URL itself, with no /game path added as
     * the ws-based calls do.
     */
    public static void getRankList(int dateType, final ResultCallback<List<OrderRecord>> callback) {
        // Created before the request so every path below reports into the same object; the
        // anonymous callback captures it, hence final.
        final ApiResult result = new ApiResult(false);
        String urlStr = ServerUrls.getBlogClientUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1246);
            json.put("task_id", MasterManager.getMasterId());
            json.put("date_type", dateType);
            urlStr = urlStr + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    // getInt throws for a missing or non-numeric code or finish, which lands in
                    // the catch as a failure even when code was 0. finished is true only when
                    // finish is 0: finish 0 gives isFinished true, and finish 1 gives false.
                    result.setSuccess(json.getInt("code") == 0);
                    result.setFinished(json.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        ArrayList<OrderRecord> grabOrderRecords = new ArrayList<>();
                        JSONArray orderList = json.getJSONArray("list");
                        if (orderList != null) {
                            for (int i = 0; i < orderList.length(); i++) {
                                JSONObject orderObj = orderList.getJSONObject(i);
                                int type = orderObj.optInt("type");
                                // Entries of type 2 are dropped; optInt gives 0 for a missing
                                // type, so such entries are kept.
                                if (type != 2) {
                                    grabOrderRecords.add(OrderRecord.fromJson(orderObj));
                                }
                            }
                        }
                        // finish is read again with optInt, and since getInt already succeeded it
                        // yields the same value. The server's symbol string is returned to the
                        // caller in message.
                        int finish = json.optInt("finish");
                        String symbol = json.optString("symbol");
                        result.setFinished(finish == 0);
                        result.setMessage(symbol);
                        result.setResult(grabOrderRecords);
                        // The callback runs only on this success path here; a nonzero code ends
                        // the response with no call at all.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Appends six numeric segments to the CDN base URL; for example, rankType 3 gives the base
     * followed by 7041/5/3/1/0/1. Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static Uri buildRankUri(int rankType) {
        return Uri.parse(String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d", new Object[]{Integer.valueOf(7041), Integer.valueOf(5), Integer.valueOf(rankType), Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(1)}));
    }

    /**
     * Same as buildRankUri except that the fifth segment is 1; for example, rankType 3 gives
     * 7041/5/3/1/1/1.
     */
    public static Uri buildRankUriAlt(int rankType) {
        return Uri.parse(String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d", new Object[]{Integer.valueOf(7041), Integer.valueOf(5), Integer.valueOf(rankType), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)}));
    }

    /**
     * Requests op_type 1242 from the ws URL at /game/get_user_toys_cfg and logs the full URL,
     * session params included, at debug level.
     */
    public static void getToysList(final ResultCallback<List<Toy>> callback) {
        final ApiResult result = new ApiResult(false);
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1242);
            json.put("task_id", MasterManager.getMasterId());
            urlStr = urlStr + "/game/get_user_toys_cfg?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.debug("getUserToysList urlStr = " + urlStr);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    // optInt with default -1 treats a missing code as failure without throwing.
                    // finish is never read here, so isFinished stays false.
                    result.setSuccess(json.optInt("code", -1) == 0);
                    if (result.isSuccess()) {
                        ArrayList<Toy> toyList = new ArrayList<>();
                        JSONArray list = json.getJSONArray("list");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                // Every entry is converted with no filtering; an entry that is not
                                // an object throws JSONException and fails the whole result.
                                toyList.add(Toy.fromJson(list.getJSONObject(i)));
                            }
                        }
                        result.setResult(toyList);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Also sends symbol, rank_type and date_type under op_type 1245. Parsing matches getRankList
     * except that no entry type is filtered out.
     */
    public static void getWerewolfRank(int rankType, int dateType, String symbol, final ResultCallback<List<OrderRecord>> callback) {
        final ApiResult result = new ApiResult(false);
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1245);
            json.put("task_id", MasterManager.getMasterId());
            json.put("symbol", symbol);
            json.put("rank_type", rankType);
            json.put("date_type", dateType);
            urlStr = urlStr + "/game/get_werewolf_rank_list?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.debug("getWerewolfRank urlStr = " + urlStr);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    // As in getRankList, a missing code or finish throws and is reported as a
                    // failure.
                    result.setSuccess(json.getInt("code") == 0);
                    result.setFinished(json.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        ArrayList<OrderRecord> grabOrderRecords = new ArrayList<>();
                        JSONArray orderList = json.getJSONArray("list");
                        if (orderList != null) {
                            for (int i = 0; i < orderList.length(); i++) {
                                grabOrderRecords.add(OrderRecord.fromJson(orderList.getJSONObject(i)));
                            }
                        }
                        int finish = json.optInt("finish");
                        String serverSymbol = json.optString("symbol");
                        result.setFinished(finish == 0);
                        result.setMessage(serverSymbol);
                        result.setResult(grabOrderRecords);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    public static void getSeasonStarRank(String symbol, final ResultCallback<List<OrderRecord>> callback) {
        // The no-argument constructor also leaves success false, so early failures report the same
        // way as in the other calls.
        final ApiResult result = new ApiResult();
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1249);
            json.put("task_id", MasterManager.getMasterId());
            json.put("symbol", symbol);
            // Only symbol is added beyond the base keys, with op_type 1249.
            urlStr = urlStr + "/game/get_were_wolf_season_star_rank?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    result.setSuccess(json.getInt("code") == 0);
                    result.setFinished(json.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        // The month is saved before the list is parsed, so it stays stored even if
                        // a later entry throws; optInt stores 0 when mounth is absent.
                        AppSettings.setWerewolfRankMonth(json.optInt("mounth"));
                        ArrayList<OrderRecord> rankList = new ArrayList<>();
                        JSONArray list = json.getJSONArray("list");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                rankList.add(OrderRecord.fromJson(list.getJSONObject(i)));
                            }
                        }
                        int finish = json.optInt("finish");
                        String serverSymbol = json.optString("symbol");
                        result.setFinished(finish == 0);
                        result.setMessage(serverSymbol);
                        result.setResult(rankList);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }
}
