/*
 * Holds the latest delay as observable LiveData, set either directly or from one registered
 * message whose arg1 carries the value.
 */
package chatroom.core.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.core.util.Pair;

import common.ui.BaseViewModel;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class PcsDelayViewModel extends BaseViewModel {

    private final MutableLiveData<Integer> delayData = new MutableLiveData<>();

    public void setDelay(int delay) {
        // setValue must run on the main thread and notifies active observers at once.
        delayData.setValue(delay);
    }

    public LiveData<Integer> getDelay() {
        return delayData;
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        // Messages with id 40120274 pass their arg1 unchanged as the delay.
        return builder.add(40120274, msg -> setDelay(msg.arg1)).build();
    }
}
