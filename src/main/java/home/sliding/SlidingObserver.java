package home.sliding;

import androidx.lifecycle.LifecycleOwner;

import home.sliding.menu.SlidingAction;

/**
 * Observes a sliding state within the owner's lifecycle and hands each new state to the bound
 * action: true slides the view out (shows it), false slides it in (hides it).
 */
public final class SlidingObserver {

    private SlidingAction slidingAction;

    public SlidingObserver(LifecycleOwner lifecycleOwner, SlidingViewModel viewModel) {
        viewModel.getSlidingState().observe(lifecycleOwner, event -> {
            Boolean visible = event == null ? null : event.consume();
            if (visible == null || slidingAction == null) {
                return;
            }
            if (visible) {
                slidingAction.onSlideOut();
            } else {
                slidingAction.onSlideIn();
            }
        });
    }

    public void setSlidingAction(SlidingAction slidingAction) {
        this.slidingAction = slidingAction;
    }
}
