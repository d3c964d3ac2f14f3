package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppState;

import booter.app.AppManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A group's chat: a typed text goes to the group by a touch on Send; a long press on a message shows its menu. */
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
        // A screen opened before the app has started goes to the launcher and finishes, and shows no dialog
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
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
        send("Walk at ten?");
        JSONObject sent = RecordingPpcpClient.last("sendGroupSms");
        assertTrue("nothing sent to the group", sent != null);
        assertEquals(GROUP, sent.getInt("_groupID"));
        assertEquals("Walk at ten?", new JSONObject(sent.getString("_smsContent")).getString("c"));
    }

    @Test
    public void aLongPressOnAMessageShowsItsMenu() throws Exception {
        GroupChatUI chat = send("Walk at ten?");
        for (int i = 0; i < 100 && chat.findViewById(R.id.message_layout_text) == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        TextView message = chat.findViewById(R.id.message_layout_text);
        assertEquals("Walk at ten?", message.getText().toString());
        Finger.press(message);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the menu's rows out
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("no menu", menu != null && menu.isShowing());
        assertNotNull(chat.getString(R.string.common_copy) + " missing", Finger.find(menu.getWindow().getDecorView(), chat.getString(R.string.common_copy)));
    }

    /** Opens the group's chat and sends this text by a touch on Send. */
    private GroupChatUI send(String text) throws Exception {
        RecordingPpcpClient.clear();
        screen = Robolectric.buildActivity(GroupChatUI.class, new Intent().putExtra("group_id", GROUP)).setup();
        GroupChatUI chat = screen.get();
        MasterManager.setUserOnline(true);
        try {
            ((TextView) chat.findViewById(R.id.chat_input_box_edit_text)).setText(text);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Finger.tap(chat.findViewById(R.id.chat_input_send_msg));
            for (int i = 0; i < 100 && RecordingPpcpClient.last("sendGroupSms") == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        } finally {
            MasterManager.setUserOnline(false);
        }
        return chat;
    }
}
