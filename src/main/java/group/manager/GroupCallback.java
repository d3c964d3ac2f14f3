/*
 * Declares the group callbacks in two layers. The abstract methods are the handlers that an
 * implementation such as DefaultGroupCallback writes. The default methods carry the names the
 * group responses report under, and each forwards its arguments to a single handler. Several of
 * these forwards reorder or drop arguments, so a handler's parameter names do not always describe
 * what arrives in them.
 */
package group.manager;

import group.model.GroupDetail;
import group.model.GroupInfo;
import group.model.PageRange;

import java.util.List;

import message.data.ParcelableMessageData;

public interface GroupCallback {

    /**
     * This is one of two onExitGroup overloads. It takes a String second argument and is reached
     * from onGroupDismissNotify. The default (int, int) overload forwards to onGroupDismissed
     * instead; Java chooses between them by the static argument types.
     */
    void onExitGroup(int groupid, String reason);
    void onGroupApplyLoaded(int count, List<PageRange> applies);
    void onGroupInfoUpdated(int result, GroupInfo info);
    void onGroupLockChanged(int result, int groupId, boolean isLocked);
    void onGroupSmsSent(int result, int groupId, int seq, long smsId, int sendDt);
    void onUserGroupsLoaded(int result, int userId, List<GroupInfo> newInfos);
    void onGroupNameChanged(int result, int groupId, String content);
    void onGroupApplySent(int result, int groupId);
    /**
     * The default onGetGroupList fills unread, total, history, count and left from newSmsCount,
     * applyCount, maxSmsId, maxGroupCount and length, in that order.
     */
    void onGroupDetailsLoaded(int result, int unread, int total, long history, int count, int left, List<GroupDetail> list);
    void onGroupMessagesRead(int result, int groupId);
    void onGroupUnreadUpdated(int result, GroupInfo info);
    void onGroupMemberRemoved(int result, int userid, int groupId);
    void onGroupMessagesSaved(int result, List<ParcelableMessageData> list);
    void onGroupApplyAdded(int result, List<PageRange> applies);
    void onGroupInvited(int result, int userId, int reason);
    void onGroupMessagesReceived(int result, List<ParcelableMessageData> messages);
    void onGroupManagerSet(int result, int userId, int action);
    void onGroupSmsCached(int result, int groupId, List<ParcelableMessageData> rdList);
    void onGroupMemberKicked(int result, int userId, int groupId, String reason, int action);
    void onGroupHistoryLoaded(int result, int groupId, boolean isFinish, List<ParcelableMessageData> list);
    void onGroupDismissed(int code, int groupId);
    void onGroupApplyAccepted(int result, int applyId, int userId, String from);
    void onGroupProfileUpdated(int result, int avatarToken, int categoryId, int groupManager, String groupName, String intro, int type, String welcomeNotice, int groupId);
    void onAllGroupsCleared(int result);
    void onGroupDisturbChanged(int result, int groupId, int isOpen);
    void onGroupRoleChanged(int result, int groupId, int managerId, int role);
    void onGroupCreated(int result, int groupId);
    void onGroupNameUpdated(int result, int groupId, int nameType, String content);


    // ---- the names the group responses report under; each hands over to the callback above ----

    default void onCreateGroup(int result, int groupId) {
        onGroupCreated(result, groupId);
    }

    default void onDealGroupApply(int result, int applyUserId, int dealResult, String applyUserName) {
        // Arguments map position for position, so applyUserId lands in applyId, dealResult in
        // userId and applyUserName in from.
        onGroupApplyAccepted(result, applyUserId, dealResult, applyUserName);
    }

    default void onDealInviteJoinGroup(int result, int groupId) {
        // Reuses onGroupApplySent, so in DefaultGroupCallback the delayed toast and the local
        // apply row follow a successful result.
        onGroupApplySent(result, groupId);
    }

    /** The master's own group was dismissed. */
    default void onDismissGroup(int result) {
        // No group id arrives here, and onAllGroupsCleared works from the master id alone.
        onAllGroupsCleared(result);
    }

    /** The master left a group. */
    default void onExitGroup(int result, int groupId) {
        onGroupDismissed(result, groupId);
    }

    default void onGetGroupApplyCacheList(int result, List<PageRange> applies) {
        // result is dropped and the list size becomes the count, so applies must be non-null. For
        // example, four entries give a count of 4 whatever the result.
        onGroupApplyLoaded(applies.size(), applies);
    }

