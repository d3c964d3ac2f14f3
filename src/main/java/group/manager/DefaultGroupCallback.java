/*
 * Reacts to group responses by updating the in-memory group managers and the FunctionDb tables,
 * then often posts a numbered message through MessageProxy so listeners can refresh. Many handlers
 * do their cache and database work only when result is 0 but post the message either way, passing
 * the result along. onGroupLockChanged, onGroupRoleChanged and onGroupManagerSet post only on
 * success, and some handlers post nothing. After a group is removed, several handlers request the
 * group list and the master's user-group list again. Some handlers change a copy of the cached
 * GroupInfo and hand it to GroupInfoManager.updateGroupInfo.
 */
package group.manager;

import android.content.ContentValues;

import app.AppState;
import app.request.GroupRequests;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.util.RedDotManager;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.GroupApplyTable;
import database.cache.GroupInfoTable;
import database.cache.GroupListTable;
import database.cache.GroupMessageTable;
import database.cache.MessageTable;

import group.model.GroupDetail;
import group.model.GroupInfo;
import group.model.GroupSummary;
import group.model.PageRange;

import java.util.ArrayList;
import java.util.List;

import message.chat.PendingManager;
import message.data.GroupUriData;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.data.VoiceAttachmentData;

/**
 * Keeps no fields, so all state it touches lives in the static managers and in the tables it
 * reaches through DatabaseManager.
 */
public class DefaultGroupCallback implements GroupCallback {
    @Override
    public void onExitGroup(int groupId, String userName) {
        // The group is dropped locally first, and its info is requested again. The group list and
        // the master's group list are then re-requested before the message carrying the group id
        // and user name is posted.
        GroupManager.removeGroup(groupId);
        GroupInfoManager.getGroupInfo(groupId, null, true);
        GroupRequests.getGroupList();
        GroupRequests.queryUserGroupList(MasterManager.getMasterId());
        MessageProxy.sendMessage(40130031, groupId, userName);
    }

