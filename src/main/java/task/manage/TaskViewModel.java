/*
 * Exposes the notification-state LiveData shared through TaskHelper and forwards a notify-state
 * query to RookieRequests.
 */
package task.manage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.request.RookieRequests;

import kotlin.Lazy;
import kotlin.LazyKt;

import task.model2.RookieNotifyState;

public final class TaskViewModel extends ViewModel{

    /**
     * Resolved on the first getNotifyState call via NotifyLiveDataInit, so every TaskViewModel
     * returns the same LiveData instance.
     */
    private final Lazy notifyLiveData = LazyKt.lazy(NotifyLiveDataInit.INSTANCE);
    public final MutableLiveData<RookieNotifyState> getNotifyState() {
        return (MutableLiveData) notifyLiveData.getValue();
    }

    public final void clearNotify() {
        RookieRequests.queryRookieNotifyState();
    }
}
