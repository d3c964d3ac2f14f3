/*
 * Abstract counter that stores a settable int value; subclasses supply the Countable answers,
 * which need not read it.
 */
package werewolf.counter;

import werewolf.game.Countable;

public abstract class CounterBase implements Countable {
    private int value;

    public CounterBase(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
