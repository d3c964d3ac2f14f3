/*
 * Wraps one named SharedPreferences file with typed getters and setters, and turns its change
 * notifications into per-key callbacks. The constructor opens the file with MODE_MULTI_PROCESS and
 * registers this object as the change listener, so writes made through its setters reach
 * onSharedPreferenceChanged. Subscribers are kept per key, and on a change each one receives the
 * new value, read in the type named by the subscriber interface it implements. Setters use apply,
 * which updates the in-memory values at once and writes to disk later.
 */
package cn.velmeria.common.torvedor.config.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置容器，提供设置key-value的管理
 */
public class SettingsObject implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Callback for one key. onSharedPreferenceChanged checks which typed sub-interface below a
     * subscriber implements to decide how the stored value is read.
     */
    public interface ValueSubscriber<T> {
        void onValueChange(String key, T value);
    }

    public interface IntValueSubscriber extends ValueSubscriber<Integer> {

    }

    public interface LongValueSubscriber extends ValueSubscriber<Long> {

    }

    public interface StringValueSubscriber extends ValueSubscriber<String> {

    }

    public interface BooleanValueSubscriber extends ValueSubscriber<Boolean> {

    }

    private final String mName;

    private final Context mContext;

    private final SharedPreferences sharedPreferences;


    /**
     * Maps a preference key to its subscribers in registration order. Access is guarded by this
     * object's monitor.
     */
    private Map<String, List<ValueSubscriber>> subscribers = new HashMap<>();

    public SettingsObject(Context context, String name) {
        this.mName = name;
        this.mContext = context;
        sharedPreferences = getSharedPreferences();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    private SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(mName, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Creates the key's list on first use. A subscriber already present, compared by equals, is
     * not added again, so it is notified once per change.
     */
    public synchronized void addSubscriber(String key, ValueSubscriber subscriber) {
        List<ValueSubscriber> subscriberList = this.subscribers.get(key);
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            this.subscribers.put(key, subscriberList);
        }
        if (!subscriberList.contains(subscriber)) {
            subscriberList.add(subscriber);
        }
    }

    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Delivers to a copy of the subscriber list taken under the same lock as add/remove, so a
     * subscriber added or removed during delivery takes effect from the next change.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        List<ValueSubscriber> subscriberList;
        synchronized (this) {
            subscriberList = this.subscribers.get(key);
            if (subscriberList == null) {
                subscriberList = new ArrayList<>();
                this.subscribers.put(key, subscriberList);
            }
            subscriberList = new ArrayList<>(subscriberList);
        }

        // The type tests run in the order Int, Long, Boolean, String. A subscriber implementing
        // several typed interfaces gets only the first match, and one implementing only
        // ValueSubscriber gets nothing. If the key was removed, the defaults 0, 0L, false or ""
        // are passed. Reading a key whose stored type differs makes SharedPreferences throw
        // ClassCastException.
        for (ValueSubscriber subscriber : subscriberList) {
            if (subscriber instanceof IntValueSubscriber) {
                subscriber.onValueChange(key, sharedPreferences.getInt(key, 0));
            } else if (subscriber instanceof LongValueSubscriber) {
                subscriber.onValueChange(key, sharedPreferences.getLong(key, 0));
            } else if (subscriber instanceof BooleanValueSubscriber) {
                subscriber.onValueChange(key, sharedPreferences.getBoolean(key, false));
            } else if (subscriber instanceof StringValueSubscriber) {
                subscriber.onValueChange(key, sharedPreferences.getString(key, ""));
            }
        }
    }

    /**
     * Removing a subscriber that is not registered for the key changes nothing, except that it
     * leaves an empty list stored for that key.
     */
    public synchronized void removeSubscriber(String key, ValueSubscriber subscriber) {
        List<ValueSubscriber> subscriberList = this.subscribers.get(key);
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            this.subscribers.put(key, subscriberList);
        }
        if (subscriberList.contains(subscriber)) {
            subscriberList.remove(subscriber);
        }
    }

    public void setBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
