/*
 * ViewModel holding two LiveData values: a loading flag wrapped in SingleEvent and an integer
 * count. Both start unset, and the getters hand out the mutable objects, so callers both post and
 * observe.
 */
package meet.cardedit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.SingleEvent;

public final class LabelSelector extends ViewModel {

    private final MutableLiveData<SingleEvent<Boolean>> loading = new MutableLiveData<>();

    private final MutableLiveData<Integer> count = new MutableLiveData<>();



    public LabelSelector() {}

    public final MutableLiveData<SingleEvent<Boolean>> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Integer> getCount() {
        return this.count;
    }
}
