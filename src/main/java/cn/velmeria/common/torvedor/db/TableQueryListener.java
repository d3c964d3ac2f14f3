package cn.velmeria.common.torvedor.db;

import android.database.Cursor;

/**
 * table query call back
 *
 */
public interface TableQueryListener<T> {

    /**
     * The cursor is closed after this returns, so do not keep it.
     */
    T onCompleted(Cursor cursor);
}
