/*
 * Shows a gift image scaling while star views animate one after another, using separate one-star
 * and many-star layouts. show lazily creates the handler, the notify runnable and the chosen
 * layout, binds a StarHolder into the layout's tag, then resets and plays it. The listener hears
 * onAnimationEnd two seconds after the third star's animation ends. reset clears both layouts and
 * cancels any pending notice.
 */
package gift.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
 * 一星礼物、多星礼物动画View
 */
public class StarAnimView extends RelativeLayout {

    /**
     * Each layout is inflated once on first use and reused afterwards; both are created only
     * inside show.
     */
    private View oneStarView;
    private View manyStarView;
    private GiftAnimationListener animationListener;
    /**
     * Created on the first show, so it is bound to the looper of the thread that makes that call.
     */
    private Handler handler;
    private Runnable hideRunnable;

    public StarAnimView(Context context) {
        super(context);
    }

    public StarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Caches the image and star views in a StarHolder on the view's tag. resetView and playStars
     * read that tag, so every layout must pass through here before use.
     */
    private void bindHolder(View view) {
        StarHolder holder = new StarHolder();
        holder.flower = view.findViewById(R.id.gift_anim_flower);
        holder.starOne = view.findViewById(R.id.gift_anim_star_1);
        holder.starTwo = view.findViewById(R.id.gift_anim_star_2);
        holder.starThree = view.findViewById(R.id.gift_anim_star_3);
        view.setTag(holder);
    }


    /**
     * Detaches all children, stops the image and star animations, restores the default icon and
     * cancels a pending end notice. A null layout, one never shown, is skipped. Because layouts
     * exist only after show has created handler, handler is set whenever this is reached.
     */
    private void resetView(View star) {
        if (star == null) {
            return;
        }
        removeAllViews();
        StarHolder holder = (StarHolder) star.getTag();
        holder.starOne.clearAnimation();
        holder.starTwo.clearAnimation();
        holder.starThree.clearAnimation();
        holder.flower.clearAnimation();
        holder.flower.setImageResource(R.drawable.gift_send_anim_default_icon);
        handler.removeCallbacks(hideRunnable);
    }

    private void playStars(View stars, GiftPriced gift) {
        addView(stars, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 缩放动画
        Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        Animation starAnimOne = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
        Animation starAnimTwo = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
        Animation starAnimThree = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
        // All three star animations come from the same resource, so with offsets of 500, 1000 and
        // 1500 ms the third finishes last; the end notice hangs on it.
        starAnimThree.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(hideRunnable, 2000);
            }
        });
        StarHolder holder = (StarHolder) stars.getTag();
        starAnimOne.setStartOffset(500);
        starAnimTwo.setStartOffset(1000);
        starAnimThree.setStartOffset(1500);
        // A point value of 1 loads a doll icon from the charm value; any other value loads the
        // large flower image by price.
        if(gift.getPoint() == 1){
            DollManager.loadDollIcon(gift.getCharm(), holder.flower, false);
        }else {
            GiftImages.showLargeFlowerImage(gift.getPrice(), holder.flower);
        }
        // The image scale starts at once, while each star waits for its offset.
        holder.flower.startAnimation(scaleAnim);
        holder.starOne.startAnimation(starAnimOne);
        holder.starTwo.startAnimation(starAnimTwo);
        holder.starThree.startAnimation(starAnimThree);
    }

    /**
     * @param gift     礼物
     * @param manyStar 是否显示多星
     */
    public void show(GiftPriced gift, boolean manyStar) {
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

        // Whichever layout is played, resetView's removeAllViews also detaches the other layout,
        // so only one is attached at a time.
        if (manyStar) {
            if (manyStarView == null) {
                manyStarView = LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_many_star, null);
                bindHolder(manyStarView);
            }
            resetView(manyStarView);
            playStars(manyStarView, gift);
        } else {
            if (oneStarView == null) {
                oneStarView = LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_one_star, null);
                bindHolder(oneStarView);
            }
            resetView(oneStarView);
            playStars(oneStarView, gift);
        }
    }

    public void reset() {
        // Resets both layouts; by the second call, removeAllViews has nothing left to remove, and
        // a layout that was never shown is skipped.
        resetView(oneStarView);
        resetView(manyStarView);
    }

    /** Plays for a gift product by its id. */
    public void playAnimation(int giftId, boolean manyStar) {
        // Wraps the id as a product gift and forwards the star choice to show.
        show(GiftPriced.ofProduct(giftId), manyStar);
    }

    public void stopAnimation() {
        reset();
    }

    public void setOnGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Views looked up once in bindHolder and kept on the layout's tag.
     */
    private static class StarHolder {
        RecyclingImageView flower;
        ImageView starOne;
        ImageView starTwo;
        ImageView starThree;
    }
}
