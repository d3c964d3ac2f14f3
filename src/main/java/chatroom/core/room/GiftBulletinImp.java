/*
 * Runs one gift-announcement container. Each accepted message gets a child view that slides in, is
 * tagged with a MessageSchedule and is dismissed after displayDurationMs by a task posted to the
 * handler. A repeat of a visible message restarts its timer instead of adding a view. On dismissal
 * it asks GiftBulletinManager2 for the next pending message of its bulletinType. If that message
 * is already shown it is refreshed in place; otherwise the view fades out and
 * GiftBulletinRemoveTask detaches or hides it, recycles it and shows the next message.
 */
package chatroom.core.room;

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
import chatroom.core.widget.GiftMessageBulletinAnimLayout;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 自定义礼物播报
 */
public class GiftBulletinImp<T extends ViewGroup & DeliveryActionListener> implements DeliveryActionListener {
    T container;

    Handler handler;

    /**
     * Upper bound on VISIBLE children. shouldAccept refuses once this many are visible, and the
     * remove task uses it to choose between hiding and removing.
     */
    int maxVisible;
    private int displayDurationMs;

    private int bulletinType;

	/**
	 * Detached layouts kept for reuse, in a LimitMessageQueue constructed with a limit of 10.
	 * obtainView takes from it, and recycleExpiredViews and the remove task add to it.
	 */
	BlockingQueue<T> recycledViews;

    public T getGroup() {
        return container;
    }

    public GiftBulletinImp(T container, Handler handler, int maxVisible, int displayDurationMs, int bulletinType) {
        this.container = container;
        this.handler = handler;
        this.maxVisible = maxVisible;
        this.displayDurationMs = displayDurationMs;
        this.bulletinType = bulletinType;
		recycledViews = new LimitMessageQueue<T>(10);
    }

