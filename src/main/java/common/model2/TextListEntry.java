/*
 * Pairs an id with a list of texts. getTexts returns the constructor's list itself, so changes to
 * that list show through.
 */
package common.model2;

import java.util.List;

public class TextListEntry {

    private int id;
    private List<String> texts;

    public TextListEntry(int id, String name, List<String> texts) {
        this.id = id;
        this.texts = texts;
    }

    public List<String> getTexts() {
        return texts;
    }

    public int getId() {
        return id;
    }
}
