/*
 * Bridges a table query to a list: when the query finishes, onCompleted hands the cursor, the
 * target list and the kind to SearchHistoryTable.readHistory, then returns that same list as the
 * query's result.
 */
package database.cache;

import android.database.Cursor;

import cn.velmeria.common.torvedor.db.TableQueryListener;

import java.util.List;

/**
 * 通过所属表把游标中的数据填入给定的列表
 */
public final class ListFillListener implements TableQueryListener {
    public final SearchHistoryTable table;
    public final List list;
    public final int kind;

    public ListFillListener(SearchHistoryTable table, List list, int kind) {
        this.table = table;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Object onCompleted(Cursor cursor) {
        SearchHistoryTable table = this.table;
        List list = this.list;
        table.readHistory(list, kind, cursor);
        return list;
    }
}
