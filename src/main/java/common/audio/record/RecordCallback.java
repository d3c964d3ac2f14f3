/*
 * Recorder state callback whose prepare and level-update hooks do nothing.
 */
package common.audio.record;

import com.lmmedia.RecorderStateCallback;

public class RecordCallback implements RecorderStateCallback {
    @Override
    public void onPrepare() {

    }

    @Override
    public void onUpdate(int level) {

    }
}
