/*
 * Pairs a search text with a count. The no-argument constructor leaves the text as "" and the
 * count as 0.
 */
package search.model;

public class SearchTerm {
    private String text = "";
    private int count;

    public SearchTerm(String input,int count) {
        this.text = input;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public SearchTerm() {
    }
}
