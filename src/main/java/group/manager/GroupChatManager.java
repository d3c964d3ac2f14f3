/*
 * Tracks group chat messages in both directions. Outgoing messages are stamped, shown in the
 * loaded group model and saved. They are then registered in sendingMessages by seqId and either
 * sent at once with a 10-second transaction, or marked state 5 and handed to an upload task.
 * sendMessageContent and sendAttachMessage resume a registered message. updateSentMessageResult
 * ends the transaction, and the listener from startSendTransaction applies the final state and
 * clears the registry entry. Incoming messages get local attachment paths, are stored in
 * GroupMessageTable and appended to per-group GroupMessageManager instances held ref-counted in
 * groupModels, while mentions of the current user are kept in latestMessages.
 */
package group.manager;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.webapi.MessageApi;
import app.request.GroupRequests;

import common.log.LogUtil;
import common.model.RefCounted;
import common.toast.ToastUtil;
import common.upload.NetworkHelper2;
import common.util.NotificationHelper;
import common.util.StoragePaths;

import database.FunctionDb;
import database.cache.AltGroupTable;
import database.cache.GroupDeletedMessageTable;
import database.cache.GroupListTable;
import database.cache.GroupMessageTable;

import group.model.GroupInfo;

import message.chat.PendingManager;
import message.data.AttachmentData;
import message.data.BubbleData;
import message.data.GiftSpreadData;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.data.RoomUriData;
import message.data.TextData;
import message.data.TipsData;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;
import message.manager.ChatListRegistry;
import message.manager.MessageHelper;
import message.manager.MessageUtils;
import message.manager.upload.GroupFileUploadTask;
import message.manager.upload.GroupVideoUploadTask;

