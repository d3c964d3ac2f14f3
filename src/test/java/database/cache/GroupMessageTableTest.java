/*
 * Saves two text messages to group 301, runs the table's version 24 upgrade directly on its own
 * database handle, then checks that the rows survive in order and that the upgrade closed its
 * transaction. setUp opens the function database for user 1001 and empties the table first, so
 * each test starts with no rows.
 */
package database.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;

import java.util.List;

import message.data.ParcelableMessageData;
import message.data.TextData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The group message table as an app update rebuilds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupMessageTableTest {

    private GroupMessageTable table;

    @Before
    public void setUp() {
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), 1001));
        table = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
        table.clear();
    }

    /**
     * Builds a minimal text message: the group id goes in the first value, the seq id is the sms
     * id cut to int, and the text is "t" plus the id, so id 9001 reads back as t9001.
     */
    private void save(int groupId, long smsId) {
        ParcelableMessageData message = new ParcelableMessageData();
        message.setFirstValue(groupId);
        message.setSmsId(smsId);
        message.setSeqId((int) smsId);
        message.setUserId(77);
        message.setIoType(1);
        message.addData(new TextData("t" + smsId));
        table.saveMessage(message);
    }

    @Test
    public void theUpgradeToVersion24KeepsTheStoredMessages() {
        save(301, 9001);
        save(301, 9002);
        // The table keeps its database in a private field, read here by reflection so that the
        // upgrade runs on the same handle the saves used.
        SQLiteDatabase db = ReflectionHelpers.getField(table, "mSQLiteDatabase");

        table.upgradeTableToV24(db);

        assertFalse("the upgrade left its transaction open", db.inTransaction());
        // Long.MAX_VALUE and Integer.MAX_VALUE as the bounds leave no message of group 301 out, up
        // to ten; the newest, 9002, must come first and 9001 second.
        List<ParcelableMessageData> messages = table.getMessagesBefore(301, Long.MAX_VALUE, Integer.MAX_VALUE, 10);
        assertEquals(2, messages.size());
        assertEquals(9002, messages.get(0).getSmsId());
        assertEquals("t9001", messages.get(1).findData(TextData.class).getText());
    }
}
