/*
 * Immutable pair of a count and a text, both set once in the constructor.
 */
package common.model2;

public class CountedText {

    private int count;

    private String text;

    public CountedText(int id, int count, String text) {
        this.count = count;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
