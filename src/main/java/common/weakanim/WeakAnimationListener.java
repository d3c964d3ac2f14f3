/*
 * AnimationListener whose start, end and repeat callbacks all have empty bodies, so attaching it
 * to an Animation has no effect. T only types the constructor argument.
 */
package common.weakanim;

import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * AnimationListener的空实现，构造时传入的对象不被保存
 */
public class WeakAnimationListener<T> implements Animation.AnimationListener {

    public WeakAnimationListener(T target) {
        new WeakReference<>(target);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
