/*
 * Called by MenuItem.click() with the clicked item as its argument.
 */
package common.widget.dialog.base;

public interface MenuItemClickListener {
    void onMenuItemClick(MenuItem menu);
}
