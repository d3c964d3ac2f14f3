/*
 * Each callback first updates the shared static state in UnderCoverManager and only then posts a
 * message. A screen that reacts to the message therefore reads the new state. The only state kept
 * here is lastVotedOut, which carries the user from a decisive vote over to the game-over message.
 */
package chatroom.game.undercover.response;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chatroom.game.undercover.manager.UnderCoverManager;
import chatroom.game.undercover.model.UnderCoverPlayer;
import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Keeps the game state in UnderCoverManager and tells the game screen: 40180001 an error
 * (arg1), 40180002 this user left, 40180003 the own vote request (arg1 result), 40180006 the whole
 * game changed, 40180007 the tied users (obj), 40180009 a vote decided, 40180010 the game over
 * (arg1 result, arg2 the voted-out user), 40180011 a member left (arg1), 40180012 a vote started,
 * 40180014 the players changed.
 */
public class UnderCoverResponseImpl implements UnderCoverResponse {

    /**
     * Id of the user the latest decisive vote put out. It stays 0 while no vote of this game has
     * decided, and a tied vote leaves it unchanged.
     */
    private int lastVotedOut;

    @Override
    public void onSelfGameStart(int errorCode) {
        // A successful start posts nothing; only a failure reaches the screen.
        if (errorCode != 0) {
            MessageProxy.sendMessage(40180001, errorCode);
        }
    }

    @Override
    public void onSelfGameExit(int errorCode) {
        // Only a successful exit clears the manager's game state; after a failed exit the user
        // stays in the game.
        if (errorCode == 0) {
            UnderCoverManager.leave();
            MessageProxy.sendEmptyMessage(40180002);
        } else {
            MessageProxy.sendMessage(40180001, errorCode);
        }
    }

    @Override
    public void onSelfGameVoteStart(int errorCode) {
        // A refused request clears the launch flag. The result code is posted either way.
        if (errorCode != 0) {
            UnderCoverManager.setLaunchVote(false);
        }
        MessageProxy.sendMessage(40180003, errorCode);
    }

    @Override
    public void onGameVoteBegin(int leftTime) {
        UnderCoverManager.startVote(leftTime);
        MessageProxy.sendEmptyMessage(40180012);
    }

    @Override
    public void onGameBegin(String roleWord, int undercoverCount, int civilianCount, List<UnderCoverPlayer> players) {
        // Reset before the manager is updated, so a previous game's voted-out user never appears
        // in this game's end message.
        lastVotedOut = 0;
        UnderCoverManager.startGame(true, roleWord, undercoverCount, civilianCount, players);
        MessageProxy.sendEmptyMessage(40180006);
    }

    @Override
    public void onGameVoteResult(int voteResult, int userId, List<Integer> tiedUserIds) {
        // On a tie, endVote gets 0 because no one is out. The tied ids are copied into a HashSet,
        // so tiedUserIds must not be null in that case.
        if (voteResult == 0) {
            lastVotedOut = userId;
            UnderCoverManager.endVote(userId);
        } else {
            UnderCoverManager.endVote(0);
            MessageProxy.sendMessage(40180007, new HashSet<>(tiedUserIds));
        }
        MessageProxy.sendEmptyMessage(40180009);
    }

    @Override
    public void onGameMemberExit(int userId, boolean undercover) {
        // The undercover flag is not used; the member is removed by id alone.
        UnderCoverManager.removePlayer(userId);
        MessageProxy.sendMessage(40180011, userId);
    }

    @Override
    public void onGameMemberSeatChanged(int userId, int seat) {
        UnderCoverManager.updateSeat(userId, seat);
        MessageProxy.sendEmptyMessage(40180014);
    }

    @Override
    public void onGameMemberSpeaking(Set<Integer> userIds) {
        UnderCoverManager.updateSpeakers(userIds);
        MessageProxy.sendEmptyMessage(40180014);
    }

    @Override
    public void onGameOver(int result, List<Integer> undercoverIds, String undercoverWord, String civilianWord) {
        UnderCoverManager.endGame(undercoverIds);
        // arg2 is the user from the last decisive vote. For example, if user 42 was voted out and
        // a later round tied, arg2 is still 42. It is 0 if no vote decided.
        MessageProxy.sendMessage(40180010, result, lastVotedOut);
    }

    @Override
    public void onGameForbidSpeak(int userId, int opType) {
        // opType 1 sets the player as forbidden; any other value clears it.
        UnderCoverManager.setForbidden(userId, opType == 1);
        MessageProxy.sendEmptyMessage(40180014);
    }

    @Override
    public void onGameInfo(int state, String roleWord, int undercoverCount, int civilianCount, List<UnderCoverPlayer> players) {
        // Resyncs from a full snapshot. Unlike onGameBegin, it leaves lastVotedOut as it is.
        UnderCoverManager.startGame(state == 1, roleWord, undercoverCount, civilianCount, players);
        MessageProxy.sendEmptyMessage(40180006);
    }
}
