package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;

import database.FunctionDb;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A group's chat: a typed text goes to the group by a touch on Send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class GroupChatUITest {

    private static final int MASTER = 1001;
    private static final int GROUP = 5005;
    private ActivityController<GroupChatUI> screen;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The chat screen animates without end: its frames run only as the clock moves
        start.Host.pauseFrames();
    }

    @After
    public void close() {
        // A chat screen left open keeps asking the paused Choreographer for frames, which a later class's screens then miss
        screen.pause().stop().destroy();
    }

    @Test
    public void aTypedTextIsSentToTheGroupByATouchOnSend() throws Exception {
        RecordingPpcpClient.clear();
        screen = Robolectric.buildActivity(GroupChatUI.class, new Intent().putExtra("group_id", GROUP)).setup();
        GroupChatUI chat = screen.get();
        MasterManager.setUserOnline(true);
        try {
            ((TextView) chat.findViewById(R.id.chat_input_box_edit_text)).setText("Walk at ten?");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Finger.tap(chat.findViewById(R.id.chat_input_send_msg));
            for (int i = 0; i < 100 && RecordingPpcpClient.last("sendGroupSms") == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        } finally {
            MasterManager.setUserOnline(false);
        }
        JSONObject sent = RecordingPpcpClient.last("sendGroupSms");
        assertTrue("nothing sent to the group", sent != null);
        assertEquals(GROUP, sent.getInt("_groupID"));
        assertEquals("Walk at ten?", new JSONObject(sent.getString("_smsContent")).getString("c"));
    }
}
