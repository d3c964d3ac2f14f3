/*
 * Manages voice-call focus for a match voice session and records in focusGained whether focus is
 * held. After a self-interruption, regaining focus sends a type-2 request on the interrupt thread,
 * asks for record permission and restores the speaker mode. Caller threads and focus callbacks
 * share selfInterrupted and focusGained, and the callbacks update them under this object's lock.
 */
package common.audio.focus;

import android.media.AudioManager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import call.matchgame.manager.MatchGameManager;
import common.audio.AudioRouteHelper;
import app.request.MaskedBallRequests;

public class DirectCallAudio extends CallAudio {
    /**
     * Set by selfInterrupt for any type except 2 and cleared once a resume path has run.
     */
    private boolean selfInterrupted;
    private boolean focusGained = false;

    public void resetState() {
        selfInterrupted = false;
        focusGained = false;
    }

    public boolean isFocusGained() {
        return focusGained;
    }

    public void requestFocus() {
        //再次获取通话焦点，且通话中
        if (selfInterrupted && AudioRouteHelper.isInCall()) {
            return;
        }

        // A pending interruption is ended first: a type-2 request goes out asynchronously, its
        // callback asks for record permission from the recording state, and the flag is cleared
        // before focus is requested.
        if (selfInterrupted) {
            selfInterruptWithCallback(2, false, new Callback<Integer>() {
                @Override
                public void onCallback(int errorCode, int flag, Integer data) {
                    MatchGameManager.requestRecordPermission(MatchGameManager.isRecordingActive());
                }

                @Override
                public void onTimeout(int timeout) {

                }
            });
            selfInterrupted = false;
        }
        // Set from the immediate grant result; a grant that arrives later sets the flag through
        // onFocusGained.
        focusGained = super.requestFocus(AudioManager.STREAM_VOICE_CALL) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void startAudio() {
        requestFocus();
    }

    public void releaseAudio() {
        abandonFocus();
    }

    public void resumeAudio() {
        resumeSync();
    }

    /**
     * Applies the speaker route now instead of waiting for the focus callback.
     */
    public void stopAudioDelay() {
        BluetoothAudioRouter.getInstance().setRightMode2(isSpeakerOn() ? "speakerOn" : "speakerOff");
    }

    /**
     * Takes focus back for a running match voice that lost it while the screen was away.
     */
    public void refreshState() {
        if (MatchGameManager.isVoiceActive() && !focusGained) {
            requestFocus();
        }
    }

    /**
     * True while the match voice is running but has not got focus yet.
     */
    public boolean isLoading() {
        return MatchGameManager.isVoiceActive() && !focusGained;
    }

    public void clearInterrupt() {
        selfInterrupted = false;
        focusGained = false;
    }

    @Override
    public void onFocusLost() {
        synchronized (this) {
            focusGained = false;
        }
    }

    @Override
    public void onFocusGained() {
        synchronized (this) {
            focusGained = true;
            resumeSync();
        }
    }

    /**
     * Restores only when selfInterrupted is set, but always clears the flag, so a second call does
     * nothing.
     */
    public synchronized void resumeSync() {
        if (selfInterrupted) {
            selfInterruptWithCallback(2, false, new Callback<Integer>() {
                @Override
                public void onCallback(int errorCode, int flag, Integer data) {
                    MatchGameManager.requestRecordPermission(MatchGameManager.isRecordingActive());
                }

                @Override
                public void onTimeout(int timeout) {

                }
            });
            // 恢复 speaker 模式
            BluetoothAudioRouter.getInstance().setRightMode2(isSpeakerOn() ? "speakerOn" : "speakerOff");
        }
        selfInterrupted = false;
    }

    /**
     * Any type other than 2 marks the object interrupted; type 2 is the value the resume paths
     * send.
     */
    public void selfInterrupt(int type, boolean fromRing) {
        if (type != 2) {
            synchronized (this) {
                selfInterrupted = true;
            }
        }
        selfInterruptWithCallback(type, fromRing, null);
    }

    /**
     * Runs on the interrupt single thread so requests go out in call order. A type-2 request from
     * ring waits one second first, and the callback receives the type as its first argument with
     * zeros after it.
     */
    private static void selfInterruptWithCallback(int type, boolean fromRing, Callback<Integer> callback) {
        Dispatcher.runOnInterruptSingleThread(() -> {
            if (type == 2 && fromRing) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            MaskedBallRequests.selfMaskedBallInterrupted(type, MatchGameManager.isRecordingActive());
            if (callback != null) {
                callback.onCallback(type, 0, 0);
            }
        });
    }

    @Override
    public void abandonFocus(){
        // Cleared before abandoning, so refreshState and isLoading see focus as not held.
        focusGained = false;
        super.abandonFocus();
    }
}
