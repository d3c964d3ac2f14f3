/*
 * Shows a seconds counter driven by handler messages. Construction registers a weak handler with
 * MessageProxy for one message id. Each delivery of that id, unless the view is paused, runs tick
 * and then re-sends the same id one second later. tick counts down when order is 0 and up
 * otherwise, reports the new value to the current listener, stops at 0 or at maxDuration, and
 * writes the value through formatText. Detaching pauses the counter and unregisters the handler.
 */
package common.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;

import java.text.DecimalFormat;

public class HandlerTimerText extends AppCompatTextView implements HandlerCallback {

	public interface OnCurrentListener {
		void onCurrentChanged(int currentDuration, int maxDuration);
	}

	public interface OnReachMaxListener {
		void onReachMax(int currentDuration);
	}

	private int currentDuration;
	/**
	 * Upper bound in seconds, since the counter moves by one per one-second message; the default
	 * is one hour.
	 */
	private int maxDuration = 3600;
	private int format = 1;
	private String prefix, suffix;

	/**
	 * 0 makes tick count down; any other value makes it count up.
	 */
	private int order;

	private OnReachMaxListener reachMaxListener;
	private OnCurrentListener currentListener;
	private WeakHandler timerHandler;

	private DecimalFormat timeFormat = new DecimalFormat("00\"");

	private boolean paused = false;

	/**
	 * The single message id that this view registers for and re-sends to itself in handleMessage.
	 */
	private int[] timerMessageIds = { 40700001 };

	public HandlerTimerText(Context context) {
		this(context, null, 0);
	}

	public HandlerTimerText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandlerTimerText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler();
	}

	private void tick() {
		if (order == 0) {
			currentDuration--;
		} else {
			currentDuration++;
		}
		// The listener is notified before the value is clamped. For example, counting down from 0
		// gives -1, the listener receives -1, and then the value is reset to 0.
		notifyCurrent(currentDuration, maxDuration);
		if (currentDuration < 0) {
			currentDuration = 0;
		}
		// Reaching 0 pauses the counter in either direction, but the reach-max callback fires here
		// only when counting down.
		if (currentDuration == 0) {
			pause();
			if (order == 0 && reachMaxListener != null) {
				reachMaxListener.onReachMax(currentDuration);
			}
		}
		// When counting up, the callback runs before pause, so it sees the final value, for
		// example 3600 with the default maximum.
		if (currentDuration >= maxDuration) {
			if (reachMaxListener != null) {
				reachMaxListener.onReachMax(currentDuration);
			}
			pause();
		}
		String timeText = formatText(currentDuration);
		LogUtil.d4("TimerText time chg: " + timeText);
		setText(timeText);
	}

	/**
	 * Worked example: 3725 gives hour 1, minute 2, second 5, which format to "01:02:05" with the
	 * "00" pattern. When the hour is zero it is omitted, so 125 gives "02:05".
	 */
	private String formatDuration(int time) {
		int hour = time / 3600;
		int minute = (time - (hour * 3600)) / 60;
		int second = time - hour * 3600 - minute * 60;

		StringBuffer buf = new StringBuffer();
		if (hour > 0) {
			buf.append(timeFormat.format(hour));
			buf.append(":");
		}

		buf.append(timeFormat.format(minute));
		buf.append(":");
		buf.append(timeFormat.format(second));

		return buf.toString();
	}

	/**
	 * Same split as formatDuration, but the hour is always printed, so 125 gives "00:02:05".
	 */
	private String formatHms(int time) {
		int hour = time / 3600;
		int minute = (time - (hour * 3600)) / 60;
		int second = time - hour * 3600 - minute * 60;

		StringBuffer buf = new StringBuffer();
		buf.append(timeFormat.format(hour));
		buf.append(":");
		buf.append(timeFormat.format(minute));
		buf.append(":");
		buf.append(timeFormat.format(second));

		return buf.toString();
	}

	private void registerHandler() {
		timerHandler = new WeakHandler(this);
		MessageProxy.register(timerMessageIds, timerHandler);
	}

	public int getCurrentDuration() {
		return currentDuration;
	}

	public int getFromat() {
		return format;
	}

	public int getMaxDuration() {
		return maxDuration;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 40700001: {
				// A paused view does not re-send the message, so the one-second loop ends at this
				// point.
				if (paused) {
					return;
				}
				tick();
				// The message is re-sent only after tick, so a single delayed message keeps the
				// loop going.
				timerHandler.sendEmptyMessageDelayed(40700001, 1000);
				break;
			}
		}
	}

	/**
	 * In format 1 the pattern appends a double-quote mark to the seconds and a single quote
	 * follows the minutes. For example, 125 gives 2'05" and 45 gives 45".
	 */
	public String formatText(int seconds) {
		if (format == 1) {
			if (seconds < 0) {
				return this.timeFormat.format(seconds);
			}
			int minutes = seconds / 60;
			if (minutes > 0) {
				return minutes + "'" + this.timeFormat.format(seconds - minutes * 60);
			}
			return this.timeFormat.format(seconds);
		}
		if (format == 2) {
			// Formats 2 and 5, and the fallback, print the currentDuration field rather than the
			// seconds argument.
			return String.format("%ss", this.currentDuration);
		}
		if (this.format == 3) {
			// Formats 3 and 4 wrap the clock text in prefix and suffix.
			return TextUtils.concat(this.prefix, formatDuration(seconds), this.suffix).toString();
		}
		if (this.format == 4) {
			return TextUtils.concat(this.prefix, formatHms(seconds), this.suffix).toString();
		}
		if (this.format == 5) {
			return TextUtils.concat(this.prefix, String.valueOf(this.currentDuration), this.suffix).toString();
		}
		return String.valueOf(this.currentDuration);
	}

	public void notifyCurrent(int currentTime, int maxTime) {
		if (currentListener != null) {
			currentListener.onCurrentChanged(currentTime, maxTime);
		}
	}

	public void pause() {
		this.paused = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The counter is paused before unregistering, so a message still queued returns early
		// instead of ticking.
		pause();
		MessageProxy.unregister(this.timerMessageIds, this.timerHandler);
	}

	public void setCurrentDuration(int currentDuration) {
		this.currentDuration = currentDuration;
		setText(formatText(currentDuration));
	}

	public void setFormat(int format) {
		this.format = format;
		// Formats 3 and 4 join their parts with colons, so they switch to the plain "00" pattern.
		// All other formats restore the pattern with the trailing mark.
		if (format == 3 || format == 4) {
			this.timeFormat = new DecimalFormat("00");
		} else {
			this.timeFormat = new DecimalFormat("00\"");
		}
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void setOnGetCurrentListener(OnCurrentListener listener) {
		this.currentListener = listener;
	}

	public void setOnReachMax(OnReachMaxListener reachMaxListener) {
		this.reachMaxListener = reachMaxListener;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