import privilege.bubble.cache.ItemCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class GroupChatManager {
    /**
     * In-flight outgoing messages keyed by seqId. sendMessageInternal (online only) and
     * addSendingMessage add entries. Entries are removed through removeSendingMessage when a
     * transaction completes or times out, when a failed send is handled, or when a message is
     * cancelled.
     */
    private static final SparseArray<ParcelableMessageData> sendingMessages = new SparseArray();
    /**
     * Starts at 0 and is overwritten by setActiveGroupId, including with the spread id of incoming
     * media type 13 messages; isActiveGroup compares against it.
     */
    private static long activeGroupId = 0;
    /**
     * Per group id, the latest message for which MessageHelper.getMyAtId returned something other
     * than -1, filled by handleReceivedMessages, cacheLatestMessage and loadCachedMessage.
     */
    private static final SparseArray<ParcelableMessageData> latestMessages = new SparseArray();
    /**
     * Loaded per-group message managers wrapped in RefCounted. getOrCreateGroupModel creates or
     * acquires entries, releaseGroupCache drops one once tryRelease returns true, and
     * getGroupModel reads without acquiring.
     */
    private static SparseArray<RefCounted<GroupMessageManager>> groupModels = new SparseArray();

    /**
     * Only acts when a model is registered for the group; otherwise the request is dropped and no
     * model is created.
     */
    public static void loadOlderMessages(int groupId, int count) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).loadOlderMessages(count);
        }
    }

    public static void loadMoreMessagesAsync(int groupId) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).loadMoreAsync();
        }
    }

    public static void logGroupChat(String content) {
        LogUtil.debug("GroupChat", content, false);
    }

    /**
     * Resumes a registered message once its content step returns. An empty or literal "null"
     * sendContent is a failure: errorType -1000 shows the illegal-emoji toast and sets state 11,
     * any other errorType sets state 3. Otherwise sendContent becomes the attachment write path
     * and the message is sent. An unknown seqId does nothing.
     */
    public static void sendMessageContent(int seqId, String sendContent, int errorType) {
        if (sendingMessages.get(seqId) != null) {
            final ParcelableMessageData sendSms = sendingMessages.get(seqId);
            if (TextUtils.isEmpty(sendContent) || sendContent.equals("null")) {
                if (errorType == -1000) {
                    ToastUtil.show(R.string.emoji_illegal_send_fail);
                    sendSms.setState(11);
                } else {
                    sendSms.setState(3);
                }
                // When the table is unavailable, the failure state is set only on the in-memory
                // object; the registry, model copy and transaction are left as they were.
                GroupMessageTable dao = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
                if (dao != null) {
                    Dispatcher.runOnCommonThread(new Runnable() {
                        public void run() {
                            dao.updateMessage(sendSms, sendSms.getSeqId());
                            // updateFailedMessageState removes the registry entry, so the
                            // transaction listener later falls back to the sendSms it captured.
                            GroupChatManager.updateFailedMessageState(sendSms);
                            PendingManager.onGroupMessage(sendSms);
                            // The key matches the one startSendTransaction registers for this
                            // seqId, so that listener receives the failure state (3 or 11) as its
                            // result.
                            TransactionManager.endTransaction(MessageUtils.getSendGroupMessageKey(seqId), sendSms.getState());
                        }
                    });
                    return;
                }
                return;
            }
            // sendMessageInternal treats a non-empty write path as already uploaded, so setting it
            // here marks the attachment as ready for sending.
            AttachmentData videoData = sendSms.findData(AttachmentData.class);
            if (videoData != null) {
                videoData.setWritePath(sendContent);
            }
            // The database row is updated before the state becomes 1, and the transaction is
            // registered before the request goes out, so a result arriving for this key finds a
            // listener.
            Dispatcher.runOnCommonThread(new Runnable() {
                public void run() {
                    GroupMessageTable dao = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
                    if (dao != null) {
                        dao.updateMessage(sendSms, sendSms.getSeqId());
                    }
                    sendSms.setState(1);
                    GroupChatManager.startSendTransaction(sendSms.getSeqId(), sendSms);
                    GroupRequests.sendGroupSms(sendSms);
                }
            });
        }
    }

    /**
     * Video variant of sendMessageContent. localPath, videoUrl and videoToken must all be
     * non-empty and not "null". If any one is missing, the message fails with state 3 and the
     * reported progress is recorded. Otherwise they fill the VideoAttachmentData, and the message
     * is saved, set to state 1, given a transaction and sent on the common thread.
     */
    public static void sendAttachMessage(int seqId, String localPath, String videoUrl, String videoToken, int progress) {
        LogUtil.info("realSendAttachMessage seqId: " + seqId);
        if (sendingMessages.get(seqId) != null) {
            final ParcelableMessageData sendSms = sendingMessages.get(seqId);
            VideoAttachmentData videoData = sendSms.findData(VideoAttachmentData.class);
            if (TextUtils.isEmpty(localPath) || "null".equals(localPath) || TextUtils.isEmpty(videoUrl) || "null".equals(videoUrl) || TextUtils.isEmpty(videoToken) || "null".equals(videoToken)) {
                if (videoData != null) {
                    videoData.setUploadProgress(progress);
                }
                sendSms.setState(3);
                updateFailedMessageState(sendSms);
                PendingManager.onGroupMessage(sendSms);
                // This failure path runs on the caller's thread and does not write the failed
                // state to GroupMessageTable, unlike the one in sendMessageContent.
                TransactionManager.endTransaction(MessageUtils.getSendGroupMessageKey(seqId), 3);
                return;
            }
            if (videoData != null) {
                videoData.setUploadProgress(progress);
                videoData.setWritePath(localPath);
                videoData.setVideoWritePath(videoUrl);
                videoData.setVideoFileName(videoToken);
            }
            Dispatcher.runOnCommonThread(new Runnable() {
                public void run() {
                    GroupMessageTable dao = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
                    if (dao != null) {
                        // saveMessage is used here rather than updateMessage, so the row is
                        // written from the full message object.
                        dao.saveMessage(sendSms);
                    }
                    sendSms.setState(1);
                    GroupChatManager.startSendTransaction(sendSms.getSeqId(), sendSms);
                    GroupRequests.sendGroupSms(sendSms);
                }
            });
        }
    }

    /**
     * Finds the first registered message whose VoiceAttachmentData local path equals localPath and
     * passes rawText to sendMessageContent with errorType 0. An empty rawText therefore ends in
     * state 3, never 11. No match does nothing.
     */
    public static void sendTextByLocalId(String localPath, String rawText) {
        ParcelableMessageData messageRecord = null;
        // The lock covers only this scan of the registry.
        synchronized (sendingMessages) {
            for (int i = 0; i < sendingMessages.size(); i++) {
                ParcelableMessageData candidate = sendingMessages.valueAt(i);
                VoiceAttachmentData attachmentData = candidate.findData(VoiceAttachmentData.class);
                if (attachmentData != null && attachmentData.getLocalPath().equals(localPath)) {
                    messageRecord = candidate;
                    break;
                }
            }
        }
        if (messageRecord != null) {
            sendMessageContent(messageRecord.getSeqId(), rawText, 0);
        }
    }

    public static void onGroupDeleted(int groupId) {
    }

    /**
     * A loaded model reloads its messages asynchronously after a disconnect; unloaded groups are
     * ignored.
     */
    public static void onGroupDisconnected(int groupId) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).reloadAsync();
        }
    }

    /**
     * Removes the message from the loaded model. sendMessageInternal calls this on a resend before
     * cacheGroupMessage adds the message again.
     */
    public static void updateGroupMessage(int groupId, ParcelableMessageData imGroupSendMessage) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).removeMessage(imGroupSendMessage);
        }
    }

    /**
     * Removing an absent seqId is harmless; several failure paths call this more than once for the
     * same message.
     */
    private static void removeSendingMessage(int seqId) {
        LogUtil.info("group.manager.GroupChatManager::removeSendingMsg seqId = " + seqId);
        sendingMessages.remove(seqId);
    }

    /**
     * Resend path: sendMessageInternal runs with saveGroup true and keeps the message's existing
     * seqId and smsId, because nothing here reassigns them.
     */
    public static void sendGroupMessageAsync(final ParcelableMessageData sendSms) {
        Dispatcher.runOnCommonThread(new Runnable() {
            public void run() {
                GroupChatManager.sendMessageInternal(sendSms, true);
            }
        });
    }

    public static void removeLatestMessage(int groupId) {
        latestMessages.remove(groupId);
    }

    /**
     * Resolves attachment paths (which may start downloads) and colours the sender name on type 1
     * tips. Then it bulk-inserts the list and prepends it to the model when the group is loaded.
     */
    public static void saveReceivedMessages(int groupId, List<ParcelableMessageData> messageList) {
        for (ParcelableMessageData data : messageList) {
            fillMessageAttributes(groupId, data);
            TipsData tipsData = data.findData(TipsData.class);
            if (tipsData != null && tipsData.getTipType() == 1) {
                tipsData.setHighlightText(data.getUserName());
                tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
            }
        }
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessages(messageList);
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).prependMessages(messageList);
        }
    }

    /**
     * The loaded model first processes the list through handleNewMessages; only the list it
     * returns is stored and counted. With no model nothing is stored and 0 is returned.
     */
    public static int loadMoreMessages(int groupId, boolean isNewMessage, List<ParcelableMessageData> messageList) {
        if (getGroupModel(groupId) != null) {
            messageList = getGroupModel(groupId).handleNewMessages(groupId, isNewMessage, messageList);
            DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessages(messageList);
            return messageList.size();
        }
        return 0;
    }

    /**
     * Same preprocessing as saveReceivedMessages, but the list goes to both GroupMessageTable and
     * AltGroupTable, and no model is touched.
     */
    static void saveMessageList(int groupId, List<ParcelableMessageData> messageList) {
        for (ParcelableMessageData data : messageList) {
            fillMessageAttributes(groupId, data);
            TipsData tipsData = data.findData(TipsData.class);
            if (tipsData != null && tipsData.getTipType() == 1) {
                tipsData.setHighlightText(data.getUserName());
                tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
            }
        }
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessages(messageList);
        DatabaseManager.getDataTable(FunctionDb.class, AltGroupTable.class).saveMessages(messageList);
    }

    /**
     * Processes a batch of incoming messages for one group. Each one is checked for a mention,
     * routed by media type, given attachment paths and appended to the loaded model. The whole
     * batch is then stored and announced with 40130021. Type 14 messages are stored but dropped
     * before the unread and notification steps. Example: three messages, one of type 14, means all
     * three are inserted and the remaining two drive the later steps.
     */
    public static void handleReceivedMessages(int groupId, List<ParcelableMessageData> sendSmsList) {
        List<ParcelableMessageData> userInfoList = new ArrayList();
        for (ParcelableMessageData sendSms : sendSmsList) {
            if (MessageHelper.getMyAtId(sendSms) != -1) {
                // A mention of the current user replaces the group's cached latest message and is
                // also recorded by smsId in AltGroupTable, which loadCachedMessage reads later.
                latestMessages.put(groupId, sendSms);
                MessageProxy.sendMessage(40130058, groupId, sendSms);
                DatabaseManager.getDataTable(FunctionDb.class, AltGroupTable.class).saveGroupSms(groupId, sendSms.getSmsId());
            }
            switch (sendSms.getMediaType()) {
                case 8:
                    TipsData tipsData = sendSms.findData(TipsData.class);
                    if (tipsData != null && tipsData.getTipType() == 1) {
                        tipsData.setHighlightText(sendSms.getUserName());
                        tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
                    }
                    PendingManager.onGroupMessage(sendSms);
                    break;
                // Media type 14 messages skip PendingManager and are collected for removal after
                // the insert.
                case 14:
                    userInfoList.add(sendSms);
                    break;
                default:
                    PendingManager.onGroupMessage(sendSms);
                    break;
            }
            fillMessageAttributes(groupId, sendSms);
            cacheGroupMessage(groupId, sendSms);
            if (sendSms.getMediaType() == 13) {
                // A media type 13 message is expected to carry GiftSpreadData; its spread id
                // becomes the active id and its gift id is broadcast with 40130056.
                GiftSpreadData giftSpreadData = sendSms.findData(GiftSpreadData.class);
                setActiveGroupId(giftSpreadData.getSpreadId());
                MessageProxy.sendMessage(40130056, groupId, giftSpreadData.getGiftId(), giftSpreadData);
            }
        }
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessages(sendSmsList);
        MessageProxy.sendMessage(40130021, groupId);
        // Mutates the caller's list, so callers see the type 14 messages removed after this
        // returns.
        sendSmsList.removeAll(userInfoList);
        if (sendSmsList.size() == 0) {
            return;
        }
        if (!isGroupLoaded(groupId)) {
            // Passes the number of remaining messages for a group with no loaded model; for the
            // earlier example that is 2.
            GroupManager.updateMemberCount(groupId, sendSmsList.size());
        }
        // Notifications are shown only when the disturb setting is 0 and no model is loaded for
        // the group.
        boolean notification = GroupInfoManager.getOrCreateInfo(groupId).getDisturbSet() == 0;
        if (!isGroupLoaded(groupId) && notification) {
            String groupName = GroupInfoManager.getOrCreateInfo(groupId).getName();
            String content;
            if (TextUtils.isEmpty(groupName)) {
                content = AppState.getApplication().getString(R.string.group_notification_default);
            } else {
                int newNum = DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).getNewSmsCount(groupId);
                // Counts above 99 are capped in the text: 150 becomes "99+", while 7 stays "7". An
                // empty group name uses the default text with no count.
                String newSmsNum = newNum > 99 ? "99+" : String.valueOf(newNum);
                String format = AppState.getApplication().getString(R.string.group_new_sms_notification_format);
                content = String.format(Locale.getDefault(), format, groupName, newSmsNum);
            }
            NotificationHelper.showGroupMessageNotification(groupId, content);
        }
    }

    /**
     * The database work in prepareAndSend is moved off the UI thread; a call from any other thread
     * runs synchronously.
     */
    public static void sendGroupMessage(int groupId, final ParcelableMessageData sendSms) {
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread(new Runnable() {
                public void run() {
                    GroupChatManager.prepareAndSend(groupId, sendSms);
                }
            });
        } else {
            prepareAndSend(groupId, sendSms);
        }
    }

    private static void prepareAndSend(int groupId, ParcelableMessageData sendSms) {
        // A new seqId identifies the send. The provisional smsId is the group's largest stored
        // smsId plus one (stored max 41 gives 42), which updateSentMessageResult later replaces
        // with the server's id. firstValue holds the group id that the rest of the class uses as
        // its group key.
        sendSms.setSeqId(MessageUtils.generateSeqId());
        sendSms.setSmsId(DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).getMaxSmsId(groupId) + 1);
        sendSms.setFirstValue(groupId);
        sendMessageInternal(sendSms, false);
    }

    /**
     * Builds a media type 32 message with the self-introduction text and a RoomUriData link to the
     * room. A null groupInfo is ignored. updateSentMessageResult shows the invite toast for this
     * media type.
     */
    public static void sendInviteSelfMessage(GroupInfo groupInfo, int roomId) {
        if (groupInfo != null) {
            ParcelableMessageData sendSms = new ParcelableMessageData();
            sendSms.setFirstValue(groupInfo.getGroupId());
            sendSms.setMsgType(0);
            sendSms.setMediaType(32);
            sendSms.setUserId(MasterManager.getMasterId());
            sendSms.setIoType(0);
            sendSms.setState(1);
            sendSms.addData(new TextData(AppState.getApplication().getString(R.string.join_room_invite_self_introduce)));
            RoomUriData roomUriData = new RoomUriData();
            roomUriData.setRoomId(roomId);
            roomUriData.setRoomType(0);
            sendSms.addData(roomUriData);
            sendGroupMessage(groupInfo.getGroupId(), sendSms);
        }
    }

    public static void setActiveGroupId(long groupId) {
        activeGroupId = groupId;
    }

    /**
     * Package-level wrapper so the anonymous transaction listener can remove registry entries
     * through removeSendingMessage.
     */
    static void clearSendingMessage(int seqId) {
        removeSendingMessage(seqId);
    }

    /**
     * Removes the registry entry and copies the message's state onto the model copy matched by
     * seqId, then broadcasts 40130030. The first model lookup uses the user id. If that finds
     * nothing, the model is created or acquired by group id and the chat for the user id is
     * removed from ChatListRegistry.
     */
    public static void updateFailedMessageState(ParcelableMessageData imGroupSendMessage) {
        GroupMessageManager groupMessageModel = getGroupModel(imGroupSendMessage.getUserId());
        removeSendingMessage(imGroupSendMessage.getSeqId());
        if (groupMessageModel != null) {
            ParcelableMessageData message = groupMessageModel.findById(imGroupSendMessage.getSeqId());
            if (message != null) {
                removeSendingMessage(imGroupSendMessage.getSeqId());
                message.setState(imGroupSendMessage.getState());
                MessageProxy.sendMessage(40130030, message.getUserId());
            }
        } else {
            // getOrCreateGroupModel acquires a reference, creating the model if needed, so this
            // branch adds a reference in groupModels each time it runs.
            groupMessageModel = getOrCreateGroupModel(imGroupSendMessage.getFirstValue());
            if (groupMessageModel != null) {
                ParcelableMessageData senderMsg = groupMessageModel.findById(imGroupSendMessage.getSeqId());
                if (senderMsg != null) {
                    removeSendingMessage(imGroupSendMessage.getSeqId());
                    senderMsg.setState(imGroupSendMessage.getState());
                    MessageProxy.sendMessage(40130030, senderMsg.getUserId());
                }
            }
            ChatListRegistry.removeChat(imGroupSendMessage.getUserId(), false);
        }
    }

    /**
     * Keeps the message only when MessageHelper.getMyAtId returns something other than -1, and
     * stores it under its group id from firstValue.
     */
    public static void cacheLatestMessage(ParcelableMessageData imSendMessage) {
        if (MessageHelper.getMyAtId(imSendMessage) != -1) {
            latestMessages.put(imSendMessage.getFirstValue(), imSendMessage);
        }
    }

    /**
     * Uses the same voice local-path search as sendTextByLocalId. A match is removed from the
     * registry and its model copy is set to state 3. The copy is found by smsId through findBySeq,
     * falling back to findById with the seqId. PendingManager is then notified and 40130012 is
     * broadcast without a group id.
     */
    public static void cancelMessageByLocalId(String localPath) {
        ParcelableMessageData imGroupSendMessage = null;
        synchronized (sendingMessages) {
            for (int i = 0; i < sendingMessages.size(); i++) {
                ParcelableMessageData candidate = sendingMessages.valueAt(i);
                VoiceAttachmentData attachmentData = candidate.findData(VoiceAttachmentData.class);
                if (attachmentData != null && attachmentData.getLocalPath().equals(localPath)) {
                    imGroupSendMessage = candidate;
                    break;
                }
            }
        }
        if (imGroupSendMessage != null) {
            removeSendingMessage(imGroupSendMessage.getSeqId());
            GroupMessageManager groupMessageModel = getGroupModel(imGroupSendMessage.getFirstValue());
            if (groupMessageModel != null) {
                ParcelableMessageData message = groupMessageModel.findBySeq(imGroupSendMessage.getSmsId());
                if (message == null) {
                    message = groupMessageModel.findById(imGroupSendMessage.getSeqId());
                }
                if (message != null) {
                    message.setState(3);
                }
            }
            MessageProxy.sendMessage(40130012);
            PendingManager.onGroupMessage(imGroupSendMessage);
        }
    }

    public static void cacheGroupMessage(int groupId, ParcelableMessageData imGroupSendMessage) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).appendMessage(imGroupSendMessage);
        }
    }

    /**
     * Registers a transaction under getSendGroupMessageKey(seqId) that times out after 10000 ms.
     * Completion and timeout both finish by clearing the registry entry, so any call to this must
     * follow the message being registered, or its fallback uses the captured sendSms.
     */
    private static void startSendTransaction(final int seqId, final ParcelableMessageData sendSms) {
        TransactionManager.newTransaction(MessageUtils.getSendGroupMessageKey(seqId), null, 10000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object msgState) {
                // The result object must be an Integer, which holds because every endTransaction
                // call here passes an int state.
                int state = (Integer) msgState;
                // The registry entry may already be gone after a failure or cancel; the captured
                // sendSms is then used instead.
                ParcelableMessageData sendingSms = GroupChatManager.sendingMessages.get(seqId);
                if (sendingSms == null) {
                    sendingSms = sendSms;
                }
                if (sendingSms != null) {
                    sendingSms.setState(state);
                    GroupMessageManager groupMessageModel = GroupChatManager.getGroupModel(sendingSms.getFirstValue());
                    if (groupMessageModel != null) {
                        // The model keeps its own copy found by seqId, so both objects receive the
                        // final state before 40130012 is broadcast with the group id.
                        ParcelableMessageData senderMsg = groupMessageModel.findById(sendingSms.getSeqId());
                        if (senderMsg != null) {
                            senderMsg.setState(state);
                        }
                    }
                    PendingManager.onGroupMessage(sendingSms);
                    MessageProxy.sendMessage(40130012, sendingSms.getFirstValue());
                }
                GroupChatManager.clearSendingMessage(seqId);
            }

            @Override
            public void onTransactionTimeout(Object key) {
                // On timeout the message is set to state 3, but the model copy is not updated
                // here, unlike on completion.
                ParcelableMessageData sendingSms = GroupChatManager.sendingMessages.get(seqId);
                if (sendingSms == null) {
                    sendingSms = sendSms;
                }
                if (sendingSms != null) {
                    sendingSms.setState(3);
                    MessageProxy.sendMessage(40130012, sendingSms.getFirstValue());
                }
                PendingManager.onGroupMessage(sendingSms);
                GroupChatManager.clearSendingMessage(seqId);
            }
        });
    }

    /**
     * Registers a message directly, replacing any entry with the same seqId.
     */
    public static void addSendingMessage(ParcelableMessageData sendSms) {
        sendingMessages.put(sendSms.getSeqId(), sendSms);
    }

    /**
     * The model entry is removed only when tryRelease reports true; GroupManager.deleteGroup runs
     * either way.
     */
    public static void releaseGroupCache(int groupId) {
        RefCounted<GroupMessageManager> groupMessageModelRefCounted = groupModels.get(groupId);
        if (groupMessageModelRefCounted != null && groupMessageModelRefCounted.tryRelease()) {
            groupModels.remove(groupId);
        }
        GroupManager.deleteGroup(groupId);
    }

    /**
     * When a model is loaded, the smsId returned by its clearMessages is stored as the last
     * cleared id before stored rows are deleted. Without a model only the two tables are cleared
     * and no last-cleared id is written.
     */
    public static void deleteGroupData(final int groupId) {
        Dispatcher.runOnCommonThread(new Runnable() {
            public void run() {
                if (GroupChatManager.getGroupModel(groupId) != null) {
                    long smsId = GroupChatManager.getGroupModel(groupId).clearMessages();
                    DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).setLastClearSmsId(groupId, smsId);
                }
                DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).deleteByGroup(groupId);
                DatabaseManager.getDataTable(FunctionDb.class, GroupDeletedMessageTable.class).deleteByGroup(groupId);
            }
        });
    }

    /**
     * A uri of 0 counts as success: the row gets the server smsId, leave time and state 2, and the
     * in-memory message takes the new smsId. Any other uri stores state 3. The transaction then
     * ends with 2 or 3; for example uri 0 ends with 2 and uri 7 ends with 3.
     */
    static void updateSentMessageResult(int uri, int state, int seqId, long sentSmsId, int leaveDt) {
        ParcelableMessageData message = sendingMessages.get(seqId);
        ContentValues values;
        if (uri == 0) {
            values = new ContentValues();
            values.put("sms_id", Long.valueOf(sentSmsId));
            values.put("leave_dt", Integer.valueOf(leaveDt));
            values.put("state", Integer.valueOf(2));
            LogUtil.verbose("save Group Message updateSentMessage seqId =" + seqId + ", smsId =" + sentSmsId, false);
            DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).updateMessageBySeqId(seqId, values);
            // The in-memory state is not set here; the transaction listener applies it from the
            // endTransaction result.
            if (message != null) {
                message.setSmsId(sentSmsId);
            }
        } else {
            values = new ContentValues();
            values.put("state", Integer.valueOf(3));
            DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).updateMessageBySeqId(seqId, values);
        }
        if (message != null && message.getMediaType() == 32) {
            if (uri == 0) {
                ToastUtil.show(R.string.share_invite_toast_success);
            } else {
                ToastUtil.show(R.string.share_invite_toast_failed);
            }
        }
        TransactionManager.endTransaction(MessageUtils.getSendGroupMessageKey(seqId), uri != 0 ? 3 : 2);
    }

    /**
     * On the common thread the message is removed from the loaded model and the table by group and
     * smsId, recorded in GroupDeletedMessageTable, and the pending data is reloaded.
     */
    public static void deleteGroupMessages(final int groupId, final long smsId) {
        Dispatcher.runOnCommonThread(new Runnable() {
            public void run() {
                if (GroupChatManager.getGroupModel(groupId) != null) {
                    GroupChatManager.getGroupModel(groupId).removeBySeq(smsId);
                }
                DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).deleteMessage(groupId, smsId);
                DatabaseManager.getDataTable(FunctionDb.class, GroupDeletedMessageTable.class).addDeletedSms(groupId, smsId);
                PendingManager.reloadGroupPending();
            }
        });
    }

    /**
     * Sets local paths by attachment type. Type 1 gets a voice path from the file name alone and a
     * download. Type 2 gets a per-group picture path with no download. Type 3 gets a per-group
     * text file path and a download. Other types are left unchanged.
     */
    static void fillMessageAttributes(int groupId, ParcelableMessageData sendSms) {
        Iterator it = sendSms.findAllData(AttachmentData.class).iterator();
        while (it.hasNext()) {
            AttachmentData attachmentData = (AttachmentData) it.next();
            switch (attachmentData.getAttachmentType()) {
                case 1:
                    attachmentData.setLocalPath(StoragePaths.groupVoiceFile(attachmentData.getFileName()));
                    MessageApi.downloadAttachment(sendSms.getSmsId(), attachmentData);
                    break;
                case 2:
                    attachmentData.setLocalPath(StoragePaths.groupPicFile(groupId, attachmentData.getFileName()));
                    break;
                case 3:
                    attachmentData.setLocalPath(StoragePaths.groupTextFile(groupId, attachmentData.getFileName()));
                    MessageApi.downloadAttachment(sendSms.getSmsId(), attachmentData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same preparation as prepareAndSend, but it always runs on the common thread and ignores
     * group id 0.
     */
    public static void prepareMessageAsync(final int groupId, final ParcelableMessageData message) {
        if (groupId != 0) {
            Dispatcher.runOnCommonThread(new Runnable() {
                public void run() {
                    message.setSeqId(MessageUtils.generateSeqId());
                    message.setSmsId(DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).getMaxSmsId(groupId) + 1);
                    message.setFirstValue(groupId);
                    GroupChatManager.sendMessageInternal(message, false);
                }
            });
        }
    }

    public static ParcelableMessageData getLatestMessage(int groupId) {
        return latestMessages.get(groupId);
    }

    /**
     * Reads media messages straight from GroupMessageTable, whether or not a model is loaded.
     */
    public static List<Message2> getGroupMessages(int groupId) {
        return DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).getMediaMessages(groupId);
    }

    /**
     * Returns null when no entry exists and does not acquire a reference, so callers see only
     * models that others keep loaded.
     */
    public static GroupMessageManager getGroupModel(int groupId) {
        if (groupModels.get(groupId) == null || groupModels.get(groupId) == null) {
            return null;
        }
        return groupModels.get(groupId).getValue();
    }

    public static List<ParcelableMessageData> getGroupMessageList(int groupId) {
        if (getGroupModel(groupId) != null) {
            return getGroupModel(groupId).getMessages();
        }
        // A fresh empty list is returned for an unloaded group.
        return new ArrayList();
    }

    /**
     * The count comes from the loaded model's getPendingCount; an unloaded group reports 0.
     */
    public static int getGroupCount(int groupId) {
        if (getGroupModel(groupId) != null) {
            return getGroupModel(groupId).getPendingCount();
        }
        return 0;
    }

    public static void refreshGroup(int groupId) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).reportProgress();
        }
    }

    public static void setGroupTime(int groupId, long freshTime) {
        if (getGroupModel(groupId) != null) {
            getGroupModel(groupId).markRead(freshTime);
        }
    }

    /**
     * Being loaded here means only that groupModels holds an entry for the group;
     * handleReceivedMessages uses this to choose notification and count updates.
     */
    public static boolean isGroupLoaded(int groupId) {
        if (getGroupModel(groupId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan of the registry comparing each message's firstValue with the group id.
     */
    public static boolean hasSendingMessage(int groupId) {
        for (int i = 0; i < sendingMessages.size(); i++) {
            if (sendingMessages.valueAt(i) != null && sendingMessages.valueAt(i).getFirstValue() == groupId) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSendingMessage(int seqId) {
        return sendingMessages.get(seqId) != null;
    }

    /**
     * Defaults to true when no model is loaded; otherwise the model's hasMoreMessages decides.
     */
    public static boolean isGroupEnabled(int groupId) {
        if (getGroupModel(groupId) != null) {
            return getGroupModel(groupId).hasMoreMessages();
        }
        return true;
    }

    /**
     * An smsId of -1 from AltGroupTable means no mention was recorded. Otherwise the stored
     * message goes through cacheLatestMessage, which keeps it only if it still mentions the
     * current user.
     */
    public static void loadCachedMessage(int groupId) {
        long smsId = DatabaseManager.getDataTable(FunctionDb.class, AltGroupTable.class).getSmsId(groupId);
        if (smsId != -1) {
            cacheLatestMessage(DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).getMessageBySmsId(smsId));
        }
    }

    /**
     * A new model is wrapped, acquired once and registered without calling init. An existing one
     * is acquired again and then has init called.
     */
    public static GroupMessageManager getOrCreateGroupModel(int groupId) {
        RefCounted<GroupMessageManager> groupMessageModelRefCounted = groupModels.get(groupId);
        if (groupMessageModelRefCounted == null || groupMessageModelRefCounted.getValue() == null) {
            GroupMessageManager groupMessageModel = new GroupMessageManager(groupId);
            groupMessageModelRefCounted = new RefCounted(groupMessageModel, true);
            groupMessageModelRefCounted.acquire();
            groupModels.put(groupId, groupMessageModelRefCounted);
            return groupMessageModel;
        }
        GroupMessageManager groupMessageModel = groupMessageModelRefCounted.acquire();
        groupMessageModel.init();
        return groupMessageModel;
    }

    /**
     * Stamps the message as outgoing from the current user with the current time in seconds. The
     * state is 1 when the network is connected and the user online, else 3. The message is shown
     * in the model and PendingManager before anything is sent. An offline message stops after the
     * database save and is never registered.
     */
    private static void sendMessageInternal(ParcelableMessageData sendSms, boolean saveGroup) {
        boolean networkConnected = NetworkHelper.isConnected(AppState.getApplication()) && MasterManager.isUserOnline();
        sendSms.setIoType(0);
        sendSms.setUserId(MasterManager.getMasterId());
        sendSms.setUserName(MasterManager.getMasterName());
        sendSms.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        sendSms.setState(networkConnected ? 1 : 3);
        // The current bubble is attached unless its id is 1 or the message already has BubbleData.
        if (!(1 == ItemCache.getCurrentBubbleId() || sendSms.hasData(BubbleData.class))) {
            sendSms.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
        }
        if (saveGroup) {
            updateGroupMessage(sendSms.getFirstValue(), sendSms);
        }
        cacheGroupMessage(sendSms.getFirstValue(), sendSms);
        PendingManager.onGroupMessage(sendSms);
        MessageProxy.sendMessage(40130019, sendSms.getFirstValue());
        // The database receives a copy in state 3 regardless of the live state;
        // sendMessageContent, sendAttachMessage and updateSentMessageResult later rewrite that
        // row.
        ParcelableMessageData sendFailedMessage = new ParcelableMessageData(sendSms, false);
        sendFailedMessage.setState(3);
        LogUtil.info("save Group Message seqId=" + sendFailedMessage.getSeqId() + ", smsId=" + sendFailedMessage.getSeqId());
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).saveMessage(sendFailedMessage);
        if (!networkConnected) {
            return;
        }
        sendingMessages.put(sendSms.getSeqId(), sendSms);
        // A message with no attachment, or with a write path already set, is sent at once; here
        // the request goes out before the transaction is registered.
        if (sendSms.findData(AttachmentData.class) == null || !TextUtils.isEmpty(sendSms.findData(AttachmentData.class).getWritePath())) {
            GroupRequests.sendGroupSms(sendSms);
            startSendTransaction(sendSms.getSeqId(), sendSms);
            return;
        }
        // Attachments without a write path are uploaded first; voice messages that are not resent wait for their upload result
        if (sendSms.findData(AttachmentData.class) instanceof VideoAttachmentData) {
            // Missing video fields put the message in state 5 and queue GroupVideoUploadTask; no
            // transaction is started on that path.
            VideoAttachmentData videoAttachmentData = (VideoAttachmentData) sendSms.findData(AttachmentData.class);
            if (TextUtils.isEmpty(videoAttachmentData.getWritePath()) || TextUtils.isEmpty(videoAttachmentData.getVideoFileName()) || TextUtils.isEmpty(videoAttachmentData.getVideoWritePath())) {
                sendSms.setState(5);
                NetworkHelper2.submit(new GroupVideoUploadTask(sendSms));
            } else {
                startSendTransaction(sendSms.getSeqId(), sendSms);
            }
        } else if (saveGroup || sendSms.findData(AttachmentData.class).getAttachmentType() != 1) {
            sendSms.setState(5);
            NetworkHelper2.submit(new GroupFileUploadTask(sendSms));
        }
    }

    /**
     * Builds a type 2 tip with smsId 0 and state 2 and only inserts it into the table; no model,
     * PendingManager or network step is involved.
     */
    public static void sendGroupCreatedTip(int groupId) {
        ParcelableMessageData message = new ParcelableMessageData();
        message.setFirstValue(groupId);
        message.setMediaType(8);
        message.setSmsId(0);
        message.setIoType(0);
        message.setState(2);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(2);
        tipsData.setContent(AppState.getApplication().getString(R.string.group_created_invite));
        tipsData.setHighlightText(AppState.getApplication().getString(R.string.group_created_invite_highlight));
        tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
        message.addData(tipsData);
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessage(message);
    }

    /**
     * Builds an incoming (ioType 1) type 22 tip with the next local smsId. isCancel 0 selects the
     * cancel text and any other value the set text. PendingManager is notified before the insert.
     */
    public static void sendManagerChangeTip(int groupId, int isCancel) {
        ParcelableMessageData message = new ParcelableMessageData();
        message.setFirstValue(groupId);
        message.setMediaType(8);
        message.setSmsId(DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).getMaxSmsId(groupId) + 1);
        message.setIoType(1);
        message.setState(0);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(22);
        if (isCancel == 0) {
            tipsData.setContent(AppState.getApplication().getString(R.string.group_content_cancel_manager));
        } else {
            tipsData.setContent(AppState.getApplication().getString(R.string.group_content_set_manager));
        }
        message.addData(tipsData);
        PendingManager.onGroupMessage(message);
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessage(message);
    }

    /**
     * Compares against the value stored by setActiveGroupId, which is 0 until that is called.
     */
    public static boolean isActiveGroup(long sessionId) {
        return sessionId == activeGroupId;
    }
}
