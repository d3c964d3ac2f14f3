package home.sliding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.androidisland.vita.b;

import home.floatingaction.moment.MomentVisibility;
import home.floatingaction.room.RoomVisibility;

import profile.moment.MomentFlagState;

/**
 * Hands out the sliding states. Each one is shared by every owner that asks for it (the screen that
 * shows the floating entry and the lists that scroll under it) and lives while any of them lives.
 */
public final class SlidingViewModels {

    public static final SlidingViewModels INSTANCE = new SlidingViewModels();

    private SlidingViewModels() {
    }

    public RoomVisibility getRoomViewModel(LifecycleOwner owner) {
        return shared(RoomVisibility.class, owner);
    }

    public RoomVisibility createRoomVisibility(LifecycleOwner owner) {
        return shared(RoomVisibility.class, owner);
    }

    public MomentVisibility getMomentViewModel(LifecycleOwner owner) {
        return shared(MomentVisibility.class, owner);
    }

    public MomentFlagState getMomentFlagState(LifecycleOwner owner) {
        return shared(MomentFlagState.class, owner);
    }

    private <T extends ViewModel> T shared(Class<T> modelClass, LifecycleOwner owner) {
        return b.a(this).e(modelClass, owner, null).get(modelClass);
    }
}
