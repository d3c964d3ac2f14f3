/*
 * Handles call-style audio around the judge voice: after a voice clip it takes voice-call focus,
 * and it reports interruptions to the server on an interrupt thread, with extra speaker handling
 * for role type 2.
 */
package werewolf.judge;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.request.WerewolfApi;

import common.audio.AudioRouteHelper;
import common.audio.focus.BluetoothAudioRouter;
import common.audio.focus.CallAudio;

public class JudgeVoicePlayer extends CallAudio {
    
    /**
     * Does nothing while a call is active; otherwise it requests voice-call stream focus before
     * switching the Bluetooth router mode.
     */
    public void onAfterVoice() {
        if(AudioRouteHelper.isInCall()) return;
        super.requestFocus(AudioManager.STREAM_VOICE_CALL);
        BluetoothAudioRouter.getInstance().setRightMode2("afterVoice");
    }
    
    @Override
    public void onFocusGained() {
    
    }
    
    @Override
    public void onFocusLost() {
    
    }
    
    /**
     * For role type 2 with isRight, it waits 1 s before reporting. Role type 2 then starts a
     * separate thread that turns the speaker on three times, 1 s apart, as i goes 3, 2, 1.
     */
    public void playVoiceAndNotify(final int roleType, final boolean isLeft, final boolean isRight) {
        Dispatcher.runOnInterruptSingleThread(() -> {
            if (roleType == 2 && isRight) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
    
            WerewolfApi.selfWerewolfInterrupted(roleType, isLeft);
            if (roleType == 2) {
                Dispatcher.runOnNewThread(() -> {
                    int i = 3;
                    do {
                        BluetoothAudioRouter.getInstance().setSpeakerOn(true, false);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (--i > 0);
                });
            }
        });
    }
    
    
}
