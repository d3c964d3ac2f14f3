/*
 * Pairs a value fixed at construction with a validity flag that starts false and changes only
 * through setValid.
 */
package app.webapi;

public class ValueHolder<T> {
    private T value;
    private boolean valid;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() { return value; }

    public boolean isValid() { return valid; }

    public void setValid(boolean valid) { this.valid = valid; }
}
