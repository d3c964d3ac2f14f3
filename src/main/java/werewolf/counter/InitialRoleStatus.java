package werewolf.counter;

/**
 * The state a living member starts with: the count is the stored operation value and it is always
 * finished, so the member does not count as dead (see ZeroCounter for the dead state).
 */
public class InitialRoleStatus extends CounterBase {
    public InitialRoleStatus(int value) {
        super(value);
    }

    @Override
    public int getCount() {
        return getValue();
    }

    @Override
    public boolean isFinished() {
        return true;
    }
}
