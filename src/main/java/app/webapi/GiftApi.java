/*
 * Builds CDN addresses for gift and doll assets and fetches gift menus, gift combinations, sent
 * and received records, products, shop listings, doll and series configs, preloaded backpack ids
 * and the sellable config. Every fetch is asynchronous and parses the JSON reply into model
 * objects for a ResultCallback. Seven fetches URL-encode a JSON object from
 * CommonWebApi.buildBaseParams, plus any endpoint fields, into a single json query parameter. The
 * doll, series and preload fetches use ApiRequest with named parameters instead. No fields are
 * shared between calls, and parseGiftProduct is the one parser reused by the three product
 * fetches.
 */
package app.webapi;

import android.util.Log;
import android.util.SparseArray;

import backpack.model.SellableConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;

import common.ServerUrls;
import common.cache.Pair2;
import common.log.LogUtil;

import app.CollectionUtils;

import app2.JsonHelper;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;

import gift.model.GiftGroup;
import gift.model.GiftInfo;
import gift.model.GiftItem;
import gift.model.GiftRankMember;
import gift.model.GiftTarget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no fields, so calls share nothing except the global ServerUrls and
 * MasterManager values they read.
 */
public class GiftApi {
    
    /**
     * Appends path unchanged after the CDN base and a fixed card folder with version segment 1, so
     * path must already be URL-safe and have no leading slash; for example "a.png" gives base +
     * "/doll/card/1/a.png".
     */
    public static String getDollCardUrl(String path) {
        return ServerUrls.getWdsCdnUrl() + "/doll/card/1/" + path;
    }
    
    /**
     * Same joining rule as the card URL, under the doll folder.
     */
    public static String getDollUrl(String path) {
        return ServerUrls.getWdsCdnUrl() + "/doll/doll/1/" + path;
    }
    
    /**
     * Same joining rule, under the svga folder.
     */
    public static String getDollSvgaUrl(String path) {
        return ServerUrls.getWdsCdnUrl() + "/doll/svga/1/" + path;
    }
    
    /**
     * Same joining rule, under the video folder.
     */
    public static String getDollVideoUrl(String path) {
        return ServerUrls.getWdsCdnUrl() + "/doll/video/1/" + path;
    }
    
