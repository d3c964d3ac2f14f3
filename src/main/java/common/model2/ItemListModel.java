/*
 * Mutable holder for a name and a list of strings. The list starts empty, but setList replaces it
 * with the caller's own list, which may be null.
 */
package common.model2;

import java.util.ArrayList;
import java.util.List;

public class ItemListModel {
    private String name;
    private List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<String> array) {
        this.list = array;
    }

    public void setName(String name) {
        this.name = name;
    }
}
