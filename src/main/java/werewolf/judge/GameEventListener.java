/*
 * Callback contract for werewolf game events. An implementer receives one method per event kind,
 * with seats, user ids, stage or state codes and lists of role and member models as arguments. The
 * interface holds no state and fixes no order of calls. Many methods take several plain ints named
 * only by position, so the meaning of each argument comes from the caller's order alone.
 */
package werewolf.judge;

import java.util.List;

import message.data.Message2;
import app.pet2.PetSummary;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.IntPair;
import werewolf.role.model.MemberFlag;
import werewolf.role.model.MemberInit;
import werewolf.role.model.OperationTip;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleDefinition;
import werewolf.role.model.RoleLabel;
import werewolf.role.model.RoomSettings;
import werewolf.role.model.Vote;

public interface GameEventListener {
    void onGameReset();

    void onPlayerReady(int seat);

    void onPlayerInfoUpdated(int seat, List<Vote> votes);

    void onPlayerStatusChanged(int seat, RoomSettings settings);

    /**
     * The four ints and the tips list arrive together; the interface does not say which int is
     * which, so the implementation must follow the caller's ordering.
     */
    void onGameStarted(int first, int second, int third, int fourth, List<OperationTip> tips);

    /**
     * Seven positional ints are followed by the role list; swapping any two ints still compiles,
     * so a reordering on either side surfaces only as wrong game state.
     */
    void onRoundStarted(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, List<BaseRole> roles);

    void onPlayerRoleRevealed(int seat, int role);

    void onPlayerJoined(int seat, int userId);

    /**
     * The argument order is userId then seat, the reverse of onPlayerJoined and onPlayerKicked,
     * which take seat then userId.
     */
    void onPlayerLeft(int userId, int newSeat);

    void onPlayerListUpdated(int first, int second, List<MemberInit> members);

    void onConnectionRestored();

    void onRankingUpdated(List<MemberFlag> flags);

    void onHostChanged(int first, int second, int third);

    void onRoomStateChanged(int state);

    void onRoomClosed(int reason);

    void onGameResultReceived(BaseRole role);

    void onReadyStateChanged(boolean ready);

    void onSpeakingChanged(int seat, boolean speaking);

    void onSpeakerChanged(int seat);

    /**
     * seats lists every seat the countdown applies to, and one time value covers them all.
     */
    void onCountdownUpdated(List<Integer> seats, long time);

    void onSmsSent(int result, long smsId);

    void onStageChanged(int stage);

    void onVoteUpdated(int first, int second, int third);

    void onGameOperated(int result, int actionType, int seat);

    void onVotersUpdated(int seat, List<Integer> voters);

    void onSeatsUpdated(List<Integer> seats);

    /**
     * Nine ints passed by position only; nothing in the types tells them apart, so caller and
     * implementer must agree on order.
     */
    void onUserGamePlayInfo(int result, int playerId, int point, int winCount, int allCount, int curWinCount, int maxWinCount, int star, int starDt);

    void onChatMessagesUpdated(int seat, List<RoleCounts> counts);

    void onGameEnded(int result);

    void onMessageReceived(Message2 message);

    void onPlayerKicked(int seat, int userId);

    void onRoleAssigned(List<RoleDefinition> roles, int count);

    void onSkillResult(int first, int second, List<RoleLabel> labels);

    void onPlayerVoteCast(int first, int second, int third);

    /**
     * The first argument is the seat left and the second is the seat taken.
     */
    void onPlayerSeatChanged(int oldSeat, int newSeat);

    void onDeathAnnounced(int first, int second);

    void onKillResult(int first, int second, int third);

    void onSeatListUpdated(int seat, List<MemberInit> members);

    void onPlayerMuted(int seat, int state);

    void onAvatarLoaded(int seat, PetSummary pet);

    void onScoreChanged(int seat, int score);

    void onMusicListLoaded(int type, List<IntPair> pairs);
}
