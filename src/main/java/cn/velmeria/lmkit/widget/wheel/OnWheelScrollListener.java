/*
 * Callbacks telling a listener when a wheel starts scrolling and when it stops.
 */
package cn.velmeria.lmkit.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
