/*
 * Tracks transactions through a begin, then end or fail, cycle. begin counts a fired transaction
 * and returns a new Stopwatch that is handed this counter. end and fail record the outcome and add
 * the elapsed milliseconds to a running total, and a failure also keeps the latest non-null error
 * text. getValues reports fired, succeeded, failed and total cost, in that order, and reset zeroes
 * all four and clears the error.
 */
package cn.velmeria.common.support.perf.spi;

import cn.velmeria.common.support.perf.fx.CounterEntity;
import cn.velmeria.common.support.perf.fx.SmartCounter;
import cn.velmeria.common.support.perf.fx.Stopwatch;

import java.util.concurrent.atomic.AtomicLong;

public class TransactionCounter extends CounterEntity implements SmartCounter, Stopwatch.Watchable 
{
	
	private AtomicLong fired = new AtomicLong();
	
	private AtomicLong successed = new AtomicLong();
	
	private AtomicLong failed = new AtomicLong();
	
	private AtomicLong totalCost = new AtomicLong();
	
	private String lastError =  null;
	
	public TransactionCounter() 
	{
		super();
	}
	
	@Override
	public Stopwatch begin() 
	{
		fired.incrementAndGet();
		return new Stopwatch(this);
	}

	@Override
	public void end(long costMilis) 
	{
		successed.incrementAndGet();
		totalCost.addAndGet(costMilis);
	}

	@Override
	public void fail(long costMilis, String errorContent) 
	{
		failed.incrementAndGet();
		totalCost.addAndGet(costMilis);
		if(errorContent != null)
		{
			lastError = errorContent;
		}
	}
	
	@Override
	public void fail(long costMilis, Throwable exception)
	{
		failed.incrementAndGet();
		totalCost.addAndGet(costMilis);
		if(exception != null)
		{
			// getMessage may return null, and in that case it overwrites any earlier error with
			// null.
			lastError = exception.getMessage();
		}
	}
	
	public String getLastError() 
	{
		return lastError;
	}

	@Override
	public long[] getValues() 
	{
		return new long[]{fired.get(), successed.get(), failed.get(), totalCost.get()};
	}

	@Override
	public void reset()
	{
		fired.set(0);
		successed.set(0);
		failed.set(0);
		totalCost.set(0);
		lastError = null;
	}
}
