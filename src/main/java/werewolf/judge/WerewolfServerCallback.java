/*
 * Receives the server's werewolf-room events and turns each one into updates on the GameController
 * and JudgeManager that WerewolfManager holds. Each handler then broadcasts a numeric message id
 * through MessageProxy so listeners can react. onRoundStarted, on result 0, installs a new room
 * and a new game, and the handlers that use currentGame() or getCurrentRoom() without a null check
 * rely on that having happened. onGameStarted maps server stage codes to a Skill, which may be
 * replaced by 104 or 105 depending on the local player's state, and pushes it to the game, the
 * local player and the room in that order. Failure codes mostly become toasts, and the only state
 * this object keeps is the joinRequested flag.
 */
package werewolf.judge;

import android.util.SparseArray;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.pet2.PetSummary;
import app.request.WerewolfApi;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.util.UserCardManager;

import message.data.GiftNotifyData;
import message.data.Message2;

import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;
import werewolf.role.impl.EmptyRole;
import werewolf.role.model.ActionRecord;
import werewolf.role.model.IntPair;
import werewolf.role.model.MemberFlag;
import werewolf.role.model.MemberInit;
import werewolf.role.model.OperationTip;
import werewolf.role.model.PlayerState;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleDefinition;
import werewolf.role.model.RoleLabel;
import werewolf.role.model.RoomSettings;
import werewolf.role.model.Vote;
import werewolf.skill.AlwaysSkill;
import werewolf.skill.ForcedSkill;
import werewolf.skill.PassiveSkill;
import werewolf.skill.SheriffSpeechSkill;
import werewolf.skill.Skill;
import werewolf.skill.WerewolfSkill;
import werewolf.text.GameTexts;

import java.util.List;

/**
 * Stateless apart from joinRequested, so every game-dependent call goes back to WerewolfManager
 * for the current game and room.
 */
public class WerewolfServerCallback implements GameEventListener {
    // Suppresses repeated notifications for consecutive empty seat lists
    private boolean joinRequested = false;

    /**
     * Resolves the local player through the current game on every call, so it always reflects the
     * game installed most recently.
     */
    private BaseRole getSelfPlayer() {
        return currentGame().getSelfMember();
    }

    /**
     * Reads the game from WerewolfManager on each call rather than caching it, so a game replaced
     * by onRoundStarted is seen at once.
     */
    private GameController currentGame() {
        return WerewolfManager.getCurrentGame();
    }

    @Override
    public void onStageChanged(int stage) {

    }

    @Override
    public void onPlayerReady(int userId) {
        // 房主
        LogUtil.d3("werewolf", "[房主]" + GameTexts.describeSeat(userId, currentGame()));
        // The only state this handler changes is the game's police id, which is set to userId; the
        // same id is then broadcast.
        currentGame().setPoliceId(userId);
        MessageProxy.sendMessage(40290008, userId);
    }

    @Override
    public void onPlayerSeatChanged(int result, int fromSeat) {
        // On result 0, the local user is marked ready only when fromSeat is 1, and any other value
        // clears ready. The broadcast is sent even when the user is not in the member map. Code
        // 1020014 shows the maintenance toast, and every other non-zero result is dropped without
        // feedback.
        if (result == 0) {
            BaseRole player = currentGame().getMember(MasterManager.getMasterId());
            if (player != null) {
                player.setReady(fromSeat == 1);
            }
            MessageProxy.sendMessage(40290006, result, MasterManager.getMasterId());
        } else if (result == 1020014) {
            // 服务器维护, 无法准备
            ToastUtil.showToast(R.string.werewolf_ready_failed_by_server_maintenance);
        }
    }

    @Override
    public void onPlayerListUpdated(int countdown, int stage, List<MemberInit> members) {
        // Members are synced before the room sees the same stage and list. A countdown of zero or
        // less starts nothing, so any running countdown is left as it was.
        currentGame().syncMembers(members);
        WerewolfManager.getCurrentRoom().handleHunterAction(stage, members);
        if (countdown > 0) {
            // 倒计时
            WerewolfManager.getCurrentRoom().startCountdown(countdown);
        }
        MessageProxy.sendMessage(40290016, countdown, stage, members);
    }

