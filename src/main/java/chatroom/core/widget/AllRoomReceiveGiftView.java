/*
 * Shows one gift event at a time as a banner that slides in from the right, waits near the middle
 * and slides off to the left. showNextGift peeks the head of RoomEventQueue. playGiftAnimation
 * binds the model and starts the entrance animator, whose listeners poll the event and then
 * schedule DelayedExitTask. The exit animator's end listener hides the view and calls showNextGift
 * again, so queued gifts play one after another until the queue is empty or cancelAnimations runs
 * on detach.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.AllRoomReceiveGiftModel;
import chatroom.core.room.RoomEventQueue;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import app.image.WebImageFacade;

import app.pet.MessageHelper;

import friend.FriendHomeUI;

import gift.cache.GiftCache;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

/**
 * 礼物飘屏动画控件
 */

public class AllRoomReceiveGiftView extends RelativeLayout {

    private WebImageProxyView giverAvatar;
    private WebImageProxyView receiverAvatar;
    private TextView giverName;
    private TextView receiverName;
    private RecyclingImageView giftView;
    private RelativeLayout giverLayout;
    private RelativeLayout receiverLayout;
    private TextView giftName;
    private RelativeLayout contentLayout;

    /**
     * Built on the first playGiftAnimation and reused for later gifts. Both move contentLayout
     * through translationXProxy, and cancelAnimations sets them to null so the next play rebuilds
     * them.
     */
    private ObjectAnimator translationXAnimator, translationXOutAnimator;
    private FloatProperty<RelativeLayout> translationXProxy;

    /**
     * Kept in a field so cancelAnimations can remove the pending delayed callback.
     */
    private DelayedExitTask exitTask;

    private int screenWidth;
    private int itemWidth;

    /**
     * Gate read by showNextGift: true from the start of the entrance until the end of the exit, or
     * whatever setPlayingAnim last wrote.
     */
    private boolean playing = false;


    public AllRoomReceiveGiftView(Context context) {
        this(context, null);
    }

