/*
 * Base wheel adapter that turns each index into a text item. Subclasses supply the text through
 * getItemText. getItem inflates an item layout, or reuses the one passed in, and writes that text
 * into its text view. notifyDataChangedEvent tells every registered observer that the data
 * changed.
 */
package cn.velmeria.lmkit.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are text set into a text view of an item layout.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context mContext;
    private final int mItemResource;
    private final int mItemTextResource;
    /**
     * Observers registered by wheels; registering the same observer twice keeps it twice, so it is
     * notified twice until it is removed twice.
     */
    private final List<DataSetObserver> mObservers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        mContext = context;
        mItemResource = itemResource;
        mItemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public Context getContext() {
        return mContext;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range gives no view, and when the count is 0 every index is out of
        // range.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
        // With itemTextResource 0 the whole item layout must itself be a TextView, or the cast
        // fails.
        TextView text = mItemTextResource != 0 ? (TextView) view.findViewById(mItemTextResource) : (TextView) view;
        text.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots get a blank view, and a passed convertView is reused as it is.
        return convertView != null ? convertView : new View(mContext);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyDataChangedEvent() {
        // The loop walks a copy, so an observer may unregister itself inside onChanged without
        // disturbing the iteration.
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged();
        }
    }
}
