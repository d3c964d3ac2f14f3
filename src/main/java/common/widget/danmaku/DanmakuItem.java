/*
 * Models one scrolling danmaku entry: an Android view rendered to a bitmap cache and moved
 * horizontally across shared bounds. update measures and caches the view, places it just off the
 * entry edge and derives a velocity in pixels per second. The render loop then calls advance with
 * elapsed seconds and calls draw each frame. advance runs updateState, which moves the item from
 * displaying to post display once it has cleared the gap, and to idle once it is fully off screen,
 * reporting each change with its lane to a StateListener. Rendering can also run on the danmaku
 * thread, so lock guards the view and the cache swap.
 */
package common.widget.danmaku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DanmakuItem {
    /**
     * Two clipped copies of rect; advance writes into the slot it is given.
     */
    private List<RectF> trail;
    /**
     * Position and size in surface pixels. left changes every frame, and top is the lane top.
     */
    private RectF rect;
    /**
     * Surface rectangle set by the owner, stored by reference rather than copied.
     */
    private RectF bounds;
    /**
     * Pixels per second, negative for right-to-left; set only by computeVelocity.
     */
    private float velocity;
    private float speedScale;
    /**
     * Milliseconds to cover the travel distance; 1000 until setDuration is called.
     */
    private long duration = 1000;
    /**
     * Pixel distance used both as extra travel and as the clearance needed before the lane is
     * freed.
     */
    private float gap;

    private int lane;
    private float top;
    private int direction;
    private int state;
    private StateListener listener;
    /**
     * Bitmaps replaced in or removed from cache; clearRecycled drops them after each drawn item.
     */
    private final List<Bitmap> recycleBin = new ArrayList<>();

    public interface StateListener {
        void onItemStateChanged(final DanmakuItem item, final int lane);
    }

    private View view;
    private Bitmap cache;
    /**
     * Set while a background render is queued, so repeated draws schedule at most one.
     */
    private boolean renderPending;
    /**
     * Guards view and the cache swap between the threads that bind, draw and render.
     */
    private final Object lock = new Object();

    public DanmakuItem() {
        initLists();
    }

    private void initLists() {
        rect = new RectF();
        trail = new ArrayList<>(2);
        trail.add(new RectF());
        trail.add(new RectF());
        state = STATE_IDLE;
    }

    /**
     * The reference is replaced only when the new rectangle differs in value; an equal one keeps
     * the old instance.
     */
    public void setBounds(RectF boundingRect) {
        if (bounds == null || !bounds.equals(boundingRect)) {
            bounds = boundingRect;
        }
    }

    public void setListener(final StateListener listener) {
        this.listener = listener;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setGap(final float gap) {
        this.gap = gap;
    }

    public void setTop(final float top) {
        this.top = top;
    }

    public void setDirection(final int direction) {
        this.direction = direction;
    }

    public void setDensity(final float density) {

    }

    public void setSpeedScale(final float speedScale) {
        this.speedScale = speedScale;
    }

    /**
     * Going idle retires the cached bitmap into recycleBin before the listener hears of it. The
     * listener is told of every state change, including reserved and displaying.
     */
    public void setState(final int state) {
        if (state == STATE_IDLE && cache != null) {
            Bitmap bitmap = cache;
            cache = null;
            if (bitmap != null) {
                recycleBin.add(bitmap);
            }
        }
        this.state = state;
        if (listener != null) {
            listener.onItemStateChanged(this, lane);
        }
    }

    public void setView(final View view) {
        synchronized (lock) {
            this.view = view;
        }
    }

    /**
     * Does nothing without a view. The order matters: renderToCache measures the view, updateSize
     * reads those sizes, resetPosition uses the resulting width, and computeVelocity needs both
     * that width and bounds.
     */
    public void update() {
        if (renderIfAttached()) {
            updateSize();
            resetPosition();
            computeVelocity();
        }
    }

    /**
     * Both checks run in one call, so one large step can go straight from displaying to idle.
     * Right-to-left example: bounds 1080 wide, gap 40 and rect.right 1030 give 50 > 40, so the
     * lane is freed. Idle follows once rect.right drops below bounds.left.
     */
    public void updateState() {
        if (listener == null) {
            return;
        }
        switch (direction) {
            case DIRECTION_LEFT_TO_RIGHT:
                if (state == STATE_DISPLAYING && rect.left > gap) {
                    setState(STATE_POST_DISPLAY);
                }
                if (state == STATE_POST_DISPLAY && rect.left > bounds.right) {
                    setState(STATE_IDLE);
                }
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                if (state == STATE_DISPLAYING && (bounds.width() - rect.right) > gap) {
                    setState(STATE_POST_DISPLAY);
                }
                if (state == STATE_POST_DISPLAY && rect.right < bounds.left) {
                    setState(STATE_IDLE);
                }
                break;
        }
    }

    public int getLane() {
        return lane;
    }

    /**
     * Drops the references to retired bitmaps; the render loop calls this after each item.
     */
    public void clearRecycled() {
        synchronized (recycleBin) {
            if (!recycleBin.isEmpty()) {
                recycleBin.clear();
            }
        }
    }

    /**
     * Translates to the item position so the cache and the live view both draw from their own
     * origin. A missing cache or any dirty view in the tree queues a re-render. Until a cache
     * exists, the view itself is drawn under lock. save and restore keep the translation from
     * reaching other items.
     */
    public void draw(Canvas canvas) {
        if (view == null) {
            return;
        }
        canvas.save();
        canvas.translate(rect.left, top);
        if (cache == null || view.isDirty()) {
            scheduleRender();
        } else if (view instanceof ViewGroup && hasDirtyChild((ViewGroup) view)) {
            scheduleRender();
        }
        try {
            if (cache != null && !cache.isRecycled()) {
                canvas.drawBitmap(cache, 0, 0, null);
            } else {
                synchronized (lock) {
                    view.draw(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    /**
     * Recurses into nested groups and tests isDirty only on children that are not groups.
     */
    private boolean hasDirtyChild(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (hasDirtyChild((ViewGroup) child)) {
                    return true;
                }
            } else if (child.isDirty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * multiplier is elapsed seconds, so the step is velocity times seconds; 330 px/s over 0.016 s
     * moves 5.28 px. The trail copy is clipped to bounds and taken before the move.
     */
    public void advance(int position, final double multiplier) {
        updateState();
        RectF clone = trail.get(position);
        clone.top = rect.top;
        clone.bottom = rect.bottom;
        clone.left = (rect.left > bounds.left) ? rect.left : bounds.left;
        clone.right = (rect.right < bounds.right) ? rect.right : bounds.right;
        rect.offset((float) (velocity * multiplier), 0);
    }

    private float getViewHeight() {
        return (view != null) ? view.getMeasuredHeight() : 0;
    }

    private float getViewWidth() {
        return (view != null) ? view.getMeasuredWidth() : 0;
    }

    /**
     * Left-to-right starts one item width left of bounds and right-to-left starts at the right
     * edge, so the item begins fully off screen. offsetTo keeps the size and sets the top.
     */
    private void resetPosition() {
        switch (direction) {
            case DIRECTION_LEFT_TO_RIGHT:
                rect.offsetTo(bounds.left - getEffectiveWidth(), top);
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                rect.offsetTo(bounds.right, top);
                break;
        }
    }

    private void updateSize() {
        rect.right = rect.left + getViewWidth();
        rect.bottom = rect.top + getViewHeight();
    }

    /**
     * The travel distance is the bounds width plus gap plus the scaled item width, covered in
     * duration milliseconds. Width 1080, gap 40, item 200, scale 1 and 4000 ms give
     * (1080+40+200)/4000*1000 = 330 px/s, negated for right-to-left. An unknown direction leaves
     * velocity at 1.
     */
    private void computeVelocity() {
        velocity = 1;
        switch (direction) {
            case DIRECTION_LEFT_TO_RIGHT:
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                velocity = -1;
                break;
            default:
                return;
        }
        velocity *= (bounds.width() + gap + (getEffectiveWidth() * speedScale)) / duration * 1000.0f;
    }

    private boolean renderIfAttached() {
        if (view == null) {
            return false;
        }
        renderToCache();
        return true;
    }

    /**
     * While one render is queued on the danmaku thread, further calls return at once.
     */
    private void scheduleRender() {
        if (renderPending) {
            return;
        }
        renderPending = true;
        Dispatcher.runOnDanmakuThread(() -> {
            renderTask();
        });
    }

    private void renderTask() {
        renderToCache();
        renderPending = false;
    }

    /**
     * Both measure specs are UNSPECIFIED with size 0, so the view reports the size it wants and is
     * laid out at that size. A zero width or height returns early and leaves any earlier cache in
     * place. The replaced bitmap goes to recycleBin.
     */
    private void renderToCache() {
        int width;
        int height;

        synchronized (lock) {
            if (view == null) {
                return;
            }

            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
            if (width <= 0 || height <= 0) {
                return;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            view.draw(canvas);
            dispatchGlobalLayout(view);

            Bitmap old = cache;
            cache = bitmap;

            if (old != null) {
                synchronized (recycleBin) {
                    recycleBin.add(old);
                }
            }
        }

        // Runs outside the lock to refresh rect from the new measurements.
        updateSize();
    }

    /**
     * Walks the tree children first and posts one global layout notification per view to the UI
     * thread. The weak reference lets a view that is gone before the post runs be skipped.
     */
    private void dispatchGlobalLayout(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                dispatchGlobalLayout(group.getChildAt(i));
            }
        }

        final WeakReference<View> viewRef = new WeakReference<>(view);
        Dispatcher.runOnUiThread(() -> {
            final View target = viewRef.get();
            if (target != null) {
                target.getViewTreeObserver().dispatchOnGlobalLayout();
            }
        });
    }

    public View getView() {
        return view;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getState() {
        return state;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * Falls back to the measured width while rect has no width yet.
     */
    public float getEffectiveWidth() {
        return (rect.width() == 0) ? getViewWidth() : rect.width();
    }

    /**
     * Pressed items are still drawn, but isRendering excludes them, so they stay still while held.
     */
    public boolean isDisplayed() {
        if (view == null) {
            return false;
        }
        return state == STATE_DISPLAYING
                || state == STATE_POST_DISPLAY
                || state == STATE_PRESSED;
    }

    public boolean isRendering() {
        return state == STATE_DISPLAYING || state == STATE_POST_DISPLAY;
    }

    /**
     * Only displayed items can be hit; x and y are surface coordinates, the same space as rect.
     */
    public boolean containsPoint(final float x, final float y) {
        return isDisplayed() && rect.contains(x, y);
    }

    public void setLane(final int lane) {
        this.lane = lane;
    }

    // Item lifecycle: idle -> reserved -> displaying -> post display (lane freed) -> idle
    public static final int STATE_IDLE = 0;
    public static final int STATE_RESERVED = 1;
    public static final int STATE_DISPLAYING = 2;
    public static final int STATE_POST_DISPLAY = 3;
    public static final int STATE_PRESSED = 4;

    public static final int DIRECTION_LEFT_TO_RIGHT = 0;
    public static final int DIRECTION_RIGHT_TO_LEFT = 1;
}
