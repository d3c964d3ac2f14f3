/*
 * Tests how PpcpResponseMapper routes a reply name to a public static (int, String) method of a
 * registered class, passing the sequence number and the JSON. setUp initializes app state and
 * registers Replies with a single-thread pool. A void handler runs on that pool, and invoke
 * returns true. A boolean handler runs before invoke returns, and its answer becomes invoke's
 * result. A quota limits calls per name within a time window, and sequence number 51 raises a
 * toast.
 */
package cn.velmeria.common.torvedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.AppState;

import cn.velmeria.common.torvedor.config.configtable.Quota;
import cn.velmeria.lmkit.R;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The reply registry: a reply reaches the handler method of its name with its fields, under the quota rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PpcpResponseMapperTest {

    /** Replies as a response class declares them: public static (int, String) methods. */
    public static class Replies {
        /**
         * Written from the pool thread and read from the test thread, hence a blocking queue.
         * setUp clears it before each test.
         */
        static final LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<>();

        /**
         * Records the thread name, so the test can tell which thread ran the handler.
         */
        public static void onMapperTestNotify(int seq, String json) {
            seen.add(Thread.currentThread().getName() + "|" + seq + "|" + json);
        }

        public static boolean onMapperTestQuery(int seq, String json) {
            seen.add(seq + "|" + json);
            return json.contains("ok");
        }

        public static boolean onMapperTestLimited(int seq, String json) {
            seen.add(seq + "|" + json);
            return true;
        }

        /**
         * Returns int rather than boolean, which the mapper treats as not handled.
         */
        public static int onMapperTestCount(int seq, String json) {
            return 1;
        }

        /**
         * An instance method, which the mapper does not call.
         */
        public void onMapperTestNotStatic(int seq, String json) {
        }
    }

    /**
     * A single thread with a fixed name lets the test expect "reply-pool" as the thread that ran
     * the handler.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> new Thread(r, "reply-pool"));

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        Replies.seen.clear();
        // Registered again before every test.
        PpcpResponseMapper.register(Replies.class, pool);
    }

    @Test
    public void replyReachesItsHandlerWithItsFields() throws Exception {
        assertTrue(PpcpResponseMapper.invoke(7, "onMapperTestNotify", "{\"_a\":1}"));
        // Waits up to five seconds, because the void handler runs later on the pool.
        assertEquals("reply-pool|7|{\"_a\":1}", Replies.seen.poll(5, TimeUnit.SECONDS));

        assertTrue(PpcpResponseMapper.invoke(3, "onMapperTestQuery", "{\"ok\":1}"));
        // No wait is needed here, since the boolean handler has already run by the time invoke
        // returns.
        assertEquals("3|{\"ok\":1}", Replies.seen.poll());
        // "{}" does not contain "ok", so the handler answers false, and invoke passes that false
        // on.
        assertFalse("a handler's false answer is returned", PpcpResponseMapper.invoke(3, "onMapperTestQuery", "{}"));
    }

    @Test
    public void unknownOrUnfitMethodsAreNotHandled() {
        // Each of the three cases returns false: a name with no method, an instance method, and an
        // int return type.
        assertFalse(PpcpResponseMapper.invoke(0, "onMapperTestMissing", "{}"));
        assertFalse(PpcpResponseMapper.invoke(0, "onMapperTestNotStatic", "{}"));
        assertFalse("a non-boolean answer counts as not handled", PpcpResponseMapper.invoke(0, "onMapperTestCount", "{}"));
    }

    @Test
    public void quotaDropsRepliesBeyondItsCountWithinTheWindow() throws Exception {
        // Sets a quota of 2 calls per 60000 ms for this reply name.
        PpcpResponseMapper.initQuotas(Collections.singletonList(new Quota("onMapperTestLimited", 2, 60_000)));

        assertTrue(PpcpResponseMapper.invoke(1, "onMapperTestLimited", "a"));
        assertTrue(PpcpResponseMapper.invoke(2, "onMapperTestLimited", "b"));
        // The third call within the window is dropped before it reaches the handler, so seen holds
        // only a and b.
        assertFalse(PpcpResponseMapper.invoke(3, "onMapperTestLimited", "c"));
        assertEquals(2, Replies.seen.size());
    }

    @Test
    public void requestId51WarnsAndAnEmptyReplyStopsThere() {
        // With sequence number 51 and an empty reply, invoke returns false and the handler is not
        // called. A toast with the error tip is posted to the main looper, which is why the looper
        // is idled before checking it.
        assertFalse(PpcpResponseMapper.invoke(51, "onMapperTestQuery", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_room_status_error_tip),
                ShadowToast.getTextOfLatestToast());
        assertTrue(Replies.seen.isEmpty());
        // The same sequence number with a non-empty reply does reach the handler, which answers
        // true because "ok" contains "ok".
        assertTrue(PpcpResponseMapper.invoke(51, "onMapperTestQuery", "ok"));
        assertNotNull(Replies.seen.poll());
    }
}
