/*
 * Function that returns the house CpHouseViewModel from its Companion.get for the stored owner.
 * The ornament use case wraps it in a lazy as houseViewModelLazy.
 */
package couple.cphouse.house.ornament;

import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.house.CpHouseViewModel;

import kotlin.jvm.functions.Function0;

final class HouseViewModelFetcher implements Function0<CpHouseViewModel> {
    private final ViewModelStoreOwner owner;

    HouseViewModelFetcher(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public CpHouseViewModel invoke() {
        return CpHouseViewModel.Companion.get(owner);
    }
}
