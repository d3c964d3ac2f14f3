/*
 * Sends the random-call (single match) commands through PpcpClient: labels, scores, reports, truth
 * questions, secret-video capture and display, speed-up, and enter and exit. Most methods just map
 * their arguments to keys. enterRandom also adds the master's cached honor stats and device
 * details. sendUserRandomCallSms packs a Message2 into _content plus an _exInfo JSON string,
 * handling a smaller set of payload types than the main chat path.
 */
package app.request;

import android.os.Build;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.log.LogUtil;
import common.util.UserHonorCache;
import common.util.VersionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.data.Message2;
import message.data.EmojiData;
import message.data.GiftChatData2;
import message.data.LongTextAttachmentData;
import message.data.RevokeData;
import message.data.TextData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserRandomCall相关
 */

public class RandomCallRequests {

    /**
     * 添加标签
     */
    public static void addUserRandomCallLabel(int userId, List<Integer> list) {
        // Each label becomes its own {"label": n} object, so [3, 7] is sent as
        // [{"label":3},{"label":7}]. An empty list sends an empty array.
        Map<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // The try sits inside the loop, so a failure on one label drops only that entry, and
            // the others are still sent.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("label", list.get(i));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("_beQueryID", userId);
        params.put("_list", jsonArray);
        PpcpClient.requestWithParams("addUserRandomCallLabel", params);
    }

    /**
     * 给对方打分
     */
    public static void addUserRandomCallScore(int recvId, int scope) {
        Map<String, Object> params = new HashMap<>();
        // The scope argument is the score value sent under "_score".
        params.put("_score", scope);
        params.put("_peerID", recvId);
        PpcpClient.requestWithParams("addUserRandomCallScore", params);
    }

    /**
     * 举报
     */
    public static void reportCall(int recvId, String imgUrl, int type, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", recvId);
        // The image URL is sent under "_picturePath", and the report type is sent under "_reason".
        params.put("_picturePath", imgUrl);
        params.put("_reason", type);
        params.put("_remark", content);
        PpcpClient.requestWithParams("callReport", params);
    }

    /**
     * 视频猜猜猜 发起猜图请求
     */
    public static void fightUserRandomCallPicture(String imgUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("_picUrl", imgUrl);
        PpcpClient.requestWithParams("fightUserRandomCallPicture", params);
    }

    /**
     * 真话大冒险 获取问题
     */
    public static void getUserRandomCallTruth() {
        PpcpClient.requestWithParams("getUserRandomCallTruth", null);
    }

    /**
     * 视频猜猜猜 修改视频清晰度
     */
    public static void modifySecretVideoCaptureClarity(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("_opType", type);
        PpcpClient.requestWithParams("modifySecretVideoCaptureClarity", params);
    }

    /**
     * 查询速配次数
     */
    public static void querySpeedUpCount() {
        PpcpClient.requestWithParams("queryRandomSpeedUpCnt", null);
    }

    /**
     * 获取当前标签
     */
    public static void queryUserRandomCallLabel(int userId) {
        // This log tag is shared with exitRandom, so both show up under the same name.
        LogUtil.info("SingleMatchRequest", "queryUserRandomCallLabel");
        Map<String, Object> params = new HashMap<>();
        params.put("_beQueryID", userId);
        PpcpClient.requestWithParams("queryUserRandomCallLabel", params);
    }

    /**
     * 匹配过程中 查询对方真实姓名
     */
    public static void queryUserRandomCallName(int recvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_beQueryID", recvId);
        PpcpClient.requestWithParams("queryUserRandomCallName", params);
    }

    /**
     * 获取当前打分
     */
    public static void queryUserRandomCallScore(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", userId);
        PpcpClient.requestWithParams("queryUserRandomCallScore", params);
    }

    /**
     * 开始单匹 计时操作
     */
    public static void enterRandom(int userEnterGender, int gender, int os) {
        // Honor stats come from the local cache, not from the server, so they may be stale or
        // absent.
        UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
        long wealth = 0;
        int dur = 0;
        int charm = 0;
        // With no cached honor, wealth, online minutes and charm are each sent as 0 rather than
        // being left out.
        if (userHonor != null) {
            wealth = userHonor.getWealth();
            dur = userHonor.getOnlineMinutes();
            charm = userHonor.getCharm();
        }
        Map<String, Object> map = new HashMap<>();
        // The first argument is the wanted peer gender, and the second is the user's own gender.
        map.put("_peerGender", userEnterGender);
        map.put("_userGender", gender);
        map.put("_phoneOS", os);
        map.put("_wealth", wealth);
        map.put("_onlineDur", dur);
        map.put("_charm", charm);
        // Build.MODEL adds the device model name to the enter request.
        map.put("_phoneType", Build.MODEL);
        map.put("_clientVersion", VersionManager.getCurrentVersion());
        PpcpClient.requestWithParams("randomEnter", map);
    }

