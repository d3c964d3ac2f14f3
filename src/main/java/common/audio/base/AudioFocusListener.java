package common.audio.base;

import android.media.AudioManager;

/**
 * Audio focus changes reduced to gained and lost: any loss, transient or not, counts as lost.
 */
public abstract class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public abstract void onFocusGained();

    public abstract void onFocusLost();

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            onFocusGained();
        } else if (focusChange < 0) {
            onFocusLost();
        }
    }
}
