/*
 * Supplies the value for a Kotlin lazy: the first time the lazy is read, invoke resolves a
 * ProfileBaseViewModel through ProfileViewModelFactory. Any instance already in the owner's store
 * is reused.
 */
package profile.property.details;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.base.ProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserDetailsUseCaseViewModelInit extends Lambda<ProfileBaseViewModel> implements Function0<ProfileBaseViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final ProfileBaseViewModel invoke() {
        return new ViewModelProvider(this.viewModelStoreOwner, new ProfileViewModelFactory(this.viewModelStoreOwner)).get(ProfileBaseViewModel.class);
    }

    UserDetailsUseCaseViewModelInit(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity 0 matches Function0.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }
}
