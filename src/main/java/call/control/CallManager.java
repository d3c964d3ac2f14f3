/*
 * Drives one voice call at a time as a process-wide singleton on top of CallMgrInterfaceConvert.
 * Dial, answer, hang-up and cleanup requests go to that interface, while callbacks such as
 * onRingBack, onPreStartVoice, onTalking, onCallFault and onRedial update the UI state, timers,
 * prompt tone and notification. Progress reaches the call screen as MessageProxy messages with ids
 * 8001 to 8010; for example, ring-back timer ticks go out as 8003 and talk timer ticks as 8004. It
 * also holds the member list with 5-second delayed removals, a 5-second network poll, and wake and
 * Wi-Fi locks. resetCallState releases the locks and drops the singleton, so the next getInstance
 * builds a fresh one.
 */
package call.control;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import app.AppState;

import booter.app.AppManager;

import call.CallUI;
import call.log.CallTimer;
import call.log.CallUserState;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.audio.mode.AudioModeManager;
import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.util.NotificationHelper;

import app.device.WakeLockUtils;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import moment.MomentRecordUI;

import app.request.CallApi;
import app.request.ChatRoomRequest;

public class CallManager {

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance.
     */
    private static volatile CallManager instance;
    /**
     * Static, so the static setCallType2 can set it and the value survives clearInstance.
     */
    private static int callType;
    /**
     * Static: onTalking sets it true and resetCallState sets it false, across instance
     * replacement.
     */
    private static boolean isTalking;

    private boolean hasStartedUi;
    /**
     * Set by delayClose and cleared by callOut2, so it is true between a scheduled close and the
     * next dial.
     */
    private boolean preCleanup = false;
    /**
     * Makes onRingBack act once per call. onPreStartVoice also sets it, so a ring-back that
     * arrives after voice starts does nothing; redialLastCallee clears it.
     */
    private boolean ringBackStarted = false;
    private boolean taInterrupted = false;
    private boolean talkedOnce = false;
    private boolean silenced = false;
    private boolean isRedial;
    private boolean callEstablished;
    private boolean hangupByUser;
    private boolean minimized;
    private boolean inBackground;
    private boolean allMembersLeft;

    /**
     * Static, so the last text stays after the instance is replaced; written only by the handler
     * built in registerMessage.
     */
    private static String taskNum;
    private static Handler taskNumHandler;

    /**
     * isRedial treats the value 10000 as no redial.
     */
    private int redialUserId;
    /**
     * Set to 1 by onRingBack, 2 by accept, 3 by onTalking, 4 by onRedial and 0 by
     * redialLastCallee; setCurrentUiState can set any value.
     */
    private int uiState;
    private int uiType;
    /**
     * Held in seconds; delayClose multiplies it by 1000.
     */
    private int closeDelay = 0;
    private int calleeUserId;
    /**
     * Latest tick count from elapsedTimer; formatDuration divides it by 10 before splitting it
     * into minutes and seconds.
     */
    private int durationSeconds;
    /**
     * Tick count at the last notification refresh; elapsedTimer compares against it to throttle
     * updates.
     */
    private int lastReportedSeconds;

    private String durationText;
    private String faultString;
    private String callId;

    private List<CallUserState> members = new ArrayList<>();
    private List<CallUserState> removedMembers = new ArrayList<>();

    /**
     * Guards members, removedMembers and memberTimers in the methods that synchronize on it.
     */
    private final Object memberLock = new Object();
    /**
     * Maps a user id to that member's pending 5-second removal task from removeMember.
     */
    private Map<Integer, TaskScheduler> memberTimers = new HashMap<>();
    private TaskScheduler delayCloseTimer;
    private TaskScheduler netMonitorTimer;
    private CallTimer durationTimer;
    private CallTimer elapsedTimer;

    /**
     * Both locks are taken lazily in wakeUpScreen and released in releaseWakeLocks.
     */
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;

