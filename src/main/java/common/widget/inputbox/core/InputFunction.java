/*
 * Wraps a panel view with the flags InputBoxBase reads when switching panels: wrapHeight, overlay,
 * swipeable and a package-only suppressed flag. A new one is swipeable, not an overlay and not
 * wrap-height, and the public setters return this for chaining.
 */
package common.widget.inputbox.core;

import android.view.View;

public class InputFunction{
    private View view;

    private boolean suppressed;//是否是抑制
    private boolean wrapHeight;//是否更换高度
    private boolean overlay;//是否覆盖
    private boolean swipeable;//是否滑动

    public InputFunction(View view) {
        this.view = view;
        this.wrapHeight = false;
        this.overlay = false;
        this.swipeable = true;
    }

    public InputFunction setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
        return this;
    }

    public View getView() {
        return view;
    }

    public boolean isWrapHeight() {
        return wrapHeight;
    }

    public boolean isSwipeable() {
        return swipeable;
    }

    /**
     * Set only from this package; true while the panel stays hidden because the keyboard was up
     * when it was switched in.
     */
    boolean isSuppressed() {
        return suppressed;
    }

    public boolean isOverlay() {
        return overlay;
    }

    public InputFunction setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
        return this;
    }

    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public InputFunction setOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public InputFunction setPriority(int priority) {
        return this;
    }
}
