/*
 * Keeps the client-side state of a multi-player match game in static fields: seated members, a 6x6
 * seat grid, match pairings, selected ids, timers, mic and sound flags, and a queue of gift
 * notifications. Requests go out through MaskedBallRequests, ChatRoomRequest and CommonWebApi, and
 * results and state changes are posted to the UI as MessageProxy messages. joinMatch lets one join
 * through at a time and clears old state with resetState before joining. setUserList and
 * matchUsersPlaceholder fill allUsers and the grid, matchUsers pairs members, and setVoiceActive
 * starts the voice and per-member countdown timers. checkSceneResources and downloadResources make
 * sure scene files are on disk.
 */
package call.matchgame.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import app.request.CallApi;
import app.request.ChatRoomRequest;
import app.request.MaskedBallRequests;
import app.request.MatchRequests;
import app.webapi.CommonWebApi;

import app.AppState;

import call.control.CallPromptTonePlayer;
import call.log.CallExtras;
import call.matchgame.MatchGameUI;
import call.matchgame.model.MatchCountDownInfo;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSelectInfo;
import call.matchgame.model.MatchGameSmsForbid;
import call.matchgame.model.MatchTimestamp;
import call.matchgame.model.SceneBase;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.audio.mode.AudioModeManager;
import common.config.UserSettings;
import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.config2.MultiRandomMatchConfig;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.server.config.keys.ConfigKey;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import message.data.GiftNotifyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchGameManager {
    /**
     * Cleared by selectMatchTarget once a like is sent; resetState sets it back to true.
     */
    private static boolean isReady;
    private static boolean sSoundEnabled = true;
    private static int sceneStage = 1;
    /**
     * Written only under stateLock through setMatchState; resetState puts it back to 1.
     */
    private static int matchState = 1;
    private static int randomStage;
    private static int selectCount;
    /**
     * Runs startCountdown's one-second task; null while no countdown is running.
     */
    private static TaskScheduler countdownTimer;
    private static TaskScheduler voiceTimer;
    /**
     * Time of the last accepted chat send, used by sendChatMessage to throttle sends to one per
     * 2000 ms.
     */
    private static long lastSendTime;
    private static boolean sIsInCall;
    private static int audioMode;
    private static int uiCount;
    private static int turnCount = 0;
    /**
     * True while a join is in flight; joinMatch sets it from false to true, and the transaction
     * listener sets it back on completion or timeout.
     */
    private static AtomicBoolean sProcessing = new AtomicBoolean(false);
    private static boolean sMatchFinished;
    /**
     * Set by setVoiceActive(true) and cleared by resetState; resumeMatch returns early while it is
     * null, so it marks that voice has started since the last reset.
     */
    private static AudioManager audioManager;
    /**
     * FIFO of gift notifications, drained with peekMessage and pollMessage.
     */
    private static final Queue<GiftNotifyData> pendingMessages = new LinkedBlockingQueue<>();
    /**
     * Seconds of voice time left, set to 30 by setVoiceActive and lowered by voiceTimer.
     */
    private static int voiceCountdown;
    private static long voiceStartTime;
    /**
     * Holds the value last passed to applyRecordingState: true means the mic is paused and both
     * speaker calls were turned off.
     */
    private static boolean sIsRecording;
    private static int sMatchLevel;
    private static int sSceneId;
    /**
     * Indexed [x][y]. x is seat minus one, so seats must be 1 to 6. Column y = 0 holds the seated
     * member, and later slots hold members who liked that member (see matchUsers).
     */
    private static MatchGameMember[][] userGrid = new MatchGameMember[6][6];
    /**
     * Ids of scenes whose resources are not yet on disk; the copy-on-write list lets callers read
     * while checkSceneResources rebuilds it.
     */
    private static final List<Integer> sceneResourceIds = new CopyOnWriteArrayList<>();
    private static final List<MatchTimestamp> rankList = new ArrayList<>();
    /**
     * Guarded by synchronizing on the list itself.
     */
    private static final List<Integer> selectedIds = new ArrayList<>();
    private static final MutableLiveData<MatchGameSmsForbid> stateLiveData = new MutableLiveData<>();
    /**
     * Created on first use; soft references let the garbage collector drop cached bitmaps under
     * memory pressure.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapCache = null;

    private static MatchGameMember mCurrentUser;

    private static boolean voiceActive = false;
    private static String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Guarded by synchronizing on itself; readers go through getAllUsers, which returns a snapshot
     * copy.
     */
    private static final List<MatchGameMember> allUsers = new ArrayList<>();
    /**
     * The synchronized wrapper locks single calls only; iteration needs the caller to hold the
     * list's lock, as getMatchUser does.
     */
    private static final List<MatchGameMember> matchList = Collections.synchronizedList(new ArrayList<MatchGameMember>());

    public static int getResourceCount() {
        return sceneResourceIds.size();
    }

    /**
     * Rejects text that is blank after trimming, and any send 2000 ms or less after the last
     * accepted one. For example, after an accepted send at t=10000, calls at 11999 or 12000 return
     * false and one at 12001 succeeds. Only accepted sends move lastSendTime. A null chat throws
     * on trim. After sending to the server, it posts message 40250025 with arg 1 and a CallExtras
     * that carries the own id as level, the text and a count of 1.
     */
    public static boolean sendChatMessage(String chat) {
        long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(chat.trim()) || currentTime - lastSendTime <= 2000) {
            return false;
        }
        lastSendTime = currentTime;
        MaskedBallRequests.sendMaskedBallSms(chat);
        CallExtras callExtras = new CallExtras();
        callExtras.setLevel(MasterManager.getMasterId());
        callExtras.setText(chat);
        callExtras.setCount(1);
        MessageProxy.sendMessage(40250025, 1, callExtras);
        return true;
    }

    /**
     * Returns a copy, so callers can't change the shared list.
     */
    public static List<Integer> getSceneResourceIds() {
        return new ArrayList<>(sceneResourceIds);
    }

    public static void setReady(boolean ready) {
        isReady = ready;
    }

    public static int getSelectCount() {
        return selectCount;
    }

    /**
     * Sets the disliked flag on the member whose id matches and clears it on all others. Null
     * entries are skipped. The list is a snapshot, but the members are the shared objects, so the
     * flags stay set. Returns the matching member or null.
     */
    public static MatchGameMember selectUser(int masterId) {
        List<MatchGameMember> users = getAllUsers();
        MatchGameMember like = null;
        for (MatchGameMember user : users) {
            if (user != null) {
                if (user.getUserId() == masterId) {
                    user.setDisliked(true);
                    like = user;
                } else {
                    user.setDisliked(false);
                }
            }
        }
        return like;
    }

    public static int getVoiceCountdown() {
        return voiceCountdown;
    }

    public static void setSceneId(int id) {
        sSceneId = id;
    }

    public static void setSpeakerOn(boolean on) {
        UserSettings.setPlaySoundWhenEnterMatchGame(on);
    }

    public static int getRandomStage() {
        return randomStage;
    }

    public static void setInCall(boolean inCall) {
        sIsInCall = inCall;
    }

    public static int getSceneStage() {
        return sceneStage;
    }

    public static void setMatchFinished(boolean matchFinished) {
        sMatchFinished = matchFinished;
    }

    public static MutableLiveData<MatchGameSmsForbid> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Leaves the flag holding the given value: the compare only fails when the flag already holds
     * it.
     */
    public static void setJoinInProgress(boolean joinInProgress) {
        sProcessing.compareAndSet(!joinInProgress, joinInProgress);
    }

    public static long getVoiceStartTime() {
        return voiceStartTime;
    }

    public static int getSceneId() {
        return sSceneId;
    }

    public static void setCurrentUser(MatchGameMember member) {
        mCurrentUser = member;
    }

    private static Uri buildResourceUri(long sceneId) {
        return Uri.parse(CommonWebApi.buildMatchGameStatUrl(sceneId));
    }

    /**
     * Passes every value of the current audio adapter's config to MaskedBallRequests; joinMatch
     * calls this after resetState and before joining.
     */
    public static void applyAudioConfig() {
        AudioAdapter audioAdapter = AudioModeManager.getAudioAdapter();
        MaskedBallRequests.setMaskedBallPccParam(audioAdapter.getAudioConfig().getEqualizerValue(), audioAdapter.getAudioConfig().getSamplingRates(),
                audioAdapter.getAudioConfig().getRecordSourceType(), audioAdapter.getAudioConfig().getStreamType(),
                audioAdapter.getAudioConfig().getEnableAgc(), audioAdapter.getAudioConfig().getEcTailMs(),
                audioAdapter.getAudioConfig().getUseWebRtcAec());
    }

    public static List<MatchTimestamp> getRankList() {
        return new ArrayList<>(rankList);
    }

    public static void setAudioMode(int mode) {
        audioMode = mode;
    }

    public static int getTurnCount() {
        return turnCount;
    }

    public static void setMatchLevel(int level) {
        sMatchLevel = level;
    }

    public static boolean isInCall() {
        return sIsInCall;
    }

    /**
     * Appends to matchList without clearing it, so only resetState empties it. Each member
     * overwrites grid cell (seat-1, 0) directly, even if that cell is occupied.
     */
    public static void setMatchList(List<MatchGameMember> data) {
        List<MatchGameMember> members = MatchGameManager.matchList;
        members.addAll(data);
        logMatchList("setMatchList", members);
        for (MatchGameMember user : data) {
            userGrid[user.getUserSeat() - 1][0] = user;
        }
    }

    public static boolean isReady() {
        return isReady;
    }

    public static void setMatchState(int state) {
        synchronized (stateLock) {
            logInfo("设置状态为:" + state);
            MatchGameManager.matchState = state;
        }
    }

    public static boolean isSpeakerOn() {
        return UserSettings.isPlaySoundWhenEnterMatchGame();
    }

    /**
     * Each member gets position (seat-1, 0). placeInGrid leaves an occupied cell as it is.
     * allUsers is then replaced as a whole under its lock.
     */
    public static void setUserList(List<MatchGameMember> data) {
        for (MatchGameMember user : data) {
            user.setUiX(user.getUserSeat() - 1);
            user.setUiY(0);
            placeInGrid(user.getUserSeat() - 1, 0, user);
        }
        final List<MatchGameMember> members = allUsers;
        synchronized (members) {
            members.clear();
            members.addAll(data);
        }
    }

    public static boolean isVoiceActive() {
        // Voice counts as active only while randomStage is non-zero as well.
        return randomStage != 0 && voiceActive;
    }

    public static void setSelectCount(int selectCount) {
        MatchGameManager.selectCount = selectCount;
    }

    /**
     * The Integer is unboxed for the == test, so ids are compared by value.
     */
    public static boolean isSelected(int roleId) {
        synchronized (selectedIds) {
            for (Integer id : selectedIds) {
                if (id == roleId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setRandomStage(int stage) {
        randomStage = stage;
    }

    public static boolean isBusy() {
        return MatchRequests.isMaskedBallBusy();
    }

    public static void setSceneStage(int stage) {
        sceneStage = stage;
    }

    public static boolean isMatched(int userID) {
        List<MatchGameMember> members = matchList;
        logMatchList("isMatched", members);
        for (MatchGameMember user : members) {
            if (user != null && user.getUserId() == userID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turning the mic off, or turning it on with RECORD_AUDIO already granted, applies at once.
     * Otherwise the permission request runs on the UI thread after 300 ms. A denial shows a dialog
     * whose button leaves the mic off, a rationale leaves it off, and a grant turns it on.
     */
    public static void requestRecordPermission(boolean off) {
        if (off || ContextCompat.checkSelfPermission(AppState.getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            applyRecordingState(off);
        } else {
            Dispatcher.delayRunOnUiThread(() -> PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), audioPermissions, new PermissionCallback() {
                @Override
                public void onDenied(String permission) {
                    Log.i("alu-per", "denied " + permission);
                    Dispatcher.runOnUiThread(() ->
                            DialogManager.getInstance().showDialog(AppState.getTopActivity(), R.string.permission_denied_dialog_record,
                                    (view, which) ->
                                            applyRecordingState(true)));
                }

                @Override
                public void onShowRationale(String permission) {
                    Log.i("alu-per", "showRequestRationale " + permission);
                    applyRecordingState(true);
                }

                @Override
                public void onGranted(String permission) {
                    Log.i("alu-per", "granted " + permission);
                    applyRecordingState(false);
                }

            }), 300L);
        }
    }

    public static boolean isMatchFinished() {
        return sMatchFinished;
    }

    /**
     * off = true pauses the mic and turns both speaker settings off, and only then posts 40250045.
     * Message 40250027 is posted in both cases.
     */
    public static void applyRecordingState(boolean off) {
        sIsRecording = off;
        CallApi.pauseMic(off);
        ChatRoomRequest.setSpeakerOn(!sIsRecording);
        MaskedBallRequests.maskedBallSpeaker(!sIsRecording);
        if (sIsRecording) {
            MessageProxy.sendMessage(40250045, 1);
        }
        MessageProxy.sendEmptyMessage(40250027);
    }

    public static boolean isRecordingActive() {
        return sIsRecording;
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        MatchGameManager.sSoundEnabled = soundEnabled;
    }

    public static boolean isSoundEnabled() {
        return MatchGameManager.sSoundEnabled;
    }

    public static boolean isUiAlive() {
        return uiCount > 0;
    }

    /**
     * No lower bound: unbalanced removals drive the count below zero, and isUiAlive then reports
     * false.
     */
    public static void updateUiCount(boolean add) {
        uiCount = add ? uiCount + 1 : uiCount - 1;
        logInfo("randomMatch sUICount: " + uiCount);
    }

    /**
     * Modes 0 to 3 go to both calls unchanged; any other mode falls back to 0.
     */
    private static void applyAudioMode(int mode) {
        switch (mode) {
            case 0:
                ChatRoomRequest.setSoundPitch(0);
                MaskedBallRequests.ignore(0);
                break;
            case 1:
                ChatRoomRequest.setSoundPitch(1);
                MaskedBallRequests.ignore(1);
                break;
            case 2:
                ChatRoomRequest.setSoundPitch(2);
                MaskedBallRequests.ignore(2);
                break;
            case 3:
                ChatRoomRequest.setSoundPitch(3);
                MaskedBallRequests.ignore(3);
                break;
            default:
                ChatRoomRequest.setSoundPitch(0);
                MaskedBallRequests.ignore(0);
                break;
        }
    }

    public static void setTurnCount(int turnCount) {
        MatchGameManager.turnCount = turnCount;
    }

    /**
     * Any earlier timer is stopped first, so only one runs. On each one-second tick, starting at
     * once, every member whose selectedUserId is 0 or more is reported with its grid position and
     * current value, and the value is then lowered by one. For example, 3 is reported as 3, 2, 1
     * and 0 over four ticks, then becomes -1 and drops out.
     */
    public static void startCountdown() {
        logInfo("启动倒计时计时器 MatchState : " + MatchGameManager.matchState);
        stopCountdown();
        countdownTimer = new TaskScheduler();
        countdownTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                if (getAllUsers() == null) {
                    return;
                }
                List<MatchCountDownInfo> countDownMemberInfos = new ArrayList<>();
                for (MatchGameMember user : getAllUsers()) {
                    if (user.getSelectedUserId() >= 0) {
                        MatchCountDownInfo countDownMemberInfo = new MatchCountDownInfo(user.getUiX(), user.getUiY(), user.getSelectedUserId());
                        countDownMemberInfos.add(countDownMemberInfo);
                        user.setSelectedUserId(user.getSelectedUserId() - 1);
                    }
                }
                MessageProxy.sendMessage(40250021, countDownMemberInfos);
            }
        }, 0, 1000);
    }

    public static void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer = null;
        }
    }

    /**
     * Passes the opposite of the current off flag: when the mic is off this asks to turn it on,
     * which goes through the permission check.
     */
    public static void toggleRecording() {
        requestRecordPermission(!MatchGameManager.sIsRecording);
    }

    public static void toggleSound() {
        MatchGameManager.sSoundEnabled = !MatchGameManager.sSoundEnabled;
        // The new sound flag goes straight to the Bluetooth audio router.
        BluetoothAudioRouter.getInstance().setSpeakerOn(MatchGameManager.sSoundEnabled, true);
    }

    /**
     * Paths are the cache keys. A soft reference that was cleared falls through to a fresh decode,
     * which replaces the entry.
     */
    public static Bitmap loadBitmap(String fileName) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        if (bitmapCache.containsKey(fileName)) {
            Bitmap cached = bitmapCache.get(fileName).get();
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = BitmapGenerator.decodeFile(fileName);
        bitmapCache.put(fileName, new SoftReference<>(bitmap));
        return bitmap;
    }

    /**
     * Returns false, and changes nothing, when x or y is outside 0 to 5 or the cell already holds
     * a member.
     */
    public static boolean placeInGrid(int x, int y, MatchGameMember pushData) {
        if (x >= 0 && x <= 5 && y >= 0 && y <= 5) {
            if (userGrid[x][y] == null) {
                userGrid[x][y] = pushData;
                return true;
            }
        }
        return false;
    }

    public static void addPendingMessage(GiftNotifyData giftNotifyData) {
        pendingMessages.add(giftNotifyData);
    }

    /**
     * Uses the same cache as loadBitmap, keyed by path only, so a cached bitmap is returned
     * whatever width and height are asked for.
     */
    public static Bitmap loadSampledBitmap(String fileName, int width, int height) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        if (bitmapCache.containsKey(fileName)) {
            SoftReference<Bitmap> reference = bitmapCache.get(fileName);
            if (reference != null) {
                Bitmap cached = reference.get();
                if (cached != null) {
                    return cached;
                }
            }
        }
        Bitmap bitmap = ImageUtil.decodeSampledFile(fileName, width, height, false);
        bitmapCache.put(fileName, new SoftReference<>(bitmap));
        return bitmap;
    }

    public static void addSelectedId(int masterId) {
        synchronized (selectedIds) {
            selectedIds.add(masterId);
        }
    }

    public static void logInfo(String message) {
        LogUtil.info("MatchGameManager", message, false);
    }

    /**
     * Ids of 0 or less are ignored; otherwise the selection is sent to the server and marked
     * locally through selectUser.
     */
    public static void onUserClicked(int masterId) {
        if (masterId > 0) {
            MaskedBallRequests.fetchSelect(masterId);
            selectUser(masterId);
        }
    }

    /**
     * Works only when both the own member and the target are in allUsers. A target that already
     * likes someone else, that is a like id other than 0 or the own id, gets a toast instead.
     * Otherwise the like is sent, ready is cleared and the own member records the target.
     */
    public static void selectMatchTarget(int masterId) {
        if (masterId != 0) {
            MatchGameMember user = findUserById(MasterManager.getMasterId());
            MatchGameMember like = findUserById(masterId);
            if (user != null && like != null) {
                if (like.getLikeUserId() != MasterManager.getMasterId() && like.getLikeUserId() != 0) {
                    ToastUtil.show(R.string.random_match_more_select_error_toast);
                } else {
                    MaskedBallRequests.maskedBallLike(masterId);
                    setReady(false);
                    user.setLikeUserId(masterId);
                }
            }
        }
    }

    /**
     * Stores the scene id, then reads a config token (default 1) that picks which scene config
     * file to use. With no local file, the scene list comes from the server; otherwise the local
     * file is parsed. Scenes with files on disk are loaded, and the rest go into sceneResourceIds.
     * If any are missing it posts 40250037 with the total scene count (not the missing count);
     * else 40250034 with the scene id. An empty server list posts nothing, and a failed fetch
     * posts 40250036.
     */
    public static void checkSceneResources(long sceneId) {
        setSceneId((int) sceneId);
        int random = ConfigKey.getInt(ConfigKey.MATCH_GAME_SCENE_TOKEN, 1);
        if (!StoragePaths.isMatchGameConfigPresent(random)) {
            LogUtil.print("maskedBall", "getMatchGameConfigFile");
            CommonWebApi.fetchMatchGameSceneList(random, result -> {
                if (result.isSuccess()) {
                    ArrayList<SceneBase> dataList = result.getResult();
                    if (dataList != null && dataList.size() > 0) {
                        sceneResourceIds.clear();
                        for (SceneBase sceneBase : dataList) {
                            int tmpSceneId = sceneBase.getSceneId();
                            if (!StoragePaths.isMatchGameResReady(tmpSceneId)) {
                                sceneResourceIds.add(tmpSceneId);
                            } else {
                                MultiRandomMatchConfig.loadScene(tmpSceneId, false);
                            }
                        }
                        if (sceneResourceIds.size() > 0) {
                            MessageProxy.sendMessage(40250037, dataList.size());
                        } else {
                            MessageProxy.sendMessage(40250034, (int) sceneId);
                        }
                    }
                } else {
                    LogUtil.print("MatchGameDownloadScene", "checkMatchGameSceneExist downloadError 获取资源配置表------拉取失败");
                    MessageProxy.sendEmptyMessage(40250036);
                }
            });
        } else {
            LogUtil.print("maskedBall", "parseSceneIdConfigFile");
            MultiRandomMatchConfig.loadSceneIds(StoragePaths.matchGameConfigFile(random));
            List<Integer> sceneIds = MultiRandomMatchConfig.getSceneIds();
            sceneResourceIds.clear();
            for (Integer tmpSceneId : sceneIds) {
                if (!StoragePaths.isMatchGameResReady(tmpSceneId)) {
                    sceneResourceIds.add(tmpSceneId);
                } else {
                    MultiRandomMatchConfig.loadScene(tmpSceneId, true);
                }
            }
            if (sceneResourceIds.size() > 0) {
                LogUtil.print("maskedBall", "MATCH_GAME_RESOURCES_DOWNLOAD_START");
                MessageProxy.sendMessage(40250037, sceneIds.size());
            } else {
                LogUtil.print("maskedBall", "MATCH_GAME_RESOURCES_DOWNLOADED");
                MessageProxy.sendMessage(40250034, (int) sceneId);
            }
        }
    }

    public static void reportMaskedBall(CallExtras extra) {
        // A null extra id is sent as 0.
        MaskedBallRequests.maskedBallReportSms(extra.getText().toString(), extra.getStartTime(),
                extra.getLevel(), extra.getExtraId() == null ? 0L : extra.getExtraId());
    }

    /**
     * Message 40250038 is posted before the request. On success the list is cleared, even if the
     * data is null, then filled, and 40250041 is posted. On failure the old list stays and
     * 40250042 is posted.
     */
    public static void fetchRankList() {
        MessageProxy.sendEmptyMessage(40250038);
        CommonWebApi.fetchMatchGameThemes(result -> {
            if (result.isSuccess()) {
                rankList.clear();
                ArrayList<MatchTimestamp> data = result.getResult();
                if (data != null) {
                    rankList.addAll(data);
                }
                MessageProxy.sendMessage(40250041);
            } else {
                MessageProxy.sendEmptyMessage(40250042);
            }
        });
    }

    /**
     * Pairs where either member is not in allUsers are skipped.
     */
    public static void restoreMatches(List<MatchGameSelectInfo> infos) {
        for (MatchGameSelectInfo info : infos) {
            MatchGameMember first = findUserById(info.getUserId());
            MatchGameMember second = findUserById(info.getChooseUserId());
            if (first == null || second == null) {
                continue;
            }
            matchUsers(info.getUserId(), info.getChooseUserId(), info.getCountDown());
        }
    }

    /**
     * Clears members, pairings, selections, pending gifts and the countdown. The voice timer is
     * not touched. The grid is replaced with a new array rather than cleared. Sound is turned back
     * on only when the previous match had not finished, and the finished flag is cleared after
     * that check. Clearing audioManager makes resumeMatch do nothing until voice starts again.
     */
    public static void resetState() {
        logInfo("恢复随机速配状态");
        randomStage = 0;
        voiceActive = false;
        // 清空所有用户
        final List<MatchGameMember> members = allUsers;
        synchronized (members) {
            members.clear();
        }
        List<MatchGameMember> list = MatchGameManager.matchList;
        logMatchList("clearState", list);
        list.clear();
        mCurrentUser = null;
        setMatchState(1);
        stopCountdown();
        isReady = true;
        pendingMessages.clear();
        if (!sMatchFinished) {
            sSoundEnabled = true;
        }
        synchronized (selectedIds) {
            selectedIds.clear();
        }
        sMatchFinished = false;
        userGrid = new MatchGameMember[6][6];
        audioManager = null;
    }

    /**
     * The compare-and-set drops any call made while a join is in progress. The transaction clears
     * that flag when it completes or after 10 s. A repeated transaction returns before anything is
     * sent. A null honor is replaced with a default UserHonor, so the join request still goes out.
     */
    public static void joinMatch(long callId) {
        if (!sProcessing.compareAndSet(false, true)) {
            return;
        }
        sIsInCall = true;
        resetState();
        applyAudioConfig();
        AudioModeManager.checkUpdate();
        BluetoothAudioRouter.getInstance().setRightMode2("processIncall");
        boolean incallTransaction = TransactionManager.newTransaction("joinMaskedBall", null, 10000, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object event, Object dueToParam) {
                sProcessing.compareAndSet(true, false);
            }

            @Override
            public void onTransactionTimeout(Object event) {
                sProcessing.compareAndSet(true, false);
            }
        }).isRepeated();
        if (incallTransaction) {
            return;
        }
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (card, userHonor) -> {
            if (userHonor == null) {
                userHonor = new UserHonor();
            }
            MaskedBallRequests.joinMaskedBall(callId, userHonor.getWealth(), userHonor.getOnlineMinutes(), userHonor.getCharm(), userHonor.getGender());
        }, false);
    }

    /**
     * A null view is ignored; the image comes from the match-game stat URL for the scene.
     */
    public static void loadSceneImage(long sceneId, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, buildResourceUri(sceneId), options);
    }

    /**
     * Puts the member at (seat-1, 0), overwriting that cell, and replaces any member in allUsers
     * that has the same seat.
     */
    public static MatchGameMember matchUsersPlaceholder(MatchGameMember addData) {
        addData.setUiX(addData.getUserSeat() - 1);
        addData.setUiY(0);
        userGrid[addData.getUiX()][addData.getUiY()] = addData;
        placeInGrid(addData.getUiX(), addData.getUiY(), addData);
        MatchGameMember member = findUserByTurn(addData.getUserSeat());
        final List<MatchGameMember> members = allUsers;
        synchronized (members) {
            if (member != null) {
                members.remove(member);
            }
            members.add(addData);
        }
        return addData;
    }

    /**
     * The mic flag is cleared only when the match has not finished.
     */
    public static void stopMatch() {
        if (!isMatchFinished()) {
            sIsRecording = false;
        }
        voiceActive = false;
        ChatRoomRequest.setSoundPitch(0);
        MaskedBallRequests.exitMaskedBall();
    }

    /**
     * Removes the id from every member's like-me list, removes the member from allUsers and clears
     * its grid cell. An unknown id gets a new member built from the id alone, whose grid cell is
     * cleared. When the id is the own one, the audio route is reset and audio is released and
     * resumed.
     */
    public static MatchGameMember resetUser(int removeData) {
        List<MatchGameMember> members = getAllUsers();
        for (MatchGameMember pushData : members) {
            if (pushData.getLikeMeList().contains(removeData)) {
                pushData.removeLikeMe(removeData);
            }
        }

        MatchGameMember removeUser = findUserById(removeData);
        if (removeUser == null) {
            removeUser = new MatchGameMember(removeData);
        } else {
            final List<MatchGameMember> members2 = allUsers;
            synchronized (members2) {
                members2.remove(removeUser);
            }
        }
        userGrid[removeUser.getUiX()][removeUser.getUiY()] = null;
        if (removeData == MasterManager.getMasterId()) {
            BluetoothAudioRouter.getInstance().setRightMode2("reset");
            ServiceLocator.getLInstance().releaseAudio();
            ServiceLocator.getLInstance().resumeAudio();
        }
        return removeUser;
    }

    /**
     * Returns the first free y in column x, or -1 when all six are taken; x must be 0 to 5.
     */
    public static int findEmptySlot(int x) {
        for (int y = 0; y < userGrid[x].length; y++) {
            if (userGrid[x][y] == null) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Like resetUser, but an unknown id returns null and leaves the grid alone. The current user
     * is kept while the state is 2 or 4.
     */
    public static MatchGameMember removeUserById(int userId) {
        List<MatchGameMember> members = getAllUsers();
        for (MatchGameMember pushData : members) {
            if (pushData == null) {
                continue;
            }
            if (pushData.getLikeMeList().contains(userId)) {
                pushData.removeLikeMe(userId);
            }
        }
        MatchGameMember removeUser = findUserById(userId);
        if (removeUser == null) {
            return null;
        }
        final List<MatchGameMember> allUsers1 = allUsers;
        synchronized (allUsers1) {
            allUsers1.remove(removeUser);
        }
        userGrid[removeUser.getUiX()][removeUser.getUiY()] = null;
        if (getCurrentUser() != null && getCurrentUser().getUserId() == userId) {
            if (getMatchState() != 4 && getMatchState() != 2) {
                setCurrentUser(null);
            }
        }
        return removeUser;
    }

    public static MatchGameMember getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Only for senders in allUsers: tags the extras with their seat and posts 40250025 with arg 0,
     * where sendChatMessage uses 1.
     */
    public static void reportDanmakuPlaceholder(CallExtras extra) {
        MatchGameMember user = findUserById(extra.getLevel());
        if (user != null) {
            extra.onMessageFlag(user.getUserSeat());
            MessageProxy.sendMessage(40250025, 0, extra);
        }
    }

    public static int getAudioMode() {
        return audioMode;
    }

    /**
     * Cancels the voice timer but keeps the reference. Audio is released and resumed only when the
     * own id is not in matchList.
     */
    public static void exitMatch(int result, int reason) {
        if (voiceTimer != null) {
            voiceTimer.cancelScheduled();
        }
        voiceStartTime = 0L;
        voiceActive = false;
        BluetoothAudioRouter.getInstance().setRightMode2("reset");
        if (!isMatched(MasterManager.getMasterId())) {
            ServiceLocator.getLInstance().releaseAudio();
            ServiceLocator.getLInstance().resumeAudio();
        }
        logInfo("退出多人随机速配    result: " + result + " reason: " + reason);
        MessageProxy.sendMessage(40250003, result, reason);
    }

    public static int getMatchLevel() {
        return sMatchLevel;
    }

    /**
     * On true: records the start time, routes audio and sets a 30-second voice countdown. The new
     * timer first ticks after one second, and each tick lowers the count and posts 40250026, so 30
     * reaches 0 after 30 ticks, when the timer cancels itself. It also starts the per-member
     * countdown and posts 40250026 once at once so the full 30 shows.
     */
    public static void setVoiceActive(boolean active) {
        if (active) {
            voiceStartTime = System.currentTimeMillis();
            voiceActive = true;
            audioManager = (AudioManager) AppState.getApplication().getSystemService("audio");
            BluetoothAudioRouter.getInstance().setRightMode2("afterVoice");
            ServiceLocator.getLInstance().startAudio();
            ServiceLocator.getLInstance().stopAudioDelay();
            voiceCountdown = 30;
            if (voiceTimer != null) {
                voiceTimer.cancelScheduled();
            }
            voiceTimer = new TaskScheduler();
            voiceTimer.schedulePeriodic(new TimerTask() {
                @Override
                public void run() {
                    if (voiceCountdown > 0) {
                        voiceCountdown -= 1;
                        if (voiceCountdown == 0) {
                            voiceTimer.cancelScheduled();
                        }
                        MessageProxy.sendEmptyMessage(40250026);
                    }
                }
            }, 1000, 1000);
            startCountdown();
            MessageProxy.sendEmptyMessage(40250026);
        } else {
            BluetoothAudioRouter.getInstance().setRightMode2("reset");
        }
    }

    /**
     * After a successful download the scene is loaded and its files are checked again; 40250035
     * with the id is posted only if they are present, else 40250036.
     */
    private static void downloadSceneResource(int sceneId) {
        CommonWebApi.downloadMatchGameScene(sceneId, result -> {
            if (result.isSuccess()) {
                MultiRandomMatchConfig.loadScene(sceneId, false);
                if (StoragePaths.isMatchGameResReady(sceneId)) {
                    MessageProxy.sendMessage(40250035, sceneId);
                } else {
                    LogUtil.print("MatchGameDownloadScene", "downloadError sceneId = " + sceneId + " isMatchGameSceneExists = false");
                    MessageProxy.sendEmptyMessage(40250036);
                }
            } else {
                MessageProxy.sendEmptyMessage(40250036);
            }
        });
    }

    /**
     * Reapplies sound, mic and voice mode, then posts 40250027; nothing happens until
     * setVoiceActive(true) has run since the last reset.
     */
    public static void resumeMatch() {
        if (audioManager == null) {
            logInfo("sAudioManager == null");
            return;
        }
        BluetoothAudioRouter.getInstance().setSpeakerOn(MatchGameManager.sSoundEnabled, false);
        requestRecordPermission(MatchGameManager.sIsRecording);
        applyAudioMode(MatchGameManager.audioMode);
        MessageProxy.sendEmptyMessage(40250027);
        ServiceLocator.getLInstance().stopAudioDelay();
    }

    /**
     * Null or empty input is ignored. The loop runs on the common thread, and each download
     * reports through its own callback.
     */
    public static void downloadResources(List<Integer> resourceIds) {
        if (resourceIds == null || resourceIds.size() <= 0) {
            return;
        }
        Dispatcher.runOnCommonThread(() -> {
            for (Integer sceneId : resourceIds) {
                downloadSceneResource(sceneId);
            }
        });
    }

    public static void onMatchEnd(int result, int reason) {
        if (voiceTimer != null) {
            voiceTimer.cancelScheduled();
        }
        voiceStartTime = 0L;
        ServiceLocator.getLInstance().releaseAudio();
    }

    /**
     * Returns the live synchronized list, not a copy as getAllUsers does.
     */
    public static List<MatchGameMember> getMatchList() {
        List<MatchGameMember> list = matchList;
        logMatchList("getMatchList", list);
        return list;
    }

    /**
     * masterId is the member who likes, and likeId the one who is liked; both must be in allUsers.
     * When the own id is liked and the state is not 2, the liker becomes current user. likeSec
     * feeds startCountdown. With a UI alive, 40250014 is posted and the UI places members. Without
     * one, the liker moves to the first free slot in the liked member's column. For example, a
     * seat-3 liker at (2,0) with a seat-5 target whose column has slot 1 free moves to (4,1), and
     * (2,0) is cleared.
     */
    public static void matchUsers(int masterId, int likeId, int likeSec) {
        MatchGameMember user1 = findUserById(likeId);
        MatchGameMember user2 = findUserById(masterId);
        if (user1 == null || user2 == null) {
            return;
        }
        user1.addLikeMe(masterId);
        user2.setLikeUserId(likeId);
        if (likeId == MasterManager.getMasterId() && getMatchState() != 2) {
            setCurrentUser(user2);
        }
        user2.setSelectedUserId(likeSec);
        logInfo("sIsUIAlive = " + uiCount);
        if (isUiAlive()) {
            MessageProxy.sendMessage(40250014, masterId, likeId);
        } else {
            int slot = findEmptySlot(user1.getUiX());
            if (slot >= 0) {
                // The old cell is cleared only if it still holds this member, so another member
                // placed there is kept.
                if (userGrid[user2.getUiX()][user2.getUiY()] == user2) {
                    userGrid[user2.getUiX()][user2.getUiY()] = null;
                }
                user2.setUiX(user1.getUiX());
                user2.setUiY(slot);
                userGrid[user2.getUiX()][user2.getUiY()] = user2;
            }
        }
    }

    public static int getMatchState() {
        synchronized (stateLock) {
            return matchState;
        }
    }

    /**
     * Only a true value acts, by reapplying the mic state and voice mode.
     */
    public static void onRecordingChanged(boolean recording, int random) {
        if (recording) {
            requestRecordPermission(MatchGameManager.sIsRecording);
            applyAudioMode(MatchGameManager.audioMode);
            MessageProxy.sendEmptyMessage(40250027);
        }
    }

    /**
     * Holds the list's lock while iterating, so other synchronized calls wait until the search
     * ends.
     */
    public static MatchGameMember getMatchUser(int masterId) {
        List<MatchGameMember> members = matchList;
        logMatchList("getMatchUser", members);
        synchronized (members) {
            for (MatchGameMember user : members) {
                if (user != null && user.getUserId() == masterId) {
                    return user;
                }
            }
            return null;
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public static GiftNotifyData peekMessage() {
        if (pendingMessages != null) {
            final Queue<GiftNotifyData> list = pendingMessages;
            return list.peek();
        }
        return null;
    }

    /**
     * Both the own entry and the partner are looked up in matchList, not allUsers.
     */
    public static MatchGameMember getPartnerUser() {
        MatchGameMember myUser = getMatchUser(MasterManager.getMasterId());
        if (myUser == null) {
            return null;
        }
        return getMatchUser(myUser.getLikeUserId());
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. true plays tone 15 after 300 ms; false stops the tone.
     */
    public static void playSound(final boolean bAlert) {
        logInfo("------------playSound-------------" + bAlert);
        if (bAlert) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CallPromptTonePlayer.getInstance().playToneAsync(15);
                }
            }, 300);
        } else {
            CallPromptTonePlayer.getInstance().stopToneAsync();
        }
    }

    /**
     * Linear scan of a snapshot; returns the first member with that id, or null.
     */
    public static MatchGameMember findUserById(int userId) {
        List<MatchGameMember> members = getAllUsers();
        for (MatchGameMember pushData : members) {
            if (pushData != null && pushData.getUserId() == userId) {
                return pushData;
            }
        }
        return null;
    }

    public static GiftNotifyData pollMessage() {
        if (pendingMessages != null) {
            final Queue<GiftNotifyData> list = pendingMessages;
            return list.poll();
        }
        return null;
    }

    /**
     * Same scan as findUserById, but by seat number.
     */
    public static MatchGameMember findUserByTurn(int turn) {
        List<MatchGameMember> members = getAllUsers();
        for (MatchGameMember pushData : members) {
            if (pushData != null && pushData.getUserSeat() == turn) {
                return pushData;
            }
        }
        return null;
    }

    /**
     * A JSONException stops adding entries, but whatever was built is still logged.
     */
    private static void logMatchList(String tag, List<MatchGameMember> members) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (MatchGameMember member : members) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", member.getUserId());
                jsonObject.put("roleID", member.getRoleId());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.print("MatchGameManager", tag + " MatchList = " + jsonArray.toString());
    }

    /**
     * The copy is made under the lock, so callers can iterate it freely; the members in it are
     * still the shared objects.
     */
    public static List<MatchGameMember> getAllUsers() {
        List<MatchGameMember> list = allUsers;
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static void openMatchGameUI() {
        MatchGameUI.startActivity(AppState.getApplication());
    }

    // Accepts a message and does nothing with it.
    public static void ignoreMessage(String message) {}

    /**
     * Initialised with the other static fields during class initialisation, before any method can
     * run, so declaring it below the methods that lock on it is harmless.
     */
    private static final Object stateLock = new Object();

    /**
     * Roles 1 to 4 are normal, 5 and 6 are special (isSpecialRole), and any other value is
     * neither.
     */
    public static boolean isNormalRole(int roleId) {
        return roleId == 1 || roleId == 2 || roleId == 3 || roleId == 4;
    }

    public static boolean isSpecialRole(int roleId) {
        return roleId == 5 || roleId == 6;
    }

    /**
     * Member data such as avatars changed: every member goes through the join path again, so
     * the seat cards redraw.
     */
    public static void refreshUserList() {
        // Iterates a snapshot, so members added during the loop are not posted.
        for (MatchGameMember member : getAllUsers()) {
            MessageProxy.sendMessage(40250008, member);
        }
    }
}
