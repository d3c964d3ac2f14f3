/*
 * Holds the level, online minutes and wealth of one topic tag entry. The no-argument constructor
 * leaves all three at 0, and no setters exist to change them afterwards.
 */
package chatroom.core.model;

public class TopicTagItem {

    private int onlineMinutes;
    private int wealth;
    private int level;

    public TopicTagItem() {
    }

    public TopicTagItem(int id, int level, int onlineMinutes, int wealth, String name) {
        this.level = level;
        this.onlineMinutes = onlineMinutes;
        this.wealth = wealth;
    }

    public int getOnlineMinutes() {
        return onlineMinutes;
    }

    public int getWealth() {
        return wealth;
    }

    public int getLevel() {
        return level;
    }

}
