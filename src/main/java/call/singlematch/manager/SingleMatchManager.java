/*
 * Keeps the state of a one-to-one random voice match in static fields and moves it from entering
 * the match queue to the end of a call. startMatch checks the network, the login and conflicting
 * activities before randomEnter opens a 15-second transaction and sends the enter request. The
 * transaction's result or timeout decides whether the matching flag stays set. Call lifecycle
 * hooks (onPreStartVoice, onTalkBegin, onCallCleanUpDone) switch audio routing, mute and speaker.
 * onCallCleanUpDone then uses randomExitMode to leave, stop and wait, or match again.
 * clearMatchState wipes per-call fields, queues and caches so the next round starts empty, and
 * other layers learn of changes only through MessageProxy message codes.
 */
package call.singlematch.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.core.content.ContextCompat;

import booter.app.AppManager;
import booter.state.AppStateTracker;

import call.control.CallLauncher;
import call.control.CallManager;
import call.control.CallPromptTonePlayer;

import call.matchgame.manager.MatchGameManager;

import call.singlematch.util.ImpressionComparator;
import call.singlematch.util.ScoreComparator;
import call.singlematch.model.CountStats;
import call.singlematch.model.GenderChecker;
import call.singlematch.model.ImpressionModel;


import call.singlematch.ui.SingleMatchAudioPlayer;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.model2.MatchTipsModel;
import common.model2.RoomInfo;
import common.model2.SingleMatchImpressionsModel;
import common.config2.CharmLevelConfig;
import common.config2.RandomMatchImpressionConfig;
import common.config2.RandomMatchTipConfig2;
import common.log.LogUtil;
import common.music.model.SongInfo;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.server.config.keys.ConfigKey;
import common.base.ConfigTableManager;
import common.config.UserSettings;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.util.StoragePaths;
import common.util.UserCardManager;

import app.AppState;
import app.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import meet.expect.MeetManager;

import message.data.GiftNotifyData;
import message.manager.ClientInfoReporter;

import app.request.CallApi;
import app.request.RandomCallRequests;

import werewolf.judge.WerewolfManager;

/**
 * Description :单人随机匹配状态管理类
 */
public class SingleMatchManager {

    private static String TAG = "SingleMatchManager";

    /**
     * onCallCleanUpDone compares against these modes. END and STOP restore mute and speaker before
     * posting their message, REPEAT asks for a new match, and any other value is handled as a
     * failed round.
     */
    public static int EXIT_MODE_END = 1;   /*当前对话结束后，退出流程*/
    public static int EXIT_MODE_REPEAT = 2; /*当前对话结束后，重复流程*/
    public static int EXIT_MODE_STOP = 3; /*当前对话结束后，停止流程，等待用户操作*/

    /**
     * startMatch sets this to EXIT_MODE_REPEAT, onTalkBegin to EXIT_MODE_STOP and onLoginJudge to
     * EXIT_MODE_END, so by default a connected call stops and waits once it ends.
     */
    public static int randomExitMode = EXIT_MODE_REPEAT;   /*随机退出状态*/

    /**
     * Accessed under the class lock through setMatching and isMatching, while the other fields are
     * read without it.
     */
    private static boolean matching; /*当前匹配状态*/

    private static CountStats countStats;
    private static CountStats matchCallback;

    /**
     * Mirrors the mic pause state last pushed by applySilence; isSilence and isMuted both return
     * it.
     */
    private static boolean silence;  //静音状态
    /**
     * setSilence sets this true just before asking for the record permission, and none of the
     * permission callbacks reset it.
     */
    private static boolean recordDenied;

    /**
     * Cleared by clearMatchState. setCallActive and setCallPaused each fire onCallStateChanged
     * only when the other flag is also set.
     */
    private static boolean callActive;
    private static int masterId; /*当前通话masterId*/
    /**
     * Sent with the name, label and report requests, and reset to 0 by clearMatchState.
     */
    private static int matchId; /*当前通话id*/
    private static boolean talkEnabled;
    /**
     * Cleared when a talk begins, by resetMatchFlow and by resetMatchBackendNoWait. While it is
     * false, resetMatchFlow hangs up the call; clearMatchState sets it back to true.
     */
    private static boolean matchAllowed = true; /*是否允许匹配*/
    /**
     * Whole seconds since the epoch, written by updateMatchStartTime.
     */
    private static AtomicInteger matchStartTime = new AtomicInteger(0); /* 匹配开始时间 */
    /**
     * dismissMatchAlert cancels and drops this alert whenever the enter transaction fails or times
     * out.
     */
    private static TaskScheduler matchAlert = null;
    /**
     * Filled from RandomMatchImpressionConfig the first time getHonorList finds it empty;
     * sortCandidates matches reported impressions against it.
     */
    private static List<SingleMatchImpressionsModel> honorList = new ArrayList<>();
    private static String matchKey = "";
    /**
     * Impressions reported for the current match, kept in ImpressionComparator order by
     * setMatchCandidates.
     */
    private static List<ImpressionModel> matchCandidates = new ArrayList<>();

