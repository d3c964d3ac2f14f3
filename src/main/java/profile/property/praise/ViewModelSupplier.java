/*
 * Kotlin Function0 handed to LazyKt.lazy, so the PraiseViewModel is built only on the first
 * getValue() call.
 */
package profile.property.praise;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.base.ProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelSupplier extends Lambda<PraiseViewModel> implements Function0<PraiseViewModel> {
    final ViewModelStoreOwner owner;

    ViewModelSupplier(ViewModelStoreOwner owner) {
        // The argument 0 is the Lambda arity, matching Function0's zero parameters.
        super(0);

        this.owner = owner;
    }

    @Override
    public final PraiseViewModel invoke() {
        ViewModelStoreOwner storeOwner = this.owner;
        // ViewModelProvider returns the instance already held in this owner's store for the class,
        // creating it through ProfileViewModelFactory only the first time.
        return new ViewModelProvider(
                storeOwner,
                new ProfileViewModelFactory(storeOwner)
        ).get(PraiseViewModel.class);
    }
}
