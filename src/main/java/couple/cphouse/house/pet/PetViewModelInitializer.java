/*
 * Kotlin lazy initializer for PetDataViewModel. On invoke it builds a ViewModelProvider over the
 * stored owner with a CpHouseViewModelFactory made from the use case's houseUi, so the owner's
 * store gives back the same instance on later lookups.
 */
package couple.cphouse.house.pet;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.viewmodel.CpHouseViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PetViewModelInitializer extends Lambda<PetDataViewModel> implements Function0<PetDataViewModel> {
    final ViewModelStoreOwner viewModelStoreOwner;
    final CpHousePetUseCase useCase;

    PetViewModelInitializer(ViewModelStoreOwner viewModelStoreOwner, CpHousePetUseCase useCase) {
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.useCase = useCase;
    }

    @Override
    public final PetDataViewModel invoke() {
        // getHouseUi is read at invoke time, so the use case's houseUi must already be assigned,
        // which its constructor does before any getPetData call.
        return new ViewModelProvider(
                viewModelStoreOwner,
                new CpHouseViewModelFactory(CpHousePetUseCase.getHouseUi(useCase))
        ).get(PetDataViewModel.class);
    }
}
