/*
 * Turns AppBarLayout's raw vertical offsets into three states: expanded (0), collapsed (1) and
 * intermediate (2). It calls onStateChanged only when the new state differs from the last one
 * seen.
 */
package moment.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 监听顶部AppBar的状态变化
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as intermediate, so offsets inside the scroll range are not reported until the bar
     * first reaches either end.
     */
    private int currentState = INTERMEDIATE;
    private static final int COLLAPSED = 1;
    private static final int INTERMEDIATE = 2;
    private static final int EXPANDED = 0;


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded. Otherwise the offset's magnitude is compared: with a
        // total scroll range of 200, an offset of -200 counts as collapsed and -120 as
        // intermediate.
        if (verticalOffset == 0) {
            //完全展开
            if (currentState != EXPANDED) {
                onStateChanged(appBarLayout, EXPANDED);
            }
            currentState = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //完全折叠
            if (currentState != COLLAPSED) {
                onStateChanged(appBarLayout, COLLAPSED);
            }
            currentState = COLLAPSED;
        } else {
            //其它状态
            if (currentState != INTERMEDIATE) {
                onStateChanged(appBarLayout, INTERMEDIATE);
            }
            currentState = INTERMEDIATE;
        }

    }

    /**
     * Subclasses cannot name the private constants, so they receive the raw values 0, 1 or 2.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
