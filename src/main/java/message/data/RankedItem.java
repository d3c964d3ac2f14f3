/*
 * Plain holder of six ints and a label, ordered by rank. A second set of notice-named accessors
 * writes and reads the same fields. Type goes to total, user id to score, content to label, time
 * to level and count to rank, while setPlaceholder discards its value.
 */
package message.data;

public class RankedItem implements java.lang.Comparable<RankedItem> {
    private int rank;
    private int category;
    private int total;
    private int weight;
    private int score;
    private String label;
    private int level;

    public int getRank() {
        return this.rank;
    }

    public int getCategory() {
        return this.category;
    }

    public int getTotal() {
        return this.total;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getScore() {
        return this.score;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return this.level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // 空实现, 不保存传入的值
    public void setReserved(int value) {}

    public void setPlaceholder(int value) {
        setReserved(value);
    }

    /**
     * The notice type (see ChatNoticeMessage.getTitle), kept as total.
     */
    public void setType(int type) {
        setTotal(type);
    }

    /**
     * Reads back what setType stored.
     */
    public int getNoticeType() {
        return getTotal();
    }

    /**
     * The user the notice is about, kept as score.
     */
    public void setUserId(int userId) {
        setScore(userId);
    }

    /**
     * The name shown in the notice, kept as label.
     */
    public void setContent(String content) {
        setLabel(content);
    }

    public String getNoticeName() {
        return getLabel();
    }

    /**
     * The notice time in seconds, kept as level.
     */
    public void setTime(int time) {
        setLevel(time);
    }

    /**
     * Count is stored as rank, so it is the value compareTo sorts on.
     */
    public void setCount(int count) {
        setRank(count);
    }

    @Override
    public int compareTo(RankedItem other) {
        // Sorts ascending by rank; Integer.compare avoids the overflow that subtracting two ints
        // could cause. For ranks 3 and 7 this returns a negative value, so 3 sorts first. A null
        // argument throws NullPointerException.
        return Integer.compare(this.rank, other.rank);
    }
}
