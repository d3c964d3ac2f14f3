/*
 * Holds the client-side state of one werewolf room: role objects keyed by user id, the local
 * player's role, the current stage skill, the police id, the current speaker and two queues of
 * gift notifications and action records. Server-driven update methods change the stored roles and
 * flags, and changes the UI must react to are posted through MessageProxy with numeric codes,
 * either at once or after a delay. putMember, setSelfMember and setStage keep selfMember and the
 * stage's player in step, so the member stored under MasterManager.getMasterId() becomes the
 * player of whichever stage is current. Microphone state is changed through startSpeaking, which
 * may first ask for the record-audio permission, and setSpeaking, which pushes the flag to CallApi
 * and WerewolfApi.
 */
package werewolf.game;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.CallApi;
import app.request.WerewolfApi;

import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import message.data.GiftNotifyData;

import werewolf.counter.CounterBase;
import werewolf.counter.InitialRoleStatus;
import werewolf.counter.ZeroCounter;
import werewolf.role.model.ActionRecord;
import werewolf.role.model.IntPair;
import werewolf.role.model.MemberFlag;
import werewolf.role.model.MemberInit;
import werewolf.role.model.OperationTip;
import werewolf.role.model.PlayerState;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleLabel;
import werewolf.role.model.Vote;
import werewolf.role.impl.BaseRole;
import werewolf.role.impl.EmptyRole;
import werewolf.skill.BadgeSkill;
import werewolf.skill.ForcedSkill;
import werewolf.skill.HunterSkill;
import werewolf.skill.PassiveSkill;
import werewolf.skill.SheriffElectSkill;
import werewolf.skill.SheriffSpeechSkill;
import werewolf.skill.SheriffVoteSkill;
import werewolf.skill.Skill;
import werewolf.skill.SpeechSkill;
import werewolf.skill.VoteSkill;
import werewolf.judge.WerewolfManager;

/**
 * Implements Availability by combining the current stage's own flags with the local player's death
 * and vote count.
 */
