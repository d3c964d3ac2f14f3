/*
 * Lazy initializer that fetches ExpectListViewModel from the given owner's ViewModelStore on first
 * invocation. This lets ExpectListUseCase share the instance that owner already holds.
 */
package meet.expectlist;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExpectListViewModelInitializer extends Lambda<ExpectListViewModel> implements Function0<ExpectListViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final ExpectListViewModel invoke() {
        // The same owner and class return the same stored instance; with the dialog as owner, this
        // is the dialog's model.
        return new ViewModelProvider(this.viewModelStoreOwner).get(ExpectListViewModel.class);
    }

    ExpectListViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.viewModelStoreOwner = owner;
    }
}
