/*
 * Shows a popup list of text rows, built on BasePopupWindow around a RecyclerView layout; each row
 * can have a leading icon and a red dot. The constructors chain into a private one that inflates
 * the layout and installs an empty MenuAdapter. They then store the checked flags and icon ids so
 * that setItems can hand all three arrays to the adapter together. A row click runs
 * onItemSelected, which passes the row's position to the OnMenuItemClickListener and closes the
 * popup.
 */
package common.widget;

import android.graphics.Color;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import cn.velmeria.pengpeng.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupMenu extends BasePopupWindow {

    private PopupMenu(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.custom_popup_menu));
        initViews();
    }

    public PopupMenu(Context context, CharSequence[] items) {
        this(context, items, null, null);
    }

    public PopupMenu(Context context, CharSequence[] items, boolean[] checked) {
        this(context, items, checked, null);
    }

    /**
     * checkedItems and iconResources must be assigned before setItems, because setItems copies
     * them into the adapter; either may be null.
     */
    public PopupMenu(Context context, CharSequence[] items, boolean[] checked, int[] iconResources) {
        this(context);
        checkedItems = checked;
        this.iconResources = iconResources;
        setItems(items);
    }

    private MenuAdapter adapter;
    private boolean[] checkedItems;
    private OnMenuItemClickListener listener;
    private int[] iconResources;

    private void initViews() {
        // Empty arrays keep getItemCount valid until setItems supplies the real rows.
        adapter = new MenuAdapter(new CharSequence[]{}, new int[]{}, this::onItemSelected);
        RecyclerView recyclerView = getContentView().findViewById(R.id.popup_menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Matches the Function<Integer, Void> shape the adapter expects, so it returns null. The
     * listener runs before the popup is dismissed.
     */
    private Void onItemSelected(Integer selectedIndex) {
        if (listener != null) {
            listener.onMenuItemClick(this, selectedIndex);
        }
        dismiss();
        return null;
    }

    public CharSequence[] getItems() {
        return adapter.getItems();
    }

    /**
     * Pushes all three arrays into the adapter from the fields, so a later call keeps the checked
     * flags and icons given to the constructor.
     */
    public void setItems(CharSequence[] items) {
        adapter.setItems(items);
        adapter.setChecked(checkedItems);
        adapter.setIconResources(iconResources);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.listener = onMenuItemClickListener;
    }

    public void showAnchored(View anchor) {
        // The horizontal offset is the popup width plus 80% of the anchor width, truncated to int.
        // If getWidth() returns 300 and the anchor is 100 px wide, the offset is 300 + 80 = 380.
        setOffsetX((int) (getWidth() + anchor.getWidth() * 0.8));
        showPopupWindow(anchor);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(PopupMenu menu, int position);
    }

    private static class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        /**
         * Read once when the adapter is created and applied to every row.
         */
        private int textColor = AppContextHolder.getColor(R.color.popup_menu_text_color);
        private CharSequence[] items;
        private boolean[] checked;
        private int[] iconResources;
        private androidx.arch.core.util.Function<Integer, Void> callback;

        MenuAdapter(CharSequence[] items, int[] iconResources, androidx.arch.core.util.Function<Integer, Void> callback) {
            this.items = items;
            this.callback = callback;
            this.iconResources = iconResources;
        }

        public CharSequence[] getItems() {
            return items;
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // checked and iconResources may be null or shorter than items; a missing entry means
            // no red dot and icon id 0, which shows no drawable. Example: three items with checked
            // {true} put a dot on the first row only.
            CharSequence item = items != null ? items[position] : null;
            boolean isChecked = checked != null && position < checked.length ? checked[position] : false;
            int iconResId = iconResources == null || position >= iconResources.length ? 0 : iconResources[position];
            holder.bind(item, textColor, iconResId, isChecked, position, callback);
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupmenu_v5, parent, false);
            return new MenuViewHolder(v);
        }

        void setChecked(boolean[] checked) {
            this.checked = checked;
        }

        public void setItems(CharSequence[] items) {
            this.items = items;
        }

        void setIconResources(int[] iconResources) {
            this.iconResources = iconResources;
        }

        @Override
        public int getItemCount() {
            // The row count comes from items alone; the other two arrays never limit it.
            return items.length;
        }
    }

    private static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RedDotView redDot;

        MenuViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.item_popupmenu_text);
            redDot = v.findViewById(R.id.item_red_dot);
        }

        public void bind(CharSequence item, int textColor, int iconResource, boolean checked, int index, androidx.arch.core.util.Function<Integer, Void> callback) {
            textView.setText(item);
            textView.setTextColor(textColor);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResource, 0, 0, 0);
            // A checked row is marked with the red dot, not with a check mark.
            redDot.setVisibility(checked ? View.VISIBLE : View.GONE);
            // The index captured is the position at bind time, and the callback passes it on to
            // the menu listener.
            itemView.setOnClickListener(v -> callback.apply(index));
        }
    }
}
