/*
 * Fills MessageTable with twelve texts from PEER, with seq ids 1 to 12, and one message from
 * another user, then checks ChatListRegistry's paging: a new chat loads the newest ten oldest
 * first, loadMore adds the remaining two in front, and hasMore then turns false. A second test
 * opens a chat with no history and expects MessageManager.saveIncomingMessage to add one
 * expectation message to it. Each test removes its chat from the registry at the end.
 */
package message.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import database.FunctionDb;
import database.cache.MessageTable;

import java.util.List;
import java.util.function.BooleanSupplier;

import message.data.ExpectTextData;
import message.data.Message2;
import message.data.TextData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An opened chat shows its newest messages, oldest first, and pages back to the earlier ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageListTest {

    private static final int PEER = 7003;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        DatabaseManager.init(new FunctionDb(app, 1001));
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        // Clears the table so rows from earlier runs do not count.
        table.clearMessages();
        for (int i = 1; i <= 12; i++) {
            Message2 message = new Message2();
            message.setSmsId(80000 + i);
            message.setSeqId(i);
            message.setUserId(PEER);
            // Leave times rise with i, so m12 is the newest message and m1 the oldest.
            message.setLeaveTime(1700000000 + i);
            message.addData(new TextData("m" + i));
            table.saveMessage(message);
        }
        // Another user's message, with seq id 13, must stay out of PEER's chat; if it leaked in,
        // the pages would hold the wrong messages.
        Message2 other = new Message2();
        other.setSmsId(89999);
        other.setSeqId(13);
        other.setUserId(PEER + 1);
        table.saveMessage(other);
    }

    @Test
    public void openingAChatShowsTheNewestTenThenLoadingMoreAddsTheRest() throws InterruptedException {
        ChatMessageList chat = ChatListRegistry.createChat(PEER);
        // The history loads off the test thread, so the test polls until ten messages are present.
        waitFor(() -> chat.getMessages().size() == 10);

        List<Message2> shown = chat.getMessages();
        assertEquals(10, shown.size());
        // The newest ten of twelve are m3 to m12, oldest first: m3 at index 0 and m12 at index 9.
        assertEquals("m3", shown.get(0).findData(TextData.class).getText());
        assertEquals("m12", shown.get(9).findData(TextData.class).getText());
        assertTrue(ChatListRegistry.hasMore(PEER));

        ChatListRegistry.loadMore(PEER);
        waitFor(() -> chat.getMessages().size() == 12);
        shown = chat.getMessages();
        assertEquals(12, shown.size());
        assertEquals("m1", shown.get(0).findData(TextData.class).getText());
        // loadMore puts m1 and m2 in front, which moves m3 to index 2.
        assertEquals("m3", shown.get(2).findData(TextData.class).getText());
        assertFalse(ChatListRegistry.hasMore(PEER));
        ChatListRegistry.removeChat(PEER, true);
    }

    @Test
    public void aNewChatOpenedWithACardsExpectationShowsIt() throws InterruptedException {
        int stranger = PEER + 2;
        ChatListRegistry.createChat(stranger);
        Thread.sleep(300); // the chat's (empty) history is read on the common thread
        MessageManager.saveIncomingMessage(stranger, new ExpectTextData(99, "Sing with me"), false, true); // as the chat does, opened from a meet card

        List<Message2> shown = ChatListRegistry.getMessages(stranger);
        assertEquals(1, shown.size());
        assertEquals("Sing with me", shown.get(0).findData(ExpectTextData.class).getExpectText());
        ChatListRegistry.removeChat(stranger, true);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, with no looper idling and no assert of its
        // own; the test's assertions catch a timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }
}
