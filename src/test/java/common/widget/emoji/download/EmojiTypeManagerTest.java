/*
 * Feeds the emoji type manager a package list from a local HTTP server. It checks how the manager
 * orders the panel's tabs, and how the server's emoji list then marks packages enabled. setUp
 * builds a per-user function database, points the web host at the local server, clears the
 * recorded PPCP requests and registers a handler on the message proxy; tearDown unregisters it and
 * closes the server. Each test calls sync() first, since packages() only reads the manager's
 * current views.
 */
package common.widget.emoji.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.EmojiResponse;
import app.webapi.LocalHttpServer;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.panel.EmojiTypeView;
import database.FunctionDb;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The emoji panel's package tabs: synced from the server into the table, and enabled by the server's list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class EmojiTypeManagerTest {
    /**
     * The one message id the handler is registered for; the second test counts the broadcasts that
     * arrive under it.
     */
    private static final int[] IDS = {40210006};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles the one it
            // passes in once handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        DatabaseManager.init(new FunctionDb(app, 1000));
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setWsHost(server.url());
        RecordingPpcpClient.clear();
        // Registered after the database and server are ready, so any broadcast from the sync is
        // caught.
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(IDS, handler);
        server.close();
    }

    /** Syncs the packages from the local server and waits until the app asks for the emoji list. */
    private void sync() throws InterruptedException {
        // Cats (id 11, order_id 2) comes before dogs (id 12, order_id 1) in the reply, so the tab
        // order shows whether the manager sorts by order_id.
        server.reply("{\"code\":0,\"emoji_pkg_list\":[{\"pkg_id\":11,\"pkg_name\":\"cats\",\"order_id\":2,"
                + "\"start_dt\":\"2026-01-01 00:00:00\",\"end_dt\":\"2027-01-01 00:00:00\"},"
                + "{\"pkg_id\":12,\"pkg_name\":\"dogs\",\"order_id\":1,"
                + "\"start_dt\":\"2026-01-01 00:00:00\",\"end_dt\":\"2027-01-01 00:00:00\"}]}");
        EmojiTypeManager.getInstance().syncEmojiTypes();
        // Advances the looper clock and sleeps in 20 ms steps, up to 10 000 ms of counted time,
        // until a getEmojiList request has been recorded.
        for (int t = 0; t < 10_000 && RecordingPpcpClient.last("getEmojiList") == null; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private List<EmojiDownloadItem> packages() {
        List<EmojiDownloadItem> types = new ArrayList<>();
        // Collects each tab's item in view order, so an index in the tests is a tab position.
        for (EmojiTypeView view : EmojiTypeManager.getInstance().getEmojiTypeViews(app)) {
            types.add(view.getEmojiType());
        }
        return types;
    }

    @Test
    public void syncedPackagesFollowTheFixedTabsInTheirOrderAndTheEmojiListIsAskedFor() throws Exception {
        sync();
        String request = server.requests.get(0);
        assertTrue(request.startsWith("/emoji/list?json="));
        assertTrue(request.contains("\"op_type\":1203"));
        assertNotNull(RecordingPpcpClient.last("getEmojiList"));

        List<EmojiDownloadItem> types = packages();
        // Three fixed tabs come first, with types -1, 0 and -2, then the two synced packages
        // sorted by order_id: dogs then cats, five in all.
        assertEquals(5, types.size());
        assertEquals(-1, types.get(0).getType());
        assertEquals(0, types.get(1).getType());
        assertEquals(-2, types.get(2).getType());
        assertEquals(12, types.get(3).getType());
        // getFilePath returns the package name here, "dogs".
        assertEquals("dogs", types.get(3).getFilePath());
        assertEquals(11, types.get(4).getType());
    }

    @Test
    public void theServersEmojiListEnablesItsPackagesAndAFailureChangesNothing() throws Exception {
        sync();
        // A non-zero result code (5) must leave cats, at index 4, disabled even though the list
        // names it.
        EmojiResponse.onGetEmojiList(5, "{\"_list\":[{\"emoji_id\":11}]}");
        assertFalse(packages().get(4).isFinished());

        EmojiResponse.onGetEmojiList(0, "{\"_list\":[{\"emoji_id\":11}]}");
        List<EmojiDownloadItem> types = packages();
        // Code 0 enables only the listed ids: emoji_id 11 turns on cats at index 4, while dogs at
        // index 3 stays off.
        assertTrue(types.get(4).isFinished());
        assertFalse(types.get(3).isFinished());
        shadowOf(Looper.getMainLooper()).idle();
        // Across the sync and both replies, exactly one broadcast reaches the handler once the
        // looper is idled.
        assertEquals(1, received.size());
    }
}
