/*
 * Holds the moment entry's visibility as LiveData of one-shot SingleEvent values. A new event is
 * posted only when the requested flag differs from the current one.
 */
package home.floatingaction.moment;

import androidx.lifecycle.MutableLiveData;

import common.SingleEvent;

import home.sliding.SlidingViewModel;

public final class MomentVisibility extends SlidingViewModel
{
    private final MutableLiveData<SingleEvent<Boolean>> liveVisible = new MutableLiveData<>();

    @Override
    public MutableLiveData<SingleEvent<Boolean>> getSlidingState()
    {
        return liveVisible;
    }

    public  void setVisible(boolean isVisible)
    {
        // The first call always posts, because the value starts as null. For example, calling
        // setVisible(true) twice posts one event, so observers are not triggered again by the
        // repeated call.
        boolean shouldUpdate =
                getSlidingState().getValue() == null ||
                        getSlidingState().getValue().peekContent() != isVisible;

        if (shouldUpdate)
            getSlidingState().setValue(new SingleEvent<>(isVisible));
    }
}
