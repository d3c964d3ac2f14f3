/*
 * Links the moment visibility view model for a lifecycle owner to a SlidingObserver. A
 * SlidingAction given to bindSlidingAction then receives the slide callbacks that this model
 * drives, within that owner's lifecycle.
 */
package home.floatingaction.moment;

import androidx.lifecycle.LifecycleOwner;

import home.sliding.SlidingObserver;
import home.sliding.SlidingViewModels;
import home.sliding.menu.SlidingAction;

//连接滑动状态
public final class MomentSlidingBinder
{
    private final SlidingObserver slider;
    private final MomentVisibility visibility;

    public MomentSlidingBinder(LifecycleOwner lifecycleOwner)
    {
        this.visibility = SlidingViewModels.INSTANCE.getMomentViewModel(lifecycleOwner);

        this.slider = new SlidingObserver(
                lifecycleOwner,
                visibility
        );
    }

    public void bindSlidingAction(SlidingAction slidingAction)
    {
        slider.setSlidingAction(slidingAction);
    }
}