    @Override
    public void onMessageReceived(Message2 msg) {
        WerewolfManager.getCurrentRoom().dispatchMessage(msg);
    }

    @Override
    public void onSmsSent(int result, long smsId) {
        // Only a non-zero result gives feedback; success is silent.
        if (result != 0) {
            ToastUtil.showTextToast("发送消息失败");
        }
    }

    @Override
    public void onRoleAssigned(List<RoleDefinition> roles, int selfRole) {
        // Marks roles as assigned and enters stage 103 before clearing the room's messages and
        // broadcasting the local role with the full role list. onChatMessagesUpdated later sets
        // the assigned flag back to false.
        currentGame().setRolesAssigned(true);
        currentGame().setStage(Skill.createSkill(103));
        WerewolfManager.getCurrentRoom().clearMessages();
        MessageProxy.sendMessage(40290030, selfRole, roles);
    }

    @Override
    public void onMusicListLoaded(int type, List<IntPair> array) {
        // The death reason for type is logged even when array is null; a null array then ends the
        // handler with no state change and no broadcast.
        LogUtil.d3("werewolf", GameTexts.deathReason(type));
        if (array == null) {
            return;
        }
        for (IntPair val : array) {
            LogUtil.d3("werewolf", "\t" + GameTexts.describeSeat(val.getFirst(), currentGame()));
        }
        // A non-zero type always broadcasts. Type 4 also resets the countdown to 0, unlocks the
        // game and clears police votes. Other non-zero types first merge the pairs into the game's
        // actions. Type 0 is only announced, and only to a local player whose role type is 1 or 4.
        if (type != 0) {
            switch (type) {
                // The default label comes before case 4, but Java matches case labels regardless
                // of order, so type 4 still takes its own branch.
                default:
                    currentGame().updateActions(array);
                    WerewolfManager.getCurrentRoom().announceNightDeaths(type, array);
                    break;
                case 4:
                    WerewolfManager.getCurrentRoom().announceNightDeaths(type, array);
                    WerewolfManager.getCurrentRoom().startCountdown(0);
                    currentGame().setLocked(false);
                    currentGame().updatePoliceVotes(null);
                    break;
            }
            MessageProxy.sendMessage(40290018, type, array);
        } else if (getSelfPlayer().getRoleType() == 1 || getSelfPlayer().getRoleType() == 4) {
            WerewolfManager.getCurrentRoom().announceNightDeaths(type, array);
        }
    }

    @Override
    public void onVoteUpdated(int productId, int receiverId, int giverId) {
        // Records the event as a GiftNotifyData in the game's message list, then sends an empty
        // message so listeners re-read that list.
        GiftNotifyData werewolfMessage = new GiftNotifyData();
        werewolfMessage.setGiverId(giverId);
        werewolfMessage.setReceiverId(receiverId);
        werewolfMessage.setProductId(productId);
        // The int cast keeps only the low 32 bits of the millisecond clock.
        werewolfMessage.setReceiveTime((int) System.currentTimeMillis());
        currentGame().addMessage(werewolfMessage);
        MessageProxy.sendEmptyMessage(40290036);
    }

    @Override
    public void onSeatsUpdated(List<Integer> members) {
        // Trace, starting with the flag false: the first empty list is sent and sets the flag; a
        // second empty list is skipped; a non-empty list is always sent and then clears the flag,
        // so the next empty list is sent once again.
        if (!joinRequested || members.size() > 0) {
            joinRequested = true;
            MessageProxy.sendMessage(40290014, members);
        }
        if (members.size() > 0) {
            joinRequested = false;
        }
    }

