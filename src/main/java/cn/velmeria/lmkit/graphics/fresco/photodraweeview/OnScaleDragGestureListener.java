/*
 * Receives drag offsets, fling start point and velocity, scale steps with their focus point, and
 * the end of a scale gesture.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
