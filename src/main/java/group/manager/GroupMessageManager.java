/*
 * Holds one group's chat messages in memory, ordered by seq and then index, together with the seqs
 * the user has deleted. The constructor calls init, which on the common thread reloads a few
 * recent messages and the deleted seqs from the database and separately checks the unread count.
 * Older pages come from the database, or from the server through GroupRequests while online and
 * hasNewer is set. Server batches are merged by handleNewMessages. The list is guarded by
 * synchronizing on itself, and loads and removals by seq are announced through MessageProxy with
 * the group id.
 */
package group.manager;

import android.content.Context;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import database.FunctionDb;
import database.cache.GroupDeletedMessageTable;
import database.cache.GroupListTable;
import database.cache.GroupMessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import message.data.GiftSpreadData;

import message.data.ParcelableMessageData;
import message.data.TipsData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;

import app.request.GroupRequests;

public class GroupMessageManager {

    /**
     * Oldest first: older pages are inserted at position 0 and appendMessage adds to the end.
     * getMessages hands out this same list, so holders see every later change.
     */
    private final List<ParcelableMessageData> messages = new ArrayList<>();
    /**
     * handleNewMessages skips any server message whose seq is in this set.
     */
    private final Set<Long> deletedSeqs = new HashSet<>();
    private int groupId;
    /**
     * Whether older messages may still exist; hasMoreMessages reports it.
     */
    private boolean hasMore;
    /**
     * Cleared once a server batch reaches a seq at or below the last clear point, or when the
     * server reports more to come. While it is false, loadMore pages from the database only.
     */
    private boolean hasNewer;
    /**
     * Unread messages still to fetch. trimOverflow sets it with a cap of 195, handleNewMessages
     * lowers it by one per kept message, and prependMessages and clearMessages reset it to 0.
     */
    private int pendingCount;

    /**
     * Replaces both the deleted seqs and the message list with the database contents, asking for
     * at most five messages, then decides hasMore.
     */
    private void loadFromDb() {
        final Set<Long> _ids = DatabaseManager.getDataTable(FunctionDb.class, GroupDeletedMessageTable.class).queryDeletedSmsIds(groupId);
        synchronized (deletedSeqs) {
            deletedSeqs.clear();
            deletedSeqs.addAll(_ids);
        }
        final List<ParcelableMessageData> _result = DatabaseManager.getDataTable(
                FunctionDb.class, GroupMessageTable.class).getMessagesBefore(
                groupId, Long.MAX_VALUE, Integer.MAX_VALUE, 5);
        Collections.sort(_result, comparator);
        synchronized (messages) {
            messages.clear();
            messages.addAll(_result);
        }
        // With an empty list nothing is known, so hasMore stays true. Otherwise older messages can
        // remain only if there is a gap between the smallest loaded seq and the last clear point.
        // Example with last clear 100: a minimum seq of 101 gives 100 > 100, false; a minimum seq
        // of 105 gives 104 > 100, true.
        if (messages.isEmpty()) {
            hasMore = true;
        } else {
            final long lastClearSmsId = DatabaseManager.getDataTable(
                    FunctionDb.class, GroupListTable.class).getLastClearSmsId(groupId);
            hasMore = getMinSeq() - 1 > lastClearSmsId;
        }
        MessageProxy.sendMessage(40130030, this.groupId);
    }

    // Smallest positive seq among the loaded messages, skipping messages of type 1001.
    private long getMinSeq() {
        // If no message qualifies, the result stays Long.MAX_VALUE, and callers pass that on as
        // the upper bound for "before".
        long minSeq = Long.MAX_VALUE;
        synchronized (messages) {
            for (final ParcelableMessageData _msg : messages) {
                if (_msg.getMessageType() != 1001 && _msg.getSeq() > 0
                        && _msg.getSeq() < minSeq) {
                    minSeq = _msg.getSeq();
                }
            }
        }
        return minSeq;
    }

    // Smallest positive index among the loaded messages, skipping messages of type 1001.
    private int getMinIndex() {
        int minIdx = Integer.MAX_VALUE;
        synchronized (messages) {
            for (final ParcelableMessageData _msg : messages) {
                if (_msg.getMessageType() != 1001 && _msg.getIndex() > 0
                        && _msg.getIndex() < minIdx) {
                    minIdx = _msg.getIndex();
                }
            }
        }
        return minIdx;
    }

