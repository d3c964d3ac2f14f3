/*
 * Holds all static state of the Daodao chat for the current room: three queues capped at 200 (all,
 * sent and display messages), per-room favourite and masked user sets, mention and unread
 * counters, the send interval and limit mode, and a sequence counter. switchRoom selects the
 * room's favourite and mask sets, which isFavorite, isMasked and the add and remove methods read,
 * and reset empties the queues and caches. Outgoing messages go through sendMessage or
 * sendImmediately: these run checkSendLimit, stamp the message and then send or upload it on the
 * common thread. Incoming messages go through handleIncomingMessage or handleMessageList, which
 * filter masked senders, number each message, fetch attachments and feed the queues and counters.
 * Changes are announced to the UI as MessageProxy messages.
 */
package chatroom.daodao.callback;

import android.text.TextUtils;
import android.util.SparseArray;

import app.AppContextHolder;
import app.request.ChatRoomRequest;
import app.webapi.MessageApi;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.DaodaoNotice;
import chatroom.core.model.ForbidSmsInfo;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomLikeModel;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomMsgCache;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.image.DaoDaoImageHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.upload.NetworkHelper2;
import common.util.StoragePaths;
import common.widget.EntryWidgetHelper;

import gift.spreadgift.model.SpreadGiftState;

import message.data.AltData;
import message.data.AttachmentData;
import message.data.BubbleData;
import message.data.GiftSpreadData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TipsData;
import message.manager.MessageHelper;
import message.manager.MessageUtils;
import message.manager.upload.DaodaoFileUploadTask;

import privilege.bubble.cache.ItemCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description : 倒倒管理
 */
public class DaodaoManager {

    /**
     * Set by switchRoom. Incoming messages with a different slot are dropped, and when it equals
     * the master's id, checkSendLimit imposes no limit.
     */
    private static int roomId;

    /**
     * Mode 0 shows allMessages and mode 2 shows sentMessages; the mention and unread counters only
     * grow while the mode is not 2.
     */
    private static int mode;

    private static int mentionCount;
    private static int unreadCount;

    /**
     * Minimum seconds between sends. switchRoom restores 5, and a value of 65535 makes
     * checkSendLimit refuse every send.
     */
    private static int timeLimitSeconds = 5;
    /**
     * When 1, checkSendLimit blocks senders who are not on a seat.
     */
    private static int limitMode = 0;

    /**
     * Points at allMessages or sentMessages depending on mode, and is null after reset.
     */
    private static Queue<ParcelableItem> currentQueue;
    /**
     * When offer is refused because the queue is full, the code drops the oldest entry and offers
     * again.
     */
    private static final Queue<ParcelableItem> allMessages = new LimitMessageQueue<ParcelableItem>(200);
    /**
     * Despite its name, it also collects messages from favourite users, mentions of the master and
     * system messages, and it is the queue shown in mode 2.
     */
    private static final Queue<ParcelableItem> sentMessages = new LimitMessageQueue<ParcelableItem>(200);
    /**
     * Only takes the media types accepted by addToDisplayQueue.
     */
    private static final Queue<ParcelableItem> displayMessages = new LimitMessageQueue<ParcelableItem>(200);

    private static RoomLikeModel session;

    /**
     * Keyed by the current room's id cast to int, with the time in milliseconds of the last
     * dispatched send. A missing key reads as 0, so the first send always passes the interval
     * check.
     */
    private static SparseArray<Long> lastSendTimes = new SparseArray<>();

    public static Queue<ParcelableItem> getDisplayQueue() {
        return displayMessages;
    }

    public static int getTimeLimitSeconds() {
        return timeLimitSeconds;
    }

    public static int getLimitMode() {
        return limitMode;
    }

    /**
     * Unlike updateAttachProgress, it does not stop at the first match: every message of the
     * spread is finished and hidden.
     */
    public static void retractByUser(long spreadId) {
        for (Message2 message : allMessages) {
            GiftSpreadData data = message.findData(GiftSpreadData.class);
            if (data != null && data.getSpreadId() == spreadId) {
                data.finish();
                message.setHidden(true);
            }
        }
    }

