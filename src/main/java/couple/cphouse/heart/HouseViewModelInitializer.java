/*
 * Lazy initializer for CpHouseCpValueUseCase that returns the couple.cphouse.house
 * CpHouseViewModel, not the page-level one, through Companion.get on the captured store owner.
 */
package couple.cphouse.heart;

import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.house.CpHouseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HouseViewModelInitializer extends Lambda<CpHouseViewModel> implements
        Function0<CpHouseViewModel> {
    final ViewModelStoreOwner storeOwner;

    @Override
    public final CpHouseViewModel invoke() {

        return CpHouseViewModel.Companion.get(this.storeOwner);
    }

    HouseViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.storeOwner = owner;
    }
}
