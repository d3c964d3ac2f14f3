/*
 * Checks the group chat replies: incoming messages are stored once, counted as pending, and
 * announced, and a send reply updates the stored outgoing message. setUp empties GroupMessageTable
 * for account 1001 and then reloads PendingManager's data, so counts start from that emptied
 * table. Replies go straight into GroupResponse. Rows are read back through stored, and the posted
 * Messages are read after the main looper has been drained.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import database.FunctionDb;
import database.cache.GroupMessageTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import message.chat.PendingManager;
import message.data.ParcelableMessageData;
import message.data.TextData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Group chat messages as the server hands them in, and the reply to a group message sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupResponseTest {

    private static final int MASTER = 1001;
    /**
     * 40130021 is posted for a group message and carries the group id in arg1; 40130058 carries a
     * message whose at field names the master.
     */
    private static final int[] IDS = {40130021, 40130058};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };
    private GroupMessageTable table;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        table = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
        table.clear();
        // Reloaded after the clear, so pending counts start from the emptied table.
        PendingManager.reloadPendingData();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Wraps one message from sender 77 ("bo") in a group reply. The inner JSON's quotes are
     * escaped, because sms_content is itself a string. For example, inner {"mt":0,"c":"hi"}
     * becomes "{\"mt\":0,\"c\":\"hi\"}".
     */
    private static String groupText(int groupId, long smsId, String inner) {
        return "{\"_groupID\":" + groupId + ",\"_list\":[{\"sender_id\":77,\"sender_name\":\"bo\",\"sms_id\":" + smsId
                + ",\"send_dt\":1700000000,\"sms_content\":\"" + inner.replace("\"", "\\\"") + "\"}]}";
    }

    private List<ParcelableMessageData> stored(int groupId) {
        // Reads the group's rows with the largest bounds the call takes, up to 50 rows.
        return table.getMessagesBefore(groupId, Long.MAX_VALUE, Integer.MAX_VALUE, 50);
    }

    @Test
    public void aGroupMessageIsStoredCountedUnreadAndShownOnce() {
        int before = PendingManager.getGroupPendingCount();
        GroupResponse.onRecvGroupSms(0, groupText(301, 9001, "{\"mt\":0,\"c\":\"hi all\"}"));
        // The same sms_id 9001 delivered again must neither add a row nor raise the pending count
        // a second time.
        GroupResponse.onRecvGroupSms(0, groupText(301, 9001, "{\"mt\":0,\"c\":\"hi all\"}"));

        List<ParcelableMessageData> messages = stored(301);
        assertEquals("a message delivered twice is stored once", 1, messages.size());
        assertEquals(77, messages.get(0).getUserId());
        assertEquals("hi all", messages.get(0).findData(TextData.class).getText());
        // Compared with the count before, not with a fixed number, since pending data was reloaded
        // in setUp.
        assertEquals(before + 1, PendingManager.getGroupPendingCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40130021, received.get(0).what);
        assertEquals(301, received.get(0).arg1);
    }

    @Test
    public void aGroupMessageIsStoredOnceOnADeviceThatWritesArabicDigits() {
        Locale locale = Locale.getDefault();
        // With Arabic as the default locale, the same duplicate delivery must still be found and
        // stored once.
        Locale.setDefault(Locale.forLanguageTag("ar"));
        try {
            GroupResponse.onRecvGroupSms(0, groupText(304, 9004, "{\"mt\":0,\"c\":\"hi\"}"));
            GroupResponse.onRecvGroupSms(0, groupText(304, 9004, "{\"mt\":0,\"c\":\"hi\"}"));
        } finally {
            // Restored in finally, so a failed call cannot leave the locale changed for later
            // tests.
            Locale.setDefault(locale);
        }

        assertEquals(1, stored(304).size());
    }

    @Test
    public void onlyAMessageThatMentionsMeIsAnnouncedAsAMention() {
        // at names 1002, not the master 1001, so it must not produce a mention Message; 9003 names
        // the master and must.
        GroupResponse.onRecvGroupSms(0, groupText(302, 9002, "{\"mt\":0,\"c\":\"@bo hi\",\"at\":1002}"));
        GroupResponse.onRecvGroupSms(0, groupText(302, 9003, "{\"mt\":0,\"c\":\"@me hi\",\"at\":" + MASTER + "}"));

        shadowOf(Looper.getMainLooper()).idle();
        List<Long> mentions = new ArrayList<>();
        for (Message msg : received) {
            if (msg.what == 40130058) {
                mentions.add(((ParcelableMessageData) msg.obj).getSmsId());
            }
        }
        assertEquals(1, mentions.size());
        assertEquals(9003L, (long) mentions.get(0));
    }

    @Test
    public void aSendReplyMarksTheGroupMessageSentOrFailed() {
        // Two pending outgoing messages (state 1) whose smsId starts equal to their seqId; the
        // reply matches them by group and seqId.
        table.insertMessages(outgoing(303, 501));
        table.insertMessages(outgoing(303, 502));

        GroupResponse.onSendGroupSms(0, "{\"_groupID\":303,\"_seqID\":501,\"_smsID\":9101,\"_sendDT\":1700000100}");
        // Error code 1051010 marks 502 failed, whatever its body holds.
        GroupResponse.onSendGroupSms(1051010, "{\"_groupID\":303,\"_seqID\":502,\"_smsID\":0,\"_sendDT\":1700000200}");

        boolean sawSent = false;
        for (ParcelableMessageData message : stored(303)) {
            if (message.getSeqId() == 501) {
                sawSent = true;
                assertEquals(9101, message.getSmsId());
                // Success stores the server's smsId 9101, sets state 2 and takes _sendDT
                // 1700000100 as the leave time.
                assertEquals(2, message.getState());
                assertEquals(1700000100, message.getLeaveTime());
            } else {
                assertEquals(3, message.getState());
            }
        }
        // Without this, a reply that matched no row would leave the loop with nothing checked.
        assertTrue(sawSent);
    }

    private static List<ParcelableMessageData> outgoing(int groupId, int seqId) {
        ParcelableMessageData message = new ParcelableMessageData();
        message.setFirstValue(groupId);
        message.setSeqId(seqId);
        message.setSmsId(seqId);
        message.setUserId(MASTER);
        message.setIoType(0);
        message.setState(1);
        message.addData(new TextData("to all"));
        List<ParcelableMessageData> list = new ArrayList<>();
        list.add(message);
        return list;
    }
}
