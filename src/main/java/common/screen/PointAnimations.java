/*
 * Builds a ValueAnimator that moves a PointF from a start point to an end point along a curve
 * evaluated by BezierPointEvaluator with two control points. Each control point is picked at
 * random inside a box whose corners come from points on the start–end segment. Repeated calls
 * therefore give differently shaped paths. The shared helper instance exposes createAnimator as
 * its one public method.
 */
package common.screen;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.SystemClock;

import chatroom.core.widget.BezierPointEvaluator;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class PointAnimations {

    /**
     * Single shared instance; the private constructor keeps this the only Helper.
     */
    public static final Helper helper = new Helper();

    /**
     * 生成沿贝塞尔曲线移动的点动画，控制点在起止点之间随机选取
     */
    public static final class Helper {
        private Helper() {
        }

        private PointF midpoint(PointF start, PointF end) {
            return new PointF((start.x + end.x) / 2f, (start.y + end.y) / 2f);
        }

        private float randomInRange(Random random, ClosedFloatingPointRange<Float> range) {
            // Kotlin's nextDouble(from, until) excludes the upper bound and throws
            // IllegalArgumentException unless until is greater than from.
            return ((float) random.nextDouble(range.getStart(), range.getEndInclusive()));
        }

        private TypeEvaluator<PointF> createEvaluator(PointF ctrl1, PointF ctrl2) {
            return new BezierPointEvaluator(ctrl1, ctrl2);
        }

        /**
         * For start (0,0) and end (100,200): mid is (50,100) and firstMid is (25,50), so x falls
         * in [25,50) and y in [0,50).
         */
        private PointF createFirstCurve(PointF start, PointF end) {
            PointF mid = midpoint(start, end);
            PointF firstMid = midpoint(start, mid);
            ClosedFloatingPointRange<Float> range1 = xRange(firstMid, mid);
            ClosedFloatingPointRange<Float> range2 = yRange(firstMid, start);

            // Each Random is seeded from the elapsed-realtime clock in nanoseconds, so every call
            // gets a fresh sequence.
            float x = randomInRange(RandomKt.Random(SystemClock.elapsedRealtimeNanos()), range1);
            float y = randomInRange(RandomKt.Random(SystemClock.elapsedRealtimeNanos()), range2);

            return new PointF(x, y);
        }

        /**
         * lastMid is computed the same way as firstMid. With the same example, x falls in [25,50)
         * and y in [50,200).
         */
        private PointF createSecondCurve(PointF start, PointF end) {
            PointF mid = midpoint(start, end);
            PointF lastMid = midpoint(start, mid);
            ClosedFloatingPointRange<Float> range1 = xRange(mid, lastMid);
            ClosedFloatingPointRange<Float> range2 = yRange(end, lastMid);

            float x = randomInRange(RandomKt.Random(SystemClock.elapsedRealtimeNanos()), range1);
            float y = randomInRange(RandomKt.Random(SystemClock.elapsedRealtimeNanos()), range2);

            return new PointF(x, y);
        }


        private ClosedFloatingPointRange<Float> createRange(float x1, float x2) {
            float min = Math.min(x1, x2);
            float max = Math.max(x1, x2);

            // Equal coordinates would give an empty range for nextDouble, so the upper bound is
            // widened by 1; x1 = x2 = 30 gives [30,31].
            return max > min ? RangesKt.rangeTo(min, max) : RangesKt.rangeTo(min, max + 1);
        }

        private ClosedFloatingPointRange<Float> xRange(PointF p1, PointF p2) {
            return createRange(p1.x, p2.x);
        }

        private ClosedFloatingPointRange<Float> yRange(PointF p1, PointF p2) {
            return createRange(p1.y, p2.y);
        }

        public final ValueAnimator createAnimator(PointF startPoint, PointF endPoint) {
            TypeEvaluator<PointF> evaluator = createEvaluator(
                    createFirstCurve(startPoint, endPoint),
                    createSecondCurve(startPoint, endPoint)
            );
            // Returned unstarted; the caller sets the duration and starts it.
            return ValueAnimator.ofObject(evaluator, startPoint, endPoint);
        }
    }
}
