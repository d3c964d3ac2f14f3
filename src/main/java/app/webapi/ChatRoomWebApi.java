/*
 * Wraps the chat room's HTTP endpoints in static methods that each follow the same path. A method
 * adds its own fields to the common parameters from CommonWebApi and URL-encodes that JSON as the
 * json query argument. It then fires an asynchronous GET, POST or file upload through Http, fills
 * an ApiResult and passes it to the caller's callback. Room lists are parsed through
 * parseRoomDetail and parseRoomSummary, and expression lists through three parse helpers whose
 * input is also cached in UserSettings. The build*Url helpers join CDN, WDS and attachment paths
 * from numeric segments, and magic downloads unzip under one static lock.
 */
package app.webapi;

import android.text.TextUtils;

import chatroom.core.model.MagicInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomBgInfo;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomTagModel;
import chatroom.expression.model2.ExpressionFavorite;
import chatroom.expression.model2.ExpressionModel;
import chatroom.roomrank.model.RoomContributionInfo;
import chatroom.roomrank.model.RoomRankInfo;
import chatroom.stickers.model.StickerInfo;

import app2.JsonHelper;
import app.room.list.manager.RoomListManager;
import app.chatroom.roomlist.RoomListLoader;
import app.FileUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.tencent.bugly.crashreport.CrashReport;

import common.ServerUrls;
import common.config.UserSettings;
import common.log.LogUtil;
import common.security2.SignUtils;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室网络请求api
 */
public class ChatRoomWebApi {

    // 解压魔法资源时加锁
    private static final Object magicLock = new Object();

    /**
     * The position of each constant is part of a server path: buildOfficialBackgroundUrl sends
     * size.ordinal(), so THUMBNAIL is 0 and WEBP_SMALL is 6, and inserting or reordering constants
     * changes every URL built from them.
     */
    public enum BackgroundImageSize {
        /**
         * 缩略图
         */
        THUMBNAIL,
        /**
         * 预览图
         */
        PREVIEW,
        /**
         * 大图
         */
        LARGE,
        /**
         * 动画大图 SVGA
         */
        SVGA_LARGE,
        /**
         * 动画大图 WEBP
         */
        WEBP_LARGE,
        /**
         * 动画小图 SVGA
         */
        SVGA_SMALL,
        /**
         * 动画小图 WEBP
         */
        WEBP_SMALL
    }

