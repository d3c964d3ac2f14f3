/*
 * Arranges CircleTextView children evenly on a ring around the view's center and lets the user
 * turn the ring so that one child sits at the selection angle. onLayout and rotate place each
 * child at currentAngle plus its slot offset. Touches pass through onTouchEvent into a
 * GestureDetector, which handles taps and flings. When the finger lifts or an item is tapped,
 * spinTo computes a starting speed and posts a SpinRunnable. That runnable calls rotate on each
 * frame until the ring settles. The selection, click and center-tap listeners fire from rotate and
 * from the tap handler.
 */
package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class CircleLayout extends ViewGroup {

    private OnItemClickListener itemClickListener = null;
    private OnItemSelectedListener itemSelectedListener = null;
    private OnCenterClickListener centerClickListener = null;

    /**
     * Set on every single tap to the child under the finger, or null and -1 when the tap hit no
     * child.
     */
    private View tappedView = null; // 当前点击的Item
    private int tappedIndex = -1;
    /**
     * Updated by rotate to whichever child lies within half a slot of selectAngle; touch-up and
     * the snap spin aim at this child.
     */
    private CircleTextView selectedView; // 当前选中的Item
    private int selectedPosition = 0;
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    private int childWidth = 0;
    private int childHeight = 0;
    private int radius = 0;
    /**
     * False from touch-down until touch-up; SpinRunnable only keeps turning the ring while this is
     * true.
     */
    private boolean scrolling = true;
    /**
     * Angle in degrees of child 0, normalised to 0..360. Positions use screen coordinates where y
     * grows downward, so 90 is straight below the center and larger angles run clockwise on
     * screen.
     */
    private float currentAngle = 90;
    /**
     * Target angle for the selected child, taken from the same attribute as the initial
     * currentAngle.
     */
    private float selectAngle = 90;
    /**
     * Forced to false in init when rotatable is false, so a fixed ring never auto-aligns.
     */
    private boolean snapToItem = true;
    private boolean rotatable = true;  //item是否可旋转标志

    private int viewWidth;
    private int viewHeight;

    private Matrix matrix;
    private Bitmap scaledBitmap;
    private Bitmap backgroundBitmap;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id, String name);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position, long id, String name);
    }

    public interface OnCenterClickListener {
        void onCenterClick();
    }


    private GestureDetector gestureDetector;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        int width = r - l;
        int height = b - t;

        int left, top;
        // Takes cos and sin of the child's angle around the layout center, offset by half the
        // child size so the child's middle lands on the ring. Example with width = height = 400,
        // childWidth = 60 px, radius = 116 and angle 90: left = 200 - 30 + 0 = 170 and top = 200 -
        // 30 + 116 = 286.
        childWidth = (int) (radius / 1.85);
        childHeight = (int) (radius / 1.85);

        childWidth = ViewHelper.dp2px(getContext(), 60);
        childHeight = ViewHelper.dp2px(getContext(), 60);

        // Integer division: 7 children give 51 degrees each, leaving a 3 degree gap.
        final int angleDelay = childCount == 0 ? 0 : 360 / childCount;
        final float startAngle = currentAngle;

        for (int i = 0; i < childCount; i++) {
            CircleTextView v = (CircleTextView) getChildAt(i);
            // A GONE child is skipped before the angle advances, so the next visible child takes
            // its slot while the spacing still divides by the full child count.
            if (v.getVisibility() == GONE) {
                continue;
            }

            if (currentAngle > 360.0f) {
                currentAngle -= 360.0f;
            } else if (currentAngle < 0.0f) {
                currentAngle += 360.0f;
            }
            // The stored angle and position are what spinTo and rotate read back later.
            v.setAngle(currentAngle);
            v.setPosition(i);
            left = Math.round((float) (width / 2
                    - childWidth / 2 + radius * Math.cos(Math.toRadians(currentAngle))));
            top = Math.round((float) (height / 2
                    - childHeight / 2 + radius * Math.sin(Math.toRadians(currentAngle))));

            v.layout(left, top, left + childWidth, top + childHeight);
            // Advances to the next child; the start angle is restored after the loop.
            currentAngle += angleDelay;
        }
        currentAngle = startAngle;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cached here because rotate and the touch math use these sizes between layouts.
        viewHeight = getHeight();
        viewWidth = getWidth();

        // 绘制背景
        if (null != backgroundBitmap) {
            // Scaled only once and cached, so later radius or child-size changes don't rescale the
            // background. The target edge is (radius + childWidth / 4) * 2; radius 116 and
            // childWidth 60 give (116 + 15) * 2 = 262 px.
            if (null == scaledBitmap) {
                matrix = new Matrix();
                float scaleX = (float) ((radius + childWidth / 4) * 2) / backgroundBitmap.getWidth();
                float scaleY = (float) ((radius + childWidth / 4) * 2) / backgroundBitmap.getHeight();
                matrix.postScale(scaleX, scaleY); // 长和宽放大缩小的比例
                scaledBitmap =
                        Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix,
                                false);
            }

            if (null != scaledBitmap) {
                int left = (viewWidth - scaledBitmap.getWidth()) / 2;
                int top = (viewHeight - scaledBitmap.getHeight()) / 2;
                canvas.rotate(0, viewWidth / 2, viewHeight / 2);
                canvas.drawBitmap(scaledBitmap, left, top, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;

        // The first pass measures each visible child against the available size to find the
        // largest one. The second pass re-measures every visible child to exactly that size, so
        // all children come out equal.
        final int measureSpecWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        final int measureSpecHeight = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(measureSpecWidth, measureSpecHeight);
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        final int maxMeasureSpecWith = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        final int maxMeasureSpecHeight = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(maxMeasureSpecWith, maxMeasureSpecHeight);
        }

        // Reports the circle size (diameter plus one child); the parent's spec decides the real
        // size through resolveSize.
        final int ringSize = 2 * radius + ViewHelper.dp2px(getContext(), 60);
        setMeasuredDimension(resolveSize(ringSize, widthMeasureSpec), resolveSize(ringSize,
                heightMeasureSpec));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // 是否允许滑动或手动转动
        if (rotatable) {
            // DOWN clears the quadrant flags and halts any running spin by clearing scrolling. UP
            // re-enables spinning and snaps the current selection to selectAngle.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = 0; i < quadrantPressed.length; i++) {
                        quadrantPressed[i] = false;
                    }
                    scrolling = false;
                    // get start angle
                    angleOf(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    angleOf(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // 当手指抬起的时候，自动转动到当前选中的Item
                    scrolling = true;
                    spinTo(((CircleTextView) getChildAt(selectedPosition)), false);
                    break;
                default:
                    break;
            }
        }

        // Records the touched quadrant with y flipped so up is positive, matching angleOf.
        // Returning true keeps the rest of the gesture coming to this view.
        quadrantPressed[quadrant(event.getX() - viewWidth / 2, viewHeight - event.getY() - viewHeight / 2)] = true;
        gestureDetector.onTouchEvent(event);

        return true;
    }

    /**
     * 设置点击事件
     */
    public void setOnCenterClickListener(OnCenterClickListener onCenterClickListener) {
        this.centerClickListener = onCenterClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    /**
     * An index out of range is ignored. A valid one becomes the selection and is spun round to
     * selectAngle.
     */
    public void setSelectedView(int index) {
        if (index >= 0 && index < getChildCount()) {
            selectedPosition = index;
            selectedView = (CircleTextView) getChildAt(selectedPosition);
            spinTo(selectedView, false);
        }
    }

    public View getSelectedItem() {
        if (selectedPosition >= 0) {
            // getChildAt gives null if the index is beyond the current children.
            return getChildAt(selectedPosition);
        }
        return null;
    }

    /**
     * Sized five so that quadrant numbers 1 to 4 index it directly; slot 0 is never set.
     */
    private boolean[] quadrantPressed; // 点击的四个象限，用于记录是否为顺时针旋转还是逆时针旋转

    /**
     * 计算点击的角度
     */
    private double angleOf(double x, double y) {
        // Moves the origin to the view center with y pointing up and returns a math-style angle
        // from 0 to 360. Examples: a point straight above the center gives asin(1) = 90, a point
        // to the left falls in quadrant 2 and gives 180 - 0 = 180, and a point below falls in
        // quadrant 4 and gives 360 - 90 = 270.
        x = x - (viewWidth / 2d);
        y = viewHeight - y - (viewHeight / 2d);

        switch (quadrant(x, y)) {
            case 1:
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
            case 3:
                return 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * 获得象限
     */
    static private int quadrant(double x, double y) {
        // Points on an axis count as positive, so x = 0 maps to quadrant 1 or 4 and y = 0 to
        // quadrant 1 or 2.
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        }
        return y >= 0 ? 2 : 3;
    }

    /**
     * 根据坐标寻找对应的子View索引
     */
    private int findChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Bounds are exclusive and children are checked in index order, so the first child
            // whose rectangle strictly contains the point wins.
            if (v.getLeft() < x && v.getRight() > x && v.getTop() < y && v.getBottom() > y) {
                return i;
            }
        }

        return -1;
    }

    protected void init(AttributeSet attrs) {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Created before the attributes are read; onTouchEvent indexes this array on every event.
        quadrantPressed = new boolean[]{false, false, false, false, false};

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleLayout);
            // Attribute slots are read by index within the CircleLayout styleable. The radius
            // defaults to 116 dp in both branches.
            selectAngle = currentAngle = a.getInt(1, 90);
            snapToItem = a.getBoolean(4, true);
            rotatable = a.getBoolean(2, true);  //是否可转动，默认为true
            radius = a.getDimensionPixelSize(3, ViewHelper.dp2px(getContext(), 116));

            if (rotatable == false) {
                snapToItem = false;  //不可转动时，则没有自动对齐
            }

            if (null == backgroundBitmap) {
                int resourceId = a.getResourceId(0, -1);
                if (-1 != resourceId) {
                    backgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                }
            }

            a.recycle();
            if (null == matrix) {
                matrix = new Matrix();
            } else {
                matrix.reset();
            }

            // A ViewGroup skips onDraw unless this is cleared, and the background bitmap is drawn
            // there.
            setWillNotDraw(false);
        } else {
            radius = ViewHelper.dp2px(getContext(), 116);
            setWillNotDraw(false);
        }
    }

    /**
     * 当手指抬起的时候，进行自动转动直到指定位置
     */
    private void spinTo(CircleTextView v, boolean endSpin) {

        // Does nothing when snapping is off, which also covers every non-rotatable layout.
        if (snapToItem) {
            float startSpeed = 1.0f;
            final float childAngle = v.getAngle();

            // Finds the clockwise distance from the child to selectAngle in 0..360, then takes the
            // shorter direction. Distances just over 180 (up to 183) are clamped to 178 so that
            // near-opposite items still turn the positive way.
            float spinTo = selectAngle - childAngle;
            if (spinTo < 0) {
                spinTo += 360;
            }

            float stepAngle = 0.0f;
            int multiplier = 1;
            if (spinTo > 180 && spinTo < 183)
                spinTo = 178;
            if (spinTo > 180) {
                multiplier = -1;
                spinTo = 360 - spinTo;
            }

            // Replays the deceleration backwards: starting at speed 1, each step covers speed / 75
            // degrees and raises the speed by 1.0666 until the distance is covered. SpinRunnable
            // then starts at that speed and divides by 1.0666 each frame, retracing the steps. A
            // distance of 0 leaves the speed at 1, so the runnable turns nothing.
            while (stepAngle < spinTo) {
                stepAngle += startSpeed / 75.0f;
                startSpeed *= 1.0666f;
            }
            // Passing !endSpin means the first spin schedules one follow-up snap, and that
            // follow-up (endSpin true) schedules none.
            post(new CircleLayout.SpinRunnable(multiplier * startSpeed, !endSpin));
        }
    }

    private class SpinRunnable implements Runnable {
        float stepAngle;
        private float speed;
        boolean snapPending = true;

        public SpinRunnable(float speed, boolean endSpin) {
            this.speed = speed;
            // Integer slot width, used only by the early-stop check in run.
            stepAngle = 360 / getChildCount();
            snapPending = endSpin;
        }

        @Override
        public void run() {
            // Keeps turning by speed / 75 degrees per frame while the speed exceeds 5 and no
            // finger is down. With snapping on, below speed 200 it stops as soon as the angle lies
            // within 2 degrees of a slot boundary. That early return skips the follow-up snap.
            if (Math.abs(speed) > 5 && scrolling) {
                if (snapToItem) {
                    if (Math.abs(speed) < 200 && (Math.abs(currentAngle - selectAngle) % stepAngle) < 2)
                        return;
                }
                rotate(speed / 75.0f);
                speed /= 1.0666f;
                post(this);
            } else {
                // Runs the single follow-up snap once the spin slows or a touch stops it,
                // correcting any drift left by the per-frame steps.
                if (snapPending) {
                    snapPending = false;
                    spinTo(((CircleTextView) getChildAt(selectedPosition)), true);
                }
            }
        }
    }

    /**
     * 使动画转动
     */
    private void rotate(float degrees) {
        // Lays children out like onLayout but uses viewWidth and viewHeight saved by onDraw. It
        // also re-picks the selection: the child within half a slot of selectAngle becomes
        // selected. With 6 children the slot is 60 degrees, so a child between 60 and 120 is
        // chosen for selectAngle 90.
        hideTapButCuttent();
        final int count = getChildCount();
        final float angleDelay = 360 / getChildCount();

        // 调整每个的角度
        currentAngle += degrees;
        if (currentAngle > 360.0f) {
            currentAngle -= 360.0f;
        } else if (currentAngle < 0.0f) {
            currentAngle += 360.0f;
        }

        final float startAngle = currentAngle;
        // 计算转动后每个的角度
        for (int i = 0; i < count; i++) {
            if (currentAngle > 360.0f) {
                currentAngle -= 360.0f;
            } else if (currentAngle < 0.0f) {
                currentAngle += 360.0f;
            }

            CircleTextView v = (CircleTextView) getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }

            int left = Math.round((float) (viewWidth / 2 - childWidth / 2 + radius * Math.cos(Math.toRadians(currentAngle))));

            int top = Math.round((float) (viewHeight / 2 - childHeight / 2 + radius * Math.sin(Math.toRadians(currentAngle))));
            v.setAngle(currentAngle);
            if (Math.abs(currentAngle - selectAngle) < angleDelay / 2.0f && selectedPosition != v.getPosition()) {
                selectedPosition = v.getPosition();
                selectedView = v;
            }

            v.layout(left, top, left + childWidth, top + childHeight);
            currentAngle += angleDelay;
        }
        currentAngle = startAngle;

        if (null != itemSelectedListener) {
            // Fires only on small steps (under 2 degrees, that is speed below 150) of a snapping
            // spin, so it reports near the end of a settle. It can fire on each such frame.
            if (null != selectedView && snapToItem && scrolling && Math.abs(degrees) < 2.0f) {
                itemSelectedListener.onItemSelected(selectedView, selectedPosition,
                        selectedView.getId(), selectedView.getName());
            }
        }
    }

    /**
     * 取消所有Item的按下状态
     */
    private void hideTapButCuttent() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CircleTextView v = (CircleTextView) getChildAt(i);
            v.setPressed(false);
        }
    }

    /**
     * 单击函数
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // A miss on every child falls back to a child-sized square around the center. That tap
            // is consumed only when a center listener is set; otherwise it drops through to the
            // default handling.
            tappedIndex = findChildAt(e.getX(), e.getY());
            if (tappedIndex >= 0) {
                tappedView = getChildAt(tappedIndex);
            } else {
                tappedView = null;
                int centerX = viewWidth / 2;
                int centerY = viewHeight / 2;
                if (e.getX() < centerX + childWidth / 2
                        && e.getX() > centerX - childWidth / 2
                        && e.getY() < centerY + childHeight / 2
                        && e.getY() > centerY - childHeight / 2) {
                    if (null != centerClickListener) {
                        centerClickListener.onCenterClick();
                        return true;
                    }
                }
            }

            // tappedView is null when the tap hit no item.
            if (null != tappedView) {
                CircleTextView v = (CircleTextView) tappedView;
                // Tapping another item spins it to selectAngle. With snapping on, rotate reports
                // the new selection while the ring turns. With snapping off nothing moves and
                // selectedPosition stays unchanged, so both listeners are called directly here.
                if (selectedPosition != tappedIndex) {
                    spinTo(v, false);
                    if (!snapToItem) {
                        if (null != itemSelectedListener) {
                            itemSelectedListener.onItemSelected(tappedView, tappedIndex, tappedView.getId(), v.getName());
                        }

                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(tappedView, tappedIndex, tappedView.getId(), v.getName());
                        }
                    }
                } else {
                    // Tapping the selected item re-centers it and reports a click.
                    spinTo(v, false);
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(tappedView, tappedIndex, tappedView.getId(), v.getName());
                    }

                }
                return true;
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // For a rotatable ring both branches below return true, so every fling counts as
            // handled and none starts a rotation of its own.
            if (!rotatable) {
                return false;
            }
            int xPress = quadrant(e1.getX() - viewWidth / 2, viewHeight - e1.getY() - viewHeight / 2);
            int xMove = quadrant(e2.getX() - viewWidth / 2, viewHeight - e2.getY() - viewHeight / 2);

            // 滑动方式
            if ((xPress == 2 && xMove == 2 && Math.abs(velocityX) < Math.abs(velocityY)) ||
                    (xPress == 3 && xMove == 3) ||
                    (xPress == 1 && xMove == 3) ||
                    (xPress == 4 && xMove == 4 && Math.abs(velocityX) > Math.abs(velocityY)) ||
                    (xPress == 2 && xMove == 3) ||
                    (xPress == 3 && xMove == 2) ||
                    (xPress == 3 && xMove == 4) ||
                    (xPress == 4 && xMove == 3) ||
                    (xPress == 2 && xMove == 4 && quadrantPressed[3] == true) ||
                    (xPress == 4 && xMove == 2 && quadrantPressed[3]) ||
                    (xPress == 1 && xMove == 2) ||
                    (xPress == 2 && xMove == 1) ||
                    (xPress == 1 && xMove == 4) ||
                    (xPress == 4 && xMove == 1) ||

                    (xPress == 1 && xMove == 3 && Math.abs(velocityX) > Math.abs(velocityY)) ||
                    (xPress == 3 && xMove == 1 && Math.abs(velocityX) < Math.abs(velocityY)) ||
                    (xPress == 2 && xMove == 4 && Math.abs(velocityX) > Math.abs(velocityY)) ||
                    (xPress == 4 && xMove == 2 && Math.abs(velocityX) < Math.abs(velocityY))) {
                return true;
            } else {
                return true;
            }

        }

    }
}
