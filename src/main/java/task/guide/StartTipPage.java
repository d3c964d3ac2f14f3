package task.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A tip page laid over the whole activity (added to its decor view) until it is tapped.
 */
public class StartTipPage {

    private final Activity activity;
    private final int layoutRes;
    private View tipView;

    public StartTipPage(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    /** Shows the tip once; a second call while it is shown does nothing. */
    public void show() {
        if (tipView != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tipView = LayoutInflater.from(activity).inflate(layoutRes, decor, false);
        tipView.setClickable(true);
        tipView.setOnClickListener(v -> dismiss());
        decor.addView(tipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
