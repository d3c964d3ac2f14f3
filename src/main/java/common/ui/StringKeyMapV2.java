/*
 * Applies the same String-key narrowing as StringKeyMap on top of BasePresenterBinder. The *Raw
 * methods reach the superclass's map operations directly with String keys. The final Map overrides
 * forward null or String keys to them and answer any other key type with false, null or the given
 * default. Because the overrides route through the public, non-final *Raw methods, overriding one
 * of those in a subclass changes the matching Map method too.
 */
package common.ui;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class StringKeyMapV2<P extends ViewHost> extends BasePresenterBinder<P> {

    public StringKeyMapV2(P viewHost) {
        super(viewHost);
    }

    public boolean containsKeyRaw(String key) {
        return super.containsKey(key);
    }

    public Set<String> keySetRaw() {
        return super.keySet();
    }

    public Set<Map.Entry<String, Object>> entrySetRaw() {
        return super.entrySet();
    }

    public Object getOrDefaultRaw(String key, Object defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public Object getRaw(String key) {
        return super.get(key);
    }

    public int sizeRaw() {
        return super.size();
    }

    public Collection<Object> valuesRaw() {
        return super.values();
    }

    public Object removeRaw(String key) {
        return super.remove(key);
    }

    public boolean removeEntryRaw(String key, Object val) {
        return super.remove(key, val);
    }

    @Override
    public final int size() {
        return sizeRaw();
    }

    @Override
    public final boolean containsKey(Object key) {
        // The instanceof check runs before the cast, so an Integer key never reaches the String
        // cast and cannot throw ClassCastException.
        if (key == null || key instanceof String) {
            return containsKeyRaw((String) key);
        }
        return false;
    }

    @Override
    public final Object get(Object key) {
        if (key == null || key instanceof String) {
            return getRaw((String) key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key == null || key instanceof String) {
            return getOrDefaultRaw((String) key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        // remove(5) returns null and removes nothing; remove(5, v) returns false.
        if (key == null || key instanceof String) {
            return removeRaw((String) key);
        }
        return null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (key == null || key instanceof String) {
            return removeEntryRaw((String) key, value);
        }
        return false;
    }

    /**
     * The three view methods return the superclass's results unchanged.
     */
    @Override
    public final Set<String> keySet() {
        return keySetRaw();
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return entrySetRaw();
    }

    @Override
    public final Collection<Object> values() {
        return valuesRaw();
    }

}
