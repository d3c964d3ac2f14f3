/*
 * Turns werewolf game events (night deaths, skill results, votes, hunter actions, death speeches,
 * game over) into text or structured Message2 objects and posts them to an in-memory history list
 * or to the danmaku plugin. Messages take their ids from one process-wide sequence, and views
 * learn of changes through MessageProxy events. The current game and own member are fetched from
 * WerewolfManager on each use rather than stored. A single TaskScheduler drives a per-second
 * countdown that stops the current member action at zero, and the notify tip holds the latest
 * prompt text.
 */
package werewolf.judge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.AppState;
import app.request.WerewolfApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;

import message.data.BubbleData;
import message.data.IntegerData;
import message.data.Message2;
import message.data.PlayerSetData;
import message.data.TextData;

import org.json.JSONException;
import org.json.JSONObject;

import privilege.bubble.cache.ItemCache;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.TreeSet;

import werewolf.game.GameController;
import werewolf.role.model.IntPair;
import werewolf.role.model.MemberInit;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleLabel;
import werewolf.role.model.Vote;
import werewolf.role.impl.BaseRole;
import werewolf.role.impl.HunterRole;
import werewolf.skill.BadgeSkill;
import werewolf.skill.HunterSkill;
import werewolf.skill.SheriffSpeechSkill;
import werewolf.skill.SpeechSkill;
import werewolf.night.NightStep;

public class JudgeManager {
    /**
     * Static, so ids stay unique across every JudgeManager instance, not just one game; the
     * counter is only touched under this lock.
     */
    private static final Object sequenceLock = new Object();
    private static long sequence = 0;
    /**
     * Chat and judge history; every access in this class synchronizes on the list itself.
     */
    private final LinkedList<Message2> messages = new LinkedList<>();
    private final Object countdownLock = new Object();
    /**
     * Set by hunter handling and death speeches; announceGameOver resets both to false.
     */
    boolean hunterPending = false, hunterDied = false;
    
    private TaskScheduler countdown;
    private TimerTask countdownTask;
    /**
     * Initial prompt returned by getNotifyTip until showNotifyTips stores a non-empty replacement.
     */
    private String notifyTip = "等待所有玩家准备";
    
    static {
        new Handler(Looper.getMainLooper());
    }
    
