/*
 * Abstract FragmentFactory2 base that stores a list of strings; subclasses build the fragments,
 * and the item count follows the list.
 */
package common.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentAdapter implements FragmentFactory2 {
    private  List<String> items;

    public BaseFragmentAdapter(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        // A null list yields a new empty list on each call, so the count is 0 and nothing is
        // stored.
        return items==null?new ArrayList<String>():items;
    }

    public int getItemCount() {
        return getItems().size();
    }

    public  void setItems(List<String>  items) {
        this.items = items;
    }
}
