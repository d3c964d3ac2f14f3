package call.control;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackInterface;
import com.obdefen.manger.CallUnit;

import app.AppState;
import app.device.WakeLockUtils;
import app.request.CallApi;
import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.timer.TaskScheduler;
import common.widget.dialog.AlertDialog2;

import call.log.CallUserState;
import call.matchgame.manager.MatchGameCallManager;
import call.singlematch.manager.SingleMatchManager;

import org.json.JSONArray;

import java.util.List;
import java.util.TimerTask;

/**
 * CallListener implements CallbackInterface, which is an interface of call
 * manager module used to notify manager defined a call event, for example,
 * a new call member is coming on a incoming call. This interface must be
 * implemented by the caller of the manager for a specific purpose, for
 * example, to process UI refresh logic.
 *
 */
public class CallListener implements CallbackInterface {

    /**
     * The partial wake lock keeps the CPU awake between the pre-call-in check and the UI
     * appearing; it is capped by the timer below.
     */
    private PowerManager.WakeLock wakeLock = null;
    private TaskScheduler wakeLockTimer = null;
    private static final long PARTIAL_WAKE_TIMEOUT_MS = 30000;

    /**
     * Cancels the timeout first so a pending timer cannot act after the lock has been cleared.
     */
    private void releaseWakeLock() {
        CallManager.log("CallListener.ensurePartialWakeLockReleased()");
        if (wakeLockTimer != null) {
            wakeLockTimer.cancelScheduled();
            wakeLockTimer = null;
        }
        WakeLockUtils.releaseWakeLockSafely(wakeLock);
        wakeLock = null;
    }

    @Override
    public boolean onBackgroundMode(CallUnit callUnit) {
        CallManager.log("----------onBackgroundMode(), CallUnit:" + callUnit.toString());
        return false;
    }

    /**
     * An event used to notify UI module the module can adjust view of call
     * accept.
     */
    @Override
    public void onCallAccept() {
        CallManager.log("----------onCallAccept()");
    }

    @Override
    public void onCallAudioDeviceError(int errorCode) {
        LogUtil.e3("onCallAudioDeviceError " +errorCode);
        if(errorCode==114) {
            ToastUtil.showToast(R.string.audio_record_occupy_error_toast);
        }else if(errorCode==113) {
            // Delayed by one second before showing the settings dialog; both buttons hang up and
            // broadcast the same message so the call UI closes either way.
            Dispatcher.delayRunOnUiThread(() -> DialogManager.getInstance().showGoSettingsDialog(AppState.getTopActivity(), cn.velmeria.lmkit.R.string.go_settings_open_record_permission, (v, e) -> {
                CallManager.getInstance().hangup();
                MessageProxy.sendEmptyMessage(40260006);
                try {
                    DialogManager.getInstance().openAppSettings(AppState.getTopActivity());
                }catch (ActivityNotFoundException e1) {
                    ToastUtil.showToast(R.string.can_not_open_settings);
                }
            }, (v, e) -> {
                CallManager.getInstance().hangup();
                MessageProxy.sendEmptyMessage(40260006);
            }), 1000);
        }
    }


    /**
     * An event used to notify UI module call clean up have finished, the
     * module can do clean up work.
     */
    @Override
    public void onCallCleanUpDone() {
        CallManager.log("----------onCallCleanUpDone(), callType::" + CallManager.getCallType());
        Dispatcher.runOnCommonThread(() -> CallPromptTonePlayer.getInstance().stopToneAsync());

        CallApi.pauseMic(false);
        CallApi.speakerOn(false);

        MessageProxy.sendMessage(40110016);

        // Call types 3 and 5 are run by their own managers, which handle wake lock and reset
        // themselves.
        if (CallManager.getCallType() == 3) {
            SingleMatchManager.onCallCleanUpDone();
        } else if (CallManager.getCallType() == 5){
            MatchGameCallManager.onCallCleanUpDone2();
        } else {
            releaseWakeLock();
            // A pending redial starts the next call instead of resetting the state, so the flag
            // set during onCallFault decides what happens here.
            if (CallManager.getInstance().isRedial()) {
                CallManager.getInstance().redialLastCallee();
            } else {
                CallManager.resetCallState();
            }
        }
        CallManager.notifyUi(40120058);
    }

