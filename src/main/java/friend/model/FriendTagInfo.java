/*
 * Plain holder for one tag: a numeric id, icon and name strings, and an integer score. Every field
 * has a getter and a setter, none is checked, and the strings stay null until set.
 */
package friend.model;

public class FriendTagInfo {

    private int tagId;
    private String tagIcon;
    private String tagName;
    private int score;

    public int getTagId() {
        return tagId;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public String getTagName() {
        return tagName;
    }

    public int getScore() {
        return score;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
