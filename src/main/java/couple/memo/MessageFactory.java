/*
 * Builds the Message2 and RankedItem objects that couple events store or announce. Each Message2
 * gets a fresh sequence and message id, message type 0, the user's name from UserCardManager, and
 * one TipsData. buildStatusMessage makes a pending apply message of media type 1200.
 * buildTipMessage makes a tip with tip type 19, and the At and NoTime variants reach it passing -1
 * to select defaults.
 */
package couple.memo;

import android.text.TextUtils;

import cn.velmeria.lmkit.utils.DateUtil;

import common.util.UserCardManager;

import couple.cphouse2.CpTipParams;

import message.data.Message2;
import message.data.RankedItem;
import message.data.TipsData;
import message.manager.ChatListRegistry;
import message.manager.MessageUtils;

public class MessageFactory {
    /**
     * Action flag values stored on TipsData: pending on new apply messages, then active or none
     * once updateMessageState applies a decision.
     */
    public static int STATE_NONE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_PENDING = 2;

    public static Message2 buildStatusMessage(int userId, int time) {

        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();

        message.setMsgType(0);
        message.setSmsId(MessageUtils.generateMessageId());

        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));

        message.setLeaveTime(time);

        message.setMediaType(1200);

        TipsData tipsData = new TipsData();
        tipsData.setTipType(0);
        tipsData.setActionFlag(STATE_PENDING);

        message.addData(tipsData);

        // With an open chat, the state is 6 for media types 1 and 31 and 4 otherwise. This message
        // is type 1200, so an open chat gives 4 here, and otherwise the state stays unset.
        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }

        return message;
    }

    /**
     * 互动通知
     */
    public static RankedItem buildNoticeMessage(int cpId, String content, int time) {
        RankedItem rankedItem = new RankedItem();
        rankedItem.setTotal(2);
        rankedItem.setScore(cpId);
        rankedItem.setLabel(content);
        rankedItem.setLevel(time);
        return rankedItem;
    }

    /**
     * 系统提示消息，time 或 mediaType 为 -1 时使用默认值
     */
    public static Message2 buildTipMessage(int userId, CpTipParams tipParams, int time, int mediaType, boolean isSender) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();

        message.setMsgType(0);
        message.setSmsId(MessageUtils.generateMessageId());

        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        message.setIoType(isSender ? 0 : 1);
        message.setState(isSender ? 4 : 0);
        // -1 selects the current time from DateUtil; any other value, including 0, is used as
        // given.
        message.setLeaveTime(time != -1 ? time : DateUtil.getNowTime());
        message.setMediaType(mediaType != -1 ? mediaType : 1201);

        TipsData tipsData = new TipsData();
        tipsData.setContent(tipParams.getContent());
        // Empty highlight text and a color of -1 leave those TipsData fields unset.
        if (!TextUtils.isEmpty(tipParams.getHighlightText()))
            tipsData.setHighlightText(tipParams.getHighlightText());
        if (tipParams.getHighlightColor() != -1)
            tipsData.setHighlightColor(tipParams.getHighlightColor());
        tipsData.setTipType(19);
        message.addData(tipsData);

        // An open chat overrides the state set from isSender: 4 for the usual 1201, or 6 for types
        // 1 and 31.
        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }

        return message;
    }

    /**
     * 系统提示消息（默认消息类型）
     */
    public static Message2 buildTipMessageAt(int userId, CpTipParams tipParams, int time, boolean isSender) {
        return buildTipMessage(userId, tipParams, time, -1, isSender);
    }

    /**
     * 系统提示消息（当前时间、默认消息类型）
     */
    public static Message2 buildTipMessageNoTime(int userId, CpTipParams tipParams, boolean isSender) {
        // Example: time -1 and media type -1 become the current time and 1201.
        return buildTipMessageAt(userId, tipParams, -1, isSender);
    }
}
