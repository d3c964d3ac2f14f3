/*
 * Callbacks for chat room events (entry, status, sequence and room info updates, live and updated
 * messages, history pages and request errors), implemented by ChatEventHandler.
 */
package app.chat;

import java.util.List;

import app.silence.RoomNoticeInfo;

import message.data.Message2;

public interface ChatEventListener {

    void onSequenceUpdated(int result, int roomId, int sequence);

    void onRoomInfo(int result, RoomNoticeInfo noticeInfo);

    void onRoomStatus(int status);

    void onNewMessage(int result, int roomId, Message2 message);

    void onMessageUpdated(int result, int roomId, long seqId, long smsId);

    void onRoomEnter(int result, int roomId);

    void onReserved(int size, int type);

    void onRequestError(int sequence, String callback, String errMsg, int businessCode);

    void onHistoryReceived(int result, int roomId, List<Message2> messages, boolean hasMore);
}
