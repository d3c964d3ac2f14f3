/*
 * Shows short text items as rising, fading views inside a FrameLayout. addDanmu inflates each
 * item, measures it and queues it in pendingViews. A looping message on the "query" HandlerThread
 * takes one view every 1500 ms and posts it to the main thread, where showDanmu animates it and
 * then removes it. When the queue holds notifyCount items or fewer, the loop asks the listener
 * whether more are coming. start() kicks off the loop, after first layout if no size was given,
 * and release() stops it.
 */
package moment.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DanmuView extends FrameLayout {

    /**
     * hasMoreDanmu is called on the worker thread, not the main thread, each time the queue is at
     * or below notifyCount while more items are still expected.
     */
    public interface OnDanmuWillEndListener {
        /**
         * true 有更多弹幕 </br>
         * false 没有更多弹幕
         */
        boolean hasMoreDanmu();
    }

    /**
     * Holds the caller's listener only weakly, so this view does not keep it alive. Once it has
     * been collected, hasMoreDanmu returns false, and that stops further queries until a new item
     * is queued.
     */
    private static class WeakDanmuListener implements OnDanmuWillEndListener {
        private WeakReference<OnDanmuWillEndListener> listenerRef;

        public WeakDanmuListener(OnDanmuWillEndListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public boolean hasMoreDanmu() {
            OnDanmuWillEndListener l = this.listenerRef.get();
            return l != null && l.hasMoreDanmu();
        }
    }

    /**
     * Shared between the thread that calls addDanmu and the worker thread, so every access locks
     * on this list.
     */
    private LinkedList<View> pendingViews = new LinkedList<>();
    private int width;
    private int height;
    /**
     * Queue size at or below which the listener is asked for more; with the default 3, a queue of
     * 3, 2, 1 or 0 views triggers the question.
     */
    private int notifyCount = 3;
    private Handler mainHandler = new Handler();
    private HandlerThread queryThread = new HandlerThread("query");
    /**
     * Set by the first showDanmu on the main thread; once set, start() no longer sends the message
     * that begins the loop.
     */
    private boolean started;
    /**
     * Set by each new item and cleared when the listener answers false, so the listener is not
     * asked again until more items arrive.
     */
    private boolean needsMoreDanmu;
    private volatile OnDanmuWillEndListener willEndListener;
    private Handler workerHandler;
    private volatile boolean released;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        queryThread.start();
        // The handler loops on itself: each message shows at most one queued view and schedules
        // the next message, so views come out no faster than one per 1500 ms.
        workerHandler = new Handler(queryThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // After release() the message is dropped without rescheduling, which ends the
                // loop.
                if (released) return;
                final View view;
                synchronized (pendingViews) {
                    // 未发送取消消息之前，重复发送
                    if (pendingViews.size() <= notifyCount && needsMoreDanmu) {
                        // willEndListener is dereferenced without a null check here, so it has to
                        // be set before the loop runs while needsMoreDanmu is true.
                        needsMoreDanmu = willEndListener.hasMoreDanmu();
                    }
                    view = pendingViews.poll();
                }
                if (view != null) {
                    // Views are only added and animated on the main thread; the worker thread just
                    // takes them from the queue.
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            showDanmu(view);
                        }
                    });
                }
                // Rescheduled even when the queue was empty, so the loop keeps polling until
                // release().
                sendEmptyMessageDelayed(0, 1500);
            }
        };
    }

    private void createDanmuView(String danmu) {
        if (danmu != null) {
            // Runs on the caller's thread; the view is not attached to this layout until showDanmu
            // adds it.
            View view = View.inflate(getContext(), R.layout.moment_video_dm_view, null);
            TextView textView = (MTextView) view.findViewById(R.id.view_dm_text);
            EmojiTextLoader.getInstance().setEmojiText(getContext(), danmu, textView);
            // measure(0, 0) passes UNSPECIFIED specs, so measured heights exist before showing;
            // showDanmu needs them for the animation range and the layout height.
            textView.measure(0, 0);
            view.measure(0, 0);
            synchronized (pendingViews) {
                needsMoreDanmu = true;
                pendingViews.offerLast(view);
            }
        }
    }

    private void showDanmu(final View view) {
        // Marks the loop as running so a later start() does not post a second initial message.
        started = true;
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, view.getMeasuredHeight());
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = 10;
        params.rightMargin = 100;
        // bottomMargin runs from minus the view height to the area height plus the view height, so
        // the view starts below the bottom edge and ends above the top. For example, with height
        // 600 and a 40 px view it goes from -40 to 640.
        ValueAnimator anim =
                ValueAnimator.ofInt(0 - view.getMeasuredHeight(), height + view.getMeasuredHeight());
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        // 2500 * 1.84 gives 4600 ms, the same as the movement, so the view is fully transparent
        // when it leaves.
        alphaAnim.setDuration((long) (2500 * 1.84f));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With Gravity.BOTTOM, a larger bottom margin lifts the view; each frame sets the
                // params again to trigger a new layout.
                params.bottomMargin = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        addView(view);
        anim.setDuration((long) (2500 * 1.84f));
        anim.setInterpolator(new LinearInterpolator());
        alphaAnim.start();
        anim.start();

        // Added after start(), but it still catches the end because the animation finishes well
        // after this call.
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                removeView(view);
                animation.cancel();
                alphaAnim.cancel();
            }
        });
    }

    public void addDanmu(String danmu) {
        createDanmuView(danmu);
    }

    public void release() {
        // The volatile flag is what the worker checks first, so any message that still runs after
        // this returns at once.
        released = true;
        if (queryThread != null) {
            // quitSafely still lets messages that are already due run; the released flag covers
            // those.
            queryThread.quitSafely();
        }
        if (workerHandler != null) {
            workerHandler.removeMessages(0);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNotifyCount(int count) {
        notifyCount = count;
    }

    public void setOnDanMuisWillendNotify(OnDanmuWillEndListener onDanMuisWillendNotify) {
        this.willEndListener = new WeakDanmuListener(onDanMuisWillendNotify);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void start() {
        // A width or height of 0 means not set, so both are taken from the laid-out size minus
        // padding. Only a value still at 0 is replaced.
        if (width == 0 || height == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // Removed straight away so this setup runs only on the first layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (width == 0) {
                        width = getWidth() - getPaddingLeft() - getPaddingRight();
                    }
                    if (height == 0) {
                        height = getHeight() - getPaddingTop() - getPaddingBottom();
                    }
                    // Starts the loop only if no item has been shown yet; the loop then keeps
                    // itself going.
                    if (!started) {
                        workerHandler.sendEmptyMessage(0);
                    }
                }
            });
        } else {
            if (!started) {
                workerHandler.sendEmptyMessage(0);
            }
        }
    }
}
