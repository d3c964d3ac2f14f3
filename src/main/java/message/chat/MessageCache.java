/*
 * Caches MessageExInfo records in memory and mirrors each write to MessageExTable in FunctionDb.
 * loadAll rebuilds the map from the table. put and remove update the map at once and queue the
 * table write on the single database thread, so readers see the change before it is stored.
 * findExInfo, saveExInfo and removeExInfo simply delegate to get, put and remove.
 */
package message.chat;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import database.FunctionDb;
import database.cache.MessageExTable;

import java.util.concurrent.ConcurrentHashMap;

import message.data.MessageExInfo;


public final class MessageCache {
    /**
     * Keys are userId, an underscore, then type, so user 42 with type 3 maps to "42_3". Every
     * method builds its key this way.
     */
    private final ConcurrentHashMap<String, MessageExInfo> cache = new ConcurrentHashMap();

    /**
     * A null table (none returned by DatabaseManager) skips the write without error.
     */
    private static final void deleteFromDb(MessageExTable it, int userId, int type) {
        if (it != null) {
            it.deleteByUserAndType(userId, type);
        }
    }

    private static final void insertIntoDb(MessageExTable it, MessageExInfo info) {
        if (it != null) {
            it.insertRefMessage(info);
        }
    }

    /**
     * The table is looked up on the calling thread, and only the delete runs on the database
     * thread.
     */
    public final void remove(int userId, int type) {
        this.cache.remove(userId + "_" + type);
        MessageExTable messageExTable = DatabaseManager.getDataTable(FunctionDb.class, MessageExTable.class);
        Dispatcher.runOnDBSingleThread(() -> deleteFromDb(messageExTable, userId, type));
    }

    public final MessageExInfo findExInfo(int userId, int type) {
        return get(userId, type);
    }

    public final void saveExInfo(MessageExInfo info) {
        put(info);
    }

    public final void removeExInfo(int userId, int type) {
        remove(userId, type);
    }

    public final MessageExInfo get(int userId, int type) {
        return this.cache.get(userId + "_" + type);
    }

    /**
     * A missing table or a null query result becomes an empty list, so the cache ends up empty
     * rather than keeping stale entries. Rows with the same user and type overwrite each other,
     * and the last one read wins.
     */
    public final void loadAll() {
        Iterable<MessageExInfo> stored;
        MessageExTable messageExTable = DatabaseManager.getDataTable(FunctionDb.class, MessageExTable.class);
        if (messageExTable != null) {
            stored = messageExTable.queryRefMessages();
        } else {
            stored = null;
        }
        if (stored == null) {
            stored = java.util.Collections.emptyList();
        }
        // The map is cleared before refilling, so entries added earlier by put and not yet read
        // back from the table are dropped.
        this.cache.clear();
        for (MessageExInfo messageExInfo : stored) {
            StringBuilder sb = new StringBuilder();
            sb.append(messageExInfo.getUserId());
            sb.append('_');
            sb.append(messageExInfo.getType());
            this.cache.put(sb.toString(), messageExInfo);
        }
    }

    public final void put(MessageExInfo messageExInfo) {
        if (messageExInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(messageExInfo.getUserId());
            sb.append('_');
            sb.append(messageExInfo.getType());
            String key = sb.toString();
            // An existing key keeps its first info, and no database insert is queued for it.
            // Replacing an entry therefore needs remove first.
            if (!this.cache.containsKey(key)) {
                this.cache.putIfAbsent(key, messageExInfo);
                MessageExTable messageExTable = DatabaseManager.getDataTable(FunctionDb.class, MessageExTable.class);
                Dispatcher.runOnDBSingleThread(() -> insertIntoDb(messageExTable, messageExInfo));
            }
        }
    }
}
