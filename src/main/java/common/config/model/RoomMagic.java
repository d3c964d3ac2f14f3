package common.config.model;

/**
 * A room magic effect listed in the config table: its id and name.
 */
public class RoomMagic {
    private final int id;
    private final String name;

    public RoomMagic(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
