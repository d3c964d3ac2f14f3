/*
 * Message data of type 27 that groups werewolf players for one game and round. memberSets maps a
 * group id to a sorted set of ints, and scores maps each user id to a seat number.
 */
package message.data;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Set;
import java.util.TreeSet;

import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

/**
 * 狼人杀，玩家分组
 * 
 */
public class PlayerSetData extends MessageData {

    /** 游戏ID */
    private int gameId;
    private int round;
    private SparseArray<Set<Integer>> memberSets = new SparseArray<>();
    private SparseIntArray scores = new SparseIntArray();

    public PlayerSetData(int gameId, int round) {
        super(27);

        this.gameId = gameId;
        this.round = round;
    }

    public void putMemberSet(int id, Set<Integer> set) {
        // Stores a TreeSet copy, so later changes to the caller's set don't show here and members
        // iterate in ascending order.
        memberSets.put(id, new TreeSet<>(set));
        // Needs a current game. Each call refreshes scores from all of that game's non-null
        // members, overwriting earlier entries for the same user.
        SparseArray<BaseRole> playerArray = WerewolfManager.getCurrentGame().getMembers();
        for (int i = 0; i < playerArray.size(); i++) {
            BaseRole baseRole = playerArray.valueAt(i);
            if (baseRole != null) {
                scores.put(baseRole.getWerewolfUser().getUserId(), baseRole.getSeat());
            }
        }
    }

    public int getGameId() {
        return gameId;
    }

    public int getScore(int userId) {
        // SparseIntArray.get returns 0 for a user with no entry.
        return scores.get(userId);
    }

    public int getRound() {
        return round;
    }

    public SparseArray<Set<Integer>> getMemberSets() {
        return memberSets;
    }

    @Override
    public String buildJson() {
        return null;
    }

    @Override
    public void parseJson(String value) {

    }
}
