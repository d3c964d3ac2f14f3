/*
 * Keeps the local chat store and the network send path in step for one-to-one chat messages.
 * Outgoing messages pass through doSend, which stamps each one, shows it in ChatListRegistry and
 * PendingManager, and saves a failed-state copy to MessageTable. It then either uploads an
 * attachment first or opens a send transaction in sendWithTimeout. The server's reply arrives in
 * onSendResult, which updates the row and ends the transaction so that the transaction's listener
 * sets the final state. Incoming messages and locally built tips go through saveReceivedMessage,
 * static maps keyed by seqId carry in-flight messages, upload tags and pending revokes between
 * these steps, and reset clears them before resyncing.
 */
package message.manager;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.request.FriendApi;
import app.request.MessageRequests;
import app.webapi.MessageApi;
import app.webapi.MomentApi;
import app.webapi.TaskWebApi;

import app.AppState;

import call.log.CallLog;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.upload.NetworkHelper2;
import common.util.AnalyticsLogger;
import common.util.RedDotManager;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.MessageTable;

import friend.focus.FriendManager;
import friend.model.FriendApplyInfo;

import gift.model.GiftLocker;

import meet.expect.MeetManager;

import message.chat.ChatListItem;
import message.chat.ChatSessionMessage;
import message.chat.PendingManager;
import message.data.ApprenticeReadData;
import message.data.AttachmentData;
import message.data.BubbleData;
import message.data.CallRecordData;
import message.data.ExpectTextData;
import message.data.FromModuleData;
import message.data.Message2;
import message.data.MessageExInfo;
import message.data.OrnamentData;
import message.data.RevokeData;
import message.data.RoomUriData;
import message.data.RoundStats;
import message.data.ShareLinkData;
import message.data.ShareMomentData;
import message.data.StrangerMessageData;
import message.data.TextData;
import message.data.TipsData;
import message.data.TipsData2;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;
import message.manager.upload.ChatFileUploadTask;
import message.manager.upload.ChatVideoUploadTask;

import moment.model.AttachInfo;
import moment.model.MomentInfo;

import ornament.shop.model.OrnamentItem;

import privilege.bubble.cache.ItemCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static, so the state here is process-wide and shared by all calling threads.
 * sendingMessages and removedSeqIds are accessed only inside synchronized blocks on themselves,
 * and sendFlags is a concurrent map.
 */
public class MessageManager {

    /**
     * In-flight outgoing messages keyed by seqId. putSendingMessage fills it from doSend and
     * resendMessage, sendAttachment and sendCardAttachment look entries up when they resume a
     * send, and removeSendingMsg empties it on timeout, completion or failure. Every access locks
     * this object.
     */
    private static final SparseArray<Message2> sendingMessages = new SparseArray<>();
    /**
     * Send tag kept per seqId while an attachment uploads, so the tag given to doSend still
     * reaches sendWithTimeout afterwards. A missing entry falls back to tag 0.
     */
    private static final Map<Integer, Integer> sendFlags = new ConcurrentHashMap<>();
    /**
     * Original messages the user asked to revoke while they were still sending, keyed by their
     * seqId. The send transaction's listener consumes each entry: it revokes when the send ended
     * in state 2 and reports failure otherwise.
     */
    private static final SparseArray<Message2> pendingRevokes = new SparseArray<>();
    /**
     * Outgoing revoke notices keyed by their own seqId, so onSendResult can tell a reply to a
     * revoke from a reply to an ordinary send.
     */
    private static final SparseArray<Message2> revokeRequests = new SparseArray<>();
    /**
     * Value stored by putSmsId for a seqId. A nonzero value is passed to
     * reportApprenticeMessageRead once that send succeeds, and the entry is then deleted.
     * SparseIntArray returns 0 for an absent key, so 0 means no entry.
     */
    private static final SparseIntArray smsIdBySeqId = new SparseIntArray();
    /**
     * Recommended stranger messages filled by loadMessageGroups. Key 2 holds the items whose
     * gender type is 2, and key 1 holds all the others.
     */
    private static final SparseArray<List<StrangerMessageData>> groupedMessageCache = new SparseArray<>();
    /**
     * Keyed by the user id passed to addRemovedSeqId. A value of 1 marks that the first-message
     * stranger check in saveReceivedMessage has already run for that user.
     */
    private static final SparseIntArray removedSeqIds = new SparseIntArray();
    /**
     * Read and written only through isEnabled and setEnabled. No code in this class branches on
     * it.
     */
    private static boolean enabled = true;
    /**
     * Latest message for user 10002, loaded lazily from MessageTable and replaced by each tip that
     * onSendResult builds. It is the reference point for the ten-minute gap check there.
     */
    private static Message2 lastOfficialMessage = null;

    /**
     * Returns true only when the caller must skip its normal save-and-show path. For user 10002,
     * it inserts the protocol tip once, clearing the setting first so the tip never repeats, and
     * still returns false so the triggering message is saved as usual. A revoke notice (media type
     * 17 carrying RevokeData) returns true whether or not the revoke is applied.
     */
    private static boolean handleSpecialMessage(Message2 message2) {
        if (message2.getUserId() == 10002 && UserSettings.isTorvedorOfficialUserProtocolTips()) {
            UserSettings.setTorvedorOfficialUserProtocolTips(false);
            Message2 message = new Message2();
            message.setSmsId(MessageUtils.generateMessageId());
            message.setSeqId(MessageUtils.generateSeqId());
            message.setUserId(message2.getUserId());
            message.setMediaType(8);
            message.setState(4);
            // The tip's times are one second before the triggering message, so the tip sorts just
            // above it.
            message.setLeaveTime(message2.getLeaveTime() - 1);
            message.setReachTime(message2.getReachTime() - 1);
            TipsData tipsData = new TipsData();
            tipsData.setContent(AppState.getApplication().getString(R.string.official_user_protocol_tips));
            tipsData.setTipType(3);
            message.addData(tipsData);
            ChatListRegistry.addMessage(message.getUserId(), message);
            DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message);
            MessageProxy.sendEmptyMessage(40070022);
            return false;
        } else if (message2.getMediaType() == 17 && message2.hasData(RevokeData.class)) {
            RevokeData revokeData = message2.findData(RevokeData.class);
            // This is the number of seconds between the revoke notice and the revoked message.
            // Example: a leave time of 1000 and a last delete time of 900 give 100, which is
            // within the 120-second window. A leave time of 1000 against 870 gives 130, and the
            // original stays.
            int diffTime = message2.getLeaveTime() - revokeData.getLastDeleteTime();
            if (diffTime <= 2 * 60) {
                message2.setState(4);
                deleteRevokedMessage(message2);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the in-memory copy to state 3 and broadcasts the change for that user. When
     * getOrCreateChat yields null, a chat list is created only to find and mark the message, and
     * removeChat drops that list again afterwards.
     */
    public static void markSendFailed(Message2 message2) {
        ChatMessageList messageList = ChatListRegistry.getOrCreateChat(message2.getUserId());
        removeSendingMsg(message2.getSeqId());
        if (messageList != null) {
            Message2 messageInfo = messageList.findById(message2.getSeqId());
            if (messageInfo != null) {
                removeSendingMsg(message2.getSeqId());
                messageInfo.setState(3);
                MessageProxy.sendMessage(40070001, messageInfo.getUserId());
            }
        } else {
            ChatMessageList chatMessageList = ChatListRegistry.createChat(message2.getUserId());
            if (chatMessageList != null) {
                Message2 messageInfo = chatMessageList.findById(message2.getSeqId());
                if (messageInfo != null) {
                    removeSendingMsg(message2.getSeqId());
                    messageInfo.setState(3);
                    MessageProxy.sendMessage(40070001, messageInfo.getUserId());
                }
            }
            ChatListRegistry.removeChat(message2.getUserId(), false);
        }
    }

    /**
     * Replaces a revoked message with its revoke notice. The original row is deleted by its smsId,
     * and the notice is saved with the original's time so it takes the same place. The in-memory
     * list then swaps one message for the other, and the red-dot counts are refreshed.
     */
    private static void deleteRevokedMessage(Message2 message2) {
        RevokeData revokeData = message2.findData(RevokeData.class);
        long smsId = revokeData.getSessionId();
        int state = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).queryMessageStateBySmsId(smsId);
        // The state is read before the delete below, because it can no longer be read once the row
        // is gone.
        if (state == 0) {
            ChatSessionMessage sessionMessage = PendingManager.getMessageItem(message2.getUserId());
            if (sessionMessage != null) {
                sessionMessage.release();
                MessageProxy.sendEmptyMessage(40000025);
            }
        }

        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).deleteMessage(smsId);
        // The notice takes the original's time so it sorts where the revoked message was.
        message2.setLeaveTime(revokeData.getLastDeleteTime());
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message2);
        ChatListItem listItem = PendingManager.getMessageItem(message2.getUserId());
        Message2 shown = listItem instanceof ChatSessionMessage ? ((ChatSessionMessage) listItem).getLatestMessage() : null;
        // The notice becomes the session's latest entry only when the revoked message was the one
        // shown, or when nothing was shown. Otherwise a newer message keeps its place.
        if (shown == null || shown.getSmsId() == smsId) {
            PendingManager.onNewMessage(message2);
        }

