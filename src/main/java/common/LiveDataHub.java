package common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide bus of named LiveData channels: a sender posts to a name, every observer of the
 * same name (observing with a lifecycle, or forever) gets the value. An observer gets only the
 * values posted after it began to observe, not the channel's last one: the callers observe for the
 * result of what they start. One channel per name, made on first use; reset() drops them all.
 */
public final class LiveDataHub {

    private static final LiveDataHub INSTANCE = new LiveDataHub();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    /** A channel whose observers get the values set after they began to observe. */
    private static final class Channel extends MutableLiveData<Object> {
        private int sets;
        private final Map<Observer<? super Object>, Observer<Object>> wrappers = new HashMap<>();

        @Override
        public void observe(LifecycleOwner owner, Observer<? super Object> observer) {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(Observer<? super Object> observer) {
            super.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(Observer<? super Object> observer) {
            Observer<Object> wrapper = wrappers.remove(observer);
            wrappers.values().remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        @Override
        public void setValue(Object value) {
            sets++;
            super.setValue(value);
        }

        private Observer<Object> wrap(Observer<? super Object> observer) {
            int since = sets;
            Observer<Object> wrapper = value -> {
                if (sets > since) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }

    private LiveDataHub() {
    }

    public static LiveDataHub getInstance() {
        return INSTANCE;
    }

    /** Drops every channel: later posts and observers go to new ones. */
    public static void reset() {
        synchronized (INSTANCE.channels) {
            INSTANCE.channels.clear();
        }
    }

    public MutableLiveData<Object> getLiveData(String name) {
        synchronized (channels) {
            MutableLiveData<Object> channel = channels.get(name);
            if (channel == null) {
                channel = new Channel();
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
