/*
 * Plays a match-completed scene in which a heart pops and later shrinks, a circle ripples outward,
 * radial lines flash, a ring of little hearts pulses, and two avatar images slide toward each
 * other and then rise and fade. startAnimations starts every timeline at once, and start delays
 * set the order: heart grow over 0–400 ms and shrink over 1600–2000 ms, circle over 200–1000 ms,
 * lines from 400 ms, little hearts at 800 ms, and avatars shown at 200 ms, sliding over 200–1000
 * ms and rising over 1000–1800 ms. stopAnimations cancels every stored animator plus the line and
 * little-heart animations.
 */
package call.singlematch.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

/**
 * 单匹加速结束时的动画view
 */
public class SingleMatchHeartAnimView extends RelativeLayout {

    private ImageView heartImage;//爱心
    private ImageView circleImage;//圆圈
    private ImageView ownImage;//自己
    private ImageView otherImage;//对方
    /**
     * These public fields are replaced on each startAnimations call, so they refer only to the
     * latest run.
     */
    public  ObjectAnimator ownTranslateX;//自己的动画
    public  ObjectAnimator otherTranslateX;//对方的动画
    private SingleMatchLineView lineView;//线
    private SingleMatchLittleHeartView littleHeartView;//小爱心
    public  AnimatorSet heartGrowSet;
    public  AnimatorSet heartShrinkSet;
    public  AnimatorSet circleSet;
    public  AnimatorSet ownFadeSet;
    public  AnimatorSet otherFadeSet;

    public SingleMatchHeartAnimView(Context context){
        this(context, null);
    }