    @Override
    public void onGameStarted(int stage, int seconds, int param, int reason, List<OperationTip> pendingTips) {
        JudgeManager room = WerewolfManager.getCurrentRoom();
        // realStage begins as the server stage and can be overridden below. The room, the self
        // player and the broadcast all receive realStage, not stage.
        int realStage = stage;
        switch (stage) {
            // Stages 1 to 3 and 11 make the room dispatch 101 first; the room still gets realStage
            // later in this handler.
            case 1:
            case 2:
            case 3:
                room.dispatchStage(101);
                break;
            case 5:
                // Stage 5 becomes 104 only when the room has both hunterPending and hunterDied
                // set. Both flags are cleared whatever the outcome, so they affect a single
                // stage-5 start.
                currentGame().setAllMembersReady(true);
                if (room.hunterPending && room.hunterDied) {
                    realStage = 104;
                }
                room.hunterPending = false;
                room.hunterDied = false;
                // This check runs after the hunter check and can override it. For example, stage 5
                // with both hunter flags set and reason 1 first becomes 104 and then 105. The 104
                // branch applies only when the first pending tip has action type 5 and the local
                // player is dead with role type 5.
                if ((getSelfPlayer().isCandidate() && getSelfPlayer().isDead() && (pendingTips != null && pendingTips.size() > 0 && pendingTips.get(0).getActionType() == 10)) || reason == 1) {
                    realStage = 105;
                } else if (getSelfPlayer().getRoleType() == 5 && getSelfPlayer().isDead() && (pendingTips != null && pendingTips.size() > 0 && pendingTips.get(0).getActionType() == 5)) {
                    room.hunterPending = false;
                    room.hunterDied = false;
                    realStage = 104;
                    break;
                }
                break;
            case 4:
                // Stage 4 clears the all-ready flag and applies the same two overrides as stage 5,
                // but without the room's hunter-flag check.
                currentGame().setAllMembersReady(false);
                if ((getSelfPlayer().isCandidate() && getSelfPlayer().isDead() && (pendingTips != null && pendingTips.size() > 0 && pendingTips.get(0).getActionType() == 10)) || reason == 1) {
                    realStage = 105;
                } else if (getSelfPlayer().getRoleType() == 5 && getSelfPlayer().isDead() && (pendingTips != null && pendingTips.size() > 0 && pendingTips.get(0).getActionType() == 5)) {
                    room.hunterPending = false;
                    room.hunterDied = false;
                    realStage = 104;
                    break;
                }
                break;
            case 11:
                room.dispatchStage(101);
                break;
        }
        LogUtil.d3("werewolf", GameTexts.stageName(realStage) + "[" + seconds + "s] [reason=" + reason + "]");
        // The Skill gets its counter and onEnter(seconds) before it is installed, so the game
        // never holds an un-entered stage.
        Skill skill = Skill.createSkill(realStage);
        skill.getCounter().setCount(param);
        skill.onEnter(seconds);
        currentGame().setStage(skill);
        // Police votes and vote targets are reset on every stage change and refilled from
        // pendingTips only when tips are present.
        currentGame().updatePoliceVotes(null);
        currentGame().updateVoteTargets(0, null);
        if (pendingTips != null && pendingTips.size() > 0) {
            if (pendingTips.size() > 0) {
                for (OperationTip tip : pendingTips) {
                    LogUtil.d3("werewolf", "\t" + GameTexts.operationName(tip.getActionType()) + " -> " + GameTexts.describeSeat(tip.getTargetId(), currentGame()));
                }
            }
            currentGame().updatePoliceVotes(pendingTips);
        }
        // The local player handles the stage before the room does, and the countdown starts after
        // both.
        getSelfPlayer().dispatchEvent(realStage, pendingTips);
        room.dispatchStage(realStage);
        room.startCountdown(seconds);
        BaseRole player = currentGame().findWerewolf();
        if (player != null) {
            // When a werewolf is found, this uses the same message id and (id, state, seconds)
            // shape as onKillResult, with state 0.
            MessageProxy.sendMessage(40290024, player.getWerewolfUser().getUserId(), 0, Integer.valueOf(seconds));
        }
        MessageProxy.sendMessage(40290026);
        MessageProxy.sendMessage(40290009, realStage, seconds);
    }

    @Override
    public void onSkillResult(int dayNumber, int param, List<RoleLabel> action) {
        // Actions are keyed by role type, so a later entry with a repeated role type replaces the
        // earlier one.
        SparseArray<RoleLabel> actions = new SparseArray<>();
        for (RoleLabel i : action) {
            actions.put(i.getRoleType(), i);
        }
        currentGame().setMemberActions(actions);
        // The sign of dayNumber is dropped, so -3 and 3 both store day 3. Voting is allowed only
        // when param is exactly 1.
        currentGame().setDayNumber(Math.abs(dayNumber));
        currentGame().setAllowVote(param == 1);
        MessageProxy.sendMessage(40290015);
    }

