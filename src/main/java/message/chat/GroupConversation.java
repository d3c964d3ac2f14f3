/*
 * Chat list entry for a group conversation, built around a ParcelableMessageData whose first value
 * is used as the group id. The title is a sender summary followed by the message text, and the
 * summary is the group name from GroupInfoManager. Both start an asynchronous fetch when the name
 * they need is still empty, and they call notifyListener once a usable answer arrives. Priority is
 * 1 while the group has a message being sent.
 */
package message.chat;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

import common.ui.FriendUiHelper;

import app.CollectionUtils;

import group.manager.GroupChatManager;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import message.data.ParcelableMessageData;
import message.manager.DraftBoxManager;

public class GroupConversation extends ChatListItem {

    private ParcelableMessageData message;

    public GroupConversation(ParcelableMessageData message) {
        // Without a reference count the entry starts at 0.
        super(0);
        this.message = message;
    }

    public GroupConversation(ParcelableMessageData message, int refCount) {
        super(refCount);
        this.message = message;
    }

    @Override
    public long getTime() {
        return DraftBoxManager.getDraftSendTime(2, getMessage());
    }

    @Override
    public CharSequence getTitle() {
        if (message == null) {
            return "";
        }

        if (TextUtils.isEmpty(message.getUserName())) {
            // The fetch runs in the background. This call returns content built from the current
            // data, and the callback only stores the name and notifies.
            FriendUiHelper.queryUserCard(message.getUserId(), new UserInfoCallback() {
                @Override
                public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                    // Cards for another user or with an empty name are ignored.
                    if (userCard == null || userCard.getUserId() != message.getUserId() || TextUtils.isEmpty(userCard.getUserName())) {
                        return;
                    }

                    message.setUserName(userCard.getUserName());
                    notifyListener();
                }
            }, 2);
        }

        return buildContent();
    }

    @Override
    public CharSequence getSummary() {
        if (message == null) {
            return "";
        }

        // The name read here is returned at once; when it is empty, a fetch starts and the list is
        // notified later.
        final GroupInfo info = GroupInfoManager.getOrCreateInfo(message.getFirstValue());
        if (TextUtils.isEmpty(info.getName())) {
            GroupInfoManager.getGroupInfo(message.getFirstValue(), new Callback<GroupInfo>() {
                @Override
                public void onCallback(int requestId, int resultCode, GroupInfo groupInfo) {
                    // Failures with result code -1, null answers and answers for another group are
                    // dropped. The callback does not store the name itself; it only notifies, so
                    // the next getSummary reads it again through getOrCreateInfo.
                    if (resultCode == -1 || groupInfo == null || groupInfo.getGroupId() != message.getFirstValue()) {
                        return;
                    }

                    if (!TextUtils.isEmpty(groupInfo.getName())) {
                        notifyListener();
                    }
                }

                @Override
                public void onTimeout(int requestId) {

                }
            }, true);
        }
        return CollectionUtils.nullToEmpty(info.getName());
    }

    @Override
    public int getKind() {
        // The group id doubles as the kind; a null message gives 0.
        return message != null ? message.getFirstValue() : 0;
    }

    @Override
    public int getPriority() {
        if (message == null) {
            return 0;
        }
        // A group with a message still being sent ranks 1, whatever the stored state.
        if (GroupChatManager.hasSendingMessage(message.getFirstValue())) {
            return 1;
        }
        return message.getState();
    }

    private CharSequence buildContent() {
        if (message == null) {
            return "";
        }

        CharSequence summary = MessageTextFormatter.getMessageSummary(message);
        CharSequence text = MessageTextFormatter.getMessageText(message, this);

        // Summary and text are joined when the entry has references, the media type is not 13 and
        // the group has a non-zero disturb setting. Otherwise media type 8 shows the text alone
        // and every other type is joined. For example, media type 8 with refCount 2 in a group
        // whose disturb setting is 1 is joined, but with refCount 0 it shows only the text.
        if (getRefCount() > 0 && message.getMediaType() != 13) {
            final GroupInfo info = GroupInfoManager.getOrCreateInfo(message.getFirstValue());
            if (info != null && info.getDisturbSet() != 0) {
                return TextUtils.concat(summary, text);
            }
        }


        if (message.getMediaType() == 8 ){
            return text;
        }

        return TextUtils.concat(summary, text);

    }

    public ParcelableMessageData getMessage() {
        return message;
    }

    public void setMessage(ParcelableMessageData message) {
        this.message = message;
    }
}
