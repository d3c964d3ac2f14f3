/*
 * Runs searches against one /search endpoint whose parameters travel as a URL-encoded JSON object
 * in the json query value. searchAll requests a combined result and passes each response section
 * to an apply*Section helper that keeps at most three entries per kind. The four single-tab
 * searches request tabs 1 to 4 and return the server's order_id as the result message. On every
 * path the ApiResult reaches a non-null callback, with isResultOk false unless the code was 0 and
 * parsing finished.
 */
package app.webapi;

import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import common.log.LogUtil;

import friend.focus.FriendManager;

import group.model.GroupInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import moment.model.MomentInfo;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import search.model.PagedResult;
import search.model.SearchResult;

import renlalia.model.RenlaliaUser;

public class SearchApi {
    /**
     * Requests the combined view with an empty label, order id "0", page size 20 and filter 0,
     * while tabType comes from the caller. The same apiResult instance is captured by the callback
     * below and filled in place.
     */
    public static void searchAll(int searchType, String query, int tabType, ResultCallback<SearchResult> callback) {
        ApiResult<SearchResult> apiResult = new ApiResult<>(false);
        String url = getSearchBaseUrl();
        try {
            // Building or encoding the request can throw; the callback then gets the still-failing
            // result and no request is sent.
            url += URLEncoder.encode(buildSearchParams(searchType, query, "", "0", 20, 0, tabType).toString(), "UTF-8");
            // The URL is decoded again only for the log line, so the JSON appears as it was built.
            LogUtil.i("search all url: " + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                apiResult.setIsResultOk(false);
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onResponse(JSONObject rspJson, Headers headers) {
                String strResponse = rspJson.toString();
                LogUtil.i("search all response: " + strResponse);

                try {
                    // A body without code makes getInt throw, which lands in the catch and reports
                    // failure.
                    apiResult.setIsResultOk(rspJson.getInt("code") == 0);
                    if (apiResult.isSuccess()) {
                        SearchResult searchResult = new SearchResult();
                        searchResult.setKeyword(query);
                        // user_info is read with getJSONObject, so a response without it fails the
                        // whole search. The other three sections use optJSONObject, but only
                        // applyMomentSection returns early on null; a missing room or group
                        // section reaches the catch below.
                        JSONObject jsonObject = rspJson.getJSONObject("user_info");
                        applyUserSection(searchResult, jsonObject);
                        jsonObject = rspJson.optJSONObject("room_info");
                        applyRoomSection(searchResult, jsonObject);
                        jsonObject = rspJson.optJSONObject("group_info");
                        applyGroupSection(searchResult, jsonObject);
                        jsonObject = rspJson.optJSONObject("moment_info");
                        applyMomentSection(searchResult, jsonObject);

                        // The combined result is marked finished as a whole; per-kind paging state
                        // lives in each section's cursor and end flag.
                        apiResult.setFinished(true);
                        apiResult.setData(searchResult);
                    }

                    // The callback runs inside the try, so an exception it throws is caught below
                    // and it is called a second time with a failed result.
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setIsResultOk(false);
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of users with tab 1, page size 24 and filter 0. orderId is sent unchanged
     * as order_id, and the response's order_id comes back as the result message.
     */
    public static void searchUsers(int searchType, String query, String label, String orderId, ResultCallback<List<RenlaliaUser>> callback) {
        ApiResult<List<RenlaliaUser>> apiResult = new ApiResult<>(false);
        String url = getSearchBaseUrl();
        try {
            url += URLEncoder.encode(buildSearchParams(searchType, query, label, orderId, 24, 0, 1).toString(), "UTF-8");
            LogUtil.i("search user url: " + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject rspJson, Headers headers) {
                String strResponse = rspJson.toString();
                LogUtil.i("search user response: " + strResponse);

                try {
                    apiResult.setIsResultOk(rspJson.getInt("code") == 0);
                    if (apiResult.isSuccess()) {
                        // Unlike searchAll, every entry in the list is parsed, not just the first
                        // three.
                        JSONObject jsonObject = rspJson.getJSONObject("user_info");
                        List<RenlaliaUser> userInfoList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonUserInfo = array.getJSONObject(i);
                                RenlaliaUser userInfo = parseUserInfo(jsonUserInfo);
                                if (userInfo != null) {
                                    userInfoList.add(userInfo);
                                }
                            }
                        }

                        // finish and order_id are required, and getInt or getString throws without
                        // them. A finish of 0 sets finished to true, and any other value such as 1
                        // leaves it false.
                        int isFinish = jsonObject.getInt("finish");
                        String orderId = jsonObject.getString("order_id");
                        apiResult.setFinished(isFinish == 0);
                        apiResult.setMessage(orderId);
                        apiResult.setData(userInfoList);
                    }

                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setIsResultOk(false);
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                apiResult.setIsResultOk(false);
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * Fetches one page of rooms with tab 2 and page size 24. Unlike the other single-tab searches,
     * the filter value comes from the caller.
     */
    public static void searchRooms(int searchType, String query, String label, String orderId, int filter, ResultCallback<PagedResult<Room>> callback) {
        ApiResult<PagedResult<Room>> apiResult = new ApiResult<>(false);
        String url = getSearchBaseUrl();
        try {
            JSONObject jsonRequest = buildSearchParams(searchType, query, label, orderId, 24, filter, 2);
            String strRequest = jsonRequest.toString();
            url += URLEncoder.encode(strRequest, "UTF-8");
            LogUtil.i("search room url: " + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject rspJson, Headers headers) {
                String strResponse = rspJson.toString();
                LogUtil.i("search room response: " + strResponse);

                try {
                    apiResult.setIsResultOk(rspJson.getInt("code") == 0);
                    if (apiResult.isSuccess()) {
                        PagedResult<Room> result = new PagedResult<>();
                        JSONObject jsonObject = rspJson.getJSONObject("room_info");
                        // is_id is optional, defaults to 0 and becomes the page's load type; the
                        // other single-tab searches do not read it.
                        result.setLoadType(jsonObject.optInt("is_id", 0));
                        List<Room> roomInfoList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonRoomInfo = array.getJSONObject(i);
                                Room roomInfo = parseRoomInfo(jsonRoomInfo);
                                if (roomInfo != null) {
                                    roomInfoList.add(roomInfo);
                                }
                            }
                        }
                        // Parsed rooms are appended to the list returned by getItems rather than
                        // set as a new list.
                        result.getItems().addAll(roomInfoList);

                        int isFinish = jsonObject.getInt("finish");
                        String orderId = jsonObject.getString("order_id");
                        apiResult.setFinished(isFinish == 0);
                        apiResult.setMessage(orderId);
                        apiResult.setData(result);
                    }

                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setIsResultOk(false);
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                apiResult.setIsResultOk(false);
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * Fetches one page of groups with tab 3, page size 24 and filter 0. Each entry yields a
     * GroupInfo with only its id and open flag set.
     */
    public static void searchGroups(int searchType, String query, String label, String orderId, ResultCallback<List<GroupInfo>> callback) {
        ApiResult<List<GroupInfo>> apiResult = new ApiResult<>(false);
        String url = getSearchBaseUrl();
        try {
            JSONObject jsonRequest = buildSearchParams(searchType, query, label, orderId, 24, 0, 3);
            String strRequest = jsonRequest.toString();
            url += URLEncoder.encode(strRequest, "UTF-8");
            LogUtil.i("search group url: " + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject rspJson, Headers headers) {
                String strResponse = rspJson.toString();
                LogUtil.i("search group response: " + strResponse);

                try {
                    apiResult.setIsResultOk(rspJson.getInt("code") == 0);
                    if (apiResult.isSuccess()) {
                        JSONObject jsonObject = rspJson.getJSONObject("group_info");
                        List<GroupInfo> groupInfoList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonGroupInfo = array.getJSONObject(i);
                                GroupInfo groupInfo = parseGroupInfo(jsonGroupInfo);
                                if (groupInfo != null) {
                                    groupInfoList.add(groupInfo);
                                }
                            }
                        }

                        int isFinish = jsonObject.getInt("finish");
                        String orderId = jsonObject.getString("order_id");
                        apiResult.setFinished(isFinish == 0);
                        apiResult.setMessage(orderId);
                        apiResult.setData(groupInfoList);
                    }

                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setIsResultOk(false);
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                apiResult.setIsResultOk(false);
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * Fetches one page of moments with tab 4, page size 20, an empty label and filter 0. Entry
     * parsing is delegated to MomentApi.parseMoment, and a null return from it drops that entry.
     */
    public static void searchMoments(int searchType, String query, String orderId, ResultCallback<List<MomentInfo>> callback) {
        ApiResult<List<MomentInfo>> apiResult = new ApiResult<>(false);
        String url = getSearchBaseUrl();
        try {
            JSONObject jsonRequest = buildSearchParams(searchType, query, "", orderId, 20, 0, 4);
            String strRequest = jsonRequest.toString();
            url += URLEncoder.encode(strRequest, "UTF-8");
            LogUtil.i("search moment url: " + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject rspJson, Headers headers) {
                String strResponse = rspJson.toString();
                LogUtil.i("search moment response: " + strResponse);

                try {
                    apiResult.setIsResultOk(rspJson.getInt("code") == 0);
                    if (apiResult.isSuccess()) {
                        JSONObject jsonObject = rspJson.getJSONObject("moment_info");
                        List<MomentInfo> momentInfoList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonMomentInfo = array.getJSONObject(i);
                                MomentInfo momentInfo = MomentApi.parseMoment(jsonMomentInfo);
                                if (momentInfo != null) {
                                    momentInfoList.add(momentInfo);
                                }
                            }
                        }

                        int isFinish = jsonObject.getInt("finish");
                        String orderId = jsonObject.getString("order_id");
                        apiResult.setFinished(isFinish == 0);
                        apiResult.setMessage(orderId);
                        apiResult.setData(momentInfoList);
                    }

                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setIsResultOk(false);
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                apiResult.setIsResultOk(false);
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * Starts from the shared base parameters (CommonWebApi.buildBaseParams), so every search
     * also carries those common fields. Keys set here overwrite any of the same name.
     */
    private static JSONObject buildSearchParams(int searchType, String query, String label, String orderId,
                                                int pageSize, int filterType, int tabType) throws JSONException {
        JSONObject jsonObject = CommonWebApi.buildBaseParams();
        jsonObject.put("search_type", searchType);
        jsonObject.put("query", query);
        jsonObject.put("label", label);
        jsonObject.put("order_id", orderId);
        // Callers use 20 or 24 for size, and the single-tab searches use 1 to 4 for tab_type.
        jsonObject.put("size", pageSize);
        jsonObject.put("filter", filterType);
        jsonObject.put("tab_type", tabType);
        return jsonObject;
    }

    private static String getSearchBaseUrl() {
        // The base ends with json=, so callers append the URL-encoded request JSON directly as
        // that parameter's value.
        return ServerUrls.getWsUrl() + "/search?json=";
    }

    /**
     * user_id, user_name, avatar_state, signature, voice_intro, gender, birthday and area are
     * required, and a missing one throws JSONException, failing the whole response. room_id and
     * is_room_restricted are optional. A null entry returns null so the caller skips it.
     */
    private static RenlaliaUser parseUserInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        RenlaliaUser user = new RenlaliaUser();
        user.setUserId(jsonObject.getInt("user_id"));
        user.setUserName(jsonObject.getString("user_name"));
        user.setAvatarState(jsonObject.getInt("avatar_state"));
        user.setSignature(jsonObject.getString("signature"));
        user.setVoiceIntroState(jsonObject.getInt("voice_intro"));
        user.setGender(jsonObject.getInt("gender"));
        user.setBirthday(jsonObject.getString("birthday"));
        user.setArea(jsonObject.getString("area"));
        int roomId = jsonObject.optInt("room_id");
        // Only the value 1 counts as restricted; an absent key or any other value is treated as 0.
        boolean isRoomRestricted = jsonObject.optInt("is_room_restricted", 0) == 1;
        // Rank takes the room id only when room_id is positive and FriendManager.canEnterRoom
        // refuses. For example, room_id 1234 with canEnterRoom false gives rank 1234. room_id 0
        // gives rank 0 without calling canEnterRoom, and an allowed room also gives 0.
        if (roomId > 0 && !FriendManager.canEnterRoom(isRoomRestricted, user.getUserId())) {
            user.setRank(roomId);
        } else {
            user.setRank(0);
        }
        return user;
    }

    private static void applyUserSection(SearchResult result, JSONObject jsonObject) throws JSONException {
        // finish and order_id are required here, and a missing one throws; is_id defaults to 0.
        int isFinish = jsonObject.getInt("finish");
        String orderId = jsonObject.getString("order_id");
        int isId = jsonObject.optInt("is_id", 0);

        PagedResult<RenlaliaUser> renlaliaUserPagedResult = new PagedResult<>(1);
        JSONArray array = jsonObject.getJSONArray("list");
        if (array != null) {
            // At most the first three users are kept, so a list of five yields three items.
            for (int i = 0; i < array.length() && i < 3; i++) {
                JSONObject jsonUserInfo = array.getJSONObject(i);
                RenlaliaUser userInfo = parseUserInfo(jsonUserInfo);
                if (userInfo != null) {
                    renlaliaUserPagedResult.getItems().add(userInfo);
                }
            }
        }

        renlaliaUserPagedResult.setLastId(result.getKeyword());
        renlaliaUserPagedResult.setLoadType(isId);
        renlaliaUserPagedResult.setCursor(orderId);
        // The end flag is true only when three items were collected. A list of five gives three
        // items and end true, while a list of two gives end false.
        renlaliaUserPagedResult.setEnd(renlaliaUserPagedResult.getItems().size() >= 3);

        result.setUsers(renlaliaUserPagedResult);
    }

    /**
     * room_id, room_name, master_id and room_avatar_state are required. Intro, area, lock flag and
     * current user count fall back to an empty string or 0 when absent.
     */
    private static Room parseRoomInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        Room room = new Room();
        room.setRoomId(jsonObject.getInt("room_id"));
        room.setRoomName(jsonObject.getString("room_name"));
        room.setMasterId(jsonObject.getInt("master_id"));
        room.setRoomAvatarState(jsonObject.getInt("room_avatar_state"));
        room.setIntro(jsonObject.optString("room_intro"));
        room.setArea(jsonObject.optString("area"));
        room.setIsLock(jsonObject.optInt("is_lock"));
        room.setCurrUsers(jsonObject.optInt("curr_users"));

        int tagType = jsonObject.optInt("tag_type");
        String tagColour = jsonObject.optString("tag_colour");
        String tagName = jsonObject.optString("tag_name");
        // When the tag name contains either marker substring and FriendManager.canEnterRoom(true,
        // ...) returns true for the room's getId() value, the tag is cleared to type 0, an empty
        // name and colour #ffffff. Otherwise the server's tag is kept.
        if (tagName.contains("爆音") || tagName.contains("踢保")) {
            if (FriendManager.canEnterRoom(true, (int) room.getId())) {
                tagType = 0;
                tagName = "";
                tagColour = "#ffffff";
            }
        }

        String discussTopic = jsonObject.optString("discuss_topic");
        // The discussion topic is stored with the tag fields in one RoomTagModel, so it survives
        // whether or not the tag was cleared.
        RoomTagModel tagModel = new RoomTagModel(discussTopic, tagType, tagColour, tagName);
        room.setTagModel(tagModel);
        return room;
    }

    private static void applyRoomSection(SearchResult result, JSONObject jsonObject) throws JSONException {
        int isFinish = jsonObject.getInt("finish");
        String orderId = jsonObject.getString("order_id");
        int isId = jsonObject.optInt("is_id", 0);

        // Follows the same steps as applyUserSection with section type 2. It keeps the first three
        // rooms, stores the keyword as lastId, order_id as cursor and is_id as load type, and sets
        // end once three rooms were kept.
        PagedResult<Room> roomPagedResult = new PagedResult<>(2);
        JSONArray array = jsonObject.getJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length() && i < 3; i++) {
                JSONObject jsonRoomInfo = array.getJSONObject(i);
                Room roomInfo = parseRoomInfo(jsonRoomInfo);
                if (roomInfo != null) {
                    roomPagedResult.getItems().add(roomInfo);
                }
            }
        }

        roomPagedResult.setLastId(result.getKeyword());
        roomPagedResult.setCursor(orderId);
        roomPagedResult.setLoadType(isId);
        roomPagedResult.setEnd(roomPagedResult.getItems().size() >= 3);

        result.setRooms(roomPagedResult);
    }

    /**
     * Only group_id and is_open are read, and both are required. An is_open of 1 marks the group
     * open, and any other number marks it closed.
     */
    private static GroupInfo parseGroupInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        GroupInfo group = new GroupInfo();
        group.setGroupId(jsonObject.getInt("group_id"));
        group.setOpen(jsonObject.getInt("is_open") == 1);
        return group;
    }

    private static void applyGroupSection(SearchResult result, JSONObject jsonObject) throws JSONException {
        int isFinish = jsonObject.getInt("finish");
        String orderId = jsonObject.getString("order_id");
        int isId = jsonObject.optInt("is_id", 0);

        // Uses section type 3, with the same cap of three, cursor and end rule as the user and
        // room sections.
        PagedResult<GroupInfo> groupPagedResult = new PagedResult<>(3);
        JSONArray array = jsonObject.getJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length() && i < 3; i++) {
                JSONObject jsonGroupInfo = array.getJSONObject(i);
                GroupInfo groupInfo = parseGroupInfo(jsonGroupInfo);
                if (groupInfo != null) {
                    groupPagedResult.getItems().add(groupInfo);
                }
            }
        }

        groupPagedResult.setLastId(result.getKeyword());
        groupPagedResult.setCursor(orderId);
        groupPagedResult.setLoadType(isId);
        groupPagedResult.setEnd(groupPagedResult.getItems().size() >= 3);

        result.setGroups(groupPagedResult);
    }

    private static void applyMomentSection(SearchResult result, JSONObject jsonObject) throws JSONException {
        // An absent moment section returns here, so setMoments is never called for that result.
        if (jsonObject == null) {
            return;
        }

        int isFinish = jsonObject.getInt("finish");
        String orderId = jsonObject.getString("order_id");

        // No is_id is read for moments, so the load type keeps whatever value a new PagedResult
        // starts with.
        PagedResult<MomentInfo> momentPagedResult = new PagedResult<>(4);
        JSONArray array = jsonObject.getJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length() && i < 3; i++) {
                JSONObject jsonMomentInfo = array.getJSONObject(i);
                MomentInfo momentInfo = MomentApi.parseMoment(jsonMomentInfo);
                if (momentInfo != null) {
                    momentPagedResult.getItems().add(momentInfo);
                }
            }
        }

        momentPagedResult.setLastId(result.getKeyword());
        momentPagedResult.setCursor(orderId);
        momentPagedResult.setEnd(momentPagedResult.getItems().size() >= 3);

        result.setMoments(momentPagedResult);
    }
}
