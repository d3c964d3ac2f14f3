package common.model2;

import java.util.List;

/**
 * A scene of the multi-player random match game with its roles.
 */
public class MultiRandomMatchScene {
    private final int id;
    private final String name;
    private final List<IdName> roles;

    public MultiRandomMatchScene(int id, String name, List<IdName> roles) {
        this.id = id;
        this.name = name;
        this.roles = roles;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IdName> getRoles() {
        return roles;
    }
}
