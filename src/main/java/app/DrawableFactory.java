/*
 * Builds GradientDrawable backgrounds in code: solid or stroked round rectangles and linear
 * gradients, either with one radius for all corners or a separate radius per corner. Radii and
 * stroke width are taken as pixel values.
 */
package app;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;

public class DrawableFactory {

    public static Drawable createRoundRect(int backgroundColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable createRoundRectCorners(int backgroundColor,
                                                  int leftTopRadius, int rightTopRadius,
                                                  int leftBottomRadius, int rightBottomRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);

        // setCornerRadii takes 8 values, an x/y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so bottom-right fills slots 4 and 5 even though
        // leftBottomRadius comes first among the parameters; (8, 8, 0, 0) rounds only the top
        // corners.
        float[] radis = new float[8];
        radis[0] = radis[1] = leftTopRadius;
        radis[2] = radis[3] = rightTopRadius;

        radis[4] = radis[5] = rightBottomRadius;
        radis[6] = radis[7] = leftBottomRadius;

        drawable.setCornerRadii(radis);
        return drawable;
    }

    /**
     * 创建一个带边框的圆角矩形
     */
    public static Drawable createStrokeRoundRect(int backgroundColor, int strokeColor,
                                                 int strokeWithd, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // Stroke is set before the radius; both apply to the same shape, so the border follows the
        // rounded corners.
        drawable.setStroke(strokeWithd, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 创建一个渐变圆角矩形 四角的半径是独立的
     */
    public static Drawable createGradientCorners(@Nullable GradientDrawable.Orientation mOrientation, int[] colors,
                                                  int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
        GradientDrawable drawable = new GradientDrawable(mOrientation, colors);

        // Same 8-slot corner layout as createRoundRectCorners, here on a gradient built from the
        // given orientation and colors.
        float[] radis = new float[8];
        radis[0] = radis[1] = leftTopRadius;
        radis[2] = radis[3] = rightTopRadius;

        radis[4] = radis[5] = rightBottomRadius;
        radis[6] = radis[7] = leftBottomRadius;

        drawable.setCornerRadii(radis);
        return drawable;
    }

    /**
     * 渐变圆角矩形
     */
    public static Drawable createGradientRoundRect(@Nullable GradientDrawable.Orientation mOrientation,
                                                   int[] colors, int radius) {
        GradientDrawable drawable = new GradientDrawable(mOrientation, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
