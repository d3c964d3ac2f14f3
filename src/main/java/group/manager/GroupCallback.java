package group.manager;

import group.model.GroupDetail;
import group.model.GroupInfo;
import group.model.PageRange;

import java.util.List;

import message.data.ParcelableMessageData;

/**
 * Callbacks for results of group operations. In the default implementation a result of 0 means
 * success, and most handlers change local state only on 0.
 */
public interface GroupCallback {

    void onExitGroup(int groupid, String reason);
    void onGroupApplyLoaded(int type, List<PageRange> list);
    void onGroupInfoUpdated(int result, GroupInfo info);
    void onGroupLockChanged(int result, int groupId, boolean isLocked);
    void onGroupSmsSent(int result, int groupId, int seq, long smsId, int sendDt);
    void onUserGroupsLoaded(int result, int userId, List<GroupInfo> newInfos);
    void onGroupNameChanged(int result, int newNameType, String content);
    void onGroupApplySent(int result, int groupId);
    /**
     * In the default implementation, list is the full set of joined groups and replaces the local
     * one. An empty list clears the stored groups and group messages.
     */
    void onGroupDetailsLoaded(int result, int unread, int total, long history, int count, int left, List<GroupDetail> list);
    void onGroupMessagesRead(int result, int seq);
    void onGroupUnreadUpdated(int result, GroupInfo info);
    void onGroupMemberRemoved(int result, int userid, int groupId);
    void onGroupMessagesSaved(int result, List<ParcelableMessageData> list);
    void onGroupApplyAdded(int i, List<PageRange> list);
    void onGroupInvited(int result, int userId, int reason);
    void onGroupMessagesReceived(int result, List<ParcelableMessageData> messages);
    void onGroupManagerSet(int action, int userId, int role);
    void onGroupSmsCached(int result, int groupId, List<ParcelableMessageData> rdList);
    void onGroupMemberKicked(int result, int userId, int groupId, String reason, int action);
    void onGroupHistoryLoaded(int result, int userId, boolean isEnd, List<ParcelableMessageData> msgList);
    void onGroupDismissed(int code, int groupId);
    void onGroupApplyAccepted(int result, int applyId, int userId, String from);
    /**
     * In the default implementation, groupManager and type are flags where 1 means set. Any other
     * value clears the manager or locked state.
     */
    void onGroupProfileUpdated(int result, int avatarToken, int categoryId, int groupManager, String groupName, String intro, int type, String welcomeNotice, int groupId);
    void onAllGroupsCleared(int result);
    void onGroupDisturbChanged(int result, int userId, int isOpen);
    void onGroupRoleChanged(int userId, int userId1, int groupId, int role);
    void onGroupCreated(int userId, int groupId);
    void onGroupNameUpdated(int userId, int groupId, int nameType, String content);

}