    @Override
    public void onUserGamePlayInfo(int result, int playerId, int point, int winCount, int allCount, int curWinCount, int maxWinCount, int star, int starDt) {
        // The key must match the one the request side opened. For player 42 it is
        // "42_queryUserGamePlayInfo".
        String key = String.format("%s_queryUserGamePlayInfo", playerId);
        BaseRole player = null;
        // This is the one handler that tolerates a missing game. A known member's PlayerState is
        // updated in place, so the game sees the new numbers; otherwise a detached PlayerState
        // named through UserCardManager is filled and handed out.
        if (result == 0) {
            if (currentGame() != null) {
                player = currentGame().getMember(playerId);
            }
            PlayerState playerState;
            if (player != null) {
                playerState = player.getWerewolfUser();
                player.getWerewolfUser().setUserId(playerId);
            } else {
                playerState = new PlayerState(playerId);
                playerState.setDefaultName(UserCardManager.getUserName2(playerId));
            }
            playerState.setVoteCount(point);
            playerState.setNumerator(winCount);
            playerState.setDenominator(allCount);
            playerState.setVoteSeat(curWinCount);
            playerState.onScoreUpdated(maxWinCount);
            playerState.setRank(star);
            playerState.onStatusUpdated(starDt);
            // The transaction is completed with the filled state before the broadcast. A failed
            // result completes it with null and broadcasts nothing.
            TransactionManager.endTransaction(key, playerState);
            MessageProxy.sendMessage(40290022, playerId, playerState);
        } else {
            TransactionManager.endTransaction(key, null);
        }
    }

    @Override
    public void onDeathAnnounced(int result, int param) {
        if (result == 0) {
            ToastUtil.showTextToast("举报成功");
        } else {
            // The error code appears in the failure toast only when DebugConfig is enabled.
            if (DebugConfig.isEnabled()) {
                ToastUtil.showTextToast("举报失败 error=" + result);
            } else {
                ToastUtil.showTextToast("举报失败");
            }
        }
    }

    @Override
    public void onSpeakerChanged(int seatId) {
        // Clears both the running and playing flags before broadcasting seatId.
        WerewolfManager.setGameRunning(false);
        WerewolfManager.setPlaying(false);
        MessageProxy.sendMessage(40290013, seatId);
    }

    @Override
    public void onKillResult(int seatId, int param, int time) {
        LogUtil.d3("werewolf", "[发言] " + GameTexts.describeSeat(seatId, currentGame()) + " : " + time + "s : " + GameTexts.speechStateName(param));
        BaseRole m = currentGame().getMember(seatId);
        // Music 16 plays only for a finished member whose speech state is 1 with zero time left
        // while the member's vote count is exactly 2.
        if (m != null && m.isFinished()) {
            int speakingState = param;
            if (speakingState == 1 && time == 0 && m.getVoteCount() == 2) {
                WerewolfManager.playMusic(16);
            }
        }
        // The following checks apply only when the event concerns the local user, and all of them
        // test the stage read once before any replacement.
        if (seatId == MasterManager.getMasterId()) {
            Skill stage = currentGame().getStage();
            if (stage instanceof WerewolfSkill) {
                currentGame().startSpeaking(true);
            }
            // During a sheriff-speech stage, a contesting player's left action type is set to 0 if
            // the player has quit the contest, otherwise to 1.
            if (stage instanceof SheriffSpeechSkill && getSelfPlayer().isContesting()) {
                if (getSelfPlayer().isQuitedContest()) {
                    currentGame().updateLeftActionType(0, 0);
                } else {
                    currentGame().updateLeftActionType(1, 0);
                }
            }
            // A ForcedSkill ending with state 0 is replaced by a PassiveSkill, and the same
            // refresh id that onGameStarted sends is broadcast.
            if ((stage instanceof ForcedSkill) && param == 0) {
                currentGame().setStage(new PassiveSkill(null));
                MessageProxy.sendMessage(40290026);
            }
        }
        currentGame().onMemberSpeaking(seatId, param, time);
        // Every member's speech state goes to the game, but only state 0 for a known member is
        // also announced by the room.
        if (param == 0) {
            BaseRole member = currentGame().getMember(seatId);
            if (member != null) {
                WerewolfManager.getCurrentRoom().announceDeathSpeech(param, time, member);
            }
        }
        MessageProxy.sendMessage(40290024, seatId, param, Integer.valueOf(time));
    }

