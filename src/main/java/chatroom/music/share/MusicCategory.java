package chatroom.music.share;

/**
 * A room whose music can be followed: its id, name and the owner's name.
 */
public class MusicCategory {

    private final int id;
    private final String name;
    private final String alias;

    public MusicCategory(int id, String name, String alias) {
        this.id = id;
        this.name = name;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }
}
