/*
 * Keeps one live Database per concrete Database class for the whole process and lets callers reach
 * that database's tables. Registering through either init replaces and closes any earlier instance
 * of the same class under the write lock. Lookups hold the read lock, so a database cannot be
 * swapped out while a table is being fetched from it.
 */
package cn.velmeria.common.torvedor.db;

import common.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Database manager.
 */
@SuppressWarnings("unused")
public class DatabaseManager {
    private DatabaseManager() {
    }

    /**
     * Keyed by db.getClass(), so getDatabase must be given the exact concrete class. All reads and
     * writes happen with sReadWriteLock held.
     */
    private static final Map<Class, Database> sDbsMap = new HashMap<>();
    private static final ReadWriteLock sReadWriteLock = new ReentrantReadWriteLock();

    /**
     * @param dbClass    Db class.
     * @param tableClass Table class.
     * @param <E>        Table type.
     * @return Table instance if db exists, otherwise {@code null}.
     */
    @SuppressWarnings("unchecked")
    public static <E> E getDataTable(Class dbClass, Class<E> tableClass) {
        // The read lock is reentrant, so getDatabase can take it again on the same thread. This
        // outer hold lasts until the table lookup returns.
        sReadWriteLock.readLock().lock();
        Database db = getDatabase(dbClass);
        if (db == null) {
            sReadWriteLock.readLock().unlock();
            LogUtil.e3("Database not exists: " + dbClass.getSimpleName());
            return null;
        }
        E e = db.getDataTable(tableClass);
        sReadWriteLock.readLock().unlock();
        return e;
    }

    public static Database getDatabase(Class dbClass) {
        // The class check runs before locking, so an IllegalArgumentException leaves the lock
        // untouched.
        if (!Database.class.isAssignableFrom(dbClass)) {
            throw new IllegalArgumentException("only support class extends Database.");
        }
        sReadWriteLock.readLock().lock();
        Database db = null;
        try {
            db = sDbsMap.get(dbClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sReadWriteLock.readLock().unlock();
        return db;
    }

    /**
     * Opens every database before any onGlobalInitComplete, so those callbacks can reach tables of
     * other databases. Null entries are skipped; a null list throws after the write lock is
     * released.
     */
    public static void init(List<Database> dbs) {
        // The onGlobalInitComplete callbacks run while this thread holds the write lock.
        // ReentrantReadWriteLock lets the write-lock holder also take the read lock, so those
        // callbacks can call getDataTable without blocking.
        sReadWriteLock.writeLock().lock();
        try {
        for (Database db : dbs) {
            if (db == null) {
                continue;
            }
            LogUtil.e2("DatabaseManager", "DatabaseManager init dbs: " + db.getClassName() + " db_name: " + db.getName());
            db.init();
            db.open();
            Database oldDB = sDbsMap.put(db.getClass(), db);
            if (oldDB != null) {
                oldDB.close();
                LogUtil.e2("DatabaseManager", "close previous db: " + db.getClassName() + " db_name: " + db.getName());
            }
        }
        for (Database db : dbs) {
            if (db != null) {
                db.onGlobalInitComplete();
            }
        }
        } finally {
            sReadWriteLock.writeLock().unlock();
        }
    }

    public static void init(Database database) {
        sReadWriteLock.writeLock().lock();
        // A null database returns without registering anything or running any callback.
        if (database == null) {
            sReadWriteLock.writeLock().unlock();
            return;
        }
        try {
        LogUtil.e2("DatabaseManager", "DatabaseManager init db: " + database.getClassName());
        database.init();
        database.open();
        Database oldDB = sDbsMap.put(database.getClass(), database);
        if (oldDB != null) {
            oldDB.close();
        }
        database.onGlobalInitComplete();
        } finally {
            sReadWriteLock.writeLock().unlock();
        }
    }
}
