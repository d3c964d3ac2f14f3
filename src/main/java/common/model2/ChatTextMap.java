/*
 * Holds an id and a sparse table from index to text that callers fill one entry at a time.
 */
package common.model2;

import android.text.TextUtils;
import android.util.SparseArray;

public class ChatTextMap {

    private int id;
    private final SparseArray<String> texts = new SparseArray<>();

    public ChatTextMap(int id, String name) {
        this.id = id;
    }

    public void putText(int index, String text) {
        // Null or empty text is dropped, so every entry this method adds is a non-empty string.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Locking on the table lets several threads add entries at the same time.
        synchronized (texts) {
            texts.put(index, text);
        }
    }

    public int getId() {
        return id;
    }
}
