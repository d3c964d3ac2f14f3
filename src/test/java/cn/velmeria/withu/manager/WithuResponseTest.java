/*
 * Calls WithuResponse's reply handlers with JSON and checks three things: the lists held by
 * WithuManager and BlackListManager, and the messages broadcast through MessageProxy. setUp
 * re-initializes WithuManager, clears the blacklist and its load-more flag, and registers a
 * handler for three ids; tearDown unregisters it. deliver idles the main looper and returns
 * received, which keeps growing across calls within a test.
 */
package cn.velmeria.withu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.model.AccompanyInfo;
import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server replies of the "with you" feature: parsed, stored in the managers and broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithuResponseTest {

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied, because the looper recycles the original once it has been
            // handled.
            received.add(Message.obtain(msg));
        }
    };
    private static final int[] IDS = {40030017, 40030018, 40030031};

    @Before
    public void setUp() {
        // Runs before every test. The size checks below expect no forward-list entries left over
        // from an earlier test.
        WithuManager.init();
        BlackListManager.setIsLoadMore(false);
        BlackListManager.getWithuBlackList().clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void forwardListReplyIsStoredAndBroadcast() {
        // Result 0, with two entries keyed user_id and duration.
        WithuResponse.onGetForwardAccompanyList(0,
                "{\"_list\":[{\"user_id\":7,\"duration\":30},{\"user_id\":9,\"duration\":5}]}");

        List<WithuInfo> stored = WithuManager.getWithuForwardList();
        assertEquals(2, stored.size());
        // Entries are stored in reply order.
        assertEquals(7, stored.get(0).getUserId());
        assertEquals(30, stored.get(0).getDuration());
        Message msg = deliver().get(0);
        assertEquals(40030018, msg.what);
        assertEquals(0, msg.arg1);
        // The broadcast object is the same list instance that the manager holds.
        assertSame(stored, msg.obj);
    }

    @Test
    public void frequencyListMergesByUserAndAppendsNewUsers() {
        WithuResponse.onGetForwardAccompanyList(0, "{\"_list\":[{\"user_id\":7,\"duration\":30}]}");
        // The frequency list uses the keys uid and fv. uid 7 matches the stored user 7.
        WithuResponse.onGetAccompanyFrequencyList(0,
                "{\"_list\":[{\"uid\":7,\"fv\":120},{\"uid\":8,\"fv\":60}]}");

        List<WithuInfo> stored = WithuManager.getWithuForwardList();
        assertEquals(2, stored.size());
        // The merge keeps user 7's duration of 30 and sets its accompany value to 120. User 8 is
        // new, so it is appended with 60.
        assertEquals(30, stored.get(0).getDuration());
        assertEquals(120, stored.get(0).getAccompany());
        assertEquals(8, stored.get(1).getUserId());
        assertEquals(60, stored.get(1).getAccompany());
    }

    @Test
    public void failedOrMalformedReplyLeavesListAndSendsNothing() {
        WithuResponse.onGetForwardAccompanyList(0, "{\"_list\":[{\"user_id\":7,\"duration\":30}]}");
        // Drops the first reply's broadcast, so only messages from the calls below are counted.
        deliver().clear();

        // A non-zero result leaves the list unchanged and sends nothing.
        WithuResponse.onGetForwardAccompanyList(1, "{\"_list\":[{\"user_id\":8,\"duration\":1}]}");
        // This entry has no fv: user 8 is not added and nothing is broadcast.
        WithuResponse.onGetAccompanyFrequencyList(0, "{\"_list\":[{\"uid\":8}]}");

        assertEquals(1, WithuManager.getWithuForwardList().size());
        assertEquals(0, deliver().size());
    }

    @Test
    public void frequencySecondsAreRoundedUpToMinutes() {
        // Example of the rounding: 61 seconds becomes 2 minutes, since 61 / 60 rounds up to 2.
        WithuResponse.onGetAccompanyFrequency(0, "{\"_peerID\":5,\"_frequencyValue\":61,\"_defeatNum\":3}");
        // Result 2 sends no message, so only the first call is delivered.
        WithuResponse.onGetAccompanyFrequency(2, "{\"_peerID\":6,\"_frequencyValue\":61}");

        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        assertEquals(40030017, messages.get(0).what);
        AccompanyInfo info = (AccompanyInfo) messages.get(0).obj;
        assertEquals(5, info.getUserId());
        assertEquals(2, info.getAccompanyValue());
        assertEquals(3, info.getDefeatNum());
    }

    @Test
    public void blackListPageReplacesUnlessLoadingMore() {
        String page1 = "{\"_userID\":1,\"_lastUserID\":3,\"_list\":[{\"user_id\":2},{\"user_id\":3}]}";
        String page2 = "{\"_userID\":1,\"_lastUserID\":4,\"_list\":[{\"user_id\":4}]}";
        WithuResponse.onGetAccompanyBlackList(0, page1);
        // Without load-more, the second copy of page1 replaces the first rather than adding to it,
        // so the size stays 2.
        WithuResponse.onGetAccompanyBlackList(0, page1);
        assertEquals(2, BlackListManager.getWithuBlackList().size());

        BlackListManager.setIsLoadMore(true);
        // With load-more set, page2's user 4 is appended after users 2 and 3.
        WithuResponse.onGetAccompanyBlackList(0, page2);
        List<WithuInfo> list = BlackListManager.getWithuBlackList();
        assertEquals(3, list.size());
        assertEquals(4, list.get(2).getUserId());
        // Only the first broadcast is checked, and it carries the blacklist id.
        assertEquals(40030031, deliver().get(0).what);
    }
}
