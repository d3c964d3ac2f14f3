/*
 * Voice-call focus for random single-match calls. Focus is not requested while matching is still
 * running or while a self-interruption overlaps a call in progress. Ending an interruption sends
 * type 2 on the interrupt thread, restores the mute state and, on a separate thread, reapplies the
 * speaker route three times at one-second intervals.
 */
package common.audio.focus;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;
import common.audio.AudioRouteHelper;
import common.log.LogUtil;
import app.request.CallApi;

public class RandomCallAudio extends CallAudio {
    private boolean selfInterrupted;

    @Override
    public void onFocusLost() {
    }

    /**
     * The do-while runs with count 3, 2 and 1, giving three route applications about one second
     * apart, roughly three seconds in all.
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
     * Runs on the interrupt thread. The mute state is reported as 1 or 0. For type 2, silence is
     * set again and the retries start on a new thread, so the interrupt thread is not held for
     * about three seconds.
     */
    private void selfInterruptSync(int type, boolean fromRing) {
        if (type == 2 && fromRing) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CallMgrInterfaceConvert.getInstance().selfInterrupted(type, SingleMatchManager.isMuted() ? 1 : 0);
        if (type == 2) {
            SingleMatchManager.setSilence(SingleMatchManager.isMuted(), true);
            Dispatcher.runOnNewThread(this::retrySpeaker);
        }
    }

    public void onTalkBegin() {
        requestFocus();
    }

    public void onCallEnd() {
        abandonFocus();
    }

    /**
     * Leaves the match's audio: focus goes back and a pending interruption is dropped.
     */
    public void stopAll() {
        selfInterrupted = false;
        abandonFocus();
    }

    public void requestFocus() {
        CallManager.log("------RandomCallAudio.requestFocus()");
        // While a match is still being found, no focus is requested and selfInterrupted is left
        // untouched.
        if (SingleMatchManager.isMatching()) {
            return;
        }
        if (selfInterrupted && AudioRouteHelper.isInCall()) {
            LogUtil.e2("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        if (selfInterrupted) {
            selfInterrupt(2, false);
            selfInterrupted = false;
        }
        super.requestFocus(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void abandonFocus() {
        CallManager.log("------RandomCallAudio.abandonFocus()");
        super.abandonFocus();
    }

    @Override
    public void onFocusGained() {
        synchronized (this) {
            resume();
        }
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        super.setSpeakerOn(speakerOn);
        CallApi.speakerOn(speakerOn);
    }

    public void resume() {
        CallManager.log("-----RandomCallAudio.reseme() mIsInterrupted = " + selfInterrupted + ", isCalling = " + CallManager.isCallActive2());
        // Sends type 2 and restores the speaker mode only when interrupted during an active call;
        // the flag is cleared in any case.
        if (selfInterrupted && CallManager.isCallActive2()) {
            selfInterrupt(2, false);
            BluetoothAudioRouter.getInstance().setRightMode2(isSpeakerOn() ? "speakerOn" : "speakerOff");
        }
        selfInterrupted = false;
    }

    /**
     * Any type other than 2 marks the call interrupted; the caller's stack is logged before the
     * work is queued on the interrupt thread.
     */
    public void selfInterrupt(int type, boolean fromRing) {
        if (type != 2) {
            selfInterrupted = true;
        }
        LogUtil.e2("SingleMatch", "RandomCallAudio selfInterruptAsync: " + type);
        LogUtil.logStack("SingleMatch", true);
        Dispatcher.runOnInterruptSingleThread(() -> selfInterruptSync(type, fromRing));
    }
}
