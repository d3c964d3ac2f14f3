/*
 * Tests StickersManager against a LocalHttpServer. setUp points the Rs host at the server and
 * registers a main-looper handler for two message ids; the handler keeps copies in received, so
 * count() tells how many of each id were sent. A test queues replies and calls
 * StickersManager.reset() to start a fetch. settle() then waits for the request and drains the
 * looper before the list, selection and message counts are checked. tearDown unregisters the
 * handler and closes the server.
 */
package chatroom.stickers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;
import app.webapi.LocalHttpServer;
import chatroom.stickers.model.StickerInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The room's sticker list: fetched from the server, ordered behind a "none" entry, and its selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickersManagerTest {
    /**
     * Message ids the handler listens for: the tests expect 40120301 after a list is taken in and
     * 40120307 after the selection is reset.
     */
    private static final int[] IDS = {40120301, 40120307};
    /**
     * A reply whose list is a JSON array encoded inside a string: cat (id 11, order 2, is_new 1)
     * and dog (id 12, order 1).
     */
    private static final String TWO = "{\"code\":0,\"list\":\"[{\\\"pkg_id\\\":11,\\\"pkg_name\\\":\\\"cat\\\",\\\"order_id\\\":2,"
            + "\\\"is_new\\\":1},{\\\"pkg_id\\\":12,\\\"pkg_name\\\":\\\"dog\\\",\\\"order_id\\\":1}]\"}";
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles the one it dispatched once
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setRsHost(server.url());
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(IDS, handler);
        server.close();
    }

    private int count(int what) {
        int n = 0;
        for (Message m : received) {
            n += m.what == what ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the server has answered that many requests and the looper is idle. */
    private void settle(int requests) throws InterruptedException {
        // Waits up to 10 seconds for the server's request count to reach requests, then spends
        // about a second advancing the main looper in 20 ms steps so replies posted back to it are
        // handled. The count is a total since the server started, hence settle(1), settle(2) and
        // settle(3) within one test.
        for (int t = 0; t < 10_000 && server.requests.size() < requests; t += 20) {
            Thread.sleep(20);
        }
        for (int t = 0; t < 1_000; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void theListIsFetchedOnceAndShownBehindNoneByOrder() throws Exception {
        server.reply(TWO);
        StickersManager.reset();
        settle(1);

        String request = server.requests.get(0);
        assertTrue(request.startsWith("/bg/sticker_list?json="));
        // The json parameter is everything after json=, and its task_id must equal the user id set
        // in setUp.
        assertEquals(1000, new JSONObject(request.substring(request.indexOf("json=") + 5)).getInt("task_id"));
        List<StickerInfo> list = StickersManager.getStickers();
        // Three entries: the none entry with id 0, selected, then dog (order 1) before cat (order
        // 2).
        assertEquals(3, list.size());
        assertEquals(0, list.get(0).getId());
        assertTrue(list.get(0).isSelected());
        assertEquals(12, list.get(1).getId());
        assertEquals("cat", list.get(2).getName());
        assertTrue("is_new marks the sticker new", list.get(2).isDownloaded());
        assertEquals(1, count(40120301));

        // A second refresh right after the first sends no request, so the count stays at one.
        StickersManager.refresh();
        settle(1);
        assertEquals("fresh for 12 hours", 1, server.requests.size());
    }

    @Test
    public void aFailedOrEmptyReplyKeepsTheList() throws Exception {
        // The three replies serve the three resets in turn: the full list, a refusal (code -1),
        // and a success with no list.
        server.reply(TWO);
        server.reply("{\"code\":-1}");
        server.reply("{\"code\":0}");
        StickersManager.reset();
        settle(1);
        StickersManager.reset();
        settle(2);
        // The refused reply sends no further 40120301.
        assertEquals(1, count(40120301));
        StickersManager.reset();
        settle(3);

        // After the reply without a list, the three entries stay, yet a second 40120301 is
        // expected.
        assertEquals(3, StickersManager.getStickers().size());
        assertEquals("an empty list is still announced", 2, count(40120301));
    }

    @Test
    public void resettingTheSelectionSelectsNoneAgain() throws Exception {
        server.reply(TWO);
        StickersManager.reset();
        settle(1);
        List<StickerInfo> list = StickersManager.getStickers();
        // Moves the selection by hand from none to cat at index 2.
        list.get(0).setSelected(false);
        list.get(2).setSelected(true);
        StickersManager.setSelectedIndex(2);

        // resetSelection must set the index back to 0, move the selected flag back to none and
        // send one 40120307.
        StickersManager.resetSelection();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, StickersManager.getSelectedIndex());
        assertTrue(list.get(0).isSelected());
        assertFalse(list.get(2).isSelected());
        assertEquals(1, count(40120307));
    }
}
