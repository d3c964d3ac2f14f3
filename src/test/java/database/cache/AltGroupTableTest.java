/*
 * Opens the function database for user 1001, stores message id 5000000001 for group 301 in the
 * table and reads it back. The value is above Integer.MAX_VALUE, so it comes back equal only if
 * the table keeps all 64 bits of the id on both the write and the read.
 */
package database.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The table of group messages that mention the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AltGroupTableTest {

    @Test
    public void aStoredMessageIdAboveTheIntRangeComesBackWhole() {
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), 1001));
        AltGroupTable table = DatabaseManager.getDataTable(FunctionDb.class, AltGroupTable.class);

        table.saveGroupSms(301, 5000000001L);

        assertEquals(5000000001L, table.getSmsId(301));
    }
}
