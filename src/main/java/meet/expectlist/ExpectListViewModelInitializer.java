package meet.expectlist;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import s.f0.c.Function0;
import s.f0.d.Lambda;

/**
 * Lazily fetches the ExpectListViewModel from the given owner, so all users with the same owner
 * share one instance.
 */
final class ExpectListViewModelInitializer extends Lambda<ExpectListViewModel> implements Function0<ExpectListViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final ExpectListViewModel invoke() {
        return new ViewModelProvider(this.viewModelStoreOwner).get(ExpectListViewModel.class);
    }

    ExpectListViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.viewModelStoreOwner = owner;
    }
}
