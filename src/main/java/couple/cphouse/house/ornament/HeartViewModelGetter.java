/*
 * Lazy initializer for the ornament use case: when first invoked through LazyKt.lazy, it fetches
 * the couple-value view model for the stored owner via its Companion.get.
 */
package couple.cphouse.house.ornament;

import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.heart.CpHouseCpValueViewModel;

import kotlin.jvm.functions.Function0;

final class HeartViewModelGetter implements Function0<CpHouseCpValueViewModel> {
    private final ViewModelStoreOwner owner;

    HeartViewModelGetter(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public CpHouseCpValueViewModel invoke() {
        return CpHouseCpValueViewModel.Companion.get(owner);
    }
}
