/*
 * Immutable notify state with a countdown. The rest duration is stored together with the
 * construction time, and getRemainingDuration subtracts the whole seconds elapsed since then.
 */
package task.model2;

public final class RookieNotifyState {
    private final int state;
    private final int restDuration;
    private final long startTime;

    public final int getRemainingDuration() {
        // With restDuration 60 and 15.8 s elapsed, 15 whole seconds are removed, giving 45; the
        // result keeps falling below zero once the time has run out.
        return this.restDuration - (int) ((System.currentTimeMillis() - this.startTime) / (long) 1000);
    }

    public final int getState() {
        return this.state;
    }

    /**
     * equals and hashCode use only state and restDuration, so two states built at different times
     * still compare equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RookieNotifyState)) {
            return false;
        } else {
            RookieNotifyState other = (RookieNotifyState) o;
            if (this.state != other.state) {
                return false;
            } else {
                return this.restDuration == other.restDuration;
            }
        }
    }

    public int hashCode() {
        return this.state * 31 + this.restDuration;
    }

    public String toString() {
        return "RookieNotifyState(state=" + this.state + ", restDuration=" + this.restDuration + ')';
    }

    public RookieNotifyState(int state, int restDuration) {
        this.state = state;
        this.restDuration = restDuration;
        this.startTime = System.currentTimeMillis();
    }
}