    @Override
    public void onGroupApplyLoaded(int count, List<PageRange> applies) {
        // Entries whose end is 0 are skipped. The posted count is the caller's count, not the
        // number saved: for three ranges where one has end 0, two rows are saved but the original
        // count is still sent.
        for (PageRange range : applies) {
            if (range.getEnd() == 0) {
                continue;
            }
            PendingManager.onGroupKicked(range);
            DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).saveApply(range);
        }
        MessageProxy.sendMessage(40130004, count);
    }

    @Override
    public void onGroupInfoUpdated(int result, GroupInfo groupInfo) {
        // groupInfo is read in both branches, so it must be non-null even when result is non-zero.
        // Waiting callbacks for the group are notified on success and cancelled otherwise.
        if (result == 0) {
            GroupInfoManager.updateGroupInfo(groupInfo);
            GroupInfoManager.notifyCallbacks(groupInfo.getGroupId());
        } else {
            GroupInfoManager.cancelCallbacks(groupInfo.getGroupId());
        }
        MessageProxy.sendMessage(40130018, result, groupInfo.getGroupId());
    }

    @Override
    public void onGroupLockChanged(int result, int groupId, boolean isLocked) {
        // Nothing is posted when result is non-zero.
        if (result == 0) {
            // A copy of the current info is changed and then saved, so the cached instance is not
            // changed in place before updateGroupInfo runs.
            GroupInfo newInfo = new GroupInfo(GroupInfoManager.getOrCreateInfo(groupId));
            newInfo.setLocked(isLocked);
            GroupInfoManager.updateGroupInfo(newInfo);
            MessageProxy.sendMessage(40130062);
        }
    }

    @Override
    public void onGroupSmsSent(int result, int groupId, int seq, long smsId,int sendDt) {
        // Only logs and passes seq, the server smsId and sendDt on to GroupChatManager; this
        // handler posts no message of its own.
        GroupChatManager.logGroupChat("++++++++++onSendGroupSms, result:" + result + ", groupId:" + groupId + ", smsId:" + smsId + ", seqId:" + seq + ", sendDT:" + sendDt);
        GroupChatManager.updateSentMessageResult(result, groupId, seq, smsId, sendDt);
    }

    @Override
    public void onUserGroupsLoaded(int result, int userId, List<GroupInfo> groupList) {
        // Only the master's own list replaces GroupManager's list, and this happens without
        // checking result; lists for other users are only forwarded. Both messages are posted with
        // the same three arguments for every user and result.
        if (userId == MasterManager.getMasterId()) {
            GroupManager.setGroupList(groupList);
        }
        MessageProxy.sendMessage(40130049, result, userId, groupList);
        MessageProxy.sendMessage(40130048, result, userId, groupList);
    }

    @Override
    public void onGroupNameChanged(int result, int groupId, String content) {
        // The name is set in memory first, so the info read back by getOrCreateInfo already
        // carries it when the row is saved.
        if (result == 0) {
            GroupInfoManager.setGroupName(groupId, content);
            DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).save(GroupInfoManager.getOrCreateInfo(groupId));
        }
        MessageProxy.sendMessage(40130027, result, groupId, content);
    }

    @Override
    public void onGroupApplySent(final int result, int groupId) {
        // The toast waits 500 ms and is skipped if no activity is on top by then. Result 0 picks
        // the success string, 1051005 picks its own string, and any other value picks the failure
        // string.
        Dispatcher.delayRunOnUiThread(() -> {
            if (AppState.getTopActivity() == null) {
                return;
            }
            ToastUtil.showToast(result == 0 ? R.string.group_toast_send_apply_success :
                    (result == 1051005 ? R.string.group_toast_appply_group_not_exist : R.string.group_toast_send_apply_failed));

        }, 500L);

        // On success a local apply record is written: start holds the group id, end the master id,
        // type 2, state 1, and time in seconds. For example, 12345 ms becomes 12 through integer
        // division. The group's last-clear sms id is then reset to 0.
        if (result == 0) {
            PageRange range = new PageRange();
            range.setEnd(MasterManager.getMasterId());
            range.setType(2);
            range.setTime(System.currentTimeMillis() / 1000L);
            range.setState(1);
            range.setStart(groupId);
            DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).saveApply(range);
            DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).setLastClearSmsId(groupId, 0);
        }
        MessageProxy.sendMessage(40130001, result, groupId);
    }

    @Override
    public void onGroupDetailsLoaded(int result, int unread, int total, long history, int count, int left, List<GroupDetail> list) {
        // This handler posts no message, and on failure it does nothing at all.
        if (result == 0) {
            GroupManager.updateMemberCount(MasterManager.getMasterId(), unread);
            DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).saveRooms(list, true);
            // sum starts at unread and adds each detail's total. For example, unread 2 with totals
            // 3 and 0 gives 5, which marks the task and visitor red dot further down.
            int sum = unread;
            for (GroupDetail detail : list) {
                GroupManager.updateMemberCount(detail.getPageSize(), detail.getTotal());
                sum += detail.getTotal();
            }
            GroupManager.updateJoinedGroups(list, true);
            // The table cleanup keyed on the master id runs only when the response holds no
            // groups.
            if (list.size() == 0) {
                DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).deleteOthers(MasterManager.getMasterId());
                DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).deleteOtherGroups(MasterManager.getMasterId());
            }
            // This runs after updateJoinedGroups has taken the list. A larger in-memory count
            // means some cached groups were absent from the response, and those are removed here.
            if (GroupManager.getJoinedGroups().size() > list.size()) {
                GroupManager.removeGroupsNotIn(list);
            }

            GroupInfoManager.updateJoinedList(list);
            PendingManager.loadGroupMessages();
            // Counts are refreshed on every successful load, while the red dot is marked only when
            // sum is above 0.
            if (sum > 0) {
                RedDotManager.markTaskAndVisitor();
            }
            RedDotManager.refreshAllCounts();
        }
    }

    @Override
    public void onGroupMessagesRead(int result, int groupId) {
        // Success only adds the group info if it is absent. The SMS-type messages are scanned
        // whatever the result.
        if (result == 0) {
            GroupManager.addGroupInfoIfAbsent(groupId);
        }
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        for (Message2 smsMsg : table.querySmsTypeMessages()) {
            GroupUriData uriData = smsMsg.findData(GroupUriData.class);
            // Messages without GroupUriData, or whose data names another group, are left alone.
            // Each match is set to state 1 and saved back one by one.
            if (uriData != null && uriData.getGroupId() == groupId) {
                uriData.setState(1);
                table.saveMessage(smsMsg);
            }
        }
        MessageProxy.sendMessage(40130053, result, groupId);
    }

    @Override
    public void onGroupUnreadUpdated(int result, GroupInfo groupInfo) {
        // The response's sequence and unread count are copied onto the cached instance in place,
        // not onto a copy. That local object is then posted, so listeners get the merged info; on
        // failure the response object itself is posted.
        if (result == 0) {
            GroupInfo localInfo = GroupInfoManager.getOrCreateInfo(groupInfo.getGroupId());
            localInfo.setSequence(groupInfo.getSequence());
            localInfo.setUnreadCount(groupInfo.getUnreadCount());
            groupInfo = localInfo;
        }
        MessageProxy.sendMessage(40130054, result, groupInfo);
    }

    @Override
    public void onGroupMemberRemoved(int result, int userId, int groupId) {
        // On success the member leaves both GroupMemberManager and GroupManager, and that user's
        // apply rows are deleted. Only the user id, not the group id, goes into the posted
        // message.
        if (result == 0) {
            GroupMemberManager.removeMember(groupId, userId);
            DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).deleteByApplyUser(userId);
            GroupInfoManager.getGroupInfo(groupId, null, true);
            GroupManager.removeMember(groupId, userId);
        }
        MessageProxy.sendMessage(40130009, result, userId);
    }

    @Override
    public void onGroupMessagesSaved(int result, List<ParcelableMessageData> messages) {
        // The messages are saved and the result posted before PendingManager reloads the group
        // messages.
        GroupChatManager.saveMessageList(result, messages);
        MessageProxy.sendMessage(40130017, result);
        PendingManager.loadGroupMessages();
    }

    @Override
    public void onGroupApplyAdded(int result, List<PageRange> applies) {
        // Unlike onGroupApplyLoaded, entries with end 0 are not skipped, and nothing is saved
        // unless result is 0.
        if (result == 0) {
            for (PageRange range : applies) {
                PendingManager.onGroupKicked(range);
                DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).saveApply(range);
            }
        }
        MessageProxy.sendMessage(40130003, result);
    }

    @Override
    public void onGroupInvited(int result, final int userId, int reason) {
        // Only 0 and 1020054 show a toast. The transaction key joins the fixed prefix and the user
        // id, so user 77 gives "inviteJoinGroup77". The transaction is ended with the raw result
        // on every path.
        if (result == 0) {
            ToastUtil.showToast(R.string.friends_invite_success);
        } else if (result == 1020054) {
            ToastUtil.showToast(R.string.group_invite_setting_toast);
        }
        TransactionManager.endTransaction("inviteJoinGroup" + userId, result);
    }

    @Override
    public void onGroupMessagesReceived(int result, List<ParcelableMessageData> messages) {
        // Received messages pass straight to GroupChatManager, and no message is posted here.
        GroupChatManager.handleReceivedMessages(result, messages);
    }

    @Override
    public void onGroupManagerSet(final int result, int userId, int action) {
        final int role = action;
        // On failure the role is checked before the error code. Role 0 always gets the
        // cancel-failed toast, so 1020063 picks its own toast only when role is non-zero.
        if (result == 0) {
            GroupInfoManager.getGroupInfo(UserCardManager.getMasterCard().getUserId(), null, true);
            MessageProxy.sendMessage(40130063, result, userId, role);
            if (role == 0) {
                ToastUtil.showToast(R.string.group_content_cancel_manager_success);
            } else {
                ToastUtil.showToast(R.string.chat_room_background_setting_success);
            }
        } else if (role == 0) {
            ToastUtil.showToast(R.string.group_content_cancel_manager_failed);
        } else if (result == 1020063) {
            ToastUtil.showToast(R.string.group_content_set_manager_enough);
        } else {
            ToastUtil.showToast(R.string.chat_room_background_setting_faild);
        }
    }

    @Override
    public void onGroupSmsCached(int result, int groupId, List<ParcelableMessageData> list) {
        GroupChatManager.logGroupChat("++++++++++onGetGroupSmsCache, groupId:" + groupId + ", list.size:" + list.size());
        // Messages carrying voice attachment data are left out of the cache
        List<ParcelableMessageData> valueRds = new ArrayList<>();
        // Each entry is cast to Message2, so every element must be one. Matches are collected
        // first and removed afterwards with removeAll, because removing inside the for-each would
        // throw ConcurrentModificationException. The caller's list is changed in place, even when
        // result is non-zero.
        for (ParcelableMessageData rd : list) {
            Message2 smsMsg = ((Message2) rd);
            VoiceAttachmentData attachment = smsMsg.findData(VoiceAttachmentData.class);
            if (attachment != null) {
                valueRds.add(rd);
            }
        }
        list.removeAll(valueRds);
        if (result == 0) {
            GroupChatManager.saveReceivedMessages(groupId, list);
        }
        MessageProxy.sendMessage(40130028, groupId, result);
    }

    @Override
    public void onGroupMemberKicked(int result, int userId, int groupId, String tips, int type) {
        // Type 0 removes the member, and the steps depend on whether userId equals the master id.
        // Any other type only stores a new GroupSummary built from groupId. The group lists are
        // re-requested on both paths.
        if (type == 0) {
            if (userId == MasterManager.getMasterId()) {
                GroupMemberManager.removeMember(userId, groupId);
                DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).deleteByApplyUser(groupId);
            } else {
                GroupManager.removeGroup(userId);
                GroupMemberManager.clearMembers(userId);
                GroupMemberManager.removeMember(userId, groupId);
            }
            GroupManager.removeMember(userId, groupId);
            MessageProxy.sendMessage(40130007, userId, groupId);
        } else {
            GroupMemberManager.updateMemberSummary(userId, new GroupSummary(groupId));
            MessageProxy.sendMessage(40130006, userId, groupId);
        }
        GroupRequests.getGroupList();
        GroupRequests.queryUserGroupList(MasterManager.getMasterId());
        GroupInfoManager.getGroupInfo(userId, null, true);
    }

    @Override
    public void onGroupHistoryLoaded(int result, int groupId, boolean isFinish, List<ParcelableMessageData> list) {
        GroupChatManager.logGroupChat("++++++++++onGetGroupHistorySms, result:" + result + ", groupId:" + groupId + ", isFinish:" + isFinish + ", list.size:" + list.size());
        // res stays 0 unless result is 0. In the posted message the group id comes before the
        // result, unlike most other handlers, and res comes last.
        int res = 0;
        if (result == 0) {
            res = GroupChatManager.loadMoreMessages(groupId, isFinish, list);
        }
        LogUtil.log("onGetGroupHistorySms result = " + result + " pos = " + res + " groupId = " + groupId);
        MessageProxy.sendMessage(40130015, groupId, result, res);
    }

    @Override
    public void onGroupDismissed(int code, int groupId) {
        // Only code 0 removes the group and refreshes the lists; the code is posted either way.
        if (code == 0) {
            GroupManager.removeGroup(groupId);
            GroupInfoManager.getGroupInfo(groupId, null, true);
            GroupRequests.getGroupList();
            GroupRequests.queryUserGroupList(MasterManager.getMasterId());
        }
        MessageProxy.sendMessage(40130008, code, groupId);
    }

    @Override
    public void onGroupApplyAccepted(int result, int applyId, int userId, String from) {
        // 1051004 is treated like success. The apply row matched by applyId gets apply_state 1,
        // and member and info loads then start, keyed on the master id.
        if (result == 0 || result == 1051004) {
            ContentValues values = new ContentValues();
            values.put("apply_state", 1);
            DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class).updateByApplyUser(applyId, values);
            GroupMemberManager.ensureMemberList(MasterManager.getMasterId());
            GroupMemberManager.loadMembers(MasterManager.getMasterId(), 1, true);
            GroupInfoManager.getGroupInfo(MasterManager.getMasterId(), null, true);
        }
        MessageProxy.sendMessage(40130002, result, applyId);
    }

    @Override
    public void onGroupProfileUpdated(int result, int avatarToken, int categoryId, int groupManager, String groupName, String intro, int type, String welcomeNotice, int groupId) {
        if (result == 0) {
            // Works on a copy, like onGroupLockChanged. groupManager and type become true only
            // when they equal 1, so for example type 2 stores locked as false.
            GroupInfo groupInfo = new GroupInfo(GroupInfoManager.getOrCreateInfo(groupId));
            groupInfo.setAvatarToken(avatarToken);
            groupInfo.setCategoryId(categoryId);
            groupInfo.setName(groupName);
            groupInfo.setIntroduce(intro);
            groupInfo.setManager(groupManager == 1);
            groupInfo.setLocked(type == 1);
            groupInfo.setNotice(welcomeNotice);
            GroupInfoManager.updateGroupInfo(groupInfo);
        }
        MessageProxy.sendMessage(40130047, result);
    }

    @Override
    public void onAllGroupsCleared(int result) {
        if (result == 0) {
            // The master-keyed group is removed and the friend messages are cleared before the
            // cache and the member lists. The info reload, the member-apply tip setting and the
            // false info flag come last.
            GroupManager.removeGroup(MasterManager.getMasterId());
            PendingManager.clearFriendMessages();
            GroupManager.clearCache();
            GroupManager.clearMembers(MasterManager.getMasterId());
            GroupInfoManager.getGroupInfo(MasterManager.getMasterId(), null, true);
            UserSettings.setMessageTipShowForMemberApply(false);
            GroupInfoManager.setInfoFlag(false, MasterManager.getMasterId());
        }
        MessageProxy.sendMessage(40130024, result);
    }

    @Override
    public void onGroupDisturbChanged(int result, int groupId, int isOpen) {
        if (result == 0) {
            // isOpen is stored unchanged on a copy. Result, group id and isOpen are all posted.
            GroupInfo info = new GroupInfo(GroupInfoManager.getOrCreateInfo(groupId));
            info.setDisturbSet(isOpen);
            GroupInfoManager.updateGroupInfo(info);
        }
        MessageProxy.sendMessage(40130026, result, groupId, isOpen);
    }

    @Override
    public void onGroupRoleChanged(int result, int groupId, int managerId, int role) {
        if (result == 0) {
            GroupInfoManager.getGroupInfo(groupId, null, true);
            // The change tip is sent and the clear marker is reset only when the master card's
            // user id equals managerId.
            if (UserCardManager.getMasterCard().getUserId() == managerId) {
                GroupChatManager.sendManagerChangeTip(groupId, role);
                DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).setLastClearSmsId(groupId, 0);
            }
            // This is the same message id that onGroupManagerSet posts, here carrying managerId
            // and role; nothing is posted on failure.
            MessageProxy.sendMessage(40130063, result, managerId, role);
        }
    }

    @Override
    public void onGroupCreated(int result, int groupId) {
        // On success the info is loaded and flagged true, a creation tip is sent, and the
        // last-clear sms id is reset to 0, the same reset done after a successful apply.
        if (result == 0) {
            GroupInfoManager.getGroupInfo(groupId, null, true);
            GroupInfoManager.setInfoFlag(true, groupId);
            GroupChatManager.sendGroupCreatedTip(groupId);
            DatabaseManager.getDataTable(FunctionDb.class, GroupListTable.class).setLastClearSmsId(groupId, 0);
        }
        MessageProxy.sendMessage(40130023, result, groupId);
    }

    @Override
    public void onGroupNameUpdated(int result, int groupId, int nameType, String content) {
        // Follows the same steps as onGroupNameChanged but posts a different message id.
        if (result == 0) {
            GroupInfoManager.setGroupName(groupId, content);
            DatabaseManager.getDataTable(FunctionDb.class, GroupInfoTable.class).save(GroupInfoManager.getOrCreateInfo(groupId));
        }
        MessageProxy.sendMessage(40130025, result, groupId, content);
    }
}
