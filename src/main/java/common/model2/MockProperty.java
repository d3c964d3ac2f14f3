package common.model2;

/**
 * The masked sender shown for anonymous gifts: its id, the name shown and the name of its icon
 * drawable.
 */
public class MockProperty {
    private final int id;
    private final String name;
    private final String iconName;

    public MockProperty(int id, String name, String iconName) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
    }

    public int getId() {
        return id;
    }

    /** The id doubles as the sender id it replaces. */
    public int getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }
}
