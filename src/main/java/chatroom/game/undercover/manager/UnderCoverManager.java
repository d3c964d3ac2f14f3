/*
 * Holds the undercover game as static state shared by every caller: startGame replaces the players
 * and counters, startVote arms the vote and discussion timers and posts a ticker on the main
 * looper, and endVote, endGame and leave cancel the ticker and both timers before updating state.
 * Methods that touch the player list are synchronized on the class, and getPlayers hands out a
 * copy of the list whose player objects are still the shared ones.
 */
package chatroom.game.undercover.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import chatroom.game.undercover.model.UnderCoverPlayer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.log.LogUtil;

/**
 * The undercover game of the current room as the server reports it: the players, this user's
 * word, and the vote. Vote state -1 is the discussion, 1 a running vote, 0 a vote just decided.
 * While a vote runs, 40180013 and 40180016 are sent every second.
 */
public final class UnderCoverManager {

    private static final List<UnderCoverPlayer> players = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String word = "";
    private static int undercoverCount;
    private static int civilianCount;
    private static boolean ready;
    private static boolean inGame;
    private static boolean ended;
    private static boolean launchVote;
    private static int voteState = -1;

    private static final Runnable voteTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker stops itself once GamePhase reports the vote over, so running out of time
            // needs no cancel; each tick posts the two message ids and reschedules one second
            // later.
            if (!GamePhase.isVoting()) {
                return;
            }
            MessageProxy.sendEmptyMessage(40180013);
            MessageProxy.sendEmptyMessage(40180016);
            handler.postDelayed(this, 1000);
        }
    };

    private UnderCoverManager() {
    }

    public static synchronized List<UnderCoverPlayer> getPlayers() {
        return new ArrayList<>(players);
    }

    public static synchronized UnderCoverPlayer getPlayer(int userId) {
        // The first player with the id wins, and null comes back when none matches; the updating
        // methods below then do nothing.
        for (UnderCoverPlayer player : players) {
            if (player.getUserId() == userId) {
                return player;
            }
        }
        return null;
    }

    public static UnderCoverPlayer getMyPlayer() {
        return getPlayer(MasterManager.getMasterId());
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInGame() {
        return inGame;
    }

    public static boolean isEnded() {
        return ended;
    }

    public static String getWord() {
        return word;
    }

    public static int getVoteState() {
        return voteState;
    }

    public static boolean isLaunchVote() {
        return launchVote;
    }

    public static void setLaunchVote(boolean launchVote) {
        UnderCoverManager.launchVote = launchVote;
    }

    /**
     * Marks the player this user votes for (0 for none).
     */
    public static synchronized void setVoteTarget(int userId) {
        for (UnderCoverPlayer player : players) {
            // Every player is rewritten, so the previous target loses its mark; id 0 matches
            // nobody and clears all marks.
            player.setSelected(userId != 0 && player.getUserId() == userId);
        }
    }

    /**
     * Players still in the game.
     */
    public static synchronized int getScore() {
        int count = 0;
        for (UnderCoverPlayer player : players) {
            // Same out test as the player grid: dead or status 0 doesn't count. With 6 players,
            // one voted out and one dead, the result is 4.
            if (player.isAlive() && player.getStatus() != 0) {
                count++;
            }
        }
        return count;
    }

    public static int getMaxScore() {
        // Fixed from startGame's counts; it doesn't shrink as players go out.
        return undercoverCount + civilianCount;
    }

    public static void log(String message) {
        LogUtil.info("UnderCover", message);
    }

    public static synchronized void startGame(boolean running, String roleWord, int undercover, int civilian, Collection<UnderCoverPlayer> list) {
        players.clear();
        players.addAll(list);
        // A null word is stored as empty so getWord never returns null.
        word = roleWord == null ? "" : roleWord;
        undercoverCount = undercover;
        civilianCount = civilian;
        ready = true;
        // ready marks that a game was received, while inGame follows the running flag, so a game
        // can be ready without being in play.
        inGame = running;
        ended = false;
        launchVote = false;
        voteState = -1;
    }

    public static void startVote(int seconds) {
        voteState = 1;
        GamePhase.startVoting(seconds);
        DiscussCountdown.start(seconds);
        // Removing first keeps a repeated startVote from running two tickers, which would double
        // the messages each second.
        handler.removeCallbacks(voteTicker);
        handler.post(voteTicker);
    }

    /**
     * A decided vote puts the voted-out player out; a tie (no player) starts another discussion.
     */
    public static synchronized void endVote(int votedOutId) {
        handler.removeCallbacks(voteTicker);
        GamePhase.stopVoting();
        DiscussCountdown.stop();
        launchVote = false;
        // setVoteTarget and getPlayer take the class lock already held here; Java locks are
        // reentrant, so the nested calls don't block.
        setVoteTarget(0);
        UnderCoverPlayer out = getPlayer(votedOutId);
        // A voted-out id not among the players is treated like a tie: the state goes back to -1
        // for another discussion.
        if (out != null) {
            out.setStatus(0);
            voteState = 0;
        } else {
            voteState = -1;
        }
    }

    public static synchronized void removePlayer(int userId) {
        UnderCoverPlayer player = getPlayer(userId);
        if (player != null) {
            // The player stays in the list, only marked dead and off seat, so getScore and the
            // grid count them out.
            player.setAlive(false);
            player.setOnSeat(false);
        }
    }

    public static synchronized void updateSeat(int userId, int seat) {
        UnderCoverPlayer player = getPlayer(userId);
        if (player != null) {
            player.setSeat(seat);
            player.setOnSeat(true);
        }
    }

    public static synchronized void updateSpeakers(Set<Integer> speakers) {
        for (UnderCoverPlayer player : players) {
            // Players missing from the set are reset to 0, so each call replaces the whole
            // speaking state.
            player.setSpeakState(speakers.contains(player.getUserId()) ? 1 : 0);
        }
    }

    public static synchronized void setForbidden(int userId, boolean forbidden) {
        UnderCoverPlayer player = getPlayer(userId);
        if (player != null) {
            player.setForbidden(forbidden);
        }
    }

    /**
     * The listed players were the undercovers; every other player was a civilian.
     */
    public static synchronized void endGame(List<Integer> undercoverIds) {
        handler.removeCallbacks(voteTicker);
        GamePhase.stopVoting();
        DiscussCountdown.stop();
        for (UnderCoverPlayer player : players) {
            player.setRole(undercoverIds.contains(player.getUserId()) ? 1 : 0);
        }
        inGame = false;
        ended = true;
        voteState = -1;
    }

    public static synchronized void leave() {
        handler.removeCallbacks(voteTicker);
        GamePhase.stopVoting();
        DiscussCountdown.stop();
        // Unlike endGame, this drops the players and the word, returning to the state before any
        // startGame.
        players.clear();
        word = "";
        ready = false;
        inGame = false;
        ended = false;
        launchVote = false;
        voteState = -1;
    }
}
