/*
 * Creates ProfileBaseViewModel subclasses through their public no-argument constructor and hands
 * each new instance the ProfileModel the factory was built with. Every view model made through one
 * factory therefore shares that profile model. Classes outside the ProfileBaseViewModel hierarchy
 * are rejected before any reflection.
 */
package profile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;

import profile.base.ProfileBaseViewModel;

public final class ProfileViewModelFactory implements ViewModelProvider.Factory {

    private final ProfileModel profileModel;

    public ProfileViewModelFactory(ProfileModel profileModel) {
        Intrinsics.checkNotNullParameter(profileModel, "profileModel");
        this.profileModel = profileModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Checking up front means a wrong class fails with a clear message instead of a later cast
        // error.
        if (!ProfileBaseViewModel.class.isAssignableFrom(modelClass)) {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }

        try {
            // Needs a public no-argument constructor; a missing one, access failure or a throwing
            // constructor is rethrown below as a RuntimeException with the cause attached.
            Object newInstance = modelClass.getConstructor().newInstance();
            if (newInstance instanceof ProfileBaseViewModel) {
                ((ProfileBaseViewModel) newInstance).setProfileModel(this.profileModel);
            }

            // The cast holds because newInstance was built from modelClass itself.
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
    }

}
