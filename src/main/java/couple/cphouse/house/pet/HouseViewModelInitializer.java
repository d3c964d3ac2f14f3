/*
 * Kotlin lazy initializer that, when invoked, fetches the house CpHouseViewModel for the stored
 * owner through its companion get method; CpHousePetUseCase uses it to delay that lookup until
 * first access.
 */
package couple.cphouse.house.pet;

import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.house.CpHouseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HouseViewModelInitializer extends Lambda<CpHouseViewModel> implements Function0<CpHouseViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;

    HouseViewModelInitializer(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    public final CpHouseViewModel invoke() {
        return CpHouseViewModel.Companion.get(viewModelStoreOwner);
    }
}
