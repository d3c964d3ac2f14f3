package message.data;

import android.text.TextUtils;

@Deprecated
public class IdKeyPair {
    private int id;
    private String key;

    public IdKeyPair(String key, int id) {
        this.key = key;
        this.id = id;
    }

    public IdKeyPair() {
    }

    public int getId() {
        return id;
    }

    public final String getKey() {
        return key;
    }

    /**
     * A negative id or an empty or null key marks the pair invalid.
     */
    public final boolean isInvalid() {
        return id < 0 || TextUtils.isEmpty(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdKeyPair)) {
            return false;
        }

        IdKeyPair other = (IdKeyPair) obj;
        // The comparison concatenates the id and the key, e.g. 1 with "23" and 12 with "3" both
        // give "123".
        return super.equals(obj) || (other.id + other.key).equals(id + key);
    }

    @Override
    public int hashCode() {
        // Invalid pairs all hash the hash of "".
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (isInvalid()) {
            // nothing to build
            return "";
        }

        return id + ":" + key;
    }
}
