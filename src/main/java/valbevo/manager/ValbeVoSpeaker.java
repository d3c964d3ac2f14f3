/*
 * Manages voice-call audio focus and speaker routing for the game. turnSpeakerOn requests
 * call-stream focus and sets the speaker mode. applySpeakerState reports the state through
 * ValbeVoApi on a background dispatcher thread and, for role 2, re-applies the audio route
 * afterwards.
 */
package valbevo.manager;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.request.ValbeVoApi;

import common.audio.BluetoothAudioRouter;
import common.audio.focus.CallAudio;

public class ValbeVoSpeaker extends CallAudio {

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onFocusLost() {
    }

    public void onSpeakerToggled(boolean turnOn) {

    }

    public void turnSpeakerOn() {
        // isInCall comes from common.audio.BluetoothAudioRouter, while the mode calls use the
        // separate common.audio.focus class with the same simple name.
        if (BluetoothAudioRouter.isInCall()) {
            return;
        }
        super.requestFocus(AudioManager.STREAM_VOICE_CALL);
        common.audio.focus.BluetoothAudioRouter.getInstance().setRightModeWithPriority("speakerOn", 1);
    }

    public void applySpeakerState(int role, boolean isOn, boolean ack) {
        Dispatcher.runOnInterruptSingleThread(() -> {
            // For role 2 with ack set, the report is delayed by 1 second.
            if (role == 2 && ack) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ValbeVoApi.sendSelfInterrupted(role, isOn);
            if (role == 2) {
                // re-apply the audio mode a few times, one second apart
                Dispatcher.runOnNewThread(() -> {
                    // Counts 3, 2, 1, so the mode is set three times with a 1 s pause after each,
                    // following ValbeVoManager.isMicOn at each pass rather than isOn.
                    int i = 3;
                    do {
                        common.audio.focus.BluetoothAudioRouter.getInstance().setRightMode2(ValbeVoManager.isMicOn() ?
                                "speakerOn" : "speakerOff");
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
