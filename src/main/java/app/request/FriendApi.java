/*
 * Builds the parameter maps for friend and blacklist requests and passes each one to
 * PpcpClient.requestWithParams under a fixed request name. Several calls fill _userID or _userName
 * from MasterManager, so the current user's identity must be available before they run. Nested
 * data such as remarks and friend info is serialized to a JSON string and stored as a single map
 * value. Blacklisting and deletion first log a stack trace under the "dangerous-op" tag. No method
 * returns a result.
 */
package app.request;

import android.text.TextUtils;

import booter.ppcp.PpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import common.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendApi {
    /**
     * 加入黑名单
     */
    public static void addToBlacklist(int peerId) {
        // Logs the calling stack under the "dangerous-op" tag before the request goes out, so each
        // blacklist addition leaves a record of the code path that triggered it.
        LogUtil.logStack("dangerous-op",true);
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("addBlackList", params);
    }

    /**
     * 添加好友
     * @param friendId 好友号
     * @param applyModule 应用场景
     * @param applyMsg 申请信息
     * @param wealth 财富等级
     * @param grade 等级
     * @param charm 魅力等级
     */
    public static void addFriend(int friendId, int applyModule, String applyMsg, long wealth, int grade, int charm) {
        // The sender's own name comes from MasterManager rather than from a parameter; wealth,
        // grade and charm are passed through unchecked.
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_friendID", friendId);
        params.put("_applyModule", applyModule);
        params.put("_wealth", wealth);
        params.put("_grade", grade);
        params.put("_charm", charm);
        // applyModule is sent twice: as _applyModule, and again as "md" inside the remark JSON
        // next to the free-text apply_msg. The JSON is then flattened to a string for _remark.
        Map<String, Object> remarkMap = new HashMap<>();
        remarkMap.put("md", applyModule);
        remarkMap.put("apply_msg", applyMsg);
        JSONObject jsonObject = new JSONObject(remarkMap);
        params.put("_remark", jsonObject.toString());
        PpcpClient.requestWithParams("addFriend", params);
    }

    /**
     * 处理加好友申请
     * @param friendId 好友号
     * @param friendName 好友名称
     * @param isAccetp 是否同意
     * @param module 模块
     */
    public static void dealFriendApply(int friendId, String friendName, boolean isAccetp, int module) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_friendID", friendId);
        params.put("_friendName", friendName);
        // The boolean becomes 0 for accept and 1 for decline; for example, isAccetp=false sends
        // _reason=1.
        params.put("_reason", isAccetp ? 0 : 1);
        params.put("_module", module);
        PpcpClient.requestWithParams("dealFriendApply", params);
    }

    /**
     * 将好友从黑名单中删除
     * @param peerId 好友号
     */
    public static void removeFromBlacklist(int peerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("delBlackList", params);
    }

    /**
     * 删除指定好友
     * @param friendId 好友号
     */
    public static void deleteFriend(int friendId) {
        // Writes the same dangerous-op stack log as addToBlacklist before the delete request is
        // made.
        LogUtil.logStack("dangerous-op",true);
        Map<String, Object> params = new HashMap<>();
        params.put("_friendID", friendId);
        PpcpClient.requestWithParams("delFriend", params);
    }

    /**
     * 获取黑名单列表
     */
    public static void getBlacklist() {
        PpcpClient.requestWithParams("getBlackList", null);
    }

    public static void getFriendApplyList() {
        PpcpClient.requestWithParams("getFriendApplyList", null);
    }

    public static void getFriendList() {
        PpcpClient.requestWithParams("getFriendList", null);
    }

    public static void getLoginNotifyList() {
        PpcpClient.requestWithParams("getLoginNotifyList", null);
    }

    public static void getFriendOnlineState(int friendId) {
        Map<String, Object> params = new HashMap<>();
        // _userID holds the current user's id from MasterManager, and the friend goes in
        // _friendID.
        params.put("_userID", MasterManager.getMasterId());
        params.put("_friendID", friendId);
        PpcpClient.requestWithParams("getFriendOnlineState", params);
    }

    public static void getFriendPropertyCache() {
        PpcpClient.requestWithParams("getFriendPropertyCache", null);
    }

    public static void querySpecialFriends(int beQueryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_beQueryID", beQueryId);
        PpcpClient.requestWithParams("querySpecialFriendsList", params);
    }

    public static void queryUserRelation(int queryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_beQueryID", queryId);
        PpcpClient.requestWithParams("queryUserRelation", params);
    }

    public static void setLoginNotify(int friendId, int opType) {
        Map<String, Object> params = new HashMap<>();
        // Here _userID carries friendId, whereas getFriendOnlineState puts the current user's id
        // under that key.
        params.put("_userID", friendId);
        params.put("_opType", opType);
        PpcpClient.requestWithParams("setLoginNotify", params);
    }

    @Deprecated
    public static void buildUserIdList(List<Integer> userIdList) {
        JSONArray jsonArray = new JSONArray();
        if(userIdList != null) {
            for(int userId : userIdList) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", userId);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("_list", jsonArray);
    }

    public static void subscribeUserState(int queryId, int opType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", queryId);
        params.put("_type", opType);
        PpcpClient.requestWithParams("subscriUserLoginAndRoomState", params);
    }

    /**
     * Sends a partial friend record as a JSON string; friend must be non-null, since its getters
     * are called directly.
     */
    public static void updateFriend(int friendId, Friend friend) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_friendID", friendId);
        JSONObject jsonObject = new JSONObject();
        try {
            // fgid and rt are always included, while fn and rr are added only when their text is
            // non-empty and the relation type is not 0. For example, relation type 0 with a
            // non-empty name yields only fgid and rt.
            jsonObject.put("fgid", friend.getIsXingFriend());
            if(!TextUtils.isEmpty(friend.getUserName()) && friend.getRelationType() != 0 ) {
                jsonObject.put("fn", friend.getUserName());
            }
            jsonObject.put("rt", friend.getRelationType());
            if(!TextUtils.isEmpty(friend.getRelationRemark()) && friend.getRelationType() != 0 ) {
                jsonObject.put("rr", friend.getRelationRemark());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_friendInfo", jsonObject.toString());
        PpcpClient.requestWithParams("updFriend", params);
    }

    /**
     * Uses the same updFriend request as updateFriend, but the JSON string holds only fn, so only
     * the name is supplied.
     */
    public static void updateFriendName(int friendId, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_friendID", friendId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fn", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_friendInfo", jsonObject.toString());
        PpcpClient.requestWithParams("updFriend", params);
    }

    /**
     * Like updateFriendName, except that the JSON holds only fgid, the group id.
     */
    public static void updateFriendGroup(int friendId, int friendGroup) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_friendID", friendId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fgid", friendGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_friendInfo", jsonObject.toString());
        PpcpClient.requestWithParams("updFriend", params);
    }

}
