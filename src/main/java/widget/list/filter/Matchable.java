package widget.list.filter;

/**
 * A list item that can tell whether another item is the same entry (identity) and whether it
 * shows the same content, so a list update can keep rows that did not change.
 */
public interface Matchable {
    boolean areItemsTheSame(Matchable other);

    boolean areContentsTheSame(Matchable other);
}
