/*
 * Static coordinator for the werewolf game on the client. It keeps the current GameController and
 * JudgeManager in static fields, and most actions return early while no game is set. Joining goes
 * through a "joinWerewolf" transaction that blocks duplicate attempts, then network, plugin and
 * call checks on a background thread, and finally WerewolfApi.joinWerewolf with the user's honor
 * values. Narration audio uses musicMap, which loadMusicResources fills from assets under integer
 * flags. playMusic interrupts and plays at once, enqueueMusic queues a flag, and playNextMusic
 * starts the next queued flag. The playing flag is set true here when a track starts and must be
 * cleared through setPlaying by the code that sees playback end.
 */
package werewolf.judge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.SparseArray;

import app.request.ChatRoomRequest;
import app.request.WerewolfApi;
import app.webapi.ChatRoomWebApi;
import app.webapi.GameApi;
import app.AppState;
import app.FileUtil;
import booter.lifecycle.ActivityTracker;
import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import common.audio.mode.AudioModeManager;
import common.audio.session.PluginRegistry;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.music.model.SongInfo;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;

import login.auth.LoginManager;

import moment.image2.MomentPlayRecordHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import werewolf.WerewolfUI;
import werewolf.game.GameController;
import werewolf.role.model.PlayerState;
import werewolf.role.model.Toy;
import werewolf.text.GameTexts;

public class WerewolfManager {

    /**
     * Maps narration flags to songs. Only loadMusicResources fills it, and enqueueMusic and
     * playMusic silently ignore any flag that is absent or has an empty path. Flags 6, 8 and 13
     * are never registered, so they are always ignored.
     */
    private static SparseArray<SongInfo> musicMap = new SparseArray<>();

    /**
     * Cleared through setGameRunning(false), which also drops currentGame.
     */
    private static boolean gameRunning;
    /**
     * Set true whenever a track starts here and never reset inside this class. If no caller calls
     * setPlaying(false) when playback ends, enqueueMusic keeps queueing without starting anything.
     */
    private static boolean playing;

    /**
     * Null means no game is active; enqueueMusic, playMusic, changeSeat, resetGame and the other
     * guarded methods then do nothing.
     */
    private static GameController currentGame;
    private static JudgeManager currentRoom;


    /**
     * Wall-clock milliseconds of the last seat change actually sent, used to allow at most one
     * request per 3000 ms.
     */
    private static long lastSeatChangeTime;

    /**
     * Also serves as its own lock; it is only read through the copy made by getPlayers and only
     * replaced inside loadPlayerList.
     */
    private static List<Toy> players = new ArrayList<>();

    /**
     * A concurrent queue because flags may be offered and polled from different threads; it holds
     * flags, not songs, and each is looked up in musicMap when played.
     */
    private static Queue<Integer> musicQueue = new ConcurrentLinkedQueue<>();

    /**
     * Queues a flag behind the current track, or starts it at once when nothing is playing.
     * Example: while track 1 plays, enqueueMusic(7) leaves 7 in the queue; with playing false, 7
     * is offered and then polled and started by playNextMusic in the same call. Unknown or
     * pathless flags are dropped before queueing.
     */
    public static void enqueueMusic(int flag) {
        GameController game = getCurrentGame();
        if (game == null) return;
        SongInfo info = musicMap.get(flag);
        if (info == null || TextUtils.isEmpty(info.getPath())) return;
        LogUtil.d3("werewolf", GameTexts.musicName(flag) + " -> " + "入队");
        musicQueue.offer(Integer.valueOf(flag));
        if (!isPlaying()) {
            playNextMusic();
        }
    }

    public static void openWerewolfActivity() {
        // Bring an existing game screen to the front instead of opening another one
        ActivityTracker.ActivityRecord record = ActivityTracker.findRecordOfClass(WerewolfUI.class);
        if (record != null && record.isAlive()) {
            ActivityTracker.finishActivitiesAbove(record.getActivity());
        } else {
            WerewolfUI.startActivity(AppState.getTopActivity());
        }
    }