    /**
     * The first message with this spread id ends the loop. It is only finished, hidden and ranked,
     * with 40120344 posted, if it was not already finished.
     */
    public static void updateAttachProgress(long spreadId, int rank) {
        for (Message2 message : allMessages) {
            GiftSpreadData data = message.findData(GiftSpreadData.class);
            if (data != null && data.getSpreadId() == spreadId) {
                if (!data.isFinished()) {
                    data.finish();
                    message.setHidden(true);
                    data.setRank(rank);
                    MessageProxy.sendEmptyMessage(40120344);
                }
                break;
            }
        }
    }

    public static synchronized void switchRoom(int roomId) {
        session = new RoomLikeModel();
        DaodaoManager.roomId = roomId;

        currentQueue = allMessages;
        mode = 0;

        mentionCount = 0;
        unreadCount = 0;

        // The sets stay in the maps across switches, so a room's favourites and masks come back
        // when the user returns to it.
        if (!favoriteMap.containsKey(roomId)) {
            favoriteIds = new HashSet<>();
            favoriteMap.put(roomId, favoriteIds);
        } else {
            favoriteIds = favoriteMap.get(roomId);
        }

        if (null == favoriteIds)
            favoriteIds = new HashSet<>();

        if (!maskMap.containsKey(roomId)) {
            maskedIds = new HashSet<>();
            maskMap.put(roomId, maskedIds);
        } else {
            maskedIds = maskMap.get(roomId);
        }
        if (null == maskedIds)
            maskedIds = new HashSet<>();

        // Only the seconds are reset here; limitMode keeps its previous value.
        timeLimitSeconds = 5;

        allMessages.clear();
        displayMessages.clear();
        sentMessages.clear();

        candidateList.clear();
        // With lastSentMessage null, isCurrentSender returns true for any message.
        clearLastSent();
    }

    /**
     * When useTmpQueue is true, the message is only stamped and dispatched: it is not added to any
     * queue and not passed to danmaku.
     */
    private static void sendMessageInternal(ParcelableItem message, boolean useTmpQueue) {
        // checkSendLimit shows its own toast when it blocks, so the caller just returns.
        if (checkSendLimit()) {
            return;
        }

        message.setSlot(roomId);
        message.setIoType(0);
        message.setUserId(MasterManager.getMasterId());
        message.setUserName(MasterManager.getMasterName());
        // Seconds since the epoch.
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message.setState(1);
        if (ItemCache.getCurrentBubbleId() != 1
                && !message.hasData(BubbleData.class)) {
            // 当前有气泡并且文本消息未设定气泡
            message.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
        }
        // The queue work and the network call run on the common thread, so the caller returns
        // before the message is sent.
        Dispatcher.runOnCommonThread(() -> {

            // Dropping explicitly here makes dropOldestMessage's notice fire before the new
            // message is queued.
            if (!useTmpQueue && allMessages.size() == 200) {
                dropOldestMessage();
            }

            if (!useTmpQueue) {
                DanmakuPlugin.onSendDanmaku(message);
                addMessage(message);
                sentMessages.add(message);
            }

            AttachmentData attachData = message.findData(AttachmentData.class);
            // An attachment without a server write path is uploaded first (state 5).
            // updateMessageText sends the message and records the send time once the upload
            // returns a path.
            if (attachData != null && TextUtils.isEmpty(attachData.getWritePath())) {
                // 待上传
                message.setState(5);
                NetworkHelper2.submit(new DaodaoFileUploadTask(message));
            } else {
                ChatRoomRequest.sendDaoDaoSMS(message);
                // The interval starts when the message is dispatched, not when the server confirms
                // it.
                lastSendTimes.put((int)ChatRoomManager2.getCurrentRoomOrEmpty().getId(), System.currentTimeMillis());
            }

            // Posted in both branches, whether the message was uploaded first or sent directly.
            MessageProxy.sendEmptyMessage(40120074);
        });
    }

