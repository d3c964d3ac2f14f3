/*
 * Turns chat room callbacks into updates of the static RoomMessageManager state and into
 * MessageProxy messages identified by numeric codes. A result of 0 counts as success. Only then
 * are sequences stored and the room state reset on entry, while the matching notification is
 * posted either way. History pages are filtered and reordered here before the manager inserts
 * them.
 */
package app.chat;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.silence.RoomNoticeInfo;

import common.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.data.Message2;
import message.data.GiftNotifyData;

public class ChatEventHandler implements ChatEventListener {
    @Override
    public void onRoomStatus(int status) {
        MessageProxy.sendMessage(40220007, status);
    }

    @Override
    public void onReserved(int size, int type) {

    }

    @Override
    public void onSequenceUpdated(int result, int roomId, int sequence) {
        // A failed update leaves the stored sequence for the room untouched, yet listeners still
        // get the result code and room id below.
        if (result == 0) {
            RoomMessageManager.setRoomSequence(roomId, sequence);
        }
        MessageProxy.sendMessage(40220004, result, roomId);
    }

    @Override
    public void onRoomInfo(int result, RoomNoticeInfo roomInfo) {
        RoomMessageManager.setRoomInfo(roomInfo);
    }

    @Override
    public void onNewMessage(int result, int roomId, Message2 message) {
        RoomMessageManager.onNewMessage(roomId, message);
    }

    @Override
    public void onMessageUpdated(int result, int roomId, long seqId, long smsId) {
        RoomMessageManager.updateMessageStatus(result, roomId, seqId, smsId);
    }

    @Override
    public void onRoomEnter(int result, int roomId) {
        if (result == 0) {
            // Order matters here. resetForRoom sets the current room and clears history first, so
            // loadPublicRoomHistory asks for that room starting from Long.MAX_VALUE, and its reply
            // passes the isCurrentRoom check in onHistoryLoaded.
            RoomMessageManager.resetForRoom(roomId);
            RoomMessageManager.requestRoomSync(roomId);
            RoomMessageManager.loadPublicRoomHistory();
        }
        MessageProxy.sendMessage(40220001, result, roomId);
    }

    @Override
    public void onRequestError(int sequence, String callback, String errMsg, int businessCode) {
        // Dispatches on the sequence argument, and any value not listed is ignored. The callback
        // and errMsg arguments are not used.
        switch (sequence) {
            case 0: {
                MessageProxy.sendMessage(40220015);
                break;
            }
            case 1020047: {
                ToastUtil.showToast(R.string.common_contain_sensitive_word);
                break;
            }
            case 1020056: {
                MessageProxy.sendMessage(40220014, businessCode);
                break;
            }
            case 1020017: {
                ToastUtil.showToast(R.string.chat_room_gold_not_enough);
                break;
            }
        }
    }

    @Override
    public void onHistoryReceived(int result, int roomId, List<Message2> messages, boolean hasMore) {
        // Any message carrying a gift notice with a room id below 1 is dropped, matching the room
        // id above 0 rule applied to live gift messages. The list is edited in place, so callers
        // must pass a mutable list.
        List<Message2> removeList = new ArrayList<>();
        for (Message2 message : messages) {
            GiftNotifyData giftNotifyData = message.findData(GiftNotifyData.class);
            if (giftNotifyData != null && giftNotifyData.getRoomId() < 1) {
                removeList.add(message);
            }
        }

        messages.removeAll(removeList);
        // Reversed before the manager inserts the whole page in front of the history it already
        // holds.
        Collections.reverse(messages);
        RoomMessageManager.onHistoryLoaded(roomId, messages, hasMore);
    }
}
