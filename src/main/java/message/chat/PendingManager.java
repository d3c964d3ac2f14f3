package message.chat;

import android.util.SparseIntArray;

import call.log.CallLog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.RedDotSettings;
import common.ui.FriendUiHelper;
import common.util.NotificationHelper;
import common.util.RedDotManager;

import app.request.MessageRequests;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import database.FunctionDb;
import database.cache.GroupApplyTable;
import database.cache.GroupMessageTable;
import database.cache.MessageTable;
import database.cache.PlacedTopTable;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import friend.model.FriendApplyInfo;

import group.manager.GroupChatManager;
import group.manager.GroupManager;
import group.model.PageRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import message.ChatUI;
import message.OfficialChatUI;
import message.SystemChatUI;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.data.RankedItem;
import message.data.RecommendRoomInfo;
import message.manager.ChatDataManager;
import message.manager.ChatListRegistry;
import message.manager.MessageManager;

import org.json.JSONArray;

/**
 * The conversations of the message tab and the unread counts behind the red dots: one entry per
 * private chat (system 10000, room notify 10001 and official 10002 have their own kinds), one per
 * group, and one for interaction notices. Friend applies, group applies and missed calls are
 * counted without a list entry. Message 40000025 tells the list that something changed.
 */
public final class PendingManager {

    private static final int SYSTEM_ID = 10000;
    private static final int ROOM_NOTIFY_ID = 10001;
    private static final int OFFICIAL_ID = 10002;
    private static final int SPECIAL_ID = 10003;

    private static final Map<Integer, ChatSessionMessage> sessions = new ConcurrentHashMap<>();
    private static final Map<Integer, GroupConversation> groups = new ConcurrentHashMap<>();
    /** Pins keyed by "style_kind", so a group and a user with the same id don't share one. */
    private static final Map<String, PlacedTopInfo> placedTops = new ConcurrentHashMap<>();
    private static final MessageCache exInfoManager = new MessageCache();
    /** Unread friend applies; no list entry, only the count is read. */
    private static final ChatNoticeMessage friendApplies = new ChatNoticeMessage(null, 0);

    private static ChatNoticeMessage notice;
    private static int groupApplyCount;
    private static int missedCallCount;
    private static volatile List<RecommendRoomInfo> recommendRooms;
    private static volatile boolean loaded;

    private PendingManager() {
    }

    // ---------- loading ----------

    private static void ensureLoaded() {
        if (!loaded) {
            reloadPendingData();
        }
    }

