/*
 * Callback given the tapped view and the tap's x and y as floats.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
