package cn.velmeria.common.architecture.viewmanager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes ViewModelManagers, each handed the provider of the store it lives in so it can reach the
 * other view models there.
 */
public class ViewManagerProviderFactory implements ViewModelProvider.Factory {

    private final ViewModelProvider viewModelProvider;

    public ViewManagerProviderFactory(ViewModelProvider viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(ViewModelProvider.class).newInstance(viewModelProvider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(modelClass + " needs a public (ViewModelProvider) constructor", e);
        }
    }
}
