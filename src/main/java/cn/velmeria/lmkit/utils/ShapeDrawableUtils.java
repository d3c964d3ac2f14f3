/*
 * Builds new GradientDrawable instances with solid or gradient fills, shaped as rectangles with
 * uniform or per-corner radii or as ovals, optionally with a stroke border. Each call returns a
 * fresh drawable, so callers can change one without affecting any other. The per-corner variants
 * share one radii layout.
 */
package cn.velmeria.lmkit.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableUtils {

    /*
    *
    * 获取带渐变的块
    *
    **/
    public static Drawable getGradualchangeDrawable(GradientDrawable.Orientation mColorsOrientation, int[] colors) {
        // The orientation sets the direction in which the colors are spread, from the first color
        // to the last.
        return new GradientDrawable(mColorsOrientation, colors);
    }


    /*指定角度 矩形 */
    public static Drawable getRoundCornerDrawable(int color, int topLeft, int topRight, int bottomLeft,
                                                  int bottomRight) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; each corner gets equal x and y radii, so corners are circular arcs.
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        // The parameters list bottomLeft before bottomRight, but the array wants bottom-right
        // first, so (8, 0, 8, 0) gives {8,8,0,0,0,0,8,8} and rounds the top-left and bottom-left
        // corners.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        normalDrawable.setCornerRadii(radii);
        return normalDrawable;
    }

    /*圆角带边框 */
    public static Drawable getRoundCornerFrameDrawable(int pressColor, int normalColor, int frameWidth, int topLeft,
                                                       int topRight, int bottomLeft, int bottomRight) {
        GradientDrawable normalDrawable = new GradientDrawable();
        // The fill comes from pressColor and the border from normalColor, frameWidth pixels wide.
        normalDrawable.setColor(pressColor);
        normalDrawable.setStroke(frameWidth, normalColor);
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        normalDrawable.setCornerRadii(radii);
        return normalDrawable;
    }


    /*指定角度 带渐变的矩形 */
    public static Drawable getRoundCornerGradualchangeDrawable(GradientDrawable.Orientation mColorsOrientation,
                                                               int[] colors, int topLeft, int topRight,
                                                               int bottomLeft, int bottomRight) {
        // Same corner layout as the solid version, applied over a gradient fill.
        GradientDrawable normalDrawable = new GradientDrawable(mColorsOrientation, colors);
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        normalDrawable.setCornerRadii(radii);
        return normalDrawable;
    }

    /*圆形 */
    public static Drawable getRoundDrawable(int color) {
        GradientDrawable normalDrawable = new GradientDrawable();
        // OVAL fills the bounds as an ellipse, which is a circle only when the bounds are square.
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setColor(color);
        return normalDrawable;
    }

    /*圆形带边框 */
    public static Drawable getRoundFrameDrawable(int color, int frameColor, int frameWidth) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setColor(color);
        // The stroke runs along the oval's edge, frameWidth pixels wide.
        normalDrawable.setStroke(frameWidth, frameColor);
        return normalDrawable;
    }


    /*统一角度 渐变矩形 */
    public static Drawable getRoundGradualchangeDrawable(GradientDrawable.Orientation mColorsOrientation, int[] colors,
                                                         int radius) {
        GradientDrawable normalDrawable = new GradientDrawable(mColorsOrientation, colors);
        // One radius for all four corners; a radius of 0 leaves the corners square.
        normalDrawable.setCornerRadius(radius);
        return normalDrawable;
    }


    /*统一角度 矩形 */
    public static Drawable getRoundCornerDrawable(int color, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setCornerRadius(radius);
        return normalDrawable;
    }

    /*圆形渐变 */
    public static Drawable getRoundDrawable(GradientDrawable.Orientation mColorsOrientation, int[] colors) {
        GradientDrawable normalDrawable = new GradientDrawable(mColorsOrientation, colors);
        normalDrawable.setShape(GradientDrawable.OVAL);
        return normalDrawable;
    }

    /*统一角度 带边框 */
    public static Drawable getRoundCornerFrameDrawable(int pressColor, int normalColor, int frameWidth, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(pressColor);
        normalDrawable.setStroke(frameWidth, normalColor);
        // Uniform-radius counterpart of the per-corner framed version, with the same fill and
        // border color roles.
        normalDrawable.setCornerRadius(radius);
        return normalDrawable;
    }

}