    /**
     * Configured impressions whose thresholds the candidates reach, ordered by ScoreComparator;
     * rebuilt by sortCandidates.
     */
    private static List<SingleMatchImpressionsModel> sortedCandidates = new ArrayList<>();

    private static boolean callPaused; /*通话暂停标记*/
    private static boolean talkOnRequested = false; /* 开始通话请求状态 */
    private static boolean talkStarted = false; /* 开始通话状态 */

    /**
     * Set through setMatchState and returned by getMatchCount; startMatch and randomEnter reset it
     * to 0.
     */
    private static int randomState = 0; /* 随机匹配状态 */
    private static int matchRetryLimit = 3;
    /**
     * 0 means no target chosen yet. randomEnter then picks the gender opposite the user's own,
     * using 1 and 2 as the type values.
     */
    private static int genderTargetType = 0; /* 匹配目标性别 */
    /**
     * Milliseconds; randomEnter compares against it to catch enter requests less than 1000 ms
     * apart.
     */
    private static long lastRandomEnterTime = 0; /* 上次随机匹配时间 */
    private static long talkBeginTime = 0; /* 开始聊天时间 */
    private static boolean matchReady = false;
    public static int matchStep = 0;
    private static boolean randomExitPending;

    /**
     * When set, onCallCleanUpDone stops the Bluetooth SCO link once and clears the flag.
     */
    private static boolean needsCallCleanup;
    /**
     * Assigned in the static block with only the record-audio permission; setSilence requests it.
     */
    private static final String[] REQUIRED_PERMISSIONS;

    /*===========匹配流程参数 begin===========*/
    private static float femaleRatio = 0.3f; /*匹配人数比例*/
    /**
     * Base tips from RandomMatchTipConfig2. The list also serves as the lock when
     * showMatchCountTips rebuilds countItems.
     */
    private static List<MatchTipsModel> matchCountItems = new ArrayList<>();
    /**
     * Rebuilt by showMatchCountTips as the base tips followed by one generated count tip.
     */
    private static List<MatchTipsModel> countItems = new ArrayList<>(); /*展示在匹配界面的tips*/
    /*===========匹配流程参数 end===========*/

    private static Queue<GiftNotifyData> pendingCallQueue = new LinkedBlockingQueue<>();
    /**
     * Concurrent map of call data by key, filled by putCall and emptied by clearMatchState.
     */
    private static Map<String, GiftNotifyData> callsByKey = new ConcurrentHashMap<>();
    /**
     * randomEnter resets this to 0 and matchIndex to -1 at the start of each round.
     */
    private static int matchPosition = 0;
    private static int matchIndex = -1;
    /**
     * True from onTalkBegin until onCallCleanUpDone; setRandomMatchType checks it to keep an
     * existing gender target.
     */
    private static boolean inCall = false;
    private static boolean stateNotified; /* 匹配人数已通知 */
    private static boolean floatingShown; /* 首页悬浮入口显示中 */
    /**
     * prepareMatchSounds appends two copied tracks to this list each time it runs;
     * getRandomMusicPath reads only indexes 0 and 1.
     */
    private static ArrayList<SongInfo> musicList = new ArrayList<>();

    public static boolean isCallActive3() {
        return callActive;
    }

    /**
     * Logs a stack trace on every change, so the log shows which caller switched the mode.
     */
    public static void setRandomExitMode(int mode) {
        LogUtil.logStack("CallModule-2");
        LogUtil.e("CallModule", "setRandomExitMode " + mode);
        randomExitMode = mode;
    }

