/*
 * Publishes mute notices as one-shot LiveData events; notifyMuted sets a new SingleEvent holding
 * true, and setValue must run on the main thread.
 */
package app.mute;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import common.SingleEvent;

public final class MuteStatus {
    private static final MutableLiveData<SingleEvent<Boolean>> muteLiveData = new MutableLiveData<>();

    public static final LiveData<SingleEvent<Boolean>> getMuteLiveData() {
        return muteLiveData;
    }

    public static final void notifyMuted() {
        muteLiveData.setValue(new SingleEvent<>(true));
    }
}
