/*
 * Declares apply(int, boolean), which throws a NullPointerException on every call because of throw
 * null.
 */
package message.adapter;

public class PlaceholderStub {

    public void apply(int value, boolean flag) {
        throw null;
    }
}
