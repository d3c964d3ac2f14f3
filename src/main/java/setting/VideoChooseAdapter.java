/*
 * Feeds a list of strings into single-choice CheckedTextView rows and checks the row whose
 * position equals selectedIndex. The adapter is also an AdapterView item-click listener. A click
 * stores the position, redraws the rows, then tells the listener set through
 * setOnItemClickListener.
 */
package setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the video choose dialog, one checkable row each; the selected index is shown
 * checked and a tapped row is reported to the listener.
 */
public class VideoChooseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final List<String> items;
    /**
     * -1 matches no position, so no row is checked until one is selected.
     */
    private int selectedIndex = -1;
    private OnItemClickListener listener;

    public VideoChooseAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is. The cast holds because every row comes from
        // simple_list_item_single_choice, whose root is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(getItem(position));
        view.setChecked(position == selectedIndex);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is updated first, so the listener already sees getSelectedIndex() equal to
        // position.
        setSelectedIndex(position);
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
