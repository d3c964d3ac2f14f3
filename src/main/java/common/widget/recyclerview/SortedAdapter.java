/*
 * Backs a RecyclerView adapter with a SortedList whose order and identity come from the subclass's
 * compareItems, areItemsTheSame and areContentsTheSame. View types come first from the shared
 * registry in AdvancedRecyclerView and fall back to getCustomViewType. Type 65536 always gets the
 * built-in load-more footer, and binding that footer is what sets its loading flag.
 */
package common.widget.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import cn.velmeria.pengpeng.R;

import java.util.List;

public abstract class SortedAdapter<T extends RecyclerItem> extends RecyclerView.Adapter<BindingViewHolder>
{

    protected SortedList<T> items;

    public SortedAdapter(List<T> initialItems, Class<T> itemClass) {
        // SortedListAdapterCallback forwards each insert, remove, move and change to this
        // adapter's notify methods, so replaceItems and clearItems update the view directly.
        // initialItems only sets the capacity; its elements are not inserted here.
        items = new SortedList<>(itemClass, new SortedListAdapterCallback<T>(this) {
            @Override
            public boolean areItemsTheSame(T item1, T item2) {
                return SortedAdapter.this.areItemsTheSame(item1, item2);
            }

            @Override
            public boolean areContentsTheSame(T item1, T item2) {
                return SortedAdapter.this.areContentsTheSame(item1, item2);
            }

            @Override
            public int compare(T item1, T item2) {
                return SortedAdapter.this.compareItems(item1, item2);
            }
        }, initialItems.size());
    }

    protected abstract boolean areItemsTheSame(T item1, T item2);

    protected abstract boolean areContentsTheSame(T item1, T item2);

    protected abstract int compareItems(T item1, T item2);

    protected abstract int getCustomViewType(int position);

    protected abstract BindingViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void replaceItems(List<T> items) {
        this.items.replaceAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // indexOfValue matches the exact class; otherwise a registered class or interface that
        // the item extends or implements is used before falling back to getCustomViewType.
        T item = items.get(position);
        int index = AdvancedRecyclerView.itemTypes.indexOfValue(item.getClass());
        // SparseArray iterates keys in ascending order, so an item implementing both LoadMoreItem
        // and SpacerItem gets 65536, the first match.
        for (int i = 0; index < 0 && i < AdvancedRecyclerView.itemTypes.size(); i++) {
            if (((Class<?>) AdvancedRecyclerView.itemTypes.valueAt(i)).isInstance(item)) index = i;
        }

        // Example: a class implementing none of the registered types falls through to
        // getCustomViewType(position).
        if (index < 0) return getCustomViewType(position);

        // Returns the registered key, which is what the 65536 check in onCreateViewHolder expects.
        return AdvancedRecyclerView.itemTypes.keyAt(index);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 65536：加载更多的底部视图类型
        if (viewType == 65536) return new LoadMoreViewHolder(parent);
        // Every other type, including 65537 and 65538, must be handled by the subclass.
        return createItemViewHolder(parent, viewType);
    }

    static class LoadMoreViewHolder extends BindingViewHolder<LoadMoreItem> {

        LoadMoreViewHolder(ViewGroup parent) {
            super(parent, R.layout.load_more_default_footer);
        }

        @Override
        protected void bindItem(LoadMoreItem item) {
            // Binding triggers paging: each time the footer binds with more to load and no load
            // running, shouldLoad sets the new loading flag, and a null state leaves the flag
            // unchanged.
            if (!item.hasMore() || item.isLoading()) {
                return;
            }
            LoadMoreItem.LoadMoreState state = item.getState();
            if (state == null) return;
            item.setLoading(state.shouldLoad());
        }
    }
}
