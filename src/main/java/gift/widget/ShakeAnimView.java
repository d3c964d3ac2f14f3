/*
 * Shows a gift image that scales and then sways in one reusable view, calling the
 * GiftAnimationListener two seconds after the animation set ends. play lazily builds its handler,
 * notify runnable and inflated view. It then resets any earlier run, attaches the view and starts
 * a set of the scale and shake animations. reset and stopAnimation only clear the view.
 */
package gift.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chatroom.core.room.DollManager;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import gift.image.GiftImages;
import gift.model.GiftPriced;

/**
 * 礼物摇摆动画View
 */
public class ShakeAnimView extends RelativeLayout {

    private View placeholderView;

    private GiftAnimationListener animationListener;

    /**
     * Created on the first play, so it is bound to the looper of the thread that makes that call.
     */
    private Handler handler;

    /**
     * One runnable, kept so that resetView can cancel a pending end notice with removeCallbacks.
     */
    private Runnable hideRunnable;

    public ShakeAnimView(Context context) {
        super(context);
    }

    public ShakeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Detaches all children, stops and restores the image, and cancels any pending end notice, so
     * replaying never delivers the old run's callback. It is skipped until play has inflated the
     * view, which happens after handler is set.
     */
    private void resetView(View animView) {
        if (animView == null) {
            return;
        }
        removeAllViews();
        ImageView flowerView = animView.findViewById(R.id.gift_anim_flower);
        flowerView.clearAnimation();
        flowerView.setImageResource(R.drawable.gift_send_anim_default_icon);
        handler.removeCallbacks(hideRunnable);
    }

    private void playAnimation(View view, GiftPriced gift) {
        final RecyclingImageView flowerView = view.findViewById(R.id.gift_anim_flower);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 缩放动画
        Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        // 摇摆动画
        Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_shake_anim);
        // The shake begins 500 ms after the scale starts, so the sway comes half a second into the
        // scale.
        shakeAnim.setStartOffset(500);
        // Passing false keeps each child's own interpolator; both animations run on the same
        // image.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(shakeAnim);
        // The listener is on the set, so the end notice waits for the set as a whole rather than
        // for one child.
        animationSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(hideRunnable, 2000);
            }
        });
        // A point value of 1 shows a doll icon looked up by charm; otherwise the large flower
        // image is chosen by price.
        if(gift.getPoint() == 1){
            DollManager.loadDollIcon(gift.getCharm(), flowerView, false);
        }else {
            GiftImages.showLargeFlowerImage(gift.getPrice(), flowerView);
        }
        flowerView.startAnimation(animationSet);
    }

    public void play(GiftPriced gift) {
        if (handler == null) {
            handler = new Handler();
        }

        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                }
            };
        }

        if (placeholderView == null) {
            // Inflated once with no parent and reused for every play.
            placeholderView = LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_shake, null);
        }
        // 先清除之前的动画
        resetView(placeholderView);
        // 播放动画
        playAnimation(placeholderView, gift);
    }

    public void reset() {
        resetView(placeholderView);
    }

    /** Plays for a gift product by its id. */
    public void playAnimation(int giftId) {
        // Wraps the id as a product gift and forwards it to play.
        play(GiftPriced.ofProduct(giftId));
    }

    public void stopAnimation() {
        reset();
    }

    public void setOnGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }
}
