/*
 * A bar that slides a tip (icon and text) down into view, then slides it back up and hides after
 * three seconds or when closed. showTips cancels any pending hide and running animation first, so
 * repeated calls restart the timer. The three-second delay starts only once the slide-in animation
 * ends. hideTips slides the layout up by its own height and sets the bar GONE when that finishes.
 * The voice speaker mode is a stored value, 2 by default, read and written only through its
 * accessors.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class VoiceTipsBar extends LinearLayout implements View.OnClickListener {
    private View tipsLayout;
    private TextView tipsText;
    private ImageView tipsIcon;

    private int voiceSpeakerMode = 2;

    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the hide that was posted.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    public VoiceTipsBar(Context context) {
        super(context);
        initView();
    }

    public VoiceTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_tips_voice_mode, this);
        tipsLayout = findViewById(R.id.layout_accuse_tips);
        tipsIcon = (ImageView) ViewHelper.findView(this, R.id.tips_icon);
        tipsText = (TextView) ViewHelper.findView(this, R.id.tips_text);

        findViewById(R.id.tips_close).setOnClickListener(this);
    }

    public void hideTips() {
        tipsLayout.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(500);
        // fillAfter keeps the layout at its slid-up position once the animation ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The whole bar becomes GONE, while tipsLayout stays translated until the next
                // showTips animates it back from -1.
                setVisibility(GONE);
            }
        });
        tipsLayout.startAnimation(animation);
    }

    public void showTips(int iconRes, int text) {
        tipsLayout.clearAnimation();
        removeCallbacks(hideRunnable);
        tipsIcon.setImageResource(iconRes);
        // text is a string resource id, not literal text.
        tipsText.setText(text);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide is posted on this view, so removeCallbacks on this view can cancel it.
                postDelayed(hideRunnable, 3000);
            }
        });
        tipsLayout.startAnimation(animation);
        // The bar is made visible right after the slide-in starts, so the animation is what the
        // user sees.
        setVisibility(VISIBLE);
    }

    public int getVoiceSpeakerMode() {
        return voiceSpeakerMode;
    }

    @Override
    public void onClick(View v) {
        // Cancelling the pending timed hide keeps hideTips from running a second time after the
        // close tap.
        removeCallbacks(hideRunnable);
        hideTips();
    }

    public void setVoiceSpeakerMode(int voiceSpeakerMode) {
        this.voiceSpeakerMode = voiceSpeakerMode;
    }
}
