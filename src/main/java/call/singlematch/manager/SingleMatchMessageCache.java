/*
 * Holds the chat of the current single match in static state. messageList is what gets displayed,
 * messageById tracks sent messages until their send result arrives, and revokingMessages tracks
 * revoke requests until theirs does. Outgoing messages enter through sendNewMessage or addMessage,
 * which mark them unconfirmed, record them and send them; onRevokeResult later sets their final
 * state or applies a revocation. Incoming messages are built by parseMessageFromJson and filtered
 * by onMessageReceived to those from the match partner. List changes are followed by MessageProxy
 * message 40260024, and clearAll resets everything.
 */
package call.singlematch.manager;

import android.util.SparseArray;

import app2.JsonHelper;
import app.request.RandomCallRequests;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import message.data.EmojiData;
import message.data.GiftChatData2;
import message.data.Message2;
import message.data.RevokeData;
import message.data.TextData;
import message.data.TipsData;
import message.manager.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SingleMatchMessageCache {
    /**
     * Keyed by seqId; an entry exists only between prepareAndAdd and the matching onRevokeResult,
     * which is what containsMessage reports.
     */
    private static final SparseArray<Message2> messageById = new SparseArray<>();
    /**
     * Filled by onRevokeRequest for messages whose send is still unconfirmed, and emptied by
     * clearAll.
     */
    private static final SparseArray<Message2> pendingUpdates = new SparseArray<>();
    /**
     * Revoke messages keyed by their own seqId, so onRevokeResult can tell a revoke result from an
     * ordinary send result arriving through the same method.
     */
    private static final SparseArray<Message2> revokingMessages = new SparseArray<>();
    /**
     * Synchronized so that UI reads and network callbacks can share the list. Iterating it still
     * needs external locking, and findMessageById does not take that lock.
     */
    private static List<Message2> messageList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Removes every entry with the message's seqId and then posts 40260024, even if nothing was
     * removed.
     */
    public static void removeAndNotify(Message2 message) {
        removeFromList(message.getSeqId());
        MessageProxy.sendMessage(40260024);
    }

    public static List<Message2> getMessageList() {
        // The live list is returned, and callers such as addTextMessage add to it directly.
        return messageList;
    }

    private static Message2 findMessageById(int seqId) {
        for (int i = 0, count = messageList.size(); i < count; i++) {
            Message2 message = messageList.get(i);
            if (message.getSeqId() == seqId) {
                return message;
            }
        }
        return null;
    }

    private static void resendMessage(Message2 message) {
        // The revoke's session id is used as the seqId of the message being revoked, so
        // replaceInList swaps that original for the revoke message. The revoke message's leave
        // time becomes the RevokeData's last-delete time.
        long sessionId = message.<RevokeData>findData(RevokeData.class).getSessionId();
        message.setLeaveTime(message.<RevokeData>findData(RevokeData.class).getLastDeleteTime());
        replaceInList((int) sessionId, message);
    }

    /**
     * Nothing is posted afterwards, so the caller must refresh any visible list.
     */
    public static void clearAll() {
        messageById.clear();
        pendingUpdates.clear();
        revokingMessages.clear();
        messageList.clear();
    }

    private static void prepareAndAdd(Message2 sms, boolean remove) {
        // State 1 marks the send as unconfirmed until onRevokeResult sets 2 on success or 3 on
        // failure. ioType 0 marks the message as outgoing, which matches the check in
        // onRevokeRequest, and the leave time is in epoch seconds.
        sms.setState(1);
        sms.setIoType(0);
        sms.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        if (remove) {
            // With remove set, an older entry with the same seqId is dropped first, so resending
            // does not duplicate it.
            removeFromList(sms.getSeqId());
        }
        messageList.add(sms);
        // Registered before sending, so onRevokeResult can match a send result even if it arrives
        // right away.
        messageById.put(sms.getSeqId(), sms);
        RandomCallRequests.sendUserRandomCallSms(sms);
    }

    public static boolean containsMessage(int seqId) {
        return messageById.get(seqId) != null;
    }

    /**
     * Missing numeric fields default to 0 through optInt, and a missing _content becomes an empty
     * string. Media types 4, 18 and 17 can still throw JSONException when a required exInfo key is
     * absent.
     */
    public static Message2 parseMessageFromJson(JSONObject commandData) throws JSONException {
        String content = commandData.optString("_content");
        int mediaType = commandData.optInt("_mediaType");
        int seqId = commandData.optInt("_seqID");
        int sendTime = commandData.optInt("_sendDT");
        int senderId = commandData.optInt("_senderID");
        String exInfoString = commandData.optString("_exInfo");
        // A missing or empty _exInfo yields an empty object, because optString returns "" for
        // a missing key. Media types that never read exInfo are unaffected.
        JSONObject exInfo = exInfoString.isEmpty() ? new JSONObject() : new JSONObject(exInfoString);
        Message2 message = new Message2();
        message.setMediaType(mediaType);
        message.setSeqId(seqId);
        message.setLeaveTime(sendTime);
        message.setUserId(senderId);
        switch (mediaType) {
            case 0:
                TextData textData = new TextData(content);
                message.addData(textData);
                break;
            case 4:
                EmojiData emojiData = new EmojiData();
                int emojiId = 0;
                try {
                    // getString throws JSONException when p is absent, and that exception leaves
                    // this method. A p that is present but not numeric is caught instead and
                    // leaves the emoji id at 0.
                    emojiId = Integer.parseInt(exInfo.getString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                emojiData.setEmojiId(emojiId);
                emojiData.setEmojiNumber(exInfo.optInt("f"));
                message.addData(emojiData);
                break;
            case 21:
                TextData data = new TextData(content);
                message.addData(data);
                break;
            case 8:
                TipsData tipData = new TipsData();
                tipData.setContent(content);
                tipData.setTipType(0);
                message.addData(tipData);
                break;
            case 18:
                GiftChatData2 giftData = new GiftChatData2();
                // ggid, ggn, grid, grn and pid are required and throw if absent, while pt, iid and
                // isid fall back to 0.
                giftData.setGiverId(exInfo.getInt("ggid"));
                giftData.setGiverName(exInfo.getString("ggn"));
                giftData.setReceiverId(exInfo.getInt("grid"));
                giftData.setReceiverName(exInfo.getString("grn"));
                giftData.setProductId(exInfo.getInt("pid"));
                giftData.setProductType(exInfo.optInt("pt"));
                giftData.setItemId(exInfo.optInt("iid"));
                giftData.setItemSubId(exInfo.optInt("isid"));
                message.addData(giftData);
                break;
            case 17:
                RevokeData revokeData = new RevokeData();
                // ldt is required. The sid value goes through JsonHelper.parseTime and later
                // serves as the seqId of the message being revoked.
                revokeData.setLastDeleteTime(exInfo.getInt("ldt"));
                revokeData.setSessionId(JsonHelper.parseTime(exInfo, "sid"));
                message.addData(revokeData);

                // The revoke message carries a type-10 tip alongside its RevokeData, the same pair
                // that onRevokeRequest builds for outgoing revokes.
                TipsData tip = new TipsData(10);
                message.addData(tip);
                break;
            default:
                // unsupported media types are shown as a tip
                tipData = new TipsData();
                // The content is left unset, and the type is rewritten to 8 so that everything
                // after parsing treats the message as a tip.
                tipData.setTipType(7);
                message.addData(tipData);
                message.setMediaType(8);
                break;
        }
        return message;
    }

    public static void onMessageReceived(Message2 sms) {
        // Only messages whose sender id equals the current match id are kept; all others are
        // dropped without notice.
        if (sms.getUserId() == SingleMatchManager.getMatchId()) {
            if (sms.getMediaType() == 17 && sms.hasData(RevokeData.class)) {
                // For example, a leave time of 1000 and a last-delete time of 900 give 100, so the
                // original is replaced; a last-delete time of 850 gives 150, and the revoke is
                // ignored. A type-17 message lacking RevokeData falls to the else branch and is
                // appended like any other message.
                long timeInterval = sms.getLeaveTime() - sms.<RevokeData>findData(RevokeData.class).getLastDeleteTime();
                // only revocations within 120 seconds of the original message are applied
                if (timeInterval <= 120) {
                    sms.setState(2);
                    sms.setIoType(1);
                    resendMessage(sms);
                }
            } else {
                sms.setIoType(1);
                // ioType 1 marks the message as incoming. No duplicate check is made, so the same
                // message delivered twice appears twice.
                messageList.add(sms);
                MessageProxy.sendMessage(40260024);
            }
        }

    }

    /**
     * smsId is looked up in revokingMessages first, then among unconfirmed sends; an id found in
     * neither is ignored.
     */
    public static void onRevokeResult(int result, int smsId) {
        if (revokingMessages.get(smsId) != null) {
            if (result == 0) {
                Message2 sourceMessage = revokingMessages.get(smsId);
                // The same 120-second limit as for received revokes, measured on the stored revoke
                // message.
                long timeInterval = sourceMessage.getLeaveTime() - sourceMessage.<RevokeData>findData(RevokeData.class).getLastDeleteTime();
                if (timeInterval <= 120) {
                    sourceMessage.setState(2);
                    sourceMessage.setIoType(0);
                    resendMessage(sourceMessage);
                    // 40260028 is posted without a string on success and with an error string
                    // otherwise, and the revoke entry is removed in every case.
                    MessageProxy.sendMessage(40260028);
                } else {
                    MessageProxy.sendMessage(40260028, R.string.message_revoke_overtime_failed);
                }
            } else {
                MessageProxy.sendMessage(40260028, R.string.message_revoke_send_failed);
            }
            revokingMessages.remove(smsId);
        } else if (messageById.get(smsId) != null) {
            Message2 sentMessage = findMessageById(smsId);
            if (sentMessage != null) {
                // Success sets state 2 and failure sets state 3. The map entry is removed and
                // 40260024 is posted even if the message is no longer in the list.
                if (result == 0) {
                    sentMessage.setState(2);
                } else {
                    sentMessage.setState(3);
                }
            }
            messageById.remove(smsId);
            MessageProxy.sendMessage(40260024);
        }

    }

    private static void removeFromList(int seqId) {
        // Iterator removal on a synchronized list requires holding the list's lock. Every entry
        // with the seqId is removed, not only the first.
        synchronized (messageList) {
            Iterator<Message2> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getSeqId() == seqId) {
                    iterator.remove();
                }
            }
        }
    }

    private static void replaceInList(int seqId, Message2 newer) {
        // Every entry with the seqId is replaced. If none matches, the list is unchanged but
        // 40260024 is still posted.
        for (int i = 0; i < messageList.size(); ++i) {
            if (messageList.get(i).getSeqId() == seqId) {
                messageList.set(i, newer);
            }
        }
        MessageProxy.sendMessage(40260024);
    }

    public static void addMessage(Message2 sms) {
        // Unlike sendNewMessage, this keeps the caller's seqId and posts nothing afterwards.
        prepareAndAdd(sms, true);
    }

    public static void onRevokeRequest(Message2 message) {
        // Only outgoing messages can be revoked, and 40070023 is posted before any other step.
        if (message.getIoType() == 0) {
            MessageProxy.sendMessage(40070023);
            // Only a confirmed message (state 2) gets a revoke request. A still-unconfirmed one is
            // parked in pendingUpdates, and a failed one (state 3) gets neither, because its entry
            // has already left messageById.
            if (message.getState() == 2) {
                Message2 revokeMsg = new Message2();
                revokeMsg.setSeqId(MessageUtils.generateSeqId());
                revokeMsg.setUserId(message.getUserId());
                revokeMsg.setMediaType(17);
                revokeMsg.setIoType(0);
                revokeMsg.setState(1);
                // onRevokeResult compares this leave time with the RevokeData's last-delete time
                // against the 120-second limit.
                revokeMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));

                RevokeData revokeData = new RevokeData(message.getSeqId(), message.getLeaveTime());
                revokeMsg.addData(revokeData);

                TipsData tip = new TipsData(10);
                revokeMsg.addData(tip);

                // Stored under the revoke message's new seqId, which is the id onRevokeResult
                // looks it up by.
                revokingMessages.put(revokeMsg.getSeqId(), revokeMsg);
                RandomCallRequests.sendUserRandomCallSms(revokeMsg);
            } else {
                if (containsMessage(message.getSeqId())) {
                    pendingUpdates.put(message.getSeqId(), message);
                }
            }
        }
    }

    public static void sendNewMessage(Message2 sms) {
        // Fresh ids make the seqId new, so prepareAndAdd is told not to remove anything first.
        sms.setSmsId(MessageUtils.generateMessageId());
        sms.setSeqId(MessageUtils.generateSeqId());
        prepareAndAdd(sms, false);
        MessageProxy.sendMessage(40260024);
    }
}
