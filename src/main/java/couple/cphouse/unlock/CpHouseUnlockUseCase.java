/*
 * Shows a prompt for unlocking the CP house and opens a clean-house dialog priced from the house
 * info held by CpHouseViewModel. The constructor wires a click listener on the root view and then
 * subscribes to the view model's house info LiveData. Both read the same view model, which is
 * created lazily from the base class's provider. Visibility follows each emitted value: the view
 * is hidden when the params' jump type is 0 or the unlock state is not 1. Otherwise it is shown,
 * and the dialog is opened at once as well.
 */
package couple.cphouse.unlock;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseUnlockBinding;

import common.ui.BaseActivity2;

import couple.cphouse.CpHouseViewModel;
import couple.cphouse2.CpHouseInfo;
import couple.widget.CleanCpHouseDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import profile.base.BaseUseCase;

/**
 * 引导开通CP小屋场景
 */
public final class CpHouseUnlockUseCase extends BaseUseCase<LayoutCpHouseUnlockBinding> {
    private final BaseActivity2 host;
    /**
     * Resolved on the first getValue and then cached, so the click handler and the observer share
     * one CpHouseViewModel instance.
     */
    private final Lazy<CpHouseViewModel> coupleViewModel = LazyKt.lazy(new Function0<CpHouseViewModel>() {
        @Override
        public CpHouseViewModel invoke() {
            return getViewModelProvider().get(CpHouseViewModel.class);
        }
    });

    public CpHouseUnlockUseCase(LayoutCpHouseUnlockBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // The lifecycle owner must be a BaseActivity2, or this cast throws ClassCastException; it
        // is kept as the host for showing dialogs.
        host = (BaseActivity2) viewLifecycleOwner;
        bindClickListener();
        observeState();
    }

    private CpHouseViewModel getCoupleViewModel() {
        return coupleViewModel.getValue();
    }

    private void bindClickListener() {
        getBinding().getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the latest value at click time, so a click before any house info has
                // arrived does nothing.
                CpHouseInfo houseInfo = getCoupleViewModel().getHouseInfo().getValue();
                if (houseInfo == null) {
                    return;
                }
                CleanCpHouseDialog dialog = new CleanCpHouseDialog();
                dialog.setCoinCost(houseInfo.getUnlockGold());
                dialog.showSafely(host, "CleanCpRoomDialog");
            }
        });
    }

    private void observeState() {
        getCoupleViewModel().getHouseInfo().observe(getViewLifeCycleOwner(), houseInfo -> {
            // Jump type 0 hides the view whatever the unlock state is, and shows no dialog.
            if (getCoupleViewModel().getParams().getJumpType() == 0) {
                getBinding().getRoot().setVisibility(View.GONE);
                return;
            }

            if (houseInfo.getUnlockState() == 1) {
                getBinding().getRoot().setVisibility(View.VISIBLE);
                // Re-reads the LiveData's current value rather than the lambda argument, and takes
                // the dialog's coin cost from it.
                CpHouseInfo cpHouseInfo = getCoupleViewModel().getHouseInfo().getValue();
                if (cpHouseInfo != null) {
                    CleanCpHouseDialog dialog = new CleanCpHouseDialog();
                    dialog.setCoinCost(cpHouseInfo.getUnlockGold());
                    dialog.showSafely(host, "CleanCpRoomDialog");
                }
            } else {
                getBinding().getRoot().setVisibility(View.GONE);
            }
        });
    }
}
