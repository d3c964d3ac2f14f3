/*
 * A FocusAudioBase whose focus gain and loss hooks do nothing.
 */
package common.audio.player;

import common.audio.focus.FocusAudioBase;

public final class NullPlayer extends FocusAudioBase {
    @Override
    protected void onFocusGained() {
    }

    @Override
    protected void onFocusLost() {
    }
}
