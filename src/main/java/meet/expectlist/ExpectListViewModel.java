/*
 * Holds the state shared by the expect-list dialog and its two use cases: two one-shot event
 * streams, for dismissing and for toggling the note book, and the latest expect list.
 * loadExpectList asks ExpectListManager for the list. Only onSuccess is overridden, so only
 * successful results are posted to expectList.
 */
package meet.expectlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;

import app.meet.ExpectRecordStatus;

public final class ExpectListViewModel extends ViewModel {

    /**
     * Returned as mutable so the use cases can post events directly.
     */
    private final MutableLiveData<SingleEvent<Boolean>> dismissEvent = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> noteBookEvent = new MutableLiveData<>();
    private final MutableLiveData<ExpectRecordStatus> expectList = new MutableLiveData<>();

    public final void loadExpectList() {

        ExpectListManager.INSTANCE.fetchExpectList(new SimpleCPPRequestCallback<ExpectRecordStatus>() {
            @Override
            public void onSuccess(ExpectRecordStatus value) {
                // LiveData.setValue is only allowed on the main thread, so this callback must
                // arrive there.
                expectList.setValue(value);
            }
        });
    }

    public final MutableLiveData<SingleEvent<Boolean>> getDismissEvent() {
        return this.dismissEvent;
    }

    /**
     * Exposed as read-only LiveData, so among the shown code only loadExpectList updates it.
     */
    public final LiveData<ExpectRecordStatus> getExpectList() {
        return this.expectList;
    }

    public final MutableLiveData<SingleEvent<Boolean>> getNoteBookEvent() {
        return this.noteBookEvent;
    }

}
