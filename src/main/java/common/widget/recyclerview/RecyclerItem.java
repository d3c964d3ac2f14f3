/*
 * Marker supertype for every item SortedAdapter and its view holders handle.
 */
package common.widget.recyclerview;

public interface RecyclerItem
{
}
