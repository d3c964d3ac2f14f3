/*
 * Holds the match game's voice-call state in static fields and reacts to call-engine callbacks:
 * status change, voice start, talk begin, call end and cleanup done. It reports progress through
 * MessageProxy messages. A CallTimer started at talk begin feeds the duration text and the ongoing
 * notification. A one-second periodic task hangs up when the talk has not begun within about
 * fifteen seconds. onCallEnd2 stops talking and asks the engine to clean up. onCallCleanUpDone2
 * then clears timers, notification, flags and call info. Because all state is static, every caller
 * sees and changes the same single call.
 */
package call.matchgame.manager;

import android.content.Intent;

import call.control.CallLauncher;
import call.log.CallTimer;
import call.matchgame.MatchGameCallUI;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchPair;
import call.matchgame.model.MatchStageInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import app.AppState;
import app.request.CallApi;
import app.request.ChatRoomRequest;
import app.request.MaskedBallRequests;
import booter.app.AppManager;
import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.util.NotificationHelper;
import call.control.CallPromptTonePlayer;

import java.util.TimerTask;

public class MatchGameCallManager {
    /**
     * waitingAnswer and callAnswered are read in onCallStatusChanged to decide whether to place
     * the outgoing call.
     */
    static boolean waitingAnswer;
    static boolean callAnswered;
    static boolean taInterrupted = false;
    private static int lastReportedTime;
    private static String callbackText;
    private static int callbackTime;
    private static boolean speakerOn;
    private static boolean talkBegun;
    private static boolean talking;
    private static TaskScheduler timer;
    static MatchStageInfo callInfo;

    /**
     * One duration timer serves every call; the static block installs its listener once, and each
     * tick stores the latest text and value.
     */
    private static CallTimer callEngine = new CallTimer();

    static {
        callEngine.setListener(new CallTimer.TimeListener() {
            @Override
            public void onTick(String text, int sec) {
                MatchGameCallManager.setCallbackInfo(text, sec);
                // The notification is refreshed only when the tick has moved more than 10 past the
                // last report. Starting from 0, a tick of 11 updates it and records 11; the next
                // update then comes at 22.
                if (sec - lastReportedTime > 10) {
                    NotificationHelper.updateMatchGameDuration(formatDuration(callbackTime));
                    lastReportedTime = sec;
                }
                // Every tick is broadcast with the raw value and text, whether or not the
                // notification changed.
                MessageProxy.sendMessage(40250024, sec, text);

            }
        });
    }


    /**
     * Clears the talking flag and broadcasts the fault message.
     */
    public static void onCallFault2() {
        log("onCallFault()");

        setTalking(false);
        MessageProxy.sendEmptyMessage(40250017);

    }


    /**
     * Any status other than 0 is ignored, as is any match state other than 4. When the local user
     * is matched, the connect timeout starts. An ACTIVE calling type marks the call answered and,
     * while waiting, calls out using the partner's getAvatar() value. A NONE calling type sends
     * the cancel request.
     */
    public static void onCallStatusChanged(int state) {
        if (state != 0) {
            return;
        }
        if (MatchGameManager.getMatchState() != 4) {
            return;
        }

        if (MatchGameManager.isMatched(MasterManager.getMasterId())) {
            ChatRoomRequest.isVoiceStateIdle();
            startConnectTimeout();

            MatchGameMember callerUser = MatchGameManager.getMatchUser(MasterManager.getMasterId());
            if (callerUser == null) {
                return;
            }
            if (callerUser.isCalling() == MatchGameMember.MemberType.ACTIVE) {
                setCallAnswered(true);
                if (isWaitingAnswer()) {
                    MatchGameMember other = MatchGameManager.getMatchUser(callerUser.getLikeUserId());
                    if (other != null)
                        callOut(other.getAvatar());
                }
            } else if (callerUser.isCalling() == MatchGameMember.MemberType.NONE) {
                sendCallCancel();
            }
        }
    }

    public static boolean onPreCallIn2() {
        log("onPreCallIn()");

        return true;
    }

    public static void onPreStartVoice2() {
        log("onPreStartVoice()");

        // The prompt tone is stopped before the audio route switches into call mode.
        CallPromptTonePlayer.getInstance().stopToneAsync();

        BluetoothAudioRouter.getInstance().setRightMode2("processIncall");
    }

    public static void onVoiceStateChanged(boolean isVoiceStart) {
        if (isVoiceStart) {
            // When voice starts, the speaker route is forced on and the voice-start message is
            // broadcast.
            BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
            MessageProxy.sendEmptyMessage(40250027);
        }
    }


