/*
 * Query callback that fills the given list from a cursor through EmojiPkgTable.readPackages and
 * returns that same list as the query result.
 */
package database.cache;

import android.database.Cursor;

import cn.velmeria.common.torvedor.db.TableQueryListener;

import java.util.List;

public final
class ListQueryListener implements TableQueryListener {
    public final List list;

    public ListQueryListener(List list) {
        this.list = list;
    }

    @Override
    public final Object onCompleted(Cursor cursor) {
        EmojiPkgTable.readPackages(list, cursor);
        return list;
    }
}
