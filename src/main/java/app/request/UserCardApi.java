/*
 * Sends profile, follow, praise and user-query requests through PpcpClient. Most methods send a
 * flat map of underscore-prefixed parameters. The profile writers setVoiceIntro, setUserCard and
 * setSignature instead build a JSON object keyed by plain property names and pass its text to
 * setProperty, which sends it as a single _property string with the target user ID.
 * queryUserHonorInfo and setChatSetting also nest a small JSON object as a string parameter. No
 * method here reads the reply.
 */
package app.request;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCardApi {
    /**
     * Serializes a one-key object with voice_intro set to the ID, and hands it to setProperty for
     * userID.
     */
    public static void setVoiceIntro(int userID, int voiceIntroId) {
        Map<String, Object> params = new HashMap();
        params.put("voice_intro", Integer.valueOf(voiceIntroId));
        setProperty(userID, new JSONObject(params).toString());
    }

    public static void cardPraise(String userName, int peerID, int module) {
        Map<String, Object> params = new HashMap();
        params.put("_userName", userName);
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_module", Integer.valueOf(module));
        PpcpClient.requestWithParams("cardPraise", params);
    }

    /**
     * lastUserID is sent unchanged as _lastUserID, with no default.
     */
    public static void getFocusList(int lastUserID) {
        Map<String, Object> params = new HashMap();
        params.put("_lastUserID", Integer.valueOf(lastUserID));
        PpcpClient.requestWithParams("getFocusList", params);
    }

    public static void getFollowerList(int lastUserID, int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_lastUserID", Integer.valueOf(lastUserID));
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("getFollowerList", params);
    }

    public static void getRelationCnt(int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("getRelationCnt", params);
    }

    public static void infoViewStat(int peerID, int count, int get_TYPE) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_count", Integer.valueOf(count));
        params.put("_type", Integer.valueOf(get_TYPE));
        PpcpClient.requestWithParams("infoViewStat", params);
    }

    /**
     * Copies only the fields that are set: a non-empty name, signature and background URL, and a
     * nonzero gender and birthday. If none qualify, the size check stops the call, so an empty
     * card never reaches setProperty. Example: a card holding only a signature, with gender and
     * birthday 0, sends a JSON object with the signature key alone.
     */
    public static void setUserCard(UserCard card) {
        Map<String, Object> params = new HashMap();
        // TextUtils.isEmpty treats null and zero-length strings alike, so neither one is sent.
        if (!TextUtils.isEmpty(card.getUserName())) {
            params.put("name", card.getUserName());
        }
        // A gender or birthday of 0 is skipped in the same way as an empty string, so this method
        // cannot send a zero value for either field.
        if (card.getGenderType() != 0) {
            params.put("gender", Integer.valueOf(card.getGenderType()));
        }
        if (!TextUtils.isEmpty(card.getSignature())) {
            params.put("signature", card.getSignature());
        }
        if (card.getBirthday() != 0) {
            params.put("birthday", Long.valueOf(card.getBirthday()));
        }
        if (!TextUtils.isEmpty(card.getBgUrl())) {
            params.put("bg_url", card.getBgUrl());
        }
        if (params.size() != 0) {
            JSONObject jsonObject = new JSONObject(params);
            setProperty(card.getUserId(), jsonObject.toString());
        }
    }

    /**
     * Unlike setUserCard, this has no emptiness check on the signature, and it always targets
     * MasterManager's master ID rather than a given user.
     */
    public static void setSignature(String signature) {
        Map<String, Object> params = new HashMap();
        params.put("signature", signature);
        JSONObject jsonObject = new JSONObject(params);
        setProperty(MasterManager.getMasterId(), jsonObject.toString());
    }

    /**
     * peerID, opType and module are forwarded unchanged; nothing is validated here.
     */
    public static void operationFocus(int peerID, int opType, int module) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_opType", Integer.valueOf(opType));
        params.put("_module", Integer.valueOf(module));
        PpcpClient.requestWithParams("operationFocus", params);
    }

    public static void operationFocusRemind(int peerID, int operation) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_opType", Integer.valueOf(operation));
        PpcpClient.requestWithParams("operationFocusRemind", params);
    }

    public static void operationFollower(int opType, int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_module", Integer.valueOf(opType));
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("operationFollower", params);
    }

    /**
     * The request name ends in uppercase ID (queryAccompanyApproachID), while the method name does
     * not.
     */
    public static void queryAccompanyApproachId(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_queryID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryAccompanyApproachID", params);
    }

    public static void queryAccountInfo() {
        PpcpClient.requestWithParams("queryAccountInfo", null);
    }

    public static void queryCardPraiseCnt(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryCardPraiseCnt", params);
    }

    public static void queryCardPraiseList(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryCardPraiseList", params);
    }

    public static void queryFocusInfo(int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("queryFocusInfo", params);
    }

    public static void queryMatchingDegree(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_peerID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryMatchingDegree", params);
    }

    public static void queryUserAccountState(int userId) {
        Map<String, Object> params = new HashMap();
        params.put("_beQueryID", Integer.valueOf(userId));
        PpcpClient.requestWithParams("queryUserAccountState", params);
    }

    /**
     * propertyToken is passed as given under _propertyToken, beside the queried user ID.
     */
    public static void queryUserCard(int userID, int propertyToken) {
        Map<String, Object> params = new HashMap();
        params.put("_beQueryID", Integer.valueOf(userID));
        params.put("_propertyToken", Integer.valueOf(propertyToken));
        PpcpClient.requestWithParams("queryUserCard", params);
    }

    public static void queryUserChatSetting(int peerID, int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_userID", Integer.valueOf(peerID));
        params.put("_queryUserID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryUserChatSetting", params);
    }

    /**
     * The three honor values go into a nested JSON object with the keys uw, ug and ip. That object
     * is serialized into the single _honorInfo parameter.
     */
    public static void queryUserHonorInfo(int userID, long uw, int ug, int ip) {
        Map<String, Object> params = new HashMap();
        params.put("_beQueryID", Integer.valueOf(userID));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uw", uw);
            jsonObject.put("ug", ug);
            jsonObject.put("ip", ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put above throws, the trace is printed and the keys added so far are still
        // serialized and sent.
        params.put("_honorInfo", jsonObject.toString());
        PpcpClient.requestWithParams("queryUserHonorInfo", params);
    }

    public static void queryUserLabel(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_queryID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryUserLabel", params);
    }

    public static void queryUserRoom(int userID) {
        Map<String, Object> params = new HashMap();
        params.put("_queryUserID", Integer.valueOf(userID));
        PpcpClient.requestWithParams("queryUserRoom", params);
    }

    /**
     * Nests an object holding open as a JSON string under _chatSetting, and sends the request as
     * "chatSetting", not under the method's own name.
     */
    public static void setChatSetting(int userID, int open) {
        Map<String, Object> params = new HashMap();
        params.put("_userID", Integer.valueOf(userID));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("open", open);
            params.put("_chatSetting", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line runs even when building the JSON fails. In that case the request carries only
        // _userID.
        PpcpClient.requestWithParams("chatSetting", params);
    }

    /**
     * Common sink for the JSON-building writers above. Those callers pass serialized JSON text,
     * which is sent unchanged beside _userID.
     */
    public static void setProperty(int userID, String property) {
        Map<String, Object> params = new HashMap();
        params.put("_userID", Integer.valueOf(userID));
        params.put("_property", property);
        PpcpClient.requestWithParams("setProperty", params);
    }

    public static void setStealthState(boolean isStealth) {
        Map<String, Object> params = new HashMap();
        // true sends 1 and false sends 0.
        params.put("_state", Integer.valueOf(isStealth ? 1 : 0));
        PpcpClient.requestWithParams("setStealthState", params);
    }

    public static void setUserLabel(JSONArray labels) {
        Map<String, Object> params = new HashMap();
        // The JSONArray object itself is put into the map, not its string form, unlike the nested
        // JSON in queryUserHonorInfo.
        params.put("_list", labels);
        PpcpClient.requestWithParams("setUserLabel", params);
    }
}
