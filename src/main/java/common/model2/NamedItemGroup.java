/*
 * Serializable group of NamedItem entries with an enabled flag and one selected item tracked
 * separately. The selection starts null. getItems returns the list given to the constructor.
 */
package common.model2;

import java.io.Serializable;
import java.util.List;

public class NamedItemGroup implements Named, Serializable {
    private static final long serialVersionUID = -8181859730591498519L;

    private String name;

    private boolean enabled;

    private List<NamedItem> items;

    private NamedItem selectedItem;

    public NamedItemGroup(String name, String color, boolean enabled, List<NamedItem> items) {
        this.name = name;
        this.enabled = enabled;
        this.items = items;
    }

    public NamedItem getSelectedItem() {
        return selectedItem;
    }

    public List<NamedItem> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores whatever item it receives, so callers must keep the selection among the group's items
     * themselves.
     */
    public void setSelectedItem(NamedItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public String getName() {
        return name;
    }
}
