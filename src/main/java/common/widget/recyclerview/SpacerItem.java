package common.widget.recyclerview;

/**
 * Marker for an item registered as a spacing view type.
 */
public interface SpacerItem extends RecyclerItem {
}