    static {
        // Runs on first use of the class: reads the matching multiplier, loads the tip table,
        // initialises CallSession with the application and fixes the permission list.
        new GenderChecker();
        new Random();

        ConfigKey.getInt(ConfigKey.RANDOM_MATCH_WAITING_TIME, 180);

        int count = ConfigKey.getInt(ConfigKey.MATCHING_COUNT_MULTIPLE, 100);

        // Turns the percentage multiplier into the share used for the tips. The default 100 gives
        // 1/(1+1)=0.5, and 300 gives 1/(1+3)=0.25. Because 100f is a float, count/100f keeps its
        // fraction.
        femaleRatio = 1f / (1 + count / 100f);

        RandomMatchTipConfig2 randomMatchTipConfig =
                ConfigTableManager.INSTANCE.getTable(RandomMatchTipConfig2.class);
        // If the table is missing, both tip lists stay empty.
        if (randomMatchTipConfig != null) {
            matchCountItems = randomMatchTipConfig.getTips();
            countItems.addAll(matchCountItems);
        }

        CallSession.init(AppState.getApplication());

        REQUIRED_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};
    }


    public static boolean isCallPaused() {
        return callPaused;
    }

    public static void setMatchRetryLimit(int limit) {
        SingleMatchManager.matchRetryLimit = limit;
    }

    public static boolean isSilence() {
        return silence;
    }

    public static void setTalkEnabled(boolean enabled) {
        SingleMatchManager.talkEnabled = enabled;
    }

    public static boolean isTalkOnRequested() {
        return talkOnRequested;
    }

    /**
     * Muting, or any forced call, is applied at once. Unmuting needs the record permission: it
     * proceeds when the permission is held, gives up in the background, and otherwise asks the
     * user on the UI thread. The mic stays muted when the request is refused or a rationale is
     * due.
     */
    public static void setSilence(boolean mute, boolean forceApply) {
        if (mute || forceApply) {
            applySilence(mute, forceApply);
            return;
        }

        // Permission already held: unmute right away and clear any earlier denial mark.
        if (ContextCompat.checkSelfPermission(AppState.getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            setRecordDenied(false);
            applySilence(false, false);

            return;
        }

        // No permission prompt can be shown from the background, so the method returns without
        // touching the mic and without marking a denial.
        if (AppStateTracker.INSTANCE.isInBackground()) {
            LogUtil.e("setSilence", "App is background! Cannot setSilence");
            setRecordDenied(false);
            return;
        }

        setRecordDenied(true);

        Dispatcher.runOnUiThread(() -> {
            PermissionCallback callback = new PermissionCallback() {

                @Override
                public void onDenied(String permission) {
                    // The dialog's button callback applies mute, so the mic stays off after the
                    // user refuses.
                    Dispatcher.runOnUiThread(() -> {
                        DialogManager.getInstance()
                                .showPermissionDeniedDialog(AppState.getTopActivity(), R.string.permission_denied_dialog_record, (view, which) -> applySilence(true, false));
                    });
                }

                @Override
                public void onShowRationale(String permission) {
                    applySilence(true, false);
                }

                @Override
                public void onGranted(String permission) {
                    applySilence(false, false);
                }
            };
            PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), REQUIRED_PERMISSIONS, callback);
        });
    }

    public static boolean isTalkStarted() {
        return talkStarted;
    }

    /**
     * Stores the state, pauses or resumes the mic and passes the speaker call 1 when unmuted and 0
     * when muted. With forceApply the method stops there; otherwise it shows a toast for the new
     * state and posts 40260054, the same message onUserInterrupted posts.
     */
    public static void applySilence(boolean mute, boolean forceApply) {
        silence = mute;
        LogUtil.info(TAG, "================isSilence: " + isSilence());
        CallApi.pauseMic(silence);
        CallMgrInterfaceConvert.getInstance().speaker(!mute ? 1 : 0);

        if (forceApply) return;

        if (isSilence()) {
            ToastUtil.show(R.string.chat_room_toggle_mute_off);
        } else {
            ToastUtil.show(R.string.chat_room_toggle_mute_on);
        }
        MessageProxy.sendEmptyMessage(40260054);
    }

    public static boolean isRandomExitPending() {
        return randomExitPending;
    }

    /**
     * Saves the choice in UserSettings, which onTalkBegin reads for the next call, and then
     * applies it through the audio service.
     */
    public static void setSpeaker(boolean isSpeakerOpen) {
        UserSettings.setRandomMatchSingleSpeaker(isSpeakerOpen);
        ServiceLocator.getOInstance().setSpeakerOn(isSpeakerOpen);
    }

    public static boolean isRecordDenied() {
        return recordDenied;
    }

    public static void setMatchIndex(int matchIndex) {
        SingleMatchManager.matchIndex = matchIndex;
    }

    public static boolean isTalkEnabled() {
        return talkEnabled;
    }

    public static void setMatchPosition(int matchPosition) {
        SingleMatchManager.matchPosition = matchPosition;
    }

    /**
     * 静音状态
     *
     * @return true：当前静音，false：当前未静音
     */
    public static boolean isMuted() {
        return silence;
    }

    public static void setMatchReady(boolean matchReady) {
        SingleMatchManager.matchReady = matchReady;
    }

    /**
     * 扬声器状态
     *
     * @return true：当前设备使用扬声器，false：当前设备未使用扬声器
     */
    public static boolean isSpeakerOn() {
        // Reads the live routing state from the router rather than any stored preference.
        return BluetoothAudioRouter.getInstance().isSpeakerphoneOn();
    }

    /**
     * While matching, in a talk or in a call, an already chosen target (non-zero) is kept and the
     * request is ignored. Otherwise the new type replaces the old one.
     */
    public static void setRandomMatchType(int type) {
        if (isMatching() || inCall || isCalling()) {
            if (genderTargetType != 0) return;
        }

        genderTargetType = type;
    }

    public static boolean isMatchReady() {
        return matchReady;
    }

    public static void setMatchId(int matchId) {
        SingleMatchManager.matchId = matchId;
    }

    public static boolean isInCall() {
        return inCall;
    }

    public static void setMatchKey(String key) {
        matchKey = key;
    }

    /**
     * 开始匹配
     */
    public static void startMatch() {
        // Resets the count state and forces repeat mode before the early return, so a call made
        // while already matching still switches the exit mode.
        setMatchState(0);
        //对话结束后重复匹配
        setRandomExitMode(SingleMatchManager.EXIT_MODE_REPEAT);
        if (isMatching()) {
            return;
        }

        LogUtil.info(TAG, "========startMatch===========" + isMatching());
        // Offline shows a toast; online but not logged in returns with no message.
        if (NetworkHelper.isConnected(AppState.getApplication())) {
            if (!MasterManager.isUserOnline()) {
                return;
            }
            // Conflict checks run on the common thread. An active call posts 40260008 only when
            // isCalling is false, a chat room posts 40260009 with 0, and a running WerewolfManager
            // game posts it with 1. Only when none applies does randomEnter run.
            Dispatcher.runOnCommonThread(() -> {
                if (CallManager.isCallActive2()) {
                    if (!isCalling()) {
                        MessageProxy.sendEmptyMessage(40260008);
                    }
                    return;
                }
                if (ChatRoomManager2.isInRoom()) {
                    MessageProxy.sendMessage(40260009, 0);
                    return;
                }
                if (WerewolfManager.isGameRunning()) {
                    MessageProxy.sendMessage(40260009, 1);
                    return;
                }
                randomEnter();
            });
        } else {
            ToastUtil.show(R.string.common_network_unavailable);
        }
    }

    /**
     * 停止音乐播放
     */
    public static void stopMatchingSound() {
        LogUtil.e("SingleMatch", "stopMatchingSound");
        // Stops the waiting music and re-enables the headset receiver; onCallIn and onCallOut both
        // come here.
        SingleMatchAudioPlayer.getInstance().stopPlayback();
        SingleMatchAudioPlayer.getInstance().setHeadsetReceiverEnabled();
    }

    /**
     * 改变静音状态
     */
    public static void toggleSilence() {
        // Goes through setSilence rather than applySilence, so unmuting still checks the record
        // permission.
        boolean isSilence = !isSilence();
        setSilence(isSilence, false);
    }

    /**
     * 通知匹配状态
     */
    public static void notifyMatchState(int stage) {
        // Hands the stage to CallLauncher as call type 3, the same type isCalling tests for.
        CallLauncher.startCall(3, 0, stage);
    }

    /**
     * 改变扬声器状态
     */
    public static void toggleSpeaker() {
        // Flips the live router state, not the saved preference, and then saves the new value.
        boolean on = !isSpeakerOn();
        setSpeaker(on);
    }

    /**
     * 挂断电话后，需要清除的值
     */
    public static void onCallCleanUpDone() {
        // Runs after a call is torn down: it clears the call flag, refreshes the match count,
        // wipes per-call state and then branches on randomExitMode.
        inCall = false;

        if (needsCallCleanup) {
            common.audio.BluetoothAudioRouter.stopSco(AppState.getApplication());
            needsCallCleanup = false;
        }

        MeetManager.queryRandomMatchCount(null);

        // clearMatchState runs before the mode check, so it has already cleared randomExitPending
        // in END mode when the END branch clears it again.
        clearMatchState();
        LogUtil.info("CallModule", "onCallCleanUpDone sRandomExitMode = " + randomExitMode);
        if (randomExitMode == EXIT_MODE_END) {
            resetAfterMatch();
            setRandomExitPending(false);
            // 跳转退出
            MessageProxy.sendEmptyMessage(40260006);
        } else if (randomExitMode == EXIT_MODE_STOP) {
            resetAfterMatch();
            MessageProxy.sendEmptyMessage(40260053);
        } else if (randomExitMode == EXIT_MODE_REPEAT) {
            // REPEAT forces the mic on without a toast or permission check, leaves the speaker as
            // it is, and asks for a new match through 40260007.
            setSilence(false, true);
            LogUtil.info("CallModule", "Matching RANDOM_REPEAT");
            setMatching(false);
            // 匹配新的人
            MessageProxy.sendEmptyMessage(40260007);
        } else {
            // Any mode value other than the three constants is handled as a failed round.
            setMatching(false);
            LogUtil.info("CallModule", "Failed~~~~ RANDOM_REPEAT");
            MessageProxy.sendEmptyMessage(40260002);
        }
    }

    private static void reportMatchError() {
        if (NetworkHelper.isAvailable(AppState.getApplication())) {
            // Uploads logs with code 10004 only when a network is available; randomEnter calls
            // this when enter requests come too fast.
            ClientInfoReporter.uploadLogsIfConnected(10004);
        }
    }

    /**
     * 通话结束
     *
     * @param finishReason 结束原因
     */
    public static void onCallEnd(int finishReason) {
        LogUtil.info(TAG, "onCallEnd reason : " + finishReason);
        // Notifies the audio service first, then asks the call layer to clean up, which is
        // expected to lead to onCallCleanUpDone.
        ServiceLocator.getOInstance().onCallEnd();
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    /**
     * 更新匹配配置
     */
    public static void resetMatchBackend() {
        //匹配条件设置
        sendMatchRequest();
        //匹配目标设置
        sendMatchTarget();
    }

    /**
     * 更新匹配配置
     */
    public static void resetMatchBackendNoWait() {
        // Differs from resetMatchBackend only in clearing matchAllowed first, which makes a later
        // resetMatchFlow hang up.
        matchAllowed = false;
        //匹配条件设置
        sendMatchRequest();
        //匹配目标设置
        sendMatchTarget();
    }

    /**
     * 登录事件，判断异帐号是否可对话
     */
    public static void onLoginJudge() {
        LogUtil.d(TAG, "onLoginJudge");

        // While still matching, the whole flow is torn down in END mode. During a call, only an
        // owner id different from the newly logged-in one ends it.
        if (isMatching()) {
            setRandomExitMode(EXIT_MODE_END);
            resetMatchFlow();
            MessageProxy.sendEmptyMessage(40260051);
            return;
        }

        if (isCalling()) {
            // masterId was recorded by onPreStartVoice when the call was set up.
            if (masterId != MasterManager.getMasterId()) {
                setRandomExitMode(EXIT_MODE_END);
                hangUpCall();
                CallSession.reset();
                MessageProxy.sendEmptyMessage(40260051);
            }
        }
    }

    public static void onPreStartVoice() {
        LogUtil.info(TAG, "SingleMatchManager.onPreStartVoice()");

        // Records which account owns this call so that onLoginJudge can compare after a login
        // change.
        setMasterId(MasterManager.getMasterId());

        BluetoothAudioRouter.getInstance().setRightMode2("processIncall");
    }

    /**
     * 通话开始
     */
    public static void onTalkBegin() {
        setTalkEnabled(false);
        onTalkStop(null);
        LogUtil.info(TAG, "----onTalkBegin----");
        // From here matchAllowed is false, so resetMatchFlow hangs up instead of only leaving the
        // queue.
        matchAllowed = false;
        MessageProxy.sendEmptyMessage(40260005);
        talkOnRequested = false;
        talkStarted = false;
        // A connected talk defaults to stopping and waiting when it ends, unless a later call
        // changes the mode.
        randomExitMode = EXIT_MODE_STOP;
        BluetoothAudioRouter.getInstance().setRightMode2("afterVoice");
        // Restores the speaker choice saved by setSpeaker from the previous call.
        BluetoothAudioRouter.getInstance().setSpeakerOn(UserSettings.isRandomMatchSingleSpeaker(), false);
        // The field is cleared first, and setSilence(false,false) then unmutes through the
        // permission check, so a user without the record permission is prompted when the call
        // connects.
        silence = false;
        setSilence(false, false);
        // The connect tone, the vibration and the audio service notification run together on the
        // UI thread.
        Dispatcher.runOnUiThread(() -> {
            //播放接通提示音
            CallPromptTonePlayer.getInstance().playTone(16, false);
            CallPromptTonePlayer.getInstance().vibrate();
            ServiceLocator.getOInstance().onTalkBegin();
        });
        MessageProxy.sendEmptyMessage(40120058);

        inCall = true;
        // Milliseconds, read back through getTalkBeginTime.
        talkBeginTime = System.currentTimeMillis();
    }

    public static void onWaitToTalk() {
        LogUtil.info(TAG, "----onWaitToTalk----");
    }

    public static void onResume() {

    }

    public static void enqueueCall(GiftNotifyData call) {
        pendingCallQueue.add(call);
    }

    public static GiftNotifyData pollPendingCall() {
        if (pendingCallQueue != null) {
            // Returns null when the queue is empty.
            return pendingCallQueue.poll();
        }
        return null;
    }

    /**
     * For a user of gender type 1, the tip uses count scaled by femaleRatio; otherwise it uses
     * MatchGameManager's selected count scaled by 1-femaleRatio. Casting to int truncates: count
     * 41 with ratio 0.5 gives (int)20.5 = 20.
     */
    public static void showMatchCountTips(int count) {
        String res = AppState.getApplication().getString(R.string.single_match_count_tips);
        String content;

        if (UserCardManager.getMasterCard().getGenderType() == 1) {
            content = String.format(res, (int) (count * femaleRatio), "女生");
        } else {
            content = String.format(res, (int) (MatchGameManager.getSelectCount() * (1 - femaleRatio)), "男生");
        }

        MatchTipsModel tipsModel = new MatchTipsModel();
        // The lock keeps the clear, copy and append from interleaving. With N base tips, the
        // generated tip gets id N+1 and goes last.
        synchronized (matchCountItems) {
            countItems.clear();
            countItems.addAll(matchCountItems);
            tipsModel.setId(countItems.size() + 1);
            tipsModel.setTipsName(content);
            countItems.add(tipsModel);
        }
    }

    public static void putCall(String key, GiftNotifyData notifyData) {
        callsByKey.put(key, notifyData);
    }

    public static void dismissMatchAlert() {
        // Reads the field into a local once, so another thread clearing it cannot leave a null
        // between the check and the cancel.
        TaskScheduler alert = matchAlert;
        if (alert != null) {
            alert.cancelScheduled();
            matchAlert = null;
        }
    }

    public static void sendMatchTarget() {
        RandomCallRequests.queryUserRandomCallLabel(matchId);
    }

    public static void speedUpIfNeeded() {
        // Only a user of gender type 1 whose target is not type 1 queries the speed-up count;
        // randomEnter's success path calls this.
        boolean isMale = UserCardManager.getMasterCard().getGenderType() == 1;
        boolean isTargetNotMale = getGenderTargetType() != 1;
        if (isMale && isTargetNotMale) {
            RandomCallRequests.querySpeedUpCount();
        }
    }

    public static void resetMatchFlow() {
        // Leaves the server queue only if still matching, and hangs up if a talk had begun. It
        // then stops the music, clears state, forces the mic and speaker on, and leaves
        // matchAllowed false until the next clearMatchState.
        if (isMatching()) {
            RandomCallRequests.exitRandom();
        }
        if (!isMatchAllowed()) {
            SingleMatchManager.hangUpCall();
        }
        SingleMatchManager.stopMatchingSound();
        SingleMatchManager.clearMatchState();
        SingleMatchManager.resetAfterMatch();
        setMatching(false);
        matchAllowed = false;
    }

    public static void sendMatchRequest() {
        RandomCallRequests.queryUserRandomCallName(matchId);
    }

    public static int getMatchStartTime() {
        return matchStartTime.get();
    }

    /**
     * 开始随机匹配
     */
    public static void randomEnter() {
        // Matching is set first, so a second call returns at once. The transaction key holds the
        // master id, and a repeated key returns before any request is sent.
        if (isMatching()) return;
        setMatching(true);
        setMatchState(0);
        setMatchPosition(0);
        setMatchIndex(-1);
        String transactionKey = String.format(Locale.ENGLISH, "%d_randomEnter",
                MasterManager.getMasterId());
        // The 15000 ms transaction's listener: result 0 keeps matching and may query the speed-up;
        // 1050012 posts 40260002 with no value; other codes post 40260002 with the code. A timeout
        // is handled like 1050012.
        if (TransactionManager.newTransaction(transactionKey, MasterManager.getMasterId(),
                15000L, new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object transactionId, boolean hasTransaction) {

                    }

                    @Override
                    public void onTransactionCompleted(Object transactionId, Object result) {
                        if (transactionId.equals(transactionKey)) {
                            int value = (int) result;
                            if (value == 0) {
                                // clearMatchState clears the matching flag, so it is set again
                                // right after.
                                clearMatchState();
                                setMatching(true);
                                speedUpIfNeeded();
                            } else if (value == 1050012) {
                                setMatching(false);
                                dismissMatchAlert();
                                MessageProxy.sendEmptyMessage(40260002);
                            } else {
                                setMatching(false);
                                dismissMatchAlert();
                                MessageProxy.sendMessage(40260002, value);
                            }
                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object transactionId) {
                        setMatching(false);
                        dismissMatchAlert();
                        MessageProxy.sendEmptyMessage(40260002);
                    }
                }).isRepeated()) return;

        //设置随机匹配的目标类型
        if (genderTargetType == 0) {
            //2为女，1为男
            setRandomMatchType(UserCardManager.getMasterCard().getGenderType() == 2 ? 1 : 2);
        }
        setMatchReady(false);
        RandomCallRequests.enterRandom(genderTargetType, UserCardManager.getMasterCard().getGenderType(), 1);
        // Two enter requests within 1000 ms are reported as a caught exception and trigger a log
        // upload; the timestamp is updated in every case.
        if (System.currentTimeMillis() - lastRandomEnterTime < 1000) {
            //随机匹配请求过于频繁
            CrashReportUtils.postCatchedException(new Exception("randomEnter called too often"));
            reportMatchError();
        }
        lastRandomEnterTime = System.currentTimeMillis();
    }

    public static void requestSpeedUp() {
        String transactionKey = String.format("%d_randomSpeedUp", MasterManager.getMasterId());
        // Same transaction pattern with a 40000 ms window: only a non-zero result is posted, as
        // 40260035 with the code, and a timeout does nothing.
        if (TransactionManager.newTransaction(transactionKey, MasterManager.getMasterId(),
                40000L, new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object transactionId, boolean hasTransaction) {

                    }

                    @Override
                    public void onTransactionCompleted(Object transactionId, Object result) {
                        if (transactionId.equals(transactionKey)) {
                            int value = (int) result;
                            if (value != 0) {
                                MessageProxy.sendMessage(40260035, value);
                            }
                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object transactionId) {

                    }
                }).isRepeated()) return;
        RandomCallRequests.randomSpeedUp();
    }

    public static GiftNotifyData getCall(String key) {
        return callsByKey.get(key);
    }

    public static void sendMatchMessage(String msg, int fromUserType, String toUserType) {
        // Tags the report with the current matchId, which is 0 after clearMatchState.
        RandomCallRequests.reportCall(getMatchId(), msg, fromUserType,
                toUserType);
    }

    public static List<SingleMatchImpressionsModel> getHonorList() {
        // If the config table is missing or empty, the list stays empty and the table is read
        // again on the next call.
        if (honorList.size() == 0) {
            RandomMatchImpressionConfig config =
                    ConfigTableManager.INSTANCE.getTable(RandomMatchImpressionConfig.class);
            if (config != null) {
                honorList.addAll(config.getImpressions());
            }
        }
        return honorList;
    }

    public static void resetAfterMatch() {
        // Forces the mic on with no toast or permission check, turns the speaker on and saves that
        // as the stored preference.
        setSilence(false, true);
        setSpeaker(true);
    }

    public static int getMatchCount() {
        return randomState;
    }

    public static void clearMatchState() {
        // randomExitPending survives every mode except END. The rest of the method resets all
        // per-call flags, ids, queues, candidates, the message cache and the session.
        if (SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_END) {
            setRandomExitPending(false);
        }
        callActive = false;
        matchId = 0;
        masterId = 0;
        matchAllowed = true;
        callPaused = false;
        setMatching(false);
        pendingCallQueue.clear();
        callsByKey.clear();
        matchKey = "";
        matchCandidates.clear();
        sortedCandidates.clear();
        talkOnRequested = false;
        talkStarted = false;
        SingleMatchMessageCache.clearAll();
        CallSession.reset();
    }

    public static CountStats getCountStats() {
        return countStats;
    }

    public static CountStats getMatchCallback() {
        return matchCallback;
    }

    public static void updateMatchStartTime() {
        // Stores whole seconds rather than milliseconds, so the value fits in an int.
        matchStartTime.set((int) (System.currentTimeMillis() / 1000));
    }

    public static String getRandomMusicPath() {
        // Picks index 0 or 1; returns an empty string when prepareMatchSounds has not filled the
        // list that far.
        int index = new Random().nextInt(2);
        ArrayList<SongInfo> list = musicList;
        if (list != null && list.size() > index && musicList.get(index) != null) {
            return musicList.get(index).getPath();
        }
        return "";
    }

    public static void setMasterId(int masterId) {
        SingleMatchManager.masterId = masterId;
    }

    public static String getHonorColor(UserHonor userHonor) {
        // Maps the charm level's rank to a color in the bands 0–6, 7–12, 13–18, 19–24 and 25–38. A
        // null honor, a missing config or a rank outside every band gets the same value as band
        // 0–6. Example: rank 15 falls in 13–18.
        if (userHonor != null) {
            CharmLevelConfig config = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
            if (config == null) {
                return "#e2e2e2";
            }

            RoomInfo roomInfo = config.getLevelFor(userHonor.getCharm());

            if (roomInfo.getRank() >= 0 && roomInfo.getRank() <= 6) {
                return "#e2e2e2";
            }

            if (roomInfo.getRank() >= 7 && roomInfo.getRank() <= 12) {
                return "#eee92d";
            }

            if (roomInfo.getRank() >= 13 && roomInfo.getRank() <= 18) {
                return "#ff9ed9";
            }

            if (roomInfo.getRank() >= 19 && roomInfo.getRank() <= 24) {
                return "#fc6577";
            }

            if (roomInfo.getRank() >= 25 && roomInfo.getRank() <= 38) {
                return "#b389ff";
            }

        }
        return "#e2e2e2";
    }

    public static int getRandomExitMode() {
        return randomExitMode;
    }

    public static int getMatchRetryLimit() {
        return matchRetryLimit;
    }

    public static void setMatchCandidates(List<ImpressionModel> impressionModels) {
        // Sorts the caller's list in place, then copies it and rebuilds sortedCandidates from the
        // copy.
        Collections.sort(impressionModels, new ImpressionComparator());
        matchCandidates.clear();
        matchCandidates.addAll(impressionModels);
        sortCandidates();
    }

    public static int getMatchIndex() {
        return matchIndex;
    }

    public synchronized static void setMatching(boolean matching) {
        SingleMatchManager.matching = matching;
    }

    public synchronized static boolean isMatching() {
        return matching;
    }

    public static int getMatchPosition() {
        return matchPosition;
    }

    public static void setCallActive(boolean callActive) {
        SingleMatchManager.callActive = callActive;
        // onCallStateChanged fires only when the call is also paused.
        if (isCallPaused()) {
            int now = (int) System.currentTimeMillis() / 1000;
            onCallStateChanged();
        }
    }

    public static long getTalkBeginTime() {
        return talkBeginTime;
    }

    public static void setCallPaused(boolean callPaused) {
        SingleMatchManager.callPaused = callPaused;
        // onCallStateChanged fires only when the call is also active.
        if (isCallActive3()) {
            int now = (int) System.currentTimeMillis() / 1000;
            onCallStateChanged();
        }
    }

    public static int getGenderTargetType() {
        return genderTargetType;
    }

    public static void setTalkOnRequested(boolean talkOnRequested) {
        SingleMatchManager.talkOnRequested = talkOnRequested;
    }

    public static int getMatchId() {
        return matchId;
    }

    public static void setTalkStarted(boolean talkStarted) {
        SingleMatchManager.talkStarted = talkStarted;
    }

    public static String getMatchKey() {
        return matchKey;
    }

    /**
     * 挂断电话
     */
    public static void hangUpCall() {
        LogUtil.info(TAG, "--------hangUp--------");
        // Goes straight to the call layer; cleanup then follows through onCallEnd and
        // onCallCleanUpDone.
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public static void setRandomExitPending(boolean randomExitPending) {
        SingleMatchManager.randomExitPending = randomExitPending;
    }

    /**
     * 拷贝音乐到appdata目录
     */
    public static void prepareMatchSounds() {
        // Copies the two bundled tracks into the music directory unless they already exist there,
        // then appends both to musicList.
        AssetManager assetManager = AppState.getApplication().getAssets();
        //复制音频到appdata目录
        SongInfo music1 = new SongInfo();
        music1.setPath(StoragePaths.momentMusicDir() + "/matching3.mp3");
        if (!FileUtil.exists(music1.getPath())) {
            FileUtil.copyAsset(assetManager, "single_matching_sound3.mp3", music1.getPath());
        }

        SongInfo music2 = new SongInfo();
        music2.setPath(StoragePaths.momentMusicDir() + "/matching4.mp3");
        if (!FileUtil.exists(music2.getPath())) {
            FileUtil.copyAsset(assetManager, "single_matching_sound4.mp3", music2.getPath());
        }

        musicList.add(music1);
        musicList.add(music2);
    }


    public static void sortCandidates() {
        // For each reported impression, every configured impression with the same id whose display
        // threshold is met is collected. Example: count 5 with threshold 3 is kept, while
        // threshold 6 drops it. The result is sorted by ScoreComparator before it replaces
        // sortedCandidates.
        List<SingleMatchImpressionsModel> candidatesTotal = new ArrayList<>();
        for (ImpressionModel model : matchCandidates) {
            for (SingleMatchImpressionsModel impression : getHonorList()) {
                if (model.getId() == impression.getId() && model.getCount() >= impression.getDisplayThreshold()) {
                    candidatesTotal.add(impression);
                }
            }
        }
        sortedCandidates.clear();
        Collections.sort(candidatesTotal, new ScoreComparator());
        sortedCandidates.addAll(candidatesTotal);
    }

    public static boolean isCalling() {
        // False before the app has started. Otherwise true only while the call manager has an
        // active call of type 3, the type notifyMatchState starts.
        if (!AppManager.isAppStarted()) return false;

        int callType = CallManager.getCallType();
        boolean callResult = CallMgrInterfaceConvert.getInstance().isCallActive() && (callType == 3);
        LogUtil.info(TAG, "--------isCalling:" + callResult + ", callType: " + callType);
        return callResult;
    }

    public static void setMatchState(int matchState) {
        randomState = matchState;
    }

    public static boolean isMatchAllowed() {
        return matchAllowed;
    }

    public static void setMatchCallback(CountStats callback) {
        matchCallback = callback;
    }

    public static void setRecordDenied(boolean recordDenied) {
        SingleMatchManager.recordDenied = recordDenied;
    }

    public static void onDestroy() {
    }

    public static void onSpeakerChanged(boolean isSpeakerOpen) {
    }

    public static void onCallStateChanged() {
    }

    public static void onMatchChanged(int matchState) {
    }

    public static void onTalkStop(String reason) {
    }

    public static void setStateNotified(boolean stateNotified) {
        SingleMatchManager.stateNotified = stateNotified;
    }

    public static void setFloatingShown(boolean floatingShown) {
        // Logs stateNotified next to the new value, since the two flags are set separately.
        LogUtil.info(TAG, "setFloatingShown " + floatingShown + ", stateNotified " + stateNotified);
        SingleMatchManager.floatingShown = floatingShown;
    }

    /**
     * 匹配通话呼入，停止匹配音乐
     */
    public static void onCallIn() {
        LogUtil.info(TAG, "----onCallIn----");
        stopMatchingSound();
    }

    /**
     * 匹配通话呼出，停止匹配音乐
     */
    public static void onCallOut() {
        LogUtil.info(TAG, "----onCallOut----");
        stopMatchingSound();
    }

    /**
     * 通话出错后挂断
     */
    public static void onCallFault() {
        LogUtil.info(TAG, "----onCallFault----");
        // A faulted call is hung up, which starts the normal cleanup path.
        hangUpCall();
    }

    /**
     * 对方音频被打断，刷新通话页的麦克风状态
     */
    public static void onUserInterrupted() {
        LogUtil.info(TAG, "----onUserInterrupted----");
        // Posts the same message applySilence sends after a mute change.
        MessageProxy.sendEmptyMessage(40260054);
    }
}
