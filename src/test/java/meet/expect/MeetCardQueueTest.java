/*
 * Checks that MeetCardQueue keeps a card from the server's recommendation callback and reports it
 * as a refresh while a plain FragmentActivity is the top screen. setUp initializes AppState and
 * AppUtils from the Robolectric application before any queue is built. tearDown clears the top
 * activity so it does not carry over into later tests.
 */
package meet.expect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.meet.MeetCard;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.AppUtils;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The meet tab's card queue: the server's recommended users become cards to show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetCardQueueTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
    }

    @After
    public void tearDown() {
        // Undoes the top activity set inside the test.
        AppState.setTopActivity(null);
    }

    @Test
    public void recommendedCardsAreQueuedWhileAScreenOfAnotherKindIsOnTop() {
        // a screen that is not one of the app's BaseActivity2 screens is on top
        AppState.setTopActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // A one-element array, so the anonymous listener can count its calls; a local int could
        // not be changed from inside it.
        int[] refreshed = {0};
        MeetCardQueue queue = new MeetCardQueue(new MeetCardQueue.OnDataLoadListener() {
            @Override
            public void onRefreshCardsLoaded() {
                refreshed[0]++;
            }

            @Override
            public void onMoreCardsLoaded() {
            }
        });

        MeetCard card = new MeetCard(5001, 0, new UserCard(5001), new UserHonor(), 0, 0L, "", 0, 0, 0, null);
        // Drives the callback directly with one card, in place of a server answer; the listener
        // below must see exactly one refresh load.
        queue.onCallback(1, 0, Collections.singletonList(card));

        assertEquals(1, queue.getCount());
        assertEquals(1, refreshed[0]);
    }
}
