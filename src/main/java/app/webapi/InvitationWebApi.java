/*
 * Static request helpers for invitations, apprentice income ranking, recommended users, the master
 * ornament shop and share reporting. Most methods start from CommonWebApi.buildBaseParams(), add
 * their own fields, URL-encode the JSON into a single json query argument and send an asynchronous
 * GET. The anonymous JsonCallback then parses the reply into an ApiResult and passes it to the
 * caller's ResultCallback. Failures are usually reported as an ApiResult with success false rather
 * than thrown. getInvitationCode and getInvitationCodeDetail both build their URL with
 * buildInviteInfoUrl, so they call the same endpoint and differ only in which reply fields they
 * keep.
 */
package app.webapi;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.AppState;
import common.ServerUrls;
import common.log.LogUtil;
import common.screen.DeviceIdHelper;
import common.util.UserCardManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.accompany.model.RankEntry;
import app.accompany.model.SlotGroup;
import app.accompany.model.SlotTag;
import app.accompany.model.SlotText;
import app.accompany.model.SlotUser;

import ornament.shop.model.OrnamentItem;
import ornament.item.BubbleOrnament;
import ornament.item.Ornament;
import ornament.item.OrnamentScore;
import ornament.flight.OrnamentDbCache;

import privilege.model.PrivilegeInfo;
import privilege.bubble.cache.ItemCache;

/**
 * Holds no state: each call builds its own ApiResult and callback, so concurrent calls do not
 * share results.
 */
