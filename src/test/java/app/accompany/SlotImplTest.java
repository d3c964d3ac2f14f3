/*
 * Settling a slot whose count is 30 with settle(30) must move the 30 into the total, zero the
 * count, and stamp each reward with the current time in epoch seconds.
 */
package app.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.accompany.model.SlotId;

import java.util.Collections;

import org.junit.Test;

/** Settling a slot moves its coins into the total and marks its rewards received. */
public class SlotImplTest {

    @Test
    public void settlingMarksEachRewardReceivedNowInSeconds() {
        SlotImpl slot = new SlotImpl(new SlotId(5));
        RewardItem reward = new RewardItem();
        slot.getInfo().setRewards(Collections.singletonList(reward));
        slot.getInfo().setCount(30);

        // Bracketing the call with second readings lets the stamp be checked even if the clock
        // ticks over during settle.
        long before = System.currentTimeMillis() / 1000;
        slot.settle(30);
        long after = System.currentTimeMillis() / 1000;

        // The reward's receive time is read through getCount.
        assertTrue("receive time " + reward.getCount(), reward.getCount() >= before && reward.getCount() <= after);
        assertEquals(30, slot.getInfo().getTotal());
        assertEquals(0, slot.getInfo().getCount());
    }
}
