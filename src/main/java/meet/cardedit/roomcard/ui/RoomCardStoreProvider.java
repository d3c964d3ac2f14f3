/*
 * Supplies the MeetExpectViewModel for the given lifecycle owner through MeetManager when invoked;
 * RoomCardPublishUseCase wraps it in a Lazy and uses it as its draft store.
 */
package meet.cardedit.roomcard.ui;

import androidx.lifecycle.LifecycleOwner;

import meet.expect.MeetExpectViewModel;
import meet.expect.MeetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoomCardStoreProvider extends Lambda<MeetExpectViewModel> implements Function0<MeetExpectViewModel> {
    final LifecycleOwner owner;

    @Override
    public final MeetExpectViewModel invoke() {
        return MeetManager.getViewModel(owner);
    }

    RoomCardStoreProvider(LifecycleOwner $outer) {
        super(0);
        owner = $outer;
    }
}
