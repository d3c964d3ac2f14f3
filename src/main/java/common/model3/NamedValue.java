/*
 * Mutable pair of a name and an integer value, held in public fields.
 */
package common.model3;

public class NamedValue {
    public String name;
    public int value;

    public NamedValue() {
    }

}
