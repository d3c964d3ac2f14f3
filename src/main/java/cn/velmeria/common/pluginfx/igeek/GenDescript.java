package cn.velmeria.common.pluginfx.igeek;

/**
 * What a plugin shows of itself: its icon, title and description.
 */
public class GenDescript {

    protected int iconResId;
    protected String title;
    protected String description;

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
