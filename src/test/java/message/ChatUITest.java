package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import api.cpp.response.MessageResponse;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;
import common.util.UserHonorCache;

import database.FunctionDb;
import database.cache.MessageTable;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import message.chat.PendingManager;
import message.data.Message2;
import message.data.TextData;
import message.manager.ChatListRegistry;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The private chat screen as the user sees it: the stored talk, a typed message sent, a reply arriving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class ChatUITest {

    private static final int MASTER = 1001;
    private static final int PEER = 7010;
    private MessageTable table;
    private ActivityController<ChatUI> screen;

    @Before
    public void setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // A screen opened before the app has started sends the user to the splash screen.
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        table.clearMessages();
        PendingManager.reloadPendingData();
        ChatListRegistry.removeChat(PEER, true);
        RecordingPpcpClient.clear();
        // The master's honour is known after login; it goes out with every message.
        UserHonor honor = new UserHonor();
        honor.setUserId(MASTER);
        UserHonorCache.updateHonor(honor);
        // The chat's heart wave animates forever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        for (int i = 1; i <= 3; i++) {
            Message2 m = new Message2();
            m.setSmsId(81000 + i);
            m.setSeqId(i);
            m.setUserId(PEER);
            m.setIoType(i % 2);
            m.setLeaveTime(1700000000 + i);
            m.addData(new TextData("t" + i));
            table.saveMessage(m);
        }
    }

    @After
    public void tearDown() {
        // Leaving the chat drops its in-memory list, as the app does.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void openingTheChatShowsTheStoredConversationOldestFirstAndReadsIt() throws Exception {
        assertEquals(2, table.countUnreadMessages(PEER));
        ListView list = messages(open());
        runUntil(() -> list.getAdapter().getCount() == 3 && table.countUnreadMessages(PEER) == 0);
        assertEquals(0, table.countUnreadMessages(PEER));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("t1", text(list, 0));
        assertEquals("t3", text(list, 2));
    }

    @Test
    public void typedTextIsSentAndShown() throws Exception {
        MasterManager.setUserOnline(true);
        ChatUI chat = open();
        ListView list = messages(chat);
        runUntil(() -> list.getAdapter().getCount() == 3);
        EditText input = chat.findViewById(R.id.chat_input_new_box).findViewById(R.id.chat_input_box_edit_text);
        input.setText("  see you  ");
        chat.findViewById(R.id.chat_input_send_msg).performClick();

        runUntil(() -> list.getAdapter().getCount() == 4 && RecordingPpcpClient.last("sendMsg") != null);
        assertEquals("see you", text(list, 3));
        assertEquals("", input.getText().toString());
        JSONObject sent = RecordingPpcpClient.last("sendMsg");
        assertNotNull("nothing was sent", sent);
        assertEquals(PEER, sent.getInt("_recverID"));
        assertEquals("see you", sent.getString("_smsContent"));
    }

    @Test
    public void aMessageArrivingInTheOpenChatShowsAndIsNotCountedUnread() throws Exception {
        ListView list = messages(open());
        runUntil(() -> list.getAdapter().getCount() == 3);
        MessageResponse.onRecvMsg(0, incoming(81010, PEER, "fresh"));

        runUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("fresh", text(list, 3));
        assertEquals(0, PendingManager.getUnreadCount(PEER));
        assertEquals(0, table.countUnreadMessages(PEER));
    }

    @Test
    public void blankTextIsNeitherSentNorShown() throws Exception {
        MasterManager.setUserOnline(true);
        ChatUI chat = open();
        ListView list = messages(chat);
        runUntil(() -> list.getAdapter().getCount() == 3);
        EditText input = chat.findViewById(R.id.chat_input_new_box).findViewById(R.id.chat_input_box_edit_text);
        input.setText("   ");
        chat.findViewById(R.id.chat_input_send_msg).performClick();

        runUntil(() -> false);
        assertEquals(3, list.getAdapter().getCount());
        assertNull(RecordingPpcpClient.last("sendMsg"));
        assertEquals(chat.getString(R.string.message_toast_content_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersMessageStaysOutOfTheOpenChatAndCountsUnread() throws Exception {
        ListView list = messages(open());
        runUntil(() -> list.getAdapter().getCount() == 3);
        MessageResponse.onRecvMsg(0, incoming(81020, PEER + 1, "elsewhere"));

        runUntil(() -> false);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(1, PendingManager.getUnreadCount(PEER + 1));
    }

    @Test
    public void onlyTheFirstMessageOfAMeetCardChatCarriesItsOrder() throws Exception {
        MasterManager.setUserOnline(true);
        ChatUI chat = open(() -> ChatUI.startChatWithExperience(RuntimeEnvironment.getApplication(), PEER, 0L, null, 55));
        ListView list = messages(chat);
        runUntil(() -> list.getAdapter().getCount() == 3);
        EditText input = chat.findViewById(R.id.chat_input_new_box).findViewById(R.id.chat_input_box_edit_text);
        input.setText("first");
        chat.findViewById(R.id.chat_input_send_msg).performClick();
        runUntil(() -> RecordingPpcpClient.last("sendMsg") != null);
        String first = RecordingPpcpClient.last("sendMsg").toString();
        input.setText("second");
        chat.findViewById(R.id.chat_input_send_msg).performClick();
        runUntil(() -> RecordingPpcpClient.names.stream().filter("sendMsg"::equals).count() == 2);

        assertTrue(first, first.contains("55"));
        assertFalse(RecordingPpcpClient.last("sendMsg").toString().contains("55"));
    }

    private ChatUI open() {
        return open(() -> ChatUI.startChat(RuntimeEnvironment.getApplication(), PEER, false));
    }

    private ChatUI open(Runnable start) {
        Application app = RuntimeEnvironment.getApplication();
        start.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChatUI.class, intent).setup();
        return screen.get();
    }

    private static String incoming(long smsId, int sender, String text) {
        return "{\"_smsID\":" + smsId + ",\"_leaveDT\":1700000100,\"_senderID\":" + sender
                + ",\"_senderName\":\"amy\",\"_exInfo\":\"{}\",\"_smsType\":0,\"_mediaType\":0,\"_smsContent\":\"" + text + "\"}";
    }

    private static ListView messages(ChatUI chat) {
        return ((PtrWithListView) chat.findViewById(R.id.list_message)).getListView();
    }

    private static String text(ListView list, int index) {
        return ((Message2) list.getAdapter().getItem(index + list.getHeaderViewsCount())).findData(TextData.class).getText();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 5000 && !done.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
