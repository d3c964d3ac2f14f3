/*
 * Hosts the replace-people layout and holds a HandlerTimer countdown that is cancelled when the
 * view leaves the window.
 */
package call.singlematch.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.HandlerTimer;

public class SingleMatchReplacePeopleView extends RelativeLayout {

    private HandlerTimer countDown;

    public SingleMatchReplacePeopleView(Context context) {
        super(context);
        setupView(context);
    }


    private void setupView(Context context) {
        RelativeLayout.inflate(context, R.layout.view_single_match_replace_people, this);
        final TextView textCountDown = findViewById(R.id.text_count_down);
        final ImageView countDownBg = findViewById(R.id.count_down_bg);
        // The view takes its drawable state, such as pressed, from its parent.
        setDuplicateParentStateEnabled(true);
    }

    /**
     * Clears the field after cancelling, so repeated calls do nothing.
     */
    public void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so it does not keep running after the view is detached.
        cancelCountDown();
    }

    public void setOnCountDownListener(final CountDownListener listener) {
    }


    public interface CountDownListener {
    }
}