    private ObjectAnimator createHideAnimator(View view) {
        PropertyValuesHolder hideHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, hideHolder);
        animator.setDuration(200);
        return animator;
    }

    private Runnable createDismissRunnable(final GiftMessageBulletin message) {
        return new Runnable() {
            @Override
            public void run() {
                dismiss(message);
            }
        };
    }

    /**
     * Slides in from one view-width to the left while fading in over 500 ms. A view that has not
     * been laid out yet has width 0, so a 600 px offset is used instead.
     */
    private ObjectAnimator createShowAnimator(View view) {
        int width = -view.getWidth();
        if(width == 0) {
            width = -600;
        }
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, width, 0);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, translateHolder);
        animator.setDuration(500);
        return animator;
    }

    private T createLayout(T container) {
        // Every new child is a GiftMessageBulletinAnimLayout cast to T, with its pivot at the
        // top-left corner.
        T layout = (T) new GiftMessageBulletinAnimLayout(container.getContext());
        layout.setPivotX(0);
        layout.setPivotY(0);
        return layout;
    }

    /**
     * Matches by message equality against the schedule tag. Children whose tag was cleared by the
     * remove task are skipped.
     */
    private T findGiftView(T container, GiftMessageBulletin message) {
        for(int i = 0; i < container.getChildCount(); i ++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag(R.id.gift_message_info_data);
            if(tag instanceof MessageSchedule && message.equals(((MessageSchedule) tag).getMessage())) {
                return (T) child;
            }
        }
        return null;
    }

    /**
     * Matches on sender id only, so any tagged child from the same sender qualifies, whatever the
     * gift.
     */
    private T findGiftViewById(T container, GiftMessageBulletin message) {
        for(int i = 0; i < container.getChildCount(); i ++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag(R.id.gift_message_info_data);
            if(tag instanceof MessageSchedule) {
                if(message.getSendFromId() == ((MessageSchedule) tag).getMessage().getSendFromId()){
                    return (T) child;
                }
            }
        }
        return null;
    }

    /**
     * Prefers a child that is still attached but not VISIBLE, such as one the remove task hid. It
     * then tries a recycled layout and only builds a new one when both are unavailable.
     */
    private T obtainView(T container) {
        for(int i = 0; i < container.getChildCount(); i ++) {
            View view = container.getChildAt(i);
            int visibility = view.getVisibility();
            if(visibility != View.VISIBLE) {
                return (T) view;
            }
        }
		T recycledView = recycledViews.poll();
		return recycledView == null ? createLayout(container) : recycledView;
    }

    /**
     * The view is found by sender, but refreshView still requires an equal message. A different
     * gift from a sender already on screen therefore returns false.
     */
    private boolean refreshExisting(GiftMessageBulletin message) {
        return message != null && refreshView(message, findGiftViewById(container, message));
    }

    /**
     * Restarts the display timer of an identical message. endTime moves to now and the old dismiss
     * task is cancelled and reposted, so the message stays a full displayDurationMs from this hit.
     * For example, with 3000 ms and a hit at 2500 ms, it disappears at 5500 ms.
     */
    private boolean refreshView(GiftMessageBulletin message, T view) {
        if(view != null) {
            Object dataObject = view.getTag(R.id.gift_message_info_data);
            if (dataObject instanceof MessageSchedule) {
                if(message.equals(((MessageSchedule) dataObject).getMessage())) {
                    MessageSchedule schedule = (MessageSchedule) dataObject;
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha(1.0f);
                    view.shouldRefuse(message);

                    // Moving endTime past startTime also tells the slide-in listener in
                    // shouldAccept that this view was already refreshed.
                    long time = System.currentTimeMillis();
                    schedule.setEndTime(time);
                    schedule.onElapsed(time);
                    Runnable task = schedule.getTask();
                    if(task != null) {
                        handler.removeCallbacks(task);
                    } else {
                        task = createDismissRunnable(message);
                    }
                    schedule.setTask(task);
                    handler.postDelayed(task, displayDurationMs);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hidden children do not count. With maxVisible 2 and children visible, invisible and visible,
     * the container is full.
     */
    private boolean isFull() {
        int count = 0;
        for(int i = 0; i < container.getChildCount(); i ++) {
            View child = container.getChildAt(i);
            if(child.getVisibility() == View.VISIBLE) {
                count ++;
            }
        }
        if(count >= maxVisible) {
            return true;
        }
        return false;
    }

    /**
     * Fades out over 200 ms. The listener carries the child count taken at dismissal and the next
     * message, which may be null, for the remove task.
     */
    private void hideView(int index, T view, GiftMessageBulletin message) {
        ObjectAnimator animator = createHideAnimator(view);
        GiftBulletinRemoveListener listener = new GiftBulletinRemoveListener(this, view, index, message);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Views are collected first and removed afterwards, because removing inside the index loop
     * would shift later children and skip them. A view expires once more than displayDurationMs
     * has passed since its endTime, for example an end 3500 ms ago with a 3000 ms duration.
     */
    private void recycleExpiredViews() {
        List<View> recycledViews = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i ++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag(R.id.gift_message_info_data);
            if(tag instanceof MessageSchedule) {
                if(System.currentTimeMillis() - ((MessageSchedule) tag).getEndTime() > displayDurationMs) {
                    recycledViews.add(container.getChildAt(i));
                }
            }
        }

        for (View view : recycledViews) {
            container.removeView(view);
            if(view.getParent() == null) {
				this.recycledViews.add((T) view);
			}
        }
    }

    @Override
    public boolean shouldAccept(GiftMessageBulletin giftMessageInfoData) {
        LogUtil.d3("GiftBulletinImp", "show: giftMessageInfoData  " + giftMessageInfoData);
        recycleExpiredViews();
        if(isFull()){
            return false;
        }

        final T view = obtainView(container);
        view.shouldAccept(giftMessageInfoData);
        // A reused hidden child is still attached, so only recycled or new layouts are added here.
        if(view.getParent() == null) {
            container.addView(view);
        }
        view.setVisibility(View.VISIBLE);

        Runnable task = createDismissRunnable(giftMessageInfoData);
        // A startTime equal to endTime marks a schedule that has not been refreshed yet.
        MessageSchedule schedule = new MessageSchedule();
        long time = System.currentTimeMillis();
        schedule.setStartTime(time);
        schedule.setEndTime(time);
        schedule.onElapsed(time);

        schedule.setTask(task);
        schedule.setMessage(giftMessageInfoData);
        view.setTag(R.id.gift_message_info_data, schedule);
        handler.postDelayed(task, displayDurationMs);
        ObjectAnimator animator = createShowAnimator(view);
        final GiftMessageBulletin message = giftMessageInfoData;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Object dataObject = view.getTag(R.id.gift_message_info_data);
                if (dataObject instanceof MessageSchedule) {
                    MessageSchedule schedule = (MessageSchedule) dataObject;
                    // Only an unrefreshed view passes the message to its own shouldRefuse when the
                    // slide-in ends, because refreshView already did so for a refreshed one.
                    if (schedule.getStartTime() == schedule.getEndTime()) {
                        view.shouldRefuse(message);
                    }
                }
            }
        });
        animator.start();
        return true;
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin giftMessageInfoData) {
        if(giftMessageInfoData == null) {
            return false;
        }
        LogUtil.d3("GiftBulletinImp", "hit: giftMessageInfoData  " + giftMessageInfoData);
        return refreshView(giftMessageInfoData, findGiftView(container, giftMessageInfoData));
    }

    public void dismiss(GiftMessageBulletin message) {
        LogUtil.d3("GiftBulletinImp", "dismiss: giftMessageInfoData  " + message);
        if(message==null){
        	return;
        }
        // The child count is taken before hiding. The remove task compares the view's index with
        // this count minus one to tell whether the view is the last child.
        int index = container.getChildCount();
        T view = findGiftView(container, message);
        if(view != null) {
            // Takes the next pending message of this type. When refreshExisting succeeds for it,
            // this view is not hidden here.
            GiftMessageBulletin m = GiftBulletinManager2.getInstance().takeBulletin(bulletinType);
            if(m == null) {
                hideView(index, view, m);
            } else {
                if (!refreshExisting(m)) {
                    hideView(index, view, m);
                }
            }
        }
    }
}
