/*
 * Holds the current couple room id, fetches that room's leave messages through BarrageRepository
 * and publishes the list as LiveData. Callers set the room id and then call requestBarrage. A room
 * id of 0 counts as no room, and the request is skipped. Results are published with postValue, so
 * the repository callback can deliver them from any thread.
 */
package couple.cphouse.house.barrage;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import couple.cphouse.CpHouseUI;
import couple.cphouse.viewmodel.CpHouseBaseViewModel;
import couple.cphouse.viewmodel.CpHouseViewModelFactory;
import couple.cphouse2.CheckCoupleMessageResult;
import couple.cphouse2.CpHouseLeaveMsg;

import java.util.List;

public final class CpHouseBarrageViewModel extends CpHouseBaseViewModel {

    /**
     * Single factory instance, used by callers as CpHouseBarrageViewModel.Companion.get(owner).
     */
    public static final Factory Companion = new Factory();

    private final BarrageRepository repository = new BarrageRepository();
    private final MutableLiveData<List<CpHouseLeaveMsg>> messagesLiveData = new MutableLiveData<>();
    private long roomId;

    private static void dispatchList(CpHouseBarrageViewModel cpHouseBarrageViewModel, List<CpHouseLeaveMsg> list) {
        cpHouseBarrageViewModel.postList(list);
    }

    private boolean hasRoom() {
        return roomId != 0L;
    }

    public void requestBarrage() {
        if (hasRoom()) {
            repository.checkCoupleMessage(roomId, new SimpleCPPRequestCallback<CheckCoupleMessageResult>() {
                @Override
                public void onSuccess(@NonNull CheckCoupleMessageResult value) {
                    // Drops a response whose cp id no longer matches roomId; for example, a reply
                    // for room 5 that arrives after setRoomId(7) is ignored.
                    if (value.getCpId() == getRoomId()) {
                        dispatchList(CpHouseBarrageViewModel.this, value.getMsgList());
                    }
                }
            });
        }
    }

    private void postList(List<CpHouseLeaveMsg> list) {
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, only the last list is delivered.
        messagesLiveData.postValue(list);
    }

    public LiveData<List<CpHouseLeaveMsg>> getMessages() {
        return messagesLiveData;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public static final class Factory {

        private Factory() {
        }

        public CpHouseBarrageViewModel get(@NonNull ViewModelStoreOwner viewModelStoreOwner) {
            // The owner must also be a CpHouseUI, or the cast throws ClassCastException. The
            // ViewModelProvider returns the same instance for the same owner on later calls.
            return new ViewModelProvider(viewModelStoreOwner, new CpHouseViewModelFactory((CpHouseUI) viewModelStoreOwner)).get(CpHouseBarrageViewModel.class);
        }
    }
}
