/*
 * Turns gift actions (sending, grabbing, exchanging, ranks and lookups) into parameter maps handed
 * to PpcpClient.requestWithParams under fixed request names. Single-gift sends encode the gift id
 * and count as a JSON string in _exInfo. Multi-receiver sends attach a JSONArray of receiver
 * objects under _list. giveGiftSingle delegates to giveGift, and getGrabGiftInfo and grabGift both
 * key on the same _giftSessionID. Every method is static and returns nothing.
 */
package app.request;

import booter.ppcp.PpcpClient;
import gift.model.GiftSource;
import gift.model.GiftUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物处理网络请求类
 */
public class GiftApi {

    /**
     * Both values are forwarded as given under _generateID and _generateCount, with no check on
     * the count here.
     */
    public static void exchangeGift(int generateId, int generateCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("_generateID", generateId);
        params.put("_generateCount", generateCount);
        PpcpClient.requestWithParams("exchangeGift", params);
    }

    /**
     * 获取背包中的礼物列表
     */
    public static void getGiftBackpackList() {
        PpcpClient.requestWithParams("getGiftBackpackList", null);
    }

    /**
     * requestId is a long sent as _giftSessionID, the same key grabGift uses; lastId goes in
     * _lastUserID.
     */
    public static void getGrabGiftInfo(long requestId, int lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_giftSessionID", requestId);
        params.put("_lastUserID", lastId);
        PpcpClient.requestWithParams("getGrabGiftInfo", params);
    }

    /**
     * 获取房间收到的礼物信息
     */
    public static void getRoomGiftInfo(int userId) {
        // The key is spelled _beQueryedID here, distinct from _beQueryID in queryUserGift.
        Map<String, Object> params = new HashMap<>();
        params.put("_beQueryedID", userId);
        PpcpClient.requestWithParams("getRoomGiftInfo", params);
    }

    public static void getUserDolls(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", userId);
        PpcpClient.requestWithParams("getUserDolls", params);
    }

    public static void getUserGiftRank() {
        PpcpClient.requestWithParams("getUserGiftRank", null);
    }

    public static void getUserGiftRankDetail(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_giverID", userId);
        PpcpClient.requestWithParams("getUserGiftRankDetail", params);
    }

