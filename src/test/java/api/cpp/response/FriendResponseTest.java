/*
 * Checks how friend and blacklist replies change FriendManager, the TableFriend rows of DbCommon,
 * and the Messages posted to the handler. setUp opens DbCommon and FunctionDb for account 1001. It
 * then feeds empty friend and blacklist replies, so each test starts from two empty lists before
 * the handler is registered. Replies are fed straight into FriendResponse. The in-memory state and
 * the table are checked right after the call, and posted Messages are checked after the main
 * looper has been drained.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import database.FunctionDb;
import database.cache.MessageTable;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The friend list and the blacklist as the server's replies change them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendResponseTest {

    /**
     * Message ids the handler listens on; only 40060008 is checked by id, as the first Message
     * after a friend list reply.
     */
    private static final int[] IDS = {40060004, 40060005, 40060008};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the Looper recycles the Message after handleMessage.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1001);
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1001,
                Arrays.<DatabaseTable>asList(new CallLogTable(), new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1001)));
        // Successful empty replies clear whatever an earlier test left in the lists and table;
        // they come before the handler is registered, so their Messages are not recorded.
        FriendResponse.onGetFriendList(0, "[]");
        FriendResponse.onGetBlackList(0, "[]");
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Builds a friend list reply, adding the comma only once the builder holds more than the
     * opening bracket. friends(21, 22) gives two entries named "f21" and "f22" in group 0, and
     * friends() gives "[]".
     */
    private static String friends(int... ids) {
        StringBuilder list = new StringBuilder("[");
        for (int id : ids) {
            list.append(list.length() > 1 ? "," : "").append("{\"_friendID\":").append(id)
                    .append(",\"_friendGrpID\":0,\"_friendName\":\"f").append(id).append("\",\"_addDT\":1700000000}");
        }
        return list.append("]").toString();
    }

    @Test
    public void theFriendListReplyIsStoredAndANewListReplacesIt() {
        FriendResponse.onGetFriendList(0, friends(21, 22));
        assertTrue(FriendManager.isFriend(21));
        assertEquals("f22", FriendManager.getFriend(22).getUserName());
        // Type 0 rows are the stored friends; both of them must be written to the table, not only
        // held in memory.
        assertEquals(2, DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).loadAllFriendWithType(0).size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40060008, received.get(0).what);

        // A later list replaces the earlier one: 21, now missing, is no longer a friend.
        FriendResponse.onGetFriendList(0, friends(22));
        assertFalse(FriendManager.isFriend(21));
        assertTrue(FriendManager.isFriend(22));

        // A non-zero result with an empty list leaves the stored list alone.
        FriendResponse.onGetFriendList(1, friends());
        assertTrue("a failed reply emptied the list", FriendManager.isFriend(22));
    }

    @Test
    public void aDeletedFriendLeavesTheListOnlyOnSuccess() {
        FriendResponse.onGetFriendList(0, friends(31, 32));
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the Messages from filling the list, so only the two delete replies are counted
        // below.
        received.clear();

        FriendResponse.onDelFriend(0, "{\"_friendID\":31}");
        // Error code 1040003 must keep 32 both in memory and in the table.
        FriendResponse.onDelFriend(1040003, "{\"_friendID\":32}");

        assertFalse(FriendManager.isFriend(31));
        assertTrue(FriendManager.isFriend(32));
        assertEquals(1, DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).loadAllFriendWithType(0).size());
        shadowOf(Looper.getMainLooper()).idle();
        // Both replies post a Message: the successful one with the removed id 31 in arg2, the
        // failed one with its error code in arg1.
        assertEquals(2, received.size());
        assertEquals(31, received.get(0).arg2);
        assertEquals(1040003, received.get(1).arg1);
    }

    @Test
    public void blockingAFriendMovesThemToTheBlacklistAndUnblockingLeavesATip() {
        FriendResponse.onGetFriendList(0, friends(41));

        // Blocking moves 41 out of the friends and into the special list, stored as a row of type
        // 2.
        FriendResponse.onAddBlackList(0, "{\"_peerID\":41,\"_requestDT\":1700000500}");
        assertFalse(FriendManager.isFriend(41));
        assertTrue(FriendManager.isSpecialFriend(41));
        assertEquals(2, DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).loadAllFriendWithType(2).get(0).getFriendType());

        FriendResponse.onDelBlackList(0, "{\"_peerID\":41}");
        assertFalse(FriendManager.isSpecialFriend(41));
        assertTrue(DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).loadAllFriendWithType(2).isEmpty());
        // Besides clearing the type 2 row, unblocking writes a message that becomes the newest one
        // in the chat with 41.
        assertNotNull("no tip in the chat after unblocking",
                DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).queryLatestMessage(41));
    }

    @Test
    public void onlineStateKeepsTheNetworkTypeOnlyWhenOnline() {
        // Of three entries, only 51 is both online and has _openChat 1; 52 is offline, and 53 is
        // online with _openChat 0.
        FriendResponse.onFriendOnline(0, "{\"_list\":["
                + "{\"_friendID\":51,\"_onlineState\":1,\"_netType\":2,\"_openChat\":1},"
                + "{\"_friendID\":52,\"_onlineState\":0,\"_netType\":2,\"_openChat\":0},"
                + "{\"_friendID\":53,\"_onlineState\":1,\"_netType\":3,\"_openChat\":0}]}");

        // 51 keeps network type 2, while 52 and 53 both read back 0 whatever _netType they sent.
        assertEquals(2, FriendManager.getUserState(51).getNetworkType());
        assertEquals(1, FriendManager.getUserState(51).getOnlineState());
        assertEquals(0, FriendManager.getUserState(52).getNetworkType());
        assertEquals(0, FriendManager.getUserState(53).getNetworkType());
    }
}
