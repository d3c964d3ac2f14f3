package recycle.list.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The messages a recycler list shows, kept apart from its adapter and copied into it by syncTo.
 */
public class MessageRecycleList<T> {

    private final List<T> list = new ArrayList<>();

    /**
     * An adapter that shows the items of a list it owns.
     */
    public interface ItemsAdapter<T> {
        List<T> getItems();
    }

    public List<T> getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public void add(T item) {
        list.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        list.addAll(items);
    }

    public void clear() {
        list.clear();
    }

    /**
     * Gives the adapter the current messages and redraws it.
     */
    public <A extends RecyclerView.Adapter<?> & ItemsAdapter<T>> void syncTo(A adapter) {
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }
}
