/*
 * Inflates a layout holding an accelerate button, a background image and a line view, and plays a
 * timed press sequence across them. startAnimations launches four timelines at the same moment,
 * and only their start delays order them: the background squeezes over 0–100 ms and bursts over
 * 100–350 ms, the button fades over 350–450 ms, the lines run from 450 ms, and a second background
 * burst runs over 650–1150 ms. The listener from setAnimListener is attached only to that last
 * burst. stopAnimations detaches it and cancels everything, and playFadeIn resets scales and fades
 * the view back in for reuse.
 */
package call.singlematch.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * 单匹button的view
 */
public class SingleMatchButtonView extends RelativeLayout {

    private Button accButton;//主button
    private ImageView backgroundImage;//按钮背景及动画image
    private SingleMatchLineView lineView;//线条
    private AnimatorSet pressSet;//按下动画
    private AnimatorSet burstSet;
    private AnimatorSet buttonFadeSet;
    private AnimatorSet backgroundBurstSet;
    /**
     * Read when startAnimations builds the last burst, so it must be set before that call, and it
     * is added only to that set.
     */
    private Animator.AnimatorListener animListener;//动画监听器

    public SingleMatchButtonView(Context context){
        this(context, null);
    }

    public SingleMatchButtonView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public SingleMatchButtonView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //自己加载布局
    private void initViews() {
        // Attaching to this RelativeLayout makes the inflated children direct children, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_button, this, true);
        backgroundImage = findViewById(R.id.iv_bg);
        accButton = findViewById(R.id.bt_single_match_acc);
        lineView = findViewById(R.id.lineView);
    }

    /**
     * 取消动画
     */
    private void cancelAnimators(AnimatorSet... animatorSets){
        // Each set stays null until startAnimations first builds it, so calling stop before any
        // start must skip nulls.
        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    /**
     * 展示加速按钮按下后的动画效果
     */
    private void playPressAnimation(){
        ObjectAnimator pressXAnim = ObjectAnimator.ofFloat(backgroundImage, "scaleX",1.0f,0.8f);
        ObjectAnimator pressYAnim = ObjectAnimator.ofFloat(backgroundImage, "scaleY",1.0f,0.8f);
        pressSet = new AnimatorSet();
        pressSet.setDuration(100);
        pressSet.playTogether(pressXAnim,pressYAnim);
        pressSet.setInterpolator(new LinearInterpolator());
        pressSet.start();

        // The burst starts from scale 0.8, the value pressSet reaches at 100 ms, and the 100 ms
        // start delay below chains the two without a listener.
        ObjectAnimator pressAnim1 = ObjectAnimator.ofFloat(backgroundImage, "scaleX", 0.8f, 1.5f);
        ObjectAnimator pressAnim2 = ObjectAnimator.ofFloat(backgroundImage, "scaleY", 0.8f, 1.5f);
        ObjectAnimator pressAnim3 = ObjectAnimator.ofFloat(backgroundImage, "alpha", 1.0f, 0.0f);
        burstSet = new AnimatorSet();
        burstSet.setDuration(250);
        burstSet.playTogether(pressAnim1,pressAnim2,pressAnim3);
        burstSet.setInterpolator(new LinearInterpolator());
        burstSet.setStartDelay(100);
        burstSet.start();
    }

    private void playBackgroundBurst() {
        ObjectAnimator burstAnim1 = ObjectAnimator.ofFloat(backgroundImage, "scaleX", 0f, 2f);
        ObjectAnimator burstAnim2 = ObjectAnimator.ofFloat(backgroundImage, "scaleY", 0f, 2f);
        ObjectAnimator burstAnim3 = ObjectAnimator.ofFloat(backgroundImage, "alpha", 1f, 0f);
        backgroundBurstSet = new AnimatorSet();
        backgroundBurstSet.setDuration(500);
        backgroundBurstSet.playTogether(burstAnim1, burstAnim2, burstAnim3);
        backgroundBurstSet.setInterpolator(new LinearInterpolator());
        // By 650 ms burstSet has left the image at scale 1.5 and alpha 0, so this burst restarts
        // from scale 0 and alpha 1 and grows to 2.
        backgroundBurstSet.setStartDelay(650);
        if (animListener != null) {
            backgroundBurstSet.addListener(animListener);
        }
        backgroundBurstSet.start();
    }


    private void playButtonFadeOut() {
        ObjectAnimator fadeAnim1 = ObjectAnimator.ofFloat(accButton, "scaleX", 1.0f, 0.0f);
        ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(accButton, "scaleY", 1.0f, 0.0f);
        ObjectAnimator fadeAnim3 = ObjectAnimator.ofFloat(accButton, "alpha", 1.0f, 0.0f);
        buttonFadeSet = new AnimatorSet();
        buttonFadeSet.setDuration(100);
        buttonFadeSet.playTogether(fadeAnim1, fadeAnim2, fadeAnim3);
        // A delay of 350 lines up with the end of burstSet (100 delay + 250 duration), so the
        // button vanishes right after the background pops.
        buttonFadeSet.setStartDelay(350);
        buttonFadeSet.start();
    }

    private void startLineAnimation() {
        // A delay of 450 starts the lines when the button fade ends (350 + 100), and 100 ms of
        // expand plus 100 ms of shrink ends at 650, when the background burst begins.
        lineView.playAnimation(450, 100, 100);
    }

    public void stopAnimations(){
        //关闭动画监听
        if (backgroundBurstSet != null){
            // Listeners are removed before cancel, because cancelling a running set would
            // otherwise report the end to animListener as if the sequence had finished.
            backgroundBurstSet.removeAllListeners();
        }
        //关闭动画
        cancelAnimators(pressSet,burstSet,buttonFadeSet,backgroundBurstSet);
    }

    public void startAnimations(){
        playPressAnimation();
        playButtonFadeOut();
        startLineAnimation();
        playBackgroundBurst();
    }

    //淡入动画
    public void playFadeIn(){
        setVisibility(VISIBLE);
        // Scales are reset because a finished run leaves the button at scale 0 and the background
        // at scale 2; only alpha is animated here.
        accButton.setScaleX(1.0f);
        accButton.setScaleY(1.0f);
        backgroundImage.setScaleX(1.0f);
        backgroundImage.setScaleY(1.0f);
        ObjectAnimator fadeInAnim1 = ObjectAnimator.ofFloat(accButton, "alpha", 0.0f, 1.0f);
        ObjectAnimator fadeInAnim2 = ObjectAnimator.ofFloat(backgroundImage, "alpha", 0.0f, 1.0f);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(fadeInAnim1, fadeInAnim2);
        // The duration set on the AnimatorSet applies to both child animators, so the button and
        // background fade in together over 300 ms.
        animationSet.setDuration(300);
        animationSet.start();
    }

    public void setAnimListener(Animator.AnimatorListener animListener) {
        this.animListener = animListener;
    }

    public void setClickListener(View.OnClickListener listener){
        accButton.setOnClickListener(listener);
    }
}
