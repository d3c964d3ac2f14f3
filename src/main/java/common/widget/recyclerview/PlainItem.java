/*
 * Marker interface registered in AdvancedRecyclerView under view type 65538.
 */
package common.widget.recyclerview;

public interface PlainItem extends RecyclerItem {

}
