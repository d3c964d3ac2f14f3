/*
 * Client calls for finding and ranking users: label search, name search, the filtered user browse
 * list, the card praise rank, recommended users and the play-friend rank. Each builds its request
 * from CommonWebApi base parameters, or through ApiRequest for name search, sends it
 * asynchronously, and parses the JSON reply in a JsonCallback where code 0 means success. Search
 * calls deliver a SearchResult through SearchCallback, carrying paging cursors that the caller
 * feeds into its next request. The rank and recommend calls use ApiResult with ResultCallback.
 * parseUserInfo and parseUserBrief return null for elements that do not parse, so callers skip
 * them.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app2.JsonHelper;

import common.ServerUrls;
import common.audio.session.ScreenUtils;
import common.log.LogUtil;
import common.util.OperationRestriction;

import friend.model.RecommendParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.model.GiftRankList;

import renlalia.manager.RenlaliaManager;
import renlalia.model.RankInfo;
import renlalia.model.RenlaliaUser;

public class UserApi {
    private static final String TAG = "a1";

    /**
     * Also called on failure paths, so implementations must check isSuccess before reading the
     * list.
     */
    public interface SearchCallback {
        void onResult(SearchResult result);
    }

    /**
     * Adds paging state to the generic result: the last insert time and distance from
     * getRenlaliaData, and the order id from searchUsersByName, each meant to be sent back with
     * the next page request.
     */
    public static class SearchResult extends ApiResult<List<RenlaliaUser>> {
        private long lastInsertDt;
        private double lastDistance;
        private String orderId;

        /**
         * finished goes straight to ApiResult; every caller here starts with false and lets the
         * reply's finish field set it later.
         */
        public SearchResult(boolean finished) {
            super(finished);
        }

        public long getLastInsertDt() {
            return lastInsertDt;
        }

        public double getLastDistance() {
            return lastDistance;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setLastInsertDt(long lastInsertDt) {
            this.lastInsertDt = lastInsertDt;
        }

        public void setLastDistance(double lastDistance) {
            this.lastDistance = lastDistance;
        }

        public void setGender(int gender) {
        }

        public void setTaskId(int taskId) {
        }

        public void setQuery(String query) {
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRefreshing(boolean refreshing) {
        }
    }

    /**
     * Searches users by label, paging with the insert time and user id of the last user already
     * shown. The result keeps the lastInsertDt passed in, and no reply updates it, so the next
     * cursor has to come from the last listed user's insert date.
     */
    public static void searchUsersByLabel(final int taskId, final long lastInsertDt, final int lastUserId, String userLabel, final SearchCallback callback) {
        final SearchResult result = new SearchResult(false);
        result.setTaskId(taskId);
        result.setLastInsertDt(lastInsertDt);
        result.setRefreshing(false);

        String baseURL = ServerUrls.getPpwsBaseUrl() + "service/search_user_list_use_lable.php?json=";
        String url;
        try {
            JSONObject requestContent = CommonWebApi.buildBaseParams();
            requestContent.put("task_id", taskId);
            requestContent.put("insert_dt", lastInsertDt);
            requestContent.put("last_user_id", lastUserId);
            requestContent.put("user_label", userLabel);
            // The log shows the unencoded JSON for reading; the request itself uses the encoded
            // form.
            RenlaliaManager.logDebug("request url : " + baseURL + requestContent.toString());
            url = baseURL + URLEncoder.encode(requestContent.toString(), "UTF-8");
        } catch (Exception e) {
            LogUtil.w2(TAG, e.getLocalizedMessage());
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
            @Override
            public void onResponse(JSONObject resJson, Headers headers) {
                RenlaliaManager.logDebug("resJson=" + resJson.toString());
                try {
                    result.setSuccess(resJson.getInt("code") == 0);
                    // Set before the success check, so finish is recorded even for a reply with a
                    // nonzero code.
                    result.setFinished(resJson.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        List<RenlaliaUser> resultList = new ArrayList<>(0);
                        JSONArray jArry = resJson.getJSONArray("list");
                        RenlaliaUser RenlaliaUserAB;
                        if (jArry != null) {
                            for (int i = 0; i < jArry.length(); i++) {
                                // parseUserBrief keeps only user id and insert time; elements
                                // lacking either are dropped.
                                RenlaliaUserAB = parseUserBrief(jArry.getJSONObject(i));
                                if (null != RenlaliaUserAB) {
                                    resultList.add(RenlaliaUserAB);
                                }
                            }
                        }
                        result.setResult(resultList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Searches users by name through ApiRequest, sending orderId as the paging token from the
     * previous page and limit as the page size. The reply's order_id is stored on the result for
     * the next call.
     */
    public static void searchUsersByName(String orderId, String name, int limit, SearchCallback callback) {
        final SearchResult result = new SearchResult(false);
        String url = ServerUrls.getWsUrl() + "/search/user";
        ApiRequest request = new ApiRequest(url);
        request.putParam("order_id", orderId);
        request.putParam("query", name);
        request.putParam("size", limit);

        // This callback is given Dispatcher's main handler, unlike the other calls here, which use
        // the no-argument JsonCallback.
        request.get(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                    LogUtil.d4("findRenlaliaByName HttpProxy return onFailure ");
                }
            }

            @Override
            public void onResponse(JSONObject resJson, Headers headers) {
                try {
                    LogUtil.d4("findRenlaliaByName HttpProxy return success resJson.string=" + resJson.toString());
                    result.setSuccess(resJson.getInt("code") == 0);
                    result.setFinished(resJson.getInt("finish") == 0);
                    // query and order_id are required even on failure codes: if either is missing,
                    // the JSONException path delivers the result without a list.
                    result.setQuery(resJson.getString("query"));
                    result.setOrderId(resJson.getString("order_id"));
                    if (result.isSuccess()) {
                        List<RenlaliaUser> resultList = new ArrayList<>(0);
                        JSONArray jArry = resJson.getJSONArray("user_info");
                        RenlaliaUser user;
                        if (jArry != null) {
                            for (int i = 0; i < jArry.length(); i++) {
                                // The signed-in user is left out, so a page can hold fewer users
                                // than limit.
                                if (MasterManager.getMasterId() != jArry.getJSONObject(i).getInt("user_id")) {
                                    user = new RenlaliaUser();
                                    user.setUserId(jArry.getJSONObject(i).getInt("user_id"));
                                    user.setUserName(jArry.getJSONObject(i).getString("user_name"));
                                    user.setAvatarState(jArry.getJSONObject(i).getInt("avatar_state"));
                                    // signature and area use optString, so missing values become
                                    // empty strings; avatar_state, voice_intro and birthday are
                                    // required, and one element missing them fails the whole page.
                                    user.setSignature(jArry.getJSONObject(i).optString("signature"));
                                    user.setVoiceIntroState(jArry.getJSONObject(i).getInt("voice_intro"));
                                    // gender is optional here. When it is absent, the RenlaliaUser
                                    // keeps its default gender.
                                    if (jArry.getJSONObject(i).has("gender")) {
                                        user.setGender(jArry.getJSONObject(i).getInt("gender"));
                                    }
                                    user.setBirthday(jArry.getJSONObject(i).getString("birthday"));
                                    user.setArea(jArry.getJSONObject(i).optString("area"));
                                    resultList.add(user);
                                }
                            }
                        }
                        result.setResult(resultList);
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches the card praise ranking using only the base parameters. On success the result holds
     * a GiftRankList built from the top-level rank and increase_cnt, plus one item for each list
     * entry.
     */
    public static void getCardPraiseRank(ResultCallback<GiftRankList> callback) {
        final ApiResult<GiftRankList> result = new ApiResult<>(false);
        String baseURL = ServerUrls.getWsUrl() + "/user/card_praise_rank?json=";
        String url;
        try {
            JSONObject requestContent = CommonWebApi.buildBaseParams();
            RenlaliaManager.logDebug("request url : " + baseURL + requestContent.toString());
            url = baseURL + URLEncoder.encode(requestContent.toString(), "UTF-8");
        } catch (Exception e) {
            RenlaliaManager.logDebug(e.getLocalizedMessage());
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
            public void onResponse(JSONObject resJson, Headers headers) {
                RenlaliaManager.logDebug("resJson=" + resJson.toString());
                try {
                    result.setSuccess(resJson.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<GiftRankList.GiftRankItem> giftRankItems = new ArrayList<>();
                        GiftRankList rank = null;
                        JSONArray rankUsers = resJson.getJSONArray("list");
                        // rank and increase_cnt are required top-level fields; a missing one
                        // throws and the callback gets a failure.
                        int account = resJson.getInt("rank");
                        int sentCount = resJson.getInt("increase_cnt");
                        if (rankUsers != null) {
                            for (int i = 0; i < rankUsers.length(); i++) {
                                int userId = rankUsers.getJSONObject(i).getInt("user_id");
                                int wealth = rankUsers.getJSONObject(i).getInt("rank_value");
                                // GiftRankItem takes userId, giftId, wealth in that order, so
                                // order_id goes in as giftId and rank_value as wealth.
                                int giftId = rankUsers.getJSONObject(i).getInt("order_id");
                                giftRankItems.add(new GiftRankList.GiftRankItem(userId, giftId, wealth));
                            }
                            rank = new GiftRankList(account, sentCount);
                            rank.setItems(giftRankItems);
                        }

                        result.setResult(rank);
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

    /**
     * Asks for recommended user ids for the signed-in user, sending mode as gender together with
     * the screen's user source. A successful reply also updates OperationRestriction from its
     * guide field.
     */
    public static void getRecommendUsers(final int mode, final ResultCallback<RecommendParams> callback) {
        final ApiResult<RecommendParams> result = new ApiResult<>(false);
        String baseURL = ServerUrls.getPpwsBaseUrl();
        String url;
        try {
            JSONObject requestContent = CommonWebApi.buildBaseParams();
            requestContent.put("task_id", MasterManager.getMasterId());
            requestContent.put("gender", mode);
            requestContent.put("user_from", ScreenUtils.getUserFrom());
            url = baseURL + "service/get_recommend_user_list.php?json=" + requestContent.toString();
            RenlaliaManager.logDebug("request url : " + url);
        } catch (JSONException e) {
            callback.onResult(result);
            e.printStackTrace();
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
            public void onResponse(JSONObject resJson, Headers headers) {
                RenlaliaManager.logDebug("resJson=" + resJson.toString());
                RenlaliaManager.logDebug("resp=" + resJson.toString());
                try {
                    result.setSuccess(resJson.getInt("code") == 0);
                    if (result.isSuccess()) {
                        RecommendParams params = new RecommendParams();
                        List<Integer> recommendUserList = new ArrayList<>();
                        JSONArray mainUserPic = resJson.getJSONArray("list");
                        // The list holds bare integers, not objects, and zeros are skipped, so
                        // [12, 0, 7] yields ids 12 and 7.
                        for (int i = 0; i < mainUserPic.length(); i++) {
                            int appUserId = mainUserPic.getInt(i);
                            if (appUserId != 0) {
                                recommendUserList.add(appUserId);
                            }
                        }

                        // hide, sms and guide are optional: optInt gives 0 and optString an empty
                        // string when a field is absent.
                        params.setUserId(resJson.optInt("hide"));
                        params.setIds(recommendUserList);
                        params.setSource(resJson.optString("sms"));
                        params.setCount(resJson.optInt("guide"));

                        // guide equal to 1 sets the restriction on, and any other value, including
                        // an absent guide, sets it off; every successful call has this side
                        // effect.
                        OperationRestriction.setBlocked(params.getCount() == 1);
                        result.setResult(params);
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
     * Loads one page of users for the browse list, filtered by gender, call state, area, charge,
     * ordering, wealth, answer rate, gifts, grade and location. Paging uses lastInsertDt and
     * lastDistance from the previous SearchResult. A successful reply replaces them; on failure
     * the result still carries the values passed in.
     */
    public static void getRenlaliaData(final int taskId, final int gender, int callState, final long lastInsertDt, String area, final int isCharge, int order, int wealth, double calleeAnswerPer,
                                     int bestGiftNum, int bestGiftId, long grade, int isList, double longitude, double latitude, final double lastDistance, final SearchCallback callback) {
        final SearchResult result = new SearchResult(false);
        result.setGender(gender);
        result.setTaskId(taskId);
        result.setLastInsertDt(lastInsertDt);
        result.setLastDistance(lastDistance);
        result.setRefreshing(false);
        String baseURL = ServerUrls.getBlogClientUrl();
        String url;
        try {
            JSONObject requestContent = CommonWebApi.buildBaseParams();
            requestContent.put("op_type", 1149);
            requestContent.put("gender", gender);
            requestContent.put("task_id", taskId);
            requestContent.put("insert_dt", lastInsertDt);
            requestContent.put("last_distance", lastDistance);
            requestContent.put("call_state", callState);
            requestContent.put("area", area);
            requestContent.put("latitude", latitude);
            requestContent.put("longitude", longitude);
            requestContent.put("is_charge", isCharge);
            requestContent.put("order", order);
            requestContent.put("wealth", wealth);
            // org.json rejects NaN doubles with a JSONException, so a NaN answer rate is sent as 0
            // rather than sending the request down the catch path.
            requestContent.put("callee_answer_per", Double.isNaN(calleeAnswerPer) ? 0 : calleeAnswerPer);
            requestContent.put("best_gift_num", bestGiftNum);
            requestContent.put("best_gift_id", bestGiftId);
            // Page size is fixed at 48 and is_province at 1 whatever the arguments.
            requestContent.put("page_size", 48);
            requestContent.put("grade", grade);
            requestContent.put("is_province", 1);
            requestContent.put("is_list", isList);

            RenlaliaManager.logDebug("request url : " + baseURL + "?json=" + requestContent.toString());
            url = baseURL + "?json=" + URLEncoder.encode(requestContent.toString(), "UTF-8");
        } catch (Exception e) {
            LogUtil.w2(TAG, e.getLocalizedMessage());
            RenlaliaManager.logWarn("getRenlaliaData e = " + e.toString());
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                RenlaliaManager.logWarn("getRenlaliaData onFailure e = " + e.toString());
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject resJson, Headers headers) {
                RenlaliaManager.logDebug("resJson=" + resJson.toString());
                try {
                    result.setSuccess(resJson.getInt("code") == 0);
                    result.setFinished(resJson.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        // A reply with last_insert_dt 5000 and last_distance 2.5 leaves the result
                        // holding those values, which the caller passes as lastInsertDt and
                        // lastDistance for the next page.
                        long lastInsertDt = resJson.getLong("last_insert_dt");
                        double lastDistance = resJson.getDouble("last_distance");
                        List<RenlaliaUser> renlaliaList = new ArrayList<>();
                        JSONArray jArry = resJson.getJSONArray("user_info");
                        RenlaliaUser RenlaliaUserAB;
                        if (jArry != null) {
                            for (int i = 0; i < jArry.length(); i++) {
                                // parseUserInfo returns null for elements missing a required
                                // field, and those users are skipped.
                                RenlaliaUserAB = parseUserInfo(jArry.getJSONObject(i));
                                if (null != RenlaliaUserAB) {
                                    renlaliaList.add(RenlaliaUserAB);
                                }
                            }
                        }
                        result.setResult(renlaliaList);
                        result.setLastInsertDt(lastInsertDt);
                        result.setLastDistance(lastDistance);
                    }
                } catch (JSONException e) {
                    RenlaliaManager.logWarn("getRenlaliaData onResponse e = " + e.toString());
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches a page of the play-friend rank, sending key as type and type as symbol, the paging
     * token.
     */
    public static void getPlayFriendRank(int key, String type, final ResultCallback<List<RankInfo>> callback) {
        final ApiResult<List<RankInfo>> result = new ApiResult<>(false);
        String baseURL = ServerUrls.getWsUrl();
        String url;
        try {
            JSONObject requestContent = CommonWebApi.buildBaseParams();
            requestContent.put("op_type", 1181);
            requestContent.put("task_id", MasterManager.getMasterId());
            requestContent.put("symbol", type);
            requestContent.put("type", key);
            RenlaliaManager.logDebug("request url : " + baseURL + "?json=" + requestContent.toString());
            url = baseURL + "/rank/play_friend_list?json=" + URLEncoder.encode(requestContent.toString(), "UTF-8");
        } catch (Exception e) {
            RenlaliaManager.logDebug(e.getLocalizedMessage());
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
            public void onResponse(JSONObject resJson, Headers headers) {
                RenlaliaManager.logDebug("resJson=" + resJson.toString());
                try {
                    result.setSuccess(resJson.getInt("code") == 0);
                    result.setFinished(resJson.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        List<RankInfo> rankInfoList = new ArrayList<>();
                        JSONArray jArry = resJson.getJSONArray("list");
                        if (jArry != null) {
                            for (int i = 0; i < jArry.length(); i++) {
                                // All five fields are required in each entry; one bad entry fails
                                // the page through the JSONException path.
                                int order_id = jArry.getJSONObject(i).getInt("order_id");
                                int user_id = jArry.getJSONObject(i).getInt("user_id");
                                int user_rank_type = jArry.getJSONObject(i).getInt("type");
                                int user_rank_info = jArry.getJSONObject(i).getInt("rank_value");
                                int noble_level = jArry.getJSONObject(i).getInt("noble_value");
                                rankInfoList.add(new RankInfo(order_id, user_id, user_rank_type, user_rank_info, noble_level));
                            }
                        }

                        int finishFlag = resJson.getInt("finish");
                        // The reply symbol is stored as the result's message so the caller can
                        // send it as type for the next page.
                        String replySymbol = resJson.getString("symbol");
                        result.setFinished(finishFlag == 0);
                        result.setMessage(replySymbol);
                        result.setResult(rankInfoList);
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
     * Converts one browse-list user. user_id, user_name, gender, birthday, avatar_state and
     * call_state are required, and a missing one returns null. The other fields use opt getters:
     * absent ints become 0, strings become empty, and doubles such as answer rate and distance
     * become NaN.
     */
    private static RenlaliaUser parseUserInfo(JSONObject jObj) {
        RenlaliaUser user = null;
        if (jObj != null) {
            try {
                // Built as a local and published only after every field is set.
                RenlaliaUser parsed = new RenlaliaUser();
                parsed.setUserId(jObj.getInt("user_id"));
                parsed.setUserName(jObj.getString("user_name"));
                parsed.setGender(jObj.getInt("gender"));
                parsed.setBirthday(jObj.getString("birthday"));
                parsed.setAvatarState(jObj.getInt("avatar_state"));
                parsed.setInsertDate(JsonHelper.parseTime(jObj, "insert_dt"));
                parsed.setCallState(jObj.getInt("call_state"));
                parsed.setArea(jObj.optString("area"));
                parsed.setVoiceIntroState(jObj.optInt("is_voice_intro"));
                parsed.setChatMinutes(jObj.optInt("best_gift_num"));
                parsed.setChatCount(jObj.optInt("best_gift_id"));
                parsed.setWealth(jObj.optInt("wealth"));
                parsed.setOnlineMinutes(jObj.optInt("grade"));
                parsed.setAnswerRate(jObj.optDouble("callee_answer_per"));
                parsed.setTag(jObj.optString("various_gift_num"));
                parsed.setChatCharge(jObj.optInt("thread_num"));
                parsed.setCharm(jObj.optInt("charm"));
                parsed.setSignature(jObj.optString("signature"));
                parsed.setRank(jObj.optInt("room_id"));
                parsed.setScore(jObj.optDouble("distance"));
                user = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Reads only user_id and insert_dt, both required; the label search list needs no more than
     * these.
     */
    private static RenlaliaUser parseUserBrief(JSONObject jObj) {
        RenlaliaUser user = null;
        if (jObj != null) {
            try {
                RenlaliaUser parsed = new RenlaliaUser();
                parsed.setUserId(jObj.getInt("user_id"));
                parsed.setInsertDate(jObj.getLong("insert_dt"));
                user = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }
}
