/*
 * Red-packet widget that shows a countdown as mm:ss text plus a progress bar, or a shaking enabled
 * icon once the packet can be claimed. setTotalTime must be called before setCurrentTime, because
 * progress is computed as total minus the remaining seconds. setGainAble switches between the
 * countdown state and the claimable state.
 */
package chatroom.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

/**
 * Description: 条件红包custom view
 */
public class RedPacketView extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView timeText;
    private int totalTime;
    private ImageView packetIcon;
    private boolean gainAble;

    public RedPacketView(Context context) {
        super(context);
        initViews();
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.red_packet, this, true);
        progressBar = findViewById(R.id.red_packet_bar);
        timeText = findViewById(R.id.red_packet_text);
        packetIcon = findViewById(R.id.packet_icon);
    }

    /**
     * On the UI thread the text is set at once and set again by the posted runnable. Off it, only
     * the posted runnable touches the view.
     */
    private void setTimeText(final String text) {
        if (Dispatcher.isOnUiThread()) {
            timeText.setText(text);
        }
        post(new Runnable() {

            @Override
            public void run() {
                timeText.setText(text);
            }
        });

    }

    public boolean isGainAble() {
        return gainAble;
    }

    /**
     * Example: 125 seconds gives minute 2 and second 5, padded to "02" and "05", so the text is
     * "02:05". Only the last two digits are kept, so 6000 seconds (minute 100) shows "00:00".
     */
    public void setCurrentTime(int currentTime) {
        int minute = currentTime / 60;
        int second = currentTime % 60;
        String text = "0" + minute;
        text = text.substring(text.length() - 2);
        String secondText = "0" + second;
        secondText = secondText.substring(secondText.length() - 2);
        setTimeText(text + ":" + secondText);
        // With totalTime 300 and currentTime 125 the progress is 175, so the bar fills as time
        // runs out.
        progressBar.setProgress(totalTime - currentTime);
    }

    public void setGainAble(boolean gainAble) {
        this.gainAble = gainAble;
        // Claimable hides the countdown and starts the shake animation. Not claimable shows the
        // countdown again with the disabled icon.
        if (gainAble) {
            progressBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            packetIcon.setImageResource(R.drawable.red_packet_enable);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.red_packet_shaker);
            packetIcon.startAnimation(animation);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            packetIcon.setImageResource(R.drawable.red_packet_disable);
        }
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        progressBar.setMax(totalTime);
    }

}
