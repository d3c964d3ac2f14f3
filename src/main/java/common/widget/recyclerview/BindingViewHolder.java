/*
 * Base holder that inflates the given layout into the parent without attaching it, and binds one
 * RecyclerItem subtype through bindItem.
 */
package common.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingViewHolder<T extends RecyclerItem> extends RecyclerView.ViewHolder
{

    public BindingViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected abstract void bindItem(T item);
}
