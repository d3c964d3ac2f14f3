/*
 * Drives the static OrnamentResponse handlers with server-style JSON, then checks what
 * OrnamentCache holds and which messages reach a handler registered through MessageProxy. setUp
 * initialises the app, makes user 100 the master, clears the recorded request names and registers
 * the handler for the four ids in IDS. tearDown unregisters it, so no handler outlives its test.
 * Messages arrive through the main looper, so each check first idles it through whats(). The
 * SentRequests shadow stands in for PpcpClient, so an outgoing request only records its name.
 */
package ornament.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import api.cpp.response.OrnamentResponse;

import app.AppState;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.base.ConfigTableManager;
import common.model2.NobleLevel;
import common.util.NoblePrivilegeManager;

import database.DbConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Dress-up items: buying one, wearing it, and the worn items (and noble level) of a user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = OrnamentResponseTest.SentRequests.class)
public class OrnamentResponseTest {

    /** Records what the app hands to the protocol client. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * Static and shared by every test, so setUp clears it before each one.
         */
        static final List<String> names = new ArrayList<>();

        /**
         * Replaces PpcpClient.requestWithParams for the whole class, so no request leaves the
         * process.
         */
        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> map) {
            names.add(name);
            // An empty reply; none of these tests reads it.
            return "";
        }
    }

    private static final int MASTER = 100;
    private static final int[] IDS = {40300003, 40300004, 40300005, 40300006};
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Keeps a copy, because the looper recycles msg once handleMessage returns and its
            // fields would otherwise be reused.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(MASTER);
        SentRequests.names.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Idles the main looper first so posted messages are delivered, then returns their what codes
     * in arrival order.
     */
    private List<Integer> whats() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : received) {
            whats.add(m.what);
        }
        return whats;
    }

    /**
     * Returns the first message with that code rather than checking that there is exactly one, and
     * fails with AssertionError if none came.
     */
    private Message only(int what) {
        int at = whats().indexOf(what);
        if (at < 0) {
            throw new AssertionError("no message " + what);
        }
        return received.get(at);
    }

    /** A token above the one last applied, so the app takes the file as newer. */
    private static int nextToken() throws Exception {
        // The field is private and static, so it is read by reflection with a null receiver;
        // adding 1 makes the written file newer than any table already loaded.
        Field last = ConfigTableManager.class.getDeclaredField("lastParserToken");
        last.setAccessible(true);
        return last.getInt(null) + 1;
    }

    @Test
    public void buyingForOneselfWearsTheItemAndAnnouncesIt() {
        // _peerID 100 equals MASTER, so this is a purchase for the master's own use.
        OrnamentResponse.onBuyOrnament(0, "{\"_ornamentID\":11,\"_ornamentType\":1,\"_payType\":1,\"_peerID\":100}");

        assertEquals(11, OrnamentCache.getMasterOrnament(1, 11).getId());
        assertEquals(11, OrnamentCache.getOrnament(1, 11).getId());
        assertEquals(11, OrnamentCache.getCount(MASTER));
        Message bought = only(40300003);
        // arg1 carries the ornament id (11) and arg2 its type (1).
        assertEquals(11, bought.arg1);
        assertEquals(1, bought.arg2);
    }

    @Test
    public void aRefusedPurchaseReportsTheCodeAndChangesNothing() {
        // A nonzero first argument is a refused result; the same code comes back as arg1 of
        // message 40300004.
        OrnamentResponse.onBuyOrnament(1020017, "{\"_ornamentID\":12,\"_ornamentType\":2,\"_payType\":1,\"_peerID\":100}");

        assertNull(OrnamentCache.getMasterOrnament(2, 12));
        assertEquals(1020017, only(40300004).arg1);
        assertFalse(whats().contains(40300003));
    }

    @Test
    public void wearingAnItemReplacesTheOneWornOfItsType() {
        // Two accepted choices of type 3 and then one refused with code 7.
        OrnamentResponse.onSetOrnament(0, "{\"_ornamentID\":21,\"_ornamentType\":3}");
        OrnamentResponse.onSetOrnament(0, "{\"_ornamentID\":22,\"_ornamentType\":3}");
        OrnamentResponse.onSetOrnament(7, "{\"_ornamentID\":23,\"_ornamentType\":3}");

        // Item 21 is gone because item 22, of the same type, replaced it.
        assertNull(OrnamentCache.getMasterOrnament(3, 21));
        assertEquals(22, OrnamentCache.getMasterOrnament(3, 22).getId());
        shadowOf(Looper.getMainLooper()).idle();
        // The last message still names 22, and only two arrived, so the refused call posted
        // nothing and left the cache alone.
        assertEquals(22, received.get(received.size() - 1).arg1);
        assertEquals(2, whats().size());
    }

    @Test
    public void aUsersWornItemsGiveTheirNobleLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The table load below needs the database to be initialised first.
        DatabaseManager.init(new DbConfig(app));
        // Two noble levels: level 3 covers [0, 100) with rippleId 5_140, and level 4 covers [100,
        // 500) with rippleId 5_150.
        String xml = "<tables token=\"" + nextToken() + "\"><noble-levels>"
                + "<level level=\"3\" startInclude=\"0\" endNotInclude=\"100\" title=\"C\" iconName=\"c\" bgcolor=\"#333333\" privilege=\"1\" rippleId=\"5_140\"/>"
                + "<level level=\"4\" startInclude=\"100\" endNotInclude=\"500\" title=\"D\" iconName=\"d\" bgcolor=\"#444444\" privilege=\"1\" rippleId=\"5_150\"/>"
                + "</noble-levels></tables>";
        try (FileOutputStream out = new FileOutputStream(new File(ConfigTableManager.INSTANCE.getXmlPath()))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        ConfigTableManager.INSTANCE.loadTables();

        MutableLiveData<NobleLevel> shown = new MutableLiveData<>();
        // Asking for user 7's level sends queryCurOrnament, which the shadow records.
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(7, shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SentRequests.names.contains("queryCurOrnament"));

        // The answer for user 7 holds a type-1 item with id 31 and a type-5 item with id 150.
        OrnamentResponse.onQueryCurOrnament(0, "{\"_peerID\":7,\"_list\":[{\"_ornamentID\":31,\"_ornamentType\":1},"
                + "{\"_ornamentID\":150,\"_ornamentType\":5}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, only(40300006).arg1);
        assertEquals(31, OrnamentCache.getCount(7));
        // The expected level 4 is the entry whose range holds 150 and whose rippleId is 5_150.
        assertEquals(4, shown.getValue().getLevel());
    }
}
