package common.model2;

/**
 * A kind of medal with its name and colour.
 */
public class MedalType {
    private final int id;
    private final String name;
    private final int color;

    public MedalType(int id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
