/*
 * Each test calls loadCard, then feeds UserCardResponse the replies a server would send. It checks
 * the requests the recording client saw, the result, flag and data the callback got, the shared
 * card cache, the card table, and the message broadcast on 40030002. A load runs in a fixed order:
 * queryUserAccountState, then on its reply queryUserCard, then on that reply the cache and table
 * are filled and the waiters answered. The flags seen are 0 for a served or unchanged card, -1
 * with no card for offline or failed loads, and -2 for a card answered from the cache.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.UserCardResponse;
import app.AppState;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A profile card is loaded: the account state is asked for first, then the card itself; the reply
 * fills the shared card cache and the card table, and the screen's callback gets the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class UserCardManagerTest {
    /**
     * The signed-in user, who is also the owner of the common database.
     */
    private static final int MASTER = 1000;

    private final List<Message> received = new ArrayList<>();
    /**
     * This handler runs on the main looper, so messages arrive only when a test idles it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the message once handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    /**
     * Each entry is {result, flag, data}; a timeout adds {timeout, "timeout", null}, so index 1
     * then holds a string.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final Callback<UserCard> callback = new Callback<UserCard>() {
        @Override
        public void onCallback(int result, int flag, UserCard data) {
            answers.add(new Object[]{result, flag, data});
        }

        @Override
        public void onTimeout(int timeout) {
            answers.add(new Object[]{timeout, "timeout", null});
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        List<Database> dbs = new ArrayList<>();
        // A common database for MASTER, the only database DatabaseManager knows in these tests.
        dbs.add(new DbCommon(app, MASTER, new ArrayList<DatabaseTable>()));
        DatabaseManager.init(dbs);
        MasterManager.getMaster().setUserId(MASTER);
        // Online, so loadCard sends requests; the offline test turns this off.
        MasterManager.setUserOnline(true);
        // Empties the recorded requests, so index 0 is this test's first request.
        RecordingPpcpClient.clear();
        // The handler hears code 40030002, whose message carries the load's result in arg1 and the
        // user id in arg2.
        MessageProxy.register(40030002, handler);
    }

    @After
    public void tearDown() {
        // Each test has a new handler, so the old one is unregistered before the next one
        // registers.
        MessageProxy.unregister(40030002, handler);
        MasterManager.setUserOnline(false);
    }

    @Test
    public void cardIsQueriedStoredAndHandedToTheScreen() {
        UserCardManager.loadCard(42, callback, true, true);
        // names and params share indexes, so entry 0 is the state query for user 42.
        assertEquals("queryUserAccountState", RecordingPpcpClient.names.get(0));
        assertEquals(42, RecordingPpcpClient.params.get(0).optInt("_beQueryID"));

        // A success reply to the state query sends the card query and gives the login and
        // registration times checked on the card below.
        UserCardResponse.onQueryUserAccountState(0, "{\"_beQueryID\":42,\"_lastLoginDT\":1700000000,\"_regDT\":1600000000}");
        assertEquals("queryUserCard", RecordingPpcpClient.names.get(1));
        assertEquals(42, RecordingPpcpClient.last("queryUserCard").optInt("_beQueryID"));

        UserCardResponse.onQueryUserCard(0, "{\"_beQueryID\":42,\"_name\":\"amy\",\"_gender\":2,\"_birthday\":946684800,"
                + "\"_propertyToken\":7,\"_voiceIntro\":3,\"_signature\":\"hi\"}");

        assertEquals(1, answers.size());
        // Flag 0, and the card is the very object held in the cache, not a copy.
        assertEquals(0, answers.get(0)[1]);
        UserCard card = (UserCard) answers.get(0)[2];
        assertSame(UserCardManager.getOrCreateCard(42), card);
        assertEquals("amy", card.getUserName());
        assertEquals(7, card.getToken());
        // Card type 0 marks a card filled from the server; the offline and failure tests show type
        // 2 for cards with no server data.
        assertEquals(0, card.getCardType());
        assertEquals(1700000000, card.getLastLoginDT());
        assertEquals(1600000000, card.getRegisterDT());
        assertTrue(UserCardManager.isProfileComplete(card));
        // Read back from the table, which shows the reply was written there too.
        UserCard stored = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).loadUserCard(42);
        assertNotNull("the card was not written to the table", stored);
        assertEquals("amy", stored.getUserName());
        // A waiter whose extra data is true (showError) also asks for the chat setting and labels.
        assertEquals(42, RecordingPpcpClient.last("queryUserChatSetting").optInt("_queryUserID"));
        assertNotNull(RecordingPpcpClient.last("queryUserLabel"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(0, received.get(0).arg1);
        assertEquals(42, received.get(0).arg2);
    }

    @Test
    public void aSecondLoadWhileOneIsInFlightSendsNothingMoreAndBothWaitersGetTheCard() {
        List<Object[]> second = new ArrayList<>();
        // Two waiters for user 43 before any reply, yet only one state query is sent.
        UserCardManager.loadCard(43, callback, true, true);
        UserCardManager.loadCard(43, new Callback<UserCard>() {
            @Override
            public void onCallback(int result, int flag, UserCard data) {
                second.add(new Object[]{flag, data});
            }

            @Override
            public void onTimeout(int timeout) {
            }
        }, true, true);
        assertEquals(1, RecordingPpcpClient.names.size());

        UserCardResponse.onQueryUserAccountState(0, "{\"_beQueryID\":43}");
        // One reply starts exactly one card query, not one per waiter.
        assertEquals(1, count("queryUserCard"));
        UserCardResponse.onQueryUserCard(0, "{\"_beQueryID\":43,\"_name\":\"bo\",\"_propertyToken\":1,\"_voiceIntro\":0}");

        // One card reply answers both waiters once each.
        assertEquals(1, answers.size());
        assertEquals(1, second.size());
        assertEquals("bo", ((UserCard) second.get(0)[1]).getUserName());
    }

    @Test
    public void offlineAnswersAtOnceWithoutARequest() {
        MasterManager.setUserOnline(false);
        // Offline, the call returns a card of type 2 at once, answers flag -1 with no data, and
        // sends nothing.
        UserCard card = UserCardManager.loadCard(44, callback, true, true);

        assertTrue(RecordingPpcpClient.names.isEmpty());
        assertEquals(-1, answers.get(0)[1]);
        assertNull(answers.get(0)[2]);
        assertEquals("a missing card is a local placeholder", 2, card.getCardType());
        assertFalse(UserCardManager.isProfileComplete(card));
    }

    @Test
    public void aFreshServerCardIsAnsweredFromTheCacheAndAStaleOneIsQueried() {
        UserCard fresh = UserCardManager.getOrCreateCard(45);
        fresh.setCardType(0);
        fresh.setLastRefreshDT(System.currentTimeMillis());
        UserCardManager.loadCard(45, callback, false, false);
        assertTrue(RecordingPpcpClient.names.isEmpty());
        // Flag -2 with the cached object, and no request sent.
        assertEquals(-2, answers.get(0)[1]);
        assertSame(fresh, answers.get(0)[2]);

        // A card four days old is stale enough that the state query is sent again.
        fresh.setLastRefreshDT(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        UserCardManager.loadCard(45, callback, false, false);
        assertEquals("queryUserAccountState", RecordingPpcpClient.names.get(0));
    }

    @Test
    public void aClosedAccountStopsTheQueryAndIsNotAskedForAgainUnlessErrorsAreShown() {
        UserCardManager.loadCard(46, callback, true, false);
        // A state reply with code 1020028 stops the chain before the card query; the waiter gets
        // flag -1 with no data, and the card's type is 0 afterwards.
        UserCardResponse.onQueryUserAccountState(1020028, "{\"_beQueryID\":46}");

        assertEquals(0, count("queryUserCard"));
        assertEquals(-1, answers.get(0)[1]);
        assertNull(answers.get(0)[2]);
        assertEquals(0, UserCardManager.getOrCreateCard(46).getCardType());

        RecordingPpcpClient.clear();
        // The same id again with the fourth argument false sends nothing; with it true, the state
        // query goes out.
        UserCardManager.loadCard(46, callback, true, false);
        assertTrue(RecordingPpcpClient.names.isEmpty());
        UserCardManager.loadCard(46, callback, true, true);
        assertEquals("queryUserAccountState", RecordingPpcpClient.names.get(0));
    }

    @Test
    public void aFailedCardReplyGivesTheWaiterNothingAndBroadcastsTheCode() {
        UserCardManager.loadCard(47, callback, true, true);
        UserCardResponse.onQueryUserAccountState(0, "{\"_beQueryID\":47}");
        // A card reply with code 1020001 gives the waiter no card, leaves the card at type 2, and
        // sends the code out in the broadcast.
        UserCardResponse.onQueryUserCard(1020001, "{\"_beQueryID\":47}");

        assertEquals(-1, answers.get(0)[1]);
        assertNull(answers.get(0)[2]);
        assertEquals(2, UserCardManager.getOrCreateCard(47).getCardType());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1020001, received.get(0).arg1);
        assertEquals(47, received.get(0).arg2);
    }

    @Test
    public void anUnchangedCardKeepsTheCachedOneAndReportsSuccess() {
        UserCard cached = UserCardManager.getOrCreateCard(48);
        cached.setUserName("old");
        cached.setCardType(0);
        UserCardManager.loadCard(48, callback, true, true);
        UserCardResponse.onQueryUserAccountState(0, "{\"_beQueryID\":48}");
        // Code 1020006 answers flag 0 with the cached object and keeps its name.
        UserCardResponse.onQueryUserCard(1020006, "{\"_beQueryID\":48}");

        assertEquals(0, answers.get(0)[1]);
        assertSame(cached, answers.get(0)[2]);
        assertEquals("old", cached.getUserName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received.get(0).arg1);
    }

    @Test
    public void aNewVoiceIntroIsAnnouncedAndTakenOnlyWhenTheServerAgrees() throws Exception {
        UserCard master = UserCardManager.getMasterCard();
        // From 255 the next state is 1, skipping 0, as the sent property shows.
        master.setVoiceIntroState(255);
        UserCardManager.incrementVoiceIntroState();

        JSONObject sent = RecordingPpcpClient.last("setProperty");
        assertEquals(MASTER, sent.getInt("_userID"));
        assertEquals("the state wraps past 255 to 1", 1, new JSONObject(sent.getString("_property")).getInt("voice_intro"));
        // The local state stays 255 until the server's reply.
        assertEquals(255, master.getVoiceIntroState());

        // A success reply takes the new state and token 9, then queries the master's card again.
        UserCardResponse.onSetProperty(0, "{\"_propertyToken\":9}");
        assertEquals(1, master.getVoiceIntroState());
        assertEquals(9, master.getToken());
        assertEquals(MASTER, RecordingPpcpClient.last("queryUserCard").getInt("_beQueryID"));
    }

    @Test
    public void tableRowsNeverReplaceAServerCardInMemory() {
        TableUserCard table = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class);
        UserCard row = new UserCard(49);
        row.setUserName("from db");
        row.setLastRefreshDT(System.currentTimeMillis());
        // Rows for 49 and 50 are saved with a fresh refresh time.
        table.saveUserCard(row);
        UserCard row2 = new UserCard(50);
        row2.setUserName("db only");
        row2.setLastRefreshDT(System.currentTimeMillis());
        table.saveUserCard(row2);
        UserCard live = UserCardManager.getOrCreateCard(49);
        // Card 49 in memory is a server card of type 0, while 50 is created without a type set.
        live.setCardType(0);
        live.setUserName("server");
        UserCardManager.getOrCreateCard(50);

        // Only 50 takes its table row; the server card for 49 keeps its name.
        UserCardManager.loadAllCards();

        assertEquals("server", UserCardManager.getOrCreateCard(49).getUserName());
        assertEquals("db only", UserCardManager.getOrCreateCard(50).getUserName());
    }

    /**
     * Counts recorded requests with this exact name, and gives 0 when there are none.
     */
    private static int count(String name) {
        int n = 0;
        for (String s : RecordingPpcpClient.names) {
            if (s.equals(name)) {
                n++;
            }
        }
        return n;
    }
}
