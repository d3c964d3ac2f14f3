/*
 * Supplies the value for a Kotlin lazy: the first time the lazy is read, invoke resolves a
 * BackgroundViewModel from the captured store owner, using ProfileViewModelFactory.
 * ViewModelProvider returns the instance already held in that store if one exists.
 */
package profile.property.details;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.background.BackgroundViewModel;
import profile.base.ProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserDetailsUseCaseBackgroundViewModelInit extends Lambda<BackgroundViewModel> implements Function0<BackgroundViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final BackgroundViewModel invoke() {
        return new ViewModelProvider(this.viewModelStoreOwner, new ProfileViewModelFactory(this.viewModelStoreOwner)).get(BackgroundViewModel.class);
    }

    UserDetailsUseCaseBackgroundViewModelInit(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity 0 matches Function0.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }
}
