/*
 * Holds a boolean flag as a one-shot SingleEvent in LiveData and exposes it as the sliding state.
 */
package profile.moment;

import androidx.lifecycle.MutableLiveData;

import common.SingleEvent;

import home.sliding.SlidingViewModel;

import org.jetbrains.annotations.NotNull;

public final class MomentFlagState extends SlidingViewModel {

    private final MutableLiveData<SingleEvent<Boolean>> flagLiveData = new MutableLiveData<>();

    @NotNull
    @Override
    public MutableLiveData<SingleEvent<Boolean>> getSlidingState() {
        return flagLiveData;
    }

    public void setFlag(boolean flag) {
        SingleEvent<Boolean> value = getSlidingState().getValue();
        // A new event is emitted only when nothing is set yet or the flag differs, so repeating
        // the same value fires nothing; setValue must run on the main thread.
        if (value == null || value.peekContent() != flag) {
            getSlidingState().setValue(new SingleEvent<>(flag));
        }
    }

}
