package recycler.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recycle.list.base.MessageRecycleList;

/**
 * A recycler adapter over a list of items it owns; subclasses make and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MessageRecycleList.ItemsAdapter<T> {

    private final List<T> items = new ArrayList<>();

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
