/*
 * Generic use case over a ViewBinding that passes the binding and both owners up to UseCase and
 * gives empty defaults for both UseCaseHooks methods, so subclasses override only the hooks they
 * need.
 */
package profile.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.common.architecture.usecase.UseCase;

public class BaseUseCase<T extends ViewBinding> extends UseCase<T> implements UseCaseHooks {
    /**
     * 创建 UseCase
     *
     * @param binding ViewBinding
     */
    public BaseUseCase(T binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifeCycleOwner) {
        super(binding, viewModelStoreOwner, viewLifeCycleOwner);
    }

    @Override
    public void onStart3() {
    }

    @Override
    public void onStop2() {
    }
}