    /**
     *
     * An event used to notify UI module that the current calling is finished.
     * this is not same as onCallCleanUpDone which is time of UI clean up
     *
     * @param hangupReason
     *            Reason code of hangup call
     *
     */
    @Override
    public void onCallEnd(int hangupReason) {
        CallManager.log("----------onCallEnd(), hangupReason:" + hangupReason);
        // Types 3 and 5 return early, so the redial, tone and close logic below applies only to
        // other calls.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onCallEnd(hangupReason);
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onCallEnd2(hangupReason);
            return;
        }
        // Reason 1 skips the redial and error tone but still closes.
        if (hangupReason != 1) {
            if (CallManager.getInstance().isRedial()) {
                CallManager.getInstance().onRedial();
            } else if (CallManager.getInstance().hasTalkedOnce() && !CallManager.getInstance().isCallEstablished()) {
                // The close is pushed back by the length of the error tone so it can finish
                // playing.
                int delayTime = CallPromptTonePlayer.getInstance().toneForError(10);
                CallManager.getInstance().setCloseDelay(delayTime);
            }
        }
        ServiceLocator.getKInstance().onCallEnded();
        CallManager.getInstance().stopNetMonitor();
        CallManager.getInstance().delayClose();
    }

    /**
     * An event used to notify UI module a exit reason on session error or
     * member error from callback of call manager interface.
     *
     * @param callUnit
     *            A call unit object members joined in the current call channel
     * @param memberCount
     *            Member count
     * @param isMultiCall
     *            True: a multi call or false
     */
    @Override
    public void onCallFault(CallUnit callUnit, int memberCount, boolean isMultiCall) {
        CallManager.log("----------onCallFault(), CallUnit:" + callUnit.toString() + " memberCount:" + memberCount + " isMultiCall:" + isMultiCall);
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onCallFault();
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onCallFault2();
            return;
        }

        int exitReason = callUnit.getExitReason();
        // A zero exit reason is not a fault and changes nothing, not even the net monitor.
        if (exitReason == 0) {
            return;
        }

        if (isMultiCall) {
            // In a multi-call the fault only flags that everyone left once no member remains; it
            // does not hang up here.
            if (memberCount < 1) {
                CallManager.getInstance().setAllMembersLeft(true);
            }
        } else {
            // This reason shows a dialog after a one-second delay, and only if the top activity is
            // still running.
            if (exitReason == 1050023) {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FragmentActivity activity = AppState.getTopActivity();
                                if (ActivityHelper.isActivityRunning(activity)) {
                                    AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                                    alertDialogBuilder.setTitleRes(R.string.call_exit_reason_forbid_speak);
                                    alertDialogBuilder.setPositiveButtonRes(R.string.common_i_known, null);
                                    alertDialogBuilder.build(false).showSafely(activity, "alert_tips_forbid_cannot_call");
                                }
                            }
                        });
                    }
                };
                // A new scheduler is made per fault and is not kept, so it cannot be cancelled.
                TaskScheduler timer = new TaskScheduler();
                timer.scheduleDelayed(timerTask, 1000);
            } else {
                int delayTime = CallPromptTonePlayer.getInstance().toneForError(exitReason);

                // The UI state and fault are set before the close delay so the tone length governs
                // the close.
                CallManager.getInstance().setCurrentUiState(5);
                CallManager.getInstance().onCallFault(exitReason);
                CallManager.getInstance().setCloseDelay(delayTime);

                // Only these three reasons enable redial of the same user.
                if (exitReason == 7
                        || exitReason == 9
                        || exitReason == 11) {
                    CallManager.getInstance().setIsRedial(true, callUnit.getUserID());
                }
            }
            // Single calls always hang up after a fault, on both branches.
            CallMgrInterfaceConvert.getInstance().callHangUp();
        }
        CallManager.getInstance().stopNetMonitor();
    }

    /**
     * An event used to notify UI module a incoming call is coming.
     */
    @Override
    public void onCallIn() {
        CallManager.log("----------onCallIn()");
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onCallIn();
            // Match calls are answered or rejected automatically, with no call UI.
            if (SingleMatchManager.isMatchAllowed()) {
                CallMgrInterfaceConvert.getInstance().callAnswer();
            } else {
                CallMgrInterfaceConvert.getInstance().callHangUp();
            }
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.answerCall();
            return;
        }

        // Releases the wake lock taken in onPreCallIn; the call UI now keeps the device awake.
        releaseWakeLock();
        // Blacklisted callers are hung up with no UI and no broadcast.
        if (CallManager.getInstance().isInBlacklist()) {
            CallManager.log("caller is blacklisted");
            CallMgrInterfaceConvert.getInstance().callHangUp();
        } else {
            Intent i = new Intent("ACTION_CALL");
            i.putExtra("call_reason", "app_incoming");
            LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(i);
            ServiceLocator.getKInstance().onCallStarted();
            CallManager.getInstance().wakeUpScreen(true);
            CallManager.getInstance().startCallUi(3);
        }
    }

    /**
     *
     * An event used to get member id of speaking state information on a
     * multiple call.
     *
     * @param memberInfo
     *            JSONArray of speaking member information
     */
    @Override
    public void onCallMemberSpeaking(JSONArray memberInfo) {
        MessageProxy.sendMessage(40260041, memberInfo);
    }

    /**
     * An event used to notify UI module a outgoing call is created.
     *
     * @param callOutType
     *            Type of calling out
     * @param userId
     *            Target id calling out
     * @param groupId
     *            Group id of the call out target
     */
    @Override
    public void onCallOut(int callOutType, int userId, int groupId) {
        CallManager.log("----------onCallOut(), callOutType:" + callOutType + " result:" + userId);
        // Type 5 sends nothing here, and type 3 only informs its manager.
        if (callOutType == 3){
            SingleMatchManager.onCallOut();
            return;
        } else if (callOutType == 5){
            return;
        }

        Intent i = new Intent("ACTION_CALL");
        i.putExtra("call_reason", "app_outgoing");
        LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(i);

        // Only types 0 and 1 open the call UI; other types still send the broadcast.
        switch (callOutType) {
            case 0:
                ServiceLocator.getKInstance().onCallStarted();
                CallManager.getInstance().wakeUpScreen(false);
                CallManager.getInstance().startCallUi(2);
                break;
            case 1:
                ServiceLocator.getKInstance().onCallStarted();
                CallManager.getInstance().wakeUpScreen(false);
                CallManager.getInstance().startCallUi(1);
                break;
            default:
                break;
        }

    }

    /**
     * An event used to notify UI module a call service is in fault.
     */
    @Override
    public void onCallServiceFault() {
        CallManager.log("----------onCallServiceFault()");
    }

    /**
     * An event used to notify UI module a leave member is not always alive on
     * tcp or udp channel.
     *
     * @param callUnit
     *            A call unit object of the leave member
     */
    @Override
    public void onCallUnitLeave(CallUnit callUnit) {
        CallManager.log("----------onCallUnitLeave(), CallUnit:" + callUnit);
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            return;
        }
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 4){
            return;
        }
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }
        // The null check comes after logging and the type checks, which do not touch callUnit.
        if (callUnit == null) {
            return;
        }
        CallManager.getInstance().removeMember(new CallUserState(callUnit));
    }

    /**
     * An event used to notify UI module that a member state is changed with a
     * call unit parameter.
     *
     * @param callUnit
     *            A call unit with new state
     */
    @Override
    public void onCallUnitStateChanged(CallUnit callUnit) {
        // callUnit is dereferenced here before any type check, so a null unit throws.
        CallManager.log("----------onCallUnitStateChanged(), CallUnit:" + callUnit.toString());
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            return;
        }
        else if (CallMgrInterfaceConvert.getInstance().getCallType() == 4){
            return;
        }
        else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }
        CallManager.getInstance().updateMemberState(callUnit.getUserID(), callUnit.getState());
    }

    /**
     * An event used to notify UI module that there is a new member joined.
     */
    @Override
    public void onInviteAnother() {
        CallManager.log("----------onInviteAnotherContact()");
    }

    /**
     * An event used to notify UI module of a new call unit.
     */
    @Override
    public void onNewCallUnit(CallUnit callUnit) {
        CallManager.log("----------onNewCallUnit(), CallUnit:" + callUnit);
        // The call type is stored before any branch so later handlers see the current type.
        CallManager.setCallType2(CallMgrInterfaceConvert.getInstance().getCallType());

        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            // Only a positive user id is stored as the match id.
            if (callUnit.getUserID() > 0) {
                SingleMatchManager.setMatchId(callUnit.getUserID());
            }
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5) {
            return;
        }

        // This check comes too late for type 3, which reads callUnit above.
        if (callUnit == null) {
            return;
        }
        CallManager.getInstance().addMember(new CallUserState(callUnit));
    }

    /**
     * An event used to notify UI module before a incoming call.
     */
    @Override
    public boolean onPreCallIn(int callType) {
        CallManager.log("----------onPreCallIn()");
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            return true;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return MatchGameCallManager.onPreCallIn2();
        }

        // Drops any lock left from an earlier call before maybe taking a new one.
        releaseWakeLock();
        boolean ret = CallManager.canCallIn();
        if (ret) {
            // Taken only when the call may come in; the timer frees it after 30000 ms if the call
            // UI never releases it.
            wakeLock = WakeLockUtils.acquireWakeLock(
                    AppState.getApplication(), "CallManager.PartialWakeLock");
            wakeLockTimer = new TaskScheduler();
            wakeLockTimer.scheduleDelayed(new TimerTask() {
                @Override
                public void run() {
                    CallManager.log("CallListener, partial wake lock timer run()");
                    // Clears the fields itself so a later releaseWakeLock does not cancel a
                    // finished timer.
                    WakeLockUtils.releaseWakeLockSafely(wakeLock);
                    wakeLock = null;
                    wakeLockTimer = null;
                }
            }, PARTIAL_WAKE_TIMEOUT_MS);
        }
        CallManager.log("----------canCallIn:" + ret);
        return ret;
    }

    /**
     * An event used to notify UI module before the voice starts.
     */
    @Override
    public void onPreStartVoice() {
        CallManager.log("----------onPreStartVoice()");
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onPreStartVoice();
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5) {
            MatchGameCallManager.onPreStartVoice2();
        } else {
            CallManager.getInstance().onPreStartVoice();
        }
    }

    /**
     * An event used to notify UI module refresh view before ringback.
     */
    @Override
    public void onRingback(CallUnit callUnit) {
        CallManager.log("----------onRingback()");

        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() ==
                4){
            return;
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }

        CallManager.getInstance().onRingBack();
    }

    /**
     * An event used to notify UI module that a call begins from callback of
     * call manager interface. After the negotiating procedure successfully
     * finished, the system can talking each other.
     */
    @Override
    public void onTalkBegin() {
        CallManager.log("----------onTalkBegin() callType::" + CallMgrInterfaceConvert.getInstance().getCallType());
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onTalkBegin();
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onTalkBegin2();
        } else {
            CallManager.getInstance().onTalking();
        }
    }

    @Override
    public void onUserInterrupted(int userId, int interruptState) {
        CallManager.log("CallListener.onUserInterrupted(), userId:" + userId + ", interruptState:" + interruptState);
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onUserInterrupted();
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            if (MatchGameCallManager.isCalling()) {
                MatchGameCallManager.setTaInterrupted(interruptState == 1);
                MessageProxy.sendEmptyMessage(40250029);
            }
        } else if (CallManager.isCallActive2() && userId == CallManager.getInstance().getFirstMember().getUserId()){
            // An interruptState of 1 means the peer is interrupted; any other value clears the
            // flag.
            CallManager.getInstance().setTaInterrupt(interruptState == 1);
            MessageProxy.sendEmptyMessage(8012);
        }

    }

    @Override
    public void onUserNetworkBad(int userId) {
        CallManager.log("onUserNetworkBad");
        MessageProxy.sendMessage(40120352, userId);
    }

    @Override
    public void onWaitToTalk() {
        CallManager.log("----------onWaitToTalk()");

        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3){
            SingleMatchManager.onWaitToTalk();
        }
    }

    /**
     * onWriteCallLog is an callback event used to write call log .
     *
     * @param callUnitList
     *            A call unit object members joined in the current call channel
     * @param identify
     *            Call type of this call
     * @param time
     *            Date time of this call
     * @param cmpltReason
     *            Duration of this call
     */
    @Override
    public void onWriteCallLog(List<CallUnit> callUnitList, int identify, int time, int cmpltReason) {
        CallManager.log("----------onWriteCallLog(), size:" + callUnitList.size() + " callType:" + identify + " "
                + "dateTime:" + time + " duration:" + cmpltReason + " member data:" + callUnitList.toString());
        // Assumes the list is non-empty; an empty list throws. Logs for user 10000 are never
        // saved.
        if (callUnitList.get(0).getUserID() != 10000) {
            // Saves unless it is a type 3 call with no match running, or a type 5 call.
            if (!(CallMgrInterfaceConvert.getInstance().getCallType() == 3 && !CallModuleHelper.isMatchRunning()) &&
                    CallMgrInterfaceConvert.getInstance().getCallType() != 5) {
                CallLogHelper.saveCallLog(callUnitList, identify, time, cmpltReason);
                CallManager.getInstance().onNetworkChanged(identify);
                CallManager.getInstance().onAudioRouteChanged(cmpltReason);
                CallManager.getInstance().onCallTimeout(callUnitList.get(0).getUserID());
            }
        }
    }

}
