/*
 * Exercises TimedCallbackMap with a 50 ms timeout. Callbacks added under a key each fail once when
 * time runs out, and the key is gone afterwards. Calling remove hands back the pending list, and
 * those callbacks then never fire.
 */
package common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Pending request callbacks that fail once their time is up. */
public class TimedCallbackMapTest {

    @Test
    public void pendingCallbacksFailOnceAfterTimeout() throws Exception {
        TimedCallbackMap<Integer, String> map = new TimedCallbackMap<>(50);
        // The same callback is added twice under key 1, and the latch counts down only after both
        // failures. So a duplicate add is kept as a second entry, not merged.
        CountDownLatch failed = new CountDownLatch(2);
        AtomicInteger successes = new AtomicInteger();
        TimedCallbackMap.Callback2<String> callback = (success, value) -> {
            if (success) {
                successes.incrementAndGet();
            }
            failed.countDown();
        };
        map.add2(1, callback);
        map.add2(1, callback);
        assertTrue(map.hasCallbacks(1));

        // The wait allows up to five seconds, far past the 50 ms timeout, for the timer to run
        // both callbacks.
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals(0, successes.get());
        assertFalse(map.hasCallbacks(1));
        assertNull(map.remove(1));
    }

    @Test
    public void removedKeyIsHandedBackAndNeverTimesOut() throws Exception {
        TimedCallbackMap<Integer, String> map = new TimedCallbackMap<>(50);
        AtomicInteger calls = new AtomicInteger();
        map.add2(7, (success, value) -> calls.incrementAndGet());

        List<TimedCallbackMap.Callback2<String>> pending = map.remove(7);
        assertEquals(1, pending.size());
        // The test sleeps four times the timeout, so a timer still armed for key 7 would have
        // fired by then.
        Thread.sleep(200);
        assertEquals(0, calls.get());
        assertFalse(map.hasCallbacks(7));
    }
}
