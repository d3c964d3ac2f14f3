/*
 * Holds the per-seat state of one game participant and turns server phase events and state changes
 * into UI updates and requests. dispatchEvent is the entry for a phase event: it always calls
 * onPhaseStart first, which clears the middle and left action slots for the local player, then
 * routes by event type to one on...Action hook that subclasses override. onStateChanged and
 * checkAutoSkip send operations through WerewolfApi, and transformRole swaps the object for
 * another subclass while carrying the shared state across. Whether the seat belongs to the local
 * player decides if any UI update happens, and both isFinished and isDead come from roleState.
 */
package werewolf.role.impl;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import werewolf.counter.CounterBase;
import werewolf.counter.InitialRoleStatus;
import werewolf.game.Countable;
import werewolf.game.GameController;
import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.role.model.PlayerState;
import werewolf.skill.SheriffVoteSkill;
import werewolf.skill.VoteSkill;
import werewolf.text.GameTexts;

public abstract class BaseRole implements Countable {
    private boolean candidate;
    private boolean contesting;
    /**
     * Filled by addMessage, which drops null or empty strings; getMessages hands out this same
     * list.
     */
    private List<String> messages;
    private boolean quitedContest;
    private boolean ready;
    private int roleType;
    /**
     * Source for getCount, isFinished and isDead; starts as InitialRoleStatus(0) and is handed by
     * reference to the new object in transformRole.
     */
    private CounterBase roleState;
    private int seat;
    /**
     * A TreeSet, so getVoteMeList yields seats in ascending order; setVoteMeSet can replace it
     * with any Set, after which the order follows that set.
     */
    private Set<Integer> voteMeSet;
    /**
     * Null until set; getWerewolfUser lazily fills it with a PlayerState for user id 0.
     */
    private PlayerState werewolfUser;
    private int speakState;
    private int voteSeat;
    private int voteCount;
    /**
     * The seat display state: 0 idle, 1 done, 2 finished speaking, 3 speaking.
     */
    private int state;

    /**
     * Empty hook for event type 1; WerewolfRole overrides it.
     */
    public void onWerewolfAction(List<OperationTip> list) {
    }

    /**
     * Runs the one-argument constructor first, so the roleType 0 set there is overwritten with the
     * given type.
     */
    public BaseRole(int seat, int roleType) {
        this(seat);
        this.roleType = roleType;
    }

    /**
     * Defaults roleType to 0, the value createRole maps to EmptyRole.
     */
    public BaseRole(int seat) {
        this.seat = seat;
        this.roleType = 0;
        this.roleState = new InitialRoleStatus(0);
        this.voteMeSet = new TreeSet<>();
        this.messages = new ArrayList<>();
    }

    /**
     * Maps a role type to its subclass: 0 EmptyRole, 1 WerewolfRole, 2 VillagerRole, 3 SeerRole, 4
     * WitchRole, 5 HunterRole, 6 GuardianRole; any other value returns null. Being private, it is
     * reached only through transformRole.
     */
    private static BaseRole createRole(int roleType, int seat) {
        LogUtil.debug("werewolf createRole roleType=" + roleType);
        BaseRole role = null;
        switch (roleType) {
            case 0:
                role = new EmptyRole(seat);
                break;
            case 1:
                role = new WerewolfRole(seat);
                break;
            case 2:
                role = new VillagerRole(seat);
                break;
            case 3:
                role = new SeerRole(seat);
                break;
            case 4:
                role = new WitchRole(seat);
                break;
            case 5:
                role = new HunterRole(seat);
                break;
            case 6:
                role = new GuardianRole(seat);
                break;
        }
        return role;
    }

    /**
     * Clears the police vote display and both action slots, only for the local player's seat;
     * WitchRole calls this before restoring its own middle action.
     */
    public void resetUi() {
        if (isLocalPlayer()) {
            WerewolfManager.getCurrentGame().updatePoliceVotes(null);
            WerewolfManager.getCurrentGame().updateMiddleActionType(0, 0);
            WerewolfManager.getCurrentGame().updateLeftActionType(0, 0);
        }
    }

    public void onDeathAction(List<OperationTip> actionTips) {
    }

    public void onDayAction(List<OperationTip> actionTips) {
    }

    public void onGuardAction(List<OperationTip> actionTips) {
    }

