/*
 * Flies one gift image to a target point in two phases that an AnimatorSet plays one after the
 * other. First a hold keeps scale and alpha at 1.0. Then a 1500 ms flight moves the image to the
 * target while it shrinks to 0.1 scale and fades out. FlyEndListener shows the view when the set
 * starts and completes the callback when it ends; a setup exception goes to onError.
 */
package chatroom.core.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;

import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import message.data.GiftNotifyData;

class GiftFlyAction extends ASAction<Object, Object> {
    final RoomGiftAnimLayer layer;
    final Point target;
    final RecyclingImageView view;
    final GiftNotifyData gift;

    GiftFlyAction(RoomGiftAnimLayer roomganimlayer, Point point, RecyclingImageView giftImage, GiftNotifyData giftnotifydata) {

        layer = roomganimlayer;
        target = point;
        view = giftImage;
        gift = giftnotifydata;

    }

    @Override
    public void run(final ASCallback<Object> callback, Object input) {
        try {
            // Only end values are given, so the flight starts from whatever translation the view
            // already has, such as the middle point that growAndFadeIn left it at.
            final PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", target.x);
            final PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", target.y);
            final PropertyValuesHolder shrinkX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.1F);
            final PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.1F);
            // Three evenly spaced keyframes keep the image fully opaque for the first half of the
            // flight and fade it to 0 over the second half.
            final PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 1.0F, 0.0F);
            final ObjectAnimator flyAnim = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY, shrinkX, shrinkY, alpha).setDuration(1500L);
            // Hold length: a type 1 gift with product coin under 100 waits 500 ms, and every other
            // gift waits 1000 ms. Example: type 1 with 80 coins gives 500 ms, while type 1 with
            // 150 coins or type 2 with 80 coins gives 1000 ms.
            final long duration = !(gift.getGiftType() == 1 && gift.getProductCoin() < 100) ? 1000L : 500L;
            final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.0F);
            final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.0F);
            final PropertyValuesHolder holdAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 1.0F);
            final ObjectAnimator holdAnim = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, holdAlpha);
            holdAnim.setDuration(duration);
            final AnimatorSet animatorSet = new AnimatorSet();
            // Hold runs first, then flight, so a step lasts the hold plus 1500 ms. For example, a
            // 500 ms hold makes the step 2000 ms long.
            animatorSet.playSequentially(holdAnim, flyAnim);
            animatorSet.addListener(new FlyEndListener(this, callback));
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

}
