/*
 * Drives ChatRoomUnderCoverResponse's static handlers with hand-built JSON replies. It checks the
 * state they leave in UnderCoverManager and GamePhase and the messages they post through
 * MessageProxy. The handler copies every message it receives into a list, but posted messages
 * reach it only when the main looper is idled, so each test idles the looper before reading that
 * list. setUp and tearDown both call UnderCoverManager.leave and register or unregister the
 * handler, so neither the static game state nor the registration carries over between tests. A
 * nonzero first argument is handled as a failure, as the last test checks.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import chatroom.game.undercover.manager.GamePhase;
import chatroom.game.undercover.manager.UnderCoverManager;
import chatroom.game.undercover.model.UnderCoverPlayer;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The room's "who is the undercover" game as the server reports it: parsed by
 * ChatRoomUnderCoverResponse, kept in UnderCoverManager for the game screen and announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomUnderCoverResponseTest {
    /**
     * These are the only what-codes the handler is registered for, so a message posted under any
     * other code is never recorded; an assertion on a new code must also add it here.
     */
    private static final int[] IDS = {40180001, 40180002, 40180003, 40180006, 40180007, 40180009, 40180010, 40180011,
            40180012, 40180014};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message because the looper recycles the original once
            // handleMessage returns, which would clear its fields before the asserts read them.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        // Clears any game an earlier test left in the manager's static state before this test
        // registers and runs.
        UnderCoverManager.leave();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        UnderCoverManager.leave();
    }

    /**
     * Returns the earliest recorded message with the given what, or null when there is none.
     */
    private Message first(int what) {
        for (Message m : received) {
            if (m.what == what) return m;
        }
        return null;
    }

    /**
     * Returns the latest match instead, which matters when one code is posted twice, as 40180001
     * is in the failure test.
     */
    private Message last(int what) {
        Message found = null;
        for (Message m : received) {
            if (m.what == what) found = m;
        }
        return found;
    }

    /**
     * Builds one member object; for example member(11, 1, 0, 1) gives
     * {"_userID":11,"_userSeat":1,"_forbid":0,"_userState":1}.
     */
    private static String member(int userId, int seat, int forbid, int state) {
        return "{\"_userID\":" + userId + ",\"_userSeat\":" + seat + ",\"_forbid\":" + forbid + ",\"_userState\":" + state + "}";
    }

    /**
     * The member list holds four objects and a trailing bare 7, which is not an object; the first
     * test expects it to be skipped, leaving four players.
     */
    private static void begin() {
        ChatRoomUnderCoverResponse.onGameBegin(0, "{\"_roleWord\":\"apple\",\"_dintingNumber\":1,\"_civilianNumber\":3,"
                + "\"_gameMemberList\":[" + member(11, 1, 0, 1) + "," + member(12, 2, 1, 1) + "," + member(13, 3, 2, 0) + ","
                + member(14, 4, 0, 1) + ",7]}");
    }

    @Test
    public void gameBeginGivesThePlayersAndTheUsersWord() {
        begin();

        assertTrue(UnderCoverManager.isInGame());
        assertEquals("apple", UnderCoverManager.getWord());
        assertEquals(4, UnderCoverManager.getMaxScore());
        List<UnderCoverPlayer> players = UnderCoverManager.getPlayers();
        assertEquals("an entry that is no member is skipped", 4, players.size());
        UnderCoverPlayer second = UnderCoverManager.getPlayer(12);
        assertEquals(2, second.getSeat());
        // Forbid type 1 is stored but does not count as forbidden, while member 13 with forbid 2
        // does.
        assertEquals(1, second.getForbidType());
        assertFalse(second.isForbidden());
        UnderCoverPlayer third = UnderCoverManager.getPlayer(13);
        assertTrue(third.isForbidden());
        assertFalse("only state 1 is seated when a game begins", third.isOnSeat());
        assertEquals(-1, third.getSpeakState());
        // Without idling, the posted message would still be queued and first would return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first(40180006) != null);
    }

    private static void vote(int seconds) {
        ChatRoomUnderCoverResponse.onGameVoteBegin(0, "{\"_countDown\":" + seconds + "}");
    }

    @Test
    public void aRoundVotesAPlayerOutOrTiesAndTheGameEndsWithTheRoles() {
        begin();
        vote(30);
        // Vote state is 1 while a vote runs; after a result it becomes 0 for an elimination and -1
        // for a tie, as the asserts below show.
        assertEquals(1, UnderCoverManager.getVoteState());
        assertTrue(GamePhase.isVoting());
        assertEquals(30, GamePhase.getRemainingSeconds());

        // Voting out 12 sets its status to 0 and lowers the score from 4 to 3; the tie that
        // follows leaves the score at 3.
        ChatRoomUnderCoverResponse.onGameVoteResult(0, "{\"_voteResult\":0,\"_userID\":12}");
        assertEquals(0, UnderCoverManager.getVoteState());
        assertFalse(GamePhase.isVoting());
        assertEquals(0, UnderCoverManager.getPlayer(12).getStatus());
        assertEquals(3, UnderCoverManager.getScore());

        vote(30);
        ChatRoomUnderCoverResponse.onGameVoteResult(0, "{\"_voteResult\":1,\"_equalVoteList\":[{\"_userID\":11},{\"_userID\":14}]}");
        assertEquals("a tie starts another discussion", -1, UnderCoverManager.getVoteState());
        assertEquals(3, UnderCoverManager.getScore());

        // _dintingList names only 12, so 12 gets role 1 while 11 keeps role 0.
        ChatRoomUnderCoverResponse.onGameOver(0, "{\"_result\":1,\"_dintingWord\":\"pear\",\"_civilianWord\":\"apple\","
                + "\"_dintingList\":[{\"_userID\":12}]}");
        assertFalse(UnderCoverManager.isInGame());
        assertTrue(UnderCoverManager.isEnded());
        assertEquals(1, UnderCoverManager.getPlayer(12).getRole());
        assertEquals(0, UnderCoverManager.getPlayer(11).getRole());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first(40180012) != null);
        // The tie message carries the tied ids as a Set, so the order of _equalVoteList does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(11, 14)), first(40180007).obj);
        // arg1 is the _result 1 and arg2 is 12, the player voted out in the first round, even
        // though the later round tied.
        Message over = first(40180010);
        assertEquals(1, over.arg1);
        assertEquals("the last player voted out", 12, over.arg2);
    }

    @Test
    public void theGameAsFoundOnEnteringAndTheMembersChanges() {
        // Entering a running game seats members differently from a game start: state 0 counts as
        // seated here, and state 2 does not.
        ChatRoomUnderCoverResponse.onGameInfo(0, "{\"_state\":1,\"_gameType\":1,\"_roleWord\":\"sun\",\"_dintingNumber\":1,"
                + "\"_civilianNumber\":2,\"_gameMemberList\":[" + member(21, 1, 1, 0) + "," + member(22, 2, 0, 1) + ","
                + member(23, 3, 0, 2) + "]}");
        assertTrue(UnderCoverManager.isInGame());
        assertEquals("sun", UnderCoverManager.getWord());
        UnderCoverPlayer waiting = UnderCoverManager.getPlayer(21);
        assertTrue("state 0 is seated on entering", waiting.isOnSeat());
        assertEquals(-1, waiting.getSpeakState());
        assertEquals(1, waiting.getForbidType());
        assertEquals(0, UnderCoverManager.getPlayer(22).getSpeakState());
        assertFalse(UnderCoverManager.getPlayer(23).isOnSeat());

        // The seat, speaking and forbid notices use the key _userId, whereas member lists and the
        // exit notice use _userID; the keys must match exactly.
        ChatRoomUnderCoverResponse.onGameMemberSeatChanged(0, "{\"_userId\":23,\"_userSeat\":6}");
        assertEquals(6, UnderCoverManager.getPlayer(23).getSeat());
        assertTrue(UnderCoverManager.getPlayer(23).isOnSeat());
        // Only 21 is listed as speaking and gets speak state 1; 22 keeps 0.
        ChatRoomUnderCoverResponse.onGameMemberSpeaking(0, "{\"_vectSpeakingUserId\":[{\"_userId\":21}]}");
        assertEquals(1, UnderCoverManager.getPlayer(21).getSpeakState());
        assertEquals(0, UnderCoverManager.getPlayer(22).getSpeakState());
        // _opType 1 turns 22's forbidden flag on.
        ChatRoomUnderCoverResponse.onGameForbidSpeak(0, "{\"_userId\":22,\"_opType\":1}");
        assertTrue(UnderCoverManager.getPlayer(22).isForbidden());
        // Exit marks 21 as not alive but keeps it in the list, so getPlayer still returns it, and
        // the posted message carries 21 in arg1.
        ChatRoomUnderCoverResponse.onGameMemberExit(0, "{\"_userID\":21,\"_isDinting\":false}");
        assertFalse(UnderCoverManager.getPlayer(21).isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, last(40180011).arg1);

        // A game of another type shows no word.
        ChatRoomUnderCoverResponse.onGameInfo(0, "{\"_state\":0,\"_gameType\":2,\"_roleWord\":\"moon\",\"_gameMemberList\":[]}");
        // With _state 0, _gameType 2 and no role counts, the manager reports no game, an empty
        // word and a max score of 0.
        assertFalse(UnderCoverManager.isInGame());
        assertEquals("", UnderCoverManager.getWord());
        assertEquals(0, UnderCoverManager.getMaxScore());
    }

    @Test
    public void ownRequestsFailWithTheirCodeAndFailedNoticesChangeNothing() {
        begin();
        // Failed own requests forward their code in arg1. The start and exit failures share one
        // what-code, so first and last tell them apart.
        ChatRoomUnderCoverResponse.onSelfGameStart(1040001, "");
        UnderCoverManager.setLaunchVote(true);
        // A failed vote start clears the launch-vote flag set just before it.
        ChatRoomUnderCoverResponse.onSelfGameVoteStart(1040002, "");
        assertFalse(UnderCoverManager.isLaunchVote());
        // A failed exit keeps the game running.
        ChatRoomUnderCoverResponse.onSelfGameExit(1040003, "");
        assertTrue(UnderCoverManager.isInGame());
        // Notices with a nonzero code change no state: the vote state stays -1 and the game does
        // not end.
        ChatRoomUnderCoverResponse.onGameVoteBegin(5, "{\"_countDown\":30}");
        assertEquals(-1, UnderCoverManager.getVoteState());
        ChatRoomUnderCoverResponse.onGameOver(5, "{\"_result\":1}");
        assertFalse(UnderCoverManager.isEnded());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1040001, first(40180001).arg1);
        assertEquals(1040002, first(40180003).arg1);
        assertEquals(1040003, last(40180001).arg1);

        // A successful exit empties the players, clears the user's own player and posts a message.
        ChatRoomUnderCoverResponse.onSelfGameExit(0, "");
        assertFalse(UnderCoverManager.isInGame());
        assertTrue(UnderCoverManager.getPlayers().isEmpty());
        assertNull(UnderCoverManager.getMyPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first(40180002) != null);
    }
}
