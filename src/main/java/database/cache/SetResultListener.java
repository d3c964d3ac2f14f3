package database.cache;

import android.database.Cursor;

import cn.velmeria.common.torvedor.db.TableQueryListener;

import java.util.Set;

public final class SetResultListener implements TableQueryListener {

    public final Set results;

    public SetResultListener(Set results) {
        this.results = results;
    }

    @Override
    public final Object onCompleted(Cursor c) {
        Set results = this.results;
        // Fills the caller's set in place and returns that same set.
        SetResultTable.access$6200(results, c);
        return results;
    }

}
