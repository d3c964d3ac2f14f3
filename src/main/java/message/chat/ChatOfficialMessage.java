/*
 * Session entry for the official account. It keeps the session's message and title handling but
 * shows a fixed string resource as its summary.
 */
package message.chat;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.data.Message2;
import message.manager.DraftBoxManager;

public class ChatOfficialMessage extends ChatSessionMessage {
    public ChatOfficialMessage(Message2 message) {
        super(message);
    }

    public ChatOfficialMessage(Message2 message, int refCount) {
        super(message, refCount);
    }

    @Override
    public long getTime() {
        // Passes 3 where ChatSessionMessage passes 1, so the draft time is looked up under a
        // different first argument for this entry.
        return DraftBoxManager.getDraftSendTime(3, getMessage());
    }

    @Override
    public CharSequence getSummary() {
        return AppState.getApplication().getString(R.string.friends_torvedor_official);

    }
}
