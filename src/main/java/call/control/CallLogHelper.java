/*
 * Keeps the latest call log for each peer in a memory cache backed by the call-log database table,
 * and posts a message with what 1 to listeners whenever the cached set changes. loadCallLogs fills
 * the cache from the table's latest logs. saveCallLog builds a log from a finished call and looks
 * up the peer's user card; when that lookup calls back, updateCallLog runs on the common thread,
 * replaces the cached entry, posts the change, writes the row and passes the log to
 * PendingManager. Every read and write of the cache synchronizes on the cache object itself.
 */
package call.control;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import call.log.CallLog;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.obdefen.manger.CallUnit;

import common.log.LogUtil;
import common.ui.FriendUiHelper;

import database.table.CallLogTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.chat.PendingManager;
import message.manager.MessageManager;

public class CallLogHelper {

    /**
     * Keyed by peer user id, so a later log for the same peer replaces the earlier one;
     * getCallLogs skips key 0.
     */
    private static final SparseArray<CallLog> callLogCache = new SparseArray<>();
    /**
     * Set by saveCallLog and cleared by resetCache; the user-card callback does not read this
     * field and uses its own captured reference instead.
     */
    private static CallLog currentCallLog;

    public static void clearCallLogs() {
        // The table work runs on the common thread, so this method returns before anything is
        // cleared.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).clearTable();
                synchronized (callLogCache) {
                    callLogCache.clear();
                }
                // A null obj means no single log is attached, unlike updateCallLog, which passes
                // the log that changed.
                notifyCallLogChanged(null);
            }
        });
    }

    public static void deleteCallLog(final int peerId) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).deleteByUserId(peerId);
                synchronized (callLogCache) {
                    callLogCache.remove(peerId);
                    // When the cache becomes empty, PendingManager.onDestroy runs while the cache
                    // lock is still held; deleting an uncached peer from an already empty cache
                    // also triggers it.
                    if (callLogCache.size() == 0) {
                        PendingManager.onDestroy();
                    }
                }
                notifyCallLogChanged(null);
            }
        });
    }

    /**
     * Only the first member is read, so members must be non-empty or get(0) throws.
     */
    private static CallLog createCallLog(List<CallUnit> members, int dialTag, int dateTime, int duration) {
        LogUtil.d3("CallLogHelper", "callDirection::"+dialTag+"----dateTime::"+dateTime+"----duration::"+duration);
        CallLog callLog = new CallLog();
        callLog.setDuration(dateTime);
        callLog.setEndReason(duration);
        // Milliseconds are divided by 1000 with truncation, so the timestamp is whole seconds
        // since the epoch.
        callLog.setTimestamp(System.currentTimeMillis() / 1000);
        callLog.setPeerId(members.get(0).getUserID());
        callLog.setReadState(members.get(0).getState());

        // Set call direction.
        if (duration == 0 && dialTag == 1) {
            callLog.setDirection(3);
            callLog.setMediaType(0);
        } else if (dialTag == 1) {
            callLog.setDirection(1);
            callLog.setMediaType(1);
        } else if (dialTag == 2) {
            callLog.setDirection(2);
            callLog.setMediaType(1);
        }

        CallManager.log("CallLogHelper.getCallLog(), CallLog:" + callLog.toString());
        return callLog;
    }

    /**
     * Builds a new CallLog from each cached entry other than key 0, then sorts the result outside
     * the lock. Collections.reverseOrder needs CallLog to be Comparable, so the list comes back in
     * descending natural order.
     */
    public static List<CallLog> getCallLogs() {
        List<CallLog> callLogs = new ArrayList<>(0);
        synchronized (callLogCache) {
            for (int i = 0; i < callLogCache.size(); i++) {
                int key = callLogCache.keyAt(i);
                if (key != 0) {
                    callLogs.add(new CallLog(callLogCache.get(key)));
                }
            }
        }
        Collections.sort(callLogs, Collections.reverseOrder());
        return callLogs;
    }

    /**
     * Reads the table directly on the caller's thread and bypasses the cache.
     */
    public static List<CallLog> queryCallLogs(int userId) {
        List<CallLog> callLogs;
        callLogs = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).getCallLogsByUser(userId);
        return callLogs;
    }

    /**
     * Runs on the caller's thread. If two rows share a peer id, the one later in the list wins
     * because put overwrites.
     */
    public static void loadCallLogs() {
        // The reset and the fill hold the lock separately, so a reader in between can see an empty
        // cache.
        resetCache();
        List<CallLog> callLogs = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).getLatestCallLogs();
        synchronized (callLogCache) {
            for (CallLog callLog : callLogs) {
                callLogCache.put(callLog.getPeerId(), callLog);
            }
        }
        notifyCallLogChanged(null);
    }

    /**
     * Also drops currentCallLog. A pending user-card callback from saveCallLog still updates the
     * log it was started for.
     */
    public static void resetCache() {
        synchronized (callLogCache) {
            currentCallLog = null;
            callLogCache.clear();
        }
    }

    private static void notifyCallLogChanged(CallLog callLog) {
        Message message = new Message();
        message.what = 1;
        message.arg1 = 0;
        message.obj = callLog;
        MessageProxy.sendMessage(message);
    }

    /**
     * Only marks missed entries as read in the table; no rows are removed and the cache is left as
     * it is.
     */
    public static void clearDatabase() {
        DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).markAllMissedRead();
    }

    public static void saveCallLog(List<CallUnit> members, int dialTag, int dateTime, int duration) {
        // A call with dateTime 0 or duration -1 is dropped; duration 0 is still saved, which is
        // the direction-3 case in createCallLog.
        if (dateTime <= 0 || duration < 0) {
            return;
        }

        currentCallLog = createCallLog(members, dialTag, dateTime, duration);
        // Only direction-2 logs are also saved as chat messages, and this happens before the
        // user-card lookup.
        if (currentCallLog.getDirection() == 2) {
            MessageManager.saveCallMessage(currentCallLog);
        }

        // Update peer user's nick-name.
        final int userId = currentCallLog.getPeerId();
        final CallLog savedLog = currentCallLog;
        // The log is cached and stored only from inside this callback. If the lookup never calls
        // back, nothing reaches the cache or the table.
        FriendUiHelper.queryUserCard(userId, (user, userHonor) -> {
            // Uses the log captured at save time, so a newer save or a reset does not change what
            // gets updated.
            final CallLog callLog = savedLog;
            if (callLog == null) {
                return;
            }

            // The peer name is set only when the card has a non-empty user name; otherwise the log
            // keeps its current name.
            if (user != null && !TextUtils.isEmpty(user.getUserName())) {
                callLog.setPeerName(user.getUserName());
            }

            Dispatcher.runOnCommonThread(() -> updateCallLog(callLog));
        }, 2);

    }

    /**
     * A null log is ignored. For a real log the order is cache, listener message, database row,
     * then PendingManager.
     */
    private static void updateCallLog(CallLog callLog) {
        if (callLog != null) {
            // Keep track of call log on memory.
            synchronized (callLogCache) {
                // The remove followed by put leaves only the newest log for this peer in the
                // cache.
                callLogCache.remove(callLog.getPeerId());
                callLogCache.put(callLog.getPeerId(), callLog);
            }

            // Notify listeners.
            notifyCallLogChanged(callLog);

            // Keep track of call log at local database.
            DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class).saveCallLog(callLog);

            // PendingManager receives the log only after its row has been saved.
            PendingManager.onPendingEvent(callLog);
        }
    }
}
