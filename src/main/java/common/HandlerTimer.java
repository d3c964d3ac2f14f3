/*
 * Main-thread timer that delivers ticks to a TickListener through a Handler on the main looper. A
 * start method sets the total span, period and deadline and schedules the first message; the
 * handler callback adds the real uptime gap since the last tick to elapsed, reschedules until
 * elapsed reaches total, and reports elapsed milliseconds. Each instance can be started once, and
 * a second start throws. Single-shot timers skip intermediate ticks and report only the final one,
 * and after cancel any queued message is dropped.
 */
package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import common.log.LogUtil;

@Deprecated
public class HandlerTimer {

	public interface TickListener {
		/**
		 * 该方法从主线程被调用，若需耗时处理，请自行线程切换
		 *
		 * @param millisUntilFinished 单位毫秒
		 */
		void onTick(long millisUntilFinished);
	}

	private TickListener listener;

	private long total;
	private long period;
	private long elapsed;
	private long nextTickTime;
	private long lastTickTime;

	private boolean singleShot;
	private boolean started = false;
	private boolean cancelled = false;
	private Handler handler;

	public HandlerTimer() {
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (cancelled) {
					return true;
				}
				if (listener == null) {
					return true;
				}
				long now = SystemClock.uptimeMillis();
				// Measures the actual gap instead of adding period, so late delivery is counted as
				// real time.
				long diff = now - lastTickTime;
				elapsed += diff;
				if (elapsed >= total) {
					listener.onTick(elapsed);
				} else {
					// The next message is capped at nextTickTime, so the last one lands on the
					// deadline instead of up to a full period late.
					handler.sendEmptyMessageAtTime(nextMessageId(), Math.min(nextTickTime, period + now));
					lastTickTime = now;
					if (!singleShot) {
						listener.onTick(elapsed);
					}
				}
				return true;
			}
		});
	}

	private void ensureNotStarted() {
		if (started) {
			throw new IllegalStateException("Timer started, start another new Timer");
		}
	}

	private int nextMessageId() {
		return hashCode() + 1;
	}

	public synchronized void cancel() {
		// The flag makes the handler drop any message still queued.
		cancelled = true;
		listener = null;
		handler.removeMessages(1);
	}

	/**
	 * 获取剩余毫秒数, 只挥发在开始到结束这个时间段内调用
	 */
	public long getRemaining() {
		LogUtil.d3("HandlerTimer", "total: " + total + " elapsed: " + elapsed);
		// Elapsed only advances when a message is handled, so between ticks this includes the time
		// since the last tick as still remaining.
		return total - elapsed;
	}

	/**
	 * 单次计时
	 *
	 * @param delay    单位毫秒
	 */
	public synchronized void startOnce(TickListener listener, long delay) {
		ensureNotStarted();
		if (delay <= 0) {
			throw new IllegalArgumentException("delay must be larger than 0");
		}
		long now = SystemClock.uptimeMillis();
		period = delay;
		// Since total equals delay and uptime at delivery is at least now + delay, the first
		// handled message reaches total and reports once.
		handler.sendEmptyMessageAtTime(1, now + delay);
		lastTickTime = now;
		total = delay;
		nextTickTime = now + delay;
		singleShot = true;
		this.listener = listener;
		started = true;
	}

	/**
	 * 定时, 无延迟
	 *
	 * @param period   单位毫秒
	 * @param times    次数
	 * @see #startWithDelay(TickListener, long, long, int)
	 */

	public synchronized void startPeriodic(TickListener listener, long period, int times) {
		startWithDelay(listener, 0, period, times);
	}

	/**
	 * 定时器
	 *
	 * @param delay    多少毫秒延迟后开启定时
	 * @param period   每个定时的定时长度
	 * @param times    定时的次数
	 */
	public synchronized void startWithDelay(final TickListener listener, long delay, long period, int times) {
		ensureNotStarted();
		if (times <= 0) {
			throw new IllegalArgumentException("count must be larger than 0");
		}
		if (period <= 0) {
			throw new IllegalArgumentException("period must be larger than 0");
		}
		long now = SystemClock.uptimeMillis();
		// With no delay, tick 0 is posted at once and counts as one of the times. With period 1000
		// and times 3: onTick(0) is posted, times drops to 2, a message is due at now + 1000 and
		// total is 2000; the handler then ticks at about 1000 and, reaching total, at 2000. With
		// times 1, only the immediate tick happens, since nothing is scheduled and total is 0.
		if (delay == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onTick(0);
				}
			});
			times -= 1;
		}
		this.period = period;
		if (delay > 0 || times > 0) {
			handler.sendEmptyMessageAtTime(1, now + (delay > 0 ? delay : period));
		}
		lastTickTime = now;
		total = delay + period * times;
		nextTickTime = total + now;
		singleShot = false;
		this.listener = listener;
		started = true;
	}
}
