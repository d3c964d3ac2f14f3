package gift.spreadgift;

/**
 * A single-method callback that passes the id of a selected item.
 */
public interface GiftResultListener {

    void onItemSelected(int id);
}
