/*
 * A call-duration ticker. start records the start time and schedules a task every 100 ms that
 * reports the elapsed time to the listener, and stop cancels that task.
 */
package call.log;

import cn.velmeria.lmkit.utils.DateUtil;

import common.timer.TaskScheduler;

import java.util.TimerTask;

public class CallTimer {
	private int elapsedSeconds = 0;
	private long startMillis = 0;
	private TaskScheduler timer;
	private int intervalMillis = 100;
	
	public interface TimeListener {
		void onTick(String formatTime, int elapsedSeconds);
	}
	
	private TimeListener listener;
	
	public void reset() {
		elapsedSeconds = 0;
		startMillis = 0;
	}
	
	public void setListener(TimeListener listener) {
		this.listener = listener;
	}
	
	public void start() {
		startMillis = System.currentTimeMillis();
		timer = new TaskScheduler();
		timer.schedulePeriodic(new TimerTask() {
			@Override
			public void run() {
				// With no listener nothing is computed, so elapsedSeconds keeps its last value.
				if(listener != null) {
					// This counts 100 ms steps: 12,345 ms gives 123, and 123/10 = 12 seconds is
					// what gets formatted.
					elapsedSeconds = (int) ((System.currentTimeMillis() - startMillis)/intervalMillis);
					
					listener.onTick(DateUtil.formatElapsedTime(elapsedSeconds/10), elapsedSeconds);
				}//if listener
			}//run
		}, 0, intervalMillis);
	}
	
	public void stop() {
		if(timer != null) {
			timer.cancelScheduled();
			// Clearing the field makes a second stop a no-op, and start always creates a new
			// scheduler.
			timer = null;
		}
	}
}
