/*
 * Draws a horizontal recording progress bar: a translucent track, a filled part proportional to
 * progress over maxProgress, and vertical marks at the positions saved on pause. startRecording
 * drives a Handler loop that adds one tick every 40 ms (25 per second) until the maximum, then
 * sets FINISH and calls ProgressListener.onFinish. pause, stop, finish and reset end the loop, and
 * reset also clears progress and marks. All of this runs on the thread whose Looper the Handler
 * was created with.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.LinkedList;

public class VideoRecordProgress extends View {
	private Paint fillPaint;
	private Paint markPaint;

	private int progress = 0;
	/**
	 * Counted in 40 ms ticks; the default of 60 lasts 2.4 seconds until setMax is called.
	 */
	private int maxProgress = 60;

	private int recordingColor = Color.parseColor("#f5717b");
	private int backgroundColor = Color.parseColor("#4cffffff");

	/**
	 * Tick values at which pause was called, drawn as lines in onDraw until reset.
	 */
	private LinkedList<Integer> markers;
	private int markColor = Color.parseColor("#ff0000");

	private ProgressState state = ProgressState.NONE;

	private Handler handler;
	
	private ProgressListener progressListener;

	public interface ProgressListener {
		void onFinish();
	}
	
	public enum ProgressState {
		NONE, RECORDING, PAUSE, STOP, FINISH
	}

	public VideoRecordProgress(Context context) {
		this(context, null);
	}

	public VideoRecordProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoRecordProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}
	
	private void initPaints() {
		markers = new LinkedList<Integer>();
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(backgroundColor);
		fillPaint.setStrokeWidth(10);
		fillPaint.setStyle(Paint.Style.FILL);
		
		markPaint = new Paint();
		markPaint.setAntiAlias(true);
		markPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		markPaint.setColor(markColor);
		markPaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 1));
		markPaint.setStyle(Paint.Style.FILL);
		// DST_OUT removes the destination pixels under each mark line instead of painting the mark
		// colour over them.
		markPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		// Created without a Looper argument, so it binds to the Looper of the thread that
		// constructs the view.
		handler = new Handler();
	}

	public ProgressState getCurrentState() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	public void finish() {
		state = ProgressState.FINISH;
		
		handler.removeCallbacks(progressRunnable);
	}

	public void pause() {
		state = ProgressState.PAUSE;

		// Records the current tick as a mark before the loop stops.
		updateProgress(progress, true);
		
		handler.removeCallbacks(progressRunnable);
	}

	public void startRecording() {
		state = ProgressState.RECORDING;
		
		handler.post(progressRunnable);
	}

	public void stop() {
		state = ProgressState.STOP;
		
		handler.removeCallbacks(progressRunnable);
	}

	public void reset() {
		state = ProgressState.NONE;
		
		handler.removeCallbacks(progressRunnable);
		
		progress = 0;

		markers.clear();
	}

	private Runnable progressRunnable = new Runnable() {
		
		@Override
		public void run() {
			// After setMax(10), maxProgress is 250, so the 250 ticks at 40 ms take 10 seconds
			// before onFinish.
			if (getProgress() < maxProgress) {
				progress ++;
				setProgress(progress);
				
				handler.postDelayed(progressRunnable, 40l);
			} else {
				// stop() sets STOP and removes the pending callback; the state is then overwritten
				// with FINISH.
				stop();
				
				state = ProgressState.FINISH;
				
				if (progressListener != null) {
					progressListener.onFinish();
				}
			}
		}
	};

	public void updateProgress(int progress, boolean makeMark) {
		// Values above maxProgress are dropped entirely, leaving progress and marks unchanged.
		if (progress <= maxProgress) {
			this.progress = progress;

			if (makeMark) {
				markers.add(progress);
			}

			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// One Paint draws both rectangles, so its colour is set before each one.
		fillPaint.setColor(backgroundColor);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), fillPaint);

		fillPaint.setColor(recordingColor);
		// Fill width is the progress fraction of the view width: progress 125 of 250 on a 400 px
		// view fills 200 px.
		canvas.drawRect(0, 0, (progress / (float) maxProgress) * getMeasuredWidth(), getMeasuredHeight(), fillPaint);
		
		if (markers.size() > 0) {
			for (Integer x : markers) {
				canvas.drawLine((x / (float ) maxProgress) * getMeasuredWidth(), 0,
						(x / (float ) maxProgress) * getMeasuredWidth(), getMeasuredHeight(), markPaint);
			}
		}
	}

	public void setMax(int duration) {
		// duration is taken in seconds and converted to 25 ticks per second to match the 40 ms
		// step.
		maxProgress = duration * 25;
	}
	
	public void setOnProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
	
	public void setProgress(int progress) {
		updateProgress(progress, false);
	}
}
