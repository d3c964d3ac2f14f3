/*
 * Draws danmaku on a transparent SurfaceView split into horizontal lanes, using a fixed set of
 * DanmakuItem objects sized from XML attributes. A DanmakuDirector hands in views through
 * attachView, which takes the first free lane, reserves an idle item and starts it scrolling.
 * Items report their state changes back through onItemStateChanged, which frees lanes, keeps the
 * active count and forwards to the director. A background RenderThread advances and draws the
 * moving items once the surface has existed for two seconds. Touch handling pauses a pressed item
 * by locking its lane, and the click and long-click listeners can keep it held as the sticky item
 * until releaseView.
 */
package common.widget.danmaku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class DanmakuView extends SurfaceView implements SurfaceHolder.Callback, DanmakuItem.StateListener {
    // Lane states
    private static final int LANE_FREE = 0;
    private static final int LANE_BUSY = 1;
    /**
     * Set while an item is pressed or sticky; updateLaneState will not overwrite it.
     */
    private static final int LANE_LOCKED = 2;

    /**
     * Holds every pool item, taken once in the constructor; the render loop and touch handling
     * iterate it.
     */
    private final List<DanmakuItem> items = new ArrayList<>();
    /**
     * Holds the same objects as items; acquireItem searches it for an idle one.
     */
    private List<DanmakuItem> itemPool;

    private DanmakuDirector director;

    private ClickListener clickListener;
    private LongClickListener longClickListener;

    /**
     * Item under the current touch, held in the pressed state.
     */
    private DanmakuItem pressedItem;
    /**
     * Item kept pressed after a listener returned true; releaseView resumes it.
     */
    private DanmakuItem stickyItem;
    private TaskScheduler longPressTimer;

    /**
     * When true, the render loop calls director.flushPending once and clears the flag. It starts
     * true, so the first ready frame flushes.
     */
    private boolean needsFlush = true;

    private SurfaceHolder holder;
    private RenderThread renderThread;
    private RectF viewBounds;

    /**
     * One entry per lane, LANE_FREE by default.
     */
    private int[] laneStates;
    /**
     * Counts items between attachView and idle; the render thread sleeps instead of drawing while
     * it is zero.
     */
    private volatile int activeCount;

    private boolean surfaceReady = false;

    private long danmakuDuration;
    private int itemCount;
    private int laneHeight;
    private int laneCount;
    private float itemHeight;
    private float speed;

    /**
     * Drawing waits until two seconds after this time.
     */
    private long surfaceCreatedTime;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Edit mode skips all setup, so layout previews need no surface or attributes.
        if (isInEditMode()) {
            return;
        }

        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(true);
        setZOrderOnTop(true);

        // Attributes are read by index: lanes default to 1, duration to 4000 ms, item count to 15,
        // item height to 40 px and speed to 1.0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DanmukuView);
        laneCount = a.getInt(0, 1);
        danmakuDuration = a.getInt(1, 4000);
        itemCount = a.getInt(3, 15);
        itemHeight = a.getDimensionPixelSize(2, 40);
        speed = a.getFloat(4, 1.0f);
        a.recycle();

        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        itemPool = new ArrayList<>(itemCount);

        for (int i = 0; i < itemCount; i++) {
            itemPool.add(new DanmakuItem());
        }

        // Each acquireItem call marks the next idle pool item reserved, so the loop moves every
        // pool item into items.
        for (; ; ) {
            DanmakuItem item = acquireItem();
            if (item == null) {
                break;
            }
            items.add(item);
        }

        // Maps densityDpi to a 240 dpi baseline, so 480 dpi gives 2.0.
        float density = context.getResources().getDisplayMetrics().densityDpi / 240.0f;
        for (DanmakuItem item : items) {
            item.setGap(itemHeight);
            item.setDuration(danmakuDuration);
            item.setDensity(density);
            item.setDirection(DanmakuItem.DIRECTION_RIGHT_TO_LEFT);
            // setState runs before setListener, so returning each item to idle here does not touch
            // activeCount or the director.
            item.setState(DanmakuItem.STATE_IDLE);
            item.setListener(this);
            item.setSpeedScale(speed);
        }

        activeCount = 0;
        laneStates = new int[laneCount];
        pressedItem = null;
    }

    /**
     * Used by item callbacks so that a pressed or sticky lane stays locked; setLaneState overrides
     * it regardless.
     */
    private void updateLaneState(int lane, int state) {
        if (laneStates[lane] != LANE_LOCKED) {
            laneStates[lane] = state;
        }
    }

    /**
     * Returns the first idle pool item, already marked reserved. It returns null when every item
     * is busy or release has cleared the pool.
     */
    public DanmakuItem acquireItem() {
        for (int i = 0; i < itemPool.size(); i++) {
            if (itemPool.get(i).getState() == DanmakuItem.STATE_IDLE) {
                DanmakuItem item = itemPool.get(i);
                item.setState(DanmakuItem.STATE_RESERVED);
                return item;
            }
        }
        return null;
    }

    /**
     * The item's y is lane * laneHeight. update then renders, sizes and places the item off
     * screen. viewBounds is shared by every item.
     */
    private void bindItem(DanmakuItem item, View view, int lane) {
        item.setView(view);
        item.setBounds(viewBounds);
        item.setLane(lane);
        item.setTop(lane * laneHeight);
        item.update();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        viewBounds = new RectF(0, 0, getWidth(), getHeight());
        // Integer division: a 300 px surface with 4 lanes gives 75 px lanes.
        laneHeight = getHeight() / laneCount;
        surfaceReady = true;
        surfaceCreatedTime = System.currentTimeMillis();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Only the lowest-numbered free lane is tried. If no idle item is left, the call fails at
     * once. On success the item is counted as active and starts displaying.
     */
    protected boolean attachView(View view) {
        if (!canRender() || view == null) {
            return false;
        }
        for (int i = 0; i < laneCount; i++) {
            if (laneStates[i] == LANE_FREE) {
                DanmakuItem item = acquireItem();
                if (item != null) {
                    updateLaneState(i, LANE_BUSY);
                    activeCount++;
                    bindItem(item, view, i);
                    item.setState(DanmakuItem.STATE_DISPLAYING);

                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Resumes the sticky item whose view matches: its lane goes back to busy and its state to
     * displaying.
     */
    protected void releaseView(View view) {
        if (stickyItem != null && stickyItem.getView() == view) {
            setLaneState(stickyItem.getLane(), LANE_BUSY);
            stickyItem.setState(DanmakuItem.STATE_DISPLAYING);
            stickyItem = null;
        }
    }

    /**
     * Detaching makes the director drop its queues and pools.
     */
    public void detachDirector() {
        if (director != null) {
            director.setDanmakuView(null);
            director = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Searches from the last item, because later items draw on top. A hit pauses the item,
            // locks its lane so it cannot be reassigned, arms the long-press timer and returns
            // true to receive the rest of the gesture.
            for (int i = items.size() - 1; i >= 0; i--) {
                DanmakuItem item = items.get(i);
                if (item.containsPoint(event.getX(), event.getY())) {
                    pressedItem = items.get(i);
                    pressedItem.setState(DanmakuItem.STATE_PRESSED);
                    lockLane(pressedItem.getLane());
                    startLongPressTimer();
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            cancelLongPressTimer();

            // pressedItem is already null when a long click has made the item sticky, so the
            // release does nothing then.
            if (pressedItem != null) {
                boolean stickyClick = false;
                // A press shorter than 400 ms counts as a click. A listener returning true keeps
                // the item sticky with its lane still locked.
                if (event.getEventTime() - event.getDownTime() < 400) {
                    if (clickListener != null && clickListener.onClick2(pressedItem, director)) {
                        stickyItem = pressedItem;
                        stickyClick = true;
                    }
                }
                // Otherwise the lane is set to busy, which overrides the lock, and the item
                // scrolls again.
                if (!stickyClick) {
                    setLaneState(pressedItem.getLane(), LANE_BUSY);
                    pressedItem.setState(DanmakuItem.STATE_DISPLAYING);
                }
                pressedItem = null;
            }
        }
        return false;
    }

    public void lockLane(int lane) {
        laneStates[lane] = LANE_LOCKED;
    }

    public void setLaneState(int lane, int state) {
        laneStates[lane] = state;
    }

    public long getDanmakuDuration() {
        return danmakuDuration;
    }

    public void setDirector(DanmakuDirector director) {
        this.director = director;
        if (director != null) {
            director.setDanmakuView(this);
        }
    }

    /**
     * The director uses this to choose between attaching a view and holding the item as pending.
     */
    public boolean canRender() {
        return getVisibility() == View.VISIBLE && surfaceReady && renderThread != null && renderThread.rendering;
    }

    /**
     * Does nothing while a thread already exists.
     */
    public void startRendering() {
        if (renderThread == null) {
            renderThread = new RenderThread();
            new Thread(renderThread).start();
        }
    }

    /**
     * Clearing both flags lets the thread leave its loops after its current sleep, and the thread
     * then runs resetItems itself. Dropping the reference lets startRendering start a new thread.
     */
    public void stopRendering() {
        if (renderThread != null) {
            renderThread.rendering = false;
            renderThread.running = false;
            renderThread = null;
        }

        resetItems();
        if (director != null) {
            director.clear2();
        }
    }

    /**
     * The thread keeps looping but stops drawing, and canRender turns false, so the director
     * diverts new items to pending.
     */
    public void pauseRendering() {
        if (renderThread != null) {
            renderThread.rendering = false;
        }
    }

    public void resumeRendering() {
        if (renderThread != null) {
            renderThread.rendering = true;
        }
    }

    public void reset() {
        resetItems();
        if (director != null) {
            director.clear2();
        }
        if (renderThread != null) {
            // The render thread wipes the surface only after it leaves its inner loop, which
            // happens once rendering is false or a clear is requested.
            renderThread.clearRequested = true;
        }
    }

    /**
     * Sets needsFlush, so the render loop replays pending items through director.flushPending.
     */
    protected void requestClear() {
        needsFlush = true;
    }

    /**
     * Once itemPool is cleared, acquireItem finds nothing and attachView fails.
     */
    public void release() {
        stopRendering();
        if (director != null) {
            director.reset();
        }
        resetItems();
        itemPool.clear();
    }

    /**
     * Each item's move to idle goes through onItemStateChanged, so the director is told and the
     * views are detached. activeCount and all lanes, locked ones included, are then reset.
     */
    private void resetItems() {
        for (int i = 0; i < items.size(); i++) {
            DanmakuItem item = items.get(i);
            if (item != null) {
                item.setState(DanmakuItem.STATE_IDLE);
                item.clearRecycled();
            }
        }
        activeCount = 0;
        for (int i = 0; i < laneCount; i++) {
            laneStates[i] = LANE_FREE;
        }
    }

    /**
     * Takes effect on an item's next update, since velocity is computed only there.
     */
    public void setDanmakuDuration(long duration) {
        danmakuDuration = duration;
        for (DanmakuItem item : items) {
            item.setDuration(danmakuDuration);
        }
    }

    public void setOnDanmakuClickListener(final ClickListener listener) {
        clickListener = listener;
    }

    public void setOnDanmakuLongClickListener(final LongClickListener listener) {
        longClickListener = listener;
    }

    private class RenderThread implements Runnable {

        public boolean running = true;
        public boolean rendering = true;

        public Paint paint;
        public boolean clearRequested = false;

        public RenderThread() {
            // CLEAR transfer mode makes drawPaint wipe the whole surface to transparent before
            // each frame.
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode((new PorterDuffXfermode(PorterDuff.Mode.CLEAR)));
        }

        @Override
        public void run() {
            for (; running; ) {
                long startTime = System.currentTimeMillis();
                // The inner loop draws frames. It is left on a pause or a clear request, so the
                // outer loop can wipe the surface and idle.
                while (rendering && !clearRequested) {
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;

                    // Elapsed seconds since the previous pass scale each item's step; 16 ms gives
                    // 0.016. A gap of a second or more is replaced by 0.16 s so items do not jump.
                    double velocity = duration / 1000.0;
                    if (velocity >= 1.0) {
                        velocity = 0.16;
                    }
                    // Wait until the surface has existed for two seconds before drawing
                    if (surfaceReady && endTime - surfaceCreatedTime >= 2000) {
                        if (needsFlush && director != null) {
                            director.flushPending();
                            needsFlush = false;
                        }
                        // With no active items the loop sleeps instead of locking the canvas.
                        if (activeCount <= 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Canvas canvas = holder.lockCanvas();
                            if (canvas != null) {
                                canvas.drawPaint(paint);
                                try {
                                    // Only displaying and post-display items move; pressed ones
                                    // are drawn in place. Retired bitmaps are dropped after each
                                    // item.
                                    for (DanmakuItem item : items) {
                                        if (item.isRendering()) {
                                            item.advance(0, velocity);
                                        }
                                        if (item.isDisplayed()) {
                                            item.draw(canvas);
                                        }
                                        item.clearRecycled();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        // In finally, so the canvas is posted and unlocked even
                                        // when an item throws.
                                        holder.unlockCanvasAndPost(canvas);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    startTime = endTime;
                }

                // Wipes the surface once for each clear request. The outer loop then sleeps 100 ms
                // before checking the flags again.
                if (clearRequested) {
                    clearRequested = false;
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {

                        }
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs on this thread after running turns false.
            resetItems();
        }
    }

    @Override
    public void onItemStateChanged(DanmakuItem item, int lane) {
        int state = item.getState();
        switch (state) {
            // Frees the lane unless it is locked, and tells the director, which drains its queues.
            case DanmakuItem.STATE_POST_DISPLAY:
                updateLaneState(lane, LANE_FREE);
                if (director != null) {
                    director.onViewStateChanged(item.getView(), item.getState());
                }
                break;
            // The director is told before setView(null), so it still gets the view to mark idle.
            // The count is clamped at zero because resetItems can idle items that were never
            // active.
            case DanmakuItem.STATE_IDLE:
                activeCount--;
                if (activeCount < 0) {
                    activeCount = 0;
                }
                if (director != null) {
                    director.onViewStateChanged(item.getView(), item.getState());
                }
                item.setView(null);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true keeps the clicked item sticky until releaseView.
     */
    public interface ClickListener {
        boolean onClick2(DanmakuItem item, DanmakuDirector director);
    }

    /**
     * Returning true after a long press makes the item sticky.
     */
    public interface LongClickListener {
        boolean onLongClick(View view, DanmakuDirector director);
    }

    /**
     * Fires once after 600 ms on a timer thread and posts to the view's handler. pressedItem is
     * checked again there, because the touch may have ended in the meantime. Clearing pressedItem
     * stops the following release from resuming the item.
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();

        if (longClickListener != null) {
            longPressTimer = new TaskScheduler();
            longPressTimer.scheduleDelayed(new TimerTask() {
                @Override
                public void run() {
                    cancelLongPressTimer();
                    if (longClickListener != null && pressedItem != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (longClickListener != null && pressedItem != null
                                        && longClickListener.onLongClick(pressedItem.getView(), director)) {
                                    stickyItem = pressedItem;
                                    pressedItem = null;
                                }
                            }
                        });
                    }
                }
            }, 600);
        }
    }

    /**
     * Cancels and forgets the pending long press, if any.
     */
    private void cancelLongPressTimer() {
        if (longPressTimer != null) {
            longPressTimer.cancelScheduled();
            longPressTimer = null;
        }
    }
}
