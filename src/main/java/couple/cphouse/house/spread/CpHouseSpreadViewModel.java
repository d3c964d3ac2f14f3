/*
 * Holds the spread's visibility request as LiveData of one-shot SingleEvent wrappers, so an
 * observer acts on each request once.
 */
package couple.cphouse.house.spread;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;

import common.SingleEvent;

public final class CpHouseSpreadViewModel extends BaseViewModel {
    private final MutableLiveData<SingleEvent<Boolean>> state = new MutableLiveData<>();

    public final LiveData<SingleEvent<Boolean>> getState() {
        return state;
    }

    public final void postState(boolean state) {
        // postValue may be called from any thread, and the value is delivered on the main thread;
        // a newer post before delivery replaces the older one.
        this.state.postValue(new SingleEvent<>(state));
    }
}
