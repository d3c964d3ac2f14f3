/*
 * Session entry for room notifications. It reuses all of ChatSessionMessage's behaviour and only
 * replaces the summary with a fixed string resource.
 */
package message.chat;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.data.Message2;

public class RoomNotifyConversation extends ChatSessionMessage {
    public RoomNotifyConversation(Message2 message, int refCount) {
        super(message, refCount);
    }

    @Override
    public CharSequence getSummary() {
        return AppState.getApplication().getString(R.string.message_room_notify);
    }
}
