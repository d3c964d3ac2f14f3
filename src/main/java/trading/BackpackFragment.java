/*
 * Hosts the backpack list in sellable mode and links it to a SellViewModel shared across the
 * activity. A BackpackDelegate creates and sets up the view. A chosen item is written to the view
 * model, and the view model's openBackpack event shows or hides the list.
 */
package trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import backpack.BackpackDelegate;

import gift.model.GiftLocker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackpackFragment extends Fragment implements BackpackDelegate.Action {

    /**
     * Scoped to the activity, so fragments of the same activity see the same chosen product;
     * created on first access, which needs the fragment to be attached.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new Function0<SellViewModel>() {
        @Override
        public final SellViewModel invoke() {
            ViewModelProvider provider = new ViewModelProvider(requireActivity());
            return provider.get(SellViewModel.class);
        }
    });

    private final Lazy delegateLazy = LazyKt.lazy(new Function0<BackpackDelegate>() {
        @Override
        public final BackpackDelegate invoke() {
            // Built on the first getDelegate call, which onCreateView makes.
            return BackpackDelegate.Companion.getBackpackDelegate(BackpackFragment.this, BackpackDelegate.DISPLAY_OPTIONS_SELLABLE);
        }
    });

    public final BackpackDelegate getDelegate() {
        return (BackpackDelegate) this.delegateLazy.getValue();
    }

    public final SellViewModel getViewModel() {
        return (SellViewModel) this.viewModelLazy.getValue();
    }

    public void _$_clearFindViewByIdCache() {}

    @Override
    public void onChooseItem(View v, GiftLocker product) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(product, "product");
        getViewModel().setChosenProduct(product);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return getDelegate().onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getDelegate().onViewCreated(view, bundle);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, and
        // the boolean inside the event decides whether the delegate shows the list.
        getViewModel().getOpenBackpack().observe(getViewLifecycleOwner(), event -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            getDelegate().show((Boolean) event.peekContent());
        });
    }
}