public class GameController implements Availability {
    /**
     * Passed as a whole to PermissionHelper when startSpeaking(false) finds the record-audio
     * permission missing.
     */
    private static final String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO};
    /**
     * Keys are whatever callers pass to putMember; getMember, removeMember and updateMember look
     * up by that same key, while findMemberByIndex searches by each role's seat instead.
     */
    private SparseArray<BaseRole> members;
    private SparseArray<String> names;
    /**
     * Insertion-ordered and free of duplicates because addMemberIds checks contains before adding.
     */
    private List<Integer> memberIds;
    private int roomId;
    private int middleActionType;
    private int leftActionType;
    /**
     * Both queues are LinkedBlockingQueue, so producers and the peek and poll readers need no
     * extra locking.
     */
    private Queue<GiftNotifyData> messageQueue;
    private Queue<ActionRecord> actionQueue;
    private long startTime;
    private SparseArray<RoleLabel> memberActions;
    /**
     * Zero means no police; updateMember resets it to 0 when that seat is emptied.
     */
    private int policeId;
    private int speakerOrder;
    private int speakerId;
    private boolean locked;
    /**
     * Set once the roles of a round are dealt and cleared at game over: the game is being played.
     */
    private boolean rolesAssigned;
    private int dayNumber;
    /**
     * Starts as an EmptyRole(0) placeholder and is replaced once putMember stores the member whose
     * key equals MasterManager.getMasterId().
     */
    private BaseRole selfMember;
    private boolean autoStart = true;
    private int gameType;
    private int gameMode;

    private boolean speaking;

    private boolean allowVote;
    private boolean visible;

    /**
     * Current phase as a Skill; type checks on it in onMemberSpeaking decide which member states
     * are set.
     */
    private Skill stage;

    public GameController(int roomId, int gameType, int gameMode) {
        this.roomId = roomId;
        this.gameMode = gameMode;
        members = new SparseArray<>();
        memberIds = new ArrayList<>();
        // selfMember is created before the stage so the initial PassiveSkill is bound to the
        // placeholder rather than to null.
        selfMember = new EmptyRole(0);
        stage = new PassiveSkill(selfMember);
        speaking = false;
        this.gameType = gameType;
        messageQueue = new LinkedBlockingQueue<>();
        actionQueue = new LinkedBlockingQueue<>();
        names = new SparseArray<>();
    }

    /**
     * Granting calls setSpeaking(false); showing the rationale, or any answer in the denial
     * dialog, calls setSpeaking(true).
     */
    private void requestRecordPermission() {
        PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), RECORD_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                // The dialog is shown through Dispatcher.runOnUiThread because Android UI must be
                // touched from the main thread.
                Dispatcher.runOnUiThread(() -> showDeniedDialog());
            }

            @Override
            public void onGranted(String permission) {
                setSpeaking(false);
            }

            @Override
            public void onShowRationale(String permission) {
                setSpeaking(true);
            }

            private void showDeniedDialog() {
                DialogManager.getInstance().showPermissionDialog(AppState.getTopActivity(), R.string.permission_denied_dialog_record,
                        (view, checked) -> onRecordDialogResult(view, checked));
            }

            // The view and checkbox state are ignored, so every outcome of the dialog ends in the
            // same call.
            private void onRecordDialogResult(View view, boolean checked) {
                setSpeaking(true);
            }
        });
    }

    /**
     * Stores the flag first, then passes the same value to CallApi.pauseMic and WerewolfApi, and
     * finally posts the empty message 40290029, so any handler that reads isSpeaking sees the new
     * value.
     */
    private void setSpeaking(boolean speaking) {
        this.speaking = speaking;
        CallApi.pauseMic(speaking);
        WerewolfApi.werewolfSpeaker(speaking);
        MessageProxy.sendEmptyMessage(40290029);
    }

    public int getLeftActionType() {
        return leftActionType;
    }

    private void setLeftActionType(int leftActionType) {
        this.leftActionType = leftActionType;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isAllowVote() {
        return allowVote;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Game type 12 never has a police. Because policeId stays 0 when none is set, isPolice(0)
     * returns true for every other game type.
     */
    public boolean isPolice(int userId) {
        return gameType != 12 && userId == policeId;
    }

    /**
     * seatNum is used as the map key and compared with policeId and the self user id, while userId
     * becomes the member's seat. Example: updateMember(7, 0) with policeId 7 sets policeId to 0
     * and, if a member exists under 7, sets its seat to 0.
     */
    public void updateMember(int seatNum, int userId) {
        BaseRole member = getMember(seatNum);
        if (userId == 0) {
            if (seatNum == policeId) {
                policeId = 0;
            }
            // When the emptied key is the local player's own user id, the self role's seat is
            // cleared as well.
            if (seatNum == selfMember.getWerewolfUser().getUserId()) {
                selfMember.setSeat(0);
            }
        }
        if (member != null) {
            member.setSeat(userId);
        } else {
            // With no stored member, a placeholder is built from seatNum but stored under userId;
            // for userId 0 nothing is stored, and removing an absent key leaves the map unchanged.
            BaseRole emptyRole = new EmptyRole(userId);
            emptyRole.setWerewolfUser(new PlayerState(seatNum));
            if (userId == 0) {
                removeMember(seatNum);
            } else {
                putMember(userId, emptyRole);
            }
        }
    }

    public void stopMemberAction() {
        getSelfMember().resetUi();
    }

    /**
     * on=true skips both checks and calls setSpeaking(true) directly. on=false does nothing while
     * WerewolfManager.isPlaying(), and without the record-audio permission it only starts the
     * request, leaving the flag to the permission callbacks.
     */
    public void startSpeaking(boolean on) {
        if (!on && WerewolfManager.isPlaying()) {
            return;
        }
        if (!on && ContextCompat.checkSelfPermission(AppState.getApplication(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Dispatcher.runOnUiThread(() -> requestRecordPermission());
            return;
        }
        setSpeaking(on);
    }

    /**
     * Queue.peek and Queue.poll return null on an empty queue; the peek methods leave the head in
     * place and the poll methods remove it.
     */
    public GiftNotifyData peekMessage() {
        return messageQueue != null ? messageQueue.peek() : null;
    }

    public ActionRecord peekAction() {
        return actionQueue != null ? actionQueue.peek() : null;
    }

    public GiftNotifyData pollMessage() {
        return messageQueue != null ? messageQueue.poll() : null;
    }

    public ActionRecord pollAction() {
        return actionQueue != null ? actionQueue.poll() : null;
    }

    /**
     * Only the map is emptied; selfMember, policeId and the stage keep their values.
     */
    public void clearMembers() {
        members.clear();
    }

    public void removeMember(int userId) {
        members.remove(userId);
    }

    /**
     * Iterates a copy from getMembers, so putMember and removeMember can change the live map
     * without shifting the loop indexes. A null entry ends the method at once, before the stage is
     * replaced.
     */
    public void resetAllMembers(boolean transform) {
        SparseArray<BaseRole> members = getMembers();
        for (int i = 0; i < members.size(); i++) {
            BaseRole member = members.valueAt(i);
            if (member == null) {
                LogUtil.e("resetAllMembers member == null");
                return;
            }
            // Members with speak state 0 or 1 are kept and reset; any other state removes them
            // from the map.
            if (member.getWerewolfUser().getSpeakState() == 0 ||
                    member.getWerewolfUser().getSpeakState() == 1) {
                if (transform) {
                    // transformRole returns the role to keep, which is why the result is stored
                    // back under the same user id below.
                    member = member.transformRole(0);
                }
                member.setRoleState(new InitialRoleStatus(0));
                member.setReady(false);
                member.getVoteMeSet().clear();
                putMember(member.getWerewolfUser().getUserId(), member);
            } else {
                removeMember(member.getWerewolfUser().getUserId());
            }
        }
        // The ForcedSkill has no player, so setStage binds it to selfMember.
        setStage(new ForcedSkill(null));
    }

    public boolean isRolesAssigned() {
        return rolesAssigned;
    }

    public void setRolesAssigned(boolean rolesAssigned) {
        this.rolesAssigned = rolesAssigned;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMemberActions(SparseArray<RoleLabel> memberActions) {
        this.memberActions = memberActions;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * A stage that already has a player keeps it; only one with a null player is bound to
     * selfMember.
     */
    public void setStage(Skill stage) {
        this.stage = stage;
        if (this.stage != null && this.stage.getPlayer() == null && selfMember != null) {
            LogUtil.e("func(setGameStage), stage = " + this.stage.getClass().getName());
            this.stage.setPlayer(selfMember);
        }
    }

    public void setAllowVote(boolean allowVote) {
        this.allowVote = allowVote;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Example: a dead local player with vote count 0 or 3 still falls through to the stage's own
     * isEnabled, while vote count 1 or 2 returns false.
     */
    @Override
    public boolean isEnabled() {
        if (!getStage().isActive()) {
            return false;
        }
        if (getSelfMember().isDead() && (getSelfMember().getVoteCount() == 2
                || getSelfMember().getVoteCount() == 1)) {
            return false;
        }
        return getStage().isEnabled();
    }

    /**
     * putMember also clears ready for the police, so the police ends up not ready whichever of the
     * two calls comes last.
     */
    public void setPoliceId(int userId) {
        this.policeId = userId;
        BaseRole member = getMember(userId);
        if (member != null) {
            member.setReady(false);
        }
    }

    /**
     * Walks the live map, which is safe because no entries are added or removed. Every member
     * loses its contesting and quit flags, and only the one whose user id equals userId becomes a
     * candidate.
     */
    public void markPolice(int userId) {
        SparseArray<BaseRole> members = this.members;
        for (int i = 0; i < members.size(); i++) {
            BaseRole member = members.get(members.keyAt(i));
            if (member != null) {
                member.setContesting(false);
                member.setQuitedContest(false);
                if (userId == member.getWerewolfUser().getUserId()) {
                    LogUtil.v("werewolf", "setMemberPolice: " + userId);
                    member.setCandidate(true);
                } else {
                    member.setCandidate(false);
                }
            }
        }
    }

    public void addMessage(GiftNotifyData message) {
        messageQueue.add(message);
    }

    public void setMiddleActionType(int middleActionType) {
        this.middleActionType = middleActionType;
    }

    /**
     * When the key equals MasterManager.getMasterId(), the stored role also becomes selfMember and
     * the current stage's player.
     */
    public void putMember(int userId, BaseRole member) {
        if (isPolice(userId)) {
            member.setReady(false);
        }
        members.put(userId, member);
        if (userId == MasterManager.getMasterId()) {
            setSelfMember(member);
        }
    }

    /**
     * A null role is stored but the stage keeps its previous player; getSelfMember then tries the
     * map lookup.
     */
    public void setSelfMember(BaseRole selfMember) {
        this.selfMember = selfMember;
        if (stage != null && selfMember != null) {
            stage.setPlayer(this.selfMember);
        }
    }

    public void addAction(ActionRecord actionRecord) {
        actionQueue.add(actionRecord);
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * SparseArray.clone is shallow: callers may add or remove entries freely, but the BaseRole
     * objects are shared with the live map.
     */
    public SparseArray<BaseRole> getMembers() {
        return members.clone();
    }

    public void setSpeakerOrder(int speakerOrder) {
        this.speakerOrder = speakerOrder;
    }

    /**
     * The empty fallback is not stored, so changes to it are lost.
     */
    public SparseArray<RoleLabel> getMemberActions() {
        return memberActions != null ? memberActions : new SparseArray<>();
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getMemberIds() {
        return memberIds;
    }

    public void resetSelfMember() {
        getSelfMember().endPhase();
    }

    public Skill getStage() {
        return stage;
    }

    /**
     * While startTime is 0 each call replaces the list; afterwards calls only append unseen ids.
     * Example: memberIds [3, 5] and input [5, 8] gives [5, 8] before the start time is set and [3,
     * 5, 8] after.
     */
    public void addMemberIds(List<Integer> members) {
        if (startTime == 0) {
            memberIds.clear();
        }
        for (int member : members) {
            if (!memberIds.contains(member)) {
                memberIds.add(member);
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Pairs whose second value is 0, or whose first value matches no member, are skipped. The self
     * role receives the same counter instance as the map entry.
     */
    public void updateActions(List<IntPair> skillIds) {
        if (skillIds == null) {
            return;
        }
        for (IntPair skillId : skillIds) {
            BaseRole role = getMember(skillId.getFirst());
            if (role == null || skillId.getSecond() == 0) {
                continue;
            }
            ZeroCounter counter = new ZeroCounter(0);
            role.setRoleState(counter);
            if (skillId.getFirst() == MasterManager.getMasterId()) {
                getSelfMember().setRoleState(counter);
            }
        }
    }

    /**
     * A delay of 0 or less posts message 40290044 with the action type at once; a positive delay
     * goes through MessageProxy.sendMessageDelay.
     */
    public void updateLeftActionType(int actionType, int delay) {
        LogUtil.d("werewolf", "updateLeftActionType: " + actionType);
        setLeftActionType(actionType);
        if (delay <= 0) {
            MessageProxy.sendMessage(40290044, actionType);
        } else {
            MessageProxy.sendMessageDelay(40290044, actionType, delay);
        }
    }

    public int getPoliceId() {
        return policeId;
    }

    /**
     * While the stage is inactive every status removes the member. While it is active, 1 and 2
     * remove it, 4 sets speak state 2, 3 sets speak state 4 for finished members and 3 otherwise,
     * and any other status is ignored.
     */
    public void updateMemberStatus(int userId, int status) {
        if (!getStage().isActive()) {
            removeMember(userId);
            return;
        }

        switch (status) {
            case 1:
            case 2:
                removeMember(userId);
                break;
            case 4:
                BaseRole activeRole = getMember(userId);
                if (activeRole != null) {
                    activeRole.getWerewolfUser().setSpeakState(2);
                }
                break;
            case 3:
                BaseRole member = getMember(userId);
                if (member != null) {
                    if (member.isFinished()) {
                        member.getWerewolfUser().setSpeakState(4);
                    } else {
                        member.getWerewolfUser().setSpeakState(3);
                    }
                }
                break;
        }
    }

    public int getMiddleActionType() {
        return middleActionType;
    }

    /**
     * Each result goes through putMember, so a transformed self role also replaces selfMember and
     * the stage's player. Ids with no stored member are only logged.
     */
    public void syncMembers(List<MemberInit> memberInits) {
        for (MemberInit memberInit : memberInits) {
            BaseRole role = getMember(memberInit.getUserId());
            if (role != null) {
                BaseRole newRole = role.transformRole(memberInit.getRoleType());
                putMember(memberInit.getUserId(), newRole);
            } else {
                LogUtil.e("不应该广播不存在的成员");
            }
        }
    }

    /**
     * The lookup runs only while selfMember is null and can still return null when no member is
     * stored under the master id.
     */
    public BaseRole getSelfMember() {
        if (selfMember == null) {
            selfMember = getMember(MasterManager.getMasterId());
        }
        return selfMember;
    }

    /**
     * In speech, vote, sheriff-speech, hunter and badge stages the current speaker (speaker 0)
     * gets state 2 and others state 3; any other stage sets state 0. For the local speaker the
     * middle action becomes 4 if it is a dead candidate, 1 for an unfinished role type 5,
     * otherwise 2, then message 40290026 is posted.
     */
    public void onMemberSpeaking(int userId, int speaker, int speakOrder) {
        BaseRole member = getMember(userId);
        if (member != null) {
            member.setSpeakState(speaker);
            if (getStage() instanceof SpeechSkill
                    || getStage() instanceof VoteSkill
                    || getStage() instanceof SheriffSpeechSkill
                    || getStage() instanceof HunterSkill
                    || getStage() instanceof BadgeSkill) {
                if (speaker == 0) {
                    member.setState(2);
                    if (userId == MasterManager.getMasterId()) {
                        if (member.isCandidate() && member.isDead()) {
                            updateMiddleActionType(4, 0);
                        } else if (member.getRoleType() == 5 && !member.isFinished()) {
                            updateMiddleActionType(1, 0);
                        } else {
                            updateMiddleActionType(2, 0);
                        }
                        MessageProxy.sendMessage(40290026);
                    }
                } else {
                    member.setState(3);
                }
            } else {
                member.setState(0);
            }
            // With speaker 1 the local player's middle action is reset to 0 outside the
            // sheriff-elect, sheriff-vote and vote stages, and role type 5 clears every member's
            // voters through updateVoteTargets(0, null).
            if (userId == MasterManager.getMasterId() && speaker == 1) {
                if (!(getStage() instanceof SheriffElectSkill) && !(getStage() instanceof SheriffVoteSkill) && !(getStage() instanceof VoteSkill)) {
                    updateMiddleActionType(0, 0);
                }
                if (member.getRoleType() == 5) {
                    updateVoteTargets(0, null);
                }
            }
        }
        // Runs even when no member is stored under userId, so the speaker id and order still
        // follow the server.
        if (speaker == 0) {
            setSpeakerId(userId);
            setSpeakerOrder(speakOrder);
        }
    }

    public SparseArray<String> getNames() {
        return names;
    }

    /**
     * A null list is ignored, and flags for user ids with no stored member are skipped.
     */
    public void updateMemberFlags(List<MemberFlag> memberFlags) {
        if (memberFlags == null) {
            return;
        }
        for (MemberFlag memberFlag : memberFlags) {
            BaseRole role = getMember(memberFlag.getUserId());
            if (role != null) {
                role.setSpeakState(memberFlag.getSpeakState());
            }
        }
    }

    /**
     * SparseArray.get returns null for an absent key, which every caller here checks.
     */
    public BaseRole getMember(int seatIndex) {
        return members.get(seatIndex);
    }

    /**
     * A delay of 0 or less posts message 40290023 with the action type at once; otherwise it is
     * posted after the delay.
     */
    public void updateMiddleActionType(int actionType, int delay) {
        LogUtil.d("werewolf", "updateMiddleActionType: " + actionType);
        setMiddleActionType(actionType);
        if (delay <= 0) {
            MessageProxy.sendMessage(40290023, actionType);
        } else {
            MessageProxy.sendMessageDelay(40290023, actionType, delay);
        }
    }

    /**
     * Returns the first role in ascending key order whose seat equals the argument, or null if
     * none does.
     */
    public BaseRole findMemberByIndex(int userId) {
        for (int i = 0; i < members.size(); i++) {
            BaseRole role = members.valueAt(i);
            if (role != null && role.getSeat() == userId) {
                return role;
            }
        }
        return null;
    }

    /**
     * With a null list every member is unreadied and its counter set to 0; otherwise only listed
     * members are unreadied and given the tip's value, skipping members without a counter.
     */
    public void updatePoliceVotes(List<OperationTip> operationTipList) {
        if (operationTipList == null) {
            for (int i = 0; i < members.size(); i++) {
                BaseRole role = members.valueAt(i);
                if (role != null) {
                    role.setReady(false);
                    role.getRoleState().setValue(0);
                }
            }
            return;
        }
        for (OperationTip operationTip : operationTipList) {
            BaseRole role = getMember(operationTip.getUserId());
            if (role != null) {
                role.setReady(false);
                CounterBase base = role.getRoleState();
                if (base != null) {
                    base.setValue(operationTip.getValue());
                }
            }
        }
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * ready=true sets state 0 on every member; ready=false sets state 1 only on finished members
     * and leaves the rest as they were.
     */
    public void setAllMembersReady(boolean ready) {
        SparseArray<BaseRole> members = getMembers();
        for (int i = 0; i < members.size(); i++) {
            BaseRole baseRole = members.valueAt(i);
            if (baseRole != null) {
                if (ready) {
                    baseRole.setState(0);
                } else {
                    if (baseRole.isFinished()) {
                        baseRole.setState(1);
                    }
                }
            }
        }
    }

    public int getDayNumber() {
        return dayNumber;
    }

    /**
     * Each entry's wolf count is used as a member key and its villager count is added to that
     * member's vote count. Example: entries (3, 2) and (3, 1) add 3 in total to member 3.
     */
    public void updateMemberRoles(List<RoleCounts> roles) {
        if (roles == null) {
            return;
        }
        for (RoleCounts role : roles) {
            BaseRole wolf = getMember(role.getWolfCount());
            if (wolf == null) {
                continue;
            }
            wolf.getWerewolfUser().addVoteCount(role.getVillagerCount());
        }
    }

    public int getSpeakerOrder() {
        return speakerOrder;
    }

    /**
     * Every member's voter set is cleared first, so a null list returns true with all sets empty,
     * and an action type other than 1, 6, 8 or 9 returns false with all sets empty.
     */
    public boolean updateVoteTargets(int actionType, List<Vote> targets) {
        SparseArray<BaseRole> members = getMembers();
        for (int i = 0; i < members.size(); i++) {
            BaseRole role = members.valueAt(i);
            if (role != null) {
                role.getVoteMeSet().clear();
            }
        }
        if (targets == null) {
            return true;
        }
        if (actionType != 1 &&
                actionType != 6 &&
                actionType != 8 &&
                actionType != 9) {
            return false;
        }
        // Each vote adds the operator id to the target's voter set. For type 8 the operator is
        // also marked contesting, and a target of 0 marks it as having quit, adding the operator
        // only if a member is stored under key 0.
        for (Vote target : targets) {
            BaseRole effect = getMember(target.getTargetId());
            if (actionType == 8) {
                BaseRole operator = getMember(target.getOperatorId());
                if (operator != null) {
                    operator.setContesting(true);
                    if (target.getTargetId() == 0) {
                        operator.setQuitedContest(true);
                    } else {
                        operator.setQuitedContest(false);
                    }
                }
            }
            if (effect != null) {
                effect.getVoteMeSet().add(target.getOperatorId());
            }
        }

        return true;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    /**
     * Only forwards to the self role; the role decides what the target and action type mean.
     */
    public void vote(int targetId, int actionType) {
        LogUtil.e("func(vote) memberId = " + targetId + ", voteType = " + actionType);
        getSelfMember().onStateChanged(targetId, actionType);
    }

    /**
     * Returns the first member in ascending key order whose vote count is exactly 2, or null if
     * none.
     */
    public BaseRole findWerewolf() {
        for (int i = 0; i < members.size(); i++) {
            BaseRole role = members.valueAt(i);
            if (role.getVoteCount() == 2) {
                return role;
            }
        }
        return null;
    }

    public int getGameType() {
        return gameType;
    }

    public int getGameMode() {
        return gameMode;
    }

    /**
     * The result is whatever the self role's checkAutoSkip reports.
     */
    public boolean isSelfAlive() {
        return getSelfMember().checkAutoSkip();
    }

    public boolean isLocked() {
        return locked;
    }

}
