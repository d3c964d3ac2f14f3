package common.audio.focus;

import android.media.AudioManager;

import moment.data.RecordManager;

/**
 * Moment playback and recording. Losing focus pauses both.
 */
public class MomentCallAudio extends CallAudio {
    private boolean focusRequested = false;

    @Override
    public void onFocusLost() {
        resetMomentState();
    }

    private void resetMomentState() {
        RecordManager.pausePlayback();
        RecordManager.pauseRecording();
    }

    /**
     * focusRequested is set once focus has been requested, so focus is requested only once until
     * it is abandoned. Focus is requested on stream 3.
     */
    public void requestFocus() {
        if (!focusRequested) {
            requestFocus(AudioManager.STREAM_MUSIC);
            focusRequested = true;
        }
    }

    /**
     * Releases focus only when neither playback nor recording is in state 1.
     */
    public void releaseFocusIfIdle() {
        // 1: playing / recording
        if (RecordManager.getPlayState() != 1 &&
                RecordManager.getRecordState() != 1 &&
                focusRequested) {
            abandonFocus();
            focusRequested = false;
        }
    }


    @Override
    public void onFocusGained() {

    }
}