public class InvitationWebApi {
    /**
     * Submits the entered invite code together with the master card's gender type. A null callback
     * returns before any request is built, so nothing is sent.
     */
    public static void submitInviteCode(String inviteCode, final ResultCallback<Integer> callback, boolean flag){
        if (callback == null){
            return;
        }

        // Starts as a failure so that every early exit (parameter error, network failure, parse
        // error) can deliver it unchanged.
        final ApiResult<Integer> result = new ApiResult<>(false);
        String urlStr;

        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1244);
            params.put("task_id", 1);
            params.put("user_gender", UserCardManager.getMasterCard().getGenderType());
            // A null code is sent as an empty string, so the invit_code key is always present in
            // the request.
            params.put("invit_code", inviteCode == null ? "" : inviteCode);
            // The serialized parameter object is URL-encoded as UTF-8 so its braces, quotes and
            // commas survive as one query value.
            urlStr  = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the parameters, including from UserCardManager, is
            // reported at once on the calling thread, and no request is sent.
            callback.onResult(result);
            return;
        }

        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // A network failure delivers the preset unsuccessful result.
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    //code为0代表成功
                    int code = response.optInt("code", -1);
                    // The raw server code is kept even when it signals failure, so a caller can
                    // tell rejection codes apart. For example, code 0 gives success true with
                    // result 0, and code 3 gives success false with result 3. A missing code
                    // becomes -1.
                    result.setResult(code);
                    result.setSuccess(code == 0);
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Fetches income ranking entries for the current master id, rank type and symbol. The callback
     * may be null here, so every delivery is guarded and the request is still sent.
     */
    public static void getApprenticeRankList(int rankType, final String symbol, final ResultCallback<List<RankEntry>> callback) {
        final ApiResult<List<RankEntry>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl();
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", MasterManager.getMasterId());
            params.put("symbol", symbol);
            params.put("rank_type", rankType);
            url = url + "/master/income_rank_list?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.debug("getAcceptApprenticeRankList urlStr = " + url);
        } catch (Exception e) {
            // If the parameters fail to build, no request is made; the unsuccessful result is
            // delivered only when a callback exists.
            if (callback != null) callback.onResult(result);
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
                LogUtil.debug("getAcceptApprenticeRankList response: " + response.toString());
                try {
                    // getInt makes code mandatory: a reply without it throws JSONException and is
                    // reported below as a failure.
                    result.setSuccess((response.getInt("code")) == 0);
                    // Set before the success check, so it is filled even on failure. A finish of
                    // 0, or a missing finish, gives true; finish 1 gives false.
                    result.setFinished(response.optInt("finish", 0) == 0);
                    if (result.isSuccess()) {
                        // rank_type is required only on success. Its single value is copied onto
                        // every entry below.
                        int index = response.getInt("rank_type");
                        response.getInt("count");
                        List<RankEntry> resultData = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("list");
                        // A missing or non-array list still gives success, with an empty list.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RankEntry entry = RankEntry.fromJson(jsonObject);
                                // The index is the reply-level rank type, not the entry's position
                                // in the list.
                                entry.setIndex(index);
                                resultData.add(entry);
                            }
                        }
                        // The reply's symbol goes into the result's message; it is an empty string
                        // when absent.
                        String symbol = response.optString("symbol", "");
                        result.setMessage(symbol);
                        result.setResult(resultData);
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
     * Loads the master ornament shop through ApiRequest with scale 2. It splits entries into chat
     * bubbles and ornaments, and each parsed item is written to its local cache while the list is
     * built.
     */
    public static void getOrnamentShop(final ResultCallback<List<OrnamentItem>> callback) {
        final ApiResult<List<OrnamentItem>> result = new ApiResult<>(false);
        final String url = ServerUrls.getWsUrl() + "/ornament/master_shop";
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.putParam("scale", 2);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getMasterShop response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<OrnamentItem> list = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            OrnamentItem item;
                            // entries with a bubble id are chat bubbles, the rest are ornaments
                            if (jsonObject.optInt("bubble_id") > 0) {
                                // Each bubble gets one OrnamentScore appended to its options, with
                                // rank taken from its available value and size from its quantity.
                                PrivilegeInfo bubble = BubbleRepository.parseBubble(jsonObject);
                                OrnamentScore score = new OrnamentScore();
                                score.setRank(bubble.getAvailable());
                                score.setSize(bubble.getQuantity());
                                bubble.getOptions().add(score);
                                // Caching happens inside the loop, so items parsed before a later
                                // JSONException stay cached even though the callback then reports
                                // failure.
                                ItemCache.save(bubble);
                                item =  new BubbleOrnament(bubble);
                            } else {
                                Ornament ornament = OrnamentRepository.parseOrnament(jsonObject);
                                OrnamentScore score = new OrnamentScore();
                                // For ornaments, the score's rank is the expire time narrowed to
                                // int, and its size is the price.
                                score.setRank((int) ornament.getExpireTime());
                                score.setSize(ornament.getPrice());
                                ornament.getOptions().add(score);
                                OrnamentDbCache.put(ornament);
                                item = ornament;
                            }
                            list.add(item);
                        }
                        result.setResult(list);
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
     * Requests the invite info for the share type and delivers only the invitation code. A null
     * callback means no request is sent.
     */
    public static void getInvitationCode(int shareType,final ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String urlStr  = buildInviteInfoUrl(shareType);
        // An empty URL means buildInviteInfoUrl could not build its parameters; this is reported
        // as a failure without a network call.
        if (TextUtils.isEmpty(urlStr)) {
            callback.onResult(new ApiResult<>(false));
            return;
        }
        final ApiResult<String> result  = new ApiResult<>();
        Http.getAsync(urlStr,new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(new ApiResult<String>(false));
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // A non-zero code delivers a fresh unsuccessful result. A missing code or
                    // missing invit_code throws and is handled in the catch.
                    int code = response.getInt("code");
                    if(code == 0){
                        String invit_code = response.getString("invit_code");
                        if(invit_code != null){
                            result.setResult(invit_code);
                            result.setSuccess(true);
                            callback.onResult(result);
                        }
                    }else{
                        callback.onResult(new ApiResult<String>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse-error path delivers the shared result, which holds no code yet.
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Calls the same invite-info endpoint as getInvitationCode but keeps three fields in a
     * SlotText. Failures are logged under the InvitationWebAPI tag before the unsuccessful result
     * is delivered.
     */
    public static void getInvitationCodeDetail(int shareType,final ResultCallback<SlotText> callback) {
        if (callback == null) {
            return;
        }
        String urlStr = buildInviteInfoUrl(shareType);
        if (TextUtils.isEmpty(urlStr)) {
            callback.onResult(new ApiResult<>(false));
            return;
        }
        final ApiResult<SlotText> result  = new ApiResult<>();
        Http.getAsync(urlStr,new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.e("InvitationWebAPI","getInvitationCode2 onFailure e = " + e.toString());
                LogUtil.logThrowable(e,"InvitationWebAPI", true);

                callback.onResult(new ApiResult<SlotText>(false));
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if(code == 0){
                        SlotText slotText = new SlotText();
                        // All three fields are required: invit_code goes to name, head_url to desc
                        // and tail_url to url. If any one is missing, getString throws and nothing
                        // is set as success.
                        slotText.name = response.getString("invit_code");
                        slotText.desc = response.getString("head_url");
                        slotText.url = response.getString("tail_url");
                        result.setResult(slotText);
                        result.setSuccess(true);
                        callback.onResult(result);
                    }else{
                        LogUtil.e("InvitationWebAPI","getInvitationCode2 onResponse response = " + response.toString());
                        callback.onResult(new ApiResult<SlotText>(false));

                    }
                } catch (JSONException e) {
                    LogUtil.e("InvitationWebAPI","getInvitationCode2 onResponse e = " + e.toString() + " response = " + response.toString());

                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Builds the shared invite-info URL from the device's unique id and the share type. It returns
     * an empty string instead of throwing when the parameters cannot be built, which both callers
     * check with TextUtils.isEmpty.
     */
    private static String buildInviteInfoUrl(int shareType) {
        String urlStr = "";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1243);
            params.put("task_id", 1);
            params.put("device_token", DeviceIdHelper.getUnid(AppState.getApplication()));
            params.put("share_type",shareType);
            urlStr = ServerUrls.getWsUrl() + "/invite/info?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlStr;
    }

    /**
     * Fetches the recommended users for the current master id. As in getApprenticeRankList, a null
     * callback is tolerated, and a missing list gives success with an empty list.
     */
    public static void getRecommendedUsers(final ResultCallback<List<SlotUser>> callback) {
        final ApiResult<List<SlotUser>> result = new ApiResult<>(false);
        String url = ServerUrls.getWsUrl();
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", MasterManager.getMasterId());
            url = url + "/master/recom_user_list?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.debug("getInvitationHornList urlStr = " + url);
        } catch (Exception e) {
            if (callback != null) callback.onResult(result);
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
                LogUtil.debug("getInvitationHornList response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        response.getInt("count");
                        List<SlotUser> list = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // optInt turns a missing user_id or reason into 0 instead of
                                // failing the whole reply.
                                int userId = jsonObject.optInt("user_id");
                                int reason  = jsonObject.optInt("reason");
                                SlotUser user = new SlotUser();
                                user.setUserId(userId);
                                // The reason value is stored in the seat index field.
                                user.setSeatIndex(reason);
                                list.add(user);
                            }
                        }
                        result.setResult(list);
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
     * Fetches the invite list for the given symbol into a SlotGroup, whose title, content and
     * enabled flag come from the reply's summary fields and whose items come from its list. A null
     * callback returns before any request.
     */
    public static void getInviteList(long symbol, final ResultCallback<SlotGroup> callback){
        if (callback == null){
            return;
        }
        final ApiResult<SlotGroup> result = new ApiResult<>(false);
        String urlStr;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", 1);
            params.put("symbol", symbol);
            urlStr = ServerUrls.getWsUrl() + "/invite/list?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.optInt("code", -1);
                    result.setSuccess(code == 0);

                    if (result.isSuccess()) {
                        SlotGroup slotGroup = new SlotGroup();
                        // Each has check makes a field optional: an absent sum, money, finish or
                        // list leaves the SlotGroup's own value in place instead of failing.
                        if (response.has("sum")){
                            slotGroup.title = response.getString("sum");
                        }
                        if (response.has("money")){
                            slotGroup.content = response.getString("money");
                        }
                        if (response.has("finish")){
                            // enabled is true only when finish is 0; for example, finish 1 gives
                            // false.
                            slotGroup.enabled = response.getInt("finish") == 0;
                        }

                        if (response.has("list")){
                            JSONArray jsonArray = response.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SlotTag slotTag = new SlotTag();

                                if (jsonObject.has("user_id")) {
                                    slotTag.name = jsonObject.getString("user_id");
                                }
                                if (jsonObject.has("date")) {
                                    slotTag.desc = jsonObject.getString("date");
                                }
                                if (jsonObject.has("symbol")) {
                                    // The entry's symbol is read as a long into createTime.
                                    slotTag.createTime = jsonObject.getLong("symbol");
                                }
                                slotGroup.items.add(slotTag);
                            }
                        }
                        result.setResult(slotGroup);
                    }

                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Records one share event with its type, entry, channel, picture id and position id. The
     * request is sent to the PPWS base URL instead of the WS URL, and there is no callback:
     * network failures and replies are both ignored.
     */
    public static void reportShareInfo(int shareType, int shareEntry, int shareChannel, String picId, String posId){
        String urlStr;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", 1);
            params.put("share_type", shareType);
            params.put("share_entry", shareEntry);
            params.put("share_channel", shareChannel);
            params.put("pic_id", picId);
            params.put("pos_id", posId);
            // If the parameters cannot be built, the method returns without sending anything.
            urlStr = ServerUrls.getPpwsBaseUrl() + "service/second/insert_user_share_info.php?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    response.optInt("code", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
