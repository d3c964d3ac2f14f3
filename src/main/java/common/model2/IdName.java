/*
 * Simple id and name pair whose fields are package-visible, so classes in this package can read
 * them directly.
 */
package common.model2;

public class IdName {
    int id;
    String name;

    public IdName(int id, String name) {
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
