package cn.velmeria.common.support.perf.fx;

/**
 * Base of the performance counters: a name, and the operations a kind of counter may offer. A
 * counter overrides the ones it supports; the others are refused.
 */
public abstract class CounterEntity {

    private String name;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Starts timing one transaction.
     */
    public Stopwatch begin() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not time transactions");
    }

    public void increase() {
        increaseBy(1);
    }

    public void increaseBy(long increment) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not count");
    }

    public void increaseRatio(boolean hit) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not count hits");
    }
}
