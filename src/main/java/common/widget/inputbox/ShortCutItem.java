/*
 * Holds one extra shortcut's id, icon resource, visibility and enabled and selected flags. The
 * private no-argument constructor means every instance comes from one of the public constructors.
 */
package common.widget.inputbox;

public class ShortCutItem {

    private int id;
    private int iconRes;
    /**
     * Public and mutable, unlike the other fields, so visibility can change after construction.
     */
    public int visibility;
    private boolean enabled = true;
    private boolean selected = false;

    private ShortCutItem() {

    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Defaults to enabled and not selected.
     */
    public ShortCutItem(int visibility, int iconRes, int id) {
        this(visibility, iconRes, id, true, false);
    }

    public ShortCutItem(int visibility, int iconRes, int id, boolean enable, boolean selected) {
        this.visibility = visibility;
        this.iconRes = iconRes;
        this.id = id;
        this.enabled = enable;
        this.selected = selected;
    }
}
