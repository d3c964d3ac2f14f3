/*
 * Sizes a box for an image ratio and writes it into point. Landscape keeps width and sets height
 * to width/ratio, floored at a third of width. Portrait does the same for width from height.
 * Square takes the shorter side. Example: ratio 4 and width 300 give height max(100, 75) = 100.
 */
package preview.image;

import android.graphics.Point;

public class ScaleUtil {
    public static void computeScaledSize(float ratio, int width, int height, Point point) {
        if (ratio > 1) {
            // landscape
            height = Math.max((int) (width / 3f + 0.5f), (int) (width / ratio + 0.5f));
        } else if (ratio < 1) {
            // portrait
            width = Math.max((int) (height / 3f + 0.5f), (int) (height * ratio + 0.5f));
        } else {
            // square
            if (height > width) {
                height = width;
            } else if (height < width) {
                width = height;
            }
        }
        point.x = width;
        point.y = height;
    }
}
