/*
 * Shows gift messages as animated item views inside one container, with at most maxVisible visible
 * at a time. shouldAccept purges expired items and refuses when full; otherwise it takes a hidden
 * child, a recycled view or a new layout, tags it with a MessageSchedule, slides it in and posts a
 * timer that calls dismiss after displayMillis. dismiss finds the item by its tagged message,
 * pulls the next pending gift from GiftMessageManager and fades the item out. DismissListener and
 * DismissRunnable then hide or recycle the item and feed that gift back into shouldAccept. Calls
 * and timers run through the handler passed in, which GiftMessageManager sets to the main
 * looper's.
 */
package valbevo.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.MessageSchedule;
import chatroom.core.widget.DeliveryActionListener;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import valbevo.widget.GiftMessageAnimLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class GiftBulletin<T extends ViewGroup & DeliveryActionListener> implements DeliveryActionListener {
    T container;
    Handler handler;
    /**
     * Slot count: isFull compares visible children against it, and DismissRunnable hides, rather
     * than removes, the last item only when it exceeds 1.
     */
    int maxVisible;
    /**
     * How long an item stays before its dismiss timer fires, and also how far in the past a
     * schedule's end time may be before recycleExpired drops the item.
     */
    private int displayMillis;
    /**
     * Detached item views kept for reuse; obtainItemView polls it, and both removal paths add a
     * view only when it has no parent. The queue is created with a limit argument of 10.
     */
    BlockingQueue<T> recycled;

    public GiftBulletin(T publicBulletinGroup, Handler mainHandler, int maxVisible, int displayMillis) {
        this.container = publicBulletinGroup;
        this.handler = mainHandler;
        this.maxVisible = maxVisible;
        this.displayMillis = displayMillis;
        this.recycled = new LimitMessageQueue<>(10);
    }

    /**
     * A 200 ms alpha fade from 1 to 0; the view keeps alpha 0 afterwards, and slideIn animates
     * alpha back up when the view is reused.
     */
    private ObjectAnimator fadeOut(View view) {
        ObjectAnimator fadeout = ObjectAnimator
                .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
        fadeout.setDuration(200);
        return fadeout;
    }

    private Runnable dismissRunnable(final GiftMessageBulletin giftMessageInfoData) {
        return new Runnable() {
            @Override
            public void run() {
                dismiss(giftMessageInfoData);
            }
        };
    }

    private ObjectAnimator slideIn(View view) {
        int startX = -view.getWidth();
        // A view that is not laid out yet reports width 0, so it starts 600 px to the left
        // instead; a laid-out 400 px view starts at -400.
        if (startX == 0) {
            startX = -600;
        }
        PropertyValuesHolder enterMove = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, 0);
        ObjectAnimator enterAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f), enterMove);
        enterAnim.setDuration(500);
        return enterAnim;
    }

    private T createItemLayout(T viewGroup) {
        // New layouts pivot on their top-left corner, and the cast relies on GiftMessageAnimLayout
        // fitting T.
        T itemLayout = (T) new GiftMessageAnimLayout(viewGroup.getContext());
        itemLayout.setPivotX(0);
        itemLayout.setPivotY(0);
        return itemLayout;
    }

    private T findItemView(T publicBulletinGroup, GiftMessageBulletin giftMessageInfoData) {
        T giftMessageLayout = null;
        for (int i = 0; i < publicBulletinGroup.getChildCount(); i++) {
            View child = publicBulletinGroup.getChildAt(i);
            final Object tag = child.getTag(R.id.gift_message_info_data);
            // Matches on the message stored in each child's schedule tag, using equals; the first
            // match is returned, and null makes dismiss do nothing.
            if (tag instanceof MessageSchedule && giftMessageInfoData.equals(((MessageSchedule) tag).getMessage())) {
                giftMessageLayout = (T) child;
                return giftMessageLayout;
            }
        }
        return giftMessageLayout;
    }

    private T obtainItemView(T publicBulletinGroup) {
        T giftMessageLayout = null;
        for (int i = 0; i < publicBulletinGroup.getChildCount(); i++) {
            View child = publicBulletinGroup.getChildAt(i);
            // Prefers a child already in the container that is not VISIBLE, such as one left
            // hidden by DismissRunnable, then a recycled view, then a new layout; only the last
            // two need adding to the container.
            if (child.getVisibility() != View.VISIBLE) {
                giftMessageLayout = (T) child;
                break;
            }
        }
        if (giftMessageLayout == null) {
            giftMessageLayout = recycled.poll();
            if (giftMessageLayout == null) {
                giftMessageLayout = createItemLayout(publicBulletinGroup);
            }
        }
        return giftMessageLayout;
    }

    /**
     * shouldAccept refuses a message while this returns true.
     */
    private boolean isFull() {
        boolean full = false;
        int validChildCount = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                validChildCount++;
            }
        }
        if (validChildCount > 0) {
            final Object tag = container.getChildAt(0).getTag(R.id.gift_message_info_data);
        }
        // Only VISIBLE children count, so a hidden reusable item takes no slot: with maxVisible 2,
        // one visible and one invisible child still leaves room.
        full = validChildCount >= maxVisible;
        return full;
    }

    private void animateDismiss(int childCount, final T childView, GiftMessageBulletin giftMessageInfoData) {
        ObjectAnimator fadeout = fadeOut(childView);
        fadeout.addListener(new DismissListener(this, childView, childCount, giftMessageInfoData));
        fadeout.start();
    }

    /**
     * Drops every child whose schedule end time is more than displayMillis in the past. The views
     * are collected first and removed afterwards, so removal does not shift the indexes still
     * being walked. A dismiss timer for a dropped view later finds no match and returns.
     */
    private void recycleExpired() {
        List<View> shouldRemoved = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            final Object tag = container.getChildAt(i).getTag(R.id.gift_message_info_data);
            if (tag instanceof MessageSchedule) {
                MessageSchedule schedule = (MessageSchedule) tag;
                // The end time equals the accept time, so with displayMillis 2000 an item accepted
                // at t is dropped by any call made after t + 2000.
                if (System.currentTimeMillis() - schedule.getEndTime() > displayMillis) {
                    shouldRemoved.add(container.getChildAt(i));
                }
            }
        }
        for (View view : shouldRemoved) {
            container.removeView(view);
            if (view.getParent() == null) {
                recycled.add((T) view);
            }
        }
    }

    /**
     * Returns false when maxVisible items are already visible, so the manager queues the message.
     */
    @Override
    public boolean shouldAccept(GiftMessageBulletin giftMessageInfoData) {
        LogUtil.d3("GiftBulletinImp", "show: giftMessageInfoData  " + giftMessageInfoData);
        // Purging first lets stale items free their slots before the fullness check runs.
        recycleExpired();
        if (isFull()) {
            return false;
        }
        final T itemView = obtainItemView(container);
        // The item view receives the message through its own DeliveryActionListener method before
        // it is shown.
        itemView.shouldAccept(giftMessageInfoData);
        if (itemView.getParent() == null) {
            container.addView(itemView);
        }
        itemView.setVisibility(View.VISIBLE);
        final Runnable runnable = dismissRunnable(giftMessageInfoData);
        MessageSchedule schedule = new MessageSchedule();
        long currentTimeMillis = System.currentTimeMillis();
        schedule.setStartTime(currentTimeMillis);
        // Start and end are both set to now; the slide-in listener below compares them, and
        // recycleExpired measures age from the end time.
        schedule.setEndTime(currentTimeMillis);
        schedule.onElapsed(currentTimeMillis);
        schedule.setTask(runnable);
        schedule.setMessage(giftMessageInfoData);
        itemView.setTag(R.id.gift_message_info_data, schedule);
        // The timer is bound to the message rather than the view, so dismiss locates the view by
        // its tag when the timer fires.
        handler.postDelayed(runnable, displayMillis);
        ObjectAnimator slide = slideIn(itemView);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final Object tag = itemView.getTag(R.id.gift_message_info_data);
                if (tag instanceof MessageSchedule) {
                    MessageSchedule schedule = (MessageSchedule) tag;
                    // Calls the item's shouldRefuse only while start and end still match; nothing
                    // in this class changes them after acceptance.
                    if (schedule.getStartTime() == schedule.getEndTime()) {
                        itemView.shouldRefuse(giftMessageInfoData);
                    }
                }
            }
        });
        slide.start();
        return true;
    }

    public void dismiss(GiftMessageBulletin giftMessageInfoData) {
        LogUtil.d3("GiftBulletinImp", "dismiss: giftMessageInfoData  " + giftMessageInfoData);
        if (giftMessageInfoData == null) {
            return;
        }
        // The count is taken before the fade so that DismissRunnable can tell whether the item was
        // the last child at this moment.
        int childCount = container.getChildCount();
        final T giftMessageLayout = findItemView(container, giftMessageInfoData);
        if (giftMessageLayout != null) {
            // Pulls the smallest pending gift now, which may be null; DismissRunnable offers it to
            // shouldAccept once the fade has freed the item.
            GiftMessageBulletin giftMessageFromPending = GiftMessageManager.getInstance().nextGift();
            if (giftMessageFromPending == null) {
                animateDismiss(childCount, giftMessageLayout, giftMessageFromPending);
            } else {
                animateDismiss(childCount, giftMessageLayout, giftMessageFromPending);
            }
        }
    }

    public T getContainer() {
        return container;
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin giftMessageInfoData) {
        // Always false, so GiftMessageManager's dispatch always goes on to shouldAccept for this
        // bulletin.
        return false;
    }
}
