/*
 * Session entry for system messages. It reuses ChatSessionMessage unchanged, except that the
 * summary is a fixed string resource.
 */
package message.chat;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.data.Message2;

public class SystemConversation extends ChatSessionMessage {
    public SystemConversation(Message2 message, int refCount) {
        super(message, refCount);
    }

    @Override
    public CharSequence getSummary() {
        return AppState.getApplication().getString(R.string.message_list_system_message);
    }
}