    /**
     * Stopping the game clears currentGame, so every null-guarded action becomes a no-op, and then
     * posts message 40120058 through MessageProxy. Setting true leaves currentGame untouched; it
     * must be set separately through setCurrentGame.
     */
    public static void setGameRunning(boolean running) {
        gameRunning = running;
        if (!running) {
            currentGame = null;
            MessageProxy.sendEmptyMessage(40120058);
        }
    }

    public static void setPlaying(boolean played) {
        playing = played;
    }

    public static void setCurrentGame(GameController game) {
        currentGame = game;
    }

    public static void setCurrentRoom(JudgeManager room) {
        currentRoom = room;
    }


    /**
     * Copies seven values from the current audio adapter's config, in this order, into
     * WerewolfApi. Both join paths call it on the background thread just before sending the join
     * request.
     */
    public static void configureAudioAdapter() {
        AudioAdapter adapter = AudioModeManager.getAudioAdapter();
        WerewolfApi.setWerewolfPccParam(adapter.getAudioConfig().getEqualizerValue(), adapter.getAudioConfig().getSamplingRates(), adapter.getAudioConfig().getRecordSourceType(), adapter.getAudioConfig().getStreamType(), adapter.getAudioConfig().getEnableAgc(), adapter.getAudioConfig().getEcTailMs(), adapter.getAudioConfig().getUseWebRtcAec());
    }

    /**
     * Picks one of two toasts by recorder state. If the state is 2 or 3 it shows the recording
     * warning; for any other state it shows the in-call toast. The other parameters are not read.
     */
    private static void showOperationBlocked(BaseActivity2 activity, int type, int roomId, boolean first, String pluginName) {
        if (AudioRecordManager.getInstance().getState() != 2 && AudioRecordManager.getInstance().getState() != 3) {
            ToastUtil.showToast(R.string.common_toast_calling_not_operate);
            return;
        }
        ToastUtil.showWarning(R.string.chat_room_recording_tips);
    }



    /**
     * Sends the inverse of the self member's ready flag, so a ready player becomes unready and the
     * reverse. It does nothing without a game or a self member.
     */
    public static void toggleSelfMute() {
        if (getCurrentGame() == null) return;
        if (getCurrentGame().getSelfMember() == null) return;
        WerewolfApi.werewolfGameReady(!getCurrentGame().getSelfMember().isReady());
    }

    /**
     * Passes ownerId unchanged to WerewolfApi.werewolfKickOut.
     */
    public static void setMicVolume(int ownerId) {
        WerewolfApi.werewolfKickOut(ownerId);
    }

    /**
     * Reports the target with the current game's police id, or 0 when no game is set. The callback
     * only shows a success or failure toast.
     */
    public static void accuseTarget(int targetId, int content, String extInfo, String gameVersion) {
        int policeOwnerId = getCurrentGame() != null ? getCurrentGame().getPoliceId() : 0;
        ChatRoomWebApi.reportRoomImageText(targetId, 2, AppState.getApplication().getString(R.string.wolf_game_name), 0, policeOwnerId, AppState.getApplication().getString(R.string.wolf_game_name), content, extInfo, gameVersion, LoginManager.getRsaKey(), result -> ToastUtil.showToast(result.isSuccess() ? R.string.accuse_success : R.string.accuse_failed));
    }