    /**
     * Fetches the background catalogue with op_type 1217 and maps each list entry to a RoomBgInfo
     * with its nested MagicInfo list. Every field here is read with the throwing getters, so one
     * entry missing cfg_id, magic_info or any other key raises JSONException. That sends the whole
     * response to the failure path at the end rather than skipping the bad entry.
     */
    public static void getRoomBackgroundList(final ResultCallback<List<RoomBgInfo>> callback) {
        // Each call allocates one result object that the build-error path and both network
        // callbacks share; it starts as failed, so any path that hands it over unchanged reports
        // failure.
        final ApiResult<List<RoomBgInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl() + "/bg/list";
        try {
            // Request-specific fields are put on top of the object buildBaseParams returns, and
            // only then is the whole object serialised and encoded.
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1217);
            jsonObject.put("task_id", 1);
            // All parameters travel as a single URL-encoded JSON string in the json query
            // argument, with UTF-8 named explicitly for the encoding.
            url = url + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }
        Http.getAsync(url, new JsonCallback() {

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("RoomBgManager", json.toString());
                try {
                    // A code of 0 is the server's success value, as in the other requests of this
                    // class; any other code skips parsing and falls through to the failure
                    // callback at the end.
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONArray listArray = json.getJSONArray("list");
                        // An empty list is not reported as success. The callback then reports
                        // failure.
                        if (null != listArray && listArray.length() > 0) {
                            List<RoomBgInfo> bgList = new ArrayList<>();
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject temp = listArray.getJSONObject(i);
                                RoomBgInfo roomBgInfo = new RoomBgInfo();
                                roomBgInfo.setRoomBgId(temp.getInt("cfg_id"));
                                roomBgInfo.setBackgroundName(temp.getString("background_name"));
                                roomBgInfo.setBgTypeId(temp.getInt("background_type_id"));
                                roomBgInfo.setBgTypeName(temp.getString("background_type_name"));
                                roomBgInfo.setUpdateTime(temp.getString("upd_dt"));
                                // getJSONArray throws when magic_info is absent, so an entry
                                // without it fails the whole list instead of producing a
                                // background with no magic list.
                                JSONArray magicArray = temp.getJSONArray("magic_info");
                                if (null != magicArray) {
                                    List<MagicInfo> magicList = new ArrayList<>();
                                    for (int j = 0; j < magicArray.length(); j++) {
                                        JSONObject magicTemp = magicArray.getJSONObject(j);
                                        MagicInfo magicInfo = new MagicInfo();
                                        magicInfo.setMagicId(magicTemp.getInt("magic_id"));
                                        magicInfo.setMagicCost(magicTemp.getInt("magic_cost"));
                                        magicInfo.setMagicDuration(magicTemp.getString("magic_duration"));
                                        magicInfo.setMagicDescription(magicTemp.getString("magic_description"));
                                        magicInfo.setUpdateTime(magicTemp.getString("upd_dt"));
                                        magicInfo.setMagicType(magicTemp.getInt("type"));
                                        magicList.add(magicInfo);
                                    }
                                    roomBgInfo.setMagicInfoList(magicList);
                                }
                                bgList.add(roomBgInfo);
                            }
                            // Success is reported only here, after every entry has parsed; the
                            // return keeps the trailing failure callback from running as well.
                            result.setSuccess(true);
                            result.setResult(bgList);
                            callback.onResult(result);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for a non-zero code, an empty or missing list, or any JSONException, so
                // each of those reports failure with no list set.
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * Fetches the magics offered for one background with op_type 1219 and parses them like the
     * nested magic_info entries of getRoomBackgroundList, adding the weight field. Unlike the
     * background list, an empty list here is delivered as success with an empty List.
     */
    public static void getBackgroundMagicList(int bgId, final ResultCallback<List<MagicInfo>> callback) {
        final ApiResult<List<MagicInfo>> result = new ApiResult<>(false);

        String url = ServerUrls.getRsUrl() + "/bg/magic_list";
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1219);
            jsonObject.put("task_id", 1);
            jsonObject.put("backgroud_id", bgId);
            url = url + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }
        Http.getAsync(url, new JsonCallback() {

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONArray listArray = json.getJSONArray("list");
                        if (null != listArray) {
                            List<MagicInfo> magicList = new ArrayList<>();
                            for (int j = 0; j < listArray.length(); j++) {
                                JSONObject magicTemp = listArray.getJSONObject(j);
                                MagicInfo magicInfo = new MagicInfo();
                                magicInfo.setMagicId(magicTemp.getInt("magic_id"));
                                magicInfo.setMagicCost(magicTemp.getInt("magic_cost"));
                                magicInfo.setMagicDuration(magicTemp.getString("magic_duration"));
                                magicInfo.setMagicDescription(magicTemp.getString("magic_description"));
                                magicInfo.setUpdateTime(magicTemp.getString("upd_dt"));
                                magicInfo.setMagicType(magicTemp.getInt("type"));
                                // weight is the only optional field and becomes 0 when absent; the
                                // other fields use throwing getters, so an entry missing any of
                                // them makes the whole response fail through the catch below.
                                magicInfo.setWeight(magicTemp.optInt("weight"));
                                magicList.add(magicInfo);
                            }
                            result.setSuccess(true);
                            result.setResult(magicList);
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onResult(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取排行榜
     *
     * @param type     类型
     * @param symbol   标识位
     * @param callback 回调
     */
    public static void getRankList(int type, String symbol, final ResultCallback<List<RoomRankInfo>> callback) {
        // Ranking request sent with op_type 1182 to the /rank endpoint. The symbol string from the
        // response comes back in the result's message, beside the finished flag and the parsed
        // list.
        final ApiResult<List<RoomRankInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl();
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1182);
            // task_id carries the signed-in master id from MasterManager here, while several other
            // requests in this class send a fixed 1.
            jsonObject.put("task_id", MasterManager.getMasterId());
            jsonObject.put("symbol", symbol);
            jsonObject.put("type", type);
            // The log line records the unencoded JSON for readability; the request itself uses the
            // encoded form built on the next line.
            RoomListManager.logError("request url : " + url + "?json=" + jsonObject.toString());
            url = url + "/rank?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            RoomListManager.logError(e.getLocalizedMessage());
            if (callback != null) {
                callback.onResult(result);
            }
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
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("resJson=" + json.toString());
                try {
                    // success is taken straight from code == 0 and read back at once to choose
                    // between parsing the list and returning the bare failed result.
                    result.setSuccess(json.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<RoomRankInfo> infoList = new ArrayList<>();
                        JSONArray array = json.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each field is fetched again from the array by index; getInt
                                // throws on a missing or non-numeric value, which sends the whole
                                // response to the catch and reports failure.
                                int orderId = array.getJSONObject(i).getInt("order_id");//排序ID
                                int roomId = array.getJSONObject(i).getInt("room_id");//房间ID
                                int rankType = array.getJSONObject(i).getInt("type");//排行类型
                                int rankValue = array.getJSONObject(i).getInt("rank_value");//排行值
                                infoList.add(new RoomRankInfo(orderId, roomId, rankType, rankValue));
                            }
                        }

                        // Because count and type are read with getInt as well, a response lacking
                        // any of finish, count, type or symbol fails here after the list has
                        // already been parsed.
                        int finish = json.getInt("finish");// 是否结束，为0时表示未结束
                        int count = json.getInt("count");// 数量
                        int rankType = json.getInt("type");// 类型
                        String syb = json.getString("symbol");// 标识位
                        result.setFinished(finish == 0);
                        result.setMessage(syb);
                        result.setResult(infoList);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    } else if (callback != null) {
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
     * 获取房间排行列表
     *
     * @param type     类型
     * @param orderId  排序id
     * @param area     区域
     * @param callback 回调
     */
    public static void getRoomRankingList(int type, int orderId, String area, final ResultCallback<List<Room>> callback) {
        // Everything, including the request call, sits in one try, so an error while building
        // parameters reports failure once and never sends the request. Entries go through
        // parseRoomSummary, and any entry it rejects with null is skipped rather than failing the
        // page.
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1112);
            params.put("type", type);
            params.put("order_id", orderId);
            params.put("area", area);
            // is_province is sent as 1, the same value searchNearbyRooms uses.
            params.put("is_province", 1);
            String url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            RoomListManager.logError("ranking list req:" + url);
            RoomListManager.logError("ranking list req:" + params.toString());
            Http.getAsync(url, new JsonCallback() {
                @Override
                public void onResponse(JSONObject json, Headers headers) {
                    RoomListManager.logError("ranking list res:" + json.toString());
                    try {
                        if (json.getInt("code") == 0) {
                            List<Room> rooms = new ArrayList<>();
                            JSONArray array = json.getJSONArray("list");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    Room room = parseRoomSummary(array.getJSONObject(i));
                                    if (room != null) {
                                        rooms.add(room);
                                    }
                                }
                            }
                            ApiResult<List<Room>> result = new ApiResult<>(true);
                            result.setResult(rooms);
                            // finish is required here: getInt throws if it is missing, which turns
                            // an otherwise parsed page into a failure through the catch.
                            result.setFinished(json.getInt("finish") == 0);
                            callback.onResult(result);
                        } else {
                            callback.onResult(new ApiResult<List<Room>>(false));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(new ApiResult<List<Room>>(false));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(new ApiResult<List<Room>>(false));
                }
            });
        } catch (Exception e) {
            callback.onResult(new ApiResult<List<Room>>(false));
            RoomListManager.logError("room ranking list data parse error" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 删除房间榜单
     *
     * @param roomId   房间号
     * @param ids      id
     * @param type     类型
     * @param callback 回调
     */
    public static void deleteRoomRank(int roomId, List<Integer> ids, int type, final ResultCallback<Integer> callback) {
        // Deletes ranking entries for a room. The room, type and op_type travel in the json query,
        // while the ids go as a JSON array string in the delete_ids form field of the POST body; a
        // null or empty ids list posts an empty form with no delete_ids field at all.
        final ApiResult<Integer> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl() + "/rank/delete_room_rank?json=";
        JSONObject jsonObject = CommonWebApi.buildBaseParams();
        FormBody.Builder builder = new FormBody.Builder();
        try {
            jsonObject.put("op_type", 5015);
            jsonObject.put("room_id", roomId);
            jsonObject.put("type", type);
            jsonObject.put("task_id", 1);
            if (ids != null && !ids.isEmpty()) {
                JSONArray array = new JSONArray();
                // intValue unboxes each id, so a null element throws NullPointerException, which
                // the Exception catch below handles.
                for (int i = 0; i < ids.size(); i++) {
                    array.put(ids.get(i).intValue());
                }
                builder.add("delete_ids", array.toString());
            }
            url = url + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
        }
        Http.postAsync(url, builder.build(), new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                // Any response counts as a completed call: the server's code, 0 when absent
                // because of optInt, becomes the result value, so callers read that value to learn
                // whether the delete took effect.
                int code = json.optInt("code");
                result.setSuccess(true);
                result.setResult(code);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });

    }

    /**
     * 获取富豪榜接口
     *
     * @param type     类型
     * @param symbol   标识位
     * @param callback 回调
     */
    public static void getRankConsumeList(int type, String symbol, final ResultCallback<List<RoomRankInfo>> callback) {
        // Same response shape and parsing as getRankList, but sent without op_type or task_id.
        // count and type are not read, so only finish, symbol and the list entry fields are
        // required. The request is issued inside the try, so a parameter error reports failure and
        // sends nothing.
        String url = ServerUrls.getRsUrl() + "/rank/consume?json=";
        final ApiResult<List<RoomRankInfo>> result = new ApiResult<>(false);
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("type", type);
            jsonObject.put("symbol", symbol);
            RoomListManager.logError("request url : " + url + "?json=" + jsonObject.toString());
            Http.getAsync(url + URLEncoder.encode(jsonObject.toString(), "UTF-8"), new JsonCallback() {
                @Override
                public void onFailure(Exception e) {
                    callback.onResult(result);
                }

                @Override
                public void onResponse(JSONObject json, Headers headers) {
                    RoomListManager.logError("resJson=" + json.toString());
                    try {
                        result.setSuccess(json.getInt("code") == 0);
                        if (result.isSuccess()) {
                            List<RoomRankInfo> infoList = new ArrayList<>();
                            JSONArray array = json.getJSONArray("list");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    int orderId = array.getJSONObject(i).getInt("order_id");//排序ID
                                    int roomId = array.getJSONObject(i).getInt("room_id");//房间ID
                                    int rankType = array.getJSONObject(i).getInt("type");//排行类型
                                    int rankValue = array.getJSONObject(i).getInt("rank_value");//排行值
                                    infoList.add(new RoomRankInfo(orderId, roomId, rankType, rankValue));
                                }
                            }

                            int finish = json.getInt("finish");// 是否结束，为0时表示未结束
                            String syb = json.getString("symbol");// 标识位
                            result.setFinished(finish == 0);
                            result.setMessage(syb);
                            result.setResult(infoList);
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        } else if (callback != null) {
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
        } catch (Exception e) {
            callback.onResult(result);
            RoomListManager.logError("room ranking list data parse error" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 获取贡献榜接口
     *
     * @param roomId   房间id
     * @param symbol   标识位
     * @param callback 回调
     */
    public static void getRankContributeList(int roomId, final int symbol, final ResultCallback<List<RoomContributionInfo>> callback) {
        // Contribution list for one room, sent with op_type 1184. finish and symbol are read with
        // optInt here, so missing values become 0 instead of failing, and the returned symbol
        // reaches the caller through setMessage as a number.
        final ApiResult<List<RoomContributionInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl();
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1184);
            jsonObject.put("task_id", MasterManager.getMasterId());
            jsonObject.put("room_id", roomId);
            jsonObject.put("symbol", symbol);
            RoomListManager.logError("request url : " + url + "?json=" + jsonObject.toString());
            url = url + "/rank/contribute?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            RoomListManager.logError(e.getLocalizedMessage());
            if (callback != null) {
                callback.onResult(result);
            }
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
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("resJson=" + json.toString());
                try {
                    result.setSuccess(json.getInt("code") == 0);
                    if (result.isSuccess()) {
                        int finish = json.optInt("finish");
                        result.setFinished(finish == 0);
                        List<RoomContributionInfo> infoList = new ArrayList<>();
                        JSONArray array = json.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                int userId = array.getJSONObject(i).getInt("user_id");//用户id
                                int roomId = array.getJSONObject(i).getInt("room_id");//房间id
                                int rankValue = array.getJSONObject(i).getInt("rank_value");//排行值
                                // The server entries carry no rank, so one is computed from the
                                // symbol offset: symbol 20 gives 21, 22 and 23 for the first three
                                // entries, and symbol 0 starts at 1.
                                int orderId = symbol + i + 1;//排序id
                                RoomContributionInfo info = new RoomContributionInfo(orderId, userId, roomId, rankValue);
                                // Position 1 marks entries from this list; getRankPraiseList
                                // builds the same type with position 2 and also passes the upd_dt
                                // time.
                                info.setPosition(1);
                                infoList.add(info);
                            }
                        }
                        result.setMessage(json.optInt("symbol"));
                        result.setResult(infoList);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    } else if (callback != null) {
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
     * 获取魅力榜
     *
     * @param roomId   房间号
     * @param symbol   标识位
     * @param callback 回调
     */
    public static void getRankPraiseList(int roomId, final int symbol, final ResultCallback<List<RoomContributionInfo>> callback) {
        // Praise list counterpart of getRankContributeList with the same numbering and optional
        // finish and symbol, sent without op_type and with a fixed task_id of 1.
        final ApiResult<List<RoomContributionInfo>> result = new ApiResult<>(false);
        List<RoomContributionInfo> list = new ArrayList<>();

        String url = ServerUrls.getRsUrl() + "/rank/praise?json=";

        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("task_id", 1);
            params.put("room_id", roomId);
            params.put("symbol", symbol);

            url += URLEncoder.encode(params.toString(), "UTF-8");
        }
        catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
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
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("resJson=" + json.toString());
                try {
                    result.setSuccess(json.getInt("code") == 0);
                    if (result.isSuccess()) {
                        int finish = json.optInt("finish");
                        result.setFinished(finish == 0);
                        List<RoomContributionInfo> infoList = new ArrayList<>();
                        JSONArray array = json.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                int userId = array.getJSONObject(i).getInt("user_id");//用户id
                                int roomId = array.getJSONObject(i).getInt("room_id");//房间id
                                int rankValue = array.getJSONObject(i).getInt("rank_value");//排行值
                                // upd_dt is optional; optString yields an empty string when it is
                                // missing, while user_id, room_id and rank_value remain required.
                                String updtDt = array.getJSONObject(i).optString("upd_dt");
                                array.getJSONObject(i);

                                int orderId = symbol + i + 1;//排序id
                                RoomContributionInfo info = new RoomContributionInfo(orderId, userId, roomId, rankValue, updtDt);
                                info.setPosition(2);
                                infoList.add(info);
                            }
                        }
                        result.setResult(infoList);
                        result.setMessage(json.optInt("symbol"));
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    } else if (callback != null) {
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
     * Downloads the default seat expressions with op_type 1232 from the blog client URL. A
     * non-zero code and a parsed list both reach the single callback after the if, so this method
     * delivers one callback per response on those paths.
     */
    public static void getExpressionList(final ResultCallback<List<ExpressionModel>> callback) {
        String url = ServerUrls.getBlogClientUrl();
        final ApiResult<List<ExpressionModel>> result = new ApiResult<>(false);

        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("op_type", 1232);
            params.put("task_id", 1);
            url = url + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.d("ChatRoomWebAPI:  url", url.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    LogUtil.d("ChatRoomWebAPI:  response", json.toString());
                    if (json.getInt("code") != 0) {
                        result.setSuccess(false);
                    }
                    else {
                        JSONArray array = json.getJSONArray("list_info");
                        String jsonList = array.toString();
                        // The raw list_info array is stored before parsing, so the cached text and
                        // the delivered list come from the same string, and a list that later
                        // parses only partly is still stored in full. parseExpressionList never
                        // throws, so a success code always yields a list here.
                        UserSettings.setRoomSeatExpressionDefault(jsonList);
                        List<ExpressionModel> models = parseExpressionList(jsonList);
                        result.setSuccess(true);
                        result.setResult(models);
                    }
                    callback.onResult(result);
                }
                catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onResult(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Noble expression list from /emoji/noble_list, also tagged op_type 1232. It reads list
     * instead of list_info, caches it in the noble slot of UserSettings and parses it into
     * ExpressionFavorite objects through parseExpressionListV2.
     */
    public static void getNobleExpressionList(final ResultCallback<List<ExpressionFavorite>> callback) {
        String url = ServerUrls.getRsUrl() + "/emoji/noble_list";
        final ApiResult<List<ExpressionFavorite>> result = new ApiResult<>(false);

        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("op_type", 1232);
            params.put("task_id", 1);
            url = url + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.d("ChatRoomWebAPI:  url", url);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    LogUtil.d("ChatRoomWebAPI:  response", json.toString());
                    if (json.getInt("code") == 0) {
                        JSONArray array = json.getJSONArray("list");
                        String jsonList = array.toString();
                        UserSettings.setRoomSeatExpressionNoble(jsonList);
                        List<ExpressionFavorite> models = parseExpressionListV2(jsonList);
                        result.setSuccess(true);
                        result.setResult(models);
                        callback.onResult(result);
                    }
                    else {
                        result.setSuccess(false);
                        callback.onResult(result);
                    }
                }
                catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onResult(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Exclusive expression list following getExpressionList step for step, but reading the list
     * key, caching into the special slot of UserSettings and parsing with
     * parseExclusiveExpressionList.
     */
    public static void getExclusiveExpressionList(final ResultCallback<List<ExpressionModel>> callback) {
        String url = ServerUrls.getRsUrl() + "/emoji/exclusive_list";
        final ApiResult<List<ExpressionModel>> result = new ApiResult<>(false);

        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("op_type", 1232);
            params.put("task_id", 1);
            url = url + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.d("ChatRoomWebAPI:  url", url.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    LogUtil.d("ChatRoomWebAPI:  response", json.toString());
                    if (json.getInt("code") != 0) {
                        result.setSuccess(false);
                    }
                    else {
                        JSONArray array = json.getJSONArray("list");
                        String jsonList = array.toString();
                        UserSettings.setRoomSeatExpressionSpecial(jsonList);
                        List<ExpressionModel> models = parseExclusiveExpressionList(jsonList);
                        result.setSuccess(true);
                        result.setResult(models);
                    }
                    callback.onResult(result);
                }
                catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onResult(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析表情列表
     */
    public static List<ExpressionModel> parseExpressionList(String jsonList) {
        // Parses a JSON array string of expression objects. Every field uses an opt getter, so
        // missing values become 0 or an empty string. A string that is not a JSON array yields an
        // empty list, and an element that is not an object stops parsing there, so [{...},{...},3]
        // returns the two models read before it.
        List<ExpressionModel> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                ExpressionModel model = new ExpressionModel();
                model.setExpressionId(temp.optInt("expression_id"));
                model.setExpressionName(temp.optString("expression_name"));
                model.setExpressionType(temp.optInt("expression_type"));
                model.setTime(temp.optInt("valid_time"));
                model.setWeight(temp.optInt("weight"));
                models.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 解析贵族表情列表
     */
    public static List<ExpressionFavorite> parseExpressionListV2(String jsonList) {
        // Field for field the same as parseExpressionList but builds ExpressionFavorite objects;
        // the same empty or partial result follows from malformed input.
        List<ExpressionFavorite> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                ExpressionFavorite model = new ExpressionFavorite();
                model.setExpressionId(temp.optInt("expression_id"));
                model.setExpressionName(temp.optString("expression_name"));
                model.setExpressionType(temp.optInt("expression_type"));
                model.setTime(temp.optInt("valid_time"));
                model.setWeight(temp.optInt("weight"));
                models.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 解析专属表情列表
     */
    public static List<ExpressionModel> parseExclusiveExpressionList(String jsonList) {
        // Matches parseExpressionList in fields, defaults and error handling;
        // getExclusiveExpressionList uses it for the exclusive list.
        List<ExpressionModel> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                ExpressionModel model = new ExpressionModel();
                model.setExpressionId(temp.optInt("expression_id"));
                model.setExpressionName(temp.optString("expression_name"));
                model.setExpressionType(temp.optInt("expression_type"));
                model.setTime(temp.optInt("valid_time"));
                model.setWeight(temp.optInt("weight"));
                models.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 获取房间订阅人数
     *
     * @param roomId   房间id
     * @param callback 回调
     */
    public static void getRoomSubscriberCount(int roomId, final ResultCallback<Integer> callback) {
        // Returns the room's follower count from /follow/count as the Integer result. count is
        // read with getInt, so a success code without a count field reports failure through the
        // catch.
        final ApiResult<Integer> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl() + "/follow/count";
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1200);
            jsonObject.put("room_id", roomId);
            jsonObject.put("task_id", MasterManager.getMasterId());
            RoomListManager.logError("getRoomSubscriberNum url : " + url + "?json=" + jsonObject.toString());
            url = url + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            RoomListManager.logError(e.getLocalizedMessage());
            if (callback != null) {
                callback.onResult(result);
            }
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
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("getRoomSubscriberNum resJson=" + json.toString());
                try {
                    result.setSuccess(json.getInt("code") == 0);
                    if (result.isSuccess()) {
                        int count = json.getInt("count");
                        result.setResult(count);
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
     * 获取表情包列表
     *
     * @param callback 回调
     */
    public static void getStickerPackageList(final ResultCallback<List<StickerInfo>> callback) {
        // Loads the sticker package list. Package fields are read with opt getters, so missing
        // values become 0 or empty strings.
        final ApiResult<List<StickerInfo>> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl();
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("task_id", MasterManager.getMasterId());
            LogUtil.d("ChatRoomWebAPI", "getStickersConfigList : " + jsonObject.toString());
            url = url + "/bg/sticker_list?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            LogUtil.d("ChatRoomWebAPI", "getStickersConfigList==== : " + url.toString());
        } catch (Exception e) {
            callback.onResult(result);
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    LogUtil.d("ChatRoomWebAPI", "getStickersConfigList response: " + json.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        // list is read as a string and parsed again, so an absent or empty list
                        // gives success with an empty list, while a present but malformed value
                        // falls into the catch.
                        String listJson = json.optString("list");
                        List<StickerInfo> infoList = new ArrayList<>();
                        if (!TextUtils.isEmpty(listJson)) {
                            JSONArray listArray = new JSONArray(listJson);
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject temp = listArray.getJSONObject(i);
                                StickerInfo stickerInfo = new StickerInfo();
                                stickerInfo.setId(temp.optInt("pkg_id"));
                                stickerInfo.setName(temp.optString("pkg_name"));
                                stickerInfo.setThumbUrl(temp.optString("start_dt"));
                                stickerInfo.setIconUrl(temp.optString("end_dt"));
                                stickerInfo.setOrder(temp.optInt("order_id"));
                                // Only the exact value 1 sets the flag; 0, a missing field or any
                                // other number leaves it false.
                                stickerInfo.setDownloaded(1 == temp.optInt("is_new"));
                                infoList.add(stickerInfo);
                            }
                        }
                        result.setResult(infoList);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }


    /**
     * 房间截屏上传
     *
     * @param path          path
     * @param masterId      id
     * @param roomId        房间id
     * @param uploadAvatarI 回调
     */
    public static void uploadRoomScreenCapture(String path, final int masterId, final int roomId, final ScreenUploadCallback uploadAvatarI) {
        // Uploads a screenshot to the blog file endpoint with op_type 4041. A missing file or a
        // parameter error reports false with an empty path and returns at once, so no request is
        // made.
        File file = new File(path);
        if (!file.exists()) {
            LogUtil.e("ScreenCapture file is not exists");
            uploadAvatarI.onResult(false, "");
            return;
        }
        String url;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 4041);
            params.put("task_id", 1);
            params.put("client_version", VersionManager.getCurrentVersion());
            params.put("room_id", roomId);
            url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.d("uploadRoomScreenCapture", url);
        } catch (Exception e) {
            e.printStackTrace();
            uploadAvatarI.onResult(false, "");
            return;
        }
        // The JsonCallback is built with the main handler from Dispatcher, so the listener is
        // reached through that handler rather than the network callback's default.
        JsonCallback callback = new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                boolean success = false;
                String path = "";
                try {
                    int code = response.getInt("code");
                    success = (code == 0);
                    // success is set before path is read, so a response with code 0 but no path
                    // field still reports true with an empty path, because the getString failure
                    // is caught after success was assigned.
                    path = response.getString("path");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadAvatarI.onResult(success, path);
            }

            @Override
            public void onFailure(Exception e) {
                uploadAvatarI.onResult(false, "");
            }
        };
        // The file is the POST body with MIME type image/jpeg, while the JSON parameters stay in
        // the query string.
        Http.postFileAsync(url, "image/jpeg", file, callback);
    }

    /**
     * 房间封面上传
     *
     * @param roomId        房间号
     * @param newAvatar     头像
     * @param roomName      房间名
     * @param uploadAvatarI 回调
     */
    public static void uploadRoomAvatar(int roomId, String newAvatar, String roomName, final AvatarUploadCallback uploadAvatarI) {
        // A null listener makes the method return before touching the file or the network.
        if (null == uploadAvatarI) {
            return;
        }
        File file = new File(newAvatar);
        if (!file.exists()) {
            LogUtil.e("avatar file is not exists");
            uploadAvatarI.onResult(false);
            return;
        }
        String url;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 3006);
            params.put("task_id", 1);
            params.put("client_version", VersionManager.getCurrentVersion());
            // The file size and the room name travel in the query with op_type 3006 to the avatar
            // pack endpoint.
            params.put("file_length", file.length());
            params.put("room_name", roomName);
            url = ServerUrls.getAvatarPackUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            uploadAvatarI.onResult(false);
            return;
        }
        JsonCallback callback = new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                boolean success = false;
                try {
                    int code = response.getInt("code");
                    success = (code == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadAvatarI.onResult(success);
            }

            @Override
            public void onFailure(Exception e) {
                uploadAvatarI.onResult(false);
            }
        };
        Http.postFileAsync(url, "image/jpeg", file, callback);
    }

    /**
     * Uploads a recording attachment with progress reporting. A null callback or path returns
     * silently; a missing file or a parameter error reports the initial failed result and returns.
     */
    public static void uploadRoomRecordFile(int roomId, String newAvatar, int type, ResultCallback<String> callback, FileUploadProgressListener progressListener) {
        if (callback == null || newAvatar == null) {
            return;
        }
        ApiResult<String> result = new ApiResult<>(false);
        File file = new File(newAvatar);
        if (!file.exists()) {
            callback.onResult(result);
            return;
        }
        String url;
        // type selects attach_type and MIME type: 1 gives 3 and image/jpeg, 2 gives 4 and
        // audio/mp3, 3 gives 6 and video/mpeg4, and any other value keeps 0 and
        // application/octet-stream.
        int attachType = 0;
        String cType = "application/octet-stream";
        if (type == 2) {
            attachType = 4;
            cType = "audio/mp3";
        } else if (type == 1) {
            cType = "image/jpeg";
            attachType = 3;
        } else if (type == 3) {
            attachType = 6;
            cType = "video/mpeg4";
        }
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 4070);
            params.put("task_id", 1);
            params.put("client_version", VersionManager.getCurrentVersion());
            params.put("file_length", file.length());
            params.put("attach_type", attachType);
            params.put("room_id", roomId);
            url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.info("room_record_share", "uploadRoomRecordFile reqJson: " + params);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }
        JsonCallback jsonCallback = new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("room_record_share", "uploadRoomRecordFile: " + response.toString());
                try {
                    int code = response.getInt("code");
                    boolean success = (code == 0);
                    String recordUrl = response.optString("file_name");
                    result.setSuccess(success);
                    result.setResult(recordUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally makes the callback run once for each response, even when code is
                    // missing; file_name becomes the result, or an empty string when absent.
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        };
        // Unlike the two image uploads, this post also forwards byte progress to the given
        // listener; only the MIME type chosen above changes per attachment.
        Http.postFileAsyncWithProgress(url, cType, file, jsonCallback, progressListener);
    }

    /**
     * 获取房间点赞信息
     *
     * @param roomId   房间id
     * @param callback 回调
     */
    public static void getRoomPraiseInfo(int roomId, final ResultCallback<RoomInfo> callback) {
        // Fetches the like count and like ranking for one room from /rank/praise_info and returns
        // them in a new RoomInfo; a null callback returns before any work.
        if (callback == null) {
            return;
        }
        String url;
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1187);
            params.put("task_id", 1);
            params.put("room_id", roomId);
            RoomListManager.logError("getRoomPraiseInfo req:" + ServerUrls.getBlogClientUrl() + "?json" + params.toString());
            url = ServerUrls.getRsUrl() + "/rank/praise_info?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(new ApiResult<RoomInfo>(false));
            url = "";
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(new ApiResult<RoomInfo>(false));
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    RoomListManager.logError("getRoomPraiseInfo res:" + json.toString());
                    if (json.getInt("code") == 0) {
                        JSONObject jsonObject = json.optJSONObject("info");
                        // order_id arrives as a string and is converted below: "12" becomes 12,
                        // while an empty or non-numeric value leaves the rank at 0.
                        String masterId = jsonObject.optString("order_id");//排行
                        int roomId = jsonObject.optInt("room_id");//房间ID
                        int praiseNum = jsonObject.optInt("praise_num");//点赞数

                        int order = 0;//排行
                        if (!TextUtils.isEmpty(masterId)) {
                            try {
                                order = Integer.valueOf(masterId);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.setRoomId(roomId);
                        roomInfo.setLikeCount(praiseNum);
                        roomInfo.setLikeRank(order);
                        // Each outcome builds a fresh ApiResult, so this method shares no result
                        // object between its paths.
                        ApiResult<RoomInfo> result = new ApiResult<>(true);
                        result.setResult(roomInfo);
                        callback.onResult(result);
                    } else {
                        callback.onResult(new ApiResult<RoomInfo>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(new ApiResult<RoomInfo>(false));
                }
            }
        });
    }

    /**
     * 获取附近房间列表
     *
     * @param filter   过滤条件
     * @param opType   op_type
     * @param callback 回调
     */
    public static void searchNearbyRooms(RoomListLoader.RoomFilter filter, int opType, final ResultCallback<RoomListLoader.RoomResult> callback) {
        // Loads one page of nearby rooms. Most query fields come from the filter, but gender is
        // always the signed-in user's own gender from the master card, while cond_gender comes
        // from the filter. The response fills a RoomListLoader.RoomResult with two room lists and
        // two totals.
        if (callback == null) {
            return;
        }
        String url = "";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", opType);
            params.put("task_id", 1);
            params.put("is_province", 1);
            params.put("create_dt", filter.createDT);
            params.put("tag_value", "255");
            params.put("is_lock", filter.lockStatus);
            params.put("curr_order", filter.curOrder);
            params.put("order_type", filter.orderType);
            params.put("area", filter.area);
            params.put("grade", filter.grade);
            params.put("topic_type", filter.topicType);
            params.put("gender", UserCardManager.getMasterCard().getGenderType());
            params.put("cond_gender", filter.condGender);
            params.put("heat", filter.lastHotNum);
            params.put("room_id", filter.roomId);
            params.put("room_type", filter.roomType);
            // Coordinates are sent only for op_type 1234; any other opType omits longitude and
            // latitude altogether.
            if (opType == 1234) {
                params.put("longitude", filter.longitude);
                params.put("latitude", filter.latitude);
            }
            params.put("provide_function", filter.provideFunction);
            RoomListManager.logError("room list req:" + ServerUrls.getBlogClientUrl() + "?json=" + params.toString());
            url = ServerUrls.getRsUrl() + "/room/near_list?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(new ApiResult<RoomListLoader.RoomResult>(false));
            url = "";
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(new ApiResult<RoomListLoader.RoomResult>(false));
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    RoomListManager.logError("room list res:" + json.toString());
                    if (json.getInt("code") == 0) {
                        List<Room> rooms = new ArrayList<>();
                        JSONArray jsonArray = json.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject room = jsonArray.getJSONObject(i);
                                Room detail = parseRoomDetail(room);
                                // Main-list rooms are kept only when someone is online or
                                // parseRoomDetail marked the room as random; a room with 0 users
                                // and any other id is dropped, as is any entry that failed to
                                // parse.
                                if (null != detail && (detail.getOnlineNum() > 0 || detail.isRandomRoom())) {
                                    rooms.add(detail);
                                }
                            }
                        }
                        List<Room> extraRoom = new ArrayList<>();
                        // roll_list is optional and checked with has; its rooms need at least one
                        // online user, with no exception for the random room, and are kept apart
                        // in extraRooms.
                        if (json.has("roll_list")) {
                            jsonArray = json.getJSONArray("roll_list");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject extra = jsonArray.getJSONObject(i);
                                    Room detail = parseRoomDetail(extra);
                                    if (null != detail && detail.getOnlineNum() > 0) {
                                        extraRoom.add(detail);
                                    }
                                }
                            }
                        }
                        RoomListLoader.RoomResult roomResult = new RoomListLoader.RoomResult();
                        roomResult.rooms = rooms;
                        roomResult.extraRooms = extraRoom;
                        // room_num and player_num are optional and become 0 when absent, as does
                        // finish below.
                        roomResult.hotNum = json.optInt("room_num");
                        roomResult.totalNum = json.optInt("player_num");
                        ApiResult<RoomListLoader.RoomResult> result = new ApiResult<>(true);
                        result.setResult(roomResult);
                        result.setFinished(json.optInt("finish") == 0);
                        callback.onResult(result);
                    } else {
                        callback.onResult(new ApiResult<RoomListLoader.RoomResult>(false));
                    }
                } catch (Exception e) {
                    // Exception, not only JSONException, is caught here, so any error while
                    // building the result ends in a failure callback.
                    e.printStackTrace();
                    callback.onResult(new ApiResult<RoomListLoader.RoomResult>(false));
                }
            }
        });
    }

    /**
     * Picture type 7017 is used for thumbnails and 7016 otherwise, followed by the id and the
     * index: (5, true, 2) gives the CDN base followed by 7017/5/2. The base URL is joined into the
     * format pattern, so it is expected to contain no percent signs.
     */
    public static String buildRoomBackgroundUrl(int id, boolean isThumbnail, int alphabetIndex) {
        int cdnPicType = isThumbnail ? 7017 : 7016;
        return String.format(Locale.ENGLISH, ServerUrls.getCdnBaseUrl() + "%d/%d/%d", cdnPicType, id, alphabetIndex);
    }

    /**
     * Same three-segment pattern as buildRoomBackgroundUrl with the type fixed at 7047: (8, 0)
     * gives the CDN base followed by 7047/8/0.
     */
    public static String buildRoomSkinUrl(int id, int alphabetIndex) {
        return String.format(Locale.ENGLISH, ServerUrls.getCdnBaseUrl() + "%d/%d/%d", 7047, id, alphabetIndex);
    }

    /**
     * Six segments follow the CDN base: (3, 7) gives 7041/3/7/1/0/1. buildMagicPreviewUrl(s)
     * produces the same string as buildRoomGiftUrl(7, s).
     */
    public static String buildRoomGiftUrl(int giftId, int defaultGiftId) {
        return String.format(Locale.ENGLISH, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d", 7041, giftId, defaultGiftId, 1, 0, 1);
    }

    /**
     * Positional arguments place the WDS base, a fixed 1, the id, another fixed 1 and the size
     * ordinal: (9, PREVIEW) gives the WDS base followed by /official_background/room/1/9/1/1.
     */
    public static String buildOfficialBackgroundUrl(int id, BackgroundImageSize size) {
        return String.format(Locale.ENGLISH, "%1$s/official_background/room/%2$d/%3$d/%4$d/%5$d", ServerUrls.getWdsUrl(), 1, id, 1, size.ordinal());
    }

    /**
     * The id comes before location in the path although the parameters are declared the other way
     * round: ("abc", "42") gives the WDS base followed by /background/room/1/42/abc.
     */
    public static String buildNamedRoomBackgroundUrl(String location, String id) {
        return String.format(Locale.ENGLISH, "%1$s/background/room/%2$d/%3$s/%4$s", ServerUrls.getWdsUrl(), 1, id, location);
    }

    /**
     * 构建聊天室消息图片地址
     */
    public static String buildChatRoomImageUrl(long id, String fileName) {
        // A null or empty file name gives an empty string instead of a URL.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%s/chatroom_msg_attach/image/1/%d/%s", ServerUrls.getAttachUrl(), id, fileName);
    }

    /**
     * 构建聊天室消息缩略图地址
     */
    public static String buildChatRoomThumbImageUrl(long id, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Same path as buildChatRoomImageUrl with _s appended to the file name: (100, "pic.jpg")
        // gives the attachment base followed by /chatroom_msg_attach/image/1/100/pic.jpg_s.
        return String.format(Locale.ENGLISH, "%s/chatroom_msg_attach/image/1/%d/%s", ServerUrls.getAttachUrl(), id,
                fileName + "_s");
    }

    /**
     * 构建贴纸url
     */
    public static String buildMagicPreviewUrl(int stickerId) {
        // Differs from buildMagicIconUrl only in the fifth segment, 0 here and 1 there: sticker 15
        // gives the CDN base followed by 7041/7/15/1/0/1.
        return String.format(Locale.ENGLISH,
                ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d",
                7041, 7, stickerId, 1, 0, 1);
    }

    /**
     * 构建贴纸url
     */
    public static String buildMagicIconUrl(int stickerId) {
        // Sticker 15 gives the CDN base followed by 7041/7/15/1/1/1.
        return String.format(Locale.ENGLISH,
                ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d",
                7041, 7, stickerId, 1, 1, 1);
    }

    /**
     * 构建贴纸图片地址
     */
    public static String buildMagicImageUrl(int stickerId, int magicId) {
        // Locale.ENGLISH keeps the numbers ASCII digits on every device.
        return String.format(Locale.ENGLISH,
                ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d",
                7039, stickerId, 1, magicId, 0);
    }

    /**
     * 下载表情贴纸动画
     *
     * @param stickerId 表情贴纸id
     * @param callback  回调
     */
    public static void downloadMagicById(int stickerId, final ResultCallback<Object> callback) {
        // Downloads a magic's zip into its own item directory, unpacks it there, deletes the
        // archive and reports success only when all of that finished without an exception.
        logInfo("[downloadMagicById] start download magic, magicId = " + stickerId);
        // The URL comes from buildMagicAssetUrl with the configured download strategy as its
        // fourth segment.
        String url = buildMagicAssetUrl(stickerId, JsonHelper.Config.MAGIC_STRATEGY);
        // The zip lands inside the same directory it is unpacked into: sticker 12 writes 12.zip
        // under magicItemDir(12).
        String downFile = String.format("%s%s%d%s",
                StoragePaths.magicItemDir(stickerId), "/", stickerId, ".zip");

        // Built with the no-argument ApiResult constructor; each path below sets success
        // explicitly before calling back.
        final ApiResult<Object> result = new ApiResult<>();
        Http.getAsync(url, new FileCallback(downFile) {
            @Override
            public void onResponse(File file, Headers headers) {
                try {
                    // The static magicLock serialises unzipping across concurrent downloads
                    // through this method, so two archives are never expanded at the same time;
                    // the download itself and the zip deletion run outside the lock.
                    synchronized (magicLock) {
                        FileUtil.unzip(file.getAbsolutePath(), StoragePaths.magicItemDir(stickerId) + "/");
                    }
                    FileUtil.deleteFile(file.getAbsolutePath());
                    logInfo("[downloadMagicById] download success, magicId = " + stickerId);
                    result.setSuccess(true);
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                logInfo("[downloadMagicById] download fail,magicId = " + stickerId + " error message = " + (e != null ? e.getMessage() : ""));
                result.setSuccess(false);
                callback.onResult(result);
            }

            // Progress is not passed on to the caller.
            @Override
            public void onProgressChanged(long current, long total) {
            }
        });
    }

    /**
     * 下载文件到指定路径
     */
    public static void downloadFile(String url, String path, final ResultCallback<Object> callback) {
        // Downloads url to path and reports only success or failure; the File itself is not handed
        // to the caller. Failures are logged with their throwable and also posted to the crash
        // reporter as caught exceptions.
        final ApiResult<Object> result = new ApiResult<>(false);
        Http.getAsync(url, new FileCallback(path) {
            @Override
            public void onResponse(File file, Headers headers) {
                try {
                    result.setSuccess(true);
                    callback.onResult(result);
                } catch (Exception e) {
                    LogUtil.logThrowable(e, "ChatRoomStickerWebAPI", true);
                    CrashReport.postCatchedException(e);
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.logThrowable(e, "ChatRoomStickerWebAPI", true);
                CrashReport.postCatchedException(e);
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onProgressChanged(long current, long total) {
            }
        });
    }

    /**
     * 根据表情贴纸id构建动画请求url
     */
    public static String buildMagicAssetUrl(int magicId, int strategy) {
        // The download strategy fills the fourth segment. For example, magic 12 with strategy 3
        // gives "<cdn>7039/12/1/3/0".
        return String.format(Locale.ENGLISH, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d",
                7039, magicId, 1, strategy, 0);
    }

    /**
     * 插入表情贴纸使用统计
     *
     * @param masterId     用户id
     * @param roomId       房间id
     * @param roomType     房间类型
     * @param pagerId      贴纸id
     * @param resultCallBc 回调
     */
    public static void insertStickerUseStatistics(int masterId, int roomId, int roomType, int pagerId, final ResultCallback resultCallBc) {
        // Records a sticker package use with the PPWS statistics script, sending the room, room
        // type and sticker id.
        final ApiResult<Object> result = new ApiResult<>(false);
        String url = ServerUrls.getPpwsBaseUrl();
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("room_id", roomId);
            jsonObject.put("room_type", roomType);
            jsonObject.put("sticker_id", pagerId);
            // task_id carries the signed-in master id from MasterManager.
            jsonObject.put("task_id", MasterManager.getMasterId());
            url = url + "service/insert_paster_pkg_statistics.php?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            LogUtil.d("ChatRoomWebAPI", "stickersUseStatistics==== : " + url.toString());
        } catch (Exception e) {
            resultCallBc.onResult(result);
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    LogUtil.d("ChatRoomWebAPI", "stickersUseStatistics response: " + json.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    resultCallBc.onResult(result);
                }
                resultCallBc.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                resultCallBc.onResult(result);
            }
        });
    }

    /**
     * 摇一摇接口
     *
     * @param callback 回调
     */
    public static Room getShakeRecommendRoom(final ResultCallback<Room> callback) {
        // Asks /room/rand_list for random rooms and delivers the first entry parseRoomDetail
        // accepts, ignoring later ones; a list in which nothing parses, including an empty one,
        // reports failure. The room arrives only through the callback, and the method itself
        // returns null on every path.
        final ApiResult<Room> result = new ApiResult<>(false);
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1228);
            params.put("task_id", 1);
            String url = ServerUrls.getRsUrl() + "/room/rand_list?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            RoomListManager.logError("getShakeRecommendRoom : url = " + url);
            Http.getAsync(url, new JsonCallback() {
                @Override
                public void onFailure(Exception e) {
                    RoomListManager.logError("getShakeRecommendRoom error");
                    callback.onResult(new ApiResult<Room>(false));
                }

                @Override
                public void onResponse(JSONObject json, Headers headers) {
                    try {
                        int code = json.getInt("code");
                        if (code == 0) {
                            JSONArray array = json.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject room = array.getJSONObject(i);
                                Room detail = parseRoomDetail(room);
                                if (null != detail) {
                                    result.setSuccess(true);
                                    result.setResult(detail);
                                    callback.onResult(result);
                                    return;
                                }
                            }
                            result.setSuccess(false);
                            callback.onResult(result);
                        } else {
                            callback.onResult(result);
                        }
                    } catch (JSONException e) {
                        RoomListManager.logError("getShakeRecommendRoom parse data error");
                        e.printStackTrace();
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 查询房间的魅力排名与财富排名
     *
     * @param callback 回调
     */
    public static void praiseConsume(int roomId, final ResultCallback<Room> callback) {
        // Queries a room's praise rank and wealth rank. code is read with optInt, so a response
        // without code counts as success. praise_rank goes into the entry level field, the same
        // mapping parseRoomDetail uses, and missing ranks become 0.
        final ApiResult<Room> result = new ApiResult<>(false);
        String url = ServerUrls.getRsUrl() + "/rank/praise_consume?json=";
        JSONObject params = CommonWebApi.buildBaseParams();

        try {
            params.put("task_id", 1);
            params.put("room_id", roomId);
            url = url + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                int code = json.optInt("code");
                if (code == 0) {
                    result.setSuccess(true);
                    Room room = new Room();
                    room.setEntryLevel(json.optInt("praise_rank"));
                    room.setWealthRank(json.optInt("wealth_rank"));
                    result.setResult(room);
                    callback.onResult(result);
                } else {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 上传房间事件日志
     *
     * @param roomId     roomId
     * @param roomType   roomType
     * @param isLock     isLock
     * @param clickType  clickType
     */
    public static void insertRoomActionLog(int roomId, int roomType, int isLock, int clickType) {
        // Log call with no callback: the response is only logged and a network failure is ignored,
        // so the caller learns nothing about delivery.
        LogUtil.info("insertRoomActionLog", roomId + " " + roomType + " " + isLock + " " + clickType);
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_chatroom_action.php?json=";
        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("task_id", 1);
            params.put("room_id", roomId);
            params.put("room_type", roomType);
            params.put("is_lock", isLock);
            params.put("click_type", clickType);
            url = url + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("insertRoomActionLog", json.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Same log shape as insertRoomActionLog; record_type is the only field besides the base
     * parameters and task_id.
     */
    public static void insertRecordingLog(int recordType) {
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_client_recording.php?json=";
        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("task_id", 1);
            params.put("record_type", recordType);
            url = url + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("insertRoomRecordLog", json.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Logs a recording share with share type, record type and room; the response is only logged
     * and failures are ignored.
     */
    public static void insertRecordingShareLog(int shareType, int recordType, int roomId) {
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_client_recording_share.php?json=";
        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("task_id", 1);
            params.put("share_type", shareType);
            params.put("record_type", recordType);
            params.put("room_id", roomId);
            url = url + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("insertRoomRecordShareLog", json.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Logs a room share and, unlike the other log calls, reports code == 0 to an optional
     * callback; each callback use here checks for null first.
     */
    public static void insertRoomShareLog(int roomId, int roomType, int shareType, final ResultCallback callback) {
        final ApiResult<Object> result = new ApiResult<>(false);

        String url = ServerUrls.getPpwsBaseUrl();
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("room_id", roomId);
            params.put("room_type", roomType);
            params.put("share_type", shareType);
            params.put("task_id", MasterManager.getMasterId());
            url = url + "service/insert_music_room_share_log.php?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onResult(result);
            }
            e.printStackTrace();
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
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("insertRoomShareLog resJson=" + json.toString());
                try {
                    result.setSuccess(json.getInt("code") == 0);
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
     * Log call with no callback; the response is written to the log under the room share message
     * and failures are ignored.
     */
    public static void insertRoomSoundUseLog(int soundId, int roomId) {
        String url = ServerUrls.getPpwsBaseUrl() + "service/insert_room_sound_use_log.php?json=";
        JSONObject params = CommonWebApi.buildBaseParams();
        try {
            params.put("task_id", 1);
            params.put("room_id", roomId);
            params.put("user_id", roomId);
            params.put("sound_id", soundId);
            url = url + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                RoomListManager.logError("insertRoomShareLog resJson=" + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    //发送语音文字审核接口
    public static void insertRoomShareAudit(int roomId, String userId, int voiceTime, String rsaKey, ResultCallback<String> callback) {
        // Submits a voice share for review. A null callback returns before any work. The
        // response's share_id becomes the result.
        if (null == callback) {
            return;
        }
        final ApiResult<String> result = new ApiResult<>(false);
        FormBody.Builder builder = new FormBody.Builder();
        String url = "";
        try {
            // buildBaseParamMap is used because the signer takes a Map. The same map is both
            // serialised into the json query and signed, so every key has to be in it before those
            // two steps.
            Map<String, Object> map = CommonWebApi.buildBaseParamMap();
            map.put("attach", userId);
            map.put("room_id", roomId);
            map.put("voice_time", voiceTime);
            JSONObject params = new JSONObject(map);
            // A null rsaKey is replaced by a fixed placeholder string before signing, and the RSA2
            // signature travels in the sign form field of the POST.
            builder.add("sign", SignUtils.sign(map, "RSA2", rsaKey == null ? "error_rsa_key" : rsaKey, "UTF-8"));
            url = ServerUrls.getWsUrl() + "/report/insert_chatroom_share_audit?json=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
        Http.postAsync(url, builder.build(), new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("room_record_share", "getRoomShareAudit: " + json.toString());
                try {
                    // share_id is empty when absent, and code is read with optInt, so a response
                    // without code counts as success; the finally makes the callback run once for
                    // each response.
                    String code = json.optString("share_id");
                    result.setSuccess(json.optInt("code") == 0);
                    result.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 解析房间详细
     *
     * @param data data
     * @return room
     */
    private static Room parseRoomDetail(JSONObject data) {
        // Maps one room JSON object onto a Room. Most fields use opt getters and default to 0 or
        // an empty string. The exceptions are praise_num, read with getInt when present, and
        // praise_gift_id, parsed from its string form. Any exception is caught and turns the whole
        // room into null, which the list callers skip.
        if (null == data) {
            return null;
        }
        Room room = null;
        try {
            room = new Room();
            room.setId(data.optInt("room_id"));
            // This id marks the random room; searchNearbyRooms keeps such a room in its main list
            // even when nobody is online.
            if (room.getId() == 2147000001) {
                room.setRandomRoom(true);
            }
            room.setToken(data.optInt("room_avatar_state"));
            room.setOwnerId(data.optInt("master_id"));
            room.setName(data.optString("room_name"));
            room.setState(data.optInt("room_state"));
            room.setMaxUserNum(data.optInt("max_users"));
            room.setMaxSpeakerNum(data.optInt("max_speakers"));
            room.setOnlineNum(data.optInt("curr_users"));
            room.setCurrentSpeakerNum(data.optInt("curr_speakers"));
            room.setRoomType(data.optInt("room_type"));
            room.setCreateDt(JsonHelper.getInt(data, "create_dt"));
            room.setPcmsAddress(JsonHelper.getInt(data, "pcms_address"));
            room.setPcmsPort(data.optInt("pcms_port"));
            room.setLimitType(data.optInt("is_lock"));
            room.setMasterClientVersion(data.optInt("master_client_version"));
            room.setCategory(data.optInt("tag_value"));
            room.setCharge(data.optInt("charge_value"));
            room.setCurrentOrder(data.optInt("curr_order"));
            room.setPopularityNum(data.optInt("popular"));
            room.setCreateSeconds(data.optInt("create_sec"));
            room.setArea(data.optString("area"));
            room.setRoomIcon(data.optInt("room_icon"));
            room.setVideoType(data.optInt("video_type"));
            room.setGraffiti(data.optInt("graffiti") == 1);
            // Every room parsed here is flagged open, whatever the JSON contains.
            room.setOpen(true);

            room.setNumMale(data.optInt("male_users"));
            room.setNumFemale(data.optInt("female_users"));
            room.setMusicName(data.optString("music_name"));
            room.setMusicUserId(data.optInt("music_user_id"));
            room.setPraiseGiftCount(data.optInt("praise_gift_cnt"));
            room.setPraiseOnceGiftCnt(data.optInt("once_gift_cnt"));
            room.setSubType(data.optInt("power_level"));
            room.setEntryLevel(data.optInt("praise_rank"));
            room.setWealthRank(data.optInt("wealth_rank"));

            int tagType = data.optInt("tag_type");
            String tagColour = data.optString("tag_colour");
            String frontTitle = data.optString("tag_name");
            String behindTitle = data.optString("discuss_topic");
            // discuss_topic is the first constructor argument and tag_name the last, so the
            // argument order differs from the order the fields are read above.
            RoomTagModel tagModel = new RoomTagModel(behindTitle, tagType, tagColour, frontTitle);
            room.setRoomTagInfo(tagModel);

            // praise_gift_id may arrive as a string or a number and is parsed from its string
            // form, with "0" as the default. A positive id marks a flower room with that gift, and
            // 0 or a negative value clears the flag. A non-numeric string throws
            // NumberFormatException, which makes the whole room null.
            int gift = Integer.parseInt(data.optString("praise_gift_id", "0"));
            if (gift > 0) {
                room.setFlowerRoom(true);
                room.setGiftId(gift);
            } else {
                room.setFlowerRoom(false);
            }

            // praise_num and grade are applied only when present, so a Room parsed from JSON
            // without them keeps whatever its constructor set.
            if (data.has("praise_num")) {
                room.setLikeNum(data.getInt("praise_num"));
            }
            room.setHeatNum(data.optInt("heat"));
            if (data.has("grade")) {
                room.setGrade(data.optInt("grade"));
            }
            room.setBackGroundId(data.optInt("background_id", 0));
            room.setBackGroundUrl(data.optString("background_url", ""));
        } catch (Exception e) {
            e.printStackTrace();
            room = null;
        }
        return room;
    }

    /**
     * 解析房间概要
     *
     * @param data data
     * @return room room
     */
    private static Room parseRoomSummary(JSONObject data) {
        // Lighter parse used by getRoomRankingList. room_name, room_intro, praise_num and order_id
        // are required, so an entry missing any of them returns null and is dropped. subscribe_num
        // and popular are applied only when present, and area defaults to an empty string.
        if (null == data) {
            return null;
        }
        Room room = null;
        try {
            room = new Room();
            room.setId(JsonHelper.getInt(data, "room_id"));
            room.setName(data.getString("room_name"));
            room.setIntro(data.getString("room_intro"));
            room.setLikeNum(data.getInt("praise_num"));
            if (data.has("subscribe_num")) {
                room.setFavoriteNum(data.getInt("subscribe_num"));
            }
            if (data.has("popular")) {
                room.setPopularityNum(data.getInt("popular"));
            }
            room.setOrderId(data.getInt("order_id"));
            room.setArea(data.optString("area"));
        } catch (Exception e) {
            e.printStackTrace();
            room = null;
        }
        return room;
    }

    /**
     * Logs under the ChatRoomWebAPI tag; the magic download messages go through here.
     */
    private static void logInfo(String message) {
        LogUtil.log("ChatRoomWebAPI", message);
    }

    /**
     * Receives only whether the avatar upload succeeded; uploadRoomAvatar calls it once per
     * attempt, either directly or through the main handler.
     */
    public interface AvatarUploadCallback {
        /**
         * 结果
         *
         * @param result 结果
         */
        void onResult(boolean result);
    }

    /**
     * Receives the success flag and the server path of the uploaded screenshot; the path is an
     * empty string whenever the upload did not yield one.
     */
    public interface ScreenUploadCallback {
        /**
         * 结果
         *
         * @param result 结果
         */
        void onResult(boolean result, String path);
    }

    /**
     * 举报房间图文
     *
     * @param reportType 举报类型
     * @param roomId     房间号
     * @param callback   回调
     */
    public static void reportRoomImageText(int reportType, int roomId, String roomName, int isLock, int reportMasterId, String reportMasterName, int reportId, String reportName, String reportContent, String rsaKey, ResultCallback<Boolean> callback) {
        // Reports a room's images or text using the same signed-map scheme as
        // insertRoomShareAudit. All report fields are added to the base map, which is then
        // RSA2-signed into the sign form field and serialised into the json query. A failure while
        // building reports failure and returns before posting, and the response is delivered
        // through the main handler.
        Map<String, Object> map = CommonWebApi.buildBaseParamMap();
        String url = ServerUrls.getWsUrl() + "/report/report_room_img_text?json=";
        final ApiResult<Boolean> result = new ApiResult<>(false);
        FormBody.Builder builder = new FormBody.Builder();
        try {
            map.put("client_version", VersionManager.getCurrentVersion());
            map.put("report_type", reportType);
            map.put("user_name", MasterManager.getMasterName());
            map.put("report_id", reportId);
            map.put("report_name", reportName);
            map.put("room_id", roomId);
            map.put("room_name", roomName);
            map.put("is_lock", isLock);
            map.put("master_id", reportMasterId);
            map.put("master_name", reportMasterName);
            map.put("report_content", reportContent);
            JSONObject params = new JSONObject(map);
            builder.add("sign", SignUtils.sign(map, "RSA2", rsaKey == null ? "error_rsa_key" : rsaKey, "UTF-8"));
            url = url + URLEncoder.encode(params.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onResult(result);
            }
            return;
        }
        Http.postAsync(url, builder.build(), new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                if (null != callback) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                try {
                    // Only code 0 is success; a missing code throws and leaves the initial failed
                    // result for the catch to deliver.
                    boolean success = jsonObject.getInt("code") == 0;
                    result.setSuccess(success);
                    if (null != callback) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

}
