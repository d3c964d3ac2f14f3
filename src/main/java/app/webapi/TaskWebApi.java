/*
 * Sends the app's task-related HTTP requests: rookie recommendations, page likes, medal
 * configuration, limited share task settings, sign-in rewards, recommended-user uploads, and
 * several report calls. Each method starts from the base parameters built by CommonWebApi, adds
 * its own fields, URL-encodes the JSON into a single json query parameter, and issues an
 * asynchronous GET, or a POST in the recommended-user case, through Http. Methods that take a
 * callback create an ApiResult that starts unsuccessful and mark it successful only when the
 * response's code is 0; every callback in this file is invoked from both the failure and the
 * response path. The methods share no state, so calls are independent and may run in any order.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.ServerUrls;
import common.log.LogUtil;
import common.security2.SignUtils;
import common.util.UserCardManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import login.auth.LoginManager;
import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import task.model2.MedalInfo;

/**
 * Static-only request helpers with no fields; each method builds its URL and its own result object
 * per call.
 */
public class TaskWebApi {
    /**
     * Sends the caller's taskId as "type" with a fixed task_id of 1 and the master card's gender,
     * and collects the integer ids from the response's "data" array.
     */
    public static void fetchRookieTasks(int taskId, ResultCallback<List<Integer>> callback) {
        ApiResult<List<Integer>> result = new ApiResult<>(false);
        String url = null;
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("gender", UserCardManager.getMasterCard().getGenderType());
            requestJson.put("task_id", 1);
            requestJson.put("type", taskId);
            // URL-encoding with UTF-8 keeps the JSON's braces, quotes and commas intact when the
            // string is used as a query value.
            url = ServerUrls.getWsUrl() + "/user/recom_list?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("fetchGuideRookieTask url:" + url, false);

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // Network failures hand back the untouched result, so the callback sees success
                // false and no list.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d2("fetchGuideRookieTask res:" + response, false);
                try {
                    // getInt throws when "code" is absent or not numeric; the catch below then
                    // leaves the result unsuccessful.
                    int code = response.getInt("code");
                    if (code == 0) {
                        List<Integer> ids = new ArrayList<>();
                        JSONArray array = response.getJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // The cast needs each element to be stored as an Integer. Any
                                // other element type throws ClassCastException, and the catch then
                                // leaves success false even if earlier ids were already added to
                                // the list.
                                ids.add((Integer) array.get(i));
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(ids);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so the callback also fires after a parse error.
                callback.onResult(result);
            }
        });
    }

    /**
     * Reports an integer read from the response's "user_id". The result is preset to 0 so failed
     * calls still deliver a number.
     */
    public static void fetchUserPageLike(ResultCallback<Integer> callback) {
        ApiResult<Integer> result = new ApiResult<>(false);
        result.setResult(0);
        String url = ServerUrls.getWsUrl() + "/daily_task/user_page_like?json=";
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("task_id", 1);
            requestJson.put("gender", UserCardManager.getMasterCard().getGenderType());
            url += URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            // If building the parameters fails, the callback gets the exception text right away
            // and no request is sent.
            e.printStackTrace();
            result.setMessage(e.toString());
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        // optInt falls back to 0 when "user_id" is missing, so a code-0 response
                        // can succeed with a value of 0.
                        result.setResult(response.optInt("user_id", 0));
                    }
                } catch (Exception e) {
                    result.setMessage(e.toString());
                    e.printStackTrace();
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                // Network failure keeps the preset 0 and success false, and records the exception
                // text as the message.
                result.setMessage(e.toString());
                callback.onResult(result);
            }
        });
    }

    /**
     * Requests medal configuration with op_type 1179 and the master id as task_id. The result code
     * is preset to Integer.MAX_VALUE, and nothing in this method changes it afterwards.
     */
    public static void fetchMedalList(int opType, ResultCallback<List<MedalInfo>> callback) {
        ApiResult<List<MedalInfo>> result = new ApiResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        String url = null;
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("op_type", 1179);
            requestJson.put("task_id", MasterManager.getMasterId());
            url = ServerUrls.getWsUrl() + "/medal/config_list?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("getMedalData url:" + url, false);

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d2("getMedalData res:" + response, false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        List<MedalInfo> infoList = new ArrayList<>();
                        // getJSONArray throws when "list" is absent, and that exception ends in
                        // the catch with success still false.
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); ++i) {
                                // Every key read below is required. One entry that lacks any of
                                // them makes getInt or getString throw, which discards the whole
                                // list rather than skipping that entry.
                                JSONObject jsonObject = array.getJSONObject(i);
                                MedalInfo medalInfo = new MedalInfo();
                                medalInfo.setState(jsonObject.getInt("medal_id"));
                                medalInfo.setMedalId(jsonObject.getInt("pre_medal_id"));
                                medalInfo.setMedalType(jsonObject.getInt("next_medal_id"));
                                medalInfo.setSortOrder(jsonObject.getInt("weight"));
                                medalInfo.setMedalName(jsonObject.getString("medal_name"));
                                medalInfo.setIconUrl(jsonObject.getString("picture"));
                                medalInfo.setDescription(jsonObject.getString("medal_desc"));
                                medalInfo.setLevelValue(jsonObject.getInt("medal_type"));
                                medalInfo.setRequiredValue(jsonObject.getInt("medal_level"));
                                medalInfo.setRewardCoin(jsonObject.getInt("min_progess"));
                                medalInfo.setRewardShard(jsonObject.getInt("max_progess"));
                                medalInfo.setTitle(jsonObject.getString("get_condition"));
                                medalInfo.setExtraInfo(jsonObject.getString("get_prompt"));
                                medalInfo.setColorHex(jsonObject.getString("unit"));
                                // The value is read with getInt, so a non-numeric "upd_dt" fails
                                // the whole parse.
                                medalInfo.setRank(jsonObject.getInt("upd_dt"));
                                infoList.add(medalInfo);
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(infoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Appends "_g" for the gold variant before building the scene URL. For example, "star" with
     * isGold true becomes "star_g", and with false stays "star".
     */
    public static String getMedalKey(String medal, boolean isGold) {
        return CommonWebApi.buildSceneUrl("medal", isGold ? medal + "_g" : medal, false);
    }

    /**
     * Fetches the limited share task configuration from the Ppws base URL and delivers the
     * "task_url" string.
     */
    public static void fetchLimitShareTaskUrl(ResultCallback<String> callback) {
        ApiResult<String> result = new ApiResult<>(false);
        String url = ServerUrls.getPpwsBaseUrl() + "service/activity/get_limit_share_task_cfg.php?json=";
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("task_id", 1);
            url += URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A parameter-building failure reports the unsuccessful result at once and skips the
            // request.
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // optString yields an empty string when "task_url" is missing, so success
                        // can come with an empty URL.
                        String taskUrl = response.optString("task_url");
                        result.setSuccess(true);
                        result.setResult(taskUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Loads the sign-in reward table with op_type 1180 and a fixed task_id of 1. Each list entry
     * becomes one SignInRewardInfo.
     */
    public static void fetchSignInRewardList(ResultCallback<List<SignInRewardInfo>> callback) {
        ApiResult<List<SignInRewardInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl() + "/attend/reward_config_list";
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("op_type", 1180);
            requestJson.put("task_id", 1);
            // The query string is attached only after encoding succeeds; on failure the method
            // returns before any request.
            url += "?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        List<SignInRewardInfo> resultList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); ++i) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                SignInRewardInfo info = new SignInRewardInfo();
                                info.setRewardId(jsonObject.getInt("reward_id"));
                                info.setRewardCount(jsonObject.getInt("reward_count"));
                                info.setType(jsonObject.getInt("reward_type"));
                                info.setSignInNum(jsonObject.getInt("sign_num"));
                                info.setUpdateDate(jsonObject.getString("upd_dt"));
                                // "upd_dt" is read as a string here, unlike its integer read in
                                // the medal parser.
                                info.setIsLoop(jsonObject.getInt("is_loop"));
                                // Keeps only entries whose sign-in count is at most 365. For
                                // example, 365 is kept and 366 is dropped. Dropped entries do not
                                // affect success.
                                if (info.getSignInNum() <= 365) {
                                    resultList.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(resultList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Fire-and-forget upload of recommended user ids for a gender. The parameter map is signed
     * with RSA2 using the login RSA key, and the signature is sent as the form field "sign".
     */
    public static void postRecommendedUsers(int gender, Set<Integer> userIdList) {
        FormBody.Builder builder = new FormBody.Builder();
        try {
            Map<String, Object> map = CommonWebApi.buildBaseParamMap();
            map.put("gender", gender);
            map.put("ids", userIdList);
            String rsaKey = LoginManager.getRsaKey();
            // The signature is computed before the map is serialized, and the map is not changed
            // afterwards, so the json query carries the same fields that were signed.
            builder.add("sign", SignUtils.sign(map, "RSA2", rsaKey != null ? rsaKey : "error_rsa_key", "UTF-8"));
            JSONObject requestJson = new JSONObject(map);
            String url = ServerUrls.getWsUrl() + "/user/recommended?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
            Http.postAsync(url, builder.build(), new JsonCallback() {
                @Override
                public void onResponse(JSONObject response, Headers headers) {
                    // Using -1 as the fallback means a response without "code" is logged as an
                    // error instead of passing as success.
                    int resultCode = response.optInt("code", -1);
                    if (resultCode != 0) {
                        logError("/user/recommended api request error, resultCode = " + resultCode);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    logError("/user/recommended api request error, errorMessage = " + e.getMessage());
                }
            });
        } catch (Exception e) {
            // Covers failures while building the map, signing or encoding. If one happens before
            // postAsync, no request is sent.
            logError("/user/recommended api request error, errorMessage = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports a shared URL and share type. Only the success flag is set; the result value stays
     * unset on every path.
     */
    public static void reportTaskShare(String url, int type, ResultCallback callback) {
        ApiResult result = new ApiResult<>(false);
        String requestUrl = ServerUrls.getPpwsBaseUrl() + "service/log/insert_task_share.php?json=";
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("task_id", 1);
            requestJson.put("url", url);
            requestJson.put("share_type", type);
            requestUrl += URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Reports failure at once and returns when the parameters cannot be built.
            callback.onResult(result);
            return;
        }

        Http.getAsync(requestUrl, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // A code-0 reply is the only way the flag becomes true; a missing code
                        // throws and stays false.
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Routes every error in this file to the error log under the "TaskWebAPI" tag.
     */
    private static void logError(String msg) {
        LogUtil.e2("TaskWebAPI", msg);
    }

    /**
     * Fire-and-forget entry report that sends the master id as task_id.
     */
    public static void reportOldBeltEntry() {
        new ApiResult<>(false).setCode(Integer.MAX_VALUE);
        String url = null;
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("task_id", MasterManager.getMasterId());
            // The logged URL shows the JSON before encoding so it stays readable; the request
            // below uses the encoded form.
            LogUtil.d2("getRecommendApprentices url:" + ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_old_belt_new_task_entry.php?json=" + requestJson.toString(), false);
            url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_old_belt_new_task_entry.php?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both handlers are empty, so the server's answer and any failure are ignored.
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Fire-and-forget read-state report. task_id is fixed at 1001, the taskId argument is sent as
     * "peer_id", and isRead is passed through unchanged.
     */
    public static void reportApprenticeMessageRead(long smsId, int taskId, int isRead) {
        String url = null;
        try {
            JSONObject requestJson = CommonWebApi.buildBaseParams();
            requestJson.put("task_id", 1001);
            requestJson.put("sms_id", smsId);
            requestJson.put("peer_id", taskId);
            requestJson.put("is_read", isRead);
            // Logs the JSON before encoding so it stays readable; only the encoded URL is
            // requested.
            LogUtil.d2("statisticsApprenticeReadMessage url:" + ServerUrls.getPpwsBaseUrl() + "service/second/update_tutor_sms_stat.php?json=" + requestJson.toString(), false);
            url = ServerUrls.getPpwsBaseUrl() + "service/second/update_tutor_sms_stat.php?json=" + URLEncoder.encode(requestJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing handles the result, so callers get no confirmation that the report arrived.
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