    /**
     * 赠送背包礼物
     * @param recordId 礼物的自身ID
     * @param recverName 接收人名称
     * @param recverId 接收人ID
     * @param roomName  房间名称
     * @param roomId 房间ID
     */
    public static void giveBackpackGift(long recordId, String recverName, int recverId, String roomName, int roomId) {
        Map<String, Object> params = new HashMap<>();
        // recordId identifies the backpack item and is sent as _backpackID.
        params.put("_backpackID", recordId);
        params.put("_userName", recverName);
        params.put("_peerID", recverId);
        params.put("_peerName", roomName);
        params.put("_giveModule", roomId);
        // The extra info is fixed to _id 0 and _giftCount 1, so each call gives one item whatever
        // the backpack holds.
        JSONObject exInfoJson = new JSONObject();
        try {
            exInfoJson.put("_id", 0);
            exInfoJson.put("_giftCount", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_exInfo", exInfoJson.toString());
        PpcpClient.requestWithParams("giveBackpackGift", params);
    }

    /**
     * 赠送礼物（好友礼物或者房间礼物）
     * @param giftId 礼物ID
     * @param recverName 接收人名称
     * @param recverId 接收人ID
     * @param roomName 房间名称
     * @param roomId 房间ID
     * @param giveModule 赠送的模块（好友还是房间）
     * @param giftNum 礼物数量
     * @param exInfo 拓展字段
     */
    public static void giveGift(long giftId, String recverName, int recverId, String roomName, int roomId, GiftSource giveModule, int giftNum, String exInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", recverName);
        params.put("_recverID", recverId);
        params.put("_recverName", roomName);
        params.put("_productID", roomId);
        // giveModule must be non-null, because its getCode() value is sent rather than the enum.
        params.put("_giveModule", giveModule.getCode());
        // giftId and giftNum travel inside the _exInfo JSON string, not as top-level parameters;
        // for example, giftId 5 and giftNum 3 give a string holding _id 5 and _giftCount 3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", giftId);
            jsonObject.put("_giftCount", giftNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_exInfo", jsonObject.toString());
        PpcpClient.requestWithParams("giveGift", params);
    }

    /**
     * 赠送单个礼物
     * @param recverName 接收人名称
     * @param recverId 接收人ID
     * @param roomName 房间名称
     * @param roomId 房间ID
     * @param giveModule 赠送的模块
     */
    public static void giveGiftSingle(String recverName, int recverId, String roomName, int roomId, GiftSource giveModule) {
        // Fixes the gift id to 0, the count to 1 and exInfo to an empty string, then reuses
        // giveGift for the rest.
        giveGift(0, recverName, recverId, roomName, roomId, giveModule, 1, "");
    }

    /**
     * 赠送多个礼物
     * @param seqId 请求ID
     * @param senderName 赠送人名称
     * @param giftId 礼物ID
     * @param userList 接收人信息
     */
    public static void giveMulBackpackGift(int seqId, String senderName, long giftId, List<GiftUser> userList) {
        Map<String, Object> params = new HashMap<>();
        params.put("_seqID", seqId);
        params.put("_userName", senderName);
        params.put("_backpackID", giftId);
        // Builds one JSON object per receiver with _receiverID and _receiverName. An empty list
        // sends an empty array. A null list throws NullPointerException, which the JSONException
        // catch does not stop.
        JSONArray jsonArray = new JSONArray();
        try {
            for (GiftUser user : userList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_receiverID", user.getUserId());
                jsonObject.put("_receiverName", user.getUserName());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONArray object itself is stored, not a string form as with _exInfo in the
        // single-gift methods.
        params.put("_list", jsonArray);
        PpcpClient.requestWithParams("giveMulBackpackGift", params);
    }

    /**
     * 赠送多个用户礼物
     * @param seqId 请求ID
     * @param senderName 赠送人名称
     * @param giftId 礼物ID
     * @param userList 接收人信息
     */
    public static void giveMulUserGift(int seqId, String senderName, int giftId, List<GiftUser> userList) {
        // Builds the same receiver list as giveMulBackpackGift, but the gift is identified by an
        // int sent as _productID instead of a long _backpackID.
        Map<String, Object> params = new HashMap<>();
        params.put("_seqID", seqId);
        params.put("_userName", senderName);
        params.put("_productID", giftId);
        JSONArray jsonArray = new JSONArray();
        try {
            for (GiftUser user : userList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_receiverID", user.getUserId());
                jsonObject.put("_receiverName", user.getUserName());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_list", jsonArray);
        PpcpClient.requestWithParams("giveMulUserGift", params);
    }

    public static void grabGift(long requestId, String senderName) {
        Map<String, Object> params = new HashMap<>();
        // Reuses the session id from getGrabGiftInfo, and senderName is sent as _userName.
        params.put("_giftSessionID", requestId);
        params.put("_userName", senderName);
        PpcpClient.requestWithParams("grabGift", params);
    }

    public static void queryUserGift(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_beQueryID", userId);
        PpcpClient.requestWithParams("queryUserGift", params);
    }

    public static void queryUserGiftWeekRank(int userId) {
        Map<String, Object> params = new HashMap<>();
        // queryUserGiftWeekRank sends the user id under _peerID, while queryUserGift uses
        // _beQueryID.
        params.put("_peerID", userId);
        PpcpClient.requestWithParams("queryUserGiftWeekRank", params);
    }

    public static void spreadGift(int sessionId, int roomId, String userName, int woldRate, int giftId, int giftNum, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("_type", sessionId);
        params.put("_roomID", roomId);
        params.put("_userName", userName);
        params.put("_giftID", woldRate);
        params.put("_giftNum", giftId);
        params.put("_personNum", giftNum);
        params.put("_postscript", desc);
        PpcpClient.requestWithParams("spreadGift", params);
    }

    public static void giveRookieGift(String senderName, int roomId, String roomName) {
        Map<String, Object> params = new HashMap<>();
        // roomId and roomName fill the receiver keys _recverID and _recverName, and _exInfo is
        // always an empty string.
        params.put("_userName", senderName);
        params.put("_recverID", roomId);
        params.put("_recverName", roomName);
        params.put("_exInfo", "");
        PpcpClient.requestWithParams("tutorGiveRookieGift", params);
    }
}
