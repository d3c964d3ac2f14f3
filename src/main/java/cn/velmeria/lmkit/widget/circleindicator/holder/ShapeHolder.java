/*
 * Holds one indicator dot: its ShapeDrawable, the x and y CircleIndicator places it at, and the
 * paint it was given; resize sets the size the drawable's shape draws at.
 */
package cn.velmeria.lmkit.widget.circleindicator.holder;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * A dot of the indicator: its shape, paint, size and position.
 */
public class ShapeHolder {

    private float x;
    private float y;
    private final ShapeDrawable shape;
    private Paint paint;

    public ShapeHolder(ShapeDrawable shape) {
        this.shape = shape;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Resizes the Shape inside the drawable rather than the drawable's bounds.
     */
    public void resize(float width, float height) {
        shape.getShape().resize(width, height);
    }
}
