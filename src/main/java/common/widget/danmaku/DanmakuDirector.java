/*
 * Feeds caller-supplied items into a DanmakuView as recyclable Android views. postTop and
 * postBottom hop to the UI thread and call dispatch, which reuses an idle pooled view through
 * bindView and asks the view for a free lane. When the view refuses, the item waits in a bounded
 * top or bottom queue. When the view cannot render at all, the item goes to pendingQueue, but only
 * while enabled is true. The DanmakuView calls back through onViewStateChanged: a freed lane
 * drains the queues, and an item leaving the screen marks its view idle for reuse. flushPending
 * replays pending items through postBottom, one every 1.5 seconds.
 */
package common.widget.danmaku;

import android.content.Context;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class DanmakuDirector<T> {
    // Values stored in a view's tag to mark whether the pooled view is free for reuse
    private static final String STATE_IDLE = "idle";
    private static final String STATE_USING = "using";

    private Context context;
    private DanmakuView danmakuView;

    /**
     * Bounded by queueSize. Items wait here after attachView refused their view, and drainQueues
     * retries them, top before bottom.
     */
    private LinkedBlockingQueue<T> topQueue;
    private LinkedBlockingQueue<T> bottomQueue;
    /**
     * One list of created views per pool index. Whether a view can be reused is kept in its tag
     * under tag_danmaku_item_view_state, not in the list.
     */
    private List<List<View>> pools;

    /**
     * Holds items that arrived while nothing could render. enqueuePending polls the oldest entry
     * whenever offer refuses a new one.
     */
    private Queue<T> pendingQueue;

    /**
     * While false, enqueuePending and flushPending return at once, so items that reach them are
     * dropped.
     */
    private boolean enabled;

    public DanmakuDirector(Context context) {
        this(context, 35);
    }

    /**
     * getPoolCount is called here, before any subclass constructor body runs, so an override must
     * not depend on subclass fields.
     */
    public DanmakuDirector(Context context, int queueSize) {
        this.context = context;
        pools = new ArrayList<>(getPoolCount());
        for (int i = 0; i < getPoolCount(); i++) {
            pools.add(new ArrayList<>());
        }
        bottomQueue = new LinkedBlockingQueue<>(queueSize);
        topQueue = new LinkedBlockingQueue<>(queueSize);
        enabled = false;
    }

    /**
     * A null view means the director was detached, so every queue and pool is emptied. A non-null
     * view is only stored.
     */
    protected void setDanmakuView(DanmakuView view) {
        this.danmakuView = view;
        if (view == null) {
            this.reset();
        }
    }

    /**
     * Pooled views are only forgotten here; onViewRecycled is not called for them.
     */
    public void clear2() {
        if (bottomQueue != null) {
            bottomQueue.clear();
        }

        if (topQueue != null) {
            topQueue.clear();
        }

        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        for (int i = 0; i < pools.size(); i++) {
            pools.get(i).clear();
        }
    }

    public void reset() {
        clear2();
    }

    public Context getContext() {
        return context;
    }

    /**
     * True when that side's queue has no remaining capacity, for example 35 queued items with the
     * default size.
     */
    public boolean isFull(boolean isTop) {
        if (isTop) {
            return (topQueue.remainingCapacity() > 0) ? false : true;
        } else {
            return (bottomQueue.remainingCapacity() > 0) ? false : true;
        }
    }

    public void postTop(final T item) {
        post(item, true);
    }

    /**
     * When the queue refuses the item, the oldest entries are polled until it fits. requestClear
     * then sets the view's needsFlush flag, so the render loop calls flushPending once drawing
     * resumes.
     */
    public void enqueuePending(T item) {
        if (!enabled) {
            return;
        }
        while (!pendingQueue.offer(item)) {
            pendingQueue.poll();
        }
        if (null != danmakuView) {
            danmakuView.requestClear();
        }
    }

    public void postBottom(final T item) {
        post(item, false);
    }

    /**
     * Fullness is checked on the caller's thread before hopping to the UI thread. An item is
     * rejected outright only when its side's waiting queue is already full.
     */
    private void post(final T viewModel, final boolean isTop) {
        if (isFull(isTop)) {
            return;
        }
        Dispatcher.runOnUiThread(() -> dispatch(viewModel, isTop));
    }

    /**
     * offer returns false on a full queue, so an item arriving at capacity is silently dropped.
     */
    private void enqueue(T item, boolean isTop) {
        if (isTop) {
            topQueue.offer(item);
        } else {
            bottomQueue.offer(item);
        }
    }

    /**
     * Runs on the UI thread. If bindView returns null, the item is discarded. A newly built view
     * is pooled before attaching so it can be found again. When no lane takes it, the item waits
     * in its queue and the view is tagged idle at once for the next bind.
     */
    private void dispatch(T item, boolean isTop) {
        if (danmakuView != null) {
            if (!danmakuView.canRender()) {
                enqueuePending(item);
            }
            else {
                View recycledView = findIdleView(item);
                View view = bindView(item, recycledView);
                if (view != null) {
                    if (recycledView == null) {
                        addPooledView(item, view);
                    }
                    if (danmakuView.attachView(view)) {
                        view.setTag(R.id.tag_danmaku_item_view_state, STATE_USING);
                    }
                    else {
                        enqueue(item, isTop);
                        view.setTag(R.id.tag_danmaku_item_view_state, STATE_IDLE);
                        onViewRecycled(view);
                    }
                }
            }
        }
        else {
            enqueuePending(item);
        }
    }

    /**
     * dirtyView is an idle pooled view to refill, or null when none is free. Returning null makes
     * the caller skip the item.
     */
    public abstract View bindView(final T item, View dirtyView);

    protected void onViewRecycled(View recycledView) {

    }

    /**
     * Called from DanmakuView.onItemStateChanged with the item's new state. States other than
     * these two are ignored.
     */
    protected void onViewStateChanged(View view, int state) {
        switch (state) {
            case DanmakuItem.STATE_IDLE:
                if (view != null) {
                    view.setTag(R.id.tag_danmaku_item_view_state, STATE_IDLE);
                    onViewRecycled(view);
                }
                break;

            case DanmakuItem.STATE_POST_DISPLAY:
                // A lane has been freed, so queued items may now be shown
                Dispatcher.runOnUiThread(() -> drainQueues());
                break;
        }
    }

    /**
     * Serves only one side per call, top before bottom. A null binding is dropped and the loop
     * moves on. The first refused attach stops the loop with that item left at the head. Example:
     * top holds A, B, C with one free lane, so A attaches, B is refused and stays, and C waits
     * behind it.
     */
    private void drainQueues() {
        if (topQueue.size() > 0) {
            View outView = bindView(topQueue.peek(), findIdleView(topQueue.peek()));
            while (outView == null || danmakuView.attachView(outView)) {
                if (outView != null) {
                    outView.setTag(R.id.tag_danmaku_item_view_state, STATE_USING);
                }
                topQueue.poll();
                if (topQueue.size() < 1) {
                    break;
                }
                outView = bindView(topQueue.peek(), findIdleView(topQueue.peek()));
            }

        } else if (bottomQueue.size() > 0) {
            View outView = bindView(bottomQueue.peek(), findIdleView(bottomQueue.peek()));
            while (outView == null || danmakuView.attachView(outView)) {
                if (outView != null) {
                    outView.setTag(R.id.tag_danmaku_item_view_state, STATE_USING);
                }
                bottomQueue.poll();
                if (bottomQueue.size() < 1) {
                    break;
                }
                outView = bindView(bottomQueue.peek(), findIdleView(bottomQueue.peek()));
            }
        }
    }

    /**
     * The queue is copied and emptied before scheduling, so items enqueued while this batch plays
     * out belong to the next flush.
     */
    protected void flushPending() {
        if (!enabled) {
            return;
        }
        if (pendingQueue == null || pendingQueue.isEmpty()) {
            return;
        }
        Object[] items = new Object[pendingQueue.size()];
        pendingQueue.toArray(items);
        pendingQueue.clear();

        scheduleDispatch(items);
    }

    private void scheduleDispatch(final Object[] items) {
        // Posts one pending item every 1.5 seconds until all have been sent
        new TaskScheduler().schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                // Each tick posts the first non-null slot and nulls it. With three items, posts
                // happen at 0, 1.5 and 3 s, and the tick at 4.5 s cancels the task. Every item
                // goes to the bottom side, whichever side it was first posted to.
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        postBottom((T) items[i]);
                        items[i] = null;
                        return;
                    }
                }
                cancel();
            }
        }, 0, 1500);
    }

    private void addPooledView(T item, View view) {
        pools.get(getPoolIndex(item)).add(view);
    }

    /**
     * Returns the first view in the item's pool tagged idle. Views whose tag is missing or not a
     * String are skipped.
     */
    private View findIdleView(T item) {
        for (View view : pools.get(getPoolIndex(item))) {
            if (view.getTag(R.id.tag_danmaku_item_view_state) instanceof String) {
                String state = (String) view.getTag(R.id.tag_danmaku_item_view_state);
                if (state.equals(STATE_IDLE)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Chooses the pool that supplies views for this item. An override must return a value below
     * getPoolCount.
     */
    public int getPoolIndex(T viewModel) {
        return 0;
    }

    public int getPoolCount() {
        return 1;
    }

    /**
     * Needs an attached view. DanmakuView resumes the sticky item that owns this view.
     */
    public void releaseView(View view) {
        danmakuView.releaseView(view);
    }
}
