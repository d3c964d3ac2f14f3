/*
 * Supplies the OtherHeaderViewModel for the Kotlin lazy in OtherHeaderUseCase. The view model is
 * created through ProfileViewModelFactory and scoped to the given store owner.
 */
package profile.property.otherheader;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.base.ProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelSupplier extends Lambda<OtherHeaderViewModel> implements Function0<OtherHeaderViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    ViewModelSupplier(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }


    @Override
    public final OtherHeaderViewModel invoke() {
        // ViewModelProvider returns the instance already stored for this owner and class when one
        // exists, so the factory creates at most one per owner.
        return new ViewModelProvider(this.viewModelStoreOwner, new ProfileViewModelFactory(this.viewModelStoreOwner)).get(OtherHeaderViewModel.class);
    }

}
