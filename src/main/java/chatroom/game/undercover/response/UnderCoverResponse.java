/*
 * Callbacks fall into two groups. The onSelf methods answer the local user's own requests and
 * carry an error code where 0 is success. The rest are events sent to everyone about the game's
 * start, the votes, the members and the end.
 */
package chatroom.game.undercover.response;

import java.util.List;
import java.util.Set;

import chatroom.game.undercover.model.UnderCoverPlayer;

/**
 * The undercover game events the server sends, already parsed.
 */
public interface UnderCoverResponse {

    /**
     * A nonzero errorCode means the request failed, and the implementation passes it on to the
     * screen.
     */
    void onSelfGameStart(int errorCode);

    void onSelfGameExit(int errorCode);

    void onSelfGameVoteStart(int errorCode);

    void onGameVoteBegin(int leftTime);

    void onGameBegin(String roleWord, int undercoverCount, int civilianCount, List<UnderCoverPlayer> players);

    /**
     * Result 0 names the voted-out user; 1 is a tie between the listed users.
     */
    void onGameVoteResult(int voteResult, int userId, List<Integer> tiedUserIds);

    void onGameMemberExit(int userId, boolean undercover);

    void onGameMemberSeatChanged(int userId, int seat);

    void onGameMemberSpeaking(Set<Integer> userIds);

    void onGameOver(int result, List<Integer> undercoverIds, String undercoverWord, String civilianWord);

    void onGameForbidSpeak(int userId, int opType);

    /**
     * Carries the same data as onGameBegin plus a state. The implementation turns state == 1 into
     * the flag that onGameBegin always passes as true.
     */
    void onGameInfo(int state, String roleWord, int undercoverCount, int civilianCount, List<UnderCoverPlayer> players);
}
