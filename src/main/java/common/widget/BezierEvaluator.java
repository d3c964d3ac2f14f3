/*
 * Gives a point on a cubic Bézier curve for each fraction. A PointF value animator using it moves
 * from start to end, pulled by two fixed control points.
 */
package common.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线：起点到终点，经两个控制点弯曲
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private final PointF controlPoint1;
    private final PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        // A new point is made on every call, so values from earlier frames are never changed.
        PointF point = new PointF();
        // Bernstein weights u³, 3u²t, 3ut² and t³ add up to 1. At t = 0.5 each end weighs 0.125
        // and each control point 0.375.
        point.x = u * u * u * start.x + 3 * u * u * t * controlPoint1.x + 3 * u * t * t * controlPoint2.x + t * t * t * end.x;
        point.y = u * u * u * start.y + 3 * u * u * t * controlPoint1.y + 3 * u * t * t * controlPoint2.y + t * t * t * end.y;
        return point;
    }
}