    private void scheduleTrim() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                trimOverflow();
            }
        });
    }

    /**
     * Messages beyond the first five new ones go to pendingCount, capped at 195. Example: 250 new
     * gives 245, capped to 195; 8 new gives 3. With five or fewer, pendingCount is left alone and
     * no message is sent.
     */
    private void trimOverflow() {
        final int _count = DatabaseManager.getDataTable(
                FunctionDb.class, GroupListTable.class).getNewSmsCount(groupId);
        if (_count > 5) {
            pendingCount = _count - 5;
            if (pendingCount > 195) {
                pendingCount = 195;
            }
            MessageProxy.sendMessage(40130029, this.groupId);
        }
        GroupManager.deleteGroup(groupId);
    }

    private void loadMore() {
        // With nothing loaded, only the server or a final "no more" signal remains.
        if (messages.isEmpty()) {
            final long lastClearSmsId = DatabaseManager.getDataTable(
                    FunctionDb.class, GroupListTable.class).getLastClearSmsId(groupId);
            if (lastClearSmsId > 0 || !hasNewer) {
                hasMore = false;
                MessageProxy.sendMessage(40130016, this.groupId);
            } else {
                if (NetworkHelper.isConnected(AppState.getApplication())) {
                    GroupRequests.getGroupHistorySms(groupId, Long.MAX_VALUE);
                } else {
                    MessageProxy.sendMessage(40130016,
                            this.groupId);
                }
            }
            return;
        }
        final long minSeq = getMinSeq();
        final Context context = AppState.getApplication();
        // Offline, or once hasNewer is false, the next page of 20 is read from the database below
        // the oldest loaded seq and index. Otherwise the server is asked for history before
        // minSeq.
        if (!NetworkHelper.isConnected(context) || !hasNewer) {
            final int minIdx = getMinIndex();
            final List<ParcelableMessageData> _records = DatabaseManager.getDataTable(
                    FunctionDb.class, GroupMessageTable.class).getMessagesBefore(groupId, minSeq, minIdx, 20);
            Collections.sort(_records, comparator);
            // A page is asked for 20 records, so a full page means more may remain.
            hasMore = _records.size() >= 20;
            synchronized (messages) {
                // Older records go in front, which keeps the list oldest first.
                messages.addAll(0, _records);
            }
            MessageProxy.sendMessage(40130016,
                    this.groupId, _records.size());
        } else {
            GroupRequests.getGroupHistorySms(groupId, minSeq);
        }
    }

    /**
     * Orders ascending by seq, and by index when the seqs are equal.
     */
    private Comparator<ParcelableMessageData> comparator = new Comparator<ParcelableMessageData>() {
        @Override
        public int compare(ParcelableMessageData _t1, ParcelableMessageData _t2) {
            if (_t1.getSeq() != _t2.getSeq()) {
                return (int) (_t1.getSeq() - _t2.getSeq());
            }
            return _t1.getIndex() - _t2.getIndex();
        }
    };

    public GroupMessageManager(int groupId) {
        this.groupId = groupId;
        hasNewer = true;
        hasMore = true;
        init();
    }

    /**
     * Reads only from the database, with a page size chosen by the caller. A page shorter than
     * count sets hasMore false, and the result is announced as 40130059 rather than 40130016.
     */
    public void loadOlderMessages(final int count) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final int idx = getMinIndex();
                final List<ParcelableMessageData> _records = DatabaseManager.getDataTable(
                        FunctionDb.class, GroupMessageTable.class).getMessagesBefore(groupId, getMinSeq(), idx, count);
                Collections.sort(_records, comparator);
                hasMore = _records.size() >= count;
                synchronized (messages) {
                    messages.addAll(0, _records);
                }
                MessageProxy.sendMessage(40130059, groupId);
            }
        });
    }

    public void loadMoreAsync() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        });
    }

    /**
     * Inserts the records as the oldest entries without sorting them or filtering out deleted
     * seqs, and resets pendingCount.
     */
    public void prependMessages(List<ParcelableMessageData> records) {
        pendingCount = 0;
        synchronized (messages) {
            messages.addAll(0, records);
        }
    }

    /**
     * Skips messages whose seq is in deletedSeqs. The first message at or below the last clear
     * point ends the loop and clears hasNewer, so later messages in the batch are dropped too.
     * Each kept message gets its group attributes filled, tip type 1 gets the sender's name
     * highlighted, and pendingCount drops by one, floored at zero. The hasMore parameter shadows
     * the field and only sets hasNewer to its negation. The kept messages are sorted, prepended
     * and returned.
     */
    public List<ParcelableMessageData> handleNewMessages(int groupId, boolean hasMore, List<ParcelableMessageData> _result){

        final long lastClearSmsId = DatabaseManager.getDataTable(
                FunctionDb.class, GroupListTable.class).getLastClearSmsId(this.groupId);
        final List<ParcelableMessageData> _records = new ArrayList<ParcelableMessageData>();
        for (final ParcelableMessageData _msg : _result) {
            if (deletedSeqs.contains(_msg.getSeq())) {
                continue;
            }
            if (_msg.getSeq() <= lastClearSmsId) {
                hasNewer = false;
                break;
            }
            hasNewer = !hasMore;
            GroupChatManager.fillMessageAttributes(groupId, _msg);
            final TipsData tips = _msg.findData(TipsData.class);
            if (tips != null && tips.getTipType() == 1) {
                tips.setHighlightText(_msg.getUserName());
                tips.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
            }
            _records.add(_msg);
            pendingCount--;
        }
        if (pendingCount < 0) {
            pendingCount = 0;
        }
        Collections.sort(_records, comparator);
        synchronized (messages) {
            messages.addAll(0, _records);
        }
        return _records;

    }

    public void reloadAsync() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                loadFromDb();
            }
        });
    }

    /**
     * Matches by id from the newest end, removes at most one entry, and sends no broadcast.
     */
    public void removeMessage(ParcelableMessageData msg) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; --i) {
                if (messages.get(i).getId() == msg.getId()) {
                    messages.remove(i);
                    break;
                }
            }
        }
    }

    public void appendMessage(ParcelableMessageData msg) {
        synchronized (messages) {
            messages.add(msg);
        }
    }

    /**
     * The seq is recorded as deleted even when no loaded message has it, so a later server batch
     * will skip that seq.
     */
    public void removeBySeq(long seq) {
        final ParcelableMessageData _msg = findBySeq(seq);
        synchronized (messages) {
            messages.remove(_msg);
        }
        synchronized (deletedSeqs) {
            deletedSeqs.add(seq);
        }
        MessageProxy.sendMessage(40130012, this.groupId);
    }

    // Clears all cached messages and returns the seq of the last one, or 0 if there was none.
    public long clearMessages() {
        long seq = 0L;
        if (!messages.isEmpty()) {
            synchronized (messages) {
                seq = messages.get(messages.size() - 1).getSeq();
            }
        }
        synchronized (messages) {
            messages.clear();
        }
        synchronized (deletedSeqs) {
            deletedSeqs.clear();
        }
        // pendingCount is zeroed between the two broadcasts, so it is already 0 when 40130029 goes
        // out.
        GroupManager.deleteGroup(groupId);
        MessageProxy.sendMessage(40130012, this.groupId);
        pendingCount = 0;
        MessageProxy.sendMessage(40130029, this.groupId);
        return seq;
    }

    public List<ParcelableMessageData> getMessages() {
        return messages;
    }

    public ParcelableMessageData findById(int id) {
        synchronized (messages) {
            for (ParcelableMessageData msg : messages) {
                if (msg.getId() == id) {
                    return msg;
                }
            }
            return null;
        }
    }

    public ParcelableMessageData findBySeq(long seq) {
        synchronized (messages) {
            for (final ParcelableMessageData _msg : messages) {
                if (_msg.getSeq() == seq) {
                    return _msg;
                }
            }
            return null;
        }
    }

    // Returns the next voice message after the message with the given seq.
    public ParcelableMessageData findNextAnchor(long seq) {
        synchronized (messages) {
            final int size = messages.size();
            int _index = -1;
            // Index right after the message with the given seq.
            for (int i = 0; i < size; ++i) {
                if (messages.get(i).getSeq() == seq) {
                    _index = i + 1;
                    break;
                }
            }
            // No match, or a match on the last message, means there is nothing after it.
            if (_index == -1 || _index >= messages.size()) {
                return null;
            }
            // Find the first voice message from _index on.
            for (int i = _index; i < size; ++i) {
                ParcelableMessageData _next = messages.get(i);
                // Skips messages with state 4 or an ioType other than 1. Of the rest, only media
                // types 31 and 1 count, and only when they carry a voice attachment.
                if (_next.getState() == 4
                        || _next.getIoType() != 1) {
                    continue;
                }
                if (_next.getMediaType() == 31
                        || _next.getMediaType() == 1) {
                    final VoiceAttachmentExData exData = _next.findData(
                            VoiceAttachmentExData.class);
                    final VoiceAttachmentData data = _next.findData(VoiceAttachmentData.class);
                    if (exData != null || data != null) {
                        return _next;
                    } else {
                        continue;
                    }
                }
            }
            return null;
        }
    }

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Sends the oldest loaded seq and the pending count; with no qualifying message, minSeq is
     * Long.MAX_VALUE.
     */
    public void reportProgress() {
        final long minSeq = getMinSeq();
        GroupRequests.getGroupSmsCache(groupId, minSeq, pendingCount);
    }

    /**
     * Finishes every gift spread with the given spread id across all loaded messages, not only the
     * first match.
     */
    public void markRead(long id) {
        synchronized (messages) {
            for (ParcelableMessageData _msg : messages) {
                final GiftSpreadData data = _msg.findData(GiftSpreadData.class);
                if (data != null && data.getSpreadId() == id) {
                    data.finish();
                }
            }
        }
    }

    public boolean hasMoreMessages() {
        return hasMore;
    }

    /**
     * Posts the database reload and the unread-count check as two separate tasks on the common
     * thread.
     */
    public void init() {
        reloadAsync();
        scheduleTrim();
    }
}
