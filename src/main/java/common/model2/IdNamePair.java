/*
 * Immutable id and name pair whose private fields are set only by the constructor.
 */
package common.model2;

public class IdNamePair {
    private int id;

    private String name;

    public IdNamePair(int id, String name) {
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
