/*
 * Supplies the MeetExpectViewModel for one lifecycle owner by asking MeetManager on each invoke;
 * RoomCardLabelSelectUseCase wraps it in a Kotlin lazy so the lookup runs once, when first needed.
 */
package meet.cardedit.roomcard.ui;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import meet.expect.MeetExpectViewModel;
import meet.expect.MeetManager;

final class ExpectViewModelSupplier extends Lambda<MeetExpectViewModel>
        implements Function0<MeetExpectViewModel> {
    private final LifecycleOwner owner;

    ExpectViewModelSupplier(LifecycleOwner owner) {
        // The 0 is the function's arity: invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    @Override
    public MeetExpectViewModel invoke() {
        return MeetManager.getViewModel(owner);
    }

}
