/*
 * Shows gifts as item views stacked in a container. Each gift gets a reused or new item view that
 * slides in, is tagged with a MessageSchedule and is dismissed after displayDuration. A dismiss
 * fades the view out; then DismissAnimListener and DismissRunnable, on the same handler, hide or
 * remove it, recycle detached views through messageQueue and show the next gift taken from
 * GiftMessageManager. Views whose schedule has run past displayDuration are swept out before each
 * new gift is shown.
 */
package chatroom.accompanyroom.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import chatroom.accompanyroom.widget.MagicFingerAnimLayout;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.MessageSchedule;
import chatroom.core.widget.DeliveryActionListener;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class MagicFingerBulletin<T extends ViewGroup & DeliveryActionListener> implements DeliveryActionListener {

    /**
     * container, handler, maxVisible and messageQueue are package-private because
     * DismissAnimListener and DismissRunnable read them.
     */
    T container;
    Handler handler;
    int maxVisible;
    private int displayDuration;
    /**
     * Holds detached item views for reuse. removeExpiredViews and DismissRunnable fill it, and
     * obtainItemView drains it.
     */
    BlockingQueue<T> messageQueue;
    private LinearLayout.LayoutParams layoutParams;


    public MagicFingerBulletin(T container,
                               Handler handler,
                               int maxVisible,
                               int displayDuration) {
        this.container = container;
        this.handler = handler;
        this.maxVisible = maxVisible;
        this.displayDuration = displayDuration;
        messageQueue = new LimitMessageQueue<>(10);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Every added item shares this one params object, which gives each item a 15 px bottom
        // margin.
        layoutParams.bottomMargin = 15;
    }


    private ObjectAnimator createFadeOutAnimator(View view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha);
        animator.setDuration(200);
        return animator;
    }

    private Runnable createDismissRunnable(final GiftMessageBulletin gift) {
        return new Runnable() {
            @Override
            public void run() {
                dismissInternal(gift);
            }
        };
    }

    private ObjectAnimator createSlideInAnimator(View view) {
        // A view's width is 0 before its first layout, so -600 is used as the start offset.
        // Otherwise the view starts one full width to the left and slides to 0 while fading in
        // over 500 ms.
        int translationWith = -view.getWidth();
        if (translationWith == 0) {
            translationWith = -600;
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationWith, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, translationX);
        animator.setDuration(500);
        return animator;
    }

    @SuppressWarnings("unchecked")
    private T createItemView(T container) {
        LinearLayout itemView = new MagicFingerAnimLayout(container.getContext());
        // A top-left pivot makes that corner the origin for any scale or rotation of the item.
        itemView.setPivotX(0);
        itemView.setPivotY(0);
        return (T) itemView;
    }

    private T findItemView(T container, GiftMessageBulletin gift) {
        T itemView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            Object tag = childAt.getTag(R.id.gift_message_info_data);
            // Only views tagged with a schedule are checked, so a view whose tag dismiss or
            // DismissRunnable has cleared is never matched again.
            if (tag instanceof MessageSchedule) {
                MessageSchedule giftSchedule = (MessageSchedule) tag;
                if (gift.equals(giftSchedule.getMessage())) {
                    itemView = (T) childAt;
                    break;
                }
            }
        }
        return itemView;
    }


    /**
     * Lookup order is a child that is not VISIBLE, then a view from the reuse queue, then a new
     * view. Only the last two still need adding to the container.
     */
    private T obtainItemView(T container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            int visibility = childAt.getVisibility();
            if (visibility != View.VISIBLE) {
                return (T) childAt;
            }
        }

        ViewGroup retryGroup = messageQueue.poll();
        if (retryGroup == null) {
            retryGroup = createItemView(container);
        }
        return (T) retryGroup;
    }

    /**
     * The bulletin counts as full when the number of visible children reaches maxVisible, for
     * example 2 of 2.
     */
    private boolean isBulletinFull() {
        boolean fill = false;
        int visibleCount = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }

        if (visibleCount > 0) {
            View childAt = container.getChildAt(0);
            Object giftObj = childAt.getTag(R.id.gift_message_info_data);
        }

        if (visibleCount >= maxVisible) {
            fill = true;
        }

        return fill;
    }


    private void dismissInternal(GiftMessageBulletin gift) {
        dismiss(gift);
    }

    private void animateOut(final int childCount, final T group, final GiftMessageBulletin gift) {
        ObjectAnimator animator = createFadeOutAnimator(group);
        animator.addListener(new DismissAnimListener(this, group, childCount, gift));
        animator.start();
    }

    private void removeExpiredViews() {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            Object tag = childAt.getTag(R.id.gift_message_info_data);
            if (tag instanceof MessageSchedule) {
                //检测是否超过滞留时间
                MessageSchedule giftSchedule = (MessageSchedule) tag;
                // endTime equals startTime at show time, so a view expires once it has been on
                // screen longer than displayDuration. A view shown at 1000 with 5000 ms is swept
                // at 6001.
                if ((System.currentTimeMillis() - giftSchedule.getEndTime()) > displayDuration) {
                    viewList.add(container.getChildAt(i));
                }
            }
        }
        // Views are collected first and removed afterwards, so removal does not shift indexes
        // during the scan.
        for (View view : viewList) {
            container.removeView(view);
            if (view.getParent() == null) {
                messageQueue.add((T) view);
            }
        }
    }

    @Override
    public boolean shouldAccept(final GiftMessageBulletin gift) {
        LogUtil.d("MagicFingerBulletinImp", "show: giftMessageInfoData  " + gift);
        removeExpiredViews();
        isBulletinFull();

        final T item = obtainItemView(container);
        // The item view binds the gift through its own shouldAccept before it is attached and made
        // visible.
        item.shouldAccept(gift);
        if (item.getParent() == null) {
            container.addView(item, layoutParams);
        }
        item.setVisibility(View.VISIBLE);
        final Runnable dismissRunnable = createDismissRunnable(gift);
        MessageSchedule messageSchedule = new MessageSchedule();
        // Start and end time are equal at show time, and the slide-in listener uses that equality
        // to decide whether to call the item's shouldRefuse.
        long startTime = System.currentTimeMillis();
        messageSchedule.setStartTime(startTime);
        messageSchedule.setEndTime(startTime);
        messageSchedule.onElapsed(startTime);
        messageSchedule.setTask(dismissRunnable);
        messageSchedule.setMessage(gift);
        item.setTag(R.id.gift_message_info_data, messageSchedule);

        // The dismiss is timed from now and does not wait for the 500 ms slide-in.
        handler.postDelayed(dismissRunnable, displayDuration);
        ObjectAnimator animator = createSlideInAnimator(item);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Object tag = item.getTag(R.id.gift_message_info_data);
                if (tag instanceof MessageSchedule) {
                    MessageSchedule giftSchedule = (MessageSchedule) tag;
                    if (giftSchedule.getStartTime() == giftSchedule.getEndTime()) {
                        item.shouldRefuse(gift);
                    }
                }
            }
        });
        animator.start();
        return true;
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin giftMessageInfoData) {
        return false;
    }

    public void dismiss(final GiftMessageBulletin gift) {
        LogUtil.d("MagicFingerBulletinImp", "dismiss: giftMessageInfoData  " + gift);
        if (gift == null) {
            return;
        }
        // The child count is taken before the fade-out, and DismissRunnable compares the group's
        // index against it when the animation ends.
        final int childCount = container.getChildCount();
        final T group = findItemView(container, gift);

        if (group != null) {
            // The fading view keeps no schedule, so removeExpiredViews cannot recycle it before
            // DismissRunnable does.
            group.setTag(R.id.gift_message_info_data, null);
            // The next pending gift is taken now, and DismissRunnable shows it once this item has
            // faded out; null means no gift follows.
            final GiftMessageBulletin nextMessage = GiftMessageManager.getInstance().nextGift();
            if (nextMessage == null) {
                animateOut(childCount, group, nextMessage);
            } else {
                animateOut(childCount, group, nextMessage);
            }
        }
    }

    public T getContainer() {
        return container;
    }

}
