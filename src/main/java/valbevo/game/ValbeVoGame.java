package valbevo.game;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import valbevo.data.model.AnswerState;
import valbevo.data.model.ThrowToyInfo;
import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;

/**
 * One draw-and-guess room the user is in: its seated players, the players who joined while a
 * game ran, the game state (0 ready, 1 choosing, 2 drawing, 3 round result, 4 game over), the
 * current drawer and round data, and the toys that can be thrown.
 */
public class ValbeVoGame {
    private final int roomId;
    private final List<AnswerState> members = new ArrayList<>();
    private final List<AnswerState> pendingMembers = new ArrayList<>();
    private List<ThrowToyInfo> toys = new ArrayList<>();
    private int totalRounds;
    private int state;
    private int drawerId;
    private ValbeVoChoiceInfo choiceInfo;
    private ValbeVoWordInfo wordInfo;
    private ValbeVoStartInfo startInfo;

    public ValbeVoGame(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setMembers(List<AnswerState> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
    }

    public List<AnswerState> getMembers() {
        return members;
    }

    public AnswerState getMember(int userId) {
        for (AnswerState member : members) {
            if (member.getUserId() == userId) {
                return member;
            }
        }
        return null;
    }

    public int getMemberIndex(int userId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    /** True when the player is seated and ready (play status 1). */
    public boolean isMemberInGame(int userId) {
        AnswerState member = getMember(userId);
        return member != null && member.isReady();
    }

    /** True when the user draws this round (chooses the word, then draws it). */
    public boolean isMasterInGame(int masterId) {
        return drawerId == masterId;
    }

    public void addMember(AnswerState member) {
        if (getMember(member.getUserId()) == null) {
            members.add(member);
        }
    }

    /** A player seated again replaces the old entry; a new one sits while ready, else waits. */
    public void updateMember(AnswerState member) {
        int index = getMemberIndex(member.getUserId());
        if (index >= 0) {
            members.set(index, member);
        } else if (state == 0) {
            members.add(member);
        } else {
            removeMemberState(findPendingMember(member.getUserId()));
            pendingMembers.add(member);
        }
    }

    public AnswerState findPendingMember(int userId) {
        for (AnswerState member : pendingMembers) {
            if (member.getUserId() == userId) {
                return member;
            }
        }
        return null;
    }

    public void removeMemberState(AnswerState member) {
        if (member != null) {
            pendingMembers.remove(member);
        }
    }

    public void removeMemberById(int userId) {
        int index = getMemberIndex(userId);
        if (index >= 0) {
            members.remove(index);
        }
    }

    public void removeMember(int userId) {
        removeMemberById(userId);
        removeMemberState(findPendingMember(userId));
    }

    /** Sets a player's play status (1 drawing, 2 offline, 3 left, 4 ran away). */
    public void setMemberState(int status, int userId) {
        AnswerState member = getMember(userId);
        if (member != null) {
            member.setStatus(status);
        }
    }

    public void reset() {
        members.clear();
        pendingMembers.clear();
    }

    /** Clears the round's answer marks and word once the round is over. */
    public void endRound(int roundIndex) {
        for (AnswerState member : members) {
            member.setAnswerState(0);
            member.setRank(0);
        }
        wordInfo = null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setGameState(int state) {
        this.state = state;
    }

    public int getTotalRounds() {
        return totalRounds;
    }

    public void setTotalRounds(int totalRounds) {
        this.totalRounds = totalRounds;
    }

    /** The round is known by its drawer. */
    public void setRoundIndex(int drawerId) {
        this.drawerId = drawerId;
    }

    public int getDrawerId() {
        return drawerId;
    }

    public int getCurrentDrawerId() {
        return drawerId;
    }

    public int getPlayerCount() {
        return members.size();
    }

    public ValbeVoChoiceInfo getChoiceInfo() {
        return choiceInfo;
    }

    public void setChoiceInfo(ValbeVoChoiceInfo choiceInfo) {
        this.choiceInfo = choiceInfo;
    }

    public ValbeVoWordInfo getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(ValbeVoWordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    public ValbeVoStartInfo getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(ValbeVoStartInfo startInfo) {
        this.startInfo = startInfo;
    }

    public List<ThrowToyInfo> getThrowToyList() {
        return toys;
    }

    public void setToysList(List<ThrowToyInfo> toys) {
        this.toys = toys == null ? new ArrayList<>() : toys;
    }

    /** The user's own points in this game. */
    public int getScore() {
        AnswerState master = getMember(MasterManager.getMasterId());
        return master == null ? 0 : master.getPoint();
    }

    /** The points of all seated players together. */
    public int getTotalScore() {
        int total = 0;
        for (AnswerState member : members) {
            total += member.getPoint();
        }
        return total;
    }
}
