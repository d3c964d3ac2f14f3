/*
 * Initializer for the header's lazy view model: invoke builds a ViewModelProvider on the store
 * owner with a CpHouseViewModelFactory and returns its CpHouseViewModel. The store owner must also
 * be a CpHouseUI, or invoke throws ClassCastException.
 */
package couple.cphouse.header;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import couple.cphouse.CpHouseUI;
import couple.cphouse.CpHouseViewModel;
import couple.cphouse.viewmodel.CpHouseViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelInitializer extends Lambda<CpHouseViewModel> implements
        Function0<CpHouseViewModel> {
    final ViewModelStoreOwner storeOwner;

    @Override
    public final CpHouseViewModel invoke() {

        return (new ViewModelProvider(storeOwner, new CpHouseViewModelFactory((CpHouseUI) storeOwner))).get(CpHouseViewModel.class);
    }

    ViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.storeOwner = owner;
    }
}
