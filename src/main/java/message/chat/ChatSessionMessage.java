/*
 * Chat list entry for a one-to-one session, built around the latest Message2 of that user. The
 * title is the formatted message text and the summary is the user's display name. When the user
 * name is still empty, an asynchronous user lookup starts. Once a matching card arrives, the name
 * is stored on the message and notifyListener is called. Kind is the user id, and priority comes
 * from the message state.
 */
package message.chat;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.ui.FriendUiHelper;

import app.CollectionUtils;

import friend.focus.FriendManager;

import message.data.Message2;
import message.manager.DraftBoxManager;
import message.manager.MessageManager;

public class ChatSessionMessage extends ChatListItem{
    private Message2 message;
    public ChatSessionMessage(Message2 message) {
        // Without a reference count the entry starts at 0.
        this(message, 0);
    }

    public ChatSessionMessage(Message2 message, int refCount) {
        super(refCount);
        this.message = message;
    }

    @Override
    public long getTime() {
        return DraftBoxManager.getDraftSendTime(1, getMessage());
    }

    @Override
    public CharSequence getTitle() {
        if (message == null) {
            return "";
        }

        if (TextUtils.isEmpty(message.getUserName())) {
            // The lookup does not block: this call still returns text built from the message as it
            // is now, and the callback stores the name so that a later call sees it.
            FriendUiHelper.queryUserInfo(message.getUserId(), (userCard, userHonor) -> onUserCardLoaded(userCard, userHonor));
        }

        return buildContent();
    }

    @Override
    public int getKind() {
        // The user id serves as the kind, so two sessions with the same user report the same kind;
        // a null message gives 0.
        return message != null ? message.getUserId() : 0;
    }

    @Override
    public int getPriority() {
        if (message == null) {
            return 0;
        }
        // Returns 1 when the state is 1 or MessageManager still holds messages of this user;
        // otherwise it returns the raw state. For example, state 2 with no held messages gives 2.
        if (message.getState() == 1 || MessageManager.containsMessageOf(message.getUserId())) {
            return 1;
        }
        return message.getState();
    }

    @Override
    public CharSequence getSummary() {
        if (message == null) {
            return "";
        }
        // FriendManager may fall back to the name carried by the message. When both are empty, a
        // lookup starts and an empty string is returned for now.
        String name = FriendManager.getDisplayNameOrDefault(message.getUserId(), message.getUserName());
        if (TextUtils.isEmpty(name)) {
            FriendUiHelper.queryUserInfo(message.getUserId(), (userCard, userHonor) -> onUserCardUpdated(userCard, userHonor));
        }
        return CollectionUtils.nullToEmpty(name);
    }

    private CharSequence buildContent() {
        if (message == null) {
            return "";
        }

        return MessageTextFormatter.getMessageText(message, this);
    }

    private void onUserCardLoaded(UserCard userCard, UserHonor userHonor) {
        // Replies for another user or with an empty name are dropped, as are all replies once the
        // message has been cleared.
        if (userCard == null || TextUtils.isEmpty(userCard.getUserName())
                || message == null || userCard.getUserId() != message.getUserId()) {
            return;
        }

        message.setUserName(userCard.getUserName());
        notifyListener();
    }

    private void onUserCardUpdated(UserCard userCard, UserHonor userHonor) {
        if (userCard == null || TextUtils.isEmpty(userCard.getUserName())
                || message == null || userCard.getUserId() != message.getUserId()) {
            return;
        }
        message.setUserName(userCard.getUserName());
        notifyListener();
    }

    public Message2 getMessageData() {
        return message;
    }

    public Message2 getLatestMessage() {
        return message;
    }

    public Message2 getMessage() {
        return message;
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }
}
