/*
 * Drives MessageResponse's static reply handlers with hand-built JSON and checks what each reply
 * leaves behind: rows in the message table, PendingManager's unread counts and messages posted to
 * a handler registered on the main looper. setUp wires up app state, points DatabaseManager at a
 * FunctionDb for user 1001, empties the message table and reloads pending data, then registers the
 * handler for one message id. tearDown unregisters the handler. Posted messages reach `received`
 * only after the main looper is idled, so assertions on them must come after an idle call.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.StoragePaths;

import database.FunctionDb;
import database.cache.MessageTable;

import java.util.ArrayList;
import java.util.List;

import message.chat.PendingManager;
import message.data.JsonData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TipsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Private messages as the server hands them in: stored, counted as unread, and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageResponseTest {

    /**
     * The other party in almost every fixture: the sender of received texts and revokes, and the
     * receiver of outgoing messages.
     */
    private static final int PEER = 7001;
    private final List<Message> received = new ArrayList<>();
    /**
     * Copies each message with Message.obtain because the looper recycles the original once
     * handleMessage returns, which would reset its fields before the test reads them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };
    /**
     * Fetched afresh in setUp from the database registered there.
     */
    private MessageTable table;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), 1001));
        table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        // Emptied first, so rows left by another test cannot change the lookups and unread counts
        // below.
        table.clearMessages();
        // Reloaded after the table is emptied, so the unread counts asserted below start from this
        // test's messages alone.
        PendingManager.reloadPendingData();
        // Registered per test and removed in tearDown, so a handler from a finished test never
        // collects these messages.
        MessageProxy.register(40070001, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(40070001, handler);
    }

    /**
     * Other fixtures derive variants from this string by replacing exact fragments such as
     * "_smsType":0, "_mediaType":0 and "_exInfo":"{}". String.replace leaves the text unchanged
     * when a fragment is absent, so reformatting this JSON would silently turn those variants into
     * plain texts. The leave time is fixed at 1700000000, which revoke() relies on. The content is
     * inserted unescaped, so it must not contain quotes or backslashes.
     */
    private static String text(long smsId, int sender, String content) {
        return "{\"_smsID\":" + smsId + ",\"_leaveDT\":1700000000,\"_senderID\":" + sender
                + ",\"_senderName\":\"amy\",\"_exInfo\":\"{}\",\"_smsType\":0,\"_mediaType\":0,"
                + "\"_smsContent\":\"" + content + "\"}";
    }

    @Test
    public void aReceivedTextIsStoredCountedUnreadAndShown() {
        MessageResponse.onRecvMsg(0, text(50001, PEER, "hello"));

        Message2 stored = table.queryMessageBySmsId(50001);
        assertNotNull("the received message was not stored", stored);
        assertEquals(PEER, stored.getUserId());
        // The test expects 1 for a received message, while the outgoing() fixture below uses 0.
        assertEquals(1, stored.getIoType());
        assertEquals("hello", stored.findData(TextData.class).getText());
        assertEquals(1, table.countUnreadMessages(PEER));
        assertEquals(1, PendingManager.getUnreadCount(PEER));
        // Runs the posted message. Before this, `received` is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40070001, received.get(0).what);
        // The posted message carries the peer's id in arg1.
        assertEquals(PEER, received.get(0).arg1);
    }

    @Test
    public void theSameMessageDeliveredTwiceIsKeptOnce() {
        MessageResponse.onRecvMsg(0, text(50002, PEER, "one"));
        // The second delivery repeats smsId 50002, so both the table and PendingManager must still
        // count one unread message.
        MessageResponse.onRecvMsg(0, text(50002, PEER, "one"));

        assertEquals(1, table.countUnreadMessages(PEER));
        assertEquals(1, PendingManager.getUnreadCount(PEER));
    }

    @Test
    public void unknownSmsTypesAndMomentNoticesAreNotStored() {
        MessageResponse.onRecvMsg(0, text(50003, PEER, "x").replace("\"_smsType\":0", "\"_smsType\":99"));
        // The escaped quotes leave the outer JSON holding _exInfo as the string {"tid":"t1"}, so
        // this notice carries a nested JSON payload alongside _smsType 12.
        MessageResponse.onRecvMsg(0, text(50004, PEER, "liked").replace("\"_smsType\":0", "\"_smsType\":12")
                .replace("\"_exInfo\":\"{}\"", "\"_exInfo\":\"{\\\"tid\\\":\\\"t1\\\"}\""));

        assertNull(table.queryMessageBySmsId(50003));
        assertNull(table.queryMessageBySmsId(50004));
    }

    @Test
    public void aSendReplyMarksTheMessageSentOrFailed() {
        // Both start in state 3 with local sms ids 70061 and 70062. Replies find them by seq id.
        table.saveMessage(outgoing(61, 70061));
        table.saveMessage(outgoing(62, 70062));

        // A success reply brings the server's sms id 80061. The lookup below uses 80061, so the
        // stored row must take the new id.
        MessageResponse.onSendMsg(0, "{\"_seqID\":61,\"_smsID\":80061,\"_leaveDT\":1700000100,\"_recverID\":" + PEER + "}");
        // A non-zero code with _smsId 0. The failed row is looked up by its old id 70062, so it
        // keeps its id. Its leave time must still change to 1700000200.
        MessageResponse.onSendMsg(1020014, "{\"_seqID\":62,\"_smsID\":0,\"_leaveDT\":1700000200,\"_recverID\":" + PEER + "}");

        Message2 sent = table.queryMessageBySmsId(80061);
        assertNotNull("the server's message id was not kept", sent);
        // Because outgoing() starts rows in state 3, a failure leaves the state unchanged. The
        // leave-time check is what shows the failed reply was applied.
        assertEquals(2, sent.getState());
        assertEquals(1700000100, sent.getLeaveTime());
        Message2 failed = table.queryMessageBySmsId(70062);
        assertEquals(3, failed.getState());
        assertEquals(1700000200, failed.getLeaveTime());
    }

    @Test
    public void aRevokeInTimeReplacesTheMessageAndALateOneIsDropped() {
        // Each revoke names its target and that target's leave time 1700000000. It is applied when
        // it arrives 100 seconds later and dropped at 121 seconds, so the cutoff lies somewhere in
        // between.
        MessageResponse.onRecvMsg(0, text(50010, PEER, "oops"));
        MessageResponse.onRecvMsg(0, revoke(50011, 50010, 1700000000 + 100));
        MessageResponse.onRecvMsg(0, text(50012, PEER, "keep"));
        MessageResponse.onRecvMsg(0, revoke(50013, 50012, 1700000000 + 121));

        assertNull("the revoked message is still stored", table.queryMessageBySmsId(50010));
        Message2 notice = table.queryMessageBySmsId(50011);
        assertNotNull(notice);
        // The revoke notice takes the revoked message's leave time, not its own 1700000100.
        assertEquals(1700000000, notice.getLeaveTime());
        assertNotNull(table.queryMessageBySmsId(50012));
        assertNull(table.queryMessageBySmsId(50013));
        assertEquals(1, table.countUnreadMessages(PEER));
    }

    @Test
    public void aStrangersFirstMessageBringsOneReportTip() {
        // Two texts from the same new sender must yield one tip, not one per message.
        MessageResponse.onRecvMsg(0, text(50020, 7101, "hi"));
        MessageResponse.onRecvMsg(0, text(50021, 7101, "hello?"));

        List<Message2> tips = table.queryMedia8Messages(7101);
        assertEquals(1, tips.size());
        // Only the first, and only, stored tip is checked. Its tip type must be 23.
        assertEquals(23, tips.get(0).findData(TipsData.class).getTipType());
    }

    @Test
    public void aReceivedPictureIsStoredWithItsPlaceInTheSendersChatFolder() {
        // A picture has empty text. _exInfo gives the file name f and the upload path p.
        MessageResponse.onRecvMsg(0, text(50030, PEER, "").replace("\"_mediaType\":0", "\"_mediaType\":2")
                .replace("\"_exInfo\":\"{}\"", "\"_exInfo\":\"{\\\"f\\\":\\\"a.jpg\\\",\\\"p\\\":\\\"/up/a.jpg\\\"}\""));

        PictureAttachmentData picture = table.queryMessageBySmsId(50030).findData(PictureAttachmentData.class);
        assertEquals("/up/a.jpg", picture.getWritePath());
        // The local path is built from the sender's id and the file name, not from the upload
        // path.
        assertEquals(StoragePaths.chatPicFile(PEER, "a.jpg"), picture.getLocalPath());
    }

    @Test
    public void aMessageOfAnUnknownKindIsKeptAsATipWithItsRawForm() throws Exception {
        // A media type of 999 is handled as an unknown kind.
        MessageResponse.onRecvMsg(0, text(50031, PEER, "new").replace("\"_mediaType\":0", "\"_mediaType\":999"));

        Message2 stored = table.queryMessageBySmsId(50031);
        assertEquals(8, stored.getMediaType());
        assertEquals(7, stored.findData(TipsData.class).getTipType());
        // The raw JSON is kept beside the tip, so the original _mediaType can still be read back.
        assertEquals(999, stored.findData(JsonData.class).getJson().getInt("_mediaType"));
    }

    @Test
    public void everyMessageOfTheServerCacheIsStored() {
        // The cache reply wraps full message objects in _list. _count states there are 2.
        MessageResponse.onGetMsgCache(0, "{\"_count\":2,\"_list\":[" + text(50040, PEER, "first") + ","
                + text(50041, PEER, "second") + "]}");

        assertNotNull(table.queryMessageBySmsId(50040));
        assertNotNull("the second cached message was lost", table.queryMessageBySmsId(50041));
    }

    /**
     * Builds a media type 17 revoke from PEER. Its _exInfo names the target sms id as sid and the
     * target's leave time as ldt, and ldt matches text()'s fixed leave time. There is no
     * _smsContent.
     */
    private static String revoke(long smsId, long target, int leaveTime) {
        return "{\"_smsID\":" + smsId + ",\"_leaveDT\":" + leaveTime + ",\"_senderID\":" + PEER
                + ",\"_senderName\":\"amy\",\"_smsType\":0,\"_mediaType\":17,"
                + "\"_exInfo\":\"{\\\"ldt\\\":1700000000,\\\"sid\\\":" + target + "}\"}";
    }

    /**
     * Builds a row as if it were sent to PEER and not yet confirmed: ioType 0 and state 3, with a
     * text body.
     */
    private static Message2 outgoing(int seqId, long smsId) {
        Message2 message = new Message2();
        message.setSeqId(seqId);
        message.setSmsId(smsId);
        message.setUserId(PEER);
        message.setIoType(0);
        message.setState(3);
        message.addData(new TextData("hi"));
        return message;
    }
}
