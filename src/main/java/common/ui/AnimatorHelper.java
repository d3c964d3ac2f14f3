/*
 * Passes only the end callback of an animation on to the wrapped listener. The ended flag is never
 * reset, so one wrapper forwards at most one end for its whole life, even across several runs.
 */
package common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听的辅助类
 */
public class AnimatorHelper {

    /**
     * 只把结束事件转给被包装的监听；结束（包括取消后的结束）只转发一次
     */
    public static class AnimationEndListener extends AnimatorListenerAdapter {

        private final Animator.AnimatorListener listener;
        private boolean ended;

        public AnimationEndListener(Animator.AnimatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (ended) {
                return;
            }
            // The flag is set before forwarding, so an end fired again from inside the listener
            // returns early.
            ended = true;
            listener.onAnimationEnd(animation);
        }
    }
}
