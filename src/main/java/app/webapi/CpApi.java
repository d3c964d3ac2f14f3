/*
 * Calls the cp endpoints: reporting a board message, fetching ornament configurations, message
 * events, praise and rank lists, and clock-in records. Most methods add their own fields to the
 * shared base parameters, URL-encode the JSON into a ?json= query on the WS base URL, and send the
 * request asynchronously. getCpMsgEvents instead passes its parameters through ApiRequest. Each
 * method creates one ApiResult that starts unsuccessful, and the response handler captures it,
 * fills it in and hands it to the caller's callback. A server code of 0 marks success. Where a try
 * block builds the URL, an exception there goes to the callback at once and no request is sent.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;

import common.ServerUrls;
import common.security2.SignUtils;
import common.config.AppSettings;
import common.log.LogUtil;

import app2.GsonHolder;

import couple.cphouse2.CpHouseInfo2;
import couple.cphouse2.CoupleValueRecord;
import couple.cphouse2.CpHouseOrnamentConfig;
import couple.cphouse2.CpHouseSpecialOrnamentConfig;
import couple.cphouse2.CpMemo;
import couple.cphouse2.CpClockInfo;

import login.auth.LoginManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpApi {

    /**
     * couple怂同小屋消息上报
     */
    public static void reportCpHouseMsg(long cpId, String message, int reportedId, String reportedName,final ResultCallback<Integer> callback) {
        // Posts a message report. The parameters travel as URL-encoded JSON in the query, while
        // the form body carries only an RSA2 signature computed over that same map, so both
        // describe identical parameters. The result's value is the server code when a reply
        // arrives and -1 on a network failure.
        final ApiResult<Integer> result = new ApiResult<>(false);
        FormBody.Builder builder = new FormBody.Builder();
        String url = ServerUrls.getWsUrl()+ "/report/report_cp_house_msg_borard?json=";
        try {
            // The whole map, base fields plus the keys added here, is both encoded into the URL
            // and signed, so any new parameter must be put before the encode and sign steps.
            Map<String, Object> signMap = CommonWebApi.buildBaseParamMap();
            signMap.put("cp_id", cpId);
            signMap.put("message", message);
            signMap.put("user_name", MasterManager.getMasterName());
            signMap.put("reported_id", reportedId);
            signMap.put("reported_name", reportedName);
            url += URLEncoder.encode(new JSONObject(signMap).toString(), "UTF-8");
            String sign = LoginManager.getRsaKey();
            // When no RSA key is stored, the literal "error_rsa_key" is passed as the key, so
            // signing still runs. An exception from signing falls into the catch below.
            sign = SignUtils.sign(signMap, "RSA2", sign == null ? "error_rsa_key" : sign, "UTF-8");
            builder.add("sign", sign);
        } catch (Exception e) {
            // Any exception while building the map, encoding or signing returns the untouched
            // unsuccessful result and skips the POST.
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.postAsync(url, builder.build(), new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // optInt returns 0 when "code" is absent, so such a reply is reported as success.
                // A nonzero code becomes the result, e.g. code 1003 gives success false with
                // result 1003.
                int errCode = response.optInt("code");
                if (errCode == 0) {
                    result.setSuccess(true);
                    result.setResult(errCode);
                } else {
                    result.setSuccess(false);
                    result.setResult(errCode);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                // -1 marks a transport failure, as opposed to a code sent by the server.
                result.setResult(-1);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public static void getCpOrnamentConfig(final ResultCallback<CpHouseOrnamentConfig> callback) {
        // Fetches the full ornament configuration list with only the base parameters and parses
        // the whole reply with Gson into CpHouseOrnamentConfig.
        final ApiResult<CpHouseOrnamentConfig> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/cp/ornament_config_list?json=";
        try {
            // No fields beyond the base parameters are sent for the full list.
            JSONObject params = CommonWebApi.buildBaseParams();
            url += URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getCpHouseOrnamentConfig response: " + response.toString());
                try {
                    Gson gson = GsonHolder.getGson();
                    // Gson maps the entire reply, including its code, so getCode() on the parsed
                    // object decides success.
                    CpHouseOrnamentConfig config = gson.fromJson(response.toString(),CpHouseOrnamentConfig.class);
                    result.setSuccess(config.getCode() == 0);
                    if (result.isSuccess()) {
                        result.setResult(config);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                    // The raw reply text is stored in AppSettings after every parse that does not
                    // throw, independent of the code check above.
                    AppSettings.setCpHouseOrnamentConfig(response.toString());
                } catch (Exception e) {
                    // A Gson parse error or any other exception in this block reports failure to
                    // the callback, and the reply is not stored.
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    public static void getCpOrnamentConfigs(List<Integer> ids, final ResultCallback<CpHouseSpecialOrnamentConfig> callback) {
        // Fetches configurations only for the given ornament ids, sent as one comma-joined string.
        // The reply is parsed like the full list but is not cached.
        final ApiResult<CpHouseSpecialOrnamentConfig> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/cp/ornament_configs?json=";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the ids without a trailing comma, e.g. [3, 7, 12] becomes "3,7,12". An empty
            // list yields "", and a null list throws here and is reported through the catch below.
            for (int i = 0; i < ids.size(); i++) {
                stringBuilder.append(ids.get(i));
                if (i != ids.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            // ornament_ids is sent as a single string value, not as a JSON array.
            params.put("ornament_ids", stringBuilder.toString());
            url += URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getCpHouseOrnamentConfig response: " + response.toString());
                try {
                    Gson gson = GsonHolder.getGson();
                    CpHouseSpecialOrnamentConfig config = gson.fromJson(response.toString(),CpHouseSpecialOrnamentConfig.class);
                    result.setSuccess(config.getCode() == 0);
                    if (result.isSuccess()) {
                        result.setResult(config);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    public static void getCpMsgEvents(long cpId, long startOffset, final ResultCallback<List<CpMemo>> callback) {
        // Fetches one page of cp message events. start_offset selects where the page begins, and
        // the reply supplies the offset for the next call.
        String url = ServerUrls.getWsUrl() + "/cp/msg_event";
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.putParam("cp_id", cpId);
        apiRequest.putParam("start_offset", startOffset);
        // The same unsuccessful result object is sent on a network failure and on a nonzero code.
        final ApiResult<List<CpMemo>> apiResult = new ApiResult<>(false);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // A missing "code" reads as -1 here and counts as failure. The callback runs for
                // every reply, with an unsuccessful result when the code is nonzero.
                int errorCode = response.optInt("code",-1);
                if (errorCode == 0) {
                    List<CpMemo> messages = new ArrayList<>();
                    JSONArray messageArray = response.optJSONArray("list");
                    if (messageArray != null && messageArray.length() > 0) {
                        for (int i = 0; i < messageArray.length(); i++) {
                            // Array entries that are not JSON objects are skipped. Each kept entry
                            // becomes a CpMemo of user_id, msg_content and insert_dt, with absent
                            // fields taking the opt defaults.
                            JSONObject messageObj = messageArray.optJSONObject(i);
                            if (messageObj != null) {
                                int userId = messageObj.optInt("user_id");
                                String messageContent = messageObj.optString("msg_content");
                                long inserDt = messageObj.optLong("insert_dt");
                                messages.add(new CpMemo(userId,messageContent, inserDt));
                            }
                        }
                    }
                    // A missing "finished" defaults to 1, so the page is treated as the last one.
                    // The message slot carries the next start_offset as a long for the following
                    // request.
                    apiResult.setFinished(response.optInt("finished",1) == 1);
                    apiResult.setMessage(response.optLong("start_offset"));
                    apiResult.setSuccess(true);
                    apiResult.setResult(messages);
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    public static void getCpPraiseList(long cpId, final ResultCallback<List<CpHouseInfo2>> callback) {
        // Fetches the praise list for one cp id with task_id fixed at 1. The callback receives a
        // result for both zero and nonzero codes.
        final ApiResult<List<CpHouseInfo2>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/cp/praise_list?json=";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", 1);
            params.put("cp_id", cpId);
            url += URLEncoder.encode(params.toString(), "UTF-8");
            // The full request URL, including the encoded parameters, is written to the info log.
            LogUtil.info("requestCPPraiseList urlStr = " + url);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("requestCPPraiseList response: " + response.toString());
                try {
                    result.setSuccess(response.optInt("code", -1) == 0);
                    if (result.isSuccess()) {
                        List<CpHouseInfo2> praiseList = new ArrayList<>();
                        // getJSONArray throws JSONException when "data" is missing or is not an
                        // array, and the catch turns that into a failure. A successful result
                        // therefore holds a list, possibly empty.
                        JSONArray rankArray = response.getJSONArray("data");
                        if (rankArray != null) {
                            for (int i = 0; i < rankArray.length(); i++) {
                                // getJSONObject(i) throws for a non-object entry, so one malformed
                                // entry fails the whole list rather than being skipped.
                                CpHouseInfo2 cpHouseInfoBean = CpHouseInfo2.fromJson(rankArray.getJSONObject(i));
                                praiseList.add(cpHouseInfoBean);
                            }
                        }
                        result.setResult(praiseList);
                    }
                    if (callback != null) {
                        callback.onResult(result);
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

    public static void getCpRankList(int type, int page, final ResultCallback<List<CoupleValueRecord>> callback) {
        // Fetches one page of the cp ranking of the given type. The page size is fixed at 100
        // entries and task_id at 1, and page is passed through as given.
        final ApiResult<List<CoupleValueRecord>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/cp/rank_list?json=";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("page", page);
            params.put("page_size", 100);
            params.put("type", type);
            params.put("task_id", 1);
            url += URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.info("requestCPRankData urlStr = " + url);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("requestCPRankData response: " + response.toString());
                try {
                    // A missing "code" defaults to -1, so only an explicit 0 counts as success.
                    result.setSuccess(response.optInt("code", -1) == 0);
                    if (result.isSuccess()) {
                        List<CoupleValueRecord> rankList = new ArrayList<>();
                        // As in the praise list, a missing data array or a non-object entry raises
                        // JSONException and fails the request. Each entry is parsed by
                        // CoupleValueRecord.fromJson in server order.
                        JSONArray rankArray = response.getJSONArray("data");
                        if (rankArray != null) {
                            for (int i = 0; i < rankArray.length(); i++) {
                                CoupleValueRecord coupleValueRecord = CoupleValueRecord.fromJson(rankArray.getJSONObject(i));
                                rankList.add(coupleValueRecord);
                            }
                        }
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

    public static void getCpPunchDataList(long cpId, String startTime,String endTime, final ResultCallback<List<CpClockInfo>> callback) {
        // Fetches clock-in records for one cp between start_dt and end_dt. The time strings are
        // sent unchanged, with no parsing or validation here.
        final ApiResult<List<CpClockInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/cp/clock_list?json=";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("cp_id", cpId);
            params.put("start_dt", startTime);
            params.put("end_dt", endTime);
            params.put("task_id", 1);
            url += URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.info("requestCpPunchDataList urlStr = " + url);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("requestCpPunchDataList response: " + response.toString());
                try {
                    // Only an explicit code of 0 counts as success, because the default is -1.
                    result.setSuccess(response.optInt("code", -1) == 0);
                    if (result.isSuccess()) {
                        List<CpClockInfo> cpClockInfoList = new ArrayList<>();
                        JSONArray rankArray = response.getJSONArray("data");
                        if (rankArray != null) {
                            for (int i = 0; i < rankArray.length(); i++) {
                                // Each data entry is parsed by CpClockInfo.fromJson. A missing
                                // array or a non-object entry fails the whole request through the
                                // catch.
                                CpClockInfo coupleValueRecord = CpClockInfo.fromJson(rankArray.getJSONObject(i));
                                cpClockInfoList.add(coupleValueRecord);
                            }
                        }
                        result.setResult(cpClockInfoList);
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
