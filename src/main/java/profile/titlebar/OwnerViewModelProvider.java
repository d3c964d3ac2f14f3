/*
 * Builds TitleBarViewModel for the Lazy in OtherTitleBarUseCase: each invoke asks a
 * ViewModelProvider on the stored owner, with ProfileViewModelFactory as the factory.
 */
package profile.titlebar;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.base.ProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OwnerViewModelProvider extends Lambda<TitleBarViewModel> implements Function0<TitleBarViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final TitleBarViewModel invoke() {
        ViewModelStoreOwner owner = this.viewModelStoreOwner;
        // ViewModelProvider returns the instance already held in the owner's store, if there is
        // one, and only otherwise asks the factory.
        return new ViewModelProvider(owner, new ProfileViewModelFactory(owner)).get(TitleBarViewModel.class);
    }

    OwnerViewModelProvider(ViewModelStoreOwner owner) {
        // 0 is the arity passed to Kotlin's Lambda base, matching Function0.
        super(0);
        this.viewModelStoreOwner = owner;
    }
}
