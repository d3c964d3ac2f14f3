/*
 * Counter that ignores its stored value: getCount always reports 0 and isFinished is always false.
 */
package werewolf.counter;

public class ZeroCounter extends CounterBase {
    public ZeroCounter(int value) {
        super(value);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
