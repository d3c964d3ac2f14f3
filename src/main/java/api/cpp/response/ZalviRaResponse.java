/*
 * Parses the JSON strings handed over by the native chat-room layer and passes the results to the
 * one shared listener, sZalviRaResponse. Each public on... callback parses one payload and then
 * calls one listener method; if parsing fails, most of them still call it with zero or null
 * values. Room messages go through two near-identical converters. jsonToRecvMessage reads
 * underscore-prefixed keys from live messages, and jsonToHistoryMessage reads snake_case keys from
 * history list entries. Both build a Message2 and attach a data item chosen by msg type and media
 * type. No call order is enforced, and the only state held here is the listener field.
 */
package api.cpp.response;

import android.text.TextUtils;

import app.chat.ChatEventHandler;
import app.chat.ChatEventListener;
import app.silence.RoomNoticeInfo;
import app.silence.SilenceUserTipsData;

import app2.JsonHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import message.data.AltData;
import message.data.BubbleData;
import message.data.ZalviRaPublishData;
import message.data.EmojiData;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.RoomUriData;
import message.data.ShareLinkData;
import message.data.TextData;
import message.data.TipsData;
import message.data.VoiceAttachmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON strings from the native chat-room layer into model objects and forwards them to
 * sZalviRaResponse; every callback checks the listener for null, so assigning null silences all
 * room events without crashing.
 */
public class ZalviRaResponse {
    /** 房间最新一条消息: the fields jsonTORoomLatestMsg fills in. */
    static final class RoomLatestMsg {
        /**
         * Only jsonTORoomLatestMsg fills these fields, and it reads them with opt methods, so a
         * missing key leaves "" for strings and 0 for numbers.
         */
        private String exInfo;
        private int mediaType;
        private String msgContent;
        private int msgType;
        /**
         * Read with optLong from the key "send_DT", with an upper-case DT, unlike the int
         * "send_dt" read by the history converter.
         */
        private long sendDt;
        private String senderName;
        private int senderId;
        private int smsId;

        void setExInfo(String exInfo) { this.exInfo = exInfo; }
        void setMediaType(int mediaType) { this.mediaType = mediaType; }
        void setMsgContent(String msgContent) { this.msgContent = msgContent; }
        void setMsgType(int msgType) { this.msgType = msgType; }
        void setSendDt(long sendDt) { this.sendDt = sendDt; }
        void setSenderName(String senderName) { this.senderName = senderName; }
        void setSenderId(int senderId) { this.senderId = senderId; }
        void setSmsId(int smsId) { this.smsId = smsId; }
    }

    /**
     * Every callback below reads this field when it fires, so assigning a new listener redirects
     * all later room events; its starting value is a ChatEventHandler created when the class
     * loads.
     */
    public static ChatEventListener sZalviRaResponse = new ChatEventHandler();

    /*
    * 房间最新一条消息内容
    * */