    public static boolean isFavorite(int userId) {
        // Reads the current room's set; favoriteIds is only assigned by switchRoom.
        return favoriteIds.contains(userId);
    }

    public static boolean isQueueEmpty() {
        return currentQueue == null || currentQueue.isEmpty();
    }

    /**
     * Compares the remaining seconds with the seconds elapsed since the update. With leftTime 60
     * and an update 20 s ago, 60 > 20, so the method returns true.
     */
    public static boolean isTimeLimited() {
        if (null != timeLimit) {
            if (timeLimit.getLeftTime() > (System.currentTimeMillis() - timeLimit.getUpdateDt()) / 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when sending is blocked. The checks run in this order: room-owner exemption,
     * the seat rule for mode 1, the disabled value 65535, then the interval.
     */
    public static boolean checkSendLimit() {
        if (roomId == MasterManager.getMasterId()) {
            return false;
        }

        if (limitMode == 1
                && !ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            ToastUtil.showWarning(R.string.chat_room_daodao_limit_only_speaker_usable);
            return true;
        } else if (timeLimitSeconds == 65535) {
            ToastUtil.showToast(R.string.chat_room_daodao_daodao_is_disable);
            return true;
        } else {
            // Blocks while the elapsed time is at most the limit. With a 30 s limit and the last
            // send 12.4 s ago: 12400 <= 30000 and leftSecond = 30 - 12 = 18, shown with empty
            // minute parts. With a 120 s limit and 10 s elapsed: leftSecond is 110, shown as "1",
            // the minute string and 50.
            if ((System.currentTimeMillis() - lastSendTimes.get((int)ChatRoomManager2.getCurrentRoomOrEmpty().getId(), 0L)) <= timeLimitSeconds * 1000) {
                // 计算剩余多少时间可发送
                int leftSecond = timeLimitSeconds - (int) ((System.currentTimeMillis() - lastSendTimes.get((int)ChatRoomManager2.getCurrentRoomOrEmpty().getId(), 0L)) / 1000);
                if (leftSecond >= 65535) {
                    ToastUtil.showToast(R.string.chat_room_daodao_daodao_is_disable);
                } else {
                    if (leftSecond >= 60) {
                        ToastUtil.showToastText(String.format(AppContextHolder.getApplication().getString(R.string.chat_room_daodao_send_text_time_limit), String.valueOf(leftSecond / 60), AppContextHolder.getApplication().getString(R.string.chat_room_daodao_minute), leftSecond % 60));
                    } else {
                        ToastUtil.showToastText(String.format(AppContextHolder.getApplication().getString(R.string.chat_room_daodao_send_text_time_limit), "", "", leftSecond % 60));
                    }
                }
                return true;
            }
        }

        return false;
    }

    public static boolean isSpecialUser(long userId) {
        // specialUserId starts at 0 until setSpecialUserId is called.
        if (userId == specialUserId) {
            return true;
        }
        return false;
    }

    public static boolean isMasked(int userId) {
        return maskedIds.contains(userId);
    }

    public static void logMessage(String message) {
        LogUtil.debug("", message, false);
    }

    /**
     * Only result 0 applies the new values; any other result is ignored without a toast, unlike
     * onTimeLimitSet.
     */
    public static void onTimeLimitUpdated(int result, int limitSeconds, int limitMode) {
        switch (result) {
            case 0:
                DaodaoManager.timeLimitSeconds = limitSeconds;
                DaodaoManager.limitMode = limitMode;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a tips message from user 10000. It is posted as a Message2 with 40120233 while its
     * media type is still 0, then switched to 8 before it is queued and posted with 40120118.
     */
    public static void sendSystemMessage(String content, int type, int playTime) {
        ParcelableItem message = new ParcelableItem();
        message.setSeqId(nextSequenceId());

        message.setMsgType(0);
        message.setMediaType(0);
        message.setLeaveTime(playTime);
        message.setIoType(1);
        message.setUserId(10000);

        TipsData tipData = new TipsData();
        tipData.setTipType(6);
        tipData.setContent(content);
        message.addData(tipData);
        message.addData(new TextData(content));

        MessageProxy.sendMessage(40120233, 0, new Message2(message, true));
        message.setMediaType(8);
        sentMessages.add(message);
        addMessage(message);
        MessageProxy.sendMessage(40120118, message);
    }

    public static void dropOldestMessage() {
        // poll returns null on an empty queue, and isCurrentSender(null) is true only when no
        // lastSentMessage is recorded.
        ParcelableItem removedMessage = allMessages.poll();
        // Posts 40120205 when the dropped message is lastSentMessage, or when none is recorded.
        if (isCurrentSender(removedMessage)) {
            MessageProxy.sendEmptyMessage(40120205);
        }
    }

    /**
     * Only messages from favourite users are recorded, each once, since contains uses equals. The
     * unread count grows only outside mode 2.
     */
    static void recordSent(ParcelableItem message) {
        if (isFavorite(message.getUserId()) && !sentMessages.contains(message)) {
            if (mode != 2) {
                unreadCount++;
            }
            sentMessages.add(message);

            MessageProxy.sendMessage(40120201, message);
        }
    }

    /**
     * Handles the reply to an upload. Empty text or the literal "null" marks the message failed
     * and hides it: state 11 with an emoji toast for errcode -1000, otherwise state 3. On success,
     * the returned text becomes the write path (and the file name for pictures) before the message
     * is sent.
     */
    public static void updateMessageText(final int seq, String text, int errcode) {
        final ParcelableItem message = findMessageById(seq);
        if (message == null) {
            return;
        }

        if (TextUtils.isEmpty(text) || text.equals("null")) {
            if (errcode == -1000) {
                ToastUtil.showToast(R.string.emoji_illegal_send_fail);
                message.setState(11);
            } else {
                message.setState(3);
            }
            message.setHidden(true);
            MessageProxy.sendEmptyMessage(40120064);
            return;
        }

        AttachmentData attachData = message.findData(AttachmentData.class);
        if (attachData != null) {
            attachData.setWritePath(text);
            if (attachData instanceof PictureAttachmentData) {
                attachData.setFileName(text);
            }
        }

        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Moves the message out of the waiting-for-upload state 5 before it is sent.
                message.setState(1);
                ChatRoomRequest.sendDaoDaoSMS(message);

                lastSendTimes.put((int)ChatRoomManager2.getCurrentRoomOrEmpty().getId(), System.currentTimeMillis());
            }
        });
        return;
    }

    /**
     * Counts once per AltItem naming the master, so a message that mentions the master twice is
     * added twice and raises mentionCount by two.
     */
    static void recordMention(ParcelableItem message) {
        AltData altData = message.findData(AltData.class);
        if (altData == null) {
            return;
        }
        List<AltData.AltItem> atList = altData.getItems();
        if (atList == null || atList.isEmpty()) {
            return;
        }
        for (AltData.AltItem at : atList) {
            int userId = at.id;
            if (userId == 0 || userId != MasterManager.getMasterId()) {
                continue;
            }
            sentMessages.add(message);
            if (mode != 2) {
                mentionCount++;
            }
            MessageProxy.sendEmptyMessage(40120200);
        }
    }

    /**
     * Batch counterpart of handleIncomingMessage. It does not check the slot, gives each message a
     * new sms id, skips danmaku and posts the two refresh messages once after the loop.
     */
    public static void handleMessageList(List<ParcelableItem> messageList) {
        AltData altData;
        for (final ParcelableItem message : messageList) {
            // Masked senders are skipped unless the message carries a gift spread, which is kept
            // so spread updates can find it.
            if (isMasked(message.getUserId()) && message.findData(GiftSpreadData.class) == null) {
                continue;
            }

            message.setSeqId(nextSequenceId());
            message.setSmsId(MessageUtils.generateMessageId());

            downloadAttachments(message);
            addMessage(message);
            recordMention(message);
            recordSent(message);

            altData = message.findData(AltData.class);
            // The master is cached for the entry widget only while the room UI is on screen.
            if (null != altData && RoomUiManager.isOnScreen()) {
                EntryWidgetHelper.cacheMaster(altData);
            }
        }

        MessageProxy.sendEmptyMessage(40120345);
        MessageProxy.sendEmptyMessage(40120074);
    }

    public static void handleIncomingMessage(ParcelableItem message) {
        if (message.getSlot() != roomId) {
            return;
        }

        // Gift spread messages pass even from masked users, so retract and progress notices can
        // still find them in allMessages.
        if (isMasked(message.getUserId()) && message.findData(GiftSpreadData.class) == null) {
            return;
        }

        // Numbered from the local counter, so findMessageById and findMessageByLongId can locate
        // it later.
        message.setSeqId(nextSequenceId());

        downloadAttachments(message);
        addMessage(message);
        recordMention(message);
        recordSent(message);

        DanmakuPlugin.onDanmaku(message);
        MessageProxy.sendMessage(40120118, message);
    }

    public static boolean removeFavorite(int userId) {
        return favoriteIds.remove(userId);
    }

    public static boolean removeMask(int userId) {
        return maskedIds.remove(userId);
    }

    public static void sendImmediately(ParcelableItem message) {
        // No new sequence id is assigned, so the message keeps the one it already has.
        sendMessageInternal(message, true);
        MessageProxy.sendEmptyMessage(40120064);
    }

    public static void clearLastSent() {
        lastSentMessage = null;
    }

    public static void addMessage(ParcelableItem entity) {
        // Remembers the latest message for which MessageHelper.getMyAtId returns something other
        // than -1; isCurrentSender compares against it.
        if (MessageHelper.getMyAtId(entity) != -1) {
            lastSentMessage = entity;
        }

        // A refused offer means the queue is full: the oldest message is dropped, with its notice,
        // and the offer is retried.
        if (!allMessages.offer(entity)) {
            dropOldestMessage();
            allMessages.offer(entity);
        }

        addToDisplayQueue(entity);
    }

    /**
     * Keeps a red envelope message, shown or not, so that later progress and retract notices for
     * its spread find it.
     */
    public static void recordSpread(ParcelableItem message) {
        // Skips messages already present. The message is never put on the display queue.
        if (allMessages.contains(message)) {
            return;
        }
        if (!allMessages.offer(message)) {
            dropOldestMessage();
            allMessages.offer(message);
        }
    }

    public static void onTimeLimitSet(int result, int seconds, int limitMode) {
        switch (result) {
            case 0:
                DaodaoManager.timeLimitSeconds = seconds;
                DaodaoManager.limitMode = limitMode;
                ToastUtil.showToast(R.string.chat_room_daodao_set_time_limit_success);
                break;
            default:
                ToastUtil.showToast(R.string.chat_room_daodao_set_time_limit_fail);
                break;
        }
    }

    public static void addFavorite(int userId) {
        // Favourite and masked are exclusive, so becoming a favourite removes the mask; addMask
        // does the reverse.
        if (isMasked(userId)) {
            removeMask(userId);
        }
        favoriteIds.add(userId);
        ToastUtil.showToast(R.string.chat_room_favorite_success);
    }

    /**
     * Goes through the all-room request with a sequence id from MessageUtils, not nextSequenceId,
     * and touches no local queue.
     */
    public static void sendText(CharSequence charSequence) {
        int smsId = MessageUtils.generateSeqId();
        ChatRoomRequest.sendAllRoomMsgs(charSequence.toString(), smsId);
    }

    public static void setSession(RoomLikeModel session) {
        // Merges into the current session, which exists only after switchRoom or reset has created
        // it.
        DaodaoManager.session.merge(session);
    }

    public static void sendMessage(ParcelableItem message) {
        // A local sequence id lets updateMessageStatus and updateMessageText find the message
        // later.
        message.setSeqId(nextSequenceId());
        sendMessageInternal(message, false);
    }

    public static void addMask(int userId) {
        if (isFavorite(userId)) {
            removeFavorite(userId);
        }
        maskedIds.add(userId);
        ToastUtil.showToast(R.string.chat_room_mask_success);
    }

    public static void setTimeLimit(ForbidSmsInfo timeLimit) {
        DaodaoManager.timeLimit = timeLimit;
    }

    public static void addToDisplayQueue(ParcelableItem entity) {
        // Only these media types are shown. System messages (8) and all-room messages (1205) are
        // among them.
        if (entity.getMediaType() == 0
                || entity.getMediaType() == 3
                || entity.getMediaType() == 2
                || entity.getMediaType() == 4
                || entity.getMediaType() == 29
                || entity.getMediaType() == 8
                || entity.getMediaType() == 1205
                || entity.getMediaType() == 27
                || entity.getMediaType() == 34
        ) {
            // When full, the oldest displayed message is dropped so the newest always gets in, and
            // 40120411 is posted for each message added.
            if (!displayMessages.offer(entity)) {
                displayMessages.poll();
                displayMessages.offer(entity);
            }

            MessageProxy.sendMessage(40120411, entity);
        }
    }

    public static void setPinnedMessage(ParcelableItem pinnedMessage) {
        DaodaoManager.pinnedMessage = pinnedMessage;
    }

    public static void setMode(int mode) {
        // Returns early when the mode is unchanged. Modes other than 0 and 2 are stored but leave
        // currentQueue as it was.
        if (DaodaoManager.mode == mode) return;
        DaodaoManager.mode = mode;
        switch (mode) {
            case 0:
                currentQueue = allMessages;
                break;
            case 2:
                currentQueue = sentMessages;
                break;
            default:
                break;
        }
    }

    public static void setSpecialUserId(long userId) {
        DaodaoManager.specialUserId = userId;
    }

    public static void updateGiftState(SpreadGiftState state) {
        if (state == null) {
            return;
        }
        for (Message2 message : allMessages) {
            if (message == null) {
                continue;
            }
            GiftSpreadData data = message.findData(GiftSpreadData.class);
            // The spread id is matched against the state's session id, and only the first matching
            // message is updated.
            if (data != null && data.getSpreadId() == state.getSessionId()) {
                data.setSpreadCount(state.getState());
                break;
            }
        }
    }

    /**
     * The all-room message becomes a local item of media type 1205, stamped with the current time
     * as both leave and reach time. It goes to sentMessages as well as allMessages.
     */
    public static void addSystemMessage(AllRoomMsg allRoomMsg) {
        ParcelableItem parcelableItem = new ParcelableItem();

        parcelableItem.setSeqId(nextSequenceId());
        parcelableItem.setMsgType(0);
        parcelableItem.setMediaType(1205);
        parcelableItem.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        parcelableItem.setIoType(1);
        parcelableItem.setUserId(allRoomMsg.getUserId());
        parcelableItem.setReachTime(parcelableItem.getLeaveTime());
        parcelableItem.setUserName(allRoomMsg.getSenderName());
        TextData textData = new TextData(allRoomMsg.getContent());
        parcelableItem.addData(textData);

        sentMessages.add(parcelableItem);
        addMessage(parcelableItem);
        MessageProxy.sendMessage(40120118, parcelableItem);
    }

    public static boolean isCurrentSender(ParcelableItem message) {
        // Returns true when nothing is recorded, so after switchRoom or reset any message counts
        // as the current one.
        return lastSentMessage == null || lastSentMessage.equals(message);
    }

    /**
     * Clears the queues, session, pinned and last-sent messages, candidates, the forbid info, the
     * recorder and the notices. The favourite and mask maps, timeLimitSeconds and limitMode are
     * kept.
     */
    public static synchronized void reset() {
        session = new RoomLikeModel();
        DaodaoManager.roomId = 0;

        DaodaoManager.allMessages.clear();
        DaodaoManager.displayMessages.clear();
        DaodaoManager.sentMessages.clear();

        // A null currentQueue makes isQueueEmpty return true until switchRoom runs.
        DaodaoManager.currentQueue = null;
        DaodaoManager.lastSentMessage = null;
        DaodaoManager.pinnedMessage = null;

        candidateList.clear();

        DaodaoManager.timeLimit = null;

        messageRecorder.clearMessages();
        notices.clear();

        DaoDaoImageHelper.initDirectory();
    }

    /** Keeps a notice of the room (such as a coin notice) with the time it came. */
    public static void addNotice(DaodaoNotice notice) {
        notices.add(notice);
    }

    public static void resetMentionCount() {
        DaodaoManager.mentionCount = 0;
    }

    static void updateMessageStatus(int seq, boolean success) {
        ParcelableItem message = findMessageById(seq);
        if (message != null) {
            // State 2 on success and 3 on failure; only a failure posts the refresh message.
            message.setState(success ? 2 : 3);
            if (!success) {
                MessageProxy.sendEmptyMessage(40120064);
            }
        }
    }

    public static void resetUnreadCount() {
        DaodaoManager.unreadCount = 0;
    }

    public static void clearQueues() {
        // In mode 2 this clears sentMessages. The display queue is cleared only in mode 0.
        if (currentQueue != null) {
            currentQueue.clear();
        }
        if (mode == 0 && displayMessages != null) {
            displayMessages.clear();
            MessageProxy.sendEmptyMessage(40120417);
        }

        MessageProxy.sendEmptyMessage(40120064);
    }

    private static void downloadAttachments(Message2 message) {
        LogUtil.log("", "downloadAttachIfNeed");
        List<AttachmentData> attachmentList = message.findAllData(AttachmentData.class);
        for (AttachmentData attachmentData : attachmentList) {
            String localPath;
            // Type 2 (pictures) only gets a local path, while type 3 also starts a download
            // through MessageApi. Other types are left alone, as is any attachment whose path is
            // rejected.
            switch (attachmentData.getAttachmentType()) {
                case 2:
                    localPath = resolveAttachmentPath(StoragePaths.daodaoPicsDir(), attachmentData.getFileName());
                    if (localPath == null) {
                        break;
                    }
                    attachmentData.setLocalPath(localPath);
                    break;
                case 3:
                    localPath = resolveAttachmentPath(StoragePaths.daodaoTextDir(), attachmentData.getFileName());
                    if (localPath == null) {
                        break;
                    }
                    attachmentData.setLocalPath(localPath);
                    MessageApi.downloadAttachment(message.getSmsId(), attachmentData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns dir/fileName only if its canonical form lies strictly inside dir. For example,
     * "x.jpg" under /a/pics gives /a/pics/x.jpg, while "../x" resolves to /a/x and an empty name
     * resolves to the directory itself; both give null, as does an IOException.
     */
    private static String resolveAttachmentPath(String dir, String fileName) {
        String path = dir + "/" + fileName;
        try {
            String basePath = new File(dir + "/").getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(prefix) && targetPath.length() > prefix.length()) {
                return path;
            }
        } catch (IOException e) {
            LogUtil.log("", "resolveAttachmentPath failed");
        }
        return null;
    }

    public static int nextSequenceId() {
        // The counter starts at 1, so the first id handed out is 2. It is atomic, so concurrent
        // callers always get distinct ids.
        return sequenceId.incrementAndGet();
    }

    public static RoomMsgCache getRecorder() {
        return messageRecorder;
    }

    /**
     * True while the recorder holds an all-room message that is still in progress.
     */
    public static boolean isEnabled() {
        return messageRecorder.hasMessages();
    }

    public static AllRoomMsg currentAllRoomMsg() {
        return messageRecorder.hasMessages() ? messageRecorder.getFirstMessage() : null;
    }

    public static ParcelableItem getLastSentMessage() {
        return lastSentMessage;
    }

    /**
     * Same arithmetic as isTimeLimited. The result goes negative after expiry: with leftTime 60
     * and an update 90 s ago it returns -30.
     */
    public static int getTimeLimitRemaining() {

        if (timeLimit == null) {
            return 0;
        }

        int remaining = (int) (timeLimit.getLeftTime() - (System.currentTimeMillis() - timeLimit.getUpdateDt()) / 1000);
        return remaining;
    }

    public static Message2 getPinnedMessage() {
        return pinnedMessage;
    }

    public static RoomLikeModel getSession() {
        return session;
    }

    public static Message2 findMessageByLongId(long seqId) {

         // Walks a copy of the queue rather than the queue itself, and compares each int sequence
         // id with the long argument.
         List<Message2> list = new ArrayList<>(allMessages);

        Iterator<Message2> iterator = list.iterator();
        Message2 message;
        while (iterator.hasNext()) {
            message = iterator.next();
            if (message.getSeqId() == seqId) {
                return message;
            }
        }
        return null;
    }

    /**
     * Walks the live queue and returns the first message with this sequence id, or null.
     */
    private static ParcelableItem findMessageById(int seqId) {
        for (ParcelableItem message : allMessages) {
            if (message.getSeqId() == seqId) {
                return message;
            }
        }
        return null;
    }

    public static Queue<ParcelableItem> getCurrentQueue() {
        return currentQueue;
    }

    public static int getMode() {
        return mode;
    }

    public static int getMentionCount() {
        return mentionCount;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Moves the first room admin in the list to the second place. For example, [A, M, B] becomes
     * [A, B] and then [A, M, B], while [M, A] becomes [A] and then [A, M]. The passed list is
     * changed in place and also copied into candidateList.
     */
    public static List<MemberInfo> reorderCandidates(List<MemberInfo> candidates) {
        MemberInfo roomMaster = null;

        if (!candidates.isEmpty()) {
            for (MemberInfo candidate : candidates) {
                if (ChatRoomManager2.isRoomAdmin(candidate.getUserId())) {
                    roomMaster = candidate;
                    break;
                }
            }
            if (roomMaster != null) {
                candidates.remove(roomMaster);
            }
        }
        if (roomMaster != null) {
            if (candidates.size() > 1) {
                candidates.add(1, roomMaster);
            } else {
                candidates.add(roomMaster);
            }
        }

        DaodaoManager.candidateList.clear();
        DaodaoManager.candidateList.addAll(candidates);

        return candidates;
    }

    /**
     * Holds all-room messages; isEnabled and currentAllRoomMsg read its first entry.
     */
    private static final RoomMsgCache messageRecorder = new RoomMsgCache();

    /**
     * Capped at 200 like the message queues, and cleared by reset.
     */
    private static final Queue<DaodaoNotice> notices = new LimitMessageQueue<DaodaoNotice>(200);

    private static ParcelableItem lastSentMessage;
    private static ParcelableItem pinnedMessage;

    static {
        new SparseArray<Long>(0);
    }

    /**
     * Point into favoriteMap and maskMap for the current room, so changes made through them
     * persist per room.
     */
    private static Set<Integer> favoriteIds;
    private static Set<Integer> maskedIds;

    private static Map<Integer, Set<Integer>> favoriteMap = new HashMap<>();
    private static Map<Integer, Set<Integer>> maskMap = new HashMap<>();

    private static List<MemberInfo> candidateList = new ArrayList<>();

    /**
     * Source of the local sequence ids used to find messages by id.
     */
    private static AtomicInteger sequenceId = new AtomicInteger(1);

    /**
     * Set by setTimeLimit; when null, isTimeLimited returns false and getTimeLimitRemaining
     * returns 0.
     */
    private static ForbidSmsInfo timeLimit;

    private static long specialUserId = 0;
}
