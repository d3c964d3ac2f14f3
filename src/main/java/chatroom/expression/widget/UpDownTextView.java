/*
 * Rolls a TextView through a string list on the view's own message queue: startScroll posts a task
 * that advances the index, shows the entry with a slide-in and reposts itself every animTime ms
 * until stopScroll or setEndText removes it. The scrolling flag ends the reposting and keeps a
 * second start from queueing a duplicate task.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One reel of the random number machine: while scrolling it rolls through its text list, one
 * entry every animTime ms, each sliding in from below; setEndText shows the result.
 */
public class UpDownTextView extends AppCompatTextView {

    private String[] textList = new String[0];
    private int animTime = 100;
    private int index;
    private boolean scrolling;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.length == 0) {
                return;
            }
            // The increment comes first, so after setTextList the first entry shown is index 1;
            // with three entries it runs 1, 2, 0, 1.
            index = (index + 1) % textList.length;
            showText(textList[index]);
            postDelayed(this, animTime);
        }
    };

    public UpDownTextView(Context context) {
        super(context);
    }

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextList(String[] textList) {
        this.textList = textList == null ? new String[0] : textList;
        index = 0;
    }

    public void setAnimTime(int animTime) {
        // Floored at 1 ms so the repost delay and the slide time stay positive; animTime 5 gives a
        // 1 ms slide.
        this.animTime = Math.max(1, animTime);
    }

    public void startScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        post(rollTask);
    }

    public void startAnim() {
        startScroll();
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(rollTask);
    }

    public void stopAnim() {
        stopScroll();
    }

    public void setEndText(String text) {
        stopScroll();
        showText(text);
    }

    private void showText(String text) {
        setText(text);
        // Slides up from one view height below; before layout getHeight() is 0 and the text just
        // appears.
        TranslateAnimation slideIn = new TranslateAnimation(0, 0, getHeight(), 0);
        slideIn.setDuration(Math.max(1, animTime - 10));
        startAnimation(slideIn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task from rescheduling itself once the view is off the window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
