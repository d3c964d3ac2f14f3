/*
 * Lazy initializer for CpHouseCpValueUseCase: each invoke returns
 * CpHouseCpValueViewModel.Companion.get for the captured store owner, and LazyKt.lazy runs it only
 * on first access.
 */
package couple.cphouse.heart;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeartViewModelInitializer extends Lambda<CpHouseCpValueViewModel> implements
        Function0<CpHouseCpValueViewModel> {
    final ViewModelStoreOwner storeOwner;

    @Override
    public final CpHouseCpValueViewModel invoke() {

        return CpHouseCpValueViewModel.Companion.get(this.storeOwner);
    }

    HeartViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.storeOwner = owner;
    }
}
