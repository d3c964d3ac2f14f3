/*
 * Exercises the latest-moments loader against a local HTTP server that stands in for its host.
 * Each test queues a canned JSON reply, calls requestData and waits until the handler registered
 * on MessageProxy has collected the expected number of announcements. Only then does it check the
 * loader's list, its end flag and the recorded request paths. The loader is a singleton, so setUp
 * resets it and points its host at a fresh server, and tearDown unregisters the handler and closes
 * the server.
 */
package moment.loader;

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

/**
 * The latest-moments feed: a reload asks the hot timeline, pages go on from the symbol the server
 * gave, and a moment already shown is not added twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LatestMomentLoaderTest {
    /**
     * Messages are collected in arrival order; waitFor counts them, and the tests read arg1 from
     * them.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is stored because the looper recycles the original message once handleMessage
            // returns.
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        server = new LocalHttpServer();
        // This must follow the server's creation, since the loader's requests go to whatever host
        // is set when they are sent.
        ServerUrls.getHostConfig().setMtsHost(server.url());
        MessageProxy.register(40200022, handler);
        // Without the reset, a list or paging symbol left by the other test would change the first
        // request's symbol and the counts.
        LatestMomentLoader.getInstance().reset();
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(40200022, handler);
        server.close();
    }

    @Test
    public void reloadThenNextPageKeepsEachMomentOnce() throws Exception {
        LatestMomentLoader loader = LatestMomentLoader.getInstance();
        server.reply("{\"code\":0,\"symbol\":\"s2\",\"finish\":1,\"thread_info\":["
                + "{\"thread_id\":\"a\",\"user_id\":7,\"content\":\"one\",\"commit_dt\":\"1700000000000000\",\"commend_num\":3,\"is_commend\":2},"
                + "{\"thread_id\":\"b\",\"user_id\":8,\"content\":\"two\"}]}");
        assertTrue(loader.requestData(true, true));
        waitFor(1);

        // query(0) is the JSON sent with the reload; its empty symbol shows that paging started
        // over.
        JSONObject sent = query(0);
        assertTrue(server.requests.get(0).startsWith("/timeline/hot_timeline?json="));
        assertEquals(1230, sent.getInt("op_type"));
        assertEquals("", sent.optString("symbol"));
        assertEquals(2, loader.getMoments().size());
        assertEquals("one", loader.getMoments().get(0).getContent());
        assertEquals(1700000000000000L, loader.getMoments().get(0).getCommitDT());
        assertEquals(3, loader.getMoments().get(0).getLikeInfo().getLikeNum());
        // The server's is_commend of 2 is expected to read back as like state 1.
        assertEquals(1, loader.getMoments().get(0).getLikeInfo().getState());
        assertEquals(12, received.get(0).arg1);
        // A finish of 1 in the first reply leaves paging open; the finish of 0 in the second
        // reply, below, ends it.
        assertFalse(loader.isDataEnd());

        server.reply("{\"code\":0,\"symbol\":\"s3\",\"finish\":0,\"thread_info\":["
                + "{\"thread_id\":\"b\",\"user_id\":8,\"content\":\"two\"},{\"thread_id\":\"c\",\"user_id\":9}]}");
        assertTrue(loader.requestData(false, false));
        waitFor(2);

        // The next page sends back s2, the symbol from the first reply.
        assertEquals("s2", query(1).optString("symbol"));
        // Moment b arrives again on the second page but is not added twice, so only c is appended,
        // giving a, b, c.
        assertEquals(3, loader.getMoments().size());
        assertEquals("c", loader.getMoments().get(2).getMomentId());
        assertTrue(loader.isDataEnd());
    }

    @Test
    public void aFailedReloadKeepsTheListAndEndsPaging() throws Exception {
        LatestMomentLoader loader = LatestMomentLoader.getInstance();
        server.reply("{\"code\":0,\"symbol\":\"s2\",\"finish\":1,\"thread_info\":[{\"thread_id\":\"a\"}]}");
        loader.requestData(true, true);
        waitFor(1);

        server.reply("{\"code\":5}");
        loader.requestData(true, true);
        waitFor(2);

        // The failed reply with code 5 leaves the one moment from the first reload in place.
        assertEquals(1, loader.getMoments().size());
        assertTrue(loader.isDataEnd());
        // A reload inside the reload interval is refused and still announced.
        assertFalse(loader.requestData(true, false));
        // Runs the announcement that the refused reload posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
        // Two requests in all reached the server, so the refused reload sent none.
        assertEquals(1, server.requests.size() - 1);
    }

    private JSONObject query(int i) throws Exception {
        String r = server.requests.get(i);
        // Parses everything after "json=" (five characters); for example,
        // "/timeline/hot_timeline?json={...}" yields the braces.
        return new JSONObject(r.substring(r.indexOf("json=") + 5));
    }

    private void waitFor(int messages) throws InterruptedException {
        // Each pass advances the main looper's clock 20 ms and sleeps 20 ms of real time, so
        // server threads can answer; it gives up after 500 passes, about 10 s.
        for (int t = 0; t < 10_000 && received.size() < messages; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The exact count is asserted, so an extra announcement fails just as a missing one does.
        assertEquals(messages, received.size());
    }
}
