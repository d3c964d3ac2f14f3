/*
 * Displays a heart-shaped wave progress meter with a number label, and two small hearts that drift
 * upward and fade out when asked. The constructor chain inflates the layout, paints the wave with
 * pink gradients and shows the value 0. updateValue sets the text and starts the wave toward a
 * share of 10000, but only when the wave is idle. startFlyAnimation builds one AnimatorSet lazily
 * and reuses it. cancelAnimation, which also runs on detach, cancels that set and drops it, so the
 * next call builds a fresh one.
 */
package message.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.CpWaveProgressView;

/**
 * 聊天界面过程中，点赞愉快进度表
 */

public class ChatCpHeartView extends RelativeLayout {

    private CpWaveProgressView heartWaveView;
    private TextView valueText;
    private ImageView flyHeartOne, flyHeartTwo;

    private ObjectAnimator heartAnimator;

    /**
     * Built on the first startFlyAnimation call and kept until cancelAnimation clears it.
     */
    private AnimatorSet heartAnimatorSet;
    /**
     * Receives clicks forwarded from the wave view; when it is null, clicks are ignored.
     */
    private OnClickListener heartClickListener;

    public ChatCpHeartView(Context context) {
        this(context, null);
    }

    public ChatCpHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCpHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_cp_click_heart, this);

        heartWaveView = findViewById(R.id.accompany_click_heart);
        TextView valueBigText = findViewById(R.id.accompany_value);
        valueText = findViewById(R.id.tvCpValue);

        flyHeartOne = findViewById(R.id.flyHeartView1);
        flyHeartTwo = findViewById(R.id.flyHeartView2);

        // Both shaders span 0 to 100 pixels vertically and mirror beyond that; the back wave uses
        // the same colors with a 0x99 alpha, so it shows faintly behind the front wave.
        LinearGradient frontGradient = new LinearGradient(0, 0, 0, 100, 0xffffa2c2, 0xfff55189, Shader.TileMode.MIRROR);
        LinearGradient backGradient = new LinearGradient(0, 0, 0, 100, 0x99ffa2c2, 0x99f55189, Shader.TileMode.MIRROR);
        heartWaveView.setWaveShaders(frontGradient, backGradient);

        // Sets the label to 0 and starts the idle wave at 0 percent.
        updateValue(0);
    }

    /**
     * 开始飞的动画
     */
    public void startFlyAnimation(int mWidth) {
        if (heartAnimatorSet == null) {
            int startWidth = ViewHelper.dp2px(15);
            int midWidth = ViewHelper.dp2px(12);
            int heightDelta = ViewHelper.dp2px(20);

            // The first heart drifts 15dp left and the second 12dp right, both rise 20dp, and
            // their alpha steps through 1, 0.75 and 0.5 down to 0.
            ObjectAnimator TranslationL = ObjectAnimator.ofFloat(flyHeartOne, "translationX", 0, -startWidth);
            ObjectAnimator TranslationT = ObjectAnimator.ofFloat(flyHeartOne, "translationY", 0, -heightDelta);
            ObjectAnimator TranslationRSmall = ObjectAnimator.ofFloat(flyHeartTwo, "translationX", 0, midWidth);
            ObjectAnimator TranslationTB = ObjectAnimator.ofFloat(flyHeartTwo, "translationY", 0, -heightDelta);

            ObjectAnimator alphaL = ObjectAnimator.ofFloat(flyHeartOne, "alpha", 1f, 0.75f, 0.5f, 0f);

            ObjectAnimator alphaR = ObjectAnimator.ofFloat(flyHeartTwo, "alpha", 1f, 0.75f, 0.5f, 0f);


            // The right heart runs for 2700 ms against 2000 ms for the left, so the two hearts do
            // not vanish at the same moment.
            AnimatorSet animatorSetL = new AnimatorSet();
            animatorSetL.setDuration(2000);
            animatorSetL.playTogether(TranslationL, TranslationT, alphaL);

            AnimatorSet animatorSetR = new AnimatorSet();
            animatorSetR.setDuration(2700);
            animatorSetR.playTogether(TranslationRSmall, TranslationTB, alphaR);

            heartAnimatorSet = new AnimatorSet();
            heartAnimatorSet.playTogether(animatorSetL, animatorSetR);
        }

        // The hearts are hidden again once the whole set ends, and an AnimatorSet also reports an
        // end after cancel.
        heartAnimatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flyHeartOne.setVisibility(GONE);
                flyHeartTwo.setVisibility(View.GONE);
            }
        });
        // The hearts are made visible just before start, so they appear only while animating.
        flyHeartOne.setVisibility(View.VISIBLE);
        flyHeartTwo.setVisibility(View.VISIBLE);
        heartAnimatorSet.start();
    }

    /**
     * Dropping the set after cancelling it means the next startFlyAnimation builds fresh
     * animators.
     */
    public void cancelAnimation() {
        if (heartAnimator != null) {
            heartAnimator.cancel();
            heartAnimator = null;
        }

        if (heartAnimatorSet != null) {
            heartAnimatorSet.cancel();
            heartAnimatorSet = null;
        }
    }

    public void updateValue(int value) {
        valueText.setText(String.valueOf(value));
        // While the wave is running only the text changes; the progress level is set only when the
        // wave starts from idle.
        if (heartWaveView.isRunning()) {
            return;
        }
        heartWaveView.startWaveAnimation();
        // Progress is the value as a share of 10000, capped at 100. A value of 2500 gives
        // (2500/10000)*100 = 25, and 20000 gives 200, which is capped to 100. The 1000L makes the
        // duration product a long, so it does not overflow int.
        heartWaveView.setProgressAnimated(100, Math.min((int) ((value / 10000f) * 100), 100), Integer.MAX_VALUE * 1000L);

        // Routes the wave's click through heartClickListener, so the listener can be set or
        // replaced at any time.
        heartWaveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartClickListener != null) {
                    heartClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animators when the view leaves the window.
        cancelAnimation();
    }

    public void setOnHeartClickListener(OnClickListener onClickListener) {
        heartClickListener = onClickListener;
    }
}