    @Override
    public void onGameOperated(int result, int actionType, int seat) {
        LogUtil.d3("werewolf", GameTexts.operationName(actionType) + " -> " + seat);
        if (result == 0) {
            // Per-action UI state is cleared unless actionType is 1 with a non-zero seat. For
            // example, (1, 7) keeps it, while (1, 0) or (3, 7) clears it. Failed results do
            // nothing.
            if (actionType != 1 || seat == 0) {
                currentGame().updatePoliceVotes(null);
                currentGame().updateLeftActionType(0, 0);
                currentGame().updateMiddleActionType(0, 0);
            }
            WerewolfManager.getCurrentRoom().announceSkillResult(actionType, seat);
            // Same id as onPlayerListUpdated, but sent here with no arguments.
            MessageProxy.sendMessage(40290016);
        }
    }

    @Override
    public void onRoundStarted(int result, int gameId, int authStatus, int gameType, int user_id, int max_blacklist_second, int runaway, List<BaseRole> record) {
        // The room is replaced before the game, and the game is only published after every member
        // and display name is stored. user_id becomes the police id, and the play-info query and
        // player-list load run last against the new game.
        if (result == 0) {
            WerewolfManager.setPlaying(false);
            WerewolfManager.setCurrentRoom(new JudgeManager(gameId));
            GameController game = new GameController(gameId, gameType, authStatus);
            game.setPoliceId(user_id);
            for (BaseRole m : record) {
                PlayerState user = m.getWerewolfUser();
                game.putMember(user.getUserId(), m);
                game.getNames().put(user.getUserId(), user.getDisplayName());
            }
            WerewolfManager.setGameRunning(true);
            WerewolfManager.setCurrentGame(game);
            WerewolfApi.queryUserGamePlayInfo(user_id);
            WerewolfManager.loadPlayerList();
        } else if (result == 1100021) {
            // A positive runaway value shows the runaway penalty with that value; otherwise the
            // blacklist toast shows max_blacklist_second.
            if (runaway > 0) {
                ToastUtil.showFormatToast(R.string.werewolf_in_runaway_punishment, runaway);
            } else {
                ToastUtil.showFormatToast(R.string.werewolf_in_sys_blacklist_tips, max_blacklist_second);
            }
        } else if (result == 1100018) {
            MessageProxy.sendMessage(40290040, gameId);
        } else if (result == 1100020) {
            MessageProxy.sendMessage(40290038, gameId);
        } else if (result == 1110000) {
            ToastUtil.showTextToast("无法回到中途退出的房间哦");
        } else if (result == 1090003) {
            // 未到排位赛开启时间
            ToastUtil.showTextToast("未到排位赛开启时间");
        } else if (result == 1100004) {
            // 排位赛只能随机匹配进入哦~
            ToastUtil.showTextToast("排位赛只能随机匹配进入哦~");
        } else if (result == 1100009) {
            MessageProxy.sendMessage(40290045, gameId);
        } else if (result == 1020029) {
            // 积分不足
            ToastUtil.showTextToast("积分不足, 不能进入排位赛");
        } else if (result == 1020005) {
            // 当前版本太低
            ToastUtil.showToast(R.string.chat_room_client_version_low);
        } else if (result == 1020052) {
            // Peer 客户端版本太低
            ToastUtil.showToast(R.string.chat_room_challenge_peer_client_version_low);
        } else if (result == 1020014) {
            // 服务器维护
            ToastUtil.showToast(R.string.werewolf_join_failed_by_server_maintenance);
        } else if (result == 1100005) {
            // 无法连接到网络
            ToastUtil.showToast(R.string.common_network_unavailable);
        } else if (result == 1020032) {
            ToastUtil.showToast(R.string.werewolf_search_room_not_blacklist);
        } else if (result == 1100019) {
            // 当前版本太低
            ToastUtil.showToast(R.string.chat_room_client_version_low);
        } else if (result == 1100012) {
            // 房间人数已满
            ToastUtil.showToast(R.string.werewolf_search_room_full);
        } else if (result == 1100000) {
            // 房间不存在
            ToastUtil.showToast(R.string.werewolf_search_room_not_found);
        } else if (result == 113) {
            // Code 113 only forwards a message here, unlike onGameEnded, where 113 shows an audio
            // permission toast.
            MessageProxy.sendMessage(40290047);
        } else {
            // An unknown code is shown raw only when DebugConfig is enabled; otherwise it is
            // logged and a generic toast appears.
            if (DebugConfig.isEnabled()) {
                ToastUtil.showTextToast("加入失败 result=" + result);
            } else {
                LogUtil.e3("加入失败 result=" + result);
                ToastUtil.showTextToast("加入失败，请向星帆团队反馈");
            }
        }
        // Sent for every result, success or failure. The join transaction is always completed with
        // 0, so callers learn the outcome only from this broadcast.
        MessageProxy.sendMessage(40290001, result);
        TransactionManager.endTransaction("joinWerewolf", 0);
    }

