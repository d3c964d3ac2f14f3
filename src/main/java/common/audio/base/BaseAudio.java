/*
 * Base class for audio components that share one AudioManager. The constructor gets the system
 * AudioManager and, on API 26 and later, builds default audio attributes that subclasses may
 * replace through setAudioAttributes. requestAudioFocus uses those attributes in an
 * AudioFocusRequest on API 26 and later, and falls back to the stream-type request on older
 * versions.
 */
package common.audio.base;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.media.AudioAttributesCompat;

import java.util.Objects;

/**
 * Audio基类，提供audioManager
 */

public abstract class BaseAudio {

    protected AudioManager audioManager;
    private AudioAttributesCompat audioAttributes;

    public BaseAudio(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Attributes are built only on API 26 and later because only that branch of
        // requestAudioFocus reads them; on older devices the field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributesCompat.Builder attributesBuilder = new AudioAttributesCompat.Builder();
            attributesBuilder.setContentType(1);
            attributesBuilder.setUsage(2);
            audioAttributes = attributesBuilder.build();
        }
    }

    public void abandonAudioFocus(AudioFocusListener l) {
        audioManager.abandonAudioFocus(l);
    }

    /**
     * Returns the AudioManager result code; streamType is used only below API 26, where the
     * listener and stream are passed straight to the older call.
     */
    public int requestAudioFocus(int streamType, AudioFocusListener l) {
        AudioFocusRequest request;
        int ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
            // requireNonNull makes a missing unwrapped attributes object throw here instead of
            // producing a request without attributes.
            request = builder
                    .setAudioAttributes((AudioAttributes) Objects.requireNonNull(audioAttributes.unwrap()))
                    .setOnAudioFocusChangeListener(l)
                    .build();
            ret = audioManager.requestAudioFocus(request);
        } else {
            ret = audioManager.requestAudioFocus(l, streamType, AudioManager.AUDIOFOCUS_GAIN);
        }
        return ret;
    }

    protected void setAudioAttributes(AudioAttributesCompat attributes) {
        this.audioAttributes = attributes;
    }
}
