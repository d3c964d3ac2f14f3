package profile.property.details;

import androidx.lifecycle.MutableLiveData;

import common.SingleEvent;

/**
 * Process-wide profile events: a true event asks the open profile pages to reload their counts,
 * for example after the server sent a full refresh.
 */
public final class ProfileEvents {

    public static final ProfileEvents INSTANCE = new ProfileEvents();

    private final MutableLiveData<SingleEvent<Boolean>> liveData = new MutableLiveData<>();

    private ProfileEvents() {
    }

    public MutableLiveData<SingleEvent<Boolean>> getLiveData() {
        return liveData;
    }
}
