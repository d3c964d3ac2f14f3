/*
 * An empty class; AdvancedRecyclerView shares one instance through getItemFactory.
 */
package common.widget.recyclerview;

public class ItemFactory {
}
