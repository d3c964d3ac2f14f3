/*
 * Pairs an int id with a string key and renders them as "id:key". That text also drives hashCode.
 */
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

    public final boolean isInvalid() {
        // A pair is invalid when the id is negative or the key is null or empty. For example, (-1,
        // "a") and (0, "") are both invalid.
        return id < 0 || TextUtils.isEmpty(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdKeyPair)) {
            return false;
        }

        IdKeyPair other = (IdKeyPair) obj;
        // The comparison matches the id and the key separately.
        return super.equals(obj) || (other.id == id && TextUtils.equals(other.key, key));
    }

    @Override
    public int hashCode() {
        // Hashes the toString text, so every invalid pair hashes like the empty string.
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
