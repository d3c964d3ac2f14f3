/*
 * Voice-call focus for telephony calls, with the call phases mapped to steps: start registers
 * headset listening, talking requests focus, end abandons it, and idle clears interruption and the
 * speaker. Ending an interruption reports type 2 on the interrupt thread. Only when the second
 * argument is true does it also enforce silence and retry the speaker route.
 */
package common.audio.focus;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import call.control.CallManager;
import common.audio.AudioRouteHelper;
import common.log.LogUtil;
import app.request.CallApi;

public class TelephonyCallAudio extends CallAudio {
    private boolean selfInterrupted;

    /**
     * Applies the route three times, one second apart, because the do-while runs with count 3, 2
     * and 1.
     */
    private void retrySpeaker() {
        int count = 3;
        do {
            BluetoothAudioRouter.getInstance().setRightMode2(isSpeakerOn() ? "speakerOn" : "speakerOff");
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (--count > 0);
    }

    /**
     * The silence state is reported as 1 or 0. The follow-up for type 2 needs delay to be true;
     * requestFocus and resume pass false, so those paths only report.
     */
    private void selfInterruptSync(int type, boolean delay) {
        CallMgrInterfaceConvert.getInstance().selfInterrupted(type, CallManager.getInstance().isSilence() ? 1 : 0);
        if (type == 2 && delay) {
            CallManager.getInstance().ensureSilence();
            Dispatcher.runOnNewThread(this::retrySpeaker);
        }
    }

    /**
     * A call rings or dials: headset and Bluetooth changes are followed from now on.
     */
    public void onCallStarted() {
        registerHeadset();
    }

    public void onCallTalking() {
        requestFocus();
    }

    public void onCallEnded() {
        abandonFocus();
    }

    /**
     * Clears the interruption and turns the speaker off before headset listening stops.
     */
    public void onCallIdle() {
        resetInterrupt();
        unregisterHeadset();
    }

    public void requestFocus() {
        if (selfInterrupted && AudioRouteHelper.isInCall()) {
            return;
        }
        if (selfInterrupted) {
            selfInterrupt(2, false);
            selfInterrupted = false;
        }
        super.requestFocus(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void abandonFocus(){
        super.abandonFocus();
    }

    /**
     * Same effect as clearInterrupt: the flag is cleared and the speaker is forced off through the
     * router and CallApi.
     */
    public void resetInterrupt() {
        selfInterrupted = false;
        setSpeakerOn(false);
    }

    public void clearInterrupt() {
        selfInterrupted = false;
        setSpeakerOn(false);
    }

    @Override
    public void onFocusGained() {
        LogUtil.logStack("alu-audio");
        synchronized (this) {
            resume();
        }
    }

    @Override
    public void onFocusLost() {
        LogUtil.logStack("alu-audio");
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        super.setSpeakerOn(speakerOn);
        CallApi.speakerOn(speakerOn);
    }

    public void resume() {
        CallManager.log("-----CallAudio.resume() mIsInterrupted = " + selfInterrupted + ", isCalling = " + CallManager.isCallActive2());
        // Unlike the other call audio classes, resume here does not restore the speaker mode; the
        // flag is cleared whatever the outcome.
        if (selfInterrupted && CallManager.isCallActive2()) {
            selfInterrupt(2, false);
        }
        selfInterrupted = false;
    }

    /**
     * Any type other than 2 marks the call interrupted; the report itself runs later on the
     * interrupt thread.
     */
    public void selfInterrupt(int type, boolean delay) {
        if (type != 2) {
            selfInterrupted = true;
        }
        Dispatcher.runOnInterruptSingleThread(()-> selfInterruptSync(type, delay));
    }
}