    private static RoomLatestMsg jsonTORoomLatestMsg(JSONObject jsonObject) {
        // 房间最新一条消息内容
        if (jsonObject == null)
            return null;
        // The whole body sits in one catch-all try. Any failure, such as msg_content that is not a
        // JSON object or has no "c", prints the stack trace and returns null instead of a
        // half-filled object.
        try {
            RoomLatestMsg room = new RoomLatestMsg();
            room.setExInfo(jsonObject.optString("ex_info"));
            room.setMediaType(jsonObject.optInt("media_type"));
            // msg_content is itself a JSON string that holds the text under "c"; for example,
            // msg_content {"c":"hello"} yields "hello".
            room.setMsgContent(new JSONObject(jsonObject.optString("msg_content")).getString("c"));
            room.setMsgType(jsonObject.optInt("msg_type"));
            room.setSendDt(jsonObject.optLong("send_DT"));
            room.setSenderName(jsonObject.optString("sender_name"));
            room.setSenderId(jsonObject.optInt("sender_id"));
            room.setSmsId(jsonObject.optInt("sms_id"));
            return room;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts one entry of a history _list into a Message2. The header keys sender_id,
     * sender_name, send_dt, sms_id, media_type, msg_type, msg_content and ex_info are read with
     * get methods, so a missing one throws JSONException to onGetPublicRoomHistoryMsg, and that
     * stops the list there.
     */
    private static Message2 jsonToHistoryMessage(JSONObject json) throws JSONException {
        if (json == null) return null;
        Message2 message2 = null;
        int senderID = json.getInt(("sender_id"));
        String senderName = json.getString("sender_name");
        int sendDt = json.getInt(("send_dt"));
        int smsId = json.getInt("sms_id");
        int mediaType = json.getInt("media_type");
        int msgType = json.getInt("msg_type");
        String msgContent = json.getString("msg_content");
        JSONObject msgJson = null;
        // msg_content is either a JSON object with its text under "c" or plain text. If parsing
        // fails, msgJson stays null and the branches below use the raw string; for example, both
        // "hi" and {"c":"hi"} give the text "hi".
        try {
            msgJson = new JSONObject(msgContent);
        } catch (JSONException e) {
        }
        String exInfo = json.getString("ex_info");
        JSONObject exJson;
        // An empty ex_info becomes an empty object, so every has() check is false and any required
        // getString on it throws. A non-empty but malformed ex_info throws JSONException out of
        // the method.
        if (!TextUtils.isEmpty(exInfo)) {
            exJson = new JSONObject(exInfo);
        } else {
            exJson = new JSONObject();
        }
        message2 = new Message2();
        message2.setSenderId(senderID);
        message2.setSenderName(senderName);
        message2.setSendDt(sendDt);
        message2.setMsgType(msgType);
        message2.setMediaType(mediaType);
        message2.setSmsId(smsId);
        // Direction is 0 when the sender id equals MasterManager.getMasterId(), otherwise 1.
        message2.setDirection(senderID == MasterManager.getMasterId() ? 0 : 1);

        // msgType chooses the data item, and for type 0 the mediaType chooses further. An unknown
        // msgType, or an unknown media type under type 0, becomes a contentless TipsData of type
        // 7, and the message's mediaType is rewritten to 8.
        switch (msgType) {
            case 0:
                if (mediaType == 0) {
                    if (msgJson != null) {
                        message2.addData(new TextData(msgJson.getString("c")));
                    } else {
                        message2.addData(new TextData(msgContent));
                    }
                    // Each "ats" entry must be an object with an integer "at", or JSONException
                    // ends the whole message. Entries whose "at" is 0 are skipped, but the AltData
                    // is attached even if it ends up empty; for example, ats
                    // [{"at":0},{"at":5,"atn":"A"}] gives one item, id 5 named "A".
                    if (exJson.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray altJson = exJson.getJSONArray("ats");
                        for (int i = 0; i < altJson.length(); i++) {
                            AltData.AltItem altItem = new AltData.AltItem();
                            altItem.id = altJson.getJSONObject(i).getInt("at");
                            altItem.name = altJson.getJSONObject(i).optString("atn");
                            if (altItem.id != 0) altData.addItem(altItem);
                        }
                        message2.addData(altData);
                    }
                } else if (mediaType == 3) {
                    LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                    if (msgJson != null) {
                        longTextAttachmentData.setText(msgJson.getString("c"));
                    } else {
                        longTextAttachmentData.setText(msgContent);
                    }
                    // Long text needs both "p" and "f" in ex_info; without either, getString
                    // throws and the whole message is lost.
                    longTextAttachmentData.setFilePath(exJson.getString("p"));
                    longTextAttachmentData.setFileName(exJson.getString("f"));
                    message2.addData(longTextAttachmentData);
                    if (exJson.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray altJson = exJson.getJSONArray("ats");
                        for (int i = 0; i < altJson.length(); i++) {
                            AltData.AltItem altItem = new AltData.AltItem();
                            altItem.id = altJson.getJSONObject(i).getInt("at");
                            altItem.name = altJson.getJSONObject(i).optString("atn");
                            if (altItem.id != 0) altData.addItem(altItem);
                        }
                        message2.addData(altData);
                    }
                } else if (mediaType == 1 ||
                        mediaType == 31) {
                    VoiceAttachmentData voiceData = new VoiceAttachmentData();
                    voiceData.setFileName(exJson.getString("f"));
                    voiceData.setFilePath(exJson.getString("p"));
                    voiceData.setDuration(exJson.getInt("t"));
                    message2.addData(voiceData);
                } else if (mediaType == 4) {
                    EmojiData emojiData = new EmojiData();
                    // "i" holds the emoji index as a string, and non-numeric text leaves it at 0.
                    // The count uses optInt, so a missing "n" gives 0.
                    int index = 0;
                    try {
                        index = Integer.parseInt(exJson.getString("i"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    emojiData.setIndex(index);
                    emojiData.setCount(exJson.optInt("n"));
                    message2.addData(emojiData);
                } else if (mediaType == 8) {
                    TipsData tipsData = new TipsData();
                    if (msgJson != null) {
                        tipsData.setContent(msgJson.getString("c"));
                    } else {
                        tipsData.setContent(msgContent);
                    }
                    // Media type 8 becomes a TipsData of type 1 that carries the text, unlike the
                    // type 7 placeholder used for unsupported content.
                    tipsData.setTipsType(1);
                    message2.addData(tipsData);
                } else {
                    // 不支持的消息，以提示显示
                    TipsData data = new TipsData();
                    data.setTipsType(7);
                    message2.addData(data);
                    // The media type is rewritten so the stored message matches the tip data it
                    // now holds instead of the unsupported original type.
                    message2.setMediaType(8);
                }
                break;
            case 1:

                RoomUriData roomUriData = new RoomUriData();
                // The room id comes from "c" when the content is JSON, or else from the raw
                // content as a number; for example, "1024" gives 1024. Non-numeric plain text
                // leaves 0. A missing or non-integer "c" throws JSONException, which this
                // NumberFormatException catch does not stop.
                int roomId = 0;
                try {
                    if (msgJson != null)
                        roomId = msgJson.getInt("c");
                    else
                        roomId = Integer.parseInt(msgContent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                roomUriData.setRoomId(roomId);
                roomUriData.setRoomName(exJson.optString("rn"));
                roomUriData.setRoomType(exJson.optInt("rt"));
                message2.addData(roomUriData);
                break;
            case 2:
            case 5:
                // These types need JSON content. msgJson is null here only because msgContent
                // already failed to parse, so parsing it again throws JSONException out of the
                // method instead of falling back to plain text.
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                GiftNotifyData giftNotifyData = new GiftNotifyData();
                // Every gift field is read with a get method, so the notice is only built when all
                // ten keys are present.
                giftNotifyData.setGiverId(msgJson.getInt("ggid"));
                giftNotifyData.setGiverName(msgJson.getString("ggn"));
                giftNotifyData.setGrabberId(msgJson.getInt("grid"));
                giftNotifyData.setGrabberName(msgJson.getString("grn"));
                giftNotifyData.setGiftProductId(msgJson.getInt("gpid"));
                giftNotifyData.setCoin(msgJson.getInt("coin"));
                giftNotifyData.setPoint(msgJson.getInt("point"));
                giftNotifyData.setCharm(msgJson.getInt("charm"));
                giftNotifyData.setLevel(msgJson.getInt("level"));
                giftNotifyData.setRoomId(msgJson.getInt("rid"));
                message2.addData(giftNotifyData);
                break;
            case 3:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                SilenceUserTipsData silenceUserTipsData = new SilenceUserTipsData();
                silenceUserTipsData.setUserId(msgJson.getInt("uid"));
                silenceUserTipsData.setMutedUserName(msgJson.getString("un"));
                message2.addData(silenceUserTipsData);
                break;
            case 6:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                GiftSpreadData giftSpreadData = new GiftSpreadData();
                giftSpreadData.setGiftCount(msgJson.getInt("gcnt"));
                giftSpreadData.setGiftId(msgJson.getInt("gid"));
                giftSpreadData.setGiverId(msgJson.getInt("ggid"));
                // sgid is read through JsonHelper.parseTime, the same helper that reads _seqID and
                // _smsID in onSendPublicRoomMsg.
                giftSpreadData.setSpreadGiftId(JsonHelper.parseTime(msgJson, "sgid"));
                giftSpreadData.setGiverName(msgJson.getString("ggn"));
                giftSpreadData.setContent(msgJson.getString("c"));
                message2.addData(giftSpreadData);
                break;
            case 7:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                GiftGrabData giftGrabData = new GiftGrabData();
                giftGrabData.setGiverId(msgJson.getInt("ggid"));
                giftGrabData.setGiverName(msgJson.getString("ggn"));
                giftGrabData.setGrabberId(msgJson.getInt("grid"));
                giftGrabData.setGrabberName(msgJson.getString("grn"));
                // A "get" of 1 becomes grab status 3, and any other value, including 0, becomes 1.
                int getStatus = msgJson.getInt("get");
                if (getStatus == 1) {
                    getStatus = 3;
                } else {
                    getStatus = 1;
                }
                giftGrabData.setGrabStatus(getStatus);
                message2.addData(giftGrabData);
                break;
            case 4:// 分享房間連結
                // Only media type 0 yields a ShareLinkData, and it needs "c" and "u" in ex_info
                // for the link text and URL. Any other media type leaves the message with no data
                // item except a possible bubble.
                if (mediaType == 0) {
                    ShareLinkData shareLinkData = new ShareLinkData();
                    if (msgJson != null) {
                        shareLinkData.setContent(msgJson.getString("c"));
                    } else {
                        shareLinkData.setContent(msgContent);
                    }
                    shareLinkData.setLinkContent(exJson.getString("c"));
                    shareLinkData.setLinkUrl(exJson.getString("u"));
                    message2.addData(shareLinkData);
                }
                break;
            case 8: {
                // Only media types 19 and 23 yield room link data, parsed the same way as msg type
                // 1; other media types under type 8 add nothing.
                if (mediaType == 19 || mediaType == 23) {
                    RoomUriData roomLinkData = new RoomUriData();
                    int linkRoomId = 0;
                    try {
                        if (msgJson != null)
                            linkRoomId = msgJson.getInt("c");
                        else
                            linkRoomId = Integer.parseInt(msgContent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    roomLinkData.setRoomId(linkRoomId);
                    roomLinkData.setRoomName(exJson.optString("rn"));
                    roomLinkData.setRoomType(exJson.optInt("rt"));
                    message2.addData(roomLinkData);
                }
                break;
            }
            case 9:
            case  10: {
                // Types 9 and 10 keep the raw ex_info and msg_content strings unparsed; this
                // history version sets no message time.
                ZalviRaPublishData data = new ZalviRaPublishData();
                data.setExInfo(exInfo);
                data.setContent(msgContent);
                message2.addData(data);
                break;
            }
            default:
                TipsData data = new TipsData();
                data.setTipsType(7);
                message2.addData(data);
                message2.setMediaType(8);
                break;
        }

        // A bubble is added after the type-specific item whenever the content parsed as JSON and
        // has "s_msg_bb". Plain-text content never gets one.
        if (msgJson != null && msgJson.has("s_msg_bb")) {
            message2.addData(new BubbleData(msgJson.getInt("s_msg_bb")));
        }

        return message2;
    }

    /**
     * Same conversion as jsonToHistoryMessage, but for a live message whose keys are
     * underscore-prefixed camel case (_senderID, _sendDT, _msgContent, _exInfo and so on). The
     * differences are that gift notices log their raw content and types 9 and 10 are stamped with
     * the time of receipt.
     */
    private static Message2 jsonToRecvMessage(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        Message2 message2 = null;
        int senderID = json.getInt(("_senderID"));
        String senderName = json.getString("_senderName");
        int sendDt = json.getInt(("_sendDT"));
        int smsId = json.getInt("_smsID");
        int mediaType = json.getInt("_mediaType");
        int msgType = json.getInt("_msgType");
        String msgContent = json.getString("_msgContent");
        JSONObject msgJson;
        try {
            msgJson = new JSONObject(msgContent);
        } catch (JSONException e) {
            msgJson = null;
        }
        String exInfo = json.getString("_exInfo");
        JSONObject exJson;
        if (!TextUtils.isEmpty(exInfo)) {
            exJson = new JSONObject(exInfo);
        } else exJson = new JSONObject();

        message2 = new Message2();
        message2.setSenderId(senderID);
        message2.setSenderName(senderName);
        message2.setSendDt(sendDt);
        message2.setMsgType(msgType);
        message2.setMediaType(mediaType);
        message2.setSmsId(smsId);
        message2.setDirection(senderID == MasterManager.getMasterId() ? 0 : 1);
        switch (msgType) {
            case 0:
                if (mediaType == 0) {
                    if (msgJson != null) {
                        message2.addData(new TextData(msgJson.getString("c")));
                    } else {
                        message2.addData(new TextData(msgContent));
                    }

                    if (exJson.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray altJson = exJson.getJSONArray("ats");
                        for (int i = 0; i < altJson.length(); i++) {

                            AltData.AltItem altItem = new AltData.AltItem();
                            altItem.id = altJson.getJSONObject(i).getInt("at");
                            altItem.name = altJson.getJSONObject(i).optString("atn");
                            if (altItem.id != 0) altData.addItem(altItem);
                        }
                        message2.addData(altData);
                    }
                } else if (mediaType == 3) {
                    LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                    if (msgJson != null) {
                        longTextAttachmentData.setText(msgJson.getString("c"));
                    } else {
                        longTextAttachmentData.setText(msgContent);
                    }
                    longTextAttachmentData.setFilePath(exJson.getString("p"));
                    longTextAttachmentData.setFileName(exJson.getString("f"));
                    message2.addData(longTextAttachmentData);
                    if (exJson.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray altJson = exJson.getJSONArray("ats");
                        for (int i = 0; i < altJson.length(); i++) {

                            AltData.AltItem altItem = new AltData.AltItem();
                            altItem.id = altJson.getJSONObject(i).getInt("at");
                            altItem.name = altJson.getJSONObject(i).optString("atn");
                            if (altItem.id != 0) altData.addItem(altItem);
                        }
                        message2.addData(altData);
                    }
                } else if (mediaType == 1 ||
                        mediaType == 31) {
                    VoiceAttachmentData voiceData = new VoiceAttachmentData();
                    voiceData.setFileName(exJson.getString("f"));
                    voiceData.setFilePath(exJson.getString("p"));
                    voiceData.setDuration(exJson.getInt("t"));
                    message2.addData(voiceData);
                } else if (mediaType == 4) {
                    EmojiData emojiData = new EmojiData();
                    int index = 0;
                    try {
                        index = Integer.parseInt(exJson.getString("i"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    emojiData.setIndex(index);
                    emojiData.setCount(exJson.optInt("n"));
                    message2.addData(emojiData);
                } else if (mediaType == 8) {
                    TipsData tipsData = new TipsData();
                    if (msgJson != null) {
                        tipsData.setContent(msgJson.getString("c"));
                    } else {
                        tipsData.setContent(msgContent);
                    }
                    tipsData.setTipsType(1);
                    message2.addData(tipsData);
                } else {
                    // 不支持的消息，以提示显示
                    TipsData data = new TipsData();
                    data.setTipsType(7);
                    message2.addData(data);
                    message2.setMediaType(8);
                }
                break;
            case 1:
                RoomUriData roomUriData = new RoomUriData();
                int roomId = 0;
                try {
                    if (msgJson != null)
                        roomId = msgJson.getInt("c");
                    else
                        roomId = Integer.parseInt(msgContent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                roomUriData.setRoomId(roomId);
                roomUriData.setRoomName(exJson.optString("rn"));
                roomUriData.setRoomType(exJson.optInt("rt"));
                message2.addData(roomUriData);
                break;
            case 2:
            case 5:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                // Logs the raw gift content at info level before the required fields are read, so
                // the payload is logged even when a missing key then throws.
                LogUtil.info("ZalviRaResponse", "====" + msgContent);
                GiftNotifyData giftNotifyData = new GiftNotifyData();
                giftNotifyData.setGiverId(msgJson.getInt("ggid"));
                giftNotifyData.setGiverName(msgJson.getString("ggn"));
                giftNotifyData.setGrabberId(msgJson.getInt("grid"));
                giftNotifyData.setGrabberName(msgJson.getString("grn"));
                giftNotifyData.setGiftProductId(msgJson.getInt("gpid"));
                giftNotifyData.setCoin(msgJson.getInt("coin"));
                giftNotifyData.setPoint(msgJson.getInt("point"));
                giftNotifyData.setCharm(msgJson.getInt("charm"));
                giftNotifyData.setLevel(msgJson.getInt("level"));
                giftNotifyData.setRoomId(msgJson.getInt("rid"));
                message2.addData(giftNotifyData);
                break;
            case 3:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                SilenceUserTipsData silenceUserTipsData = new SilenceUserTipsData();
                silenceUserTipsData.setUserId(msgJson.getInt("uid"));
                silenceUserTipsData.setMutedUserName(msgJson.getString("un"));
                message2.addData(silenceUserTipsData);
                break;
            case 6:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                GiftSpreadData giftSpreadData = new GiftSpreadData();
                giftSpreadData.setGiftCount(msgJson.getInt("gcnt"));
                giftSpreadData.setGiftId(msgJson.getInt("gid"));
                giftSpreadData.setGiverId(msgJson.getInt("ggid"));
                giftSpreadData.setSpreadGiftId(JsonHelper.parseTime(msgJson, "sgid"));
                giftSpreadData.setGiverName(msgJson.getString("ggn"));
                giftSpreadData.setContent(msgJson.getString("c"));
                message2.addData(giftSpreadData);
                break;
            case 7:
                if (msgJson == null) {
                    msgJson = new JSONObject(msgContent);
                }
                GiftGrabData giftGrabData = new GiftGrabData();
                giftGrabData.setGiverId(msgJson.getInt("ggid"));
                giftGrabData.setGiverName(msgJson.getString("ggn"));
                giftGrabData.setGrabberId(msgJson.getInt("grid"));
                giftGrabData.setGrabberName(msgJson.getString("grn"));
                int getStatus = msgJson.getInt("get");
                if (getStatus == 1) {
                    getStatus = 3;
                } else {
                    getStatus = 1;
                }
                giftGrabData.setGrabStatus(getStatus);
                message2.addData(giftGrabData);
                break;
            case 4:// 分享房間連結
                if (mediaType == 0) {
                    ShareLinkData shareLinkData = new ShareLinkData();
                    if (msgJson != null) {
                        shareLinkData.setContent(msgJson.getString("c"));
                    } else {
                        shareLinkData.setContent(msgContent);
                    }
                    shareLinkData.setLinkContent(exJson.getString("c"));
                    shareLinkData.setLinkUrl(exJson.getString("u"));
                    message2.addData(shareLinkData);
                }
                break;
            case 8: {
                if (mediaType == 19 || mediaType == 23) {
                    RoomUriData roomLinkData = new RoomUriData();
                    int linkRoomId = 0;
                    try {
                        if (msgJson != null)
                            linkRoomId = msgJson.getInt("c");
                        else
                            linkRoomId = Integer.parseInt(msgContent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    roomLinkData.setRoomId(linkRoomId);
                    roomLinkData.setRoomName(exJson.optString("rn"));
                    roomLinkData.setRoomType(exJson.optInt("rt"));
                    message2.addData(roomLinkData);
                }
                break;
            }
            case 9:
            case  10: {
                ZalviRaPublishData data = new ZalviRaPublishData();
                data.setExInfo(exInfo);
                data.setContent(msgContent);
                // 当前时间，单位秒
                long msgTime = System.currentTimeMillis() / 1000;
                // The stamp comes from the device clock at parse time, not from _sendDT, and the
                // seconds value is narrowed to int for setMsgTime.
                data.setMsgTime((int) msgTime);
                message2.addData(data);
                break;
            }
            default:
                TipsData data = new TipsData();
                data.setTipsType(7);
                message2.addData(data);
                message2.setMediaType(8);
                break;
        }

        if (msgJson != null && msgJson.has("s_msg_bb")) {
            message2.addData(new BubbleData(msgJson.getInt("s_msg_bb")));
        }

        return message2;
    }


    /**
     * 加入房间的回调
     *
     * @param jsonInfo _roomID
     */
    public static void onJoinPublicRoom(int result, String jsonInfo) {
        // _roomID is parsed only when result is 0. On any other result, or if parsing fails,
        // onRoomEnter still fires with roomID 0.
        int roomID = 0;
        if (result == 0) {
            try {
                JSONObject json = new JSONObject(jsonInfo);
                roomID = json.getInt("_roomID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sZalviRaResponse != null)
            sZalviRaResponse.onRoomEnter(result, roomID);
    }

    /**
     * 退出房间的回调
     *
     * @param jsonInfo _roomID
     */
    public static void onExitPublicRoom(int result, String jsonInfo) {
        // Unlike the join callback, this parses _roomID whatever the result; a parse failure still
        // fires onReserved, with roomID 0.
        int roomID = 0;
        try {
            JSONObject json = new JSONObject(jsonInfo);
            roomID = json.getInt("_roomID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) sZalviRaResponse.onReserved(result, roomID);
    }

    /**
     * 发送房间消息的回调。
     *
     * @param jsonInfo _roomID _seqID _smsID
     */
    public static void onSendPublicRoomMsg(int result, String jsonInfo) {
        // A JSONException keeps the values already read and leaves the rest at 0, and
        // onMessageUpdated is called either way.
        int roomID = 0;
        long _seqID = 0;
        long _smsID = 0;
        try {
            JSONObject json = new JSONObject(jsonInfo);
            roomID = json.getInt("_roomID");
            _seqID = JsonHelper.parseTime(json, "_seqID");
            _smsID = JsonHelper.parseTime(json, "_smsID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) sZalviRaResponse.onMessageUpdated(result, roomID, _seqID, _smsID);
    }

    /**
     * 房间消息接收。
     *
     * @param jsonInfo _roomID _senderID
     */
    public static void onRecvPublicRoomMsg(int result, String jsonInfo) {
        // If jsonInfo or any required message field fails to parse, message2 stays null and
        // onNewMessage receives null. roomID may already be set by then.
        int roomID = 0;
        Message2 message2 = null;
        try {
            JSONObject json = new JSONObject(jsonInfo);
            roomID = json.getInt("_roomID");
            message2 = jsonToRecvMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null)
            sZalviRaResponse.onNewMessage(result, roomID, message2);
    }

    /**
     * 房间当前人数
     *
     * @param jsonInfo _roomID ：房间号_memberCount：房间当前人数
     */
    public static void onQueryPublicRoomMemberCount(int result, String jsonInfo) {
        // Both values are parsed only when result is 0; otherwise onSequenceUpdated receives 0 for
        // room and count.
        int roomID = 0;
        int memberCount = 0;
        if (result == 0) {
            try {
                JSONObject json = new JSONObject(jsonInfo);
                roomID = json.getInt("_roomID");
                memberCount = json.getInt("_memberCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sZalviRaResponse != null) sZalviRaResponse.onSequenceUpdated(result, roomID, memberCount);
    }

    /**
     * 房间历史消息
     *
     * @param jsonInfo _roomID _isFinish _list
     */
    public static void onGetPublicRoomHistoryMsg(int result, String jsonInfo) {
        int roomID = 0;
        // The listener always gets a non-null list. A JSONException on any entry stops the loop,
        // so messages added before it are kept and later entries are dropped.
        List<Message2> list = new ArrayList<Message2>();
        boolean _isFinish = false;
        try {
            JSONObject json = new JSONObject(jsonInfo);
            roomID = json.getInt("_roomID");
            // _isFinish is 1 when no more history remains, and the listener receives !_isFinish as
            // its last argument. For example, _isFinish 0 passes true, and a failure before this
            // read also passes true.
            _isFinish = json.getInt("_isFinish") == 1;
            list = new ArrayList<Message2>();
            JSONArray jsonArray = json.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                Message2 message2 = jsonToHistoryMessage(jsonArray.getJSONObject(i));
                if (message2 != null)
                    list.add(message2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null)
            sZalviRaResponse.onHistoryReceived(result, roomID, list, !_isFinish);
    }

    /**
     * 房间公告
     *
     * @param jsonInfo _userName 发布公告人昵称
     */
    public static void onNoticePublicRoom(int result, String jsonInfo) {
        // The listener is called only after all three fields parse, so a missing key means no
        // callback at all. The announcer name, content and _decCoin go to onRequestError
        // unchanged.
        try {
            JSONObject json = new JSONObject(jsonInfo);
            String _userName = json.getString("_userName");
            String _content = json.getString("_content");
            int _decCoin = json.getInt("_decCoin");
            if (sZalviRaResponse != null) {
                sZalviRaResponse.onRequestError(result, _userName, _content, _decCoin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间实时公告
     */
    public static void onNotifyPublicRoomNotice(int result, String jsonInfo) {
        // All six keys are required, with "_startDT" spelled with an upper-case DT. If any is
        // missing, the notice is dropped after printing the stack trace, and onRoomInfo is not
        // called.
        try {
            JSONObject json = new JSONObject(jsonInfo);
            String _content = json.getString("_content");
            String _userName = json.getString("_userName");
            int _userID = json.getInt("_userID");
            int _decCoin = json.getInt("_decCoin");
            int _startDt = json.getInt("_startDT");
            int _leftTime = json.getInt("_leftTime");
            RoomNoticeInfo roomNoticeInfo = new RoomNoticeInfo();
            roomNoticeInfo.setContent(_content);
            roomNoticeInfo.setDecCoin(_decCoin);
            roomNoticeInfo.setLeftTime(_leftTime);
            roomNoticeInfo.setStartDt(_startDt);
            roomNoticeInfo.setUserId(_userID);
            roomNoticeInfo.setUserName(_userName);
            if (sZalviRaResponse != null) {
                sZalviRaResponse.onRoomInfo(result, roomNoticeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间关闭
     */
    public static void onPublicRoomClose(int result, String jsonInfo) {
        // The result code is not passed on. onRoomStatus receives only the room id, which is 0
        // when jsonInfo fails to parse.
        int roomID = 0;
        try {
            JSONObject json = new JSONObject(jsonInfo);
            roomID = json.getInt("_roomID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) {
            sZalviRaResponse.onRoomStatus(roomID);
        }
    }

}
