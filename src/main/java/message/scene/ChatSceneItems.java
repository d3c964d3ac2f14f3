/*
 * Holds a scene's entries both as a list and as a map keyed by a list of strings; both start empty
 * and are returned live, so callers fill them directly. HashMap keys that are lists use list
 * equality, so a key list must not change after it is inserted.
 */
package message.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSceneItems {
    private List<ChatSceneItem> entries;
    private Map<List<String>, ChatSceneItem> entriesByKey;

    public ChatSceneItems() {
        entries = new ArrayList<>();
        entriesByKey = new HashMap<>();
    }

    public List<ChatSceneItem> getEntries() {
        return entries;
    }

    public Map<List<String>, ChatSceneItem> getEntriesByKey() {
        return entriesByKey;
    }
}
