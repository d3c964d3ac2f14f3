/*
 * A WaitingDialog whose content floats up and down while it is shown. show starts an endless
 * translate animation on the window's content view, and dismiss clears it before the normal
 * dismiss. The constructor is private, so dialogs are made only through the nested Builder. The
 * Builder gathers options in a WaitingDialog.Builder and hands them to each new dialog.
 */
package common.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The waiting dialog shown while entering a room: the waiting content floats up and down while
 * the dialog is shown.
 */
public class FlyAnimWaitingDialog extends WaitingDialog {

    private FlyAnimWaitingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        View content = findViewById(android.R.id.content);
        // The animation starts only when the view exists and the dialog is actually showing after
        // super.show.
        if (content != null && isShowing()) {
            // 8 dp in pixels. On a density 3 screen, lift is 24 px, so the content swings from 24
            // px below its place to 24 px above it, taking 600 ms each way.
            float lift = 8 * getContext().getResources().getDisplayMetrics().density;
            TranslateAnimation fly = new TranslateAnimation(0, 0, lift, -lift);
            fly.setDuration(600);
            // REVERSE with INFINITE repeats makes the content go back and forth until it is
            // cleared.
            fly.setRepeatMode(Animation.REVERSE);
            fly.setRepeatCount(Animation.INFINITE);
            content.startAnimation(fly);
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // The animation is stopped before the dialog goes away, so it doesn't keep running on
            // the removed view.
            content.clearAnimation();
        }
        super.dismiss();
    }

    public static class Builder {
        private final WaitingDialog.Builder options;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            this.options = new WaitingDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            options.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            options.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            options.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public FlyAnimWaitingDialog create() {
            FlyAnimWaitingDialog dialog = new FlyAnimWaitingDialog(context);
            // The gathered options reach the dialog through setBuilder. The same options object is
            // handed to every dialog this builder creates.
            dialog.setBuilder(options);
            return dialog;
        }
    }
}
