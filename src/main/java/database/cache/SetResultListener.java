package database.cache;

import android.database.Cursor;

import cn.velmeria.common.torvedor.db.TableQueryListener;

import java.util.Set;

public final class SetResultListener implements TableQueryListener<Set> {

    public final Set results;

    public SetResultListener(Set results) {
        this.results = results;
    }

    @Override
    public final Set onCompleted(Cursor c) {
        Set results = this.results;
        // Fills the caller's set in place with the sms id of each row and returns that same set.
        while (c.moveToNext()) {
            results.add(c.getLong(c.getColumnIndex(GroupDeletedMessageTable.Field.FIELD_SMS_ID)));
        }
        return results;
    }

}