    /**
     * Empties the history under its lock, then posts an event so listeners can refresh.
     */
    public void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
        MessageProxy.sendEmptyMessage(40290019);
    }
    
    public String getNotifyTip() {
        return notifyTip;
    }
    
    /**
     * Returns the live list rather than a copy, so a reader that iterates it should synchronize on
     * it as the methods here do.
     */
    public LinkedList<Message2> getMessages() {
        return messages;
    }
    
    JudgeManager(int mode) {
    
    }
    
    /**
     * Pre-increments, so the first id handed out is 1.
     */
    private static long nextSequence() {
        synchronized (sequenceLock) {
            sequence++;
            return sequence;
        }
    }
    
    private void setNotifyTip(String tip) {
        notifyTip = tip;
    }
    
    /**
     * Null messages are dropped without using a sequence number. Any seq id already on the message
     * is overwritten with a fresh one. The int seq id wraps once the counter passes
     * Integer.MAX_VALUE, while the sms id keeps the full long.
     */
    void dispatchMessage(Message2 message) {
        if (null == message) {
            return;
        }
        long seqId = nextSequence();
        message.setSeqId((int) seqId);
        message.setSmsId(seqId);
        // Media types 20 and 1001 always go to the history list. Other messages go to the danmaku
        // plugin when msgType is 1, and to the list otherwise.
        if (20 == message.getMediaType() || 1001 == message.getMediaType()) {
            synchronized (messages) {
                messages.add(message);
            }
            MessageProxy.sendMessage(40290042, message);
        } else {
            if (1 == message.getMsgType()) {
                DanmakuPlugin.onDanmaku(message);
            } else {
                synchronized (messages) {
                    messages.add(message);
                }
                MessageProxy.sendMessage(40290042, message);
            }
        }
    }
    
    /**
     * Builds a text message stamped with the current Unix time in seconds. State 4 and media type
     * 0 are defaults that callers overwrite as needed.
     */
    private Message2 createMessage(String content) {
        Message2 message = new Message2();
        message.setState(4);
        message.setMediaType(0);
        message.addData(new TextData(content));
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        // When the current bubble id is not 1, a BubbleData carrying it is added, unless the
        // message already has one.
        if (ItemCache.getCurrentBubbleId() != 1) {
            if (!message.hasData(BubbleData.class)) {
                message.addData(new BubbleData(ItemCache.getCurrentBubbleId()));
            }
        }
        return message;
    }
    
    /**
     * Sends the chat to the server first, then echoes it locally as an outgoing message (ioType 0,
     * state 2) tagged with the sender's seat in an IntegerData. It always returns true, and
     * getGame() must be non-null here.
     */
    public boolean sendChat(String chatContent) {
        long seqId = nextSequence();
        int chatType = 0;
        int selfMasterId = MasterManager.getMasterId();
        int sn = 0;
        BaseRole role = getGame().getMember(selfMasterId);
        if (role != null) {
            sn = role.getSeat();
        }
        String extra = "";
        // The JSON extra, e.g. {"sn":3}, is sent only for a member with a positive seat. With no
        // member, or seat 0, the extra stays empty.
        if (sn > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("sn", sn);
                extra = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        WerewolfApi.sendWerewolfSms(seqId, chatType, chatContent, extra);
        Message2 message = createMessage(chatContent);
        message.setSeqId((int) seqId);
        message.setIoType(0);
        message.setState(2);
        message.setUserId(MasterManager.getMasterId());
        message.setUserName(MasterManager.getMasterName());
        IntegerData integerData = new IntegerData();
        integerData.setValue(sn);
        message.addData(integerData);
        // sn == 0 short-circuits before role is used, and a nonzero sn means role was found. While
        // the stage is active, chat from an unseated or not-yet-finished sender becomes danmaku;
        // everything else lands in the history list.
        if (getGame().getStage().isActive() && (sn == 0 || !role.isFinished())) {
            DanmakuPlugin.onSendDanmaku(message);
        } else {
            synchronized (messages) {
                messages.add(message);
            }
            MessageProxy.sendMessage(40290042, message);
        }
        return true;
    }
    
    /**
     * Each IntPair is (member id, cause). Type 4 lists every found member by seat with role and
     * cause. Type 1 first dispatches stage 102, then announces last night's dead or a silent
     * night. Type 0 reports the kill to own role type 4 or 1. Types 2 and 3 show nothing when
     * anyone died.
     */
    void announceNightDeaths(int type, List<IntPair> dieInfo) {
        if (1 == type) {
            dispatchStage(102);
        }
        StringBuilder result = new StringBuilder();
        if (4 == type) {
            if (dieInfo != null && dieInfo.size() > 0) {
                // Keyed by seat, so lines come out in ascending seat order and a seat reported
                // twice keeps its last cause; members that are not found are left out.
                final SparseIntArray mapInfo = new SparseIntArray();
                for (IntPair info : dieInfo) {
                    BaseRole role = getGame().getMember(info.getFirst());
                    if (role != null) {
                        mapInfo.put(role.getSeat(), info.getSecond());
                    }
                }
                // Example: seat 3 with cause 2 appends 【3】, then the role name (or 未知 when no
                // RoleLabel is registered for that role type), a comma, then 毒死 and a newline.
                for (int index = 0; index < mapInfo.size(); index++) {
                    int seat = mapInfo.keyAt(index);
                    result.append("【" + seat + "】");
                    BaseRole role = getGame().findMemberByIndex(seat);
                    RoleLabel roleStyle = (RoleLabel) getGame().getMemberActions().get(role.getRoleType());
                    if (roleStyle == null) {
                        result.append("未知");
                        result.append(",");
                    } else {
                        result.append(roleStyle.getRoleName(AppState.getApplication()));
                        result.append(",");
                    }
                    int cause = mapInfo.valueAt(index);
                    switch (cause) {
                        case 0:
                            result.append("存活\n");
                            break;
                        case 1:
                            result.append("狼刀\n");
                            break;
                        case 2:
                            result.append("毒死\n");
                            break;
                        case 3:
                            result.append("射死\n");
                            break;
                        case 4:
                            result.append("票死\n");
                            break;
                        default:
                            result.append("未知\n");
                            break;
                    }
                }
                // Drops the newline after the last line so the message does not end with a blank
                // line.
                result.deleteCharAt(result.length() - 1);
                showJudgeMessage(result.toString());
            }
            return;
        }
        // Only pairs with a nonzero cause and a known member are named. For example, deaths at
        // seats 5 and then 2 give 【5】【2】号玩家, in report order.
        if (dieInfo != null && dieInfo.size() > 0) {
            String deathPlayers = "";
            for (IntPair info : dieInfo) {
                BaseRole role = getGame().getMember(info.getFirst());
                if (info.getSecond() != 0 && role != null) {
                    deathPlayers += "【" + role.getSeat() + "】";
                }
            }
            // The suffix is appended only when someone was named, so the isEmpty check below
            // fails when nobody died.
            if (!deathPlayers.isEmpty()) {
                deathPlayers += "号玩家";
            }
            // Type 1 returns right after showing its line, so the silent-night fallback below is
            // reached only when nobody died.
            if (!TextUtils.isEmpty(deathPlayers)) {
                switch (type) {
                    case 1:
                        result.append(String.format("昨晚%s死亡", deathPlayers));
                        showJudgeMessage(result.toString());
                        return;
                    case 2:
                        return;
                    case 3:
                        return;
                    default:
                        break;
                }
                if (type == 0) {
                    if (getRoleState().getRoleType() == 4) {
                        result.append(String.format("今晚%s被刀", deathPlayers));
                    } else if (getRoleState().getRoleType() == 1) {
                        result.append("狼人选择刀" + deathPlayers + "");
                    }
                }
            }
        } else if (type == 3) {
            return;
        }
        // Fallbacks for an empty result: type 1 queues music 9 and shows the silent-night text,
        // and type 0 uses the no-kill text.
        if (TextUtils.isEmpty(result)) {
            if (type == 1) {
                result.append(AppState.getApplication().getString(R.string.werewolf_silent_night));
                WerewolfManager.enqueueMusic(9);
            } else if (type == 0) {
                if (getRoleState().getRoleType() == 1) {
                    result.append(AppState.getApplication().getString(R.string.werewolf_wolves_not_kill));
                } else {
                    result.append(AppState.getApplication().getString(R.string.werewolf_wolves_not_kill));
                    // For own role type 4 the no-kill text is queued on the role instead, and
                    // appears when dispatchStage next flushes role messages.
                    if (getRoleState().getRoleType() == 4) {
                        getRoleState().addMessage(result.toString());
                        return;
                    }
                }
            }
        }
        showJudgeMessage(result.toString());
    }
    
    /**
     * Looks up the member by the seat argument through getMember and reports the own skill
     * outcome. With a member found, only types 3, 4 and 7 produce text, e.g. type 4 on a member at
     * seat 6 gives 你毒了【6】号玩家, which becomes both the tip and a history entry. Unlisted types give
     * 你 plus the seat.
     */
    public void announceSkillResult(int type, int seat) {
        BaseRole role = getGame().getMember(seat);
        String result = "你";
        // With no member, types 3 and 4 show the witch give-up text and an unlisted type shows
        // just 你; the other types return without output.
        if (null == role) {
            switch (type) {
                case 0:
                    result = "";
                    return;
                case 1:
                    result = "";
                    return;
                case 2:
                    result = "";
                    return;
                case 3:
                    result = AppState.getApplication().getString(R.string.werewolf_witch_giveup);
                    break;
                case 4:
                    result = AppState.getApplication().getString(R.string.werewolf_witch_giveup);
                    break;
                case 5:
                    result = "";
                    return;
                case 6:
                    result = "";
                    return;
                case 7:
                    result = "";
                    return;
                case 8:
                    result = "";
                    return;
                case 9:
                    result = "";
                    return;
                case 10:
                    result = "";
                    return;
                default:
                    break;
            }
            showJudgeMessage(result);
        } else {
            switch (type) {
                case 0:
                    result = "";
                    return;
                case 1:
                    result = "";
                    return;
                case 2:
                    result = "";
                    return;
                case 3:
                    result = "你" + "救了";
                    break;
                case 4:
                    result = "你" + "毒了";
                    break;
                case 5:
                    result = "";
                    return;
                case 6:
                    result = "";
                    return;
                case 7:
                    result = "你" + "守了";
                    break;
                case 8:
                    result = "";
                    return;
                case 9:
                    result = "";
                    return;
                case 10:
                    result = "";
                    return;
                default:
                    break;
            }
            result += "【" + role.getSeat() + "】号玩家";
            showNotifyTips(result);
            showJudgeMessage(result);
        }
    }
    
    /**
     * Runs the NightStep built for the message type, then shows and clears the text queued on the
     * own role, so that text appears after the step has run. getGame() is tested first, which
     * keeps getRoleState from being reached with a null game.
     */
    void dispatchStage(int messageType) {
        if (getGame() != null && getRoleState() != null) {
            NightStep.StepFactory.create(messageType).execute(getGame(), this, getRoleState());
        }
        
        // This is skipped when there is no game or no self member.
        if (getGame() != null && getRoleState() != null && !getRoleState().getMessages().isEmpty()) {
            for (String message : getRoleState().getMessages()) {
                showJudgeMessage(message);
            }
            getRoleState().getMessages().clear();
        }
    }
    
    /**
     * Null or empty text is ignored, so the previous tip stays. Otherwise the tip is stored for
     * getNotifyTip and posted as an event.
     */
    public void showNotifyTips(String content) {
        if (null == content || TextUtils.isEmpty(content)) {
            return;
        }
        LogUtil.e3("showNotifyTips:" + content);
        setNotifyTip(content);
        MessageProxy.sendMessage(40290020, content);
    }
    
    /**
     * Calls getCurrentGame() without a null check, so callers test getGame() first.
     */
    private BaseRole getRoleState() {
        return WerewolfManager.getCurrentGame().getSelfMember();
    }
    
    private GameController getGame() {
        return WerewolfManager.getCurrentGame();
    }
    
    /**
     * Empty text is dropped. Judge text goes out as media type 20, which dispatchMessage always
     * keeps in the history list, and the seq id set here is replaced by the one dispatchMessage
     * assigns.
     */
    public void showJudgeMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LogUtil.e3("showJudgeMessage:" + content);
        Message2 message = createMessage(content);
        long seqId = nextSequence();
        message.setSeqId((int) seqId);
        message.setMediaType(20);
        dispatchMessage(message);
    }
    
    /**
     * Types 6 and 9 produce a structured vote-set message, and type 8 lists the voters that have a
     * nonzero target. Other types and a null list show nothing.
     */
    void showVoteResult(int type, final List<Vote> results) {
        LogUtil.e3("func(showVoteResult) opType: " + type);
        if (null == results) {
            return;
        }
        int roundNum = getGame().getStage().getCounter().getCount();
        if (type == 6 || type == 9) {//投票结果
            
            final Message2 message = new Message2();
            message.setSeqId((int) nextSequence());
            message.setMediaType(1001);
            
            // Tagged with the stage's round counter and a flag: 0 for type 6, 1 for type 9.
            final PlayerSetData playerSetData = new PlayerSetData(roundNum, type == 6 ? 0 : 1);
            
            final Set<Integer> voted = new TreeSet<>();
            // For each vote, the target's vote-me set is copied under the target's id, so a target
            // with several votes is rewritten with the same set. Each voter is added to voted,
            // except under type 9 when the voter's isContesting() is true.
            for (Vote vote : results) {
                final BaseRole member = getGame().getMember(vote.getTargetId());
                if (null != member) {
                    final Set<Integer> vet = new TreeSet<>(member.getVoteMeSet());
                    playerSetData.putMemberSet(vote.getTargetId(), vet);
                }
                if (type == 9) {
                    if (getGame().getMember(vote.getVoterId()).isContesting()) {
                        continue;
                    }
                }
                voted.add(vote.getVoterId());
            }
            // Second pass collects non-voters. Members at seat 0 are skipped, and of the rest only
            // those whose isFinished() is true are counted; under type 9, contesting members are
            // also excluded.
            final SparseArray<BaseRole> members = getGame().getMembers();
            final Set<Integer> notVoted = new TreeSet<>();
            for (int index = 0; index < members.size(); index++) {
                final int memberId = members.keyAt(index);
                final BaseRole baseRole = getGame().getMember(memberId);
                if (baseRole.getSeat() == 0) {
                    continue;
                }
                if (voted.contains(memberId)) {
                    continue;
                }
                final BaseRole member = members.valueAt(index);
                if (member.isFinished()) {
                    if (type == 9) {
                        if (!member.isContesting()) {
                            notVoted.add(memberId);
                        }
                    } else {
                        notVoted.add(memberId);
                    }
                }
            }
            // Key 0 holds the non-voters and is written only when there is at least one.
            if (notVoted.size() > 0) {
                playerSetData.putMemberSet(0, notVoted);
            }
            message.addData(playerSetData);
            message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
            dispatchMessage(message);
        } else if (type == 8) { // 上警结果
            // Example: votes from members at seats 2 and 7 with nonzero targets give 【2】 【7】
            // followed by the localized police text. If no vote has a target, nothing is shown.
            final StringBuilder sb = new StringBuilder();
            for (Vote vote : results) {
                if (vote.getTargetId() != 0) {
                    BaseRole role = getGame().getMember(vote.getVoterId());
                    sb.append("【").append(role.getSeat()).append("】").append(" ");
                }
            }
            if (sb.length() == 0) { //没有人上警
                return;
            }
            sb.append(AppState.getApplication().getString(R.string.werewolf_vote_for_police));
            showJudgeMessage(sb.toString());
        }
    }
    
    /**
     * A null or empty list, and type 2, do nothing. Type 3 sets hunterPending, plus hunterDied
     * when the first listed member is a dead HunterRole. Type 1 announces the shot in history and
     * as the tip, and for own role type 5 switches the middle action to (1, 100).
     */
    void handleHunterAction(int type, List<MemberInit> members) {
        if (members != null && members.size() > 0) {
            if (2 == type) {
                return;
            }
            if (3 == type) {
                hunterPending = true;
                BaseRole baseRole = getGame().getMember(members.get(0).getUserId());
                if (baseRole != null && (baseRole instanceof HunterRole) && baseRole.isDead()) {
                    hunterDied = true;
                }
            }
            if (1 == type) {
                showJudgeMessage(AppState.getApplication().getString(R.string.werewolf_hunter_want_shoot));
                showNotifyTips(AppState.getApplication().getString(R.string.werewolf_hunter_want_shoot));
                if (getRoleState().getRoleType() == 5) {
                    getGame().updateMiddleActionType(1, 100);
                }
            }
        }
    }
    
    /**
     * The type argument doubles as the countdown length in seconds. Beyond the hunterDied flag,
     * only messageType 0 with a positive type has any effect.
     */
    void announceDeathSpeech(int messageType, int type, BaseRole role) {
        String content = "【" + role.getSeat() + "】号玩家";
        // An unfinished role of type 5 sets hunterDied even when the rest of the method does
        // nothing.
        if (role.getRoleType() == 5 && !role.isFinished()) {
            hunterDied = true;
        }
        if (0 == messageType && type > 0) {
            String speech = null;
            // Up to round 2, an unfinished role gets the last-words prompt. Role type 5, or a
            // candidate, returns here with no tip and no countdown. When the speaker is the local
            // user, the middle action switches to (2, 0).
            if (!role.isFinished() && getGame().getStage().getCounter().getCount() <= 2) {
                if (role.getRoleType() == 5 || role.isCandidate()) {
                    return;
                }
                speech = content + AppState.getApplication().getString(R.string.werewolf_day_breaks_death_speak);
                if (role.getWerewolfUser().getUserId() == MasterManager.getMasterId()) {
                    getGame().updateMiddleActionType(2, 0);
                }
            } else if (getGame().getStage() instanceof SpeechSkill
                    || getGame().getStage() instanceof SheriffSpeechSkill
                    || getGame().getStage() instanceof BadgeSkill
                    || getGame().getStage() instanceof HunterSkill) {
                // In speech, sheriff speech, badge or hunter stages, a set stage flag is cleared
                // before the speak prompt, which is also shown as a toast.
                if (getGame().getStage().getFlag()) {
                    getGame().getStage().setFlag(false);
                }
                speech = content + "进行发言";
                ToastUtil.showToast(speech);
            }
            // In any other stage speech stays null, so showNotifyTips ignores it, but the
            // countdown still starts.
            showNotifyTips(speech);
            startCountdown(type);
        }
    }
    
    /**
     * Shows the game-over tip and resets both hunter flags. It then uses the first RoleCounts
     * whose getWolfCount() equals the own master id; without such an entry only the tip is shown.
     */
    void announceGameOver(List<RoleCounts> stat) {
        showNotifyTips(AppState.getApplication().getString(R.string.werewolf_game_over));
        hunterPending = false;
        hunterDied = false;
        if (stat != null && stat.size() > 0) {
            for (RoleCounts roleCounts : stat) {
                if (roleCounts.getWolfCount() == MasterManager.getMasterId()) {
                    String type;
                    // For own role type 1, a positive villager count plays music 12 and names 狼人,
                    // otherwise music 11 and 好人. For other roles the test flips: a count of 0 or
                    // less plays 12 with 狼人, and a positive count plays 11 with 好人.
                    if (getRoleState().getRoleType() == 1) {
                        type = "狼人";
                        if (roleCounts.getVillagerCount() > 0) {
                            WerewolfManager.playMusic(12);
                        } else {
                            WerewolfManager.playMusic(11);
                            type = "好人";
                        }
                    } else {
                        type = "狼人";
                        if (roleCounts.getVillagerCount() <= 0) {
                            WerewolfManager.playMusic(12);
                        } else {
                            WerewolfManager.playMusic(11);
                            type = "好人";
                        }
                    }
                    showJudgeMessage(AppState.getApplication().getString(R.string.werewolf_game_over_tips, type, "胜利"));
                    break;
                }
            }
        }
    }
    
    /**
     * Replaces any running countdown, and 0 seconds just stops it. The task fires at once and then
     * every 1000 ms, with its own counter shadowing the scheduler field. Example: seconds 3 ticks
     * at 0, 1, 2 and 3 s, and the fourth tick stops the timer and calls stopMemberAction on the
     * current game.
     */
    void startCountdown(final int seconds) {
        stopCountdown();
        if (seconds == 0) {
            return;
        }
        if (countdown == null) {
            countdown = new TaskScheduler();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            int countdown = seconds;
            
            @Override
            public void run() {
                if (countdown <= 0) {
                    // Each tick at or below zero requests a stop, so a counter under -5 means the
                    // task kept ticking after stopping was requested.
                    if (countdown < -5) {
                        LogUtil.fatal("fatal error: countdown < 0");
                    }
                    stopCountdown();
                    if (null != getGame())
                        getGame().stopMemberAction();
                }
                countdown--;
            }
        };
        // Posted after scheduling, carrying the starting seconds.
        countdown.schedulePeriodic(countdownTask, 0, 1000L);
        MessageProxy.sendMessage(40290021, seconds);
    }
    
    /**
     * Cancels the task and scheduler under countdownLock, logging failures instead of throwing,
     * then drops the scheduler so the next startCountdown builds a new one. The 0 event is posted
     * whether or not a countdown was running.
     */
    private void stopCountdown() {
        if (countdown != null) {
            synchronized (countdownLock) {
                try {
                    countdownTask.cancel();
                    countdown.cancelScheduled();
                    countdown.clearFuture();
                } catch (Exception e) {
                    LogUtil.e3("stopCountdown Exception" + e.getMessage());
                    e.printStackTrace();
                }
                countdown = null;
            }
        }
        countdown = null;
        MessageProxy.sendMessage(40290021, 0);
    }
    
}
