/*
 * Holds no state and has no members beyond its constructor.
 */
package common.model2;

public class PlaceholderSlot {

    public PlaceholderSlot(int id, int count, String name) {

    }
}