    default void onGetGroupHistorySms(int result, int groupId, boolean isFinish, List<ParcelableMessageData> list) {
        onGroupHistoryLoaded(result, groupId, isFinish, list);
    }

    default void onGetGroupInfo(int result, GroupInfo info) {
        // Forwards the response unchanged, so a non-zero result still needs a non-null info for
        // getGroupId in DefaultGroupCallback.
        onGroupInfoUpdated(result, info);
    }

    default void onGetGroupList(int result, int newSmsCount, int applyCount, long maxSmsId, int maxGroupCount, int length, List<GroupDetail> list) {
        onGroupDetailsLoaded(result, newSmsCount, applyCount, maxSmsId, maxGroupCount, length, list);
    }

    default void onGetGroupMemberDistribute(int result, GroupInfo info) {
        onGroupUnreadUpdated(result, info);
    }

    default void onGetGroupMemberName(int result, int groupId, String memberName) {
        // memberName arrives as the handler's content parameter.
        onGroupNameChanged(result, groupId, memberName);
    }

    default void onGetGroupSmsCache(int result, int groupId, List<ParcelableMessageData> list) {
        onGroupSmsCached(result, groupId, list);
    }

    default void onGroupApplyList(int result, List<PageRange> applies) {
        onGroupApplyAdded(result, applies);
    }

    /** A group the master is in was dismissed by its owner. */
    default void onGroupDismissNotify(int groupId, String groupName) {
        // Resolves to the (int, String) overload because groupName is a String, not to the (int,
        // int) onExitGroup defined above.
        onExitGroup(groupId, groupName);
    }

    default void onGroupIndisturbSet(int result, int groupId, int opType) {
        // opType is passed on as isOpen without conversion.
        onGroupDisturbChanged(result, groupId, opType);
    }

    default void onGroupMemberChg(int result, int groupId, int memberId, String memberName, int opType) {
        // groupId fills the handler's userId slot, memberId its groupId slot, memberName its
        // reason and opType its action.
        onGroupMemberKicked(result, groupId, memberId, memberName, opType);
    }

    default void onGroupPreloadSms(int groupId, List<ParcelableMessageData> list) {
        // There is no result here, so groupId fills the handler's result slot.
        onGroupMessagesSaved(groupId, list);
    }

    default void onInviteJoinGroup(int result, int groupId, int userId) {
        // userId and groupId change places, so groupId reaches the reason slot.
        onGroupInvited(result, userId, groupId);
    }

    /** The master joined the group. */
    default void onJoinGroup(int result, int groupId) {
        onGroupMessagesRead(result, groupId);
    }

    default void onKickOutGroupMember(int result, int memberId, int groupId) {
        onGroupMemberRemoved(result, memberId, groupId);
    }

    default void onNotifyGroupManagerChg(int result, int groupId, int managerId, int opType) {
        // opType becomes the role that DefaultGroupCallback posts along with managerId.
        onGroupRoleChanged(result, groupId, managerId, opType);
    }

    default void onNotifyGroupSendMsgStateChg(int result, int groupId, boolean locked) {
        onGroupLockChanged(result, groupId, locked);
    }

    default void onQueryUserGroupList(int result, int userId, List<GroupInfo> list) {
        onUserGroupsLoaded(result, userId, list);
    }

    default void onRecvGroupSms(int groupId, List<ParcelableMessageData> list) {
        // groupId fills the handler's result slot, as in onGroupPreloadSms.
        onGroupMessagesReceived(groupId, list);
    }

    default void onSendGroupSms(int result, int groupId, int seqId, long smsId, int sendTime) {
        onGroupSmsSent(result, groupId, seqId, smsId, sendTime);
    }

    default void onSetGroupInfo(int result, int avatarToken, int tag, int manager, String name, String intro, int sendMsgState, String notice, int groupId) {
        // tag maps to categoryId and sendMsgState to type. DefaultGroupCallback turns type into
        // the locked flag only when it equals 1.
        onGroupProfileUpdated(result, avatarToken, tag, manager, name, intro, sendMsgState, notice, groupId);
    }

    default void onSetGroupManager(int result, int managerUserId, int opType) {
        // opType becomes action, which DefaultGroupCallback checks against 0 to choose between the
        // cancel toasts and the set toasts.
        onGroupManagerSet(result, managerUserId, opType);
    }

    default void onSetGroupMemberName(int result, int groupId, int userId, String memberName) {
        // userId goes into the handler's nameType slot.
        onGroupNameUpdated(result, groupId, userId, memberName);
    }
}
