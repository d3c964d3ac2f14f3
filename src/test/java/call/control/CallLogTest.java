/*
 * Feeds finished calls into CallListener.onWriteCallLog and reads back what lands in the call log
 * table and in the chat's message table. setUp gives user 1001 fresh databases, clears both
 * tables, and sets a call engine that answers "" to every request. peer stores a card for the
 * other side before each call. waitForLogs polls the table while running the main looper, because
 * the write happens off the test thread. The tests cover an outgoing call, which is logged and
 * shown in the chat, and unanswered incoming calls, which are logged as missed, or not logged at
 * all when the time is 0.
 */
package call.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.AppState;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.MessageTable;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import call.log.CallLog;

import message.data.CallRecordData;
import message.data.Message2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A finished voice call, as the call engine reports it, lands in the call log and the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallLogTest {

    /**
     * A time in seconds, passed as the call's time. The tests expect it back as the log's
     * getDuration and as the chat record's leave time.
     */
    private static final int TIME = 1700000000;
    /**
     * The tables are fetched once setUp has opened the databases, so the tests read exactly the
     * ones the listener writes to.
     */
    private CallLogTable logs;
    private MessageTable messages;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1001);
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1001,
                Arrays.<DatabaseTable>asList(new CallLogTable(), new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1001)));
        // Both tables are cleared so that a test sees only its own rows. Their databases may still
        // hold rows from earlier tests.
        logs = DatabaseManager.getDataTable(DbCommon.class, CallLogTable.class);
        logs.clearAll();
        messages = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        messages.clearMessages();
        // The call engine answers no call type: an ordinary call.
        CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface() {
            @Override
            public String Request(String name, String params) {
                return "";
            }
        }, (com.ixtetor.callconvert.CallbackInterface) null);
    }

    /**
     * The peer's card is one the app already has from the server, so the log is kept as soon as the
     * call ends, with no card query to wait for (whatever server or sign-in earlier tests left).
     */
    private static List<CallUnit> peer(int userId) {
        UserCardManager.updateCard(new UserCard(userId));
        CallUnit unit = new CallUnit();
        unit.setUserID(userId);
        return Collections.singletonList(unit);
    }

    @Test
    public void aCallIMadeIsLoggedAndShownInTheChat() throws InterruptedException {
        // Direction 2 for an outgoing call, and 45 as the last value, which comes back as
        // getEndReason.
        new CallListener().onWriteCallLog(peer(88), 2, TIME, 45);

        List<CallLog> saved = waitForLogs(88);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getDirection());
        // Note the pairing here: TIME is stored under getDuration and 45 under getEndReason.
        assertEquals(TIME, saved.get(0).getDuration());
        assertEquals(45, saved.get(0).getEndReason());
        Message2 record = messages.queryLatestMessage(88);
        // The test expects the chat record to have media type 24 and io type 0, with the call's
        // time as its leave time and a CallRecordData attached.
        assertEquals(24, record.getMediaType());
        assertEquals(0, record.getIoType());
        assertEquals(TIME, record.getLeaveTime());
        assertEquals(CallRecordData.class, record.findData(CallRecordData.class).getClass());
    }

    @Test
    public void anUnansweredIncomingCallIsLoggedAsMissedWithoutAChatRecord() throws InterruptedException {
        // Peer 89 has a real time, while peer 90's time is 0. Only 89's entry is waited for.
        new CallListener().onWriteCallLog(peer(89), 1, TIME, 0);
        new CallListener().onWriteCallLog(peer(90), 1, 0, 0);

        List<CallLog> saved = waitForLogs(89);
        // An incoming call (direction 1) that was not answered is stored as direction 3 and gets
        // no chat message.
        assertEquals(3, saved.get(0).getDirection());
        assertNull(messages.queryLatestMessage(89));
        assertEquals("a call without a time was logged", 0, logs.getCallLogsByUser(90).size());
    }

    /**
     * Tries up to 250 rounds of idle plus a 20 ms sleep, about 5 s in all. It returns whatever the
     * table holds at the end, which may be empty, so the caller's assertions are what fail.
     */
    private List<CallLog> waitForLogs(int userId) throws InterruptedException {
        List<CallLog> saved = logs.getCallLogsByUser(userId);
        for (int i = 0; i < 250 && saved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            saved = logs.getCallLogsByUser(userId);
        }
        return saved;
    }
}
