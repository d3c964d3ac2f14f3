package common.model2;

/**
 * A menu entry of the official chat: its title, the menu (type) it belongs to and the action
 * JSON sent when it is chosen.
 */
public class OfficialChatItem {
    private final String title;
    private final int type;
    private final String text;

    public OfficialChatItem(String title, int type, String text) {
        this.title = title;
        this.type = type;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** Entries are grouped by the menu they belong to. */
    public int getGroupId() {
        return type;
    }

    /** The action JSON of the entry. */
    public String toJson() {
        return text;
    }
}
