package couple.cphouse.heart;

import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.house.HouseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HouseViewModelInitializer extends Lambda<HouseViewModel> implements
        Function0<HouseViewModel> {
    final ViewModelStoreOwner storeOwner;

    @Override
    public final HouseViewModel invoke() {

        return HouseViewModel.Companion.of(this.storeOwner);
    }

    HouseViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.storeOwner = owner;
    }
}
