/*
 * Stores 30 messages for one group in a per-user database, then checks that the group's message
 * manager first holds the newest 5 and pages in older ones on each loadMoreAsync. The manager
 * reports back through proxy messages, which reach a main-looper handler that copies them into a
 * shared list. waitFor runs the Robolectric main looper and polls that list until enough replies
 * of a given kind have come in. setUp initializes the app state before opening the database and
 * registering the handler, and tearDown unregisters the handler.
 */
package group.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import database.FunctionDb;
import database.cache.GroupMessageTable;
import message.data.ParcelableMessageData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group's chat history in memory: the newest stored messages first, then older pages as the user pulls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupMessageManagerTest {
    /**
     * Used both as the signed-in user's id and as the owner id of the FunctionDb, so the stored
     * messages sit in that user's database.
     */
    private static final int MASTER = 1001;
    private static final int GROUP = 5005;
    /**
     * The proxy message ids the handler listens for: 40130030 is awaited after the manager is
     * built, and 40130016 after each loadMoreAsync.
     */
    private static final int[] IDS = {40130030, 40130016};
    /**
     * Filled on the main looper and read by waitFor on the same test thread between idle calls.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original after
            // handleMessage returns and its what and arg fields would then be reset.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Makes up to 200 rounds. Each round runs the pending main-looper work and rescans the whole
     * list, then sleeps 25 ms if too few replies have come in, which gives background work about 5
     * seconds. It returns the count-th match, counting from 1. If there are still too few,
     * found.get throws and the test fails.
     */
    private Message waitFor(int what, int count) throws InterruptedException {
        List<Message> found = new ArrayList<>();
        for (int t = 0; t < 200 && found.size() < count; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared each round because the full list is rescanned; otherwise earlier matches
            // would be counted twice.
            found.clear();
            for (Message m : received) {
                if (m.what == what) found.add(m);
            }
            if (found.size() < count) Thread.sleep(25);
        }
        return found.get(count - 1);
    }

    @Test
    public void offlineOlderStoredMessagesLoadPageByPageUntilNoneRemain() throws Exception {
        // 30 messages of the group are stored; the chat opens with the newest 5.
        List<ParcelableMessageData> stored = new ArrayList<>();
        // Rows get sms ids 1 through 30, so id 1 is the oldest and ids 26 to 30 are the newest 5.
        for (int i = 1; i <= 30; i++) {
            ParcelableMessageData msg = new ParcelableMessageData();
            msg.setFirstValue(GROUP);
            msg.setSmsId(i);
            msg.setUserId(7);
            msg.setState(4);
            stored.add(msg);
        }
        DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class).insertMessages(stored);
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device report no connection, which is the offline case
        // the test name describes.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GroupMessageManager model = new GroupMessageManager(GROUP);
        // Construction starts the first load, and the result is only readable once this reply has
        // been handled.
        waitFor(40130030, 1);
        assertEquals(5, model.getMessages().size());

        // A full page of 20 older ones comes from the store, and 5 more remain.
        model.loadMoreAsync();
        // arg2 of the first page reply is 20, out of the 25 older rows (30 minus the 5 already
        // shown).
        assertEquals(20, waitFor(40130016, 1).arg2);
        assertTrue("a full page leaves no more to load", model.hasMoreMessages());

        // The next page reaches the oldest, and then none remain.
        model.loadMoreAsync();
        // Waits for the second 40130016 because the first one is still in received. After it, 5 +
        // 20 + 5 = 30 rows are loaded.
        waitFor(40130016, 2);
        // Index 0 holds sms id 1, the oldest stored row, which shows that the list runs oldest
        // first once every page is in.
        assertEquals(1, model.getMessages().get(0).getSmsId());
        assertFalse(model.hasMoreMessages());
    }
}