    public SingleMatchHeartAnimView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public SingleMatchHeartAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //初始化view
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_heart, this, true);
        heartImage = findViewById(R.id.iv_heart);
        circleImage = findViewById(R.id.iv_circle);
        // The line view is looked up by an id from the lmkit resource class, not the app's own R.
        lineView = findViewById(cn.velmeria.lmkit.R.id.line);
        littleHeartView = findViewById(R.id.little_heart);
        ownImage = findViewById(R.id.iv_single_match_boy_left_cosmonaut);
        otherImage = findViewById(R.id.iv_single_match_girl_right_cosmonaut);
    }

    /**
     * Each set stays null until startAnimations creates it, so nulls are skipped.
     */
    private void cancelSets(AnimatorSet... animatorSets){
    	for (AnimatorSet animatorSet : animatorSets){
    		if (animatorSet != null){
    			animatorSet.cancel();
    		}
    	}
    }

    private void cancelObjectAnimators(ObjectAnimator... animatorSets){
        for (ObjectAnimator animatorSet : animatorSets){
            if (animatorSet != null){
                animatorSet.cancel();
            }
        }
    }

    private void playHeartAnimation(){
    	heartImage.setVisibility(VISIBLE);
    	circleImage.setVisibility(VISIBLE);
        ObjectAnimator heartAnim1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 0.0f, 1.0f);
        ObjectAnimator heartAnim2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 0.0f, 1.0f);
        heartGrowSet = new AnimatorSet();
        heartGrowSet.setDuration(400);
        heartGrowSet.playTogether(heartAnim1,heartAnim2);
        // An overshoot tension of 2.5 makes the heart swell past full size before it settles at
        // 1.0.
        heartGrowSet.setInterpolator(new OvershootInterpolator(2.5f));
        heartGrowSet.start();

        ObjectAnimator heartAnim3 = ObjectAnimator.ofFloat(heartImage, "scaleX", 1.0f, 0.0f);
        ObjectAnimator heartAnim4 = ObjectAnimator.ofFloat(heartImage, "scaleY", 1.0f, 0.0f);
        heartShrinkSet = new AnimatorSet();
        heartShrinkSet.setDuration(400);
        heartShrinkSet.playTogether(heartAnim3,heartAnim4);
        heartShrinkSet.setInterpolator(new LinearInterpolator());
        // With a 1600 ms delay, the heart stays at full size for about 1200 ms after its 400 ms
        // grow.
        heartShrinkSet.setStartDelay(1600);
        heartShrinkSet.start();
    }

    private void playCircleAnimation(){
        // The circle grows to four times its size while fading to transparent, which reads as a
        // ripple.
        ObjectAnimator circleAnim1 = ObjectAnimator.ofFloat(circleImage, "scaleX", 0.0f, 4.0f);
        ObjectAnimator circleAnim2 = ObjectAnimator.ofFloat(circleImage, "scaleY", 0.0f, 4.0f);
        ObjectAnimator circleAnim3 = ObjectAnimator.ofFloat(circleImage, "alpha", 1.0f, 0.0f);
        circleSet = new AnimatorSet();
        circleSet.setDuration(800);
        circleSet.setStartDelay(200);
        circleSet.playTogether(circleAnim1,circleAnim2,circleAnim3);
        circleSet.setInterpolator(new LinearInterpolator());
        circleSet.start();
    }

    private void playLineAnimation(){
        lineView.playAnimation(400, 150, 150);
    }

    //the Heart animation
    private void startLittleHeart(){
        // posted on this view, so the little hearts begin at 800 ms, after the heart has fully
        // grown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                littleHeartView.startAnimations();
            }
        },800);
    }


    public void stopAnimations(){
    	cancelSets(heartGrowSet, heartShrinkSet, circleSet,otherFadeSet,ownFadeSet);
    	cancelObjectAnimators(otherTranslateX,ownTranslateX);
    	littleHeartView.cancelAnimations();
    	lineView.cancelAnimations();
    }

    public void startAnimations(){
    	playHeartAnimation();//此时的爱心动画
    	playCircleAnimation();//此时的圈圈
    	playLineAnimation();//线条
    	startLittleHeart();//小爱心

    	playOtherAnimation();//对方的动画
    	playOwnAnimation();//自己的动画
    }

    //对方的动画
    public void playOtherAnimation(){
        // getHandler() returns null when the view is not attached to a window, so this method
        // needs an attached view.
        getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				otherImage.setVisibility(VISIBLE);
			}
		}, 200);

    	// The other image slides 100 dp left and the own image slides 100 dp right, so the two
    	// move toward or away from each other symmetrically.
    	otherTranslateX = ObjectAnimator.ofFloat(otherImage, "translationX", 0f,-ViewHelper.dp2px(AppState.getApplication(), 100f));
    	otherTranslateX.setStartDelay(200);
    	otherTranslateX.setDuration(800);
    	otherTranslateX.setInterpolator(new LinearInterpolator());
    	otherTranslateX.start();
    	//上下移动
    	ObjectAnimator otherTranslateY = ObjectAnimator.ofFloat(otherImage, "translationY", 0f,-ViewHelper.dp2px(AppState.getApplication(), 200f));
    	ObjectAnimator otherAlpha = ObjectAnimator.ofFloat(otherImage, "alpha", 1f, 0f);
        otherFadeSet = new AnimatorSet();
        otherFadeSet.setDuration(800);
        // A delay of 1000 starts the rise and fade as the 200 ms delayed, 800 ms slide ends.
        otherFadeSet.setStartDelay(1000);
        otherFadeSet.playTogether(otherTranslateY,otherAlpha);
        otherFadeSet.setInterpolator(new LinearInterpolator());
        otherFadeSet.start();
    }

    //自己的动画
    public void playOwnAnimation(){
    	getHandler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			ownImage.setVisibility(VISIBLE);
    		}
		}, 200);

     	ownTranslateX = ObjectAnimator.ofFloat(ownImage, "translationX", 0f, ViewHelper.dp2px(AppState.getApplication(), 100f));
     	ownTranslateX.setStartDelay(200);
     	ownTranslateX.setInterpolator(new LinearInterpolator()); //差值
     	ownTranslateX.setDuration(800);
     	ownTranslateX.start();

    	ObjectAnimator ownTranslateY = ObjectAnimator.ofFloat(ownImage, "translationY", 0f, -ViewHelper.dp2px(AppState.getApplication(), 200f));
    	ObjectAnimator ownAlpha = ObjectAnimator.ofFloat(ownImage, "alpha", 1f, 0f);
        ownFadeSet = new AnimatorSet();
        ownFadeSet.setDuration(800);
        ownFadeSet.setStartDelay(1000);//1s
        ownFadeSet.playTogether(ownTranslateY,ownAlpha);
        ownFadeSet.setInterpolator(new LinearInterpolator());
        ownFadeSet.start();
    }

    //设置对方的图
    public void setOhterImage(int rid) {
        // Guards the image call when the view is not found.
        if (otherImage != null) {
            otherImage.setImageResource(rid);
        }
    }

    //设置自己的图
    public void setOwnImage(int rid) {
        if (ownImage != null) {
            ownImage.setImageResource(rid);
        }
    }
}
