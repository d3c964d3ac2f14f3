/*
 * Listens to a gift's fly animation set. At start it makes the flying view visible and gives it
 * the layout params of the layer's main gift image. On end or cancel it completes the action's
 * callback with null.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.view.View;

import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

class FlyEndListener extends SimpleAnimatorListener {

    final GiftFlyAction action;
    final ASCallback callback;


    FlyEndListener(GiftFlyAction giftflyaction, ASCallback ascallback) {

        action = giftflyaction;
        callback = ascallback;

    }

    @Override
    public void onAnimationCancel(
            Animator animator) {
        callback.onComplete(null);
    }

    @Override
    public void onAnimationEnd(
            Animator animator) {
        callback.onComplete(null);
    }

    @Override
    public void onAnimationStart(
            Animator animator) {

        action.view.setVisibility(View.VISIBLE);
        // Using giftImage's layout params gives each flying view the size the main image currently
        // has, such as 340 dp or 180 dp.
        action.view.setLayoutParams(action.layer.giftImage.getLayoutParams());
    }
}
