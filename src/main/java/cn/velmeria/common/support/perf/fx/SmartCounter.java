package cn.velmeria.common.support.perf.fx;

/**
 * A performance counter whose figures can be read and cleared.
 */
public interface SmartCounter {

    long[] getValues();

    void reset();
}