    @Override
    public void onConnectionRestored() {
        // Runs the after-voice hook, routes audio to the speaker, and then stops the game's
        // speaking state.
        ServiceLocator.getWerewolfPInstance().onAfterVoice();
        BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
        WerewolfManager.getCurrentGame().startSpeaking(false);
    }

    @Override
    public void onPlayerInfoUpdated(int actionType, List<Vote> votes) {
        LogUtil.d3("werewolf", "Vote: " + GameTexts.operationName(actionType));
        // Every vote is logged, but the room and listeners act only when updateVoteTargets reports
        // a change.
        for (Vote v : votes) {
            LogUtil.d3("werewolf", v.getVoterId() + " -> " + v.getTargetId());
        }
        if (currentGame().updateVoteTargets(actionType, votes)) {
            WerewolfManager.getCurrentRoom().showVoteResult(actionType, votes);
            // Of the changed vote lists, only action types 1, 8 and 9 are broadcast; the others
            // are only shown by the room.
            if (actionType == 1 || actionType == 8 || actionType == 9) {
                MessageProxy.sendMessage(40290011, actionType, votes);
            }
        }
    }

    @Override
    public void onHostChanged(int action, int fromId, int toId) {
        // Appends the event to the game's action history, then signals listeners with an empty
        // message to re-read it.
        ActionRecord record = new ActionRecord(action, fromId, toId);
        currentGame().addAction(record);
        MessageProxy.sendEmptyMessage(40290037);
    }

    @Override
    public void onRoomClosed(int reason) {
        // Only the running flag is cleared here, unlike onSpeakerChanged, which also clears the
        // playing flag.
        WerewolfManager.setGameRunning(false);
        MessageProxy.sendMessage(40290003, reason);
        BluetoothAudioRouter.getInstance().resetSpeakerphone();
    }

    @Override
    public void onGameResultReceived(BaseRole player) {
        // A player already known by user id keeps its existing object, which takes the new seat
        // and a reset speak state, so references the game holds stay valid.
        BaseRole member = currentGame().getMember(player.getWerewolfUser().getUserId());
        if (member != null) {
            member.setSeat(player.getSeat());
            member.getWerewolfUser().setSpeakState(0);
            player = member;
        }
        // The display name is recorded even for seat 0, so onPlayerLeft can still name this user
        // later.
        currentGame().getNames().put(
                player.getWerewolfUser().getUserId(),
                player.getWerewolfUser().getDisplayName());
        // Seat 0 does not add the player to the member map, and it does not remove one already
        // there.
        if (player.getSeat() != 0) {
            currentGame().putMember(player.getWerewolfUser().getUserId(), player);
        }
        MessageProxy.sendMessage(40290002, player);
    }

    @Override
    public void onReadyStateChanged(boolean isReady) {
        // The boolean is sent as 1 or 0 because the message takes int arguments.
        MessageProxy.sendMessage(40290035, isReady ? 1 : 0);
    }

    @Override
    public void onCountdownUpdated(List<Integer> playerIds, long time) {
        // Stores the start time, adds the ids to the game, and forwards the same id list.
        currentGame().setStartTime(time);
        currentGame().addMemberIds(playerIds);
        MessageProxy.sendMessage(40290034, playerIds);
    }

