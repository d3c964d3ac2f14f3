/*
 * Appends two cubic Bézier segments to an Android Path that together approximate a half circle
 * from point1 to point2, using the segment between them as the diameter; the reverse flag and
 * whether the points share an x coordinate choose the side of the bulge.
 */
package common.captchalib;

import android.graphics.Path;
import android.graphics.PointF;

public class CurveConnector {

    /**
     * Well-known ratio of handle length to radius for approximating a quarter circle with one
     * cubic Bézier.
     */
    private final static float BEZIER_HANDLE_FACTOR = 0.55191505F;

    /**
     * 利用bezier曲线连接2个点
     */
    public static void addBezierConnector(final PointF point1, final PointF point2, final Path path, final boolean reverse) {
        // cubicTo continues from the path's last point, so the path must already end at point1 for
        // the curve to start there.
        PointF halfPoint = new PointF(point1.x + (point2.x - point1.x) / 2, point1.y + (point2.y - point1.y) / 2);
        // Radius of the half circle, half the point distance; equal points give radius 0 and a
        // curve collapsed to one spot.
        float distance = (float) Math.sqrt(Math.pow(halfPoint.x - point1.x, 2) + Math.pow(halfPoint.y - point1.y, 2)) ;
        float handleLengthRate = BEZIER_HANDLE_FACTOR;
        float handlelength = handleLengthRate * distance;
        // Sign of dy when x is equal, else of dx; a zero difference falls to -1.
        int direction = point1.x == point2.x ? point2.y - point1.y > 0 ? 1 : -1 : point2.x - point1.x > 0 ? 1 : -1;
        if (point1.x == point2.x) {
            if (reverse) {
                path.cubicTo(point1.x + handlelength * direction, point1.y, halfPoint.x + distance * direction, halfPoint.y - handlelength * direction, halfPoint.x + distance * direction, halfPoint.y);
                path.cubicTo(halfPoint.x + distance * direction, halfPoint.y + handlelength * direction, point2.x + handlelength * direction, point2.y, point2.x, point2.y);
            } else {
                path.cubicTo(point1.x - handlelength * direction, point1.y, halfPoint.x - distance * direction, halfPoint.y - handlelength * direction, halfPoint.x - distance * direction, halfPoint.y);
                path.cubicTo(halfPoint.x - distance * direction, halfPoint.y + handlelength * direction, point2.x - handlelength * direction, point2.y, point2.x, point2.y);
            }
        } else {
            if (reverse) {
                path.cubicTo(point1.x, point1.y - handlelength * direction, halfPoint.x - handlelength * direction, halfPoint.y - distance * direction, halfPoint.x, halfPoint.y - distance * direction);
                path.cubicTo(halfPoint.x + handlelength * direction, halfPoint.y - distance * direction, point2.x, point2.y - handlelength * direction, point2.x, point2.y);
            } else {
                // Example: (0,0) to (10,0) gives radius 5, handle about 2.76 and direction 1; the
                // curve passes (5,5) and ends at (10,0), while reverse passes (5,-5).
                path.cubicTo(point1.x, point1.y + handlelength * direction, halfPoint.x - handlelength * direction, halfPoint.y + distance * direction, halfPoint.x, halfPoint.y + distance * direction);
                path.cubicTo(halfPoint.x + handlelength * direction, halfPoint.y + distance * direction, point2.x, point2.y + handlelength * direction, point2.x, point2.y);
            }
        }

    }

}
