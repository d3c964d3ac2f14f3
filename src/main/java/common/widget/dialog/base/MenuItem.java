/*
 * Holds a row's non-null title and an optional listener; click() passes the item itself to that
 * listener, or does nothing when there is none.
 */
package common.widget.dialog.base;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {
    private final String title;
    private final MenuItemClickListener listener;

    public MenuItem(String title, MenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.listener = listener;
    }

    public final String getTitle() {
        return title;
    }

    public final void click() {
        MenuItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onMenuItemClick(this);
        }
    }
}
