/*
 * Wraps an AccompanyNoticeInfo as message data of kind 29. It holds the object in memory only:
 * building JSON yields an empty string and parsing changes nothing.
 */
package chatroom.daodao.data;

import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import message.data.MessageData;

public class AccompanyRoomMessage extends MessageData {
    private AccompanyNoticeInfo room;

    /**
     * Leaves room null.
     */
    public AccompanyRoomMessage() {
        super(29);
    }

    public AccompanyNoticeInfo getRoom() {
        return room;
    }

    public AccompanyRoomMessage(AccompanyNoticeInfo room) {
        super(29);
        this.room = room;
    }

    @Override
    public String buildJson() {
        return "";
    }

    @Override
    public void parseJson(String json) {

    }
}
