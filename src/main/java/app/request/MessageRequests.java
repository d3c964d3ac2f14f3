/*
 * Builds the chat and message commands and sends each one through PpcpClient.requestWithParams as
 * a named request with a parameter map. Most methods just map their arguments to
 * underscore-prefixed keys. sendMsg does the heavy work: it fills fixed sender fields from
 * MasterManager and UserSettings, then checks the Message2 for each known payload type and merges
 * every payload it finds into one exInfo JSON string. Some requests read the master's name or
 * gender card at call time, so those managers must already hold the current user before these
 * methods are called.
 */
package app.request;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import chatroom.daodao.data.PetDivinationMessage;

import common.audio.session.ScreenUtils;
import common.config.UserSettings;
import common.util.UserCardManager;
import common.util.VersionManager;

import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.ExpectTextData;
import message.data.FromModuleData;
import message.data.GiftChatData2;
import message.data.LongTextAttachmentData;
import message.data.MeetOrderData;
import message.data.Message2;
import message.data.MiscData;
import message.data.OrnamentData;
import message.data.PictureAttachmentData;
import message.data.RevokeData;
import message.data.RoomUriData;
import message.data.ShareLinkData;
import message.data.ShareMomentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;
import message.manager.MessageManager;

import task.manage.TaskManager2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关
 */
public class MessageRequests {

    /**
     * 主动通知服务器添加陪同邀请
     */
    public static void addAccompanyInvite(int rookieId) {
        Map<String, Object> map = new HashMap<>();
        // The rookie id is the only field, so the server has to infer the inviting side from the
        // session.
        map.put("_rookieID", rookieId);
        PpcpClient.requestWithParams("addAccompanyInvite", map);
    }

    /**
     * 进行聊聊场景气泡操作
     */
    public static void sendChatsceneAction(int peerId, int actionId, int module) {
        Map<String, Object> params = new HashMap<>();
        // Gender comes from the master card at call time, so getMasterCard must not return null
        // here.
        params.put("_gender", UserCardManager.getMasterCard().getGenderType());
        // _phoneOS is always the constant 1 in this class, whatever device is actually running.
        params.put("_phoneOS", 1);
        params.put("_peerID", peerId);
        params.put("_actionID", actionId);
        params.put("_module", module);
        params.put("_userName", MasterManager.getMasterName());
        PpcpClient.requestWithParams("chatsceneAction", params);
    }

    /**
     * 请求一次未读信息
     */
    public static void checkMessages() {
        PpcpClient.requestWithParams("checkMsg", null);
    }

    /**
     * 处理陪同邀请结果
     */
    public static void dealAccompanyInvite(int rookieId, int actionType) {
        Map<String, Object> map = new HashMap<>();
        // The rookie id argument is sent under the "_tutorID" key, and actionType is sent as
        // "_opType".
        map.put("_tutorID", rookieId);
        map.put("_opType", actionType);
        PpcpClient.requestWithParams("dealAccompanyInvite", map);
    }

    /**
     * 获取消息缓存
     */
    public static void getMsgCache(int beQueryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", beQueryId);
        PpcpClient.requestWithParams("getMsgCache", params);
    }

