/*
 * Shows a countdown alert with a ready or start label, a seconds counter and an arrow that bobs
 * within each second. show starts a 100 ms periodic task on a TaskScheduler and posts its ticks to
 * the main thread; hide cancels the task and collapses the view.
 */
package werewolf.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;

import java.util.TimerTask;

public class WerewolfTimeAlert extends RelativeLayout {
	private Context context;
	private ImageView arrowView;
	private TextView timerText;
	private TextView contentText;
	private RelativeLayout.LayoutParams arrowParams;
	private TaskScheduler countdown;

	public WerewolfTimeAlert(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public WerewolfTimeAlert(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * The offset rises from 0 at a whole second to half of 7dp at the half second, then falls
	 * back; with 7dp as 21px, 2500 ms gives 500*21/1000 = 10px, and 2300 or 2700 both give 6px.
	 */
	private int computeArrowOffset(int time) {
		int len = dpToPx(context, 7);
		if(time % 1000 == 0) {
			return 0;
		} else if(time % 1000 > 500) {
			return (1000 - time % 1000) * len / 1000;
		} else {
			return (time % 1000) * len / 1000;
		}
	}

	/**
	 * Rounds the dp value to whole pixels; a null context gives 0.
	 */
	public static int dpToPx(Context context, float dp) {
		if(context == null) {
			return 0;
		}
		return Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.wolf_time_alert, this);
		arrowView = findViewById(R.id.img_wolf_time_alert_arrow);
		timerText = findViewById(R.id.text_wolf_time_alert);
		contentText = findViewById(R.id.text_wolf_time_alert_content);
	}

	/**
	 * A time of 0 hides at once. Each call cancels any running countdown and schedules a new
	 * 100ms periodic task on a fresh scheduler.
	 */
	public void show(int time, boolean speaking) {
		final int wholeTime = time;
		if(speaking) {
			contentText.setText(context.getString(R.string.werewolf_time_alert_start));
		} else {
			contentText.setText(context.getString(R.string.werewolf_time_alert_ready));
		}
		if(time == 0) {
			hide();
		} else {
			// Captured once per show and changed in place by each tick.
			arrowParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
			setVisibility(VISIBLE);
			if(countdown != null) {
				countdown.cancelScheduled();
			}
			countdown = new TaskScheduler();
			final TaskScheduler scheduler = countdown;
			countdown.schedulePeriodic(new TimerTask() {
				private int remainTime = wholeTime;

				private void tick() {
					// Ticks queued before a cancel are ignored, because hide or a newer show
					// cancels it asynchronously relative to queued posts.
					if(countdown != scheduler) {
						return;
					}
					if(remainTime <= 0) {
						hide();
					} else {
						int offset = computeArrowOffset(remainTime);
						arrowParams.setMargins(0, 0, 0, offset);
						arrowView.setLayoutParams(arrowParams);
						invalidate();
						arrowView.invalidate();
						// The label changes only when the remaining time is a multiple of 1000:
						// show(3000) prints 3s, 2s and 1s, then hides on the tick where the time
						// reaches 0.
						if(remainTime % 1000 == 0) {
							timerText.setText("(" + remainTime / 1000 + "s)");
						}
					}
					remainTime -= 100;
				}

				@Override
				public void run() {
					// TimerTask runs off the main thread, so view updates are posted to the main
					// looper.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(() -> tick());
				}
			}, 0, 100);
		}
	}

	/**
	 * Nulling countdown makes any tick still queued from the cancelled task fail its identity
	 * check.
	 */
	public void hide() {
		setVisibility(GONE);
		if(countdown != null) {
			countdown.cancelScheduled();
			countdown = null;
		}
	}
}