    @SuppressLint("UseSparseArrays")
    private CallManager() {
        resetStopWatch();
        NotificationManager notificationManager = (NotificationManager) AppState.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void onAudioRouteChanged(int route) {
    }

    public void onCallTimeout(int audio) {
    }

    public void onNetworkChanged(int network) {
    }

    public void onScreenStateChanged(boolean screenOn) {
    }

    /**
     * Splits tenths into minutes and seconds: 1234 becomes 123 seconds and then 2'03", while 450
     * becomes 45 seconds and then 45" with no minute part.
     */
    private static String formatDuration(int time) {
        String duration;
        int totalSeconds = time / 10;
        int minutes = totalSeconds / 60;
        if (minutes > 0) {
            int seconds = totalSeconds % 60;
            String secondsStr = seconds < 10 ? "0" + seconds : seconds + "";
            duration = minutes + "'" + secondsStr + "\"";
        } else {
            duration = totalSeconds + "\"";
        }
        return duration;
    }

    public static CallManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once an instance exists,
        // and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    log("CallManager.getInstance(), singleton new instance");
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    private Intent createCallUIIntent(int type, int startType) {
        Intent intent = new Intent(AppState.getApplication(), CallUI.class);
        // NEW_TASK is needed because the activity is started from the application context.
        // CLEAR_TOP brings back a running CallUI instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PPCallUI.UIType", type);
        // The start type is 0 from startCallUi and 1 from restoreActivity.
        intent.putExtra("PPCallUI.StartType", startType);
        return intent;
    }

    public static boolean isCallActive2() {
        // Returns false before the app has started, without querying the call interface.
        if (!AppManager.isAppStarted()) {
            return false;
        }
        return CallMgrInterfaceConvert.getInstance().isCallActive();
    }

    public static boolean isTalking() {
        return isTalking;
    }

    public static void log(String text) {
        LogUtil.error("CallModule", text, false);
    }

    /**
     * The order is flag, UI message 8007, idle broadcast, service notice, lock release, then
     * callId reset. Clearing the singleton last means the next getInstance returns a new manager.
     */
    public static void resetCallState() {
        isTalking = false;
        notifyUi(8007);
        Intent intent = new Intent("ACTION_CALL");
        intent.putExtra("call_reason", "app_idle");
        LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(intent);
        ServiceLocator.getKInstance().onCallIdle();
        getInstance().releaseWakeLocks();
        getInstance().setCallId(null);
        getInstance().clearInstance();
    }

    public static void removeNotification() {
        log("CallManager.removeNotification()");
        NotificationHelper.cancelCallNotification();
    }

    /**
     * The first call creates both timers and their listeners. Later calls stop and reset the same
     * timers and keep their listeners.
     */
    private void resetStopWatch() {
        log("CallManager.resetStopWatch()");
        if (this.durationTimer == null) {
            this.durationTimer = new CallTimer();
            this.durationTimer.setListener(new CallTimer.TimeListener() {
                @Override
                public void onTick(String text, int ticks) {
                    // Ring-back ticks carry only the text, under id 8003.
                    Message message = Message.obtain();
                    message.what = 8003;
                    message.obj = text;
                    CallManager.this.sendMessage(message);
                }
            });
        } else {
            this.durationTimer.stop();
            this.durationTimer.reset();
        }

        if (this.elapsedTimer == null) {
            this.elapsedTimer = new CallTimer();
            this.elapsedTimer.setListener(new CallTimer.TimeListener() {
                @Override
                public void onTick(String text, int ticks) {
                    // Talk ticks carry text and ticks under id 8004 and also update
                    // durationSeconds first.
                    Message message = Message.obtain();
                    message.what = 8004;
                    message.obj = text;
                    message.arg1 = ticks;
                    CallManager.this.setDurationInfo(text, ticks);
                    // The notification is refreshed only once more than 10 ticks have passed since
                    // the last refresh: after a refresh at 0, the next comes at tick 11, then at
                    // 22.
                    if (ticks - CallManager.this.lastReportedSeconds > 10) {
                        NotificationHelper.updateCallDuration(CallManager.formatDuration(CallManager.this.durationSeconds));
                        CallManager.this.lastReportedSeconds = ticks;
                    }
                    CallManager.this.sendMessage(message);
                }
            });
        } else {
            this.elapsedTimer.stop();
            this.elapsedTimer.reset();
        }
    }

    public static void securelyHangup() {
        log("CallManager.securelyHangup()");
        // The task runs on CallSyncTask, so it is ordered with close, and it hangs up only if the
        // call is still active at that moment.
        CallSyncTask.submit(new Runnable() {
            @Override
            public void run() {
                CallManager.log("CallManager.securelyHangup() task run");
                if (CallManager.isCallActive2()) {
                    CallManager.getInstance().hangup();
                }
            }
        });
    }

    public static void notifyUi(int what) {
        MessageProxy.sendEmptyMessage(what);
    }

    /**
     * A null list is ignored. preCleanup is cleared, and the call type, which also pushes the
     * audio config, is set before dialling. The trailing 0 is passed through unchanged.
     */
    private void callOut2(int callType, List<Integer> members) {
        if (members == null) {
            return;
        }
        log("CallManager.callOut(), callType:" + callType + " uids:" + members.toString());
        preCleanup = false;
        setCallType2(callType);
        List<CallUnit> memberList = buildCallUnits(members);
        CallMgrInterfaceConvert.getInstance().callOut(callType, memberList, 0);
    }

    public static boolean canCallIn() {
        boolean hasSystemCall = PhoneHelper.isSystemCalling(AppState.getApplication());
        boolean isVoiceStateIdle = ChatRoomRequest.isVoiceStateIdle();
        boolean isJoiningChatRoom = ChatRoomManager2.isSpecialRoomType();
        boolean isJoiningSingleMatch = SingleMatchManager.isCalling();
        boolean isSingleMatching = SingleMatchManager.isMatching();
        boolean isRecording = MomentRecordUI.isShowing;
        // Incoming calls are accepted only when all six conditions pass; for example, a system
        // phone call in progress alone makes this false.
        boolean canAnswer = !hasSystemCall && isVoiceStateIdle && !isJoiningChatRoom && !isJoiningSingleMatch && !isRecording
                && !isSingleMatching;
        log("CallManager.canCallIn():" + canAnswer + ", isVoiceStateIdle:" + isVoiceStateIdle + ", isJoiningChatRoom:" + isJoiningChatRoom + ", isRecording:" + isRecording);
        return canAnswer;
    }

    public static void setCallType2(int callType) {
        log("setCallType()--------callType::"+callType);
        CallManager.callType = callType;
        // Each change of call type sends the current audio adapter settings to the call interface
        // again.
        applyAudioConfig();
    }

    private void cancelDelayRemoveTimers() {
        log("CallManager.cancelDelayRemoveTimer()");
        // Only the scheduled tasks are cancelled; the entries stay in memberTimers.
        for (Map.Entry<Integer, TaskScheduler> entry : this.memberTimers.entrySet()) {
            TaskScheduler timer = entry.getValue();
            if (timer != null) {
                timer.cancelScheduled();
            }
        }
    }

    public static int getCallType() {
        return callType;
    }

    /**
     * Each CallUnit gets only its user id, in the same order as uids.
     */
    private List<CallUnit> buildCallUnits(List<Integer> uids) {
        List<CallUnit> members = new ArrayList<>();
        for (int uid : uids) {
            CallUnit member = new CallUnit();
            member.setUserID(uid);
            members.add(member);
        }
        return members;
    }

    private static void applyAudioConfig() {
        AudioAdapter adapter = AudioModeManager.getAudioAdapter();
        // With no adapter present, the mode manager is reset with -1 and the adapter is read
        // again; the code then assumes it is non-null.
        if (adapter == null) {
            AudioModeManager.resetAdapter(-1);
            adapter = AudioModeManager.getAudioAdapter();
        }
        int enableAgc = adapter.getAudioConfig().getEnableAgc();
        int ecTailMs = adapter.getAudioConfig().getEcTailMs();
        int useWebRtcAec = adapter.getAudioConfig().getUseWebRtcAec();
        String equalizerValue = adapter.getAudioConfig().getEqualizerValue();
        String samplingRates = adapter.getAudioConfig().getSamplingRates();
        int recordSourceType = adapter.getAudioConfig().getRecordSourceType();
        int streamType = adapter.getAudioConfig().getStreamType();
        log("setJoinChannelParam sourceType " + recordSourceType);
        CallMgrInterfaceConvert.getInstance().setJoinChannelParam(samplingRates, recordSourceType,
                streamType, equalizerValue, (char) enableAgc, (char) useWebRtcAec, ecTailMs);
    }

    private void setSpeakerOn(boolean isSpeakerOn) {
        ServiceLocator.getKInstance().setSpeakerOn(isSpeakerOn);
    }

    public CallUserState getFirstMember() {
        log("CallManager.getFirstMember()");
        synchronized (this.memberLock) {
            // Returns null when there are no members.
            return (this.members != null && this.members.size() > 0) ? this.members.get(0) : null;
        }
    }

    public void setDurationInfo(String text, int seconds) {
        this.durationText = text;
        this.durationSeconds = seconds;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void releaseWakeLocks() {
        log("CallManager.sleepScreen()");
        NetworkHelper.releaseWifiLock(this.wifiLock);
        WakeLockUtils.releaseWakeLock(this.wakeLock);
    }

    public int getDurationSeconds() {
        return this.durationSeconds;
    }

    public void startCallUi(int type) {
        log("CallManager.startActivity()");
        launchCallUi(type, 0);
    }

    public List<CallUserState> getMembers() {
        log("CallManager.getMembers()");
        // Returns the live list itself, not a copy, and without taking memberLock.
        return this.members;
    }

    public void launchCallUi(int type, int startType) {
        // uiType is kept so restoreActivity and sendNotification can reuse it later.
        this.uiType = type;
        Intent intent = createCallUIIntent(type, startType);
        AppState.getApplication().startActivity(intent);
    }

    public void startNetMonitor() {
        log("CallManager.startNetMonitor()");
        this.netMonitorTimer = new TaskScheduler();
        // Polls immediately and then every 5000 ms, posting id 8009 with the network state in
        // arg1.
        this.netMonitorTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 8009;
                msg.arg1 = CallApi.getNetState();
                CallManager.this.sendMessage(msg);
            }
        }, 0, 5000);
    }

    public String getDurationText() {
        return this.durationText;
    }

    public void stopNetMonitor() {
        log("CallManager.stopNetMonitor()");
        if (this.netMonitorTimer != null) {
            // Setting the field to null lets a later startNetMonitor start a fresh scheduler.
            this.netMonitorTimer.cancelScheduled();
            this.netMonitorTimer = null;
        }
    }

    public String getCallId() {
        return this.callId;
    }

    public void toggleSilence() {
        log("CallManager.toggleSilence()");
        this.silenced = !this.silenced;
        // The new mute state is applied to the mic at once; ensureSilence reapplies it later.
        CallApi.pauseMic(this.silenced);
    }

    public void hangup() {
        log("CallManager.hangup()");
        // refuse makes the same callHangUp call.
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public void toggleSpeaker() {
        log("CallManager.toggleSpeakerOn()");
        // Flips the speaker state held by the audio service, not a local field.
        boolean isSpeakerOn = ServiceLocator.getKInstance().isSpeakerOn();
        ServiceLocator.getKInstance().setSpeakerOn(!isSpeakerOn);
    }

    public boolean hasTalkedOnce() {
        log("CallManager.hasTalkBeginOnce():" + this.talkedOnce);
        return this.talkedOnce;
    }

    public void updateMemberState(int uid, int state) {
        log("CallManager.updateMemberState(), uid:" + uid + " state:" + state);
        // Only the first matching member is updated and announced with 8002; an unknown uid posts
        // nothing.
        for (CallUserState member : this.members) {
            if (member.getUserId() == uid) {
                member.setState(state);
                notifyUi(8002);
                return;
            }
        }
    }

    public boolean isInBlacklist() {
        log("CallManager.isBlacklist()");
        CallUserState member = getFirstMember();
        // With no members, the call is treated as blacklisted.
        if (member == null) {
            return true;
        }
        return FriendManager.isSpecialFriend(member.getUserId());
    }

    public void wakeUpScreen(boolean isCallIn) {
        log("CallManager.wakeUpScreen(), isCallIn:" + isCallIn);
        if (isCallIn) {
            NotificationHelper.showIncomingCallNotification();
        }
        // Each lock is acquired only while its field is null, so repeated calls reuse the held
        // lock until it is released.
        if (this.wakeLock == null) {
            this.wakeLock = WakeLockUtils.acquireScreenWakeLock(AppState.getApplication(), "CallManager.WakeLock");
        }
        if (this.wifiLock == null) {
            this.wifiLock = NetworkHelper.acquireWifiLock(AppState.getApplication(), "CallManager.WifiLock");
        }
        if (isCallIn) {
            NotificationHelper.cancelCallNotification();
        }
    }

    public boolean isCallEstablished() {
        return this.callEstablished;
    }

    public boolean isPreCleanup() {
        log("CallManager.isPreCleanup():" + this.preCleanup);
        return this.preCleanup;
    }

    public boolean isRedial() {
        log("CallManager.isRedial():" + this.isRedial);
        // Both the flag and a redial user id other than 10000 are needed.
        return this.isRedial && this.redialUserId != 10000;
    }

    public boolean isSilence() {
        log("CallManager.isSilence():" + this.silenced);
        return this.silenced;
    }

    public boolean isSpeakerOn() {
        return ServiceLocator.getKInstance().isSpeakerOn();
    }

    public boolean isTaInterrupted() {
        log("CallManager.isTaInterrupt():" + this.taInterrupted);
        return this.taInterrupted;
    }

    public void onCallFault(int fault) {
        log("CallManager.onCallFault");
        // The fault code is turned into display text kept for getFaultString, and 8010 tells the
        // UI to read it.
        this.faultString = CallUtil.getExitReasonText(fault);
        notifyUi(8010);
    }

    public void onPreStartVoice() {
        log("CallManager.onPreStartVoice()");
        // Marking ring-back as started stops a later onRingBack from playing the ring tone.
        this.ringBackStarted = true;
        // The tone is stopped and the phone vibrates only before talking has begun.
        if (!isTalking) {
            CallPromptTonePlayer.getInstance().stopToneAsync();
            CallPromptTonePlayer.getInstance().vibrate();
        }
        BluetoothAudioRouter.getInstance().setRightMode2("processIncall");
        // Reapplies the stored mute state to the mic.
        CallManager.getInstance().ensureSilence();
    }

    public void onRedial() {
        log("CallManager.onRedial()");
        // Both timers are stopped and reset before the UI is told about the redial.
        resetStopWatch();
        notifyUi(8008);
        this.uiState = 4;
    }

    public void onRingBack() {
        log("CallManager.onRingBack()");
        if (!this.ringBackStarted) {
            this.ringBackStarted = true;
            // Plays tone 3, posts 8005 and starts the ring-back timer, whose ticks go out as 8003.
            CallPromptTonePlayer.getInstance().playToneAsync(3);
            notifyUi(8005);
            this.durationTimer.start();
            this.uiState = 1;
        }
    }

    public void onTalking() {
        log("CallManager.onTalking()");
        this.talkedOnce = true;
        ServiceLocator.getKInstance().onCallTalking();
        BluetoothAudioRouter.getInstance().setRightMode2("afterVoice");
        ensureSilence();
        startNetMonitor();
        sendNotification(false);
        // The ring-back timer is stopped and reset before the talk timer starts, so only one timer
        // is ticking.
        this.durationTimer.stop();
        this.durationTimer.reset();
        this.elapsedTimer.start();
        this.uiState = 3;
        notifyUi(8006);
        // isTalking becomes true only after 8006 has been posted.
        isTalking = true;
        ensureSpeakerOn();
    }

    public void accept() {
        log("CallManager.accept()");
        this.uiState = 2;
        CallMgrInterfaceConvert.getInstance().callAnswer();
    }

    public void redialLastCallee() {
        CallPromptTonePlayer.getInstance().stopToneAsync();
        this.closeDelay = 0;
        this.ringBackStarted = false;
        this.members.clear();
        this.removedMembers.clear();
        // The uid is captured before setIsRedial resets redialUserId to 0.
        int uid = this.redialUserId;
        setIsRedial(false, 0);
        this.uiState = 0;
        List<Integer> uids = new ArrayList<>();
        uids.add(uid);
        dialUsers(uids);
    }

    public void refuse() {
        log("CallManager.refuse()");
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public void removeMemberByUid(int uid) {
        log("CallManager.remove(), uid:" + uid);
        // The loop returns right after the remove, so the list is not iterated again after it
        // changes.
        for (CallUserState member : this.members) {
            if (member.getUserId() == uid) {
                synchronized (this.memberLock) {
                    this.members.remove(member);
                    this.memberTimers.remove(uid);
                }
                return;
            }
        }
    }

    /**
     * The member stays in members with its new state for 5 seconds and is recorded in
     * removedMembers. After that, it is removed and 8001 is posted, unless addMember for the same
     * uid cancels the removal first.
     */
    public void removeMember(final CallUserState member) {
        log("CallManager.removeMember(), uid:" + member.getUserId() + " add remove timer");
        TaskScheduler timer = new TaskScheduler();
        timer.scheduleDelayed(new TimerTask() {
            @Override
            public void run() {
                CallManager.log("CallManager.removeMember(), 5s delay run()");
                CallManager.this.removeMemberByUid(member.getUserId());
                CallManager.notifyUi(8001);
            }
        }, 5000);
        synchronized (this.memberLock) {
            this.memberTimers.put(member.getUserId(), timer);
            this.removedMembers.add(member);
        }
        updateMemberState(member.getUserId(), member.getState());
    }

    public void restoreActivity() {
        log("CallManager.restoreActivity()");
        // Reopens the screen with the last uiType and start type 1.
        Intent intent = createCallUIIntent(this.uiType, 1);
        AppState.getApplication().startActivity(intent);
    }

    public void sendMessage(Message msg) {
        MessageProxy.sendMessage(msg);
    }

    public void addMember(final CallUserState member) {
        log("CallManager.addMember(), member:" + member.toString());
        synchronized (this.memberLock) {
            // A pending removal for this uid is cancelled and the old entry is dropped before the
            // new one is appended, so the uid appears only once. removeMemberByUid takes
            // memberLock again, which works because the lock is re-entrant on the same thread.
            if (this.memberTimers.containsKey(member.getUserId())) {
                TaskScheduler timer = this.memberTimers.get(member.getUserId());
                if (timer != null) {
                    timer.cancelScheduled();
                }
                removeMemberByUid(member.getUserId());
            }
            this.members.add(member);
        }
        notifyUi(8001);
    }

    public void sendNotification(boolean showAlert) {
        // Without members there is no uid to show, so no notification is posted.
        if (this.members.size() <= 0) {
            return;
        }
        log("CallManager.sendNotification()");
        String content = AppState.getApplication().getString(R.string.call_restore);
        int uid = this.members.get(0).getUserId();
        NotificationHelper.showTalkingCallNotification(this.uiType, uid, content, formatDuration(this.durationSeconds), showAlert);
    }

    public void dialUsers(List<Integer> uids) {
        // Always dials with call type 0.
        callOut2(0, uids);
    }

    public void setCalleeUserId(int uid) {
        log("CallManager.setCalleeUserID():" + uid);
        this.calleeUserId = uid;
    }

    /**
     * Only the static reference is cleared; code still holding this object can keep using it.
     */
    public void clearInstance() {
        if (instance != null) {
            synchronized (CallManager.class) {
                if (instance != null) {
                    log("CallManager.clear(), singleton assign null");
                    instance = null;
                }
            }
        }
    }

    public void close() {
        log("CallManager.close()");
        // The cleanup runs on CallSyncTask: it cancels any delayed close, clears redial, removes
        // the notification, cancels member removals, resets both timers, then calls the interface
        // cleanup.
        CallSyncTask.submit(new Runnable() {
            @Override
            public void run() {
                if (CallManager.this.delayCloseTimer != null) {
                    CallManager.this.delayCloseTimer.cancelScheduled();
                    CallManager.this.delayCloseTimer = null;
                }
                CallManager.this.isRedial = false;
                CallManager.removeNotification();
                CallManager.this.cancelDelayRemoveTimers();
                CallManager.this.resetStopWatch();
                CallMgrInterfaceConvert.getInstance().callCleanUp();
            }
        });
    }

    public void setCloseDelay(int delay) {
        log("CallManager.setCloseDelay():" + delay);
        this.closeDelay = delay;
    }

    public void delayClose() {
        // Schedules close after closeDelay seconds; for example, 3 gives 3000 ms and 0 runs it as
        // soon as the scheduler fires.
        log("CallManager.delayClose(), delay:" + this.closeDelay);
        this.preCleanup = true;
        resetStopWatch();
        this.delayCloseTimer = new TaskScheduler();
        this.delayCloseTimer.scheduleDelayed(new TimerTask() {
            @Override
            public void run() {
                CallManager.log("CallManager.delayClose run()");
                // Clearing the field first stops close from cancelling the timer that is already
                // running this task.
                CallManager.this.delayCloseTimer = null;
                CallManager.this.close();
            }
        }, this.closeDelay * 1000);
    }

    public void setCurrentUiState(int state) {
        log("CallManager.setCurrentUIState():" + state);
        this.uiState = state;
    }

    public void ensureSilence() {
        log("CallManager.ensureSilence()" + this.silenced);
        // Reapplies the stored mute state, so a mute set earlier holds after audio restarts.
        CallApi.pauseMic(this.silenced);
    }

    public void setHasStartedUiOnce(boolean started) {
        log("CallManager.setHasStartedUIOnce():" + started);
        this.hasStartedUi = started;
    }

    public void ensureSpeakerOn() {
        log("CallManager.ensureSpeakerOn()");
        // Reads the speaker state from the audio service and writes the same value back.
        boolean isSpeakerOn = isSpeakerOn();
        setSpeakerOn(isSpeakerOn);
    }

    public void setCallEstablished(boolean established) {
        this.callEstablished = established;
    }

    public void setIsRedial(boolean isRedial, int uid) {
        log("CallManager.setIsRedial(), isRedial:" + isRedial + " redialUserID:" + uid);
        this.isRedial = isRedial;
        this.redialUserId = uid;
    }

    public int getCalleeUserId() {
        log("CallManager.getCalleeUserID():" + this.calleeUserId);
        return this.calleeUserId;
    }

    public void setIsRestoreUi(boolean isRestoreUi) {
        // Only logs the value; no state is kept.
        log("CallManager.setIsRestoreUI():" + isRestoreUi);
    }

    public int getCurrentUiState() {
        log("CallManager.getCurrentUIState():" + this.uiState);
        return this.uiState;
    }

    public void setTaInterrupt(boolean interrupted) {
        log("CallManager.setTaInterrupt():" + interrupted);
        this.taInterrupted = interrupted;
    }

    public List<CallUserState> getRemovedMembers() {
        return this.removedMembers;
    }

    public String getFaultString() {
        log("CallManager.getFaultString():" + this.faultString);
        return this.faultString;
    }

    /**
     * Keeps the latest text posted under the given message id, so a call screen that is opened
     * again shows it through getTaskNum.
     */
    public static void registerMessage(int what) {
        // The handler is created once under the class lock and runs on the main looper. Each call
        // registers it under one more message id.
        synchronized (CallManager.class) {
            if (taskNumHandler == null) {
                taskNumHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Non-String payloads are ignored, so taskNum keeps its previous text.
                        if (msg.obj instanceof String) {
                            taskNum = (String) msg.obj;
                        }
                    }
                };
            }
        }
        MessageProxy.register(what, taskNumHandler);
    }

    public String getTaskNum() {
        // Returns the static value shared by every instance.
        return taskNum;
    }

    public void setHangupByUser(boolean hangupByUser) {
        log("CallManager.setHangupByUser():" + hangupByUser);
        this.hangupByUser = hangupByUser;
    }

    public void setMinimized(boolean minimized) {
        log("CallManager.setMinimized():" + minimized);
        this.minimized = minimized;
    }

    public void setInBackground(boolean inBackground) {
        log("CallManager.setInBackground():" + inBackground);
        this.inBackground = inBackground;
    }

    /**
     * The call screen is in front again, so it is neither minimised nor in the background.
     */
    public void onUIResumed() {
        log("CallManager.onUIResumed(), minimized:" + this.minimized + " inBackground:" + this.inBackground);
        this.minimized = false;
        this.inBackground = false;
    }

    /**
     * Set when the last member of a multi-call has left.
     */
    public void setAllMembersLeft(boolean allMembersLeft) {
        log("CallManager.setAllMembersLeft():" + allMembersLeft + ", hangupByUser:" + this.hangupByUser);
        this.allMembersLeft = allMembersLeft;
    }
}