    /**
     * Rebuilds every entry and count from the database. Unread counts of groups live only in
     * memory and are kept.
     */
    public static synchronized void reloadPendingData() {
        loaded = true;
        sessions.clear();
        MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (messageTable != null) {
            SparseIntArray unread = messageTable.queryUnreadCounts();
            List<Message2> latest = messageTable.queryLatestMessages();
            if (latest != null) {
                for (Message2 message : latest) {
                    int count = unread == null ? 0 : unread.get(message.getUserId());
                    sessions.put(message.getUserId(), newSessionItem(message, count));
                }
            }
        }
        exInfoManager.loadAll();

        placedTops.clear();
        PlacedTopTable placedTopTable = DatabaseManager.getDataTable(FunctionDb.class, PlacedTopTable.class);
        if (placedTopTable != null) {
            List<PlacedTopInfo> tops = placedTopTable.queryPlacedTops();
            if (tops != null) {
                for (PlacedTopInfo info : tops) {
                    placedTops.put(topKey(info.getTopMsgType(), info.getUserId()), info);
                }
            }
        }

        InteractionNotifyTable notifyTable = DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class);
        if (notifyTable != null) {
            RankedItem latestNotify = notifyTable.getLatestNotify();
            notice = latestNotify == null ? null : new ChatNoticeMessage(latestNotify, notifyTable.countUnread());
        }
        FriendApplyTable applyTable = DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class);
        friendApplies.setCount(applyTable == null ? 0 : applyTable.countUnread());
        GroupApplyTable groupApplyTable = DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class);
        groupApplyCount = groupApplyTable == null ? 0 : groupApplyTable.countUnread();
        CallLogTable callLogTable = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class);
        missedCallCount = 0;
        if (callLogTable != null && callLogTable.getLatestCallLogs() != null) {
            for (CallLog log : callLogTable.getLatestCallLogs()) {
                if (log.getReadState() == 0) {
                    missedCallCount++;
                }
            }
        }
        loadGroupEntries();
        notifyChanged();
    }

    private static ChatSessionMessage newSessionItem(Message2 message, int unread) {
        switch (message.getUserId()) {
            case SYSTEM_ID:
                return new SystemConversation(message, unread);
            case ROOM_NOTIFY_ID:
                return new RoomNotifyConversation(message, unread);
            case OFFICIAL_ID:
                return new ChatOfficialMessage(message, unread);
            default:
                return new ChatSessionMessage(message, unread);
        }
    }

    private static void loadGroupEntries() {
        GroupMessageTable table = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
        if (table == null) {
            return;
        }
        List<ParcelableMessageData> latest = table.getLatestMessagesPerGroup();
        Map<Integer, GroupConversation> old = new ConcurrentHashMap<>(groups);
        groups.clear();
        if (latest == null) {
            return;
        }
        for (ParcelableMessageData message : latest) {
            int groupId = message.getFirstValue();
            GroupConversation previous = old.get(groupId);
            groups.put(groupId, new GroupConversation(message, previous == null ? 0 : previous.getRefCount()));
        }
    }

    /**
     * Reloads the group entries after the joined groups or their stored messages changed.
     */
    public static void loadGroupMessages() {
        ensureLoaded();
        loadGroupEntries();
        notifyChanged();
    }

    public static void reloadGroupPending() {
        loadGroupMessages();
    }

    // ---------- the list ----------

    /**
     * Every entry that has something to show, pinned ones first, then newest first.
     */
    public static List<ChatListItem> getPendingList() {
        ensureLoaded();
        List<ChatListItem> items = new ArrayList<>();
        for (ChatSessionMessage item : sessions.values()) {
            if (item.getMessage() != null && MessageItemHelper.shouldDisplay(item.getMessage())) {
                item.applyState(placedTops.get(topKey(0, item.getKind())));
                items.add(item);
            }
        }
        for (GroupConversation item : groups.values()) {
            if (item.getMessage() != null) {
                item.applyState(placedTops.get(topKey(1, item.getKind())));
                items.add(item);
            }
        }
        ChatNoticeMessage noticeItem = notice;
        if (noticeItem != null) {
            items.add(noticeItem);
        }
        Collections.sort(items);
        return items;
    }

    public static ChatSessionMessage getMessageItem(int userId) {
        ensureLoaded();
        return sessions.get(userId);
    }

    /**
     * A private message was received, sent, or changed state. An incoming message not seen
     * before raises the unread count unless its chat is open, and is notified.
     */
    public static void onNewMessage(Message2 message) {
        if (message == null || !MessageItemHelper.shouldDisplay(message)) {
            return;
        }
        ensureLoaded();
        int userId = message.getUserId();
        ChatSessionMessage item = sessions.get(userId);
        Message2 previous = item == null ? null : item.getMessage();
        boolean isNew = message.getIoType() == 1 && message.getMediaType() != 17
                && (previous == null || previous.getSmsId() != message.getSmsId());
        if (item == null) {
            item = newSessionItem(message, 0);
            sessions.put(userId, item);
        } else {
            item.setMessage(message);
        }
        boolean notifyUser = isNew && !isChatOpen(userId);
        if (notifyUser) {
            item.retain();
        }
        item.notifyListener();
        notifyChanged();
        if (notifyUser) {
            if (item instanceof ChatOfficialMessage) {
                NotificationHelper.showOfficialMessageNotification((ChatOfficialMessage) item, item.getRefCount());
            } else if (userId != SPECIAL_ID) {
                NotificationHelper.showSessionMessageNotification(item);
            }
        }
    }

    private static boolean isChatOpen(int userId) {
        switch (userId) {
            case SYSTEM_ID:
                return SystemChatUI.isActive();
            case OFFICIAL_ID:
                return OfficialChatUI.isActive;
            default:
                return ChatUI.isChatting(userId);
        }
    }

    /**
     * The newest message of a group; the group id is the message's first value.
     */
    public static void onGroupMessage(ParcelableMessageData message) {
        if (message == null) {
            return;
        }
        ensureLoaded();
        int groupId = message.getFirstValue();
        GroupConversation item = groups.get(groupId);
        ParcelableMessageData previous = item == null ? null : item.getMessage();
        boolean isNew = message.getIoType() == 1
                && (previous == null || previous.getSmsId() != message.getSmsId());
        if (item == null) {
            item = new GroupConversation(message, 0);
            groups.put(groupId, item);
        } else {
            item.setMessage(message);
        }
        if (isNew && !GroupChatManager.isActiveGroup(groupId)) {
            item.retain();
        }
        item.notifyListener();
        notifyChanged();
    }

    /**
     * Rereads the newest stored message and the unread count of one chat.
     */
    public static void refreshMessageItem(int userId) {
        ensureLoaded();
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (table == null) {
            return;
        }
        Message2 latest = table.queryLatestMessage(userId);
        if (latest == null) {
            sessions.remove(userId);
        } else {
            ChatSessionMessage item = sessions.get(userId);
            if (item == null) {
                sessions.put(userId, newSessionItem(latest, table.countUnreadMessages(userId)));
            } else {
                item.setMessage(latest);
                item.setRefCount(table.countUnreadMessages(userId));
                item.notifyListener();
            }
        }
        notifyChanged();
    }

    /**
     * Drops the chat's entry and its stored messages.
     */
    public static void removeMessageItem(int userId) {
        sessions.remove(userId);
        MessageManager.deleteAllMessages(userId);
        notifyChanged();
    }

    /**
     * Deletes a conversation chosen in the list.
     */
    public static void removePendingItem(ChatListItem item) {
        if (item instanceof GroupConversation) {
            removeGroupPending(item.getKind());
        } else if (item instanceof ChatNoticeMessage) {
            notice = null;
            ChatDataManager.clearTable();
            notifyChanged();
        } else if (item != null) {
            removeMessageItem(item.getKind());
        }
    }

    /**
     * Drops the group's entry and its stored messages.
     */
    public static void removeGroupPending(int groupId) {
        groups.remove(groupId);
        GroupChatManager.deleteGroupData(groupId);
        notifyChanged();
    }

    /** The number of unread messages from the user, 0 when there is no conversation. */
    public static int getUnreadCount(int userId) {
        ChatSessionMessage item = sessions.get(userId);
        return item == null ? 0 : Math.max(0, item.getRefCount());
    }

    public static void clearUnread(int userId) {
        ChatSessionMessage item = sessions.get(userId);
        if (item != null && item.getRefCount() != 0) {
            item.setRefCount(0);
            item.notifyListener();
        }
        notifyChanged();
    }

    public static void clearGroupUnread(int groupId) {
        GroupConversation item = groups.get(groupId);
        if (item != null && item.getRefCount() != 0) {
            item.setRefCount(0);
            item.notifyListener();
        }
        notifyChanged();
    }

    /**
     * Deletes the stored official messages (10002) and their entry.
     */
    public static void clearOfficialChat() {
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (table != null) {
            table.deleteUserMessages(OFFICIAL_ID);
        }
        ChatListRegistry.clearChat(OFFICIAL_ID);
        sessions.remove(OFFICIAL_ID);
        notifyChanged();
    }

    /**
     * Deletes every stored private and group message.
     */
    public static void clearAllTables() {
        MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (messageTable != null) {
            messageTable.clearMessages();
        }
        GroupMessageTable groupTable = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
        if (groupTable != null) {
            groupTable.clear();
        }
        sessions.clear();
        groups.clear();
        notifyChanged();
    }

    /**
     * Drops the entries of groups that are no longer joined.
     */
    public static void clearFriendMessages() {
        for (Integer groupId : new ArrayList<>(groups.keySet())) {
            if (!Boolean.TRUE.equals(GroupManager.isJoined(groupId))) {
                groups.remove(groupId);
            }
        }
        notifyChanged();
    }

    /**
     * Pins or unpins a conversation and stores the choice.
     */
    public static void saveSortRecord(PlacedTopInfo info) {
        if (info == null) {
            return;
        }
        placedTops.put(topKey(info.getTopMsgType(), info.getUserId()), info);
        Dispatcher.runOnCommonThread(() -> {
            PlacedTopTable table = DatabaseManager.getDataTable(FunctionDb.class, PlacedTopTable.class);
            if (table != null) {
                table.savePlacedTop(info);
            }
        });
    }

    private static String topKey(int style, int kind) {
        return style + "_" + kind;
    }

    public static MessageCache getExInfoManager() {
        return exInfoManager;
    }

    // ---------- interaction notices ----------

    /**
     * A new interaction notice (pet fed, praise, friend online, room opened...): stored, and the
     * notice entry shows it.
     */
    public static void onInteractionNotify(RankedItem item) {
        if (item == null) {
            return;
        }
        ensureLoaded();
        ChatDataManager.saveItem(item);
        RedDotSettings.setInteractionNotify(true);
        ChatNoticeMessage current = notice;
        if (current == null) {
            current = new ChatNoticeMessage(item, 1);
            notice = current;
        } else {
            current.setNotice(item);
            current.incrementCount();
        }
        current.notifyListener();
        notifyChanged();
        NotificationHelper.showChatMessageNotification(current);
    }

    public static void add(RankedItem item) {
        onInteractionNotify(item);
    }

    public static void onInteractionNotifyShown() {
        ChatNoticeMessage current = notice;
        if (current != null) {
            current.setCount(0);
            current.notifyListener();
        }
        notifyChanged();
    }

    // ---------- applies and calls ----------

    public static void onFriendApplyChanged(FriendApplyInfo apply) {
        if (apply == null) {
            return;
        }
        ensureLoaded();
        friendApplies.incrementCount();
        notifyChanged();
    }

    public static void clearAllFriendData() {
        friendApplies.setCount(0);
        notifyChanged();
    }

    /**
     * The unread friend applies; getCount() is the number shown on the new friend entry.
     */
    public static ChatNoticeMessage getEmptyItem() {
        ensureLoaded();
        return friendApplies;
    }

    /**
     * A new application to a group the user manages.
     */
    public static void onGroupKicked(PageRange range) {
        if (range == null) {
            return;
        }
        ensureLoaded();
        groupApplyCount++;
        notifyChanged();
    }

    /**
     * A call log was saved; a missed incoming call (unread) counts.
     */
    public static void onPendingEvent(CallLog callLog) {
        if (callLog == null || callLog.getReadState() != 0) {
            return;
        }
        ensureLoaded();
        missedCallCount++;
        notifyChanged();
    }

    /**
     * The call log screen is shown: the missed calls are read.
     */
    public static void onResume() {
        missedCallCount = 0;
        Dispatcher.runOnCommonThread(() -> {
            CallLogTable table = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class);
            if (table != null) {
                table.markAllMissedRead();
            }
        });
        notifyChanged();
    }

    /**
     * The call logs were cleared.
     */
    public static void onDestroy() {
        Dispatcher.runOnCommonThread(() -> {
            CallLogTable table = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class);
            if (table != null) {
                table.clearAll();
            }
        });
        missedCallCount = 0;
        notifyChanged();
    }

    // ---------- counts ----------

    /** Missed calls. */
    public static int getDefaultCount() {
        ensureLoaded();
        return missedCallCount;
    }

    /** Unread messages of groups plus new group applies. */
    public static int getGroupPendingCount() {
        ensureLoaded();
        int count = groupApplyCount;
        for (GroupConversation item : groups.values()) {
            count += Math.max(0, item.getRefCount());
        }
        return count;
    }

    /** Unread private messages of real users. */
    public static int getMessagePendingTotal() {
        ensureLoaded();
        int count = 0;
        for (ChatSessionMessage item : sessions.values()) {
            if (item.getKind() < SYSTEM_ID || item.getKind() > SPECIAL_ID) {
                count += Math.max(0, item.getRefCount());
            }
        }
        return count;
    }

    public static int getOfficialChatCount() {
        return unreadOf(OFFICIAL_ID);
    }

    public static int getSystemChatCount() {
        return unreadOf(SYSTEM_ID);
    }

    /** Room notifies plus unread interaction notices. */
    public static int getSystemItemCount() {
        ChatNoticeMessage current = notice;
        return unreadOf(ROOM_NOTIFY_ID) + (current == null ? 0 : current.getCount());
    }

    private static int unreadOf(int userId) {
        ensureLoaded();
        ChatSessionMessage item = sessions.get(userId);
        return item == null ? 0 : Math.max(0, item.getRefCount());
    }

    // ---------- greetings and recommended rooms ----------

    /**
     * Sends the greetings chosen on the message tab, one entry per user in list.
     */
    public static void sendPendingList(JSONArray list) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) ->
                MessageRequests.sayHello(MasterManager.getMasterName(), userHonor == null ? 0 : userHonor.getGender(), list), true);
    }

    /**
     * Asks for the rooms recommended on the message and room pages; the answer comes back with
     * type 1 through cacheGroupMembers.
     */
    public static void refreshUserInfo() {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
            if (userHonor != null) {
                MessageRequests.getRecomRoomList(MasterManager.getMasterId(), userHonor.getGender(), userHonor.getOnlineMinutes(), 1);
            }
        }, true);
    }

    public static void cacheGroupMembers(int result, int type, int total, List<RecommendRoomInfo> rooms) {
        if (result == 0 && rooms != null) {
            recommendRooms = new ArrayList<>(rooms);
            MessageProxy.sendEmptyMessage(40070017);
        }
    }

    /**
     * The recommended rooms, or null before the first answer.
     */
    public static List<RecommendRoomInfo> getGroupMembers() {
        return recommendRooms;
    }

    private static void notifyChanged() {
        MessageProxy.sendEmptyMessage(40000025);
        RedDotManager.refreshAllCounts();
    }
}