    public static void onTalkBegin2() {
        log("onTalkBegin()");
        // Stopping the connect timeout first keeps it from hanging up a call whose talk has
        // already begun.
        stopConnectTimeout();
        BluetoothAudioRouter.getInstance().setRightMode2("afterVoice");

        ServiceLocator.getMInstance().startTalk();
        ServiceLocator.getMInstance().refreshTalkState();

        callEngine.start();
        setTalking(true);

        MessageProxy.sendEmptyMessage(40250018);

        talkBegun = true;
    }

    private static void stopRingtone() {
        NotificationHelper.cancelMatchGameNotification();
    }


    /**
     * Nothing opens when there is no partner. NEW_TASK is needed because the activity is started
     * from the application context; CLEAR_TOP brings an existing call screen forward instead of
     * stacking a new one.
     */
    static public void openCallUI() {
        MatchGameMember user = MatchGameManager.getPartnerUser();
        if (user == null) {
            return;
        }
        Intent intent = new Intent(AppState.getApplication(), MatchGameCallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", user.getUserId());
        AppState.getApplication().startActivity(intent);
    }

    public static void sendCallingNote2(boolean isBackground) {
        log("sendCallingNote()    isBackground"+isBackground);
        MatchGameMember user = MatchGameManager.getPartnerUser();
        if (user == null) {
            return;
        }

        String text = AppState.getApplication().getString(R.string.call_restore);
        // The notification shows the duration from the most recent tick, formatted by
        // formatDuration.
        NotificationHelper.showMatchGameCallNotification(user.getUserId(), text, formatDuration(callbackTime),isBackground);
    }

    /**
     * The same flag is stored and passed to CallApi.pauseMic.
     */
    public static void setSpeakerOn(boolean speakerOn) {
        MatchGameCallManager.speakerOn = speakerOn;
        CallApi.pauseMic(speakerOn);
    }

    public static void setWaitingAnswer(boolean waitingAnswer) {
        MatchGameCallManager.waitingAnswer = waitingAnswer;
    }

    public static void setCallAnswered(boolean callAnswered) {
        MatchGameCallManager.callAnswered = callAnswered;
    }

    public static void setTalking(boolean talking) {
        MatchGameCallManager.talking = talking;
    }

    public static void setTaInterrupted(boolean taInterrupted) {
        // The value logged is the one held before the assignment.
        log("setTaInterrupt():" + MatchGameCallManager.taInterrupted);
        MatchGameCallManager.taInterrupted = taInterrupted;

    }

    public static void setCallInfo(MatchStageInfo matchInfo) {
        callInfo = matchInfo;
    }

    public static void setCallbackInfo(String text, int time) {
        callbackText = text;
        callbackTime = time;
    }


    /**
     * Any running timer is stopped first, so at most one timeout task exists; when the local user
     * is not in the match, no timer is started.
     */
    public static void startConnectTimeout() {
        stopConnectTimeout();

        final MatchGameMember user = MatchGameManager.getMatchUser(MasterManager.getMasterId());
        if (user == null) {
            return;
        }

        log("启动连接超时计时器");
        timer = new TaskScheduler();
        timer.schedulePeriodic(new TimerTask() {
            // The task runs at once and then every second. It decrements to 14, 13 and so on, and
            // on the 16th run, about 15 seconds in, the count drops below 0 and the timeout fires.
            private int remainingTicks = 15;

            @Override
            public void run() {
                if (--remainingTicks >= 0) {
                    return;
                }

                log("连接超时");
                // The timer is stopped before the broadcast and hang-up, so the timeout acts once.
                stopConnectTimeout();
                MessageProxy.sendEmptyMessage(40250020);
                hangUp();
            }
        }, 0, 1000);
    }

    /**
     * When no timer exists, this only logs.
     */
    public static void stopConnectTimeout() {
        log("停止连接超时计时器");
        if (timer == null) {
            return;
        }

        timer.cancelScheduled();
        timer = null;
    }


    public static void toggleSpeaker() {
        setSpeakerOn(!speakerOn);
    }

    public static void answerCall() {
        log("callAnswer");

        CallMgrInterfaceConvert.getInstance().callAnswer();
    }

    public static void callOut(int userId) {
        log("callout    userId : "+userId);

        // Calling one's own id is refused and reported as a call fault instead.
        if (userId == MasterManager.getMasterId()) {
            log("callout    userId : "+userId+"   呼出自己的ID已不存在，请检查");
            onCallFault2();
            return;
        }
        CallLauncher.startCall(5, 0, userId);
    }

    public static void sendCallRequest() {
        MatchGameMember member = MatchGameManager.getPartnerUser();
        if (member == null) {
            return;
        }

        MaskedBallRequests.calleeReady(0, MasterManager.getMasterId(), member.getUserId());
    }

    public static void sendCallCancel() {
        MatchGameMember member = MatchGameManager.getPartnerUser();
        if (member == null) {
            return;
        }

        MaskedBallRequests.callinReady(MasterManager.getMasterId(), member.getAvatar());
    }

    /**
     * Only the four call flags are cleared; talking, talkBegun and callInfo are left for
     * resetCallState and onCallCleanUpDone2.
     */
    public static void resetFlags() {
        waitingAnswer = false;
        callAnswered = false;
        taInterrupted = false;
        speakerOn = false;
    }

    /**
     * Stops and resets the duration timer, removes the call notification, stops the talk service,
     * clears the tick info and flags, and drops callInfo.
     */
    public static void resetCallState() {
        callEngine.stop();
        callEngine.reset();

        stopRingtone();

        ServiceLocator.getMInstance().stopTalk();

        setCallbackInfo("", 0);
        setTalking(false);
        resetFlags();
        setCallInfo(null);
    }

    /**
     * The input is divided by 10 before use, so it is treated as tenths of a second. For example,
     * 1234 becomes 123 seconds, or 2 minutes 3 seconds, and formats as 2'03"; 450 becomes 45 and
     * formats as 45".
     */
    private static String formatDuration(int totalSeconds) {
        int seconds = totalSeconds / 10;
        int minutes = seconds / 60;

        if (minutes > 0) {
            return minutes + "'" + (seconds % 60 < 10 ? "0" + seconds % 60 : seconds % 60) + "\"";
        }
        return seconds + "\"";
    }

    public static MatchStageInfo getCallInfo() {
        return callInfo;
    }

    /**
     * callInfo must be set before this is called. Null pairs are skipped, and the first pair whose
     * sender id equals userId is returned, or null if none matches.
     */
    public static MatchPair findCallerInfo(int userId) {
        for (MatchPair userState : callInfo.getPairs()) {
            if (userState == null) {
                continue;
            }

            if (userState.getFromUserId() == userId) {
                return userState;
            }
        }
        return null;
    }

    /**
     * Returns the first non-null pair whose sender id differs from userId, which is taken as the
     * other side; returns null if every pair has that sender.
     */
    public static MatchPair findOtherInfo(int userId) {
        for (MatchPair pairState : callInfo.getPairs()) {
            if (pairState == null) {
                continue;
            }

            if (pairState.getFromUserId() != userId) {
                return pairState;
            }
        }
        return null;
    }

    public static String getCallbackText() {
        return callbackText;
    }

    public static void hangUp() {
        log("hangup()");

        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public static boolean isSpeakerOn() {
        return speakerOn;
    }

    public static boolean isWaitingAnswer() {
        return waitingAnswer;
    }

    /**
     * Returns false without asking the call engine while the app has not started.
     */
    public static boolean isCalling() {
        if (!AppManager.isAppStarted()) {
            return false;
        }

        boolean active = CallMgrInterfaceConvert.getInstance().isCallActive();
        log("MatchGame.isCalling:" + active);
        return active;
    }

    public static boolean isCallAnswered() {
        return callAnswered;
    }

    public static boolean isTalking() {
        return talking;
    }


    public static boolean isTaInterrupted() {
        log("isTaInterrupt():" + taInterrupted);
        return taInterrupted;
    }

    public static boolean isTalkBegun() {
        return talkBegun;
    }

    public static void log(String message) {
        LogUtil.debug("MatchGameCallManager", message, false);
    }

    /**
     * talkBegun is cleared before the full reset, and the done message goes out only after the
     * state is cleared.
     */
    public static void onCallCleanUpDone2() {
        log("onCallCleanUpDone()");

        talkBegun = false;
        resetCallState();
        MessageProxy.sendEmptyMessage(40250019);
    }

    /**
     * Stops the talk service and asks the engine to clean up. The connect timeout and talking flag
     * are cleared here as well, while the full reset waits for onCallCleanUpDone2.
     */
    public static void onCallEnd2(int reason) {
        log("onCallEnd()    reason:" + reason);

        ServiceLocator.getMInstance().stopTalk();

        CallMgrInterfaceConvert.getInstance().callCleanUp();

        stopConnectTimeout();

        setTalking(false);
    }


}
