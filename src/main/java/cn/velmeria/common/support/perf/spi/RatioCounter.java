/*
 * Counts hits and misses in two atomic counters and reports them as a two-element array with hits
 * first. Plain increases, by one or by an amount, count as hits, and reset zeroes both counters.
 */
package cn.velmeria.common.support.perf.spi;

import cn.velmeria.common.support.perf.fx.CounterEntity;
import cn.velmeria.common.support.perf.fx.SmartCounter;

import java.util.concurrent.atomic.AtomicLong;

public class RatioCounter extends CounterEntity implements SmartCounter 
{
	private AtomicLong missed = new AtomicLong();
	
	private AtomicLong hitted = new AtomicLong();

	@Override
	public long[] getValues() 
	{
		// Each counter is read separately, so under concurrent updates the pair is not one atomic
		// snapshot.
		return new long[]{hitted.get(), missed.get()};
	}

	@Override
	public void increase() 
	{
		hitted.incrementAndGet();
	}

	@Override
	public void increaseBy(long increment) 
	{
		hitted.addAndGet(increment);
	}

	@Override
	public void increaseRatio(boolean hit) 
	{
		if(hit)
		{
			hitted.incrementAndGet();
		}
		else
		{
			missed.incrementAndGet();
		}
	}

	@Override
	public void reset()
	{
		missed.set(0);
		hitted.set(0);
	}
}
