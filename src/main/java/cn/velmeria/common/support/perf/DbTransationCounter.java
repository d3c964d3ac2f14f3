/*
 * A named counter that hands getValues and reset straight to the TransactionCounter it owns.
 * Callers record transactions through getDbTransation.
 */
package cn.velmeria.common.support.perf;

import cn.velmeria.common.support.perf.fx.CounterEntity;
import cn.velmeria.common.support.perf.fx.SmartCounter;
import cn.velmeria.common.support.perf.spi.TransactionCounter;

/**
 * Database transactions of one table: count, failures and time spent.
 */
public class DbTransationCounter extends CounterEntity implements SmartCounter {

    /**
     * It is created with this counter and never replaced, so its figures last until reset.
     */
    private final TransactionCounter dbTransation = new TransactionCounter();

    public TransactionCounter getDbTransation() {
        return dbTransation;
    }

    @Override
    public long[] getValues() {
        return dbTransation.getValues();
    }

    @Override
    public void reset() {
        dbTransation.reset();
    }
}
