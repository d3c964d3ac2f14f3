/*
 * A mutable holder with no checks of its own: each String setter stores "" in place of null, so
 * the String getters never return null, while the numbers keep whatever is set and default to 0.
 * BubbleRepository.getConfigs fills id, name and the three colours from cached bubbles, and
 * PrivilegeCallbackImpl reads only id, begin, end and days left from the server's owned list.
 */
package privilege.bubble.model;

/**
 * How a bubble looks (name and its colours: fill, text, border, as hex without '#') and, for a
 * bubble one owns, the period it was bought for and the days left.
 */
public class BubbleConfig {
    private int id;
    private String name = "";
    private String color = "";
    private String altColor = "";
    private String borderColor = "";
    /**
     * PrivilegeCallbackImpl copies these unchanged into the bubble's buyBegin and buyEnd.
     */
    private long beginTime;
    private long endTime;
    /**
     * Whole days; PrivilegeCallbackImpl multiplies them by 24 * 3600, so 3 becomes 259200 seconds.
     */
    private int timeLeftDays;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    public String getAltColor() {
        return altColor;
    }

    public void setAltColor(String altColor) {
        this.altColor = altColor == null ? "" : altColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor == null ? "" : borderColor;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTimeLeftDays() {
        return timeLeftDays;
    }

    public void setTimeLeftDays(int timeLeftDays) {
        this.timeLeftDays = timeLeftDays;
    }
}
