/*
 * Holds the single current guessing game as static state and drives it from UI actions and the on*
 * callbacks. A join runs joinGame and then joinGameInternal, which guards itself with a
 * "joinValbeVo" transaction and ends in ValbeVoApi.joinValbeVo. startGame then installs the
 * ValbeVoGame, and release clears it. The callbacks move the game state through 1 (choice info), 2
 * (game start), 3 (result) and 4 (rank list), and they notify screens through MessageProxy codes.
 * Each accessor of game data checks isInGame (gameRoom != null) and falls back to 0, null or
 * false.
 */
package valbevo.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.request.CallApi;
import app.request.ChatRoomRequest;
import app.request.ValbeVoApi;
import app.webapi.ValbeVoRankApi;

import app.AppState;
import app.FileUtil;

import booter.lifecycle.ActivityTracker;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.expression.manager.ExpressionDrawableManager;
import chatroom.expression.manager.ExpressionManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import com.yw.canvas.YWCanvasManager;

import common.audio.mode.AudioModeManager;
import common.audio.BluetoothAudioRouter;
import common.audio.ServiceLocator;
import common.log.LogUtil;
import common.music.model.SongInfo;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.PluginRegistry;
import common.screen.Callback2;
import common.toast.ToastUtil;
import common.ui.BaseActivity;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;
import common.widget.dialog.AlertDialog2;

import valbevo.ValbeVoUI;
import werewolf.judge.WerewolfManager;
import valbevo.game.ValbeVoGame;
import valbevo.data.model.AnswerState;
import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.data.model.ValbeVoRoomInfo;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoMemberAnswer;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.data.model.GameResultItem;
import valbevo.data.model.ThrowToyInfo;

import moment.image2.MomentPlayRecordHelper;

import java.util.ArrayList;
import java.util.List;

public class ValbeVoManager {

    /**
     * Last value passed to applyMute; read back through isMuted.
     */
    private static boolean muted = false;

    /**
     * Set only through setEnabled, and read by notifyPlayer as the first argument to
     * ValbeVoActions.exitValbeVo.
     */
    private static boolean enabled = false;

    /**
     * The live game, where null means there is no game. It is set by startGame and cleared by
     * release, and every method that dereferences it checks isInGame first.
     */
    private static ValbeVoGame gameRoom;

    /**
     * Clips keyed by answer state; loadSounds fills keys 1 and 2, and playSound looks them up.
     */
    private static SparseArray<SongInfo> answerSongs = new SparseArray<>();

    private static final ExpressionManager expressionManager = new ExpressionManager();

    private static final ExpressionDrawableManager expressionDrawableManager = new ExpressionDrawableManager();

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Reads the speakerphone flag of the BluetoothAudioRouter in common.audio.focus, the router
     * that setMicMuted writes. release uses the other BluetoothAudioRouter, imported from
     * common.audio.
     */
    public static boolean isMicOn() {
        return common.audio.focus.BluetoothAudioRouter.getInstance().isSpeakerphoneOn();
    }

