package base.list.diff;

/**
 * A list item that can tell whether another item is the same entry (identity) and whether it
 * shows the same content, so a list update can keep rows that did not change.
 */
public interface Matchable {
    boolean isSameItem(Matchable other);

    boolean isContentSame(Matchable other);
}
