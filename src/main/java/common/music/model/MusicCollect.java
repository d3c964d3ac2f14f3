package common.music.model;

/**
 * A user's music collection (a named playlist of local songs).
 */
public class MusicCollect {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCollectId() {
        return id;
    }

    public String getCollectName() {
        return name;
    }

    public void setCollectName(String name) {
        this.name = name;
    }
}
