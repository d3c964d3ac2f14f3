/*
 * Lazy initializer for ExpectNoteBookUseCase that resolves ExpectListViewModel from the given
 * owner's store. With the dialog as owner it yields the same instance as
 * ExpectListViewModelInitializer, which is how the two use cases exchange events.
 */
package meet.expectlist;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExpectNoteBookViewModelInitializer extends Lambda<ExpectListViewModel> implements Function0<ExpectListViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final ExpectListViewModel invoke() {
        // The key is ExpectListViewModel, not a separate note-book model.
        return new ViewModelProvider(this.viewModelStoreOwner).get(ExpectListViewModel.class);
    }

    ExpectNoteBookViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.viewModelStoreOwner = owner;
    }
}
