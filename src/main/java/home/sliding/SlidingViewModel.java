package home.sliding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.SingleEvent;

/**
 * Holds one sliding state: an event of true asks the floating entry to show (slide out), false to
 * hide (slide in).
 */
public abstract class SlidingViewModel extends ViewModel {

    public abstract MutableLiveData<SingleEvent<Boolean>> getSlidingState();
}
