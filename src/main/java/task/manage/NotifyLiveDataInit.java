/*
 * A zero-argument function object whose invoke returns the LiveData held by TaskHelper, so a lazy
 * initializer resolves that shared instance on first use.
 */
package task.manage;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import task.model2.RookieNotifyState;

final class NotifyLiveDataInit extends Lambda<MutableLiveData<RookieNotifyState>>
        implements Function0<MutableLiveData<RookieNotifyState>> {
    public static final NotifyLiveDataInit INSTANCE = new NotifyLiveDataInit();

    NotifyLiveDataInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<RookieNotifyState> invoke() {
        return TaskHelper.INSTANCE.getNotifyLiveData();
    }
}
