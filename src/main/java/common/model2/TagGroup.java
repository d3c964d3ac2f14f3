/*
 * Titled group of TagItem entries that sorts in ascending order of its order value.
 */
package common.model2;

import android.graphics.Color;

import java.util.List;

public class TagGroup implements Comparable<TagGroup> {

    private String title;

    private List<TagItem> tags;

    private int order;

    /**
     * A malformed titleColor makes construction throw IllegalArgumentException, so no object is
     * created.
     */
    public TagGroup(String title, String color, String titleColor, int order, List<TagItem> tags) {
        this.title = title;
        // Result is discarded; the call only rejects a malformed colour string.
        Color.parseColor(titleColor);
        this.tags = tags;
        this.order = order;
    }

    @Override
    public int compareTo(TagGroup tagGroup) {
        // Integer.compare keeps extreme order values from overflowing.
        return Integer.compare(order, tagGroup.order);
    }

    public String getTitle() {
        return title;
    }

    public List<TagItem> getTags() {
        return tags;
    }
}
