/*
 * Checks that two threads popping a one-notice PendingQueue at the same moment raise no exception
 * and leave it empty. The test reaches the queue's static kickList by reflection and holds its
 * monitor while both threads start, so both pops are released together.
 */
package app.chatroom.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The kick notices waiting to be shown in a room. */
public class PendingQueueTest {

    @Test
    public void twoPopsOfOneNoticeAtOnceLeaveTheQueueEmpty() throws Exception {
        // Cleared first because the queue is static and may hold notices from earlier tests.
        PendingQueue.clearAll();
        PendingQueue.push(7, "kicked");
        Field field = PendingQueue.class.getDeclaredField("kickList");
        field.setAccessible(true);
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread[] poppers = new Thread[2];
        // Both pops start while the list is locked, so they run into it together.
        synchronized (field.get(null)) {
            // Both threads are started inside the lock, so each one blocks at the queue before
            // either can pop.
            for (int i = 0; i < poppers.length; i++) {
                poppers[i] = new Thread(() -> {
                    try {
                        PendingQueue.pop();
                    } catch (Throwable e) {
                        errors.add(e);
                    }
                });
                poppers[i].start();
            }
            for (Thread popper : poppers) {
                // Waits up to 500 × 10 ms for each thread to block, then releases the lock
                // regardless, so a thread that never contends cannot hang the test.
                for (int i = 0; i < 500 && popper.getState() != Thread.State.BLOCKED; i++) {
                    Thread.sleep(10);
                }
            }
        }
        for (Thread popper : poppers) {
            // The timeout keeps a stuck thread from hanging the run. The assertions still run
            // afterwards.
            popper.join(5000);
        }

        // Any exception from either pop, caught in its thread, fails the test with its text.
        assertTrue(errors.toString(), errors.isEmpty());
        assertNull(PendingQueue.peek());
    }
}
