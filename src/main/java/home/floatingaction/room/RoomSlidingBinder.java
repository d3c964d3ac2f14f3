/*
 * Links the room visibility view model for a lifecycle owner to a SlidingObserver. A SlidingAction
 * passed to bindSlidingAction then slides in or out as that model changes, within that owner's
 * lifecycle.
 */
package home.floatingaction.room;

import androidx.lifecycle.LifecycleOwner;

import home.sliding.SlidingObserver;
import home.sliding.SlidingViewModels;
import home.sliding.menu.SlidingAction;

public final class RoomSlidingBinder
{
    private final SlidingObserver slider;
    private final RoomVisibility state;

    public RoomSlidingBinder(LifecycleOwner lifecycleOwner) {

        this.state = SlidingViewModels.INSTANCE.getRoomViewModel(lifecycleOwner);

        this.slider = new SlidingObserver(
                lifecycleOwner,
                state
        );
    }

    public void bindSlidingAction(SlidingAction slidingAction)
    {
        slider.setSlidingAction(slidingAction);
    }
}