    public static void getRecomRoomList(int masterId, int gender, int grade, int chat_grade) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", masterId);
        params.put("_gender", gender);
        // chat_grade is sent under "_type", while grade keeps its own "_grade" key.
        params.put("_type", chat_grade);
        params.put("_grade", grade);
        PpcpClient.requestWithParams("getRecomRoomList", params);
    }

    /**
     * 放弃陪护
     */
    public static void giveUpRookie(int rookieId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_rookieID", rookieId);
        PpcpClient.requestWithParams("giveUpRookie", map);
    }

    /**
     * 查询聊聊场景装扮
     */
    public static void queryChatscene(int peerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("queryChatscene", params);
    }

    /**
     * 查看今日使用打招呼的次数
     */
    public static void querySayHelloCount() {
        // This sends an empty map instead of null, unlike the other parameterless requests in this
        // class.
        PpcpClient.requestWithParams("querySayHelloCnt", new HashMap<String, Object>());
    }

    /**
     * 发送打招呼消息
     */
    public static void sayHello(String userName, int gender, JSONArray list) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", userName);
        params.put("_gender", gender);
        params.put("_phoneOS", 1);
        // The JSONArray object itself goes into the map, not its string form, so PpcpClient
        // receives it as is.
        params.put("_list", list);
        PpcpClient.requestWithParams("sayHello", params);
    }

    /**
     * 发送一条消息
     */
    public static void sendMsg(int peerId, Message2 message, int chatsceneId, long wealth, int grade, int charm, int gender, int fromModule) {
        Map<String, Object> params = new HashMap<>();
        // Sender identity always comes from MasterManager, while wealth, grade, charm and gender
        // come from the caller.
        params.put("_userID", MasterManager.getMasterId());
        params.put("_userName", MasterManager.getMasterName());
        params.put("_wealth", wealth);
        params.put("_grade", grade);
        params.put("_charm", charm);
        params.put("_gender", gender);
        params.put("_recverID", peerId);
        params.put("_seqID", message.getSeqId());
        params.put("_chatsceneID", chatsceneId);
        // _chatBgm is 1 only when the peer has a chat-scene music entry and the master's music
        // flag for this peer is on; otherwise it is 0.
        params.put("_chatBgm", UserSettings.isChatSceneMusicHaveMasterIdUser(peerId) && UserSettings.isChatSceneMusicStateFlag(MasterManager.getMasterId(), peerId) ? 1 : 0);
        params.put("_fromModule", fromModule);

        // exInfo collects every extra field from the message's payloads, and it is sent as one
        // JSON string at the end.
        JSONObject exInfo = new JSONObject();
        try {
            // A message type of 0 is sent as 101, and any other type is sent unchanged, so the
            // server never gets 0.
            if (message.getMsgType() == 0) {
                params.put("_smsType", 101);
            } else {
                params.put("_smsType", message.getMsgType());
            }

            params.put("_mediaType", message.getMediaType());
            // When the peer has a completed task entry, "rd" is set and the seq id is linked to
            // the peer in MessageManager, so a later step can match this message.
            if (TaskManager2.hasCompletedEntry(peerId)) {
                exInfo.put("rd", 1);
                MessageManager.putSmsId(message.getSeqId(), peerId);
            }

            // From here on, each findData block adds its payload's fields. Blocks run in a fixed
            // order, and JSONObject.put replaces an existing key, so when a message has several
            // payloads the later block wins on shared keys such as "f", "p", "t", "ar", "pid" and
            // "pt".
            TextData textData = message.findData(TextData.class);
            if (textData != null) {
                // This is the first writer of _smsContent; long text and shared moments below
                // replace it.
                params.put("_smsContent", textData.getText());
            }

            // Long text also sends its file name and the server's path in exInfo, on top of the
            // full text.
            LongTextAttachmentData data = message.findData(LongTextAttachmentData.class);
            if (data != null) {
                // For a message with both TextData and long text, the long text replaces the short
                // text, because this block runs later.
                params.put("_smsContent", data.getText());
                exInfo.put("f", data.getFileName());
                exInfo.put("p", data.getWritePath());
            }

            VoiceAttachmentData voiceAttachmentData = message.findData(VoiceAttachmentData.class);
            if (voiceAttachmentData != null) {
                // Voice data uses the same f/p keys as long text, plus the duration under "t".
                exInfo.put("f", voiceAttachmentData.getFileName());
                exInfo.put("p", voiceAttachmentData.getWritePath());
                exInfo.put("t", voiceAttachmentData.getDuration());
            }

            VoiceAttachmentExData voiceAttachmentExData = message.findData(VoiceAttachmentExData.class);
            // The extended voice payload writes the same three keys as plain voice, so if both are
            // present its values win.
            if (voiceAttachmentExData != null) {
                exInfo.put("f", voiceAttachmentExData.getFileName());
                exInfo.put("p", voiceAttachmentExData.getWritePath());
                exInfo.put("t", voiceAttachmentExData.getDuration());
            }

            PictureAttachmentData pictureAttachmentData = message.findData(PictureAttachmentData.class);
            if (pictureAttachmentData != null) {
                exInfo.put("f", pictureAttachmentData.getFileName());
                exInfo.put("p", pictureAttachmentData.getWritePath());
                // For a picture, "ar" carries the picture size, while video, TextData2 and
                // expected-file payloads reuse "ar" for other values.
                exInfo.put("ar", pictureAttachmentData.getSize());
            }

            VideoAttachmentData videoAttachmentData = message.findData(VideoAttachmentData.class);
            if (videoAttachmentData != null) {
                // Video keeps the cover image and the video file apart: the plain fn/wp keys name
                // one file and the v_-prefixed keys name the video file and its size.
                exInfo.put("ar", videoAttachmentData.getAccessRight());
                exInfo.put("dt", videoAttachmentData.getDuration());
                exInfo.put("fn", videoAttachmentData.getFileName());
                exInfo.put("wp", videoAttachmentData.getWritePath());
                exInfo.put("v_fs", videoAttachmentData.getFileSize());
                exInfo.put("v_fn", videoAttachmentData.getVideoFileName());
                exInfo.put("v_wp", videoAttachmentData.getVideoWritePath());
            }

            TextData2 textData2 = message.findData(TextData2.class);
            if (textData2 != null) {
                exInfo.put("id", textData2.getTextId());
                // TextData2 sends its text size under "at" and its alignment under "ar".
                exInfo.put("at", textData2.getTextSize());
                exInfo.put("ar", textData2.getTextAlign());
            }

            EmojiData emojiData = message.findData(EmojiData.class);
            if (emojiData != null) {
                // The emoji id is written twice, under "p" and under "s_msg_ej", and it replaces
                // any file path written earlier under "p".
                exInfo.put("p", emojiData.getEmojiId());
                exInfo.put("f", emojiData.getEmojiNumber());
                exInfo.put("s_msg_ej", emojiData.getEmojiId());
            }

            ExpectFileData expectFileData = message.findData(ExpectFileData.class);
            if (expectFileData != null) {
                exInfo.put("f", expectFileData.getFileName());
                exInfo.put("ar", expectFileData.getAttrValue());
            }

            ShareLinkData shareLinkData = message.findData(ShareLinkData.class);
            if (shareLinkData != null) {
                exInfo.put("slt", shareLinkData.getTitle());
                exInfo.put("slc", shareLinkData.getContent());
                exInfo.put("slu", shareLinkData.getUrl());
            }

            ShareMomentData shareMomentData = message.findData(ShareMomentData.class);
            if (shareMomentData != null) {
                exInfo.put("uid", shareMomentData.getUserId());
                exInfo.put("tid", shareMomentData.getTopicId());
                exInfo.put("i", shareMomentData.getImage());
                exInfo.put("t", shareMomentData.getType2());
                // A shared moment also replaces _smsContent with its own content, after any text
                // or long-text payload.
                params.put("_smsContent", shareMomentData.getContent());
            }

            MiscData miscData = message.findData(MiscData.class);
            if (miscData != null) {
                exInfo.put("i_un", miscData.getName());
                exInfo.put("i_po", miscData.getRank());
                exInfo.put("i_pn", miscData.getTag());
                exInfo.put("i_pov", miscData.getSummary());
                exInfo.put("i_pt", miscData.getDetail());
                exInfo.put("i_cv", miscData.getLevel());
                exInfo.put("i_wv", miscData.getExpireTime());
                exInfo.put("i_wl", miscData.getUrl());
                exInfo.put("i_gv", miscData.getStartTime());
                exInfo.put("i_gl", miscData.getIcon());
                exInfo.put("i_c", miscData.getScore());
                exInfo.put("i_cb", miscData.getWeight());
            }

            RevokeData revokeData = message.findData(RevokeData.class);
            if (revokeData != null) {
                exInfo.put("sid", revokeData.getSessionId());
                exInfo.put("ldt", revokeData.getLastDeleteTime());
            }

            GiftChatData2 giftChatData2 = message.findData(GiftChatData2.class);
            if (giftChatData2 != null) {
                exInfo.put("ggid", giftChatData2.getGiverId());
                exInfo.put("ggn", giftChatData2.getGiverName());
                exInfo.put("grid", giftChatData2.getReceiverId());
                exInfo.put("grn", giftChatData2.getReceiverName());
                exInfo.put("pid", giftChatData2.getProductId());
                exInfo.put("pt", giftChatData2.getProductType());
                exInfo.put("iid", giftChatData2.getItemId());
                exInfo.put("isid", giftChatData2.getItemSubId());
            }

            RoomUriData roomUriData = message.findData(RoomUriData.class);
            if (roomUriData != null) {
                exInfo.put("ri", roomUriData.getRoomId());
                exInfo.put("rt", roomUriData.getRoomType());
            }

            OrnamentData ornamentData = message.findData(OrnamentData.class);
            if (ornamentData != null) {
                // OrnamentData is read through public fields, not getters.
                exInfo.put("ornamentId", ornamentData.ornamentId);
                exInfo.put("ornamentType", ornamentData.ornamentType);
                exInfo.put("duration", ornamentData.duration);
            }

            PetDivinationMessage petDivinationMessage = message.findData(PetDivinationMessage.class);
            if (petDivinationMessage != null) {
                // These "pid" and "pt" values replace any written by a gift payload above, because
                // pet divination runs later.
                exInfo.put("pid", petDivinationMessage.getPetId());
                exInfo.put("pt", petDivinationMessage.getPetType());
                exInfo.put("pl", petDivinationMessage.getPetLevel());
            }

            FromModuleData fromModuleData = message.findData(FromModuleData.class);
            // "fm" is added only for a positive module. This is separate from the _fromModule
            // parameter, which is always sent from the method argument.
            if (fromModuleData != null && fromModuleData.getFromModule() > 0) {
                exInfo.put("fm", fromModuleData.getFromModule());
            }

            ExpectTextData expectTextData = message.findData(ExpectTextData.class);
            if (expectTextData != null) {
                exInfo.put("exp_id", expectTextData.getExpectId());
                exInfo.put("exp_c", expectTextData.getExpectText());
            }

            MeetOrderData meetOrderData = message.findData(MeetOrderData.class);
            if (meetOrderData != null) {
                exInfo.put("order", meetOrderData.getOrderId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // exInfo is always sent, as "{}" when the message has no recognised payload.
        params.put("_exInfo", exInfo.toString());
        PpcpClient.requestWithParams("sendMsg", params);
    }

    /**
     * 装扮聊聊场景
     */
    public static void setChatscene(int peerId, int sceneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", MasterManager.getMasterName());
        // Like sendChatsceneAction, this reads the master name and card gender at call time rather
        // than taking them as arguments.
        params.put("_gender", UserCardManager.getMasterCard().getGenderType());
        params.put("_phoneOS", 1);
        params.put("_peerID", peerId);
        params.put("_chatsceneID", sceneId);
        PpcpClient.requestWithParams("setChatscene", params);
    }

    /**
     * 更新最大接受消息ID
     */
    public static void setMaxRecvMsgId(long maxId) {
        Map<String, Object> map = new HashMap<>();
        // The id is a long, so message ids beyond the int range pass through intact.
        map.put("_maxMsgID", maxId);
        PpcpClient.requestWithParams("setMaxRecvMsgID", map);
    }

    /**
     * 系统消息推荐暂的pv上传
     */
    public static void reportSysSmsPv(long staId, UserHonor honor) {
        Map<String, Object> params = new HashMap<>();
        params.put("_staID", staId);
        params.put("_phoneOS", 1);
        params.put("_userFrom", ScreenUtils.getUserFrom());
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        // honor is dereferenced directly, so a null UserHonor throws before any request is made.
        params.put("_gender", honor.getGender());
        params.put("_wealthValue", honor.getWealth());
        params.put("_onlineDuration", honor.getOnlineMinutes());
        params.put("_charmValue", honor.getCharm());
        PpcpClient.requestWithParams("sysSmsPVReport", params);
    }
}