    /**
     * 从服务器拉取用户礼物数据
     */
    public static void getGiftMenuList(final ResultCallback<List<GiftInfo>> callback) {
        // Starts as a failure, so a network failure or a non-zero code hands back success false
        // with no list.
        final ApiResult<List<GiftInfo>> result = new ApiResult<>(false);
        // Declared outside the try so it can be logged and passed to Http after the block.
        String url = null;
        try {
            // 生成参数
            JSONObject bodyJson = CommonWebApi.buildBaseParams();
            // The menu endpoint takes op_type and the current master id as task_id, on top of the
            // base params.
            bodyJson.put("op_type", 1186);
            bodyJson.put("task_id", MasterManager.getMasterId());
            // The whole body goes as one URL-encoded JSON string in the json query parameter, not
            // as separate query fields.
            url = ServerUrls.getWsUrl() + "/gift/menu_list?json=" + URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("getGiftBean url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // Null-checked, so a failed request made without a callback is dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
    
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d2("getGiftBean result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<GiftInfo> mGiftInfos = new ArrayList<>();
                        // Builds one GiftInfo per list entry, in server order; an empty list still
                        // gives success with an empty result.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject giftInfos = jsonArray.getJSONObject(i);
                            int id = giftInfos.getInt("gift_id");
                            String name = giftInfos.getString("gift_name");
                            int price = giftInfos.getInt("gift_price");
                            int charm = giftInfos.getInt("reward_charm");
                            int point = giftInfos.getInt("reward_point");
                            // gift_type is stored as the level, and gift_type_name as the type
                            // name.
                            int level = giftInfos.getInt("gift_type");
                            String unit = giftInfos.getString("unit");
                            String typeName = giftInfos.getString("gift_type_name");
                            GiftInfo model = new GiftInfo(id);
                            model.setName(name);
                            model.setPrice(price);
                            model.setCharm(charm);
                            model.setPoint(point);
                            model.setUnit(unit);
                            model.setLevel(level);
                            model.setTypeName(typeName);
                            // The three timestamps use optLong, so a missing key becomes 0, while
                            // the getInt and getString keys above throw JSONException when absent.
                            long sendTime = giftInfos.optLong("s_ts");
                            long expireTime = giftInfos.optLong("m_ts");
                            long validTime = giftInfos.optLong("l_ts");
                            model.setSendTime(sendTime);
                            model.setExpireTime(expireTime);
                            model.setValidTime(validTime);
                            mGiftInfos.add(model);
                        }
                        // Success is set only after the whole list has been parsed, so a partly
                        // built list is never delivered.
                        result.setResult(mGiftInfos);
                        result.setSuccess(true);
                        callback.onResult(result);
                    } else {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * 从服务器拉取礼物拼送数据
     */
    public static void getGiftGeneratorList(final ResultCallback<List<GiftGroup>> callback) {
        // Starts as a failure, for the same failure and non-zero-code handling as the menu fetch.
        final ApiResult<List<GiftGroup>> result = new ApiResult<>(false);
        String url = null;
        try {
            JSONObject bodyJson = CommonWebApi.buildBaseParams();
            // Same request shape as the menu fetch, with its own op_type and path.
            bodyJson.put("op_type", 1185);
            bodyJson.put("task_id", MasterManager.getMasterId());
            url = ServerUrls.getWsUrl() + "/gift/generator_list?json=" + URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("getGiftGenerator url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
    
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d2("getGiftGenerator result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        // Keyed by gift_id, so several rows with the same gift_id merge into one
                        // GiftGroup, each row adding one entry.
                        SparseArray<GiftGroup> GiftGroups = new SparseArray<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject giftInfos = jsonArray.getJSONObject(i);
                            int GiftId = giftInfos.getInt("gift_id");
                            int entryGiftId = giftInfos.getInt("need_gift_id");
                            int entryCount = giftInfos.getInt("need_count");
                            // A row with a zero need_gift_id or need_count adds nothing and is
                            // skipped; a gift whose rows are all skipped gets no group.
                            if (entryGiftId == 0 || entryCount == 0) {
                                continue;
                            }
                            // For example, rows (5,2,3) and (5,7,1), given as gift_id,
                            // need_gift_id, need_count, give one GiftGroup 5 with entries 2×3 and
                            // 7×1.
                            GiftGroup model = GiftGroups.get(GiftId);
                            if (model == null) {
                                model = new GiftGroup(GiftId);
                                GiftGroups.put(GiftId, model);
                            }
                            model.addEntry(entryGiftId, entryCount);
                        }
                        // SparseArray keeps its keys in ascending order rather than server order;
                        // CollectionUtils.sparseArrayToList turns it into the delivered list.
                        result.setResult(CollectionUtils.sparseArrayToList(GiftGroups));
                        result.setSuccess(true);
                        callback.onResult(result);
                    } else {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Pass-through with the same argument order; all URL building happens in
     * CommonWebApi.buildSceneUrl.
     */
    public static String buildSignedUrl(String baseName, String contentId, boolean anchorSign) {
        return CommonWebApi.buildSceneUrl(baseName, contentId, anchorSign);
    }
    
    /**
     * 从服务器拉取用户赠送的礼物或收到的礼物
     */
    public static void getGiftInOutRecords(String message, int type, final ResultCallback<List<GiftItem>> callback) {
        final ApiResult<List<GiftItem>> result = new ApiResult<>(false);
        // The message starts as Integer.MAX_VALUE, so a failed or non-zero reply carries that
        // number, while a successful one replaces it with the server's symbol string.
        result.setMessage(Integer.MAX_VALUE);
        String url = null;
        try {
            JSONObject bodyJson = CommonWebApi.buildBaseParams();
            bodyJson.put("op_type", 1171);
            // The caller's message goes out as symbol and type picks the list; the reply's symbol
            // is stored back in the result message, so it can be fed into a later call.
            bodyJson.put("symbol", message);
            bodyJson.put("type", type);
            bodyJson.put("task_id", MasterManager.getMasterId());
            url = ServerUrls.getWsUrl() + "/gift/list?json=" + URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("getGiftInOutRecord url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
    
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d2("getGiftInOutRecord result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        String resultSymbol = response.getString("symbol");
                        // Read before the list so the finished flag can be set along with the
                        // result.
                        int finish = response.getInt("finish");
                        List<GiftItem> gifts = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject giftInfos = jsonArray.getJSONObject(i);
                            GiftItem model = new GiftItem();
                            // trade_id is read through JsonHelper.parseTime rather than getInt, so
                            // it must be in whatever form that helper accepts.
                            model.withPlaceholder(JsonHelper.parseTime(giftInfos, "trade_id"));
                            // Each key below is copied into the setter on its own line; the getInt
                            // and getString keys are required, and is_knapsack is optional.
                            model.withIgnoredCount(giftInfos.getInt("user_id"));
                            model.setSendCount(giftInfos.getInt("peer_id"));
                            model.setComboCount(giftInfos.getInt("gift_id"));
                            model.setPlaceholder(giftInfos.getInt("gift_type"));
                            model.setCharm(giftInfos.getInt("change_value"));
                            model.setDuration(giftInfos.getInt("give_module"));
                            model.setUnitCount(giftInfos.getInt("reason"));
                            model.setPrice(giftInfos.getInt("coin_change_value"));
                            model.setTotal(giftInfos.getInt("point_change_value"));
                            model.setGiftValue(giftInfos.getInt("charm_change_value"));
                            model.setImageUrl(giftInfos.getString("insert_dt"));
                            // Only an is_knapsack value of exactly 1 gives true; 0, any other
                            // number, or a missing key gives false.
                            model.setSelected(giftInfos.optInt("is_knapsack") == 1);
                            gifts.add(model);
                        }
                        // A finish of 0 marks the result finished; any other value, such as 1,
                        // leaves it unfinished.
                        result.setFinished(finish == 0);
                        result.setMessage(resultSymbol);
                        result.setResult(gifts);
                        result.setSuccess(true);
                        callback.onResult(result);
                    } else {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public static void getGiftProduct(int productId, final ResultCallback<GiftRankMember> callback) {
        String url;
        
        // Locale.ENGLISH keeps the format locale-neutral; the encoded JSON is appended after json=
        // below.
        url = String.format(Locale.ENGLISH, "%1$s/gift/item_info?json=", ServerUrls.getWsUrl());
        JSONObject bodyJson = CommonWebApi.buildBaseParams();
        try {
            // Only product_id is added to the base params, with no op_type or task_id, unlike the
            // list fetches.
            bodyJson.put("product_id", productId);
            url += URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both callback paths capture this one result object, which starts as a failure.
        final ApiResult<GiftRankMember> result = new ApiResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
            
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.d4("getGiftProduct:" + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject jsonObject = response.getJSONObject("product_info");
                        // The product sits under product_info and is parsed by the same helper as
                        // the shop list.
                        GiftRankMember model = parseGiftProduct(jsonObject);
                        result.setResult(model);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    // Called on both code branches, so a non-zero code delivers success false.
                    callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException also reaches the callback here, with success still false
                    // because setSuccess(true) runs only after parsing succeeds.
                    callback.onResult(result);
                }
            }
        });
    }
    
    public static void getGiftProductInfo(int giftId, final ResultCallback<GiftRankMember> callback) {
        String url;
        
        // Same flow as getGiftProduct, but it targets product_info and sends gift_id instead of
        // product_id.
        url = String.format(Locale.ENGLISH, "%1$s/gift/product_info?json=", ServerUrls.getWsUrl());
        JSONObject bodyJson = CommonWebApi.buildBaseParams();
        try {
            bodyJson.put("gift_id", giftId);
            url += URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final ApiResult<GiftRankMember> result = new ApiResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
            
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.d4("getGiftProduct:" + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject jsonObject = response.getJSONObject("product_info");
                        // The reply has the same product_info shape as item_info, so the shared
                        // parser applies.
                        GiftRankMember model = parseGiftProduct(jsonObject);
                        result.setResult(model);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }
    
    public static void getGiftShopProducts(final ResultCallback<Pair2<List<GiftTarget>, List<GiftRankMember>>> callback) {
        // Starts as a failure; on success the payload is a Pair2 of groups and products.
        final ApiResult<Pair2<List<GiftTarget>, List<GiftRankMember>>> result = new ApiResult<>(false);
        String url = null;
        try {
            JSONObject bodyJson = CommonWebApi.buildBaseParams();
            bodyJson.put("op_type", 1178);
            bodyJson.put("task_id", MasterManager.getMasterId());
            url = ServerUrls.getWsUrl() + "/gift/shop_list?json=" + URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request URL is logged under the GiftInfoManager tag before sending.
        LogUtil.e2("GiftInfoManager", "getGiftShopProducts url:" + url);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
                LogUtil.e2("GiftInfoManager", "getGiftShopProducts onFailure e = " + e.toString());
                // Logs the full throwable in addition to the one-line message above.
                LogUtil.logThrowable(e, "GiftInfoManager", true);
            }
            
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("GiftInfoManager", "getGiftShopProducts onResponse result:" + response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Here list is an object, not an array, holding two separate arrays:
                        // group_info and product_info.
                        JSONObject jsonObject = response.getJSONObject("list");
                        JSONArray groupArray = jsonObject.getJSONArray("group_info");
                        JSONArray productArray = jsonObject.getJSONArray("product_info");
                        List<GiftTarget> targets = new ArrayList<>();
                        for (int i = 0; i < groupArray.length(); i++) {
                            JSONObject groupJson = groupArray.getJSONObject(i);
                            // Each group becomes a GiftTarget keyed by group_id, and only is_valid
                            // equal to 1 sets it selected.
                            GiftTarget target = new GiftTarget(groupJson.getInt("group_id"));
                            target.setName(groupJson.getString("group_name"));
                            target.setSelected(groupJson.getInt("is_valid") == 1);
                            targets.add(target);
                        }
                        List<GiftRankMember> products = new ArrayList<>();
                        for (int i = 0; i < productArray.length(); i++) {
                            // Products keep server order; any malformed product stops the whole
                            // parse, because parseGiftProduct throws.
                            products.add(parseGiftProduct(productArray.getJSONObject(i)));
                        }
                        // Groups go first in the Pair2 and products second.
                        result.setResult(new Pair2<>(targets, products));
                        result.setSuccess(true);
                    } else {
                        LogUtil.e2("GiftInfoManager", "getGiftShopProducts onResponse result:" + response.toString());
                    }
                    // Reached on both code branches, so a non-zero code delivers the initial false
                    // result.
                    callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e2("GiftInfoManager", "getGiftShopProducts onResponse e = " + e.toString());
                }
            }
        });
    }
    
    /**
     * Maps one product object onto a GiftRankMember. Keys read with getInt or getString are
     * required and throw JSONException to the caller, while opt keys fall back to 0 or an empty
     * value. series_id gives its default of 0 explicitly, and begin and end times go through
     * JsonHelper.parseTime.
     */
    private static GiftRankMember parseGiftProduct(JSONObject jsonObject) throws JSONException {
        GiftRankMember member = new GiftRankMember(jsonObject.getInt("product_id"));
        member.setProductName(jsonObject.getString("product_name"));
        member.setProductWeight(jsonObject.getInt("product_weight"));
        member.setProductPrice(jsonObject.getInt("product_price"));
        member.setProductType(jsonObject.optInt("product_type"));
        member.setProductTag(jsonObject.optString("product_tag"));
        member.setProductDesc(jsonObject.optString("product_desc"));
        member.setProductUrl(jsonObject.optString("product_url"));
        member.setSeriesId(jsonObject.optInt("series_id", 0));
        member.setShopGroupId(jsonObject.getInt("shop_group_id"));
        member.setBeginTime(JsonHelper.parseTime(jsonObject, "begin_dt"));
        member.setEndTime(JsonHelper.parseTime(jsonObject, "end_dt"));
        // Wire flags are ints, and only exactly 1 counts as true; the same rule applies to
        // product_is_valid below.
        member.setNew(jsonObject.getInt("is_new") == 1);
        member.setAnimationType(jsonObject.getInt("animation_type"));
        member.setPersonalAnimationType(jsonObject.getInt("personal_animation_type"));
        member.setProductValid(jsonObject.getInt("product_is_valid") == 1);
        
        // From here on, every field is optional, and a missing key gives 0.
        member.setSvga(jsonObject.optInt("is_svga"));
        member.setGiftId(jsonObject.optInt("gift_id"));
        member.setGiftCount(jsonObject.optInt("gift_count"));
        member.setAvailableType(jsonObject.optInt("available_type"));
        member.setAvailableValue(jsonObject.optInt("available_value"));
        // The static and animate timestamps are optional longs, stored as received and 0 when
        // absent.
        member.setStaticSmallTs(jsonObject.optLong("static_s_ts"));
        member.setStaticMiddleTs(jsonObject.optLong("static_m_ts"));
        member.setStaticLargeTs(jsonObject.optLong("static_l_ts"));
        member.setAnimateSvgaTs(jsonObject.optLong("animate_svga_ts"));
        member.setAnimateMp4Ts(jsonObject.optLong("animate_mp4_ts"));
        member.setAnimateWebpTs(jsonObject.optLong("animate_webp_ts"));
        
        member.setSoundTs(jsonObject.optLong("sound_ts"));
        
        return member;
    }
    
    public static String getGiftUrl(String location, String leading, long ts) {
        String name = "gift/gift";
        // Gives base/gift/gift/1/location/leading/ts; for example, location "a", leading "b" and
        // ts 42 give base + "/gift/gift/1/a/b/42", with Locale.ENGLISH keeping the digits ASCII on
        // any device.
        return String.format(Locale.ENGLISH, "%1$s/%2$s/%3$d/%4$s/%5$s/%6$d", ServerUrls.getWdsCdnUrl(), name, 1, location, leading, ts);
    }
    
    public static String getGiftAnimateUrl(String location, String leading, long ts) {
        String name = "gift/product";
        // The suffix is spliced into the format string before formatting, so its %4$s and %5$s
        // placeholders are filled by location and leading.
        String giftSuffix = "/animate/%4$s/%5$s/s";
        // The version segment here is 3, and a literal s segment comes before ts; for example,
        // base/gift/product/3/animate/a/b/s/42.
        return String.format(Locale.ENGLISH, "%1$s/%2$s/%3$d" + giftSuffix + "/%6$d", ServerUrls.getWdsCdnUrl(), name, 3, location, leading, ts);
    }
    
    public static String getGiftStaticUrl(String location, String leading, long ts) {
        String name = "gift/product";
        String giftSuffix = "/static/%4$s/%5$s";
        // Same layout as the animate URL, but with version 1, a static folder and no s segment;
        // for example, base/gift/product/1/static/a/b/42.
        return String.format(Locale.ENGLISH, "%1$s/%2$s/%3$d" + giftSuffix + "/%6$d", ServerUrls.getWdsCdnUrl(), name, 1, location, leading, ts);
    }
    
    public static void queryDollConfig(int dollId, final ResultCallback<RoomSummary> callback) {
        String url = ServerUrls.getWsUrl() + "/doll/doll_config";
        // ApiRequest sends doll_id as a named parameter instead of the json-encoded base params
        // used by the gift fetches.
        ApiRequest request = new ApiRequest(url);
        request.putParam("doll_id", dollId);
        final ApiResult<RoomSummary> result = new ApiResult<>(false);
        request.get(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // Unlike the json-based fetches, this path has no null check, so callback must be
                // non-null.
                callback.onResult(result);
            }
            
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                Log.i("tiko-blinkbox", "queryDollConfig:" + json.toString());
                // With a default of -1, a missing or non-numeric code counts as a failure and is
                // reported as -1 in the message.
                int code = json.optInt("code", -1);
                if (code == 0) {
                    int id = json.optInt("doll_id");
                    // The second constructor argument is always 0 here; doll_type, order_id and
                    // the four filename keys go into the setters as written, so readers must look
                    // there for them.
                    final RoomSummary summary = new RoomSummary(id, 0);
                    summary.setTitle(json.optString("doll_name"));
                    summary.setCount(json.optInt("doll_type"));
                    summary.setOrder(json.optInt("order_id"));
                    summary.setSubtitle(json.optString("card_filename"));
                    summary.setIconUrl(json.optString("doll_filename"));
                    summary.setLinkUrl(json.optString("doll_icon_filename"));
                    summary.setExtra(json.optString("video_filename"));
                    
                    result.setSuccess(true);
                    result.setResult(summary);
                }
                // The message carries the code on both branches; for example, 0 on success and -1
                // when code is absent.
                result.setMessage(code);
                callback.onResult(result);
            }
        });
    }
    
    public static void preloadBackpackGiftIds(final ResultCallback<List<Integer>> callback) {
        String url = ServerUrls.getWsUrl() + "/gift/preload_backpack_gift_list";
        ApiRequest request = new ApiRequest(url);
        // Starts as a failure, and only a code of 0 turns it into success.
        final ApiResult<List<Integer>> result = new ApiResult<>(false);
        request.get(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // No null check here either, so callback is required.
                callback.onResult(result);
            }
            
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                int code = json.optInt("code", -1);
                if (code == 0) {
                    JSONArray jsonArray = json.optJSONArray("list");
                    List<Integer> productIds = new ArrayList<>();
                    // A missing or empty list still gives success with an empty list; entries that
                    // are not objects are skipped, and an object without product_id adds 0.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject giftInfo = jsonArray.optJSONObject(i);
                            if (giftInfo == null) {
                                continue;
                            }
                            productIds.add(giftInfo.optInt("product_id"));
                        }
                    }
                    result.setResult(productIds);
                    result.setSuccess(true);
                }
                callback.onResult(result);
            }
        });
    }
    
    public static void querySeriesConfig(int series_id, final ResultCallback<RoomSeatGroup> callback) {
        String url = ServerUrls.getWsUrl() + "/doll/series_config";
        ApiRequest request = new ApiRequest(url);
        request.putParam("series_id", series_id);
        final ApiResult<RoomSeatGroup> result = new ApiResult<>(false);
        request.get(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
            
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                Log.i("tiko-blinkbox", "querySeriesConfig:" + json.toString());
                int code = json.optInt("code", -1);
                if (code == 0) {
                    int id = json.optInt("series_id");
                    // Doll entries are appended straight onto the list returned by getItems(), in
                    // server order.
                    final RoomSeatGroup group = new RoomSeatGroup(id);
                    group.setTitle(json.optString("series_name"));
                    // The series svga_filename is stored as the group subtitle.
                    group.setSubtitle(json.optString("svga_filename"));
                    
                    JSONArray jsonArray = json.optJSONArray("doll_list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dollInfo = jsonArray.optJSONObject(i);
                            if (dollInfo == null) {
                                continue;
                            }
                            // Uses the same key-to-setter mapping as queryDollConfig, so the two
                            // should be changed together.
                            final RoomSummary seatInfo = new RoomSummary(dollInfo.optInt("doll_id"), 0);
                            seatInfo.setTitle(dollInfo.optString("doll_name"));
                            seatInfo.setCount(dollInfo.optInt("doll_type"));
                            seatInfo.setOrder(dollInfo.optInt("order_id"));
                            seatInfo.setSubtitle(dollInfo.optString("card_filename"));
                            seatInfo.setIconUrl(dollInfo.optString("doll_filename"));
                            seatInfo.setLinkUrl(dollInfo.optString("doll_icon_filename"));
                            seatInfo.setExtra(dollInfo.optString("video_filename"));
                            group.getItems().add(seatInfo);
                        }
                    }
                    // Success holds even when doll_list is missing or empty, which gives a group
                    // with no appended items.
                    result.setSuccess(true);
                    result.setResult(group);
                }
                result.setMessage(code);
                callback.onResult(result);
            }
        });
    }
    
    public static void getSellableConfig(final ResultCallback<SellableConfig> callback) {
        // Only the base params are encoded, with no endpoint fields added.
        String url = ServerUrls.getWsUrl() + "/product/sellable_config?json=";
        JSONObject bodyJson = CommonWebApi.buildBaseParams();
        try {
            url += URLEncoder.encode(bodyJson.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The callback runs only on code 0; a non-zero code, a JSONException or a network failure
        // is only logged, so the caller receives nothing in those cases.
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.d4("sellableConfig:" + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        if (callback != null) {
                            // A new Gson maps the whole reply object, with code included, onto
                            // SellableConfig rather than onto any nested object.
                            callback.onResult(new ApiResult<>(true,
                                    new Gson().fromJson(response.toString(), SellableConfig.class)));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.d4("sellableConfig:" + e.toString());
                }
            }
            
            @Override
            public void onFailure(Exception e) {
                LogUtil.d4("sellableConfig:" + e.toString());
            }
        });
    }
    
}
