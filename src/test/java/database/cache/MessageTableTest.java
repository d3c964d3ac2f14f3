/*
 * Covers five behaviours of the private message table: a repeated sms id replaces its row, unread
 * counts are kept per user, reading a chat marks it, each conversation shows its newest message,
 * and pages go back by seq id. Each case saves rows through the save helper into a table that
 * setUp has emptied in the function database for user 1001, then reads them back through the
 * table's queries. In the helper's arguments, io type 1 marks an incoming message and 0 an
 * outgoing one, as the unread and mark-read cases show.
 */
package database.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.SparseIntArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;

import java.util.List;

import message.data.Message2;
import message.data.TextData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of the private message table that the unread counts and the message list read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTableTest {

    private MessageTable table;

    @Before
    public void setUp() {
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), 1001));
        table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        table.clearMessages();
    }

    /**
     * Saves a text message whose seq id is the sms id as int and whose timestamp is ten times the
     * sms id, so id 1 reads back with timestamp 10; it returns the message so a test can change it
     * and save it again.
     */
    private Message2 save(long smsId, int userId, int ioType, int mediaType, int state, int leaveTime) {
        Message2 message = new Message2();
        message.setSmsId(smsId);
        message.setSeqId((int) smsId);
        message.setUserId(userId);
        message.setIoType(ioType);
        message.setMediaType(mediaType);
        message.setState(state);
        message.setLeaveTime(leaveTime);
        message.setTimestamp(smsId * 10);
        message.addData(new TextData("t" + smsId));
        table.saveMessage(message);
        return message;
    }

    @Test
    public void aMessageReadsBackAsSavedAndASecondSaveReplacesIt() {
        save(1, 21, 1, 0, 0, 100);
        // Same sms id 1 but with state 4, then saved a third time with a user name; three saves of
        // one id must leave one row that holds the last values.
        Message2 again = save(1, 21, 1, 0, 4, 100);
        again.setUserName("amy");
        table.saveMessage(again);

        Message2 read = table.queryMessageBySmsId(1);
        assertEquals(1, table.queryAllMessages().size());
        assertEquals("amy", read.getUserName());
        assertEquals(4, read.getState());
        assertEquals(10, read.getTimestamp());
        assertEquals("t1", read.findData(TextData.class).getText());
    }

    @Test
    public void unreadCountsTakeOnlyIncomingUnreadMessagesPerUser() {
        // Of user 21's four messages, only ids 1 and 2 are incoming with state 0: id 3 is outgoing
        // and id 4 has state 4. That gives 2 for user 21 and 1 for user 22, and no third key.
        save(1, 21, 1, 0, 0, 100);
        save(2, 21, 1, 1, 0, 101);
        save(3, 21, 0, 0, 0, 102);
        save(4, 21, 1, 0, 4, 103);
        save(5, 22, 1, 0, 0, 104);

        SparseIntArray counts = table.queryUnreadCounts();
        assertEquals(2, counts.get(21));
        assertEquals(1, counts.get(22));
        assertEquals(2, counts.size());
    }

    @Test
    public void readingAChatMarksVoiceAsHeardStateSixAndTheRestAsReadStateFour() {
        save(1, 21, 1, 0, 0, 100);
        save(2, 21, 1, 1, 0, 101);
        // Media types 1 and 31 must both end in state 6 and media type 0 in state 4. Message 4 is
        // outgoing and message 5 belongs to user 22, so neither may change.
        save(3, 21, 1, 31, 0, 102);
        save(4, 21, 0, 0, 3, 103);
        save(5, 22, 1, 0, 0, 104);

        table.markMessagesRead(21);

        assertEquals(4, table.queryMessageBySmsId(1).getState());
        assertEquals(6, table.queryMessageBySmsId(2).getState());
        assertEquals(6, table.queryMessageBySmsId(3).getState());
        assertEquals("an outgoing message changed", 3, table.queryMessageBySmsId(4).getState());
        assertEquals("another chat was marked read", 0, table.queryMessageBySmsId(5).getState());
        assertEquals(0, table.countUnreadMessages(21));
    }

    @Test
    public void theConversationListTakesEachUsersNewestMessageButNotLocalTips() {
        save(1, 21, 1, 0, 0, 100);
        save(2, 21, 1, 0, 0, 105);
        // The negative id with io type 0, media type 8 and state 4 has user 21's latest leave
        // time, yet user 21's entry must still be message 2.
        save(-3, 21, 0, 8, 4, 110);
        save(4, 22, 1, 0, 0, 90);

        List<Message2> latest = table.queryLatestMessages();
        assertEquals(2, latest.size());
        for (Message2 message : latest) {
            assertEquals(message.getUserId() == 21 ? 2 : 4, message.getSmsId());
        }
    }

    @Test
    public void pagesGoBackBySeqIdOldestFirst() {
        for (int i = 1; i <= 5; i++) {
            save(i, 21, 1, 0, 0, 100 + i);
        }

        // Seq id 0 asks for the newest page and 4 for the rows below seq id 4; both pages come
        // oldest first, giving 4 then 5, and 2 then 3.
        List<Message2> newest = table.queryMessagesBefore(21, 0, 0, 2);
        List<Message2> before = table.queryMessagesBefore(21, 4, 0, 2);

        assertEquals(4, newest.get(0).getSmsId());
        assertEquals(5, newest.get(1).getSmsId());
        assertEquals(2, before.get(0).getSmsId());
        assertEquals(3, before.get(1).getSmsId());
    }
}
