package home.bottomtab.anim;

import org.jetbrains.annotations.NotNull;

/**
 * TabAnimator for tabs without animation: the icon and text set on the tab stay as they are, and
 * only the refresh flag is kept.
 */
public final class NoneTab implements TabAnimator<TabAnimRes.NoAnimRes> {

    private final TabAnimRes.NoAnimRes animRes;
    private boolean showRefresh;

    public NoneTab(@NotNull TabAnimRes.NoAnimRes animRes, boolean showRefresh) {
        this.animRes = animRes;
        this.showRefresh = showRefresh;
    }

    @Override
    public void resetAnim() {
        // Nothing is animated, so there is nothing to reset.
    }

    @Override
    public void playRefreshAnim() {
        // No refresh animation for this tab.
    }

    @Override
    public void playTabAnim() {
        // No tab animation for this tab.
    }

    @Override
    public void showSelected() {
        // The selected state is the tab's own activated state.
    }

    @Override
    public void showNormal() {
        // The normal state is the tab's own icon and text.
    }

    @Override
    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }
}