    /**
     * Runs the checks in order: single match, active call, random-match voice. Each failing check
     * shows its own toast and returns false. The last step returns the chat-room voice idle state
     * without a toast, so a false from it fails the join silently.
     */
    private static boolean checkCanJoinGame() {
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
     * Ready players cannot move, and target seat 0 gets the auditor-specific warning. Otherwise a
     * request is sent only if more than 3000 ms have passed since the last one sent. Example: a
     * request sent at 10000 ms is followed by one at 12000 ms (diff 2000, wait warning) and one at
     * 13001 ms (diff 3001, sent). The timestamp updates only when a request is sent.
     */
    public static void changeSeat(int seatPosition) {
        GameController game = getCurrentGame();
        if (game == null) return;
        // Does nothing without a self member.
        if (game.getSelfMember() == null) return;
        if (game.getSelfMember().isReady()) {
            if (seatPosition == 0) {
                ToastUtil.showWarning(R.string.werewolf_change_to_auditor_error_ready);
            } else {
                ToastUtil.showWarning(R.string.werewolf_change_seat_error_ready);
            }
        } else if (System.currentTimeMillis() - lastSeatChangeTime > 3000) {
            WerewolfApi.changeWerewolfSeat(seatPosition);
            lastSeatChangeTime = System.currentTimeMillis();
        } else {
            ToastUtil.showWarning(R.string.werewolf_change_seat_error_wait);
        }
    }

    /**
     * Joins room roomId at seat 0, with no password and the boolean flag true. If a "joinWerewolf"
     * transaction is still open, isRepeated is true and the call returns, so repeated taps send
     * one request. Every failure path before the request ends the transaction with 0, or the next
     * attempt would be treated as repeated until the transaction times out.
     */
    public static void joinGame(BaseActivity2 activity, int roomId) {
        if (TransactionManager.newTransaction("joinWerewolf", null, 15000L, 120000L, new ClientTransaction.TransactionListener() {
            public void onTransactionCreated(Object txTag, boolean repeated) {
            }

            public void onTransactionCompleted(Object txTag, Object result) {
                activity.dismissWaitingDialog();
            }

            public void onTransactionTimeout(Object txTag) {
                activity.dismissWaitingDialog();
            }
        }).isRepeated()) {
            return;
        }
        if (!NetworkHelper.isAvailable(AppState.getApplication())) {
            ToastUtil.showWarning(R.string.common_network_unavailable);
            TransactionManager.endTransaction("joinWerewolf", 0);
            return;
        }
        // Any available plugin blocks joining. Priority 2 and 3 get their own toasts, and every
        // other priority falls through to showOperationBlocked.
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null) {
            if (plugin.getPriority() == 2) {
                ToastUtil.showToast("正在游戏中, 无法操作");
            } else if (plugin.getPriority() == 3) {
                ToastUtil.showWarning(R.string.draw_guess_in_room_tips);
            } else {
                showOperationBlocked(activity, 0, roomId, true, plugin.getPluginName());
            }
            TransactionManager.endTransaction("joinWerewolf", 0);
            return;
        }
        // The dialog's own 30000 timeout shows the failure toast. The transaction listener
        // dismisses the dialog when the join completes or times out.
        activity.showWaitingDialog(R.string.chat_room_joining, 30000, () -> activity.showToast(R.string.werewolf_join_failed_tips));
        // The checks and the honor query run off the UI thread. On failure the transaction is
        // ended first, and the dialog is dismissed back on the UI thread.
        Dispatcher.runOnCommonThread(() -> {
            if (checkCanJoinGame()) {
                configureAudioAdapter();
                FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (card, userHonor) -> {
                    UserHonor honor = userHonor;
                    // A missing honor record is replaced by a default UserHonor, so the join still
                    // goes ahead with that object's default gender, charm, wealth and online
                    // minutes.
                    if (honor == null) {
                        honor = new UserHonor();
                    }
                    int sGender = honor.getGender();
                    int sTalent = honor.getCharm();
                    long wealthLevel = honor.getWealth();
                    int sOnlineMin = honor.getOnlineMinutes();
                    WerewolfApi.joinWerewolf(0, MasterManager.getMasterName(), roomId, true, null, wealthLevel, sTalent, sOnlineMin, sGender, 1);
                }, false);
            } else {
                TransactionManager.endTransaction("joinWerewolf", 0);
                Dispatcher.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.dismissWaitingDialog();
                    }
                });
            }
        });
    }

    /**
     * Sends the exit request first and then clears local state. setGameRunning(false) drops
     * currentGame and posts the stop message.
     */
    public static void leaveGame() {
        WerewolfApi.exitWerewolf();
        WerewolfManager.setGameRunning(false);
    }

    /**
     * Returns a snapshot copied under the lock, so callers can iterate it while loadPlayerList
     * replaces the contents.
     */
    public static List<Toy> getPlayers() {
        synchronized (players) {
            return new ArrayList<Toy>(WerewolfManager.players);
        }
    }

    /**
     * On success the list is cleared and refilled under the same lock that getPlayers takes, so
     * readers never see it half-filled. A failed request leaves the previous list in place.
     */
    public static void loadPlayerList() {
        GameApi.getToysList((result) -> {
            if (result.isSuccess()) {
                synchronized (players) {
                    WerewolfManager.players.clear();
                    WerewolfManager.players.addAll(result.getResult());
                }
            }
        });
    }

    /**
     * With relogin, the start time is reset to 0 and member ids are cleared before the request, so
     * the listen list is requested from 0. Without it, the stored start time is sent. It does
     * nothing while no game is set.
     */
    public static void resetGame(boolean relogin) {
        GameController game = getCurrentGame();
        if (game == null) return;
        if (relogin) {
            game.setStartTime(0);
            game.getMemberIds().clear();
        }
        WerewolfApi.getWerewolfListenList(game.getStartTime());
    }

    public static GameController getCurrentGame() {
        return currentGame;
    }

    public static JudgeManager getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Registers 15 narration tracks. Each entry builds a path under the werewolf music directory
     * and copies the asset there only if no file exists yet, then maps it to its flag. An existing
     * file is reused as is. The stored name need not match the asset name; flag 9, for example,
     * stores werewolf_no_death_night.mp3 under a different name.
     */
    public static void loadMusicResources() {
        AssetManager assets = AppState.getApplication().getAssets();

        SongInfo song = new SongInfo();
        song.setTitle("天黑请闭眼");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "天黑请闭眼" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "天黑请闭眼" + ".mp3", song.getPath());
        }
        musicMap.put(1, song);

        song = new SongInfo();
        song.setTitle("天亮了");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "天亮了" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "天亮了" + ".mp3", song.getPath());
        }
        musicMap.put(7, song);

        song = new SongInfo();
        song.setTitle("昨晚是平安夜");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "昨晚是平安夜" + "新.mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/werewolf_no_death_night.mp3", song.getPath());
        }
        musicMap.put(9, song);

        song = new SongInfo();
        song.setTitle("好人阵营胜利");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "好人阵营胜利" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "游戏结束好人胜利" + ".mp3", song.getPath());
        }
        musicMap.put(11, song);

        song = new SongInfo();
        song.setTitle("预言家请睁眼");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "seer_examine" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "seer_examine" + ".mp3", song.getPath());
        }
        musicMap.put(3, song);

        song = new SongInfo();
        song.setTitle("开始投票");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "开始投票" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/werewolf_vote_start.mp3", song.getPath());
        }
        musicMap.put(10, song);

        song = new SongInfo();
        song.setTitle("女巫请睁眼");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "witch_open_eyes" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "witch_open_eyes" + ".mp3", song.getPath());
        }
        musicMap.put(5, song);

        song = new SongInfo();
        song.setTitle("女巫请用药");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "witch_use_drug" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "witch_use_drug" + ".mp3", song.getPath());
        }
        musicMap.put(15, song);

        song = new SongInfo();
        song.setTitle("狼人阵营胜利");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "狼人阵营胜利" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "游戏结束狼人胜利" + ".mp3", song.getPath());
        }
        musicMap.put(12, song);

        song = new SongInfo();
        song.setTitle("狼人请杀人(狼人听)");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "狼人请杀人(狼人听)" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "狼人请杀人(狼人听)" + ".mp3", song.getPath());
        }
        musicMap.put(4, song);

        song = new SongInfo();
        song.setTitle("狼人请杀人(大众听)");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "狼人请睁眼(大众听)" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "狼人请睁眼(大众听)" + ".mp3", song.getPath());
        }
        musicMap.put(2, song);

        song = new SongInfo();
        song.setTitle("游戏开始");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "游戏开始" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/" + "游戏开始" + ".mp3", song.getPath());
        }
        musicMap.put(14, song);

        song = new SongInfo();
        song.setTitle("过麦");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "过麦" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/werewolf_skip.mp3", song.getPath());
        }
        musicMap.put(16, song);


        song = new SongInfo();
        song.setTitle("守卫守人");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "守卫请守人" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/werewolf_guardian_guard.mp3", song.getPath());
        }
        musicMap.put(17, song);

        song = new SongInfo();
        song.setTitle("竞选警长");
        song.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        song.setPath(StoragePaths.werewolfMusicDir() + "/" + "werewolf_contest_police" + ".mp3");
        if (!FileUtil.exists(song.getPath())) {
            FileUtil.copyFromAssets(assets, "werewolf/werewolf_contest_police.mp3", song.getPath());
        }
        musicMap.put(18, song);
    }

    public static boolean isGameRunning() {
        return gameRunning;
    }

    public static boolean isPlaying() {
        return playing;
    }


    /**
     * Joins a specific room and seat with an optional password. If the user is already in a chat
     * room, it asks first; on OK it exits the chat room and calls itself again, which re-runs the
     * in-room check. Cancel, or touching outside, dismisses the dialog without joining.
     */
    public static void joinRoomGame(BaseActivity2 activity, int roomId, int seatPosition, String password) {
        if (ChatRoomManager2.isInRoom()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.werewolf_room_switch_tips);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ChatRoomRequest.exitChatRoom();
                    WerewolfManager.joinRoomGame(activity, roomId, seatPosition, password);
                }
            });
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else {
            // Uses the same transaction tag as joinGame, so the two join paths block each other
            // while one is pending. Completion dismisses the dialog through the UI thread because
            // the callback may arrive on another thread.
            if (TransactionManager.newTransaction("joinWerewolf", null, 15000L, 120000L, new ClientTransaction.TransactionListener() {
                public void onTransactionCreated(Object txTag, boolean repeated) {
                }

                public void onTransactionCompleted(Object txTag, Object result) {
                    Dispatcher.runOnUiThread(activity::dismissWaitingDialog);
                }

                public void onTransactionTimeout(Object txTag) {
                    activity.dismissWaitingDialog();
                }
            }).isRepeated()) {
                return;
            }
            if (!NetworkHelper.isAvailable(AppState.getApplication())) {
                ToastUtil.showWarning(R.string.common_network_unavailable);
                TransactionManager.endTransaction("joinWerewolf", 0);
                return;
            }
            // Resets moment playback before the plugin check, so it runs even when a plugin then
            // blocks the join.
            MomentPlayRecordHelper.resetPlayback();
            PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
            // Unlike joinGame, priority 4 has its own in-call toast here; other priorities still
            // go to showOperationBlocked.
            if (plugin != null) {
                if (plugin.getPriority() == 2) {
                    ToastUtil.showToast("正在游戏中, 无法操作");
                } else if (plugin.getPriority() == 3) {
                    ToastUtil.showWarning(R.string.draw_guess_in_room_tips);
                } else if (plugin.getPriority() == 4) {
                    ToastUtil.showWarning(R.string.common_toast_calling_not_operate);
                } else {
                    showOperationBlocked(activity, seatPosition, roomId, false, plugin.getPluginName());
                }
                TransactionManager.endTransaction("joinWerewolf", 0);
                return;
            }
            // The dialog is posted to the UI thread. When its 30000 timeout fires, it shows the
            // failure toast and also finishes the activity if it is the game screen.
            Dispatcher.runOnUiThread(() -> activity.showWaitingDialog(R.string.chat_room_joining, 30000, () -> {
                activity.showToast(R.string.werewolf_join_failed_tips);
                if (activity instanceof WerewolfUI) {
                    activity.finish();
                }
            }));
            // The checks run off the UI thread as in joinGame; a failed check ends the transaction
            // and dismisses the dialog on the UI thread.
            Dispatcher.runOnCommonThread(() -> {
                if (checkCanJoinGame()) {
                    configureAudioAdapter();
                    FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (card, userHonor) -> {
                        UserHonor honor = userHonor;
                        if (honor == null) {
                            honor = new UserHonor();
                        }
                        int sGender = honor.getGender();
                        int sTalent = honor.getCharm();
                        long wealthLevel = honor.getWealth();
                        int sOnlineMin = honor.getOnlineMinutes();
                        // Unlike joinGame, this sends the requested seat, the flag false and the
                        // caller's password.
                        WerewolfApi.joinWerewolf(seatPosition, MasterManager.getMasterName(), roomId, false, password, wealthLevel, sTalent, sOnlineMin, sGender, 1);
                    }, false);
                } else {
                    TransactionManager.endTransaction("joinWerewolf", 0);
                    Dispatcher.runOnUiThread(new Runnable() {
                        public void run() {
                            activity.dismissWaitingDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * Plays a flag at once, discarding whatever was queued. Example: with queue [7, 9],
     * playMusic(10) empties the queue and starts 10, and neither 7 nor 9 will play. An unknown or
     * pathless flag returns before the queue is touched.
     */
    public static void playMusic(int flag) {
        GameController game = getCurrentGame();
        if (game == null) return;
        SongInfo info = musicMap.get(flag);
        if (info == null || TextUtils.isEmpty(info.getPath())) return;
        musicQueue.clear();
        game.startSpeaking(true);
        setPlaying(true);
        LogUtil.d3("werewolf", GameTexts.musicName(flag) + " -> " + "播放");
        WerewolfApi.startWerewolfMusic(info.getPath());
    }

    /**
     * Polls one flag and returns true only if a track was started. An empty queue, no game, or a
     * flag missing from musicMap returns false. In the last case the polled flag is already gone
     * from the queue.
     */
    static boolean playNextMusic() {
        GameController game = getCurrentGame();
        if (game == null) return false;
        boolean played = false;
        if (musicQueue.size() > 0) {
            SongInfo info = musicMap.get(musicQueue.poll());
            if (info == null) return false;
            played = true;
            game.startSpeaking(true);
            setPlaying(true);
            WerewolfApi.startWerewolfMusic(info.getPath());
        }
        return played;
    }

    /**
     * Queries one user's play stats with a per-user tag such as "42_queryUserGamePlayInfo".
     * Queries for different users can run together, while a second query for the same user is
     * dropped until the first finishes. userId 0 is ignored.
     */
    public static void queryUserGamePlayInfo(int userId, Callback<PlayerState> callback) {
        if (userId == 0) return;
        if (TransactionManager.newTransaction(String.format("%s_queryUserGamePlayInfo", userId), null, 10000L, new ClientTransaction.TransactionListener() {
            public void onTransactionCreated(Object txTag, boolean repeated) {
                LogUtil.d3("WereWolfManager", String.format("Created.%s.%s", txTag, repeated));
            }

            public void onTransactionCompleted(Object txTag, Object result) {
                // A null result reaches neither callback method, so the caller hears nothing back;
                // a non-null result is passed with code 0.
                if (result != null) {
                    PlayerState play = (PlayerState) result;
                    LogUtil.d4(txTag + " onTransactionCompleted");
                    if (callback != null) {
                        callback.onCallback(userId, 0, play);
                    }
                }
            }

            // The callback gets onTimeout with the same userId, so a caller tracking several users
            // can tell which query expired.
            public void onTransactionTimeout(Object txTag) {
                LogUtil.d3("WereWolfManager", String.format("Timeout.%s", txTag));
                if (callback != null) {
                    callback.onTimeout(userId);
                }
            }
        }).isRepeated()) {
            return;
        }
        WerewolfApi.queryUserGamePlayInfo(userId);
    }


}
