/*
 * Places 13 heart images on a circle and animates them. Each heart pulses, and the group's
 * measured size grows. startAnimations gives each child a 150 ms grow followed by a 150 ms shrink,
 * plus a ValueAnimator that raises sizeDp from 270 to 290 and requests layout. onMeasure turns
 * sizeDp into a square size and orbitInset, and onLayout positions the children on a circle from
 * those. The angle field is kept across layout passes, so the hearts move round on each pass.
 */
package call.singlematch.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单匹加速结束时的动画view 小爱心
 */
public class SingleMatchLittleHeartView extends ViewGroup {

	private double angle = 0;// 位置角度
	private float orbitInset;
    /**
     * sizeDp is 0 until startAnimations runs, so before that the view measures as 0 by 0.
     */
    private float sizeDp ;
    private int layoutSize;
    private List<AnimatorSet> heartSets;
    private List<ValueAnimator> rotateAnimators;

    public SingleMatchLittleHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);

        for (int i = 0; i< 13;i++){
            ImageView iamegeView = new ImageView(getContext());
            iamegeView.setImageResource(R.drawable.single_match_heart);
            addView(iamegeView);
        }
    }

    public void cancelAnimations(){
        if (heartSets !=null){
            for (AnimatorSet heartSet:heartSets) {
                if (heartSet!=null){
                    heartSet.cancel();
                }
            }
        }

        if (rotateAnimators!=null) {
            for (ValueAnimator rotateAnimator : rotateAnimators) {
                if (rotateAnimator!=null){
                    rotateAnimator.cancel();
                }
            }
        }
    }

    public void startAnimations(){
        // Fresh lists are created on each call, so cancelAnimations reaches only the most recent
        // run's animators.
        heartSets = new ArrayList<>();
        rotateAnimators = new ArrayList<>();
        heartSets.clear();
        rotateAnimators.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View inner = getChildAt(i);
            //make the heart img scale from 0 to 1
            ObjectAnimator heartAni1 = ObjectAnimator.ofFloat(inner, "scaleX", 0f, 1f);
            ObjectAnimator heartAni2 = ObjectAnimator.ofFloat(inner, "scaleY", 0f, 1f);
            AnimatorSet heartSet = new AnimatorSet();
            heartSet.setDuration(150);
            heartSet.playTogether(heartAni1,heartAni2);
            heartSet.setInterpolator(new LinearInterpolator());
            heartSet.start();
            //make the heart img scale from 1 to 0
            ObjectAnimator heartAni3 = ObjectAnimator.ofFloat(inner, "scaleX", 1f, 0f);
            ObjectAnimator heartAni4 = ObjectAnimator.ofFloat(inner, "scaleY", 1f, 0f);
            AnimatorSet heartSet1 = new AnimatorSet();
            heartSet1.setDuration(150);
            // The 150 ms delay starts the shrink as the grow ends, so each heart pops in and out
            // within 300 ms.
            heartSet1.setStartDelay(150);
            heartSet1.playTogether(heartAni3,heartAni4);
            heartSet1.setInterpolator(new LinearInterpolator());
            heartSet1.start();

            heartSets.add(heartSet);
            heartSets.add(heartSet1);

			// One size animator is created per child, 13 in all, and each writes the same sizeDp
			// field.
			ValueAnimator littleHeartAnimator = ValueAnimator.ofFloat(0f, 1f);
			littleHeartAnimator.setDuration(300);
			littleHeartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (Float) animation.getAnimatedValue();
					// A value of 0.5 gives 280 dp; each update triggers a new measure and layout.
					sizeDp = 270 + value * 20;
					requestLayout();
				}
			});
			littleHeartAnimator.start();
			rotateAnimators.add(littleHeartAnimator);
		}
	}

	// onlayout方法有一个参数是changed,对于ViewGroup而言,当他的大小,位置,visiable,状态有改变时都会为true
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int center = layoutSize;
	    int childCount = getChildCount();//13
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int widthHeight = ViewHelper.dp2px(getContext(), 15f);
			child.setSelected(false);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child adds 30 degrees and there are 13 children, so a pass advances angle by
			// 390, which wraps to a 30 degree shift for the next pass.
			double angle2 = angle %= 360;
			// With a density of 1 and sizeDp 280: 140 − 7 (15/2 in integer division) − 20 = 113 px
			// radius.
			float radius = center / 2.0f - widthHeight / 2 - this.orbitInset;
            int x = (int) ((center / 2) + Math.round(radius * Math.cos(Math.toRadians(angle2)) - widthHeight
                    * 0.5f));
            x = x + ViewHelper.dp2px(getContext(), 1f);
            int y = (int) ((center / 2) + Math.round(radius * Math.sin(Math.toRadians(angle)) - widthHeight
                    * 0.5f));
            // After centring on the circle, each heart is nudged 1 dp right and 8 dp down.
            y = y + ViewHelper.dp2px(getContext(), 8f);
            child.layout(x, y, x + widthHeight, y + widthHeight);
            angle += (360 / (float) 12);// 实现每隔一定角度放置view
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the size comes only from sizeDp.
        setMeasuredDimension(ViewHelper.dp2px(getContext(),sizeDp), (ViewHelper.dp2px(getContext(),sizeDp)));//长宽一致
        layoutSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
	    int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childSize = ViewHelper.dp2px(getContext(), 15f);
			if (child.getVisibility() != GONE) {
			    int measureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
				child.measure(measureSpec, measureSpec);
			}
		}
        int border = ViewHelper.dp2px(getContext(), 20f);
        // orbitInset is set during measure and read in onLayout, so layout relies on a measure
        // pass having run.
        orbitInset = border;
	}
}
