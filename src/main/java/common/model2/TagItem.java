/*
 * Title and content pair that sorts in ascending order of its order value. Items with equal orders
 * compare as zero, so a stable sort keeps them in input order.
 */
package common.model2;

public class TagItem implements Comparable<TagItem> {

    private String title;

    private String content;

    private int order;

    public TagItem(String title, String content, int order, TagGroup group) {
        this.title = title;
        this.content = content;
        this.order = order;
    }

    @Override
    public int compareTo(TagItem tagItem) {
        return Integer.compare(order, tagItem.order);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
