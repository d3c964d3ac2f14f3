/*
 * A menu entry for room play options that holds an id, an order, a title string resource, an icon
 * resource and visible, selectable, selected and clickable flags. It exposes them through the menu
 * widget's MenuItem interface. The title is turned into text only when getName is called.
 */
package chatroom.core.model;

import app.AppContextHolder;
import common.widget.glidemenu.model.MenuItem;

/**
 * 界面名称：房间玩法菜单列表项模型
 */
public class RoomMenuItem implements MenuItem {

    public int id;
    private int order;
    private int titleResId;
    private boolean visible;
    private boolean selectable;
    private boolean selected;
    private int iconRes;

    /**
     * No constructor sets it, so it is false until setClickable runs.
     */
    private boolean clickable;

    public RoomMenuItem(int id, int order, int titleResId) {
        // Delegates with an icon of 0, so the item has no icon resource.
        this(id, order, titleResId, 0);
    }

    public RoomMenuItem(int id, int order, int titleResId, int iconRes) {
        this.id = id;
        this.order = order;
        this.titleResId = titleResId;
        visible = true;
        selectable = false;
        selected = false;
        this.iconRes = iconRes;
    }

    /**
     * Takes the three flags explicitly and always sets the icon to 0.
     */
    public RoomMenuItem(int id, int order, int titleResId, boolean visible, boolean selectable, boolean selected) {
        this.id = id;
        this.order = order;
        this.titleResId = titleResId;
        this.visible = visible;
        this.selectable = selectable;
        this.selected = selected;
        iconRes = 0;
    }

    @Override
    public String getName() {
        // Looks the title up through the application context on each call, so the application must
        // be available; an id that is not a string resource makes getString throw.
        return AppContextHolder.getApplication().getString(titleResId);
    }

    @Override
    public int getState() {
        return iconRes;
    }

    @Override
    public int getSortOrder() {
        return id;
    }

    @Override
    public int getIconResId() {
        return order;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    {
        // Runs before every constructor body, so these defaults apply first, and a constructor
        // that passes flags overwrites them.
        visible = true;
        selectable = false;
        selected = false;
    }

}
