package cn.velmeria.lmkit.ui;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with no-op callbacks, so a listener overrides only the ones it needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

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
