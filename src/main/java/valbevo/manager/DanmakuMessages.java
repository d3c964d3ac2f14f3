/*
 * Turns incoming danmaku JSON into Message2 objects for DanmakuPlugin, and builds outgoing text
 * danmaku. parseMessage reads the underscore-prefixed fields, picks one payload by media type and
 * can add a bubble. onReceiveDanmaku then drops the master user's own messages. For outgoing text,
 * sendDanmaku calls fillSenderInfo, which sets a sequence id and the master id.
 * fillMessageDefaults then marks the message outgoing, adds the current bubble and passes it to
 * ValbeVoApi.sendGuessSms, all before DanmakuPlugin.onSendDanmaku receives it.
 */
package valbevo.manager;

import android.text.TextUtils;

import app2.JsonHelper;
import app.request.ValbeVoApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;

import message.data.BubbleData;
import message.data.EmojiData;
import message.data.Message2;
import message.data.RevokeData;
import message.data.TextData;
import message.data.TipsData;
import message.manager.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import privilege.bubble.cache.ItemCache;

public class DanmakuMessages {

    /**
     * Sets state 1 and ioType 0 (incoming messages get 1 instead), plus a leave time in whole
     * seconds, so 12,345 ms becomes 12. A BubbleData from ItemCache is added only when the current
     * bubble id isn't 1 and the message has none yet, so an existing bubble is never replaced.
     * sendGuessSms runs last, after every field is set.
     */
    private static void fillMessageDefaults(Message2 message2, boolean fillUserId) {
        message2.setState(1);
        message2.setIoType(0);
        message2.setLeaveTime((int) (System.currentTimeMillis() / 1000));

        if (ItemCache.getCurrentBubbleId() != 1) {
            if (!message2.hasData(BubbleData.class)) {
                message2.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
            }
        }

        ValbeVoApi.sendGuessSms(message2);
    }

    /**
     * Absent integer keys read as 0 through optInt, so a message with no _mediaType parses as
     * text. _exInfo is parsed for every media type; if it is absent or not JSON object text, the
     * JSONException escapes before any Message2 is built.
     */
    public static Message2 parseMessage(JSONObject jsonObject) throws JSONException {
        int sendId = jsonObject.optInt("_sendID");
        int seqId = jsonObject.optInt("_seqID");
        int mediaType = jsonObject.optInt("_mediaType");
        int msgType = jsonObject.optInt("_smsType");
        String content = jsonObject.optString("_content");
        int sendDt = jsonObject.optInt("_sendDT");
        String exInfo = jsonObject.optString("_exInfo");
        JSONObject exObject = new JSONObject(exInfo);

        Message2 message2 = new Message2();
        message2.setMediaType(mediaType);
        message2.setSeqId(seqId);
        message2.setMsgType(msgType);
        message2.setLeaveTime(sendDt);
        message2.setUserId(sendId);

        switch (mediaType) {
            case 0://文本
                TextData textData = new TextData(content);
                message2.addData(textData);
                break;
            case 8://提示
                TipsData tipsData = new TipsData();
                tipsData.setContent(content);
                tipsData.setTipType(0);
                message2.addData(tipsData);
                break;
            case 4:
                EmojiData emojiData = new EmojiData();
                int emojiId = 0;
                try {
                    // A missing "p" throws JSONException to the caller, while a non-numeric one is
                    // only logged and leaves the emoji id at 0.
                    emojiId = Integer.parseInt(exObject.getString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                emojiData.setEmojiId(emojiId);
                emojiData.setEmojiNumber(exObject.optInt("f"));
                message2.addData(emojiData);
                break;
            case 17://撤销
                RevokeData revokeData = new RevokeData();
                // ldt is required, because getInt throws when it is absent; a TipsData of type 10
                // follows the revoke data.
                revokeData.setLastDeleteTime(exObject.getInt("ldt"));
                revokeData.setSessionId(JsonHelper.parseTime(exObject, "sid"));
                message2.addData(revokeData);
                message2.addData(new TipsData(10));
                break;
            // Unknown media types become a type-7 tip, and the media type is rewritten to 8 so
            // later code treats them as tips.
            default:
                TipsData unknownTypeTipsData = new TipsData();
                unknownTypeTipsData.setTipType(7);
                message2.addData(unknownTypeTipsData);
                message2.setMediaType(8);
                break;
        }
        // Applies after every branch, the fallback included.
        if (exObject.has("s_msg_bb")) {
            message2.addData(new BubbleData(exObject.getInt("s_msg_bb")));
        }
        return message2;
    }

    /**
     * 接收到弹幕消息
     */
    public static void onReceiveDanmaku(Message2 message2) {
        if (MasterManager.isMaster(message2.getUserId())) return;
        message2.setIoType(1);
        DanmakuPlugin.onDanmaku(message2);
    }

    /**
     * 发送弹幕消息
     */
    public static void sendDanmaku(String content) {
        // A null content throws here; whitespace-only text is ignored, but non-blank text is
        // stored untrimmed.
        if (!TextUtils.isEmpty(content.trim())) {
            Message2 msg = new Message2();
            TextData textData = new TextData(content);
            msg.setMediaType(0);
            msg.addData(textData);
            fillSenderInfo(msg);
            DanmakuPlugin.onSendDanmaku(msg);
        }
    }

    public static void fillSenderInfo(Message2 message) {
        message.setSeqId(MessageUtils.generateSeqId());
        message.setUserId(MasterManager.getMasterId());
        fillMessageDefaults(message, false);
    }


}
