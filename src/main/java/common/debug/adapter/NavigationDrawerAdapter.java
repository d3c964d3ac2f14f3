/*
 * Shows each drawer entry in the platform's activated one-line layout and marks it activated when
 * the list has that position checked. The list's single-choice selection therefore decides which
 * entry shows as current.
 */
package common.debug.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import common.ui.BaseListAdapter;

/**
 * The entries of the debug drawer: one line of text each, the checked one shown activated.
 */
public class NavigationDrawerAdapter extends BaseListAdapter<String> {

    private final ListView listView;

    public NavigationDrawerAdapter(Context context, ListView listView, List<String> items) {
        super(context, items);
        this.listView = listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public View getView(String item, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : getLayoutInflater().inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        view.setText(item);
        // The state is set on every bind, because a recycled view may still carry the activated
        // state of the row it showed before.
        view.setActivated(listView.isItemChecked(position));
        return view;
    }
}
