/*
 * Binds the spread layout's root to two view models, which are resolved lazily from the provider
 * on first use. A tap hides the root and then, 100 ms later, marks the house ready on
 * CpHouseViewModel. One-shot Boolean events from CpHouseSpreadViewModel show or hide the same
 * root. Both paths use one shared CpHouseAnimator, and the constructor wires the click listener
 * before it starts observing.
 */
package couple.cphouse.house.spread;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseSpreadBinding;

import couple.cphouse.CpHouseViewModel;
import couple.cphouse.anim.CpHouseAnimator;

import kotlin.Lazy;
import kotlin.LazyKt;

import profile.base.BaseUseCase;

public final class CpHouseSpreadUseCase extends BaseUseCase<LayoutCpHouseSpreadBinding> {
    /**
     * Lazy, so the view model is fetched only when first needed, after the base constructor has
     * run.
     */
    private final Lazy<CpHouseSpreadViewModel> spreadViewModel = LazyKt.lazy(() -> getViewModelProvider().get(CpHouseSpreadViewModel.class));
    private final Lazy<CpHouseViewModel> houseViewModel = LazyKt.lazy(() -> getViewModelProvider().get(CpHouseViewModel.class));
    /**
     * One animator drives both show and hide, so the tap path and the observed state act on the
     * same helper.
     */
    private final CpHouseAnimator effectHelper = new CpHouseAnimator();

    public CpHouseSpreadUseCase(LayoutCpHouseSpreadBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        setupClickListener();
        observeSpreadState();
    }

    /**
     * 延迟100ms后通知CpHouseViewModel
     */
    private void postReveal() {
        // Posting on the root's message queue sets the ready flag 100 ms after the hide call has
        // been issued, not inside the click callback itself.
        getBinding().getRoot().postDelayed(() -> {
            getHouseViewModel().setHouseReady(true);
        }, 100);
    }

    private CpHouseViewModel getHouseViewModel() {
        return houseViewModel.getValue();
    }


    private CpHouseSpreadViewModel getSpreadViewModel() {
        return spreadViewModel.getValue();
    }

    private void hideSpread() {
        effectHelper.hide(getBinding().getRoot());
    }

    /**
     * 点击监听
     */
    private void setupClickListener() {
        // Tapping anywhere on the root dismisses the spread; the value 500 is passed to
        // OnSingleClickListener as given.
        getBinding().getRoot().setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                hideSpread(); //隐藏
                postReveal();
            }
        });
    }

    private void observeSpreadState() {
        // Bound to the view lifecycle owner, so LiveData stops delivering once that owner is
        // destroyed.
        getSpreadViewModel().getState().observe(getViewLifeCycleOwner(), event -> {
            if (event == null) {
                return;
            }
            // A null from consume() is ignored, so only a non-null Boolean switches visibility:
            // true shows the root and false hides it.
            Boolean state = event.consume();
            if (state == null) {
                return;
            }
            if (state) {
                showSpread();
            } else {
                hideSpread();
            }
        });
    }

    private void showSpread() {
        effectHelper.show(getBinding().getRoot());
    }
}