    public AllRoomReceiveGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllRoomReceiveGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_receive_gift_danmaku, this);
        giverAvatar = ViewHelper.findView(this, R.id.gift_giver_avatar);
        receiverAvatar = ViewHelper.findView(this, R.id.gift_receiver_avatar);
        giverName = ViewHelper.findView(this, R.id.gift_giver_name);
        receiverName = ViewHelper.findView(this, R.id.gift_receiver_name);
        giftView = ViewHelper.findView(this, R.id.gift_view);
        giverLayout = ViewHelper.findView(this, R.id.giver_layout);
        receiverLayout = ViewHelper.findView(this, R.id.receiver_layout);
        contentLayout = ViewHelper.findView(this, R.id.content_layout);
        giftName = ViewHelper.findView(this, R.id.gift_name);

        screenWidth = ViewHelper.getDefaultDisplayWidth(getContext());
        // itemWidth is 310 dp in pixels, for example 930 at density 3; with screenWidth it fixes
        // every slide offset.
        itemWidth = ViewHelper.dp2px(getContext(), 310);
    }

    /**
     * Does nothing once cancelAnimations has dropped the exit animator.
     */
    private class DelayedExitTask implements Runnable {
        @Override
        public void run() {
            if (translationXOutAnimator != null) {
                translationXOutAnimator.start();
            }
        }
    }

    /**
     * Special ids open nothing; any other giver id opens the friend home page, passing the host
     * context's class name.
     */
    private void onGiverClick(AllRoomReceiveGiftModel model, View view) {
        if (MessageHelper.isSpecialId(model.getGiverId())) {
            return;
        }
        FriendHomeUI.openFriendHomeFrom(getContext(), model.getGiverId(), 0, 4, getContext().getClass().getSimpleName());
    }

    private void onReceiverClick(AllRoomReceiveGiftModel model, View view) {
        if (MessageHelper.isSpecialId(model.getReceiveId())) {
            return;
        }
        FriendHomeUI.openFriendHomeFrom(getContext(), model.getReceiveId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * The event is only peeked here. pollEvent removes it in the entrance start listener, so it
     * stays queued until its banner really begins.
     */
    public void showNextGift() {
        if (playing) {
            return;
        }
        AllRoomReceiveGiftModel model = RoomEventQueue.peekEvent();
        if (model == null) {
            return;
        }
        playGiftAnimation(model);
    }

    public void playGiftAnimation(AllRoomReceiveGiftModel model) {
        bindGift(model);
        if (translationXProxy == null) {
            translationXProxy = new FloatProperty<RelativeLayout>() {

                @Override
                public void setValue(RelativeLayout object, float value) {
                    object.setTranslationX(value);
                }

            };
        }
        if (translationXAnimator == null) {
            // Integer halves: with screenWidth 1080 and itemWidth 930, the slide runs from 2010 to
            // 540 - 465 = 75.
            translationXAnimator = ObjectAnimator.ofFloat(contentLayout, translationXProxy, screenWidth + itemWidth, screenWidth / 2 - itemWidth / 2);
            translationXAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The flag is raised as the entrance begins, so a showNextGift call during the
                    // banner returns early instead of replaying this event.
                    playing = true;
                    setVisibility(View.VISIBLE);
                    RoomEventQueue.pollEvent();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (exitTask == null) {
                        exitTask = new DelayedExitTask();
                    }
                    // Keeps the banner in the middle for 5 s, so each gift takes 2 s in, 5 s held
                    // and 1.5 s out.
                    Dispatcher.delayRunOnUiThread(exitTask, 5 * 1000);

                }
            });
            translationXAnimator.setDuration(2 * 1000);
            translationXAnimator.setRepeatCount(0);
            translationXAnimator.setInterpolator(new LinearInterpolator());
        }
        if (translationXOutAnimator == null) {
            // Ends at -itemWidth so the banner leaves fully past the left edge; with the numbers
            // above, 75 to -930.
            translationXOutAnimator = ObjectAnimator.ofFloat(contentLayout, translationXProxy, screenWidth / 2 - itemWidth / 2, 0 - itemWidth);
            translationXOutAnimator.setDuration(1500L);
            translationXOutAnimator.setRepeatCount(0);
            translationXOutAnimator.setInterpolator(new LinearInterpolator());
            translationXOutAnimator.addListener(new SimpleAnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The flag must be cleared before showNextGift, or the next queued gift would
                    // be rejected as still playing.
                    playing = false;
                    setVisibility(View.GONE);

                    showNextGift();

                    MessageProxy.sendEmptyMessage(40120312);
                }

            });
        }
        translationXAnimator.start();
    }

    /**
     * Stops both animators, removes the pending exit callback and clears the flag; the next
     * playGiftAnimation recreates the animators and proxy.
     */
    public void cancelAnimations() {
        if (translationXAnimator != null) {
            translationXAnimator.cancel();
            translationXAnimator = null;
        }
        if (translationXOutAnimator != null) {
            translationXOutAnimator.cancel();
            translationXOutAnimator = null;
        }
        if (translationXProxy != null) {
            translationXProxy = null;
        }
        // This comes after the cancels because cancelling a running entrance runs its end
        // listener, which can post exitTask again.
        if (exitTask != null) {
            getHandler().removeCallbacks(exitTask);
            exitTask = null;
        }
        playing = false;
    }

    /**
     * A null model leaves the previous texts, images and click handlers in place. The click
     * lambdas capture this model, so taps follow the gift currently bound.
     */
    public void bindGift(final AllRoomReceiveGiftModel model) {
        if (model != null) {
            giftName.setText(GiftCache.getGiftName(model.getProductId()));
            giverName.setText(model.getGiverName());
            receiverName.setText(model.getReceiveName());
            if (MessageHelper.isSpecialId(model.getGiverId())) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(model.getGiverId(), giverAvatar);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().showSizedAvatar(model.getGiverId(), giverAvatar, "xxs");
            }
            if (MessageHelper.isSpecialId(model.getReceiveId())) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(model.getReceiveId(), receiverAvatar);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().showSizedAvatar(model.getReceiveId(), receiverAvatar, "xxs");
            }
            GiftImages.showFlowerImage(model.getProductId(), giftView);
            giverLayout.setOnClickListener(view -> {
                onGiverClick(model, view);
            });
            receiverLayout.setOnClickListener(view -> {
                onReceiverClick(model, view);
            });
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelAnimations();
    }

    /**
     * Writes the gate directly, without starting or stopping any animation.
     */
    public void setPlayingAnim(boolean isPlaying) {
        playing = isPlaying;
    }

}