    /**
     * 结束单匹 计时操作
     */
    public static void exitRandom() {
        LogUtil.info("SingleMatchRequest", "randomExit");
        PpcpClient.requestWithParams("randomExit", null);
    }

    /**
     * 随机匹配时,选择后公开身份
     */
    public static void randomMatchPublicizeIdentity(int recvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", recvId);
        PpcpClient.requestWithParams("randomMatchPublicizeIdentity", params);
    }

    /**
     * 使用加速速配
     */
    public static void randomSpeedUp() {
        PpcpClient.requestWithParams("randomSpeedUp", null);
    }

    /**
     * 视频猜猜猜 视频邀请
     */
    public static void secretVideoInvite(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("_opType", type);
        PpcpClient.requestWithParams("secretVideoInvite", params);
    }

    /**
     * 发送消息
     */
    public static void sendUserRandomCallSms(Message2 message) {
        Map<String, Object> params = new HashMap<>();
        params.put("_seqID", message.getSeqId());
        params.put("_mediaType", message.getMediaType());
        JSONObject jsonObject = new JSONObject();
        // _content is filled with an empty string first, so the key is present even when the
        // message has no text payload.
        params.put("_content", "");
        try {
            TextData textData = message.findData(TextData.class);
            if (textData != null) {
                params.put("_content", textData.getText());
            }

            LongTextAttachmentData data = message.findData(LongTextAttachmentData.class);
            if (data != null) {
                // Long text replaces any short text, and here the local path is sent under "p"
                // rather than a server write path.
                params.put("_content", data.getText());
                jsonObject.put("f", data.getFileName());
                jsonObject.put("p", data.getLocalPath());
            }

            EmojiData emojiData = message.findData(EmojiData.class);
            if (emojiData != null) {
                // Emoji runs after long text, so its id replaces "p" and its number replaces "f"
                // if both payloads exist.
                jsonObject.put("p", emojiData.getEmojiId());
                jsonObject.put("f", emojiData.getEmojiNumber());
                jsonObject.put("s_msg_ej", emojiData.getEmojiId());
            }

            RevokeData revokeData = message.findData(RevokeData.class);
            if (revokeData != null) {
                jsonObject.put("sid", revokeData.getSessionId());
                jsonObject.put("ldt", revokeData.getLastDeleteTime());
            }

            GiftChatData2 giftChatData2 = message.findData(GiftChatData2.class);
            if (giftChatData2 != null) {
                jsonObject.put("ggid", giftChatData2.getGiverId());
                jsonObject.put("ggn", giftChatData2.getGiverName());
                jsonObject.put("grid", giftChatData2.getReceiverId());
                jsonObject.put("grn", giftChatData2.getReceiverName());
                jsonObject.put("pid", giftChatData2.getProductId());
                jsonObject.put("pt", giftChatData2.getProductType());
                jsonObject.put("iid", giftChatData2.getItemId());
                jsonObject.put("isid", giftChatData2.getItemSubId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // _exInfo is "{}" when none of the handled payload types is present.
        params.put("_exInfo", jsonObject.toString());
        PpcpClient.requestWithParams("sendUserRandomCallSms", params);
    }

    public static void startSecretVideoCapture(int openType) {
        Map<String, Object> params = new HashMap<>();
        // The open type is sent as "_opType", the same key used by the other secret-video
        // commands.
        params.put("_opType", openType);
        PpcpClient.requestWithParams("startSecretVideoCapture", params);
    }

    /**
     * 开启 视频猜猜猜显示
     */
    public static void startSecretVideoDisplay() {
        PpcpClient.requestWithParams("startSecretVideoDisplay", null);
    }

    public static void stopSecretVideoCapture() {
        PpcpClient.requestWithParams("stopSecretVideoCapture", null);
    }

    /**
     * 关闭 视频猜猜猜显示
     */
    public static void stopSecretVideoDisplay() {
        PpcpClient.requestWithParams("stopSecretVideoDisplay", null);
    }
}
