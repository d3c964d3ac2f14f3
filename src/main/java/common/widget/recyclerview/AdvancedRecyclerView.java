/*
 * Keeps a static registry from view-type keys to item classes or interfaces, which SortedAdapter
 * consults to pick view types. It accepts only SortedAdapter instances as adapters.
 */
package common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

public class AdvancedRecyclerView extends RecyclerView {

    static SparseArray<Class<? extends RecyclerItem>> itemTypes = new SparseArray<>();

    private static final ItemFactory factory = new ItemFactory();

    static {
        // Built-in keys; a custom type that returns 65536 would also get the load-more holder in
        // SortedAdapter.onCreateViewHolder.
        registerType(65536, LoadMoreItem.class);
        registerType(65537, SpacerItem.class);
        registerType(65538, PlainItem.class);
    }

    static void registerType(int viewType, Class<? extends RecyclerItem> type) {
        // Each key may be registered once; a second call with the same key throws.
        if (itemTypes.get(viewType) != null) {
            throw new IllegalArgumentException("type " + viewType + " has been registered");
        }
        itemTypes.put(viewType, type);
    }

    public static ItemFactory getItemFactory() {
        return factory;
    }

    public AdvancedRecyclerView(Context context) {
        this(context, null);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(SortedAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * An adapter passed through a plain RecyclerView.Adapter reference lands here and throws; a
     * reference typed as SortedAdapter picks the overload above.
     */
    @Override
    @Deprecated
    public void setAdapter(RecyclerView.Adapter adapter) {
        throw new IllegalArgumentException("use setAdapter(BaseAdapter adapter) instead");
    }
}
