/*
 * Base view model that keeps the ViewModelProvider given at construction, so subclasses can fetch
 * other view models through it; the provider cannot be replaced later.
 */
package cn.velmeria.common.architecture.viewmanager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelManager extends ViewModel {

    private final ViewModelProvider viewModelProvider;

    protected final ViewModelProvider getViewModelProvider() {
        return viewModelProvider;
    }

    public ViewModelManager(ViewModelProvider viewModelProvider) {
        super();
        this.viewModelProvider = viewModelProvider;
    }

}
