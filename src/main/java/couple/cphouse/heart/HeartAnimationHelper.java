/*
 * Plays a two-phase heart animation: startView shrinks to half size while flying to the centre of
 * endView, then endView bounces to 1.2 scale and back to 1. The caller's listener is attached to
 * the move phase only, so it hears the end of the flight rather than of the whole sequence.
 */
package couple.cphouse.heart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

import kotlin.Pair;

public final class HeartAnimationHelper {

    public final void playHeartAnimation(View startView, View endView, SimpleAnimatorListener listener) {
        Pair<Float, Float> offset = calculateOffset(startView, endView);

        AnimatorSet animatorSet = new AnimatorSet();
        //缩小并移动到对应的心的位置
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(
            ObjectAnimator.ofFloat(startView, "scaleX", startView.getScaleX(), 0.5f),
            ObjectAnimator.ofFloat(startView, "scaleY", startView.getScaleY(), 0.5f),
            ObjectAnimator.ofFloat(startView, "translationX", startView.getTranslationX(), offset.getFirst().floatValue()),
            ObjectAnimator.ofFloat(startView, "translationY", startView.getTranslationY(), offset.getSecond().floatValue())
        );
        // Attached to moveSet, so onAnimationEnd fires after the 1000 ms flight, before the 300 ms
        // bounce begins.
        moveSet.addListener(new ForwardingAnimatorListener(listener));
        moveSet.setDuration(1000L);
        //目标心的缩放回弹效果
        AnimatorSet bounceSet = new AnimatorSet();
        bounceSet.playTogether(
            ObjectAnimator.ofFloat(endView, "scaleX", endView.getScaleX(), 1.2f, 1f),
            ObjectAnimator.ofFloat(endView, "scaleY", endView.getScaleY(), 1.2f, 1f)
        );
        bounceSet.setDuration(300L);
        // Sequential play starts the bounce only after the move ends, about 1300 ms in all.
        animatorSet.playSequentially(moveSet, bounceSet);
        animatorSet.start();
    }

    /**
     * Returns the vector between the two views' on-screen centres; for example a 50x50 source at
     * (100,200) has centre (125,225), a 40x40 target at (300,100) has centre (320,120), giving
     * (195,-105). Integer halving drops half a pixel for odd sizes.
     */
    private Pair<Float, Float> calculateOffset(View srcView, View destView) {
        int[] sLocation = new int[2];
        srcView.getLocationOnScreen(sLocation);

        int[] dLocation = new int[2];
        destView.getLocationOnScreen(dLocation);

        int sWidth = srcView.getWidth();
        int sHeight = srcView.getHeight();

        int dWidth = destView.getWidth();
        int dHeight = destView.getHeight();

        int sX = sLocation[0] + sWidth / 2;
        int sY = sLocation[1] + sHeight / 2;

        int dX = dLocation[0] + dWidth / 2;
        int dY = dLocation[1] + dHeight / 2;

        int x = dX - sX;

        int y = dY - sY;

        return new Pair<>((float) x, (float) y);
    }
}
