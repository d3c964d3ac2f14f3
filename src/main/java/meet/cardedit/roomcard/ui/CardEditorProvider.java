/*
 * Supplies a LabelSelector for the given lifecycle owner by asking CardEditViewModelProvider each
 * time it is invoked; RoomCardPublishUseCase wraps it in a Lazy so the lookup runs once.
 */
package meet.cardedit.roomcard.ui;

import androidx.lifecycle.LifecycleOwner;

import meet.cardedit.LabelSelector;
import meet.cardedit.CardEditViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CardEditorProvider extends Lambda<LabelSelector> implements Function0<LabelSelector> {
    final LifecycleOwner owner;

    @Override
    public final LabelSelector invoke() {
        return CardEditViewModelProvider.INSTANCE.getLabelSelector(owner);
    }

    CardEditorProvider(LifecycleOwner $outer) {
        super(0);
        owner = $outer;
    }
}
