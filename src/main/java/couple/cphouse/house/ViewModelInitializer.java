/*
 * Kotlin Function0 given to LazyKt.lazy in CpHouseUseCase; it fetches the CpHouseViewModel for the
 * stored owner when the lazy value is first read.
 */
package couple.cphouse.house;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelInitializer extends Lambda<CpHouseViewModel> implements Function0<CpHouseViewModel> {

    final ViewModelStoreOwner viewModelStoreOwner;

    @Override
    public final CpHouseViewModel invoke() {
        return CpHouseViewModel.Companion.get(viewModelStoreOwner);
    }

    ViewModelInitializer(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity 0 matches Function0's argument-free invoke.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }
}
