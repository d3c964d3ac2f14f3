package common.config.model;

/**
 * A tip shown during random matching: its id, kind and text.
 */
public class RandomMatchTip {
    private final int id;
    private final int type;
    private final String text;

    public RandomMatchTip(int id, int type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