    @Override
    public void onAvatarLoaded(int playerId, PetSummary pet) {
        // The pet's owner, product and grade fill the same three slots as onVoteUpdated, so both
        // reach listeners through one message queue and one empty message id.
        GiftNotifyData werewolfMessage = new GiftNotifyData();
        werewolfMessage.setGiverId(pet.getOwnerId());
        werewolfMessage.setReceiverId(pet.getProductId());
        werewolfMessage.setProductId(pet.getGrade());
        werewolfMessage.setReceiveTime((int) System.currentTimeMillis());
        currentGame().addMessage(werewolfMessage);
        MessageProxy.sendEmptyMessage(40290036);
    }

    @Override
    public void onPlayerKicked(int action, int seat) {
        // action is used as the user id, and seat equal to 1 marks that member ready. The
        // broadcast matches the success shape of onPlayerSeatChanged.
        BaseRole player = currentGame().getMember(action);
        if (player != null) {
            player.setReady(seat == 1);
        }
        MessageProxy.sendMessage(40290006, 0, action);
    }

    @Override
    public void onPlayerStatusChanged(int result, RoomSettings info) {
        MessageProxy.sendMessage(40290046, info);
    }

    @Override
    public void onVotersUpdated(int seat, List<Integer> newVoters) {
        // Trace: each voter that is not the local police user unlocks the game, and the local
        // police user locks it and stops the loop. For example, [5, self] ends locked, while [5,
        // 9] ends unlocked. Listeners get the seat and the first voter.
        if (newVoters.size() > 0) {
            for (int playerId : newVoters) {
                if (playerId == MasterManager.getMasterId() && currentGame().isPolice(playerId)) {
                    currentGame().setLocked(true);
                    MessageProxy.sendMessage(40290006, 0, playerId);
                    break;
                }
                currentGame().setLocked(false);
            }
            MessageProxy.sendMessage(40290025, seat, newVoters.get(0).intValue());
        } else {
            // With no voters, only a local police user is unlocked and notified; the seat is
            // broadcast with voter 0 either way.
            if (currentGame().isPolice(MasterManager.getMasterId())) {
                currentGame().setLocked(false);
                MessageProxy.sendMessage(40290006, 0, MasterManager.getMasterId());
            }
            MessageProxy.sendMessage(40290025, seat, 0);
        }
    }

    @Override
    public void onPlayerMuted(int playerId, int isMuted) {
        BaseRole player = currentGame().getMember(playerId);
        // The broadcast seat stays 0 for a user who is not in the member map, but the mute status
        // is still passed to the game.
        int seat = 0;
        if (player != null) {
            seat = player.getSeat();
        }
        currentGame().updateMemberStatus(playerId, isMuted);
        MessageProxy.sendMessage(40290004, playerId, seat, Integer.valueOf(isMuted));
    }

    @Override
    public void onRankingUpdated(List<MemberFlag> flag) {
        // A null list leaves the member flags untouched.
        if (flag == null) {
            return;
        }
        currentGame().updateMemberFlags(flag);
    }

    @Override
    public void onPlayerJoined(int result, int seat) {
        // On success, the local user is added as an EmptyRole under the master name if the user is
        // not a member yet. Both new and existing members are then moved to seat. A failed result
        // is silent.
        if (result == 0) {
            int userId = MasterManager.getMasterId();
            if (currentGame().getMember(userId) == null) {
                BaseRole role = new EmptyRole(seat);
                PlayerState user = new PlayerState(userId);
                user.setDefaultName(MasterManager.getMasterName());
                role.setWerewolfUser(user);
                currentGame().putMember(userId, role);
            }
            currentGame().updateMember(userId, seat);
            MessageProxy.sendMessage(40290005, userId, seat);
        }
    }

    @Override
    public void onPlayerLeft(int userId, int newSeat) {
        BaseRole player = currentGame().getMember(userId);
        // A newSeat of 0 removes the member. Any other value keeps or adds the member under that
        // value as its seat. The seat sent to listeners is the old one, or 0 when the player was
        // unknown.
        int seat = 0;
        if (player != null) {
            seat = player.getSeat();
            player.getWerewolfUser().setSpeakState(0);
        } else {
            // An unknown user gets an EmptyRole seated at newSeat and named from the game's names
            // map, which onRoundStarted and onGameResultReceived fill.
            player = new EmptyRole(newSeat);
            PlayerState state = new PlayerState(userId);
            state.setDefaultName(currentGame().getNames().get(userId));
            player.setWerewolfUser(state);
        }
        if (newSeat == 0) {
            currentGame().removeMember(userId);
        } else {
            currentGame().putMember(userId, player);
        }
        MessageProxy.sendMessage(40290010, userId, newSeat, Integer.valueOf(seat));
    }