    /**
     * For event 105: shows middle action 4 with argument 50 only when the local player is a
     * candidate and isDead is true; final, so subclasses cannot change it.
     */
    public final void onCandidateSpeech(List<OperationTip> actionTips) {
        if (isLocalPlayer() && isCandidate() && isDead()) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(4, 50);
        }
    }

    /**
     * For event 5: shows middle action 1 with argument 50 when the local player's roleState
     * reports finished.
     */
    public void onSpeechTurn(List<OperationTip> actionTips) {
        if (isLocalPlayer() && isFinished()) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 50);
        }
    }

    public void onHunterAction(List<OperationTip> actionTips) {
    }

    public void onPoliceAction(List<OperationTip> recs) {
    }

    public void onSeerAction(List<OperationTip> actionTips) {
    }

    public void onWitchAction(List<OperationTip> actionTips) {
    }

    public void setContesting(boolean contesting) {
        this.contesting = contesting;
    }

    public void setCandidate(boolean candidate) {
        this.candidate = candidate;
    }

    public void setQuitedContest(boolean quitedContest) {
        this.quitedContest = quitedContest;
    }

    public void setReady(boolean isReady) {
        LogUtil.info("WerewolfRole.setReady:ready=" + isReady);
        this.ready = isReady;
    }

    public void setRoleState(CounterBase roleState) {
        this.roleState = roleState;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public void setVoteMeSet(Set<Integer> voteMeSet) {
        this.voteMeSet = voteMeSet;
    }

    public void setVoteSeat(int seat) {
        this.voteSeat = seat;
    }

    public void setWerewolfUser(PlayerState werewolfUser) {
        this.werewolfUser = werewolfUser;
    }

    public void endPhase() {
        WerewolfApi.werewolfStopSpeak();
    }

    /**
     * Reports a state transition. When isDead is true, only two sends are possible: the operation
     * for a candidate leaving state 10, and a stop-speak request when the new state is 0.
     * Otherwise a 0 to 0 transition stops speaking, while leaving state 6, 8 or 9, or arriving at
     * 0 from any other state, sends the operation. Example: alive, old 6 new 2 sends
     * werewolfGameOperate(6, 2); alive, old 3 new 2 sends nothing. Subclasses intercept their own
     * old states before reaching this.
     */
    public void onStateChanged(int newState, int oldState) {
        LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
        if (isDead()) {
            // The two checks are independent, so a candidate leaving 10 into 0 gets the operate
            // call and then stop-speak.
            if (candidate && oldState == 10) {
                WerewolfApi.werewolfGameOperate(oldState, newState);
            }
            if (newState == 0) {
                WerewolfApi.werewolfStopSpeak();
                return;
            }
            return;
        }
        if (oldState == 0 && newState == 0) {
            WerewolfApi.werewolfStopSpeak();
        } else if (oldState == 6 || oldState == 8 || oldState == 9 || newState == 0) {
            WerewolfApi.werewolfGameOperate(oldState, newState);
        }
    }

    @Override // werewolf.game.Countable
    public int getCount() {
        return this.roleState.getCount();
    }

    @Override // werewolf.game.Countable
    public boolean isFinished() {
        return this.roleState.isFinished();
    }

    /**
     * Final so every event passes through onPhaseStart before its hook; event types without a
     * case, such as 6, 7 or 103, only get onPhaseStart.
     */
    public final void dispatchEvent(int type, List<OperationTip> actionTips) {
        onPhaseStart(type, actionTips);
        switch (type) {
            case 1:
                onWerewolfAction(actionTips);
                return;
            case 2:
                onSeerAction(actionTips);
                return;
            case 3:
                onWitchAction(actionTips);
                return;
            case 4:
                onPoliceAction(actionTips);
                return;
            case 5:
                onSpeechTurn(actionTips);
                return;
            case 8:
                onContestPolice(actionTips);
                return;
            case 9:
                onContestPoliceSpeakInTurn(actionTips);
                return;
            case 10:
                onContestPoliceVote(actionTips);
                return;
            case 11:
                onGuardAction(actionTips);
                return;
            case 101:
                onDayAction(actionTips);
                return;
            case 102:
                onDeathAction(actionTips);
                return;
            case 104:
                onHunterAction(actionTips);
                return;
            case 105:
                onCandidateSpeech(actionTips);
                return;
            default:
                return;
        }
    }

    public void addMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.messages.add(message);
        }
    }

    /**
     * Compares the seat's user id with the logged-in master id; a seat without a PlayerState
     * counts as user 0 through getWerewolfUser.
     */
    boolean isLocalPlayer() {
        return getWerewolfUser().getUserId() == MasterManager.getMasterId();
    }

    /**
     * Resets the middle and left action slots ahead of each phase hook; SeerRole extends this.
     */
    public void onPhaseStart(int eventType, List<OperationTip> recs) {
        if (isLocalPlayer()) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(0, 0);
            WerewolfManager.getCurrentGame().updateLeftActionType(0, 0);
        }
    }

    /**
     * For event 8: the finished local player gets middle action 3 and left action 2.
     */
    public final void onContestPolice(List<OperationTip> actionTips) {
        if (isLocalPlayer() && isFinished()) {
            LogUtil.error("Werewolf", "func(onContestPolice) for " + getSeat(), false);
            WerewolfManager.getCurrentGame().updateMiddleActionType(3, 0);
            WerewolfManager.getCurrentGame().updateLeftActionType(2, 0);
        }
    }

    /**
     * For event 9: acts only for a contesting local player; left action 1 while still contesting,
     * 0 after quitting.
     */
    public final void onContestPoliceSpeakInTurn(List<OperationTip> actionTips) {
        if (isLocalPlayer() && isFinished() && this.contesting) {
            LogUtil.error("Werewolf", "func(onContestPoliceSpeakInTurn) for " + getSeat() + " isContesting " + this.contesting + " isQuitedContest " + this.quitedContest, false);
            if (this.quitedContest) {
                WerewolfManager.getCurrentGame().updateLeftActionType(0, 0);
            } else {
                WerewolfManager.getCurrentGame().updateLeftActionType(1, 0);
            }
        }
    }

    /**
     * For event 10: a contesting local player gets the middle slot cleared, any other finished
     * local player gets middle action 1; the left slot is cleared in both cases.
     */
    public final void onContestPoliceVote(List<OperationTip> actionTips) {
        if (isLocalPlayer() && isFinished()) {
            LogUtil.error("Werewolf", "func(onContestPoliceVote) for " + getSeat() + " isContesting " + this.contesting + " isQuitedContest " + this.quitedContest, false);
            if (this.contesting) {
                WerewolfManager.getCurrentGame().updateMiddleActionType(0, 0);
            } else {
                WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
            }
            WerewolfManager.getCurrentGame().updateLeftActionType(0, 0);
        }
    }

    /**
     * Returns this when the type already matches. Otherwise builds a fresh subclass for the same
     * seat and moves user, role state, vote seat, readiness, vote count, voters and the three
     * contest flags; the PlayerState, CounterBase and voter set are passed by reference, so both
     * objects share them. Messages, display state and speakState are not moved and start fresh in
     * the new object, and the old object is left unchanged.
     */
    public BaseRole transformRole(int roleType) {
        if (roleType == getRoleType()) {
            return this;
        }
        BaseRole role = createRole(roleType, getSeat());
        role.setWerewolfUser(getWerewolfUser());
        role.setRoleState(getRoleState());
        role.setVoteSeat(getVoteSeat());
        role.setReady(isReady());
        role.setVoteCount(getVoteCount());
        role.setVoteMeSet(getVoteMeSet());
        role.setCandidate(this.candidate);
        role.setContesting(this.contesting);
        role.setQuitedContest(this.quitedContest);
        return role;
    }

    /**
     * Copy in the voter set's iteration order; changing the list does not touch the set.
     */
    public List<Integer> getVoteMeList() {
        return new ArrayList<>(this.voteMeSet);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getMessages() {
        return this.messages;
    }

    public CounterBase getRoleState() {
        return this.roleState;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public int getSeat() {
        return this.seat;
    }

    public int getVoteCount() {
        return this.voteCount;
    }

    public Set<Integer> getVoteMeSet() {
        return this.voteMeSet;
    }

    public int getVoteSeat() {
        return this.voteSeat;
    }

    public PlayerState getWerewolfUser() {
        if (this.werewolfUser == null) {
            this.werewolfUser = new PlayerState(0);
        }
        return this.werewolfUser;
    }

    /**
     * Sends the default skip for the current stage and returns true only when it sent operation 10
     * for a candidate with isDead true. Otherwise it may still send 9 during SheriffVoteSkill for
     * a non-contesting seat or 6 during VoteSkill, yet returns false, so subclasses then send
     * their own role operation as well.
     */
    public boolean checkAutoSkip() {
        if (isCandidate() && isDead()) {
            WerewolfApi.werewolfGameOperate(10, 0);
            return true;
        }
        GameController controller = WerewolfManager.getCurrentGame();
        if (controller != null) {
            // A contesting seat during SheriffVoteSkill falls through to the VoteSkill test.
            if ((controller.getStage() instanceof SheriffVoteSkill) && !isContesting()) {
                WerewolfApi.werewolfGameOperate(9, 0);
            } else if (controller.getStage() instanceof VoteSkill) {
                WerewolfApi.werewolfGameOperate(6, 0);
            }
        }
        return false;
    }

    public boolean isContesting() {
        return this.contesting;
    }

    /**
     * True exactly when roleState reports not finished, so isDead and isFinished are always
     * opposite.
     */
    public boolean isDead() {
        return !this.roleState.isFinished();
    }

    public boolean isCandidate() {
        return this.candidate;
    }

    public boolean isQuitedContest() {
        return this.quitedContest;
    }

    @Override
    public String toString() {
        return "Role{mSeat=" + this.seat + ", mRoleType=" + this.roleType + ", mRoleState=" + this.roleState + ", mVoteSeat=" + this.voteSeat + ", mWereWolfUser=" + this.werewolfUser + ", mSpeakState=" + this.speakState + ", mIsReady=" + this.ready + ", mVoteMeSet=" + this.voteMeSet + '}';
    }

    public boolean isReady() {
        return this.ready;
    }
}