    /**
     * If a werewolf game is running, confirming the dialog exits the chat room and calls joinGame
     * again, so every check is repeated. An available plugin that reports isAvailable blocks the
     * join with a toast. Only after both checks does the internal join run, with isOver false.
     */
    public static void joinGame(final BaseActivity activity, final int sitId) {
        if (WerewolfManager.isGameRunning()) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.werewolf_room_switch_tips);
            builder.setPositiveButtonRes(R.string.common_ok, (view, isCheck) -> {
                ChatRoomRequest.exitChatRoom();
                joinGame(activity, sitId);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(true).showSafely(activity, "alert_exit_room_and_enter_werewolf");
            return;
        }
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null && plugin.isAvailable()) {
            ToastUtil.showToast(R.string.draw_guess_in_other_room);
            return;
        }
        joinGameInternal(activity, sitId, false);
    }

    /**
     * If already in a game this only reopens the game screen. Otherwise it opens a "joinValbeVo"
     * transaction with a 15 s timeout, and a repeated transaction returns at once so a second tap
     * while a join is pending does nothing.
     */
    public static void joinGameInternal(BaseActivity activity, int sitId, boolean isOver) {
        MomentPlayRecordHelper.resetPlayback();
        if (isInGame()) {
            openGameIfNeeded();
            return;
        }
        // Completion and timeout of the transaction both close the waiting dialog. Completion is
        // posted to the UI thread, while the timeout handler calls the dialog directly.
        ClientTransaction clientTransaction = TransactionManager.newTransaction("joinValbeVo",
                null, 15 * 1000L, new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object o, boolean repeated) {

                    }

                    @Override
                    public void onTransactionCompleted(Object o, Object o1) {
                        Dispatcher.runOnUiThread(activity::dismissWaitingDialog);
                    }

                    @Override
                    public void onTransactionTimeout(Object o) {
                        activity.dismissWaitingDialog();
                    }
                });
        if (clientTransaction.isRepeated()) {
            return;
        }
        // Each early exit below ends the transaction with 0, so a later tap is not treated as a
        // repeat.
        if (!NetworkHelper.isAvailable(AppState.getApplication())) {
            ToastUtil.showNetworkToast(R.string.common_network_unavailable);
            TransactionManager.endTransaction("joinValbeVo", 0);
            return;
        }
        // Priority 1 offers to leave the current room via exitRoomAndJoin, priority 2 only shows a
        // toast, and any other priority stops silently; in every case the transaction is ended.
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null) {
            if (plugin.getPriority() == 1) {
                exitRoomAndJoin(activity, sitId);
            } else if (plugin.getPriority() == 2) {
                ToastUtil.showToast(R.string.werewolf_in_room_tips);
            }
            TransactionManager.endTransaction("joinValbeVo", 0);
            return;
        }
        // This dialog has its own 30 s timeout with a failure toast, separate from the 15 s
        // transaction timeout.
        Dispatcher.runOnUiThread(() -> activity.showWaitingDialog(R.string.chat_room_joining, 30000, () -> // 加入超时
                activity.showToast(R.string.draw_guess_join_failed_tips)));

        // Runs off the UI thread. canStartGame shows its own toast when it refuses, so the else
        // branch only ends the transaction and closes the dialog. On success the master's profile
        // is fetched. The join request carries name, gender, charm, wealth and online minutes, and
        // is sent only when both userCard and userHonor are non-null. The audio config is applied
        // just before it.
        Dispatcher.runOnCommonThread(() -> {
            if (canStartGame()) {
                FriendUiHelper.queryUserInfo(MasterManager.getMasterId(), new UserInfoCallback() {
                    @Override
                    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                        if (userCard != null && userHonor != null) {
                            String userName = userCard.getUserName();
                            int gender = userCard.getGenderType();
                            int charmValue = userHonor.getCharm();
                            long money = userHonor.getWealth();
                            int onlineTime = userHonor.getOnlineMinutes();

                            applyAudioConfig();
                            ValbeVoApi.joinValbeVo(1,
                                    new ValbeVoRoomInfo(sitId, null, userName, isOver, money, charmValue, onlineTime, gender));
                        }
                    }
                });

            } else {
                TransactionManager.endTransaction("joinValbeVo", 0);
                Dispatcher.runOnUiThread(activity::dismissWaitingDialog);
            }
        });
    }

    public static void log(String log) {
        LogUtil.info("ValbeVo", log);
    }

    /**
     * With enable false this goes straight to applyMute(false). With RECORD_AUDIO already granted
     * it calls applyMute(true) at once. Otherwise the permission is requested from the top
     * activity on the UI thread. A grant leads to setMuted(true), a rationale to setMuted(false),
     * and a denial to a confirm dialog whose button calls setMuted(false).
     */
    public static void requestMic(boolean enable) {
        if (!enable) {
            applyMute(false);
            return;
        }
        if (ContextCompat.checkSelfPermission(AppState.getApplication(), Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            applyMute(true);
            return;
        }
        Dispatcher.runOnUiThread(() -> PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), REQUIRED_PERMISSIONS,
                new PermissionCallback() {
                    @Override
                    public void onDenied(String permission) {
                        Dispatcher.runOnUiThread(() ->
                                DialogManager.getInstance().showConfirm(AppState.getTopActivity(), R.string.permission_denied_dialog_record,
                                        (dialog, which) ->
                                                setMuted(false)));
                    }

                    @Override
                    public void onShowRationale(String permission) {
                        setMuted(false);
                    }

                    @Override
                    public void onGranted(String permission) {
                        setMuted(true);
                    }
                }));
    }

    /**
     * Stores the flag first, so isMuted below sees the new value. The same flag then goes to
     * CallApi.pauseMic and ValbeVoApi.setGuessSpeaker, the matching toast is shown, and an empty
     * message is broadcast.
     */
    private static void applyMute(boolean enable) {
        muted = enable;
        CallApi.pauseMic(enable);
        ValbeVoApi.setGuessSpeaker(enable);
        if (!isMuted()) {
            ToastUtil.showToast(R.string.chat_room_toggle_mute_off);
        } else {
            ToastUtil.showToast(R.string.chat_room_toggle_mute_on);
        }
        MessageProxy.sendEmptyMessage(40310033);
    }

    /**
     * For stateType 0, a score of 0 or less stores the word as error text with answer state 2,
     * otherwise state 3. For stateType 1, the current drawer gets 1, and others get 3 if they
     * scored or 0 if not. stateType 2 resets to 0, and any other type leaves the answer state
     * alone. Point, rank and time left are copied for every type. For example, stateType 0 with
     * score 0 and word "cat" gives error text "cat", state 2 and point 0. The refresh is broadcast
     * whenever a game exists, even for an unknown player.
     */
    public static void onGameStateUpdate(ValbeVoMemberAnswer update) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame()) {
                AnswerState member = gameRoom.getMember(update.getPlayerId());
                if (member != null) {
                    switch (update.getStateType()) {
                        case 0:
                            if (update.getScore() <= 0) {
                                member.setErrorText(update.getWord());
                                member.setAnswerState(2);
                            } else {
                                member.setAnswerState(3);
                            }
                            break;
                        case 1:
                            if (getCurrentDrawerId() == update.getPlayerId()) {
                                member.setAnswerState(1);
                            } else {
                                if (update.getScore() > 0) {
                                    member.setAnswerState(3);
                                } else {
                                    member.setAnswerState(0);
                                }
                            }
                            break;
                        case 2:
                            member.setAnswerState(0);
                    }
                    member.setPoint(update.getScore());
                    member.setRank(update.getRank());
                    member.setTimeLeft(update.getTimeLeft());
                }
                MessageProxy.sendEmptyMessage(40310016);
            }
        });
    }

    /**
     * setState(3) does nothing without a game, but the result is broadcast either way, on the
     * caller's thread.
     */
    public static void onGameResult(ValbeVoStartInfo info) {
        setState(3);
        if (isInGame()) {
            gameRoom.setStartInfo(info);
        }
        MessageProxy.sendMessage(40310017, info);
    }

    /**
     * A known member gets the score and status 1. Outside state 4, an unknown id is looked up
     * among pending members. A pending entry gets the score, plus status 1 if it is the drawer and
     * 0 otherwise, and moves from pending into the member list before the broadcast. In state 4,
     * or with no pending entry, the update is dropped.
     */
    public static void onMemberScoreUpdate(int userId, int point) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame()) {
                if (gameRoom.getMember(userId) != null) {
                    AnswerState member = gameRoom.getMember(userId);
                    member.setMemberScore(point);
                    member.setStatus(1);
                    MessageProxy.sendMessage(40310013, member);
                } else if (getGameState() != 4) {
                    AnswerState answerState = gameRoom.findPendingMember(userId);
                    if (answerState != null) {
                        answerState.setMemberScore(point);
                        if (isDrawer(userId)) {
                            answerState.setStatus(1);
                        } else {
                            answerState.setStatus(0);
                        }
                        gameRoom.addMember(answerState);
                        gameRoom.removeMemberState(answerState);
                        MessageProxy.sendMessage(40310013, answerState);
                    }
                }
            }
        });
    }

    /**
     * Entry point used by the permission callbacks in requestMic.
     */
    static void setMuted(boolean muted) {
        applyMute(muted);
    }

    /**
     * A listed member gets the status and a broadcast with its index. A pending member gets only
     * the status, with no broadcast.
     */
    public static void onMemberState(int state, int userId) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame()) {
                AnswerState member = gameRoom.getMember(userId);
                if (member != null) {
                    member.setStatus(state);
                    MessageProxy.sendMessage(40310006, gameRoom.getMemberIndex(member.getUserId()), member);
                } else {
                    AnswerState answerState = gameRoom.findPendingMember(userId);
                    if (answerState != null) {
                        answerState.setStatus(state);
                    }
                }
            }
        });
    }

    public static boolean isMasterInGame() {
        if (isInGame()) {
            return gameRoom.isMasterInGame(MasterManager.getMasterId());
        }
        return false;
    }

    public static void onMemberUpdate(AnswerState member) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame() && member != null) {
                gameRoom.updateMember(member);
            }
        });
    }

    /**
     * Equivalent to passing the enabled flag straight to ValbeVoActions.exitValbeVo.
     */
    public static void notifyPlayer(final Callback2 callback2) {
        if (enabled) {
            ValbeVoActions.exitValbeVo(true, callback2);
        } else {
            ValbeVoActions.exitValbeVo(false, callback2);
        }
    }

    /**
     * Any pending entry for the id is removed first. In state 0 the member is dropped outright.
     * Its index is read before removal, so the broadcast carries the old slot, and nothing is sent
     * if the id wasn't listed (index < 0). In state 4 the member is removed silently. In any other
     * state the member stays and is marked by leave reason: 3 gives 4, 4 gives 2, and anything
     * else gives 3. For example, reason 4 sets state 2 and broadcasts the id.
     */
    public static void onMemberLeave(int masterId, int reason) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame()) {
                if (gameRoom.findPendingMember(masterId) != null) {
                    AnswerState answerState = gameRoom.findPendingMember(masterId);
                    gameRoom.removeMemberState(answerState);
                    log("onValbeVoMemberLeave side info:" + answerState.toString());
                }
                if (getGameState() == 0) {
                    log("onValbeVoMemberLeave READY info:");
                    int index = gameRoom.getMemberIndex(masterId);
                    gameRoom.removeMemberById(masterId);
                    if (index >= 0) {
                        if (MasterManager.isMaster(masterId)) {
                            ToastUtil.showToast(R.string.draw_guess_master_lick_out);
                        }
                        MessageProxy.sendMessage(40310008, masterId, index);
                    }
                } else {
                    log("onValbeVoMemberLeave memberId:" + masterId);
                    if (getGameState() == 4) {
                        gameRoom.removeMemberById(masterId);
                    } else if (getGameState() != 0) {
                        int state;
                        switch (reason) {
                            case 3:
                                state = 4;
                                break;
                            case 4:
                                state = 2;
                                break;
                            default:
                                state = 3;
                                break;
                        }
                        gameRoom.setMemberState(state, masterId);
                        MessageProxy.sendMessage(40310024, masterId);
                    }
                }

            }
        });
    }

    public static void clearMembers() {
        if (isInGame()) {
            gameRoom.reset();
        }
    }

    /**
     * State 4 is set before the members are reset, and the rank list is broadcast even when no
     * game exists.
     */
    public static void onRankList(List<GameResultItem> rankList) {
        if (isInGame()) {
            setState(4);
            clearMembers();
        }
        MessageProxy.sendMessage(40310015, rankList);
    }

    public static ValbeVoWordInfo getCurrentGame() {
        if (isInGame()) {
            return gameRoom.getWordInfo();
        }
        return null;
    }

    /**
     * Null info is ignored before anything is posted. On the UI thread the game moves to state 2,
     * the round index is set from the drawer id, the choice info is cleared and the word info is
     * stored. The drawer is marked 1 only if it is not already answered, pending or finished.
     */
    public static void onGameStart(ValbeVoWordInfo wordInfo) {
        if (wordInfo == null) return;
        Dispatcher.runOnUiThread(() -> {
            setState(2);
            setRoundIndex(wordInfo.getDrawerId());
            if (isInGame()) {
                gameRoom.setChoiceInfo(null);
                gameRoom.setWordInfo(wordInfo);
                AnswerState member = getMember(wordInfo.getDrawerId());
                if (member != null) {
                    if (!(member.isAnswered() || member.isPending() || member.isFinished())) {
                        gameRoom.setMemberState(1, wordInfo.getDrawerId());
                    }
                }
            }
        });
    }

    public static ValbeVoStartInfo getCurrentRound() {
        if (isInGame()) {
            return gameRoom.getStartInfo();
        }
        return null;
    }

    public static void onRoundEnd(int roundIndex, List<Integer> rank) {
        if (isInGame()) {
            gameRoom.endRound(roundIndex);
            MessageProxy.sendMessage(40310022, roundIndex);
        }
    }

    public static ValbeVoChoiceInfo getGameInfo() {
        if (isInGame()) {
            return gameRoom.getChoiceInfo();
        }
        return null;
    }

    /**
     * Applied only if a game still exists when the UI thread runs it: round index from the info,
     * then state 1, then the choice info that getGameInfo later returns.
     */
    public static void onGameInfoUpdate(ValbeVoChoiceInfo info) {
        Dispatcher.runOnUiThread(() -> {
            if (isInGame()) {
                setRoundIndex(info.getRoundIndex());
                setState(1);
                gameRoom.setChoiceInfo(info);
                MessageProxy.sendMessage(40310009, info);
            }
        });
    }

    /**
     * Returns 0 without a game; onGameStateUpdate compares player ids against this value.
     */
    public static int getCurrentDrawerId() {
        if (isInGame()) {
            return gameRoom.getCurrentDrawerId();
        }
        return 0;
    }

    /**
     * Resets audio focus, broadcasts the exit, then calls requestMic(true), which reaches
     * applyMute(true) once RECORD_AUDIO is granted.
     */
    public static void onExitGame() {
        ServiceLocator.getYInstance().onFocusReset();
        MessageProxy.sendEmptyMessage(40310018);
        requestMic(true);
    }

    /**
     * Returns the first entry of the throw-toy list, or null when there is no game or the list is
     * null or empty.
     */
    public static ThrowToyInfo getFirstPlayer() {
        if (isInGame()) {
            List<ThrowToyInfo> throwToyList = gameRoom.getThrowToyList();
            if (throwToyList != null && !throwToyList.isEmpty()) {
                return throwToyList.get(0);
            }
        }
        return null;
    }

    /**
     * Stops canvas drawing, Bluetooth SCO and audio focus, then nulls gameRoom. After that
     * isInGame turns false and each game accessor falls back to its default. Expression positions
     * are cleared last.
     */
    public static void release() {
        YWCanvasManager.getInstance().stopGraffiti();
        BluetoothAudioRouter.stopSco(AppState.getApplication());
        ServiceLocator.getYInstance().abandonFocus();
        gameRoom = null;
        expressionManager.clearPositionModels();
    }

    public static ExpressionDrawableManager getExpressionHelper() {
        return expressionDrawableManager;
    }

    /**
     * gameRoom must be assigned before setState(0), because setState does nothing without a game.
     * The screen is started first, then the canvas is initialised and the expression items are
     * loaded.
     */
    public static void startGame(ValbeVoGame game) {
        gameRoom = game;
        setState(0);
        ValbeVoUI.startActivity(AppState.getTopActivity());
        initCanvas();
        expressionManager.loadItems();
    }

    public static ExpressionManager getAudioEngine() {
        return expressionManager;
    }

    /**
     * Only states present in answerSongs play, which means 1 and 2 after loadSounds; any other
     * state, or a call before loadSounds, plays nothing.
     */
    public static void playSound(int answerState) {
        SongInfo songInfo = answerSongs.get(answerState);
        if (songInfo != null && !TextUtils.isEmpty(songInfo.getPath())) {
            onStateChanged(true);
            ChatRoomRequest.playLocalAudio(songInfo.getPath());
        }
    }

    /**
     * Returns 0 without a game, the same value startGame sets, so 0 alone doesn't show whether a
     * game exists.
     */
    public static int getGameState() {
        if (isInGame()) {
            return gameRoom.getState();
        }
        return 0;
    }

    /**
     * Sets flag 0 on every current member; a null member list is skipped.
     */
    public static void resetMemberStates() {
        if (isInGame()) {
            List<AnswerState> members = gameRoom.getMembers();
            if (members != null) {
                for (AnswerState member : members) {
                    member.setFlag(0);
                }
            }
        }
    }

    public static AnswerState getMember(int masterId) {
        if (isInGame()) {
            return gameRoom.getMember(masterId);
        }
        return null;
    }

    public static void openGameIfNeeded() {
        if (!isInGame()) {
            return;
        }
        openGameActivity();
    }

    /**
     * With a game this returns whatever gameRoom.getMembers gives; without one it returns a new
     * empty list.
     */
    public static List<AnswerState> getMembers() {
        List<AnswerState> finalList = new ArrayList<>();
        if (isInGame()) {
            return gameRoom.getMembers();
        }
        return finalList;
    }

    /**
     * If a live ValbeVoUI is tracked, the activities above it are finished to bring it forward;
     * otherwise a new one is started from the top activity.
     */
    public static void openGameActivity() {
        ActivityTracker.ActivityRecord activityRecord = ActivityTracker.findRecordOfClass(ValbeVoUI.class);
        if (activityRecord != null && activityRecord.isAlive()) {
            ActivityTracker.finishActivitiesAbove(activityRecord.getActivity());
        } else {
            ValbeVoUI.startActivity(AppState.getTopActivity());
        }
    }

    /**
     * Returns (current score, total score), or (0, 0) without a game.
     */
    public static Pair<Integer, Integer> getScorePair() {
        if (isInGame()) {
            int current = gameRoom == null ? 0 : gameRoom.getScore();
            int all = gameRoom == null ? 0 : gameRoom.getTotalScore();
            return Pair.create(current, all);
        }
        return Pair.create(0, 0);
    }

    public static boolean isInGame() {
        return gameRoom != null;
    }

    public static int getTotalRounds() {
        if (isInGame()) {
            return gameRoom.getTotalRounds();
        }
        return 0;
    }

    public static void setRoundIndex(int index) {
        if (isInGame()) {
            gameRoom.setRoundIndex(index);
        }
    }

    public static int getPlayerCount() {
        if (isInGame()) {
            return gameRoom.getPlayerCount();
        }
        return 0;
    }

    /**
     * Passes seven values from the current AudioAdapter config to ValbeVoApi.setPccParam;
     * joinGameInternal calls it right before the join request.
     */
    public static void applyAudioConfig() {
        AudioAdapter audioAdapter = AudioModeManager.getAudioAdapter();
        ValbeVoApi.setPccParam(audioAdapter.getAudioConfig().getEqualizerValue(), audioAdapter.getAudioConfig().getSamplingRates(),
                audioAdapter.getAudioConfig().getRecordSourceType(), audioAdapter.getAudioConfig().getStreamType(),
                audioAdapter.getAudioConfig().getEnableAgc(), audioAdapter.getAudioConfig().getEcTailMs(),
                audioAdapter.getAudioConfig().getUseWebRtcAec());
    }

    /**
     * The toys list arrives asynchronously, so the game is checked again in the callback. It is
     * stored and broadcast only on success while a game still exists.
     */
    public static void onRankUpdate() {
        ValbeVoRankApi.getToysList(result -> {
            if (result.isSuccess() && isInGame()) {
                gameRoom.setToysList(result.getResult());
                MessageProxy.sendMessage(40310029);
            }
        });
    }

    public static void setState(int state) {
        if (isInGame()) {
            gameRoom.setGameState(state);
        }
    }

    public static void onStateChanged(boolean enable) {

    }

    public static void setMicMuted(boolean enable) {
        common.audio.focus.BluetoothAudioRouter.getInstance().setSpeakerOn(enable, true);
    }

    public static void setEnabled(boolean enabled) {
        ValbeVoManager.enabled = enabled;
    }

    /**
     * Points the canvas manager at the app's lib directory under /data/data/<package> and at a
     * "dump" file in the cache.
     */
    public static void initCanvas() {
        String surface = "/data/data/" + AppState.getApplication().getPackageName() + "/lib/";
        YWCanvasManager.getInstance().initManager(surface, -1, StoragePaths.cacheFile("dump"));
    }

    /**
     * Each clip is copied from assets into the music directory only if it isn't already there, so
     * later calls reuse the file. Keys 1 and 2 are the answer states that playSound looks up.
     */
    public static void loadSounds() {
        AssetManager assetManager = AppState.getApplication().getAssets();
        SongInfo song = new SongInfo();
        song.setTitle("答对");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.valbeVoMusicDir() + "/答对.mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyAsset(assetManager, "valbevo/答对.mp3", song.getPath());
        }
        answerSongs.put(1, song);

        SongInfo songInfo = new SongInfo();
        songInfo.setTitle("答错");
        songInfo.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        songInfo.setPath(StoragePaths.valbeVoMusicDir() + "/答错.mp3");
        if (!FileUtil.exists(songInfo.getPath())) {
            FileUtil.copyAsset(assetManager, "valbevo/答错.mp3", songInfo.getPath());
        }
        answerSongs.put(2, songInfo);
    }

    public static void removeMember(int masterId) {
        if (isInGame()) {
            gameRoom.removeMember(masterId);
        }
    }

    /**
     * Refuses with a toast during single matching, an active call or an active voice match,
     * checked in that order. Otherwise it returns the chat room's idle check, with no toast.
     */
    public static boolean canStartGame() {
        if (SingleMatchManager.isMatching()) {
            ToastUtil.showToast(R.string.single_matching_prompt);
            return false;
        }
        if (CallManager.isCallActive2()) {
            ToastUtil.showToast(R.string.common_toast_calling_not_operate);
            return false;
        }
        if (MatchGameManager.isVoiceActive()) {
            ToastUtil.showToast(R.string.common_toast_random_match_not_operate);
            return false;
        }
        return ChatRoomRequest.isVoiceStateIdle();
    }

    /**
     * Confirming broadcasts a message, then on the common thread leaves the chat room, clears its
     * data and restarts from joinGame, so every check runs again. The dialog itself is shown on
     * the UI thread.
     */
    private static void exitRoomAndJoin(BaseActivity activity, int sitId) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.draw_guess_dialog_exit_room_in_draw_guess);
        builder.setPositiveButtonRes(R.string.common_ok, (view, isCheck) -> {
            MessageProxy.sendMessage(40120004, 0);
            Dispatcher.runOnCommonThread(() -> {
                ChatRoomRequest.exitChatRoom();
                ChatRoomManager2.clearRoomData();
                joinGame(activity, sitId);
            });
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        Dispatcher.runOnUiThread(() -> builder.build(false).showSafely(activity, "alert_exit_room_and_enter_draw_guess"));
    }

    /**
     * Gives the same result as isInGame.
     */
    public static boolean isGameActive() {
        if (isInGame()) {
            return true;
        }
        return false;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static boolean isMemberInGame(int userId) {
        if (isInGame()) {
            return gameRoom.isMemberInGame(userId);
        }
        return false;
    }

    /**
     * Compares with gameRoom.getDrawerId, not getCurrentDrawerId.
     */
    public static boolean isDrawer(int userId) {
        return isInGame() && gameRoom.getDrawerId() == userId;
    }
}
