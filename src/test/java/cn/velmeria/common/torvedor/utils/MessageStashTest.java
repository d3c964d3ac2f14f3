/*
 * Exercises the states of MessageStash. A new stash refuses messages, and open() makes
 * stashMessage accept them. unstashMessages posts the held messages to a handler and returns how
 * many it posted. suspend() stops new messages but keeps the held ones, and close() stops new
 * messages and discards the held ones. The handler runs on the main looper, so each test idles
 * that looper before reading delivered.
 */
package cn.velmeria.common.torvedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages held back while a screen is away, then handed on in arrival order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStashTest {

    private final List<String> delivered = new ArrayList<>();
    /**
     * Records each handled message as "what:arg1", so order and replacement can be compared as
     * plain strings.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            delivered.add(msg.what + ":" + msg.arg1);
        }
    };

    private static Message msg(int what, int arg1) {
        return Message.obtain(null, what, arg1, 0);
    }

    @Test
    public void stashedMessagesAreDeliveredInOrderAndStashStaysOpen() {
        MessageStash stash = new MessageStash();
        // Before open() the stash answers false and keeps nothing.
        assertFalse(stash.stashMessage(msg(1, 0), false));

        stash.open();
        assertTrue(stash.stashMessage(msg(1, 1), false));
        assertTrue(stash.stashMessage(msg(2, 1), false));
        assertTrue(stash.stashMessage(msg(1, 2), false));
        // The returned count is the number of messages posted; they are handled only once the main
        // looper is idled.
        assertEquals(3, stash.unstashMessages(handler));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1:1", "2:1", "1:2"), delivered);
        // Unstashing leaves the stash open: it still accepts messages, and a second unstash finds
        // nothing and returns 0.
        assertTrue(stash.willStash());
        assertEquals(0, stash.unstashMessages(handler));
    }

    @Test
    public void replaceKeepsOnlyTheNewestOfAKindAndCloseDropsAll() {
        MessageStash stash = new MessageStash();
        stash.open();
        stash.stashMessage(msg(1, 1), false);
        stash.stashMessage(msg(2, 1), false);
        // With replace set to true, the earlier what=1 message is dropped. Delivery is then "2:1",
        // "1:2", so the new message comes after 2:1 rather than taking 1:1's place.
        stash.stashMessage(msg(1, 2), true);
        stash.suspend();
        // After suspend() new messages are refused, yet the two held ones are still unstashed
        // below.
        assertFalse(stash.stashMessage(msg(3, 1), false));
        assertEquals(2, stash.unstashMessages(handler));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2:1", "1:2"), delivered);
        assertFalse(stash.willStash());

        stash.open();
        stash.stashMessage(msg(4, 1), false);
        // close() discards 4:1, so the unstash below returns 0.
        stash.close();
        assertFalse(stash.willStash());
        assertEquals(0, stash.unstashMessages(handler));
    }
}
