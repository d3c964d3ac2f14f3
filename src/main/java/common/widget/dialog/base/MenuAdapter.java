/*
 * Shows a list of MenuItem entries as RecyclerView rows built from MenuItemBinding.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder fetches the item for the
 * position. The holder sets the title and the last-row styling, and the adapter installs a fresh
 * click handler. A tap runs the item's own action first, then the optional shared listener. The
 * list is kept as passed in, so its current size and order decide the rows.
 */
package common.widget.dialog.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MenuItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    /**
     * The list passed in, not copied; getItemCount and every position index read it directly.
     */
    private final List<MenuItem> items;
    /**
     * May be null; onItemClicked checks before calling it. MenuDialog passes a listener that
     * dismisses the dialog.
     */
    private final View.OnClickListener itemClickListener;

    public MenuAdapter(List<MenuItem> menuList, View.OnClickListener itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        this.items = menuList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Order matters: menuItem.click() runs the item's action before the shared listener, so with
     * MenuDialog the action still runs before the dialog closes.
     */
    private static final void onItemClicked(MenuItem menuItem, MenuAdapter menuAdapter, View view) {
        Intrinsics.checkNotNullParameter(menuItem, "$menu");
        Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
        menuItem.click();
        View.OnClickListener listener = menuAdapter.getItemClickListener();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public final View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, int position) {
        Intrinsics.checkNotNullParameter(menuViewHolder, "holder");
        MenuItem menuItem = items.get(position);
        // CollectionsKt.getLastIndex gives the last index, size minus one, so with 3 items only position 2 is
        // marked last.
        menuViewHolder.bind(menuItem, position == CollectionsKt.getLastIndex(items));
        // Set on every bind, not once in onCreateViewHolder, because holders are recycled and the
        // lambda must capture the item now at this position.
        menuViewHolder.getBinding().getRoot().setOnClickListener(view -> MenuAdapter.onItemClicked(menuItem, MenuAdapter.this, view));
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        MenuItemBinding inflate = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new MenuViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        private final MenuItemBinding binding;

        public MenuViewHolder(MenuItemBinding menuItemBinding) {
            super(menuItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(menuItemBinding, "binding");
            this.binding = menuItemBinding;
        }

        /**
         * isLast marks the last row: the bottom line is GONE there and VISIBLE for the rest.
         */
        public final void bind(MenuItem menuItem, boolean isLast) {
            Intrinsics.checkNotNullParameter(menuItem, "menu");
            this.binding.tvMenuItem.setText(menuItem.getTitle());
            this.binding.bottomStroke.setVisibility(isLast ? View.GONE : View.VISIBLE);
            // The last row also gets its own background drawable, so the list's bottom edge can
            // look different from the inner rows.
            this.binding.getRoot().setBackgroundResource(isLast ? R.drawable.menu_last_item_bg : R.drawable.menu_item_bg);
        }

        public final MenuItemBinding getBinding() {
            return this.binding;
        }
    }
}
