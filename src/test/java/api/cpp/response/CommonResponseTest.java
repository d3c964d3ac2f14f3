/*
 * Feeds CommonResponse's privacy, approach, interact-notify and message-reminder replies and
 * checks what lands in LocationReporter bits and UserSettings and which messages are posted. setUp
 * initialises AppState and AppUtils with the Robolectric application, then resets the master and
 * sets its id to 88 before registering. The privacy test relies on that id, because only a reply
 * for peer 88 changes the stored bits. deliver idles the main looper so posted messages reach the
 * handler before they are counted.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import setting.session.LocationReporter;

/** The privacy and chat setting replies: kept in the master's settings and told to the settings screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonResponseTest {

    /**
     * Messages under other codes are not recorded, so the size asserts count only these three.
     */
    private static final int[] IDS = {40000020, 40030041, 40270001};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(88);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        MasterManager.resetMaster();
    }

    /**
     * Idles first so every message posted so far is in the list it returns.
     */
    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void masterPrivacyReplyIsKeptAndOthersOnlyBroadcast() {
        // _privacy 5 is binary 101, so bits 0 and 2 are set and bit 1 is not.
        CommonResponse.onQueryPrivacy(0, "{\"_privacy\":5,\"_peerID\":88}");
        assertTrue(LocationReporter.isBitSet(0));
        assertFalse(LocationReporter.isBitSet(1));
        assertTrue(LocationReporter.isBitSet(2));

        // The reply for peer 99 is posted but not stored, and the reply for 88 without _privacy
        // changes no bit and posts nothing, so only two messages arrive.
        CommonResponse.onQueryPrivacy(0, "{\"_privacy\":1,\"_peerID\":99}");
        CommonResponse.onQueryPrivacy(0, "{\"_peerID\":88}");
        assertTrue("another user's privacy was kept as the master's", LocationReporter.isBitSet(2));

        List<Message> messages = deliver();
        assertEquals(2, messages.size());
        assertEquals(40000020, messages.get(0).what);
        // arg2 carries the privacy value and obj the peer id.
        assertEquals(5, messages.get(0).arg2);
        assertEquals(88, messages.get(0).obj);
        assertEquals(99, messages.get(1).obj);
    }

    @Test
    public void approachSettingReplyTurnsTheGateOnlyOnSuccess() {
        // A successful get with _setting 1 sets bit 4; the set with code 1020001 leaves it set.
        CommonResponse.onGetApproachSetting(0, "{\"_setting\":1}");
        assertTrue(LocationReporter.isBitSet(4));
        CommonResponse.onSetApproachSetting(1020001, "{\"_setting\":0}");
        assertTrue(LocationReporter.isBitSet(4));

        // Only one message is posted across the two approach replies.
        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        assertEquals(40030041, messages.get(0).what);
        assertEquals(1, messages.get(0).arg1);
    }

    @Test
    public void chatNotifySettingRepliesAreKeptOrToldOnlyOnSuccess() {
        // Seeds the key to true; the read below defaults to true, so only a stored false can make
        // it fail.
        UserSettings.setBooleanByKey("is_open_interact_notify", true);
        CommonResponse.onQueryInteractNotifySetting(0, "{\"_setting\":0}");
        assertFalse(UserSettings.getBooleanByKey("is_open_interact_notify", true));
        // A nonzero code leaves the stored false in place despite _setting 1.
        CommonResponse.onQueryInteractNotifySetting(3, "{\"_setting\":1}");
        assertFalse(UserSettings.getBooleanByKey("is_open_interact_notify", true));

        CommonResponse.onSetMsgSetting(0, "{\"_remindSetting\":1}");
        CommonResponse.onGetMsgSetting(2, "{\"_remindSetting\":0}");
        // Of the successful set and the get with code 2, only one message is posted, with arg1 1.
        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        assertEquals(40270001, messages.get(0).what);
        assertEquals(1, messages.get(0).arg1);
    }
}
