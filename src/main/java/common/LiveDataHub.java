package common;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide bus of named LiveData channels: a sender posts to a name, every observer of the
 * same name (observing with a lifecycle, or forever) gets the value. One channel per name, made
 * on first use; reset() drops them all.
 */
public final class LiveDataHub {

    private static final LiveDataHub INSTANCE = new LiveDataHub();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataHub() {
    }

    public static LiveDataHub getInstance() {
        return INSTANCE;
    }

    /** Drops every channel, so later observers start without a last value. */
    public static void reset() {
        synchronized (INSTANCE.channels) {
            INSTANCE.channels.clear();
        }
    }

    public MutableLiveData<Object> getLiveData(String name) {
        synchronized (channels) {
            MutableLiveData<Object> channel = channels.get(name);
            if (channel == null) {
                channel = new MutableLiveData<>();
                channels.put(name, channel);
            }
            return channel;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> getLiveData(String name, Class<T> type) {
        return (MutableLiveData<T>) (MutableLiveData<?>) getLiveData(name);
    }

    public MutableLiveData<Object> getChannel(String name) {
        return getLiveData(name);
    }

    public <T> MutableLiveData<T> getChannel(String name, Class<T> type) {
        return getLiveData(name, type);
    }

    public MutableLiveData<Object> with(String name) {
        return getLiveData(name);
    }

    public <T> MutableLiveData<T> with(String name, Class<T> type) {
        return getLiveData(name, type);
    }

    public <T> MutableLiveData<T> get(String name, Class<T> type) {
        return getLiveData(name, type);
    }

    /** The same bus under the name some callers reach it by. */
    public static final class LiveEventBus {

        private LiveEventBus() {
        }

        public static LiveDataHub get() {
            return INSTANCE;
        }

        public static LiveDataHub getInstance() {
            return INSTANCE;
        }
    }
}
