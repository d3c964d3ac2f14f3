/*
 * Connects a lifecycle owner's MomentFlagState to a SlidingObserver and forwards sliding actions
 * to that observer.
 */
package profile.moment;

import androidx.lifecycle.LifecycleOwner;

import home.sliding.SlidingObserver;
import home.sliding.SlidingViewModels;
import home.sliding.menu.SlidingAction;

import org.jetbrains.annotations.NotNull;

public final class MomentSlidingController {

    private final MomentFlagState slidingState;
    private final SlidingObserver slidingController;

    public MomentSlidingController(@NotNull LifecycleOwner lifecycleOwner) {
        this.slidingState = SlidingViewModels.INSTANCE.getMomentFlagState(lifecycleOwner);
        // The observer is built with the same owner and state, so it follows that owner's
        // lifecycle.
        this.slidingController = new SlidingObserver(lifecycleOwner, slidingState);
    }

    public final void handleSlidingAction(@NotNull SlidingAction slidingAction) {
        slidingController.setSlidingAction(slidingAction);
    }
}
