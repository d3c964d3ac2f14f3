/*
 * Receives a touch position in view pixels with an action code of 0, 1 or 2.
 */
package com.torvedor.particle;

import android.graphics.PointF;

public interface TouchPointListener {
    void onPoint(PointF point, int action);
}
