/*
 * Shows a gift image scaling in one reusable view and notifies the GiftAnimationListener two
 * seconds after the scale ends. play lazily creates a handler, the notify runnable and the
 * inflated view. It then clears any earlier run with resetView, attaches the view and starts the
 * animation. reset and stopAnimation clear the view without notifying.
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
 * 礼物缩放动画View
 */
public class ScaleAnimView extends RelativeLayout {

    private View placeholderView;

    private GiftAnimationListener animationListener;

    /**
     * Created on the first play, so it is bound to the looper of the thread that makes that call.
     */
    private Handler handler;

    /**
     * A single notify runnable, reused so that removeCallbacks can cancel a pending end notice.
     */
    private Runnable hideRunnable;

    public ScaleAnimView(Context context) {
        super(context);
    }

    public ScaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Detaches every child, stops the image animation, restores the default icon and cancels any
     * pending end notice, so a restart never fires the previous run's callback. It reaches handler
     * only after play has created the view, by which time handler exists.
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
        final Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        // Passing false lets each child keep its own interpolator; the end listener sits on the
        // set.
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnim);
        animationSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The end notice is delayed two seconds, so the finished image stays on screen for
                // that long.
                handler.postDelayed(hideRunnable, 2000);
            }
        });
        // A point value of 1 loads a doll icon from the charm value; any other value loads the
        // large flower image by price.
        if(gift.getPoint() == 1){
            DollManager.loadDollIcon(gift.getCharm(), flowerView, false);
        }else {
            GiftImages.showLargeFlowerImage(gift.getPrice(), flowerView);
        }
        flowerView.startAnimation(animationSet);
    }

    public void play(GiftPriced gift) {
        // A null gift is ignored, leaving any running animation in place.
        if (gift == null) {
            return;
        }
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
        // Builds a product gift from the id and hands it to play.
        play(GiftPriced.ofProduct(giftId));
    }

    public void stopAnimation() {
        reset();
    }

    public void setOnGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }
}
