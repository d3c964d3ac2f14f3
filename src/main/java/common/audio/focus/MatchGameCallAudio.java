/*
 * Voice-call focus for match game calls. A self-interruption with any type except 2 marks the call
 * interrupted. Regaining focus during an active call sends type 2 on the interrupt thread and
 * restores the speaker mode. Every speaker change goes to both the router and CallApi.
 */
package common.audio.focus;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import call.control.CallManager;
import call.matchgame.manager.MatchGameCallManager;
import common.audio.AudioRouteHelper;
import common.log.LogUtil;
import app.request.CallApi;

public class MatchGameCallAudio extends CallAudio {
    private boolean selfInterrupted;

    /**
     * Turning the speaker off here also forces the router off the speaker and tells CallApi.
     */
    public void resetState() {
        selfInterrupted = false;
        setSpeakerOn(false);
    }

    public void startTalk() {
        requestFocus();
    }

    /**
     * Brings the speaker route in line with the manager's speaker choice.
     */
    public void refreshTalkState() {
        setSpeakerOn(MatchGameCallManager.isSpeakerOn());
    }

    /**
     * Focus is released first, then the state is reset, so the speaker-off change comes after
     * focus is gone.
     */
    public void stopTalk() {
        abandonFocus();
        resetState();
    }

    public void requestFocus() {
        CallManager.log("------MatchGameCallAudio.requestFocus()");
        // Skips the request while interrupted and in a call, keeping the flag for a later attempt.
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
        CallManager.log("------MatchGameCallAudio.abandonFocus()");
        super.abandonFocus();
    }

    @Override
    public void onFocusLost() {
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
        CallManager.log("-----MatchGameCallAudio.reseme() mIsInterrupted = " + selfInterrupted + ", isCalling = " + CallManager.isCallActive2());
        // Sends type 2 and restores the speaker mode only when interrupted and CallManager reports
        // an active call; the flag is cleared in either case.
        if (selfInterrupted && CallManager.isCallActive2()) {
            selfInterrupt(2, false);
            BluetoothAudioRouter.getInstance().setRightMode2(isSpeakerOn() ? "speakerOn" : "speakerOff");
        }
        selfInterrupted = false;
    }

    public void selfInterrupt(int type, boolean fromRing) {
        if (type != 2) {
            selfInterrupted = true;
        }
        // On the interrupt thread, a type-2 request from ring waits one second, then the type and
        // the manager's speaker state as 1 or 0 are reported. After type 2 the manager's speaker
        // setting is applied again.
        Dispatcher.runOnInterruptSingleThread(() -> {
            if (type == 2 && fromRing) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CallMgrInterfaceConvert.getInstance().selfInterrupted(type, MatchGameCallManager.isSpeakerOn() ? 1 : 0);
            if (type == 2) {
                MatchGameCallManager.setSpeakerOn(MatchGameCallManager.isSpeakerOn());
            }
        });
    }
}
