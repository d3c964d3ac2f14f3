/*
 * Holds an int id and a name; the no-argument constructor leaves them as 0 and null.
 */
package app.room.vote;

public class IdNamePair {
    private int id;
    private String name;

    public IdNamePair(){}

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;

    }
}
