/*
 * Base for non-call audio that needs focus. Each focus request first asks BluetoothAudioRouter for
 * a route without force, and each abandon releases the router's priority mode. Subclasses
 * implement the gain and loss hooks and can override isFocusRequired.
 */
package common.audio.focus;

import common.audio.base.AudioFocusListener;
import common.audio.base.BaseAudio;

import app.AppState;

public abstract class FocusAudioBase extends BaseAudio {
    public FocusAudioBase() {
        super(AppState.getApplication());
    }

    private AudioFocusListener focusListener = new AudioFocusListener() {
        @Override
        public void onFocusGained() {
            FocusAudioBase.this.onFocusGained();
        }

        @Override
        public void onFocusLost() {
            FocusAudioBase.this.onFocusLost();
        }
    };

    protected boolean isFocusRequired() {
        return true;
    }

    protected abstract void onFocusGained();

    protected abstract void onFocusLost();

    public int requestFocus(int streamType) {
        BluetoothAudioRouter.log("requestFocus streamType: " + streamType);
        // The default true asks for the speaker, which the router turns into the headset route
        // when one is attached because force is false; a subclass returning false asks for the
        // non-speaker route.
        BluetoothAudioRouter.getInstance().setSpeakerOn(isFocusRequired(),false);
        return super.requestAudioFocus(streamType, focusListener);
    }

    public void abandonFocus() {
        BluetoothAudioRouter.log("abandonFocus");
        super.abandonAudioFocus(focusListener);
        // Priority 0 makes the router reset its stored priority and run releaseCurrentMode; the
        // "reset" string is not used on that path.
        BluetoothAudioRouter.getInstance().setRightModeWithPriority("reset", 0);
    }
}