        ChatListRegistry.replaceMessage(message2.getUserId(), smsId, message2);
        RedDotManager.refreshAllCounts();
    }

    /**
     * Finds the in-flight message whose voice attachment has the given local path. It marks that
     * message failed, both on the sending copy and on the copy held in the chat list (looked up by
     * smsId, then by seqId), and refreshes the views. Nothing happens when no voice message
     * matches.
     */
    public static void markSendFailedByKey(String key) {
        Message2 message2 = null;
        synchronized (sendingMessages) {
            for (int i = 0; i < sendingMessages.size(); i++) {
                message2 = sendingMessages.valueAt(i);
                VoiceAttachmentData voiceData = message2.findData(VoiceAttachmentData.class);
                if (voiceData != null && voiceData.getLocalPath().equals(key)) {
                    break;
                }
                // Reset on each miss, so that a loop ending without a match leaves message2 null
                // rather than holding the last entry scanned.
                message2 = null;
            }
        }
        if (message2 != null) {
            removeSendingMsg(message2.getSeqId());
            message2.setState(3);
            ChatMessageList chatMessageList = ChatListRegistry.getOrCreateChat(message2.getUserId());
            if (chatMessageList != null) {
                Message2 messageInfo = chatMessageList.findByKey(message2.getSmsId());
                if (messageInfo == null) {
                    messageInfo = chatMessageList.findById(message2.getSeqId());
                }

                if (messageInfo != null) {
                    messageInfo.setState(3);
                }
            }

            MessageProxy.sendMessage(40070001, message2.getUserId());
            PendingManager.onNewMessage(message2);
        }
    }

    /**
     * Scans every in-flight message under the lock, so the cost grows with the number of pending
     * sends.
     */
    public static boolean containsMessageOf(int userId) {
        synchronized (sendingMessages) {
            for (int i = 0; i < sendingMessages.size(); i++) {
                Message2 message2 = sendingMessages.valueAt(i);
                if (message2 != null && message2.getUserId() == userId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Records a scene-animation tip in the chat with userId rather than sending anything over the
     * network. An ioType of 0 uses the first-person text, and any other value prefixes the peer's
     * name. The tip is stored through saveReceivedMessage, so it gets a database row and the usual
     * incoming handling.
     */
    public static void sendAnimationMessage(int userId, int ioType, int time, int actionType, int actionId) {
        Message2 message2 = new Message2();
        int seqId = MessageUtils.generateSeqId();
        message2.setSmsId(MessageUtils.generateMessageId());
        message2.setSeqId(seqId);
        message2.setUserId(userId);
        message2.setUserName(UserCardManager.getUserName2(userId));
        message2.setLeaveTime(time);
        message2.setMsgType(0);
        message2.setMediaType(1203);
        message2.setIoType(ioType);
        TipsData tipsData = new TipsData();
        if (ioType == 0) {
            message2.setState(4);
            tipsData.setContent("我双击使用了场景动画");
        } else {
            tipsData.setContent(message2.getUserName() + "双击使用了场景动画");
            // Incoming tips start in state 0 but switch to state 4 when a chat list for that user
            // already exists.
            message2.setState(0);
            if (ChatListRegistry.hasChat(userId)) {
                message2.setState(4);
            }
        }
        message2.addData(tipsData);
        TipsData2 tipsData2 = new TipsData2();
        tipsData2.setMode(actionId);
        tipsData2.setAction(actionType);
        message2.addData(tipsData2);
        saveReceivedMessage(message2);
        MessageProxy.sendMessage(40070001, message2.getUserId());
    }

    /**
     * Clears the in-flight and revoke bookkeeping and the cached official message, then starts a
     * cache sync. sendFlags, groupedMessageCache and enabled are left unchanged.
     */
    public static void reset() {
        sendingMessages.clear();
        pendingRevokes.clear();
        revokeRequests.clear();
        smsIdBySeqId.clear();
        removedSeqIds.clear();
        lastOfficialMessage = null;
        syncCache();
    }

    /**
     * Opens a 10-second transaction keyed by the seqId, and sends only when no transaction with
     * that key is already open, so repeated calls for one seqId send once. The transaction ends
     * either by timeout, which sets state 3, or when onSendResult calls endSendTransaction, whose
     * Boolean result chooses state 2 or 3. In both cases the sending entry is removed, and any
     * revoke queued for this seqId in pendingRevokes is resolved.
     */
    private static void sendWithTimeout(final int seqId, final Message2 message2, final int tag) {
        LogUtil.info("startSendTimeOut");
        if (!TransactionManager.newTransaction(MessageUtils.getSendMessageKey(seqId), null, 10000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionTimeout(Object key) {
                LogUtil.info("onTransactionTimeout key:" + key);
                // Prefers the copy held by the chat list, so the object the view shows is the one
                // that gets updated. The captured message is the fallback.
                Message2 messageInfo = ChatListRegistry.findMessageById(seqId);
                if (messageInfo == null) {
                    messageInfo = message2;
                }

                if (messageInfo != null) {
                    messageInfo.setState(3);
                    PendingManager.onNewMessage(messageInfo);
                    MessageProxy.sendMessage(40070001, messageInfo.getUserId());
                }

                removeSending(seqId);
                Message2 revokeMessage = pendingRevokes.get(seqId);
                if (revokeMessage != null) {
                    pendingRevokes.remove(seqId);
                    MessageProxy.sendMessage(40070024, R.string.message_revoke_send_failed);
                }
            }

            @Override
            public void onTransactionCompleted(Object key, Object result) {
                // The result is the Boolean passed by endSendTransaction, which is true only for
                // code 0.
                boolean success = (Boolean) result;
                int msgState = 3;
                if (success) {
                    msgState = 2;
                }

                LogUtil.log("onTransactionCompleted key: " + key + " state:" + msgState);
                Message2 messageInfo = ChatListRegistry.findMessageById(seqId);
                if (messageInfo == null) {
                    messageInfo = message2;
                }
                if (messageInfo != null) {
                    messageInfo.setState(msgState);
                    PendingManager.onNewMessage(messageInfo);
                    MessageProxy.sendMessage(40070001, messageInfo.getUserId());
                }
                removeSending(seqId);
                // A revoke requested during the send can go ahead only when the original was
                // delivered, because revokeMessage acts only on state 2.
                Message2 revoke = pendingRevokes.get(seqId);
                if (revoke != null) {
                    pendingRevokes.remove(seqId);
                    if (msgState == 2) {
                        revokeMessage(revoke);
                    } else {
                        MessageProxy.sendMessage(40070024, R.string.message_revoke_send_failed);
                    }
                }
            }
        }).isRepeated()) {
            // The scene mode is passed as the msgType argument of sendWithHonor.
            int sceneMode = SceneManager.getSceneMode();
            sendWithHonor(message2.getUserId(), message2, sceneMode, tag);
        }
    }

    /**
     * When notProxied is true, doSend removes the message from the chat list before adding it
     * again.
     */
    private static void sendMessage(int userId, Message2 message, boolean notProxied) {
        doSend(userId, message, notProxied, 0);
    }

    /**
     * Formats seconds as [h:]mm:ss. Hours appear only when nonzero and are not padded. Example:
     * 3725 gives hour 1 with remainder 125, so min 2 and sec 5, and the result is "1:02:05". An
     * input of 65 gives "01:05".
     */
    public static String formatDuration(int duration) {
        int hour = duration / 3600;
        int divide = duration % 3600;
        int min = divide / 60;
        int sec = divide % 60;
        return (hour == 0 ? "" : hour + ":") + (min < 10 ? "0" + min + ":" : min + ":") + (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Stamps the message as outgoing with the current time and shows it at once. Then, on the
     * common thread, it saves a copy and starts the network send. The initial state is 1 when the
     * device is connected and the user is online, and 3 otherwise; no send is attempted in the
     * offline case.
     */
    private static void doSend(final int userId, final Message2 message, final boolean notProxied, final int sendTag) {
        boolean netAvailable = NetworkHelper.isConnected(AppState.getApplication()) && MasterManager.isUserOnline();
        message.setState(netAvailable ? 1 : 3);
        message.setUserId(userId);
        message.setIoType(0);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        // The current bubble is attached unless its id is 1 or the message already carries a
        // bubble.
        if (ItemCache.getCurrentBubbleId() != 1 && !message.hasData(BubbleData.class)) {
            message.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
        }
        if (notProxied) {
            ChatListRegistry.removeMessage(message.getUserId(), message);
        }
        ChatListRegistry.addMessage(message.getUserId(), message);
        PendingManager.onNewMessage(message);
        // The stored copy is written in state 3, so a send that never gets a reply stays failed in
        // the database. onSendResult later rewrites the row to state 2 on success.
        final Message2 infoToSave = new Message2(message, false);
        infoToSave.setState(3);
        Dispatcher.runOnCommonThread(() -> {
            DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(infoToSave);
            if (netAvailable) {
                LogUtil.log("innerSendMessage SeqId: " + message.getSeqId());
                putSendingMessage(message);
                AttachmentData attachmentData = message.findData(AttachmentData.class);
                // Attachments without an uploaded path are uploaded first and sent afterwards
                if (attachmentData != null && TextUtils.isEmpty(attachmentData.getWritePath())) {
                    if (attachmentData instanceof VideoAttachmentData) {
                        VideoAttachmentData videoAttachmentData = (VideoAttachmentData) attachmentData;
                        if (TextUtils.isEmpty(videoAttachmentData.getWritePath()) ||
                                TextUtils.isEmpty(videoAttachmentData.getVideoFileName()) ||
                                TextUtils.isEmpty(videoAttachmentData.getVideoWritePath())) {
                            // State 5 marks the upload phase. The tag is parked in sendFlags
                            // because sendAttachment and sendCardAttachment read it back from
                            // there when they resume the send.
                            message.setState(5);
                            sendFlags.put(message.getSeqId(), sendTag);
                            NetworkHelper2.submit(new ChatVideoUploadTask(message));
                        } else {
                            sendWithTimeout(message.getSeqId(), message, sendTag);
                        }
                    } else {
                        message.setState(5);
                        sendFlags.put(message.getSeqId(), sendTag);
                        NetworkHelper2.submit(new ChatFileUploadTask(message));
                    }
                } else {
                    sendWithTimeout(message.getSeqId(), message, sendTag);
                }
            }
            // Both broadcasts fire even when offline, so the view also shows a message that stays
            // in state 3.
            MessageProxy.sendMessage(40070001, message.getUserId());
            MessageProxy.sendMessage(40120346, message.getUserId());
        });
    }

    /**
     * One-time migration. While the setting flag is set, it gives every stored message a fresh
     * seqId and writes it by smsId, then clears the flag so later calls do nothing. Rows are
     * updated one at a time, and the flag is cleared only after the loop, so an interrupted pass
     * repeats in full on the next call.
     */
    public static void updateMessageSeqIds() {
        if (UserSettings.isNotUpdateMessageSeqIdV800()) {
            List<Message2> messageList = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).queryAllMessages();
            LogUtil.log("updateMessageSeqIdIfNeed true message count = " + messageList.size());
            for (Message2 messageInfo : messageList) {
                messageInfo.setSeqId(MessageUtils.generateSeqId());
                ContentValues contentValues = new ContentValues();
                contentValues.put("seq_id", messageInfo.getSeqId());
                DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).updateMessageBySmsId(messageInfo.getSmsId(), contentValues);
            }
            UserSettings.setNotUpdateMessageSeqIdV800(false);
        }
    }

    public static boolean hasSending(int seqId) {
        return getSending(seqId) != null;
    }

    /**
     * Replaces groupedMessageCache with the fetched list split by gender type, then calls the
     * listener on the UI thread. If the request fails or returns null data, the cache stays as it
     * was and the listener is never called.
     */
    public static void loadMessageGroups(int gender, final CompletionListener listener) {
        MessageApi.getRecommendUserMessages(gender, result -> {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    List<StrangerMessageData> messageList = result.getData();
                    List<StrangerMessageData> genderTwoList = new ArrayList<>();
                    List<StrangerMessageData> otherList = new ArrayList<>();
                    for (StrangerMessageData data : messageList) {
                        if (data.getGenderType() == 2) {
                            genderTwoList.add(data);
                        } else {
                            otherList.add(data);
                        }
                    }
                    groupedMessageCache.clear();
                    groupedMessageCache.put(2, genderTwoList);
                    groupedMessageCache.put(1, otherList);
                    if (listener != null) {
                        Dispatcher.runOnUiThread(listener::onComplete);
                    }
                }
            }
        });
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * True only for a type-8 message whose tip text equals the localised strangeness tip string.
     * The check compares text, so it depends on the current locale matching the locale in which
     * the tip was built.
     */
    public static boolean isStrangenessTip(Message2 message2) {
        if (message2 == null) {
            return false;
        }
        if (message2.getMediaType() == 8) {
            TipsData tipsData = message2.findData(TipsData.class);
            if (tipsData != null) {
                return AppState.getApplication().getString(
                        R.string.message_strangeness_send_msg_tips).equals(
                        tipsData.getContent());
            }
        }
        return false;
    }

    /**
     * Marks the user so that the isNotRecalled check in saveReceivedMessage fails for later
     * messages from that user.
     */
    private static void addRemovedSeqId(int userId) {
        synchronized (removedSeqIds) {
            removedSeqIds.put(userId, 1);
        }
    }

    /**
     * Builds an incoming text notice from user 10000 with message type 102 and saves it on the
     * common thread through saveReceivedMessage. Nothing happens when the locker has no product.
     */
    public static void sendGiftNotify(GiftLocker giftLocker) {
        if (giftLocker.getProduct() != null) {
            String content = AppState.getString(R.string.backpack_gift_notify_content, giftLocker.getProduct().getName(), giftLocker.getProductCount());
            final Message2 message = new Message2();
            message.setSeqId(MessageUtils.generateSeqId());
            message.setSmsId(MessageUtils.generateMessageId());
            message.setUserId(10000);
            message.setIoType(1);
            message.setState(0);
            message.setMediaType(0);
            message.setMsgType(102);
            message.setReachTime((int) (System.currentTimeMillis() / 1000L));
            message.setLeaveTime(message.getReachTime());
            message.addData(new TextData(content));
            Dispatcher.runOnCommonThread(() -> saveReceivedMessage(message));
        }
    }

    /**
     * Has the same notice shape as sendGiftNotify but uses the caller's text. Null or empty text
     * is ignored.
     */
    public static void sendNotifyText(String msg) {
        if (msg != null && !msg.isEmpty()) {
            final Message2 message = new Message2();
            message.setSeqId(MessageUtils.generateSeqId());
            message.setSmsId(MessageUtils.generateMessageId());
            message.setUserId(10000);
            message.setIoType(1);
            message.setState(0);
            message.setMediaType(0);
            message.setMsgType(102);
            message.setReachTime((int) (System.currentTimeMillis() / 1000L));
            message.setLeaveTime(message.getReachTime());
            message.addData(new TextData(msg));
            Dispatcher.runOnCommonThread(() -> saveReceivedMessage(message));
        }
    }

    /**
     * Stores an incoming or locally built message and shows it. The steps run in this order:
     * database row, source-module record, an optional expect message placed before it, chat list,
     * unread count and pending list. After that, for a non-friend user outside 10000–10003 whose
     * message type is not 102, the first stored incoming message from that user adds an accuse
     * tip.
     */
    public static void saveReceivedMessage(Message2 message2) {
        if (handleSpecialMessage(message2)) {
            return;
        }
        LogUtil.log("onRecvMsg save message smsId = " + message2.getSmsId());
        MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (messageTable != null) {
            messageTable.saveMessage(message2);
        }
        saveMessageRecord(message2);
        // For an incoming message carrying ExpectTextData, the derived message is added to the
        // list first, so it appears above the received one.
        if (message2.getIoType() == 1) {
            ExpectTextData expectTextData = message2.findData(ExpectTextData.class);
            if (expectTextData != null) {
                Message2 messageInfo = buildUserMessage(message2.getUserId(), expectTextData);
                ChatListRegistry.addMessage(message2.getUserId(), messageInfo);
            }
        }

        ChatListRegistry.addMessage(message2.getUserId(), message2);
        updateMessageCount(message2);
        PendingManager.onNewMessage(message2);
        if (messageTable != null) {
            // Example: the first incoming message from a stranger makes countIncomingMessages
            // return 1, so the user is marked and the tip is saved and shown. The next message
            // fails isNotRecalled and skips the count query. If the count is already 2 or more at
            // the first check, the user is marked without a tip.
            if (10000 != message2.getUserId() && 10001 != message2.getUserId() &&
                    10002 != message2.getUserId() && 10003 != message2.getUserId()
                    && 102 != message2.getMsgType() &&
                    isNotRecalled(message2.getUserId()) && !FriendManager.isFriend(message2.getUserId())) {
                int receivedCount = messageTable.countIncomingMessages(message2.getUserId());
                if (receivedCount > 0) {
                    addRemovedSeqId(message2.getUserId());
                    if (receivedCount == 1) {
                        Message2 tips = buildAccuseTip(message2.getUserId());
                        messageTable.saveMessage(tips);
                        ChatListRegistry.addMessage(tips.getUserId(), tips);
                        addRemovedSeqId(message2.getUserId());
                    }
                }
            }
        }
    }

    /**
     * Handles the server reply for the send with this seqId; tag 0 means success, and any other
     * tag is a failure code. Replies to revoke notices are resolved here and end no transaction,
     * because revokes go out through sendWithDelay without opening one. For ordinary sends, it
     * updates the database row and the in-memory copy, then ends the transaction so the listener
     * from sendWithTimeout sets the final state.
     */
    public static void onSendResult(int tag, final int seqId, long smsId, int leaveTime, final int userId) {
        final Message2 message2 = ChatListRegistry.findMessageById(seqId);
        if (revokeRequests.get(seqId) != null) {
            if (tag == 0) {
                Message2 revokeInfo = revokeRequests.get(seqId);
                RevokeData revokeData = revokeInfo.findData(RevokeData.class);
                // The window is checked again against the server's time. Example: a revoked
                // message at 1000 and a reply at 1100 give 100 seconds, so the revoke is applied;
                // a reply at 1130 gives 130, and the revoke is refused as overtime.
                int diffTime = leaveTime - revokeData.getLastDeleteTime();
                if (diffTime <= 2 * 60) {
                    revokeInfo.setSmsId(smsId);
                    revokeInfo.setState(2);
                    deleteRevokedMessage(revokeInfo);
                    MessageProxy.sendMessage(40070024);
                } else {
                    MessageProxy.sendMessage(40070024, R.string.message_revoke_overtime_failed);
                }
            } else {
                MessageProxy.sendMessage(40070024, R.string.message_revoke_send_failed);
            }
            revokeRequests.remove(seqId);
        } else {
            if (tag == 0) {
                // A value of zero means no entry was stored with putSmsId.
                if (smsIdBySeqId.get(seqId) != 0) {
                    TaskWebApi.reportApprenticeMessageRead(smsId, smsIdBySeqId.get(seqId), 0);
                    smsIdBySeqId.delete(seqId);
                }
                // Both seq_id and sms_id are written because the smsId returned by the server
                // replaces the local one, while the row is still found by its seqId.
                final ContentValues values = new ContentValues();
                values.put("seq_id", seqId);
                values.put("sms_id", smsId);
                values.put("leave_dt", leaveTime);
                values.put("state", 2);
                if (message2 != null) {
                    message2.setSmsId(smsId);
                    message2.setLeaveTime(leaveTime);
                    message2.setState(2);
                }
                final MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
                if (messageTable != null) {
                    Log.i("TableMessage", "update: " + values.toString());
                    messageTable.updateMessageBySeqId(seqId, values);
                    // For user 10002, a tip is added if the last official message is unknown or
                    // more than 600 seconds old. Example: last at 1000 and now at 1700 gives 700,
                    // so a tip is saved and becomes the new reference.
                    if (userId == 10002) {
                        if (lastOfficialMessage == null) {
                            lastOfficialMessage = messageTable.queryLatestSystemMessage();
                        }

                        if (lastOfficialMessage == null || System.currentTimeMillis() / 1000 - lastOfficialMessage.getLeaveTime() > 10 * 60) {
                            final Message2 tip = buildOfficialTip(userId, leaveTime);
                            messageTable.saveMessage(tip);
                            lastOfficialMessage = tip;
                            // The tip is saved at once, but it is added to the list and announced
                            // only after a one-second pause on a new thread.
                            Dispatcher.runOnNewThread(() -> {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ChatListRegistry.addMessage(userId, tip);
                                MessageProxy.sendMessage(40070001, userId);
                                PendingManager.onNewMessage(tip);
                            });
                        }
                    }
                }
            } else {
                // Known failure tags add a tip or a toast. Every failure then sets state 3, both
                // in the row and in memory.
                if (tag == 1020063) {
                    sendStrangerTipById(seqId);
                } else if (tag == 1040006) {
                    if (message2 != null) {
                        sendBlackListTip(message2, AppState.getApplication().getString(R.string.message_in_black_list_send_tips));
                    }
                } else if (tag == 1100021) {
                    ToastUtil.showTip(R.string.cannot_send_msg_in_sys_blacklist);
                } else if (tag == 1020014) {
                    ToastUtil.showTip(R.string.today_say_hello_over_limit);
                }
                final ContentValues values = new ContentValues();
                values.put("leave_dt", leaveTime);
                values.put("state", 3);
                final MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
                if (messageTable != null) {
                    messageTable.updateMessageBySeqId(seqId, values);
                }
                if (message2 != null) {
                    message2.setState(3);
                }
            }
            // Ends the transaction as a success only for tag 0, which fires the listener
            // registered in sendWithTimeout.
            endSendTransaction(tag, seqId);
        }
    }

    public static void saveSystemMessage(final int userId, final String content) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Going through saveReceivedMessage gives the tip a database row, an unread count
                // and the special-message handling.
                Message2 message = buildSystemMessage(userId, content);
                MessageManager.saveReceivedMessage(message);
                MessageProxy.sendMessage(40070001, message.getUserId());
            }
        });
    }

    /**
     * Unlike saveSystemMessage, the tip is only added to the chat list and never saved.
     * handleSpecialMessage still runs, so a 10002 protocol tip can be inserted first.
     */
    public static void sendSystemText(final int userId, final String content) {
        Dispatcher.runOnCommonThread(() -> {
            Message2 message = buildSystemMessage(userId, content);
            boolean ignore = handleSpecialMessage(message);
            if (!ignore) {
                ChatListRegistry.addMessage(message.getUserId(), message);
            }
            MessageProxy.sendMessage(40070001, message.getUserId());
        });

    }

    /**
     * Marks a message as ignored in the database instead of deleting its row. It acts when the
     * message is not in memory, or when it is incoming and not already in state 4; an outgoing
     * message held in memory is left untouched.
     */
    public static void deleteMessage(final long smsId) {
        Message2 message = ChatListRegistry.findMessageByKey(smsId);
        // && binds tighter than ||, so this reads as: null, or (incoming and state not 4).
        boolean changeState = message == null || message.getIoType() == 1 && message.getState() != 4;
        if (changeState) {
            if (message != null) {
                message.setState(4);
            }
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).markSmsIgnored(smsId);
                }
            });
        }
    }

    /**
     * Package-level entry to the locked removal, for other classes in this package.
     */
    static void removeSending(int seqId) {
        removeSendingMsg(seqId);
    }

    /**
     * Marks the user's messages read and clears the pending unread count; it deletes nothing. The
     * database work is moved off the UI thread, and it runs inline when the caller is already on a
     * worker thread.
     */
    public static void deleteConversation(final int userId) {
        Runnable markRead = () -> {
            MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            if (messageTable != null) {
                messageTable.markMessagesRead(userId);
            }
            PendingManager.clearUnread(userId);
        };
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread(markRead);
        } else {
            markRead.run();
        }
    }

    /**
     * Resumes a send after an attachment upload. A usable path is stored, the message is saved,
     * and it is sent with the tag parked in sendFlags. An empty path or the literal "null" marks
     * the send failed and ends its transaction with a failure code. Nothing happens when the seqId
     * is no longer in flight.
     */
    public static void sendAttachment(final int seqId, final String path) {
        LogUtil.log("realSendAttachMessage seqId: " + seqId);
        final Message2 message2 = getSending(seqId);
        if (message2 != null) {
            if (!TextUtils.isEmpty(path) && !path.equals("null")) {
                final AttachmentData attachmentData = message2.findData(AttachmentData.class);
                if (attachmentData != null) {
                    attachmentData.setWritePath(path);
                }
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message2);
                        message2.setState(1);
                        Integer tag = sendFlags.remove(message2.getSeqId());
                        sendWithTimeout(message2.getSeqId(), message2, tag == null ? 0 : tag);
                    }
                });
            } else {
                markSendFailed(message2);
                PendingManager.onNewMessage(message2);
                // -1 is nonzero, so endSendTransaction reports this as a failure.
                endSendTransaction(-1, seqId);
            }
        }
    }

    /**
     * Video counterpart of sendAttachment. It needs a cover path, a video path and a video name,
     * each non-empty and not "null"; if any one is missing, the send fails. The upload progress
     * value is stored in both branches.
     */
    public static void sendCardAttachment(final int seqId, final String path, final String videoPath, final String videoName, final int sendScreenText) {
        LogUtil.log("realSendAttachMessage seqId: " + seqId);
        final Message2 message2 = getSending(seqId);
        if (message2 != null) {
            VideoAttachmentData videoAttachmentData = message2.findData(VideoAttachmentData.class);
            if (TextUtils.isEmpty(path) || "null".equals(path) || TextUtils.isEmpty(videoPath) || "null".equals(videoPath) || TextUtils.isEmpty(videoName) || "null".equals(videoName)) {
                if (videoAttachmentData != null) {
                    videoAttachmentData.setUploadProgress(sendScreenText);
                }
                markSendFailed(message2);
                PendingManager.onNewMessage(message2);
                endSendTransaction(-1, seqId);
            } else {
                if (videoAttachmentData != null) {
                    videoAttachmentData.setUploadProgress(sendScreenText);
                    videoAttachmentData.setWritePath(path);
                    videoAttachmentData.setVideoWritePath(videoPath);
                    videoAttachmentData.setVideoFileName(videoName);
                }
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
                        if (messageTable != null) {
                            messageTable.saveMessage(message2);
                        }
                        message2.setState(1);
                        Integer tag = sendFlags.remove(message2.getSeqId());
                        sendWithTimeout(message2.getSeqId(), message2, tag == null ? 0 : tag);
                    }
                });
            }
        }
    }

    /**
     * Adds an outgoing type-9 tip timed one second after the refused message, so it sorts right
     * after it, then saves it and refreshes the list.
     */
    private static void sendBlackListTip(Message2 message, String text) {
        if (message == null)
            return;
        Message2 tipMessage = new Message2();
        tipMessage.setSmsId(MessageUtils.generateMessageId());
        tipMessage.setSeqId(MessageUtils.generateSeqId());
        tipMessage.setMediaType(8);
        tipMessage.setUserId(message.getUserId());
        tipMessage.setIoType(0);
        tipMessage.setState(3);
        tipMessage.setLeaveTime(message.getLeaveTime() + 1);
        LogUtil.info("MessageManger", message.getLeaveTime() + "===" + (tipMessage.getLeaveTime() + 1));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(9);
        tipsData.setContent(text);
        tipMessage.addData(tipsData);
        ChatListRegistry.addMessage(tipMessage.getUserId(), tipMessage);
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(tipMessage);
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * The value is consumed by onSendResult when the send for seqId succeeds. A value of 0 cannot
     * be told apart from no entry there.
     */
    public static void putSmsId(int seqId, int smsId) {
        smsIdBySeqId.put(seqId, smsId);
    }

    /**
     * Puts the strangeness tip at the top of the user's chat list, unless the first message
     * already is that tip. The tip is shown only and not saved to the database.
     */
    public static void sendStrangerTip(int userId) {
        List<Message2> messages = ChatListRegistry.getMessages(userId);
        if (messages != null && !messages.isEmpty()) {
            Message2 message = messages.get(0);
            if (isStrangenessTip(message)) {
                return;
            }
        }
        Message2 message = new Message2();
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setMediaType(8);
        message.setUserId(userId);
        message.setIoType(0);
        message.setState(3);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(9);
        tipsData.setContent(AppState.getApplication().getString(R.string.message_strangeness_send_msg_tips));
        message.addData(tipsData);
        ChatListRegistry.addMessageFirst(userId, message);
        MessageProxy.sendEmptyMessage(40070022);
    }

    private static void removeSendingMsg(final int seqId) {
        LogUtil.log("message.manager.MessageManager::removeSendingMsg seqId = " + seqId);
        synchronized (sendingMessages) {
            sendingMessages.remove(seqId);
        }
    }

    /**
     * Adds an "expect" message when forced, when no list exists, or when the list is empty or holds
     * only the strangeness tip.
     */
    public static void saveIncomingMessage(int id, ExpectTextData expectTextData, boolean force, boolean moveTop) {
        List<Message2> messageList = ChatListRegistry.getMessages(id);
        if (force || messageList == null || messageList.isEmpty() || messageList.size() == 1 && isStrangenessTip(messageList.get(0))) {
            Message2 message = buildUserMessage(id, expectTextData);
            if (moveTop) {
                ChatListRegistry.addMessageFirst(id, message);
            } else {
                ChatListRegistry.addMessage(id, message);
            }
            MessageProxy.sendEmptyMessage(40070022);
        }
    }

    /**
     * Retries a message under a new seqId while keeping its smsId. The old in-flight entry is
     * dropped, and the database row is re-keyed from the old seqId to the new one on the common
     * thread. The message is then sent again with notProxied set to true, so its chat-list entry
     * is removed before being re-added.
     */
    public static void resendMessage(final Message2 message) {
        final int oldSeqId = message.getSeqId();
        removeSendingMsg(oldSeqId);
        message.setSeqId(MessageUtils.generateSeqId());
        final ContentValues contentValues = new ContentValues();
        contentValues.put("seq_id", message.getSeqId());
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).updateMessageBySeqId(oldSeqId, contentValues);
            }
        });
        // Registered here as well, because doSend registers the message again only when online.
        putSendingMessage(message);
        sendMessage(message.getUserId(), message, true);
    }

    public static void putSendingMessage(Message2 message) {
        synchronized (sendingMessages) {
            sendingMessages.put(message.getSeqId(), message);
        }
    }

    public static void removeRemovedSeqId(int userId) {
        synchronized (removedSeqIds) {
            removedSeqIds.delete(userId);
        }
    }

    /**
     * Adds and saves an outgoing type-4 tip, timed now, with the add-friend text highlighted.
     */
    public static void sendStrangerNewTip(int userId) {
        Message2 message = new Message2();
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setMediaType(8);
        message.setUserId(userId);
        message.setIoType(0);
        message.setState(3);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        message.setReachTime(message.getLeaveTime());
        TipsData tipsData = new TipsData();
        tipsData.setTipType(4);
        tipsData.setContent(AppState.getApplication().getString(R.string.message_stranger_msg_new_tip));
        tipsData.setHighlightText(AppState.getApplication().getString(R.string.friends_add_friend));
        tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
        message.addData(tipsData);
        ChatListRegistry.addMessage(userId, message);
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message);
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * Only outgoing messages can be revoked. A delivered message (state 2) sent no more than 120
     * seconds ago gets a revoke notice, sent through sendWithHonor and tracked in revokeRequests.
     * A message still in sendingMessages is queued in pendingRevokes until its send ends. Any
     * other state does nothing.
     */
    public static void revokeMessage(Message2 message2) {
        if (message2.getIoType() == 0) {
            if (message2.getState() == 2) {
                // Example: a message sent at 1000 with the time now at 1121 gives 121 seconds,
                // which is over the limit, so only a toast is shown.
                int deltaTime = (int) (System.currentTimeMillis() / 1000L) - message2.getLeaveTime();
                if (deltaTime > 2 * 60) {
                    ToastUtil.showToast(R.string.message_revoke_overtime_failed);
                    return;
                }

                MessageProxy.sendMessage(40070023);
                Message2 message = new Message2();
                message.setSmsId(MessageUtils.generateMessageId());
                message.setSeqId(MessageUtils.generateSeqId());
                message.setUserId(message2.getUserId());
                message.setUserName(message2.getUserName());
                message.setMediaType(17);
                message.setIoType(0);
                message.setState(1);
                message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
                // The notice carries the original smsId and time. onSendResult and
                // deleteRevokedMessage read them back for the window check and the replacement.
                message.addData(new RevokeData(message2.getSmsId(), message2.getLeaveTime()));
                message.addData(new TipsData(10));
                revokeRequests.put(message.getSeqId(), message);
                sendWithDelay(message2.getUserId(), message, 0);
            } else if (hasSending(message2.getSeqId())) {
                MessageProxy.sendMessage(40070023);
                pendingRevokes.put(message2.getSeqId(), message2);
            }
        }
    }

    /**
     * Works like sendStrangerNewTip, but the tip is placed one second after the failed message
     * found by seqId. Nothing happens when that message is no longer in the chat list.
     */
    private static void sendStrangerTipById(int seqId) {
        Message2 sendMessage = ChatListRegistry.findMessageById(seqId);
        if (sendMessage == null) {
            return;
        }
        Message2 message2 = new Message2();
        message2.setSmsId(MessageUtils.generateMessageId());
        message2.setSeqId(MessageUtils.generateSeqId());
        message2.setDescription(sendMessage.getDescription());
        message2.setMediaType(8);
        message2.setUserId(sendMessage.getUserId());
        message2.setIoType(0);
        message2.setState(3);
        message2.setLeaveTime(sendMessage.getLeaveTime() + 1);
        message2.setReachTime(sendMessage.getReachTime() + 1);
        TipsData tipsData = new TipsData();
        tipsData.setTipType(4);
        tipsData.setContent(AppState.getApplication().getString(R.string.message_stranger_msg_new_tip));
        tipsData.setHighlightText(AppState.getApplication().getString(R.string.friends_add_friend));
        tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
        message2.addData(tipsData);
        ChatListRegistry.addMessage(sendMessage.getUserId(), message2);
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message2);
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * Records a call round as a type-24 message in the chat with the other party. Status 0 gives
     * state 0, and status 2 gives state 2. Status 1 gives state 2 when the master started the call
     * or the duration is above 0, and 0 otherwise. Any other status keeps the default: 2 on the
     * caller side and 0 otherwise. Example: status 1, incoming, duration 0 gives state 0.
     */
    public static void saveCardMessage(RoundStats roundStats) {
        Message2 info = new Message2();
        int friendId = roundStats.getFromId() == MasterManager.getMasterId() ? roundStats.getToId() : roundStats.getFromId();
        info.setSmsId(MessageUtils.generateMessageId());
        info.setSeqId(MessageUtils.generateSeqId());
        info.setUserId(friendId);
        info.setUserName(UserCardManager.getUserName2(friendId));
        boolean user = roundStats.getFromId() == MasterManager.getMasterId();
        int state = user ? 2 : 0;
        switch (roundStats.getStatus()) {
            case 0:
                state = 0;
                break;
            case 1:
                state = user ? 2 : roundStats.getDuration() > 0 ?
                        2 : 0;
                break;
            case 2:
                state = 2;
                break;
        }
        info.setState(state);
        info.setMediaType(24);
        info.setLeaveTime(roundStats.getTime());
        if (roundStats.getFromId() == MasterManager.getMasterId()) {
            info.setIoType(0);
        } else {
            info.setIoType(1);
        }

        info.addData(new CallRecordData(roundStats));
        // Only an existing chat list is updated; the database row is written either way.
        ChatMessageList chatMessageList = ChatListRegistry.getChat(friendId);
        if (chatMessageList != null) {
            chatMessageList.addMessage(info);
        }
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(info);
        PendingManager.onNewMessage(info);
        MessageProxy.sendMessage(40070001, info.getUserId());
    }

    /**
     * On the common thread, a read count of exactly 1 is set to 0, saved and reported once. Later
     * calls see 0 and do nothing.
     */
    public static void markAudioPlayed(final Message2 message) {
        Dispatcher.runOnCommonThread(() -> {
            ApprenticeReadData readData = message.findData(ApprenticeReadData.class);
            if (readData != null && readData.getReadCount() == 1) {
                readData.setReadCount(0);
                DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).updateMessageData(message);
                TaskWebApi.reportApprenticeMessageRead(message.getSmsId(), message.getUserId(), 1);
            }
        });
    }

    /**
     * Records a call log entry as a type-24 message in state 2. Direction 2 is stored as outgoing,
     * and every other direction as incoming.
     */
    public static void saveCallMessage(CallLog callLog) {
        Message2 message = new Message2();
        ChatMessageList chatMessageList = ChatListRegistry.getOrCreateChat(callLog.getPeerId());
        message.setSmsId(MessageUtils.generateMessageId());
        message.setUserId(callLog.getPeerId());
        message.setUserName(callLog.getPeerName());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setState(2);
        message.setMediaType(24);
        message.setLeaveTime(callLog.getDuration());
        if (callLog.getDirection() == 2) {
            message.setIoType(0);
        } else {
            message.setIoType(1);
        }
        message.addData(new CallRecordData(callLog));
        if (chatMessageList != null) {
            chatMessageList.addMessage(message);
        }
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message);
        PendingManager.onNewMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Builds an outgoing type-1204 message in state 4 that holds the given ExpectTextData. It is
     * not saved or shown here; callers decide where it goes.
     */
    public static Message2 buildUserMessage(int id, ExpectTextData expectTextData) {
        Message2 messageInfo = new Message2();
        messageInfo.setSmsId(MessageUtils.generateMessageId());
        messageInfo.setSeqId(MessageUtils.generateSeqId());
        messageInfo.setMediaType(1204);
        messageInfo.setUserId(id);
        messageInfo.setUserName(UserCardManager.getOrCreateCard(id).getUserName());
        messageInfo.setIoType(0);
        messageInfo.setState(4);
        messageInfo.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        messageInfo.addData(expectTextData);
        return messageInfo;
    }

    /**
     * Raises the sender's unread count by one, skipping users 10000–10002 and revoke notices. When
     * the room count is 0, it starts from the pending item's ref count instead. Example: a count
     * of 0 with a ref count of 3 gives 4, and a count of 2 gives 3.
     */
    private static void updateMessageCount(Message2 messageInfo) {
        if (messageInfo.getUserId() == 10002 || messageInfo.getUserId() == 10000 ||
                messageInfo.getUserId() == 10001) {
            return;
        }

        if (messageInfo.getMediaType() == 17) {
            return;
        }
        int messageCount = RoomUiManager.getUnreadCount(messageInfo.getUserId());
        if (messageCount == 0 && PendingManager.getMessageItem(messageInfo.getUserId()) != null) {
            messageCount = PendingManager.getMessageItem(messageInfo.getUserId()).getRefCount();
        }
        RoomUiManager.setUnreadCount(messageInfo.getUserId(), ++messageCount);
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room != null) {
            AnalyticsLogger.logChatRoomFriendMsg(1, room.getId());
        }
        MessageProxy.sendMessage(40720003, messageInfo.getUserId());
    }

    /**
     * Builds an incoming type-1206 text tip timed at the reply's leave time. The caller saves and
     * shows it.
     */
    private static Message2 buildOfficialTip(int userId, int leaveTime) {
        Message2 message = new Message2();
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setMediaType(1206);
        message.setUserId(userId);
        message.setIoType(1);
        message.setState(4);
        message.setLeaveTime(leaveTime);
        message.setReachTime(leaveTime);
        message.addData(new TextData(AppState.getString(R.string.message_official_tips)));
        return message;
    }

    /**
     * Adds and saves an incoming type-17 tip for a friend application, timed now, with the pass
     * text highlighted.
     */
    public static void saveFriendApplyTip(FriendApplyInfo friendApplyInfo) {
        Message2 message = new Message2();
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setMediaType(8);
        message.setUserId(friendApplyInfo.getUserId());
        message.setIoType(1);
        message.setState(4);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        message.setReachTime((int) (System.currentTimeMillis() / 1000L));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(17);
        tipsData.setContent(AppState.getApplication().getString(R.string.message_friend_apply));
        tipsData.setHighlightText(AppState.getApplication().getString(R.string.friend_apply_pass));
        tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
        message.addData(tipsData);
        ChatListRegistry.addMessage(friendApplyInfo.getUserId(), message);
        DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message);
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * Builds a type-23 tip, timed now, with the accuse text highlighted. The caller saves and
     * shows it.
     */
    private static Message2 buildAccuseTip(int userId) {
        Message2 message = new Message2();
        message.setUserId(userId);
        message.setMsgType(0);
        message.setMediaType(8);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message.setReachTime(message.getLeaveTime());
        message.setState(4);
        TipsData tipsData = new TipsData(23);

        Context context = AppState.getApplication();
        tipsData.setContent(context.getString(R.string.chat_accuse_tips));
        tipsData.setHighlightText(context.getString(R.string.accuse));
        tipsData.setHighlightColor(context.getResources().getColor(R.color.group_tips_name_highlight));
        message.addData(tipsData);
        return message;
    }

    /**
     * Records where a conversation came from, once per user. When no record exists and the message
     * carries FromModuleData, a record keyed by the user and this message's seqId is saved; later
     * messages never overwrite it.
     */
    private static void saveMessageRecord(Message2 message2) {
        MessageExInfo messageExInfo = PendingManager.getExInfoManager().findExInfo(message2.getUserId(), 0);
        if (messageExInfo == null) {
            FromModuleData fromModuleData = message2.findData(FromModuleData.class);
            if (fromModuleData != null) {
                messageExInfo = new MessageExInfo(message2.getUserId(), 0, fromModuleData.getFromModule(), message2.getSeqId());
                PendingManager.getExInfoManager().saveExInfo(messageExInfo);
            }
        }
    }

    /**
     * Builds a type-8 tip of tip type 11 with message type 102. With the media type fixed at 8, an
     * existing chat list always leads to state 4; otherwise the state is left at its default.
     */
    private static Message2 buildSystemMessage(int userId, String content) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        int leaveTime = DateUtil.getNowTime();
        message.setMsgType(102);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        message.setLeaveTime(leaveTime);
        message.setMediaType(8);
        TipsData tipsData = new TipsData();
        tipsData.setContent(content);
        tipsData.setTipType(11);
        message.addData(tipsData);
        if (ChatListRegistry.hasChat(message.getUserId())) {
            if (message.getMediaType() != 1 && message.getMediaType() != 31) {
                message.setState(4);
            } else {
                message.setState(6);
            }
        }
        return message;
    }

    /**
     * Sends a type-23 room notice for roomId (room type 3, address and port zero) straight through
     * sendWithHonor. It is not added to the chat list or saved.
     */
    public static void sendMemberJoin(int roomId, int userId) {
        Message2 message = new Message2();
        message.setMediaType(23);
        message.setMsgType(0);
        message.setUserId(userId);
        RoomUriData roomUriData = new RoomUriData();
        roomUriData.setRoomId(roomId);
        roomUriData.setRoomType(3);
        roomUriData.setPcmsAddr(0L);
        roomUriData.setPcmsPort(0);
        message.addData(roomUriData);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        sendWithDelay(message.getUserId(), message, 0);
    }

    /**
     * The last two arguments are passed to dealFriendApply unchanged.
     */
    public static void acceptFriendApply(int userId, String userName) {
        FriendApi.dealFriendApply(userId, userName, true, 5);
    }

    /**
     * Sends an ornament effect as a type-26 message through the normal doSend path, with fresh ids
     * and tag 0.
     */
    public static void sendEffectMessage(OrnamentItem ornamentItem, int userId) {
        Message2 message = new Message2();
        message.setIoType(0);
        message.addData(new OrnamentData(ornamentItem.getGroupId(), ornamentItem.getItemId(),
                (int) ornamentItem.getDuration()));
        message.setMsgType(0);
        message.setMediaType(26);
        sendMessageRaw(userId, message);

    }

    /**
     * Removes every stored message for the user, clears the in-memory chat, drops the user's
     * source-module record and clears the user's mark in removedSeqIds. Clearing that mark lets
     * the stranger accuse tip be added again.
     */
    public static void deleteAllMessages(final int userId) {
        Dispatcher.runOnCommonThread(() -> {
            DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).deleteUserMessages(userId);
            ChatListRegistry.clearChat(userId);
            PendingManager.getExInfoManager().removeExInfo(userId, 0);
            removeRemovedSeqId(userId);
        });
    }

    public static void sendMessageRaw(int userId, Message2 message) {
        sendWithType(userId, message, 0);
    }

    /**
     * Removes the message from the chat list, deletes its row by smsId and then refreshes the
     * pending item on the common thread.
     */
    public static void updateMessage(final Message2 message2) {
        ChatListRegistry.removeMessage(message2.getUserId(), message2);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).deleteMessage(message2.getSmsId());
                PendingManager.refreshMessageItem(message2.getUserId());
            }
        });
    }

    /**
     * Assigns a fresh smsId and seqId before doSend, so a message object reused here is sent as a
     * new message.
     */
    public static void sendWithType(int userId, Message2 message, int tag) {
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        doSend(userId, message, false, tag);
    }

    /**
     * Any code other than 0 ends the transaction as failed.
     */
    private static void endSendTransaction(int code, int seqId) {
        TransactionManager.endTransaction(MessageUtils.getSendMessageKey(seqId), code == 0);
    }

    /**
     * Fire-and-forget send. When offline it returns without a trace; when online it goes straight
     * to sendWithHonor, with no chat-list entry, database row or transaction.
     */
    public static void sendMessageIfOnline(int userId, Message2 message) {
        boolean online = NetworkHelper.isConnected(AppState.getApplication()) && MasterManager.isUserOnline();
        if (!online) {
            return;
        }

        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setUserId(userId);
        message.setIoType(0);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        if (ItemCache.getCurrentBubbleId() != 1 && !message.hasData(BubbleData.class)) {
            message.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
        }
        sendWithDelay(userId, message, 0);
    }

    /**
     * Callers pass a user id. Returns true when that id has no mark, since SparseIntArray gives 0
     * for an absent key.
     */
    private static boolean isNotRecalled(int seqId) {
        synchronized (removedSeqIds) {
            return removedSeqIds.get(seqId) == 0;
        }
    }

    /**
     * The msgType argument is passed on to sendWithHonor, and the tag is 0.
     */
    public static void sendWithDelay(int userId, Message2 message, int msgType) {
        sendWithHonor(userId, message, msgType, 0);
    }

    /**
     * Drops any bubble before sending. doSend then attaches the current bubble only if its id is
     * not 1.
     */
    public static void sendWithoutGroup(int userId, Message2 message) {
        message.removeDataOfType(BubbleData.class);
        sendMessageRaw(userId, message);
    }

    /**
     * Fetches the master's honor values asynchronously and sends with them. The FromModuleData is
     * added and recorded inside the callback, so it is attached only once the query answers. A
     * non-friend with a fresh meet cache is sent with module 1, whatever tag was given.
     */
    public static void sendWithHonor(final int userId, final Message2 message, final int msgType, int tag) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
            int fromModule = tag;
            long wealth = userHonor.getWealth();
            int online = userHonor.getOnlineMinutes();
            int charm = userHonor.getCharm();
            int gender = userHonor.getGender();
            if (fromModule != 1 && !FriendManager.isFriend(userId) && MeetManager.isCacheFresh(userId)) {
                fromModule = 1;
            }

            message.addData(new FromModuleData(fromModule));
            saveMessageRecord(message);
            MessageRequests.sendMsg(userId, message, msgType, wealth, online, charm, gender, fromModule);
        }, false);
    }

    /**
     * Starts one cache sync per master id within a 3-second transaction window; further calls
     * during that window do nothing. It runs refreshMaxSeqId, the one-time seqId migration and the
     * cache request in that order, always off the UI thread.
     */
    private static void syncCache() {
        if (!TransactionManager.newTransaction("getMessageCache_" + MasterManager.getMasterId(), null, 3 * 1000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionTimeout(Object key) {

            }

            @Override
            public void onTransactionCreated(Object key, boolean newTransaction) {

            }

            @Override
            public void onTransactionCompleted(Object key, Object result) {
            }
        }).isRepeated()) {
            if (Dispatcher.isOnUiThread()) {
                LogUtil.log("updateSeqId Dispatcher.isOnUiThread");
                Dispatcher.runOnCommonThread(() -> {
                    MessageUtils.refreshMaxSeqId();
                    updateMessageSeqIds();
                    MessageRequests.getMsgCache(MasterManager.getMasterId());
                });
            } else {
                MessageUtils.refreshMaxSeqId();
                updateMessageSeqIds();
                MessageRequests.getMsgCache(MasterManager.getMasterId());
            }
        }
    }

    /**
     * Type-25 link share. The title is also added as TextData.
     */
    public static void sendLinkMessage(int userId, String title, String content, String url) {
        Message2 message = new Message2();
        message.setMediaType(25);
        message.setMsgType(0);
        ShareLinkData shareLinkData = new ShareLinkData();
        shareLinkData.setTitle(title);
        shareLinkData.setContent(content);
        shareLinkData.setUrl(url);
        message.addData(shareLinkData);
        message.addData(new TextData(title));
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        sendMessage(userId, message, false);
    }

    private static Message2 getSending(int seqId) {
        synchronized (sendingMessages) {
            return sendingMessages.get(seqId);
        }
    }

    /**
     * Builds a type-16 moment share and sends it through doSend; a null moment is ignored. The
     * first attachment supplies a small static image url; without attachments, the image is empty.
     */
    public static void sendMomentShare(int userId, MomentInfo moment) {
        if (moment == null) {
            return;
        }

        Message2 message = new Message2();
        message.setMediaType(16);
        message.setMsgType(0);
        ShareMomentData shareMomentData = new ShareMomentData();
        shareMomentData.setUserId(moment.getUserId());
        shareMomentData.setTopicId(moment.getMomentId());
        shareMomentData.setType(moment.getType());
        String content = moment.getContent();
        // Content longer than 20 characters is cut to its first 19. Example: 25 characters give
        // 19, while exactly 20 characters are kept whole.
        shareMomentData.setContent(content.length() > 20 ? content.substring(0, 19) : content);
        List<AttachInfo> attachInfoList = moment.getAttachGroup().getAttachList();
        if (attachInfoList != null && !attachInfoList.isEmpty()) {
            shareMomentData.setImage(MomentApi.getStaticImageUrl(attachInfoList.get(0), "s"));
        } else {
            shareMomentData.setImage("");
        }
        message.addData(shareMomentData);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        sendMessage(userId, message, false);
    }

    /**
     * Returns at most five cached messages for the gender. It returns none when the master's own
     * gender type equals that gender or no list is cached. With more than five, entries are
     * removed from a copy at random so that none repeats; with five or fewer, all are returned.
     */
    public static List<StrangerMessageData> getRandomMessages(int gender) {
        List<StrangerMessageData> messageList = groupedMessageCache.get(gender);
        List<StrangerMessageData> list = new ArrayList<>();
        UserCard userCard = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        if (messageList != null && userCard.getGenderType() != gender) {
            if (messageList.size() > 5) {
                List<StrangerMessageData> copyList = new ArrayList<>(messageList);
                for (int i = 0; i < 5; i++) {
                    list.add(copyList.remove(((int) (Math.random() * (copyList.size() - 1)))));
                }
            } else {
                list.addAll(messageList);
            }
        }
        return list;
    }

    public static void sendMemberLeave(int roomId, int userId) {
        Message2 message = new Message2();
        message.setMediaType(19);
        message.setMsgType(0);
        message.setUserId(userId);
        RoomUriData roomUriData = new RoomUriData();
        roomUriData.setRoomId(roomId);
        roomUriData.setRoomType(2);
        roomUriData.setPcmsAddr(0L);
        roomUriData.setPcmsPort(0);
        message.addData(roomUriData);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        sendWithDelay(message.getUserId(), message, 0);
    }

    /**
     * Reads from the database, not from the in-memory chat list.
     */
    public static List<Message2> getMessages(int id) {
        return DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).queryMediaPairMessages(id);
    }

    public static void setEnabled(boolean open) {
        enabled = open;
    }
}
