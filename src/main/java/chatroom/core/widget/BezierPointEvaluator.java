/*
 * Cubic Bezier evaluator for point animations. The two control points are fixed at construction,
 * and each evaluate call returns a new PointF on the curve from startValue to endValue.
 */
package chatroom.core.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 *BezierPointEvaluator 高级动画中的一个属性，贝塞尔曲线工具
 */
public class BezierPointEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierPointEvaluator(PointF point1, PointF point2) {
        controlPoint1 = point1;
        controlPoint2 = point2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // Holds 1 - t, so the weights below are (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3. At t =
        // 0.5 they are 1/8, 3/8, 3/8 and 1/8; start (0,0), controls (0,100) and (100,100), and end
        // (100,0) give (50,75).
        float interpolatedT = 1 - t;
        PointF point = new PointF();
        point.x = interpolatedT * interpolatedT * interpolatedT * startValue.x
                + 3 * interpolatedT * interpolatedT * t * controlPoint1.x
                + 3 * interpolatedT * t * t * controlPoint2.x
                + t * t * t * endValue.x;
        point.y = interpolatedT * interpolatedT * interpolatedT * startValue.y
                + 3 * interpolatedT * interpolatedT * t * controlPoint1.y
                + 3 * interpolatedT * t * t * controlPoint2.y
                + t * t * t * endValue.y;
        return point;
    }
}