    @Override
    public void onGameEnded(int result) {
        // Only codes 113 and 114 give feedback, both as audio-recording error toasts.
        if (result == 113) {
            ToastUtil.showErrorToast(R.string.audio_record_permission_error_toast);
        } else if (result == 114) {
            ToastUtil.showErrorToast(R.string.audio_record_occupy_error_toast);
        }
    }

    @Override
    public void onSpeakingChanged(int userId, boolean speaking) {
        // The flag is sent as 1 or 0 ahead of the user id.
        MessageProxy.sendMessage(40290031, speaking ? 1 : 0, userId);
    }

    @Override
    public void onChatMessagesUpdated(int param, List<RoleCounts> messages) {
        // Roles are revealed before the room announces the game over. The assigned flag is then
        // cleared, and the local player's play info is refreshed.
        currentGame().updateMemberRoles(messages);
        WerewolfManager.getCurrentRoom().announceGameOver(messages);
        currentGame().setRolesAssigned(false);
        WerewolfManager.queryUserGamePlayInfo(currentGame().getSelfMember().getWerewolfUser().getUserId(), null);
        MessageProxy.sendMessage(40290017, param, messages);
    }

    @Override
    public void onScoreChanged(int userId, int result) {
        LogUtil.d3("werewolf", "[警长] " + GameTexts.describeSeat(userId, currentGame()));
        // The police mark is applied before result is checked, so a non-zero result still marks
        // the user but shows and broadcasts nothing.
        currentGame().markPolice(userId);
        BaseRole member = currentGame().getMember(userId);
        if (result == 0) {
            if (member != null) {
                // A known member's seat fills the became-police string; an unknown user gets the
                // other, argument-free resource string.
                WerewolfManager.getCurrentRoom().showJudgeMessage(AppState.getApplication().getString(
                        R.string.werewolf_role_became_police, member.getSeat()));
            } else {
                WerewolfManager.getCurrentRoom().showJudgeMessage(AppState.getApplication().getString(
                        R.string.werewolf_police_bagde_tear));
            }
            MessageProxy.sendMessage(40290043, userId);
        }
    }

    @Override
    public void onRoomStateChanged(int state) {
        MessageProxy.sendMessage(40290039, state);
    }

    @Override
    public void onGameReset() {
        // When there is no further music to play, the playing flag and the speaking state are both
        // cleared.
        if (!WerewolfManager.playNextMusic()) {
            WerewolfManager.setPlaying(false);
            currentGame().startSpeaking(false);
        }
    }

    @Override
    public void onSeatListUpdated(int count, List<MemberInit> members) {
        // The AlwaysSkill is entered with count as its time before being installed, replacing any
        // stage set by onGameStarted.
        Skill stage = new AlwaysSkill(null);
        stage.onEnter(count);
        currentGame().setStage(stage);
        // A local player with seat 0 marks roles as assigned and clears the room's messages before
        // members are synced.
        if (getSelfPlayer().getSeat() == 0) {
            currentGame().setRolesAssigned(true);
            WerewolfManager.getCurrentRoom().clearMessages();
        }
        currentGame().syncMembers(members);
        MessageProxy.sendMessage(40290007, count, members);
        // Mirrors onPlayerListUpdated's broadcast with stage 0, so listeners of that id receive
        // seat-list updates too.
        MessageProxy.sendMessage(40290016, count, 0, members);
    }

    @Override
    public void onPlayerRoleRevealed(int type, int seatNumber) {
        // Only type 0 removes the member stored under seatNumber; every type is broadcast.
        if (type == 0) {
            currentGame().removeMember(seatNumber);
        }
        MessageProxy.sendMessage(40290012, type, seatNumber);
    }

    @Override
    public void onPlayerVoteCast(int code, int result, int param) {
        // Only 1020017 shows a toast; every other code is ignored.
        if (code != 0 && code == 1020017) {
            // 金币不足
            ToastUtil.showToast(R.string.chat_room_gold_not_enough);
        }
    }
}
