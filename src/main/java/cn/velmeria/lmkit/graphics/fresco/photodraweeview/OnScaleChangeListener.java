/*
 * Callback given a scale factor and the focus point the scaling is centred on.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
