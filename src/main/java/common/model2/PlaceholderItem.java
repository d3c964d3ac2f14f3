/*
 * Holds no state and has no members beyond its constructor.
 */
package common.model2;

public class PlaceholderItem {

    public PlaceholderItem(int id, String name) {

    }
}
