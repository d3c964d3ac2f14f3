/*
 * Builds profile view models through their public no-argument constructor. When the owner is a
 * Fragment, it copies in the ProfileModel from the view model that ProfileFinder finds for that
 * fragment, so models made this way share one profile. A class not derived from
 * ProfileBaseViewModel, or one that reflection cannot build, ends in a RuntimeException.
 */
package profile.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.InvocationTargetException;

import profile.ProfileFinder;

public final class ProfileViewModelFactory implements ViewModelProvider.Factory {

    private final Fragment fragment;

    /**
     * Owners that are not a Fragment leave fragment null, and models created then get no
     * ProfileModel, so getProfileUserId on them would fail.
     */
    public ProfileViewModelFactory(ViewModelStoreOwner viewModelStoreOwner) {
        if (viewModelStoreOwner instanceof Fragment) {
            fragment = (Fragment) viewModelStoreOwner;
        } else {
            fragment = null;
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (ProfileBaseViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // Needs a public no-argument constructor: a missing one raises
                // NoSuchMethodException, and an exception thrown inside the constructor arrives as
                // InvocationTargetException; both are wrapped below.
                ViewModel newInstance = modelClass.getConstructor().newInstance();
                ProfileBaseViewModel profileViewModel = newInstance instanceof ProfileBaseViewModel ? (ProfileBaseViewModel) newInstance : null;
                if (profileViewModel != null) {
                    Fragment f = this.fragment;
                    if (f != null) {
                        profileViewModel.setProfileModel(ProfileFinder.INSTANCE.findViewModel(f).getProfileModel());
                    }
                }
                //noinspection unchecked
                return (T) newInstance;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }
    }
}
