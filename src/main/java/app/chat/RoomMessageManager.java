/*
 * Holds the state of one current chat room in static fields: the message history, a rotating gift
 * banner, and per-room sequences and sync throttles. Entering a room runs resetForRoom,
 * requestRoomSync and loadPublicRoomHistory, and the reply reaches onHistoryLoaded, which prepends
 * it. Live messages pass through onNewMessage, which routes each one by type to history, gift
 * handling, the banner or room info. The banner switches through a queue every three seconds on
 * refreshTimer. Changes are announced through MessageProxy codes, and history access locks on
 * messageHistory.
 */
package app.chat;

import android.util.SparseArray;

import app.silence.SilenceTipsInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.model.LimitMessageQueue;

import common.timer.TaskScheduler;
import common.util.StoragePaths;

import app.AppState;

import message.data.AttachmentData;
import message.data.ZalviRaPublishData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.Message2;
import message.manager.MessageHelper;

import app.request.PublicRoomApi;
import app.webapi.MessageApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TimerTask;

public class RoomMessageManager {
    /**
     * Counts plain messages down from 50. Reaching zero triggers a member-count sync and restarts
     * the count at 50.
     */
    private static int unsentCount;

    /**
     * The gift message shown in the banner now. mLatestMessage is the highest-coin gift seen, with
     * ties going to the newer one, and it is shown again once the queue runs dry.
     */
    private static Message2 mCurrentMessage;
    private static Message2 mLatestMessage;
    private static TaskScheduler refreshTimer;

    static {
        new SettingsObject(AppState.getApplication(), "lastSendTime");
    }

    static void stopRefreshTimer() {
        cancelRefreshTimer();
    }

