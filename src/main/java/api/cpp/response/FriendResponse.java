/*
 * Turns friend-related replies and notifications, each a numeric result code plus a JSON string,
 * into model objects such as Friend, UserState and FriendApplyInfo. Each handler then passes those
 * objects to the one FriendCallback held in a static field. Many handlers parse only when the
 * result is 0 and still call the listener with default values (0, an empty list or null), so
 * failures reach it as well. JSON errors are printed and swallowed rather than thrown. Some
 * handlers skip the listener on a non-zero result or a parse error, one delivers later on a
 * scheduled thread, and onUpdFriend closes a transaction before notifying.
 */
package api.cpp.response;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import friend.focus.FriendCallbackHandler;
import friend.focus.FriendCallback;
import friend.model.FriendApplyInfo;
import friend.model.FriendTagInfo;
import friend.model.FriendUpdateInfo;

import app2.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************
 * Description : 交友
 */
public class FriendResponse {

    /**
     * The single listener every handler forwards to; where a handler checks it for null first,
     * clearing it suppresses that delivery.
     */
    public static FriendCallback sIFriendResponse;

    static {
        // Runs at class load, so a FriendCallbackHandler is in place before the first response is
        // handled.
        sIFriendResponse = new FriendCallbackHandler();
    }


    /**
     * Fields are read only on result 0, so a failed request reaches the listener as (result, 0,
     * 0).
     */
    public static void onAddBlackList(final int result, final String pParam) {
        int id = 0;
        long updateTime = 0;
        if (result == 0) {
            JSONObject json;
            try {
                json = new JSONObject(pParam);
                id = json.getInt("_peerID");
                updateTime = JsonHelper.parseTime(json, "_requestDT");
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onAddBlacklist(result, id, updateTime);
    }

    /**
     * Parses whatever the result, and the finally block fires the callback even when parsing
     * throws, carrying the fields read before the failure; for example, a missing _applyModule
     * leaves id and time set but applyModule at its default 7 and remark empty.
     */
    public static void onAddFriend(final int result, final String pParam) {
        int id = 0, applyModule = 7;
        long updateTime = 0;
        String remark = "";
        JSONObject json;
        try {
            json = new JSONObject(pParam);
            id = json.getInt("_friendID");
            updateTime = JsonHelper.parseTime(json, "_requestDT");
            applyModule = json.getInt("_applyModule");
            // optString yields an empty string for a missing key, so an absent remark never
            // throws.
            remark = json.optString("_remark");
        } catch (JSONException e) {

            e.printStackTrace();
        } finally {
            if (null != sIFriendResponse)
                sIFriendResponse.onAddFriend(result, id, updateTime, applyModule, remark);
        }

    }

    /**
     * Also parses on result 1040001, not only 0.
     */
    public static void onDealFriendApply(final int result, final String pParam) {
        int id = 0;
        boolean agree = false;
        if (result == 0 || result == 1040001) {
            JSONObject json;
            try {
                json = new JSONObject(pParam);
                id = json.getInt("_friendID");
                // Agreement is true only when _reason is exactly 0; a reason of 3, for instance,
                // is delivered as a refusal.
                agree = (json.getInt("_reason") == 0 ? true : false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onDealFriendApply(result, id, agree);
    }

    /**
     * On a non-zero result the listener receives id 0.
     */
    public static void onDelBlackList(final int result, final String pParam) {
        JSONObject json;
        int id = 0;
        if (result == 0) {
            try {
                json = new JSONObject(pParam);
                id = json.getInt("_peerID");
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onDeleteBlacklist(result, id);
    }
    /**
     * Same shape as the blacklist removal: only result 0 fills the friend id.
     */
    public static void onDelFriend(final int result, final String pParam) {
        JSONObject json;
        int id = 0;
        if (result == 0) {
            try {
                json = new JSONObject(pParam);
                id = json.getInt("_friendID");
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onDeleteFriend(result, id);
    }

    /**
     * Expects a top-level JSON array; an error on one entry ends the loop, but entries built
     * before it are still delivered.
     */
    public static void onFriendApplyChg(final int result, final String pParam) {
        long now = 0l;
        List<FriendApplyInfo> friendApplyInfos = new ArrayList<>(0);
        FriendApplyInfo info;
        int mode;
        if (result == 0) {
            JSONArray array = null;
            try {
                array = new JSONArray(pParam);
                JSONObject json;
                long updateTime;
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    int fid = json.getInt("_friendID");
                    String fName = json.getString("_friendName");
                    updateTime = JsonHelper.parseTime(json, "_applyDT");
                    String remark = json.getString("_remark");
                    int applyType = json.getInt("_applyType");
                    // Receipt time is in whole seconds, so 5,250 ms becomes 5; it is taken per
                    // entry, not once for the batch.
                    now = System.currentTimeMillis() / 1000;
                    info = new FriendApplyInfo(fid);
                    info.setFriendName(fName);
                    info.setUpdateTime(updateTime);
                    info.setReceivedTime(now);
                    info.setExtra(remark);
                    // Apply types are remapped, 1 to mode 2 and 2 to mode 4; any other type leaves
                    // the apply mode as the constructor set it.
                    switch (applyType) {
                        case 1:
                            mode = 2;
                            info.setApplyMode(mode);
                            break;
                        case 2:
                            mode = 4;
                            info.setApplyMode(mode);
                            break;
                    }
                    friendApplyInfos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onFriendApplyChange(result, friendApplyInfos);
    }

    /**
     * The result code is not checked, and because the callback sits inside the try block, a parse
     * error means the listener is never called.
     */
    public static void onFriendChg(final int result, final String pParam) {
        JSONObject json;
        int id = 0;
        long updateTime = 0;
        int type = 0;
        try {
            json = new JSONObject(pParam);
            id = json.getInt("_friendID");
            type = json.getInt("_chgType");
            // Collapses the change type: 0 stays friend type 0 and every other value becomes 1.
            int friendType = type == 0 ? 0 : 1;
            updateTime = JsonHelper.parseTime(json, "_chgDT");
            Friend friend = new Friend(id);
            friend.setAddFriendTime(updateTime);
            friend.setFriendType(friendType);
            if (null != sIFriendResponse)
                sIFriendResponse.onFriendTypeChange(result, friend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the result and reads an object whose _list holds uid/type/value entries; a failing
     * entry stops the loop and the partial list is still delivered.
     */
    public static void onFriendLastUpdNotify(final int result, final String pParam) {
        JSONObject json;
        JSONArray array;
        List<FriendUpdateInfo> list = new ArrayList<>();
        try {
            json = new JSONObject(pParam);
            array = json.getJSONArray("_list");
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                int uid = json.getInt("uid");
                int type = json.getInt("type");
                String value = json.getString("value");
                FriendUpdateInfo friendUpdateInfo = new FriendUpdateInfo(uid, type, value);
                list.add(friendUpdateInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onGetFriendGroups(list);
    }

    public static void onFriendOnline(final int result, final String pParam) {
        JSONObject json;
        JSONArray array;
        List<UserState> userStateList = new ArrayList<>();
        if (result == 0) {
            try {
                json = new JSONObject(pParam);
                array = json.getJSONArray("_list");
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    int id = json.getInt("_friendID");
                    int onLineState = json.getInt("_onlineState");
                    int netType = json.getInt("_netType");
                    int openChat = json.getInt("_openChat");
                    // Network type is kept only when the user is online (state 1) and it is 1 or
                    // 2; online with type 5 or offline with type 2 both yield 0.
                    netType = onLineState == 1 ? (netType == 1 ? 1 : (netType == 2 ? 2 : 0)) : 0;
                    UserState state = new UserState(id, onLineState, netType, openChat);
                    userStateList.add(state);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onUserStateChange(result, userStateList);
    }

    /**
     * Each blacklist entry gets friend type 2, whereas the friend list uses 0 and change
     * notifications use 0 or 1.
     */
    public static void onGetBlackList(final int result, final String pParam) {
        JSONArray array;
        JSONObject json;
        List<Friend> friendList = new ArrayList<Friend>(0);
        if (result == 0) {
            try {
                array = new JSONArray(pParam);
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    int id = json.getInt("_friendID");
                    long addTime = JsonHelper.parseTime(json, "_addDT");
                    Friend friend = new Friend(id);
                    friend.setAddFriendTime(addTime);
                    friend.setFriendType(2);
                    friendList.add(friend);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onGetBlacklist(result, friendList);
    }

    /**
     * Unlike the apply-change handler, the raw _applyType is stored as the apply mode without
     * remapping, and no receipt time is set.
     */
    public static void onGetFriendApplyList(final int result, final String pParam) {
        FriendApplyInfo info;
        JSONArray array;
        JSONObject json;
        final List<FriendApplyInfo> friendApplyInfos = new ArrayList<>(0);
        if (result == 0) {
            try {
                array = new JSONArray(pParam);
                long updateTime;
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    int fid = json.getInt("_friendID");
                    String fName = json.getString("_friendName");
                    updateTime = JsonHelper.parseTime(json, "_applyDT");
                    String remark = json.getString("_remark");
                    int applyType = json.getInt("_applyType");
                    info = new FriendApplyInfo(fid);
                    info.setFriendName(fName);
                    info.setUpdateTime(updateTime);
                    info.setExtra(remark);
                    info.setApplyMode(applyType);
                    friendApplyInfos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list, whether from a failure or a reply with no entries, sends no callback at
        // all.
        if (friendApplyInfos.size() > 0) {
            // deliver the list after a 2-second delay
            Dispatcher.runOnScheduledThread(new Runnable() {
                @Override
                public void run() {
                    if (null != sIFriendResponse)
                        sIFriendResponse.onGetFriendApplyList(result, friendApplyInfos);
                }
            }, 2, TimeUnit.SECONDS);
        }
    }

    public static void onGetFriendList(final int result, final String pParam) {
        JSONArray array;
        JSONObject json;
        List<Friend> friendList = new ArrayList<>(0);
        if (result == 0) {
            try {
                array = new JSONArray(pParam);
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    int id = json.getInt("_friendID");
                    // The _friendGrpID value is stored through setIsXingFriend as-is.
                    int xingFriend = json.getInt("_friendGrpID");
                    String name = json.getString("_friendName");
                    long addTime = JsonHelper.parseTime(json, "_addDT");
                    Friend friend = new Friend(id);
                    friend.setAddFriendTime(addTime);
                    friend.setUserName(name);
                    // Every entry of the friend list is marked as friend type 0.
                    friend.setFriendType(0);
                    friend.setIsXingFriend(xingFriend);
                    friendList.add(friend);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onGetFriendList(result, friendList);
    }

    /**
     * Delivers a null UserState when the result is non-zero or parsing fails.
     */
    public static void onGetFriendOnlineState(final int result, final String pParam) {
        JSONObject json;
        UserState userState = null;
        if (result == 0) {
            try {
                json = new JSONObject(pParam);
                int id = json.getInt("_friendID");
                int onLineState = json.getInt("_onlineState");
                int openChat = json.getInt("_openChat");
                int networkType = 0;
                // _netType is read only when the user is online, so offline entries may omit it;
                // any value other than 1 or 2 maps to 0.
                if (onLineState == 1) {
                    int netType = json.getInt("_netType");
                    switch (netType) {
                        case 1:
                            networkType = 1;
                            break;
                        case 2:
                            networkType = 2;
                            break;

                        default:
                            networkType = 0;
                            break;
                    }
                }
                userState = new UserState(id, onLineState, networkType, openChat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onUserStateUpdate(result, userState);
    }

    /**
     * Does nothing when the result is non-zero, the string is null or it is exactly an empty
     * array.
     */
    public static void onGetFriendPropertyCache(int result, String tag) {
        List<FriendTagInfo> tagInfos;
        if (result == 0 && tag != null && !tag.equals("[]")) {
            try {
                JSONArray array = new JSONArray(tag);
                tagInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    FriendTagInfo info = new FriendTagInfo();
                    JSONObject json = array.getJSONObject(i);
                    // Fields are mapped across as written: _friendID to score, _avatarState to tag
                    // id, _signature to tag name and _friendName to tag icon.
                    info.setScore(json.getInt("_friendID"));
                    info.setTagId(json.getInt("_avatarState"));
                    info.setTagName(json.getString("_signature"));
                    info.setTagIcon(json.getString("_friendName"));
                    tagInfos.add(info);
                }
                // Called only after every entry parsed; one bad entry drops the whole list.
                sIFriendResponse.onGetFriendProperties(result, tagInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onGetLoginNotifyList(int result, String param) {
        List<Integer> userIdList = new ArrayList<>();
        JSONObject json;
        if (result == 0) {
            try {
                json = new JSONObject(param);
                // A reply without _list gives the listener an empty list instead of an error.
                if (json.has("_list")) {
                    JSONArray jsonArray = json.optJSONArray("_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optInt gives 0 for an entry that lacks user_id, so such entries appear
                        // as id 0.
                        userIdList.add(jsonArray.getJSONObject(i).optInt("user_id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (null != sIFriendResponse)
            sIFriendResponse.onGetSpecialFriends(result, userIdList);
    }

    /**
     * Only result 0 reaches the listener; other results are dropped silently.
     */
    public static void onNotifyFriendLogin(int result, String response) {
        if (result == 0) {
            String name = null;
            int userId = 0, sendTime = 0;
            try {
                JSONObject json = new JSONObject(response);
                // The opt getters default missing fields to 0 or an empty string; name stays null
                // only if the JSON itself fails to parse.
                userId = json.optInt("_userID");
                sendTime = json.optInt("_sendDT");
                name = json.optString("_userName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != sIFriendResponse)
                sIFriendResponse.onSendFriendMessage(result, userId, name, sendTime);
        }
    }

    /**
     * _list and _beQueryID are required, while each entry's fields are optional with 0 or
     * empty-string defaults; any error skips the callback.
     */
    public static void onQuerySpecialFriendsList(int result, String response) {
        if (result == 0) {
            try {
                ArrayList<UserRelationFriend> friends = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                int queryId = jsonObject.getInt("_beQueryID");
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserRelationFriend friend = new UserRelationFriend();
                    JSONObject json = jsonArray.getJSONObject(i);
                    friend.setRelationId(json.optInt("uid"));
                    friend.setRelationType(json.optInt("rt"));
                    friend.setRelationRemark(json.optString("rr"));
                    friends.add(friend);
                }
                if (null != sIFriendResponse)
                    sIFriendResponse.onQueryRelationList(result, queryId, friends);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses regardless of result; if that fails, the Friend built by the no-argument constructor
     * is delivered unfilled.
     */
    public static void onQueryUserRelation(int result, String response) {
        Friend relation = new Friend();
        try {
            JSONObject json = new JSONObject(response);
            relation.setUserId(json.getInt("_beQueryID"));
            // The relation type is optional and defaults to 0.
            relation.setUserType(json.optInt("_relationType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onQueryUserRelation(result, relation);
    }

    /**
     * Both fields are optional, so a missing key reports 0 instead of failing.
     */
    public static void onSetLoginNotify(int result, String param) {
        int userId = 0, opType = 0;
        try {
            JSONObject json = new JSONObject(param);
            userId = json.optInt("_userID");
            opType = json.optInt("_opType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != sIFriendResponse)
            sIFriendResponse.onSpecialFriendSet(result, userId, opType);
    }

    /**
     * The result is not checked before parsing, and the callback runs only when every entry has a
     * user_id.
     */
    public static void onSetTutor(int result, String param) {
        List<Integer> userIdList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(param);
            JSONArray jsonArray = json.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                userIdList.add(jsonArray.getJSONObject(i).getInt("user_id"));
            }
            sIFriendResponse.onSendFirstPlayMessage(result, userIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only result 0 is forwarded; missing fields default to 0.
     */
    public static void onSubscriUserLoginAndRoomState(int result, String param) {
        if (result == 0) {
            int peerId = 0, loginTime = 0, type = 0, roomId = 0;
            try {
                JSONObject json = new JSONObject(param);
                peerId = json.optInt("_peerID");
                loginTime = json.optInt("_loginDT");
                type = json.optInt("_type");
                roomId = json.optInt("_roomID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != sIFriendResponse)
                sIFriendResponse.onWatchUserStatus(result, peerId, loginTime, type, roomId);
        }
    }

    /**
     * _friendID is read before the result check because the transaction key needs it even for
     * failures; if it is missing, neither the transaction nor the listener is touched.
     */
    public static void onUpdFriend(final int result, String param) {
        try {
            JSONObject json = new JSONObject(param);
            int peerId = json.getInt("_friendID");
            Friend friend = null;
            if (result == 0) {
                friend = new Friend(peerId);
                try {
                    // _friendInfo is itself a JSON string, so it is parsed a second time into its
                    // own object.
                    JSONObject jsonObject = new JSONObject(json.getString("_friendInfo"));
                    friend.setIsXingFriend(jsonObject.getInt("fgid"));
                    friend.setUserName(jsonObject.getString("fn"));
                    friend.setRelationType(jsonObject.getInt("rt"));
                    friend.setRelationRemark(jsonObject.getString("rr"));
                } catch (JSONException e) {
                    // A malformed friend info is handled as a failure, so no partial friend is
                    // stored.
                    e.printStackTrace();
                    friend = null;
                }
            }
            // Ends the transaction keyed by the friend id, for example "onUpdFriend_42", passing
            // the friend or null; this runs before the listener is notified.
            TransactionManager.endTransaction("onUpdFriend_" + peerId, friend);
            if (null != sIFriendResponse)
                sIFriendResponse.onUpdateFriend(result, friend);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
