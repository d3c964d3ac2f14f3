/*
 * Draws one small bitmap that travels along a quadratic Bezier curve beside a target view while it
 * fades in and out, then repeats after a pause. create reads the target's window position and
 * derives three points from it. startAnimation pairs a Point ValueAnimator, whose updates move the
 * view with setX and setY, with an alpha animator in one AnimatorSet. Each time the set ends,
 * DelayHandler restarts it 2500 ms later. The loop continues until stopAndRemove removes the
 * pending message, cancels the set and detaches the view from its parent.
 */
package message.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.AppState;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * 聊天播放音符飞的动画
 */
public class ChatSceneMusicAnimView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Emits interpolated Points, and this view listens to it to move itself.
     */
    private ValueAnimator moveAnimator;
    private AnimatorSet animatorSet;
    private Bitmap image;
    private Paint paint;
    private Point startPoint;
    private Point controlPoint;
    private Point endPoint;

    /**
     * Carries the restart message (what == 1) that keeps the animation looping.
     */
    private DelayHandler delayHandler;

    public ChatSceneMusicAnimView(Context context) {
        this(context, null);
    }

    public ChatSceneMusicAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSceneMusicAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static ChatSceneMusicAnimView create(final View target, Bitmap resId, Context context) {
        final ChatSceneMusicAnimView anim = new ChatSceneMusicAnimView(context);

        int[] location = new int[2];
        target.getLocationInWindow(location);

        // Starts at -100,-100, so the bitmap stays out of view until the first animation update
        // places it.
        anim.setX(-100);
        anim.setY(-100);
        anim.setImageResource(resId);

        // All three points sit left of and above the target's window coordinates, offset by fixed
        // dp amounts.
        Point start = new Point(location[0] - ViewHelper.dp2px(context, 11), location[1] - ViewHelper.dp2px(context, 2));
        Point control = new Point(location[0] - ViewHelper.dp2px(context, 15), location[1] - ViewHelper.dp2px(context, 23));
        Point end = new Point(location[0] - ViewHelper.dp2px(context, 18), location[1] - ViewHelper.dp2px(context, 3));

        anim.setPoints(start, control, end);
        return anim;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        delayHandler = new DelayHandler(this);
    }


    public void setPoints(Point startPoint, Point controlPoint, Point endPoint) {
        this.startPoint = startPoint;
        this.controlPoint = controlPoint;
        this.endPoint = endPoint;
    }

    /**
     * Does nothing unless startPoint and controlPoint are set. startDelay, in milliseconds,
     * applies only to this first run, because each restart sets the delay to 0.
     */
    public void startAnimation(int startDelay) {
        if (startPoint != null && controlPoint != null) {
            // The animator runs from startPoint to controlPoint, and the evaluator bends the path
            // through endPoint, so the bitmap comes to rest at the position stored as
            // controlPoint.
            moveAnimator = ValueAnimator.ofObject(new BezierEvaluator(endPoint), startPoint, controlPoint);
            moveAnimator.setDuration(2000);
            moveAnimator.addUpdateListener(this);
            moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // Alpha rises to 0.8 at the midpoint and falls back to 0 over the same 2000 ms as the
            // movement.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 0.8f, 0f);
            animatorAlpha.setDuration(2000);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveAnimator, animatorAlpha);
            // Each end schedules a restart 2.5 s later through the handler instead of repeating
            // the set directly.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    delayHandler.sendEmptyMessageDelayed(1, 2500);
                }
            });

            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet.setStartDelay(startDelay);

            animatorSet.start();
        }
    }

    /**
     * Removes the pending restart, cancels the set and detaches its listeners, then removes the
     * view; the view must still have a parent when this is called.
     */
    public void stopAndRemove() {
        if (delayHandler != null) {
            delayHandler.removeMessages(1);
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }

        if (moveAnimator != null) {
            moveAnimator.removeUpdateListener(this);
        }

        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The evaluator returns a new Point for each frame, and the view's position follows it.
        Point nowPoint = (Point) animation.getAnimatedValue();
        setX(nowPoint.x);
        setY(nowPoint.y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is fixed at 16dp square whatever the parent allows; the bitmap is
        // drawn at its own size from the top-left corner.
        int size = ViewHelper.dp2px(AppState.getApplication(), 16);
        setMeasuredDimension(size, size);
    }

    public void setImageResource(Bitmap resId) {
        image = resId;
    }

    /**
     * Holds only a weak reference, so a queued message does not keep the view in memory.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<ChatSceneMusicAnimView> viewRef;

        public DelayHandler(ChatSceneMusicAnimView view) {
            super();
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ChatSceneMusicAnimView view = viewRef.get();
                if (view != null && view.animatorSet != null) {
                    // Restarts with no delay, so each repeat waits only the 2500 ms pause.
                    view.animatorSet.setStartDelay(0);
                    view.animatorSet.start();
                }
            }
        }
    }

    /**
     * 贝塞尔数学计算
     */
    public static class BezierEvaluator implements TypeEvaluator<Point> {
        private Point control;

        public BezierEvaluator(Point control) {
            this.control = control;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // Quadratic Bezier: B(t) = (1-t)^2*start + 2t(1-t)*control + t^2*end. At t = 0.5 the
            // weights are 0.25, 0.5 and 0.25, so start x 0, control x 100 and end x 40 give 0 + 50
            // + 10 = 60.
            float tMinus = 1f - t;

            // Coordinates are truncated to whole pixels.
            int lX = (int) (tMinus * tMinus * startValue.x + 2.0f * t * tMinus * control.x + t * t * endValue.x);
            int lY = (int) (tMinus * tMinus * startValue.y + 2.0f * t * tMinus * control.y + t * t * endValue.y);

            return new Point(lX, lY);
        }
    }
}