    private static void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancelScheduled();
            refreshTimer = null;
        }
    }

    private static SilenceTipsInfo roomInfo;
    private static int currentRoomId = 1;

    public static boolean isCurrentRoom(int roomId) {
        return roomId == getCurrentRoomId();
    }

    /**
     * Type 3 attachments get a text file path and are downloaded at once under the message's
     * smsId. Type 1 attachments only get a voice path, and other types are left as they are.
     */
    private static void translateContent(Message2 msg) {
        List<AttachmentData> list = msg.findAllData(AttachmentData.class);
        for (AttachmentData attachmentData : list) {
            switch (attachmentData.getAttachmentType()) {
                case 3:
                    attachmentData.setLocalPath(StoragePaths.zalviRaTextFile(attachmentData.getFileName()));
                    MessageApi.downloadAttachment(msg.getSmsId(), attachmentData);
                    break;
                case 1:
                    attachmentData.setLocalPath(StoragePaths.zalviRaVoiceFile(attachmentData.getFileName()));
                    break;
            }
        }
    }

    private static final LinkedList<Message2> messageHistory = new LinkedList<>();

    /** A copy of the hall's messages, oldest first. */
    public static List<Message2> getMessages() {
        synchronized (messageHistory) {
            return new ArrayList<>(messageHistory);
        }
    }

    public static int getCurrentRoomId() {
        return currentRoomId;
    }

    private static SparseArray<Integer> seqByRoom = new SparseArray<>();

    public static void setRoomSequence(int roomId, int seq) {
        seqByRoom.put(roomId, seq);
    }

    private static SparseArray<Long> lastRequestTimes = new SparseArray<>();

    /**
     * Sends at most one member-count query per room per minute. With the default of 0, the first
     * call always passes. A second call 10 s later gives 10 000, which is not above 60 000, so it
     * is skipped. The stored time moves only when a query is sent.
     */
    public static void requestRoomSync(int roomId) {
        long lastTime = lastRequestTimes.get(roomId, 0L);
        if (System.currentTimeMillis() - lastTime > 60 * 1000) {
            lastRequestTimes.put(roomId, System.currentTimeMillis());
            PublicRoomApi.queryPublicRoomMemberCount(roomId);
        }
    }

    private static List<Message2> pendingGifts = new ArrayList<>();

    private static Message2 findMessageById(long seqId) {
        synchronized (messageHistory) {
            // Searches from the newest end and returns the first match, or null when no message
            // has that seqId.
            for (Iterator<Message2> it = messageHistory.descendingIterator(); it.hasNext(); ) {
                Message2 message = it.next();
                if (message.getSeqId() == seqId) {
                    return message;
                }
            }
            return null;
        }
    }

    private static Queue<Message2> messageQueue = new LimitMessageQueue<>(10);

    static void enqueueMessage(Message2 message) {
        GiftNotifyData giftNotifyData = message.findData(GiftNotifyData.class);
        if (giftNotifyData == null) {
            return;
        }

        // mLatestMessage only ever holds a gift message, so its notice is present. If the latest
        // gift has 100 coins, a new one with 100 replaces it and a new one with 99 does not.
        if (mLatestMessage != null) {
            GiftNotifyData latestGiftNotifyData = mLatestMessage.findData(GiftNotifyData.class);
            if (giftNotifyData.getProductCoin() >= latestGiftNotifyData.getProductCoin()) {
                mLatestMessage = message;
            }
        } else {
            mLatestMessage = message;
        }

        if (mCurrentMessage != null) {
            if (refreshTimer == null) {
                startRefreshTimer();
            }

            // While a gift is showing, a new gift with a leave time at most 3 after the current
            // one waits in the queue. With a current leave time of 100, a gift at 102 gives 2 and
            // is queued, while one at 105 gives 5 and replaces the current gift at once.
            if (message.getLeaveTime() - mCurrentMessage.getLeaveTime() <= 3) {
                messageQueue.offer(message);
                return;
            }
        }

        mCurrentMessage = message;
        MessageProxy.sendEmptyMessage(40220005);
    }

    /**
     * Marks every spread with this id in the current room's history as finished. Calls for other
     * rooms are ignored.
     */
    public static void updateMessageState(int roomId, long spreadId) {
        if (isCurrentRoom(roomId)) {
            synchronized (messageHistory) {
                for (Message2 message : messageHistory) {
                    GiftSpreadData spreadData = message.findData(GiftSpreadData.class);
                    if (spreadData != null && spreadData.getSpreadId() == spreadId) {
                        spreadData.finish();
                    }
                }
            }
        }
    }

    /**
     * Takes the class lock, not the messageHistory lock. The banner state is left as it is.
     */
    public static void resetForRoom(int roomId) {
        synchronized (RoomMessageManager.class) {
            currentRoomId = roomId;
            unsentCount = 50;
            messageHistory.clear();
        }
    }

    /**
     * Returns false without sending a request while a transaction under the same key is still
     * open. onHistoryLoaded ends that transaction, and 15000 ms is passed as its timeout.
     */
    public static boolean loadPublicRoomHistory() {
        ClientTransaction loadTransaction = TransactionManager.newTransaction(
                "transaction_key_load_public_room_history_msg", null, 15000L,
                new ClientTransaction.SimpleTransactionListener());
        if (!loadTransaction.isRepeated()) {
            long earliestSmsId = Long.MAX_VALUE;
            synchronized (messageHistory) {
                // History runs oldest first, so the first message with a server smsId is the
                // oldest confirmed one. With no such message, Long.MAX_VALUE is sent.
                for (Message2 message : messageHistory) {
                    if (message.getSmsId() > 0) {
                        earliestSmsId = message.getSmsId();
                        break;
                    }
                }
            }
            PublicRoomApi.getPublicRoomHistoryMsg(currentRoomId, earliestSmsId);
            return true;
        }
        return false;
    }

    static void onHistoryLoaded(int roomId, List<Message2> messages, boolean hasMore) {
        // Pages for a room that is no longer current are dropped and leave the transaction open.
        if (isCurrentRoom(roomId)) {
            TransactionManager.endTransaction("transaction_key_load_public_room_history_msg", null);
            synchronized (messageHistory) {
                messageHistory.addAll(0, messages);
            }
            for (Message2 message : messages) {
                translateContent(message);
            }
            MessageProxy.sendMessage(40220003, messages.size());
        }
    }

    public static void onNewMessage(int roomId, Message2 message) {
        if (isCurrentRoom(roomId)) {
            if (message == null) {
                return;
            }

            translateContent(message);

            if (MessageHelper.getMyAtId(message) != -1) {
                MessageProxy.sendMessage(40220010, message);
            }

            synchronized (messageHistory) {
                // A type 5 gift notice counts only with a room id above 0. A tag of 1 or more also
                // puts it in history, and handleGift then reacts to tags 1 and 2. Type 2 goes to
                // the banner, type 10 replaces the room info, and type 6 and all other types are
                // kept in history.
                if (message.getMsgType() == 5) {
                    if (message.findData(GiftNotifyData.class).getRoomId() > 0) {
                        if (message.findData(GiftNotifyData.class).getTag() >= 1) {
                            messageHistory.add(message);
                        }
                        handleGift(message);
                    }
                } else if (message.getMsgType() == 2) {
                    enqueueMessage(message);
                } else if (message.getMsgType() == 10) {
                    setRoomInfo(message.findData(ZalviRaPublishData.class));
                } else if (message.getMsgType() == 6) {
                    messageHistory.add(message);
                    GiftSpreadData spreadData = message.findData(GiftSpreadData.class);
                    spreadData.getSpreadId();
                    MessageProxy.sendMessage(40220011, roomId, spreadData.getGiftId(), spreadData);
                    MessageProxy.sendEmptyMessage(40220002);
                } else {
                    messageHistory.add(message);
                    // Every 50th plain message since resetForRoom asks for a member-count sync,
                    // which requestRoomSync may still throttle.
                    if (--unsentCount == 0) {
                        unsentCount = 50;
                        requestRoomSync(currentRoomId);
                    }
                    MessageProxy.sendEmptyMessage(40220002);
                }
            }
        }
    }


    public static void setRoomInfo(SilenceTipsInfo newRoomInfo) {
        roomInfo = newRoomInfo;
        MessageProxy.sendEmptyMessage(40220013);
    }

    /**
     * Tag 1 only posts a notice. Tag 2 also adds the message to pendingGifts, and any other tag
     * does nothing.
     */
    static void handleGift(Message2 message) {
        if (message == null) {
            return;
        }

        GiftNotifyData giftNotifyData = message.findData(GiftNotifyData.class);
        if (giftNotifyData == null) {
            return;
        }

        if (giftNotifyData.getTag() == 1) {
            MessageProxy.sendEmptyMessage(40220009);
        } else if (giftNotifyData.getTag() == 2) {
            pendingGifts.add(message);
            MessageProxy.sendEmptyMessage(40220008);
        }
    }

    /**
     * Runs a fresh task every 3000 ms after a 3000 ms delay. Each tick shows the next queued gift,
     * or else the highest gift if another one is showing, and stamps the new gift's leave time in
     * seconds. When neither applies, the task stops the timer. Every tick, the last one included,
     * posts 40220005.
     */
    private static void startRefreshTimer() {
        cancelRefreshTimer();

        refreshTimer = new TaskScheduler();
        refreshTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                if (!messageQueue.isEmpty()) {
                    mCurrentMessage = messageQueue.poll();
                    mCurrentMessage.setLeaveTime((int) (System.currentTimeMillis() / 1000));
                } else if (mCurrentMessage != mLatestMessage) {
                    mCurrentMessage = mLatestMessage;
                    mCurrentMessage.setLeaveTime((int) (System.currentTimeMillis() / 1000));
                } else {
                    stopRefreshTimer();
                }

                MessageProxy.sendEmptyMessage(40220005);
            }
        }, 3000, 3000);
    }

    /**
     * Returns to room 1 and clears history and all banner state. roomInfo, pendingGifts,
     * unsentCount and the per-room maps keep their values.
     */
    public static void reset() {
        synchronized (RoomMessageManager.class) {
            currentRoomId = 1;
            messageHistory.clear();
            mCurrentMessage = null;
            mLatestMessage = null;
            cancelRefreshTimer();
            messageQueue.clear();
        }
    }

    /**
     * Matches on the local seqId. Success stores the server smsId and failure sets state 3.
     * 40220006 is posted for the current room even when no message matched.
     */
    public static void updateMessageStatus(int resultCode, int roomId, long seqId, long smsId) {
        if (isCurrentRoom(roomId)) {
            Message2 message = findMessageById(seqId);
            if (message != null) {
                if (resultCode == 0) {
                    message.setSmsId(smsId);
                } else {
                    message.setState(3);
                }
            }
            MessageProxy.sendMessage(40220006, resultCode);
        }
    }
}
