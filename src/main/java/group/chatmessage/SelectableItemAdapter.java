/*
 * Lists category options, marking the item equal to the stored selection; the selection is only
 * held here, set and read by callers.
 */
package group.chatmessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import common.model2.ColorOption;
import common.ui.BaseListAdapter;

import group.manager.GroupCategoryHelper;

import java.util.List;

public class SelectableItemAdapter extends BaseListAdapter<ColorOption> {
    private ColorOption selected;

    public SelectableItemAdapter(Context context, List<ColorOption> items) {
        super(context, items);
    }

    public ColorOption getSelected() {
        return selected;
    }

    public void setSelected(ColorOption selected) {
        this.selected = selected;
    }

    @Override
    public View getView(ColorOption item, int position, View convertView, ViewGroup parent) {
        // Builds a new view on every call without reusing convertView. equals decides the mark, so
        // a null selection marks nothing.
        return GroupCategoryHelper.createCategoryView(getLayoutInflater(), item, item.equals(selected));
    }
}
