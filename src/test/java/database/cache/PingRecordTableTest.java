/*
 * Inserts three ping records with insert times 1000, 2000 and 3000 into the function database for
 * user 1001. It then checks that asking for the latest two returns 3000 and then 2000, newest
 * first, with the oldest left out.
 */
package database.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ping.data.PingRecord;

/** The stored ping records that the app uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingRecordTableTest {

    @Test
    public void getLatestReturnsTheLatestRecords() {
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), 1001));
        PingRecordTable table = DatabaseManager.getDataTable(FunctionDb.class, PingRecordTable.class);
        // Only the insert time is set on each record, so the order of the result can rest on
        // nothing else.
        for (long dt = 1000; dt <= 3000; dt += 1000) {
            PingRecord record = new PingRecord();
            record.setInsertDt(dt);
            table.insert(record);
        }

        List<PingRecord> latest = table.getLatest(2);

        assertEquals(2, latest.size());
        assertEquals(3000, latest.get(0).getInsertDt());
        assertEquals(2000, latest.get(1).getInsertDt());
    }
}
