package common.model;

/**
 * One restriction value sent by the server: the id of the operation and its value.
 */
public class PowerItem {
    private final int id;
    private final int value;

    public PowerItem(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
