/*
 * Holds an id and a sparse table from index to text, which callers fill one entry at a time and
 * can read back through getTexts.
 */
package common.model2;

import android.text.TextUtils;
import android.util.SparseArray;

public class ChatTextStore {

    private int id;
    private final SparseArray<String> texts = new SparseArray<>();

    public ChatTextStore(int id, String name) {
        this.id = id;
    }

    /**
     * Null or empty text is ignored. Writes lock on the table itself.
     */
    public void putText(int index, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        synchronized (texts) {
            texts.put(index, text);
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the live table, not a copy. A reader that runs alongside putText should lock on this
     * same object.
     */
    public SparseArray<String> getTexts() {
        return texts;
    }
}
