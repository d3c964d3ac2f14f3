/*
 * Contract for a string key-value store with flagged writes and lookups.
 */
package message.manager;

public interface KeyValueStore {
    void put(String key, String value, int flags);
    void save(String key, String value);
    String get(String key);
    void remove(String key);
    String query(String key);
}
