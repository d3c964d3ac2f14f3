/*
 * Creates the house screen's view models by reflection. It accepts only subclasses of
 * CpHouseBaseViewModel, builds each one through its public no-argument constructor, and then gives
 * it the params held by the activity's common view model.
 */
package couple.cphouse.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import couple.cphouse.CpHouseUI;

import java.lang.reflect.InvocationTargetException;

public final class CpHouseViewModelFactory implements ViewModelProvider.Factory {
    private final CpHouseUI activity;

    public CpHouseViewModelFactory(CpHouseUI activity) {
        this.activity = activity;
    }

    public final CpHouseUI getActivity() {
        return activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any other class fails here, before reflection runs; for example, a plain ViewModel
        // subclass throws this RuntimeException.
        if (!CpHouseBaseViewModel.class.isAssignableFrom(modelClass)) {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }
        ViewModel newInstance;
        try {
            // getConstructor finds only a public no-argument constructor; a class without one ends
            // in NoSuchMethodException, rethrown as an unchecked exception.
            newInstance = modelClass.getConstructor().newInstance();
            CpHouseBaseViewModel baseViewModel = null;
            if (newInstance instanceof CpHouseBaseViewModel) {
                baseViewModel = (CpHouseBaseViewModel) newInstance;
            }
            if (baseViewModel != null) {
                // Params are read from the activity's common view model at creation time, so it
                // must hold them before the first view model is requested.
                baseViewModel.setParams(getActivity().getCommonViewModel().getParams());
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        // The unchecked cast holds because the instance was built from modelClass itself.
        return (T) newInstance;
    }
}
