/*
 * Shows a confirmation dialog for unlocking one couple-house ornament. The launcher stores the
 * detail wrapper on a new dialog and shows it. onViewCreated then binds the ornament's preview
 * image, name and coin cost. Pressing unlock dismisses the dialog and either asks the view model
 * to buy the ornament, when CoinManager reports enough coins, or opens the not-enough-coins
 * dialog. The wrapper must be set before the view is created, because bindDetail reads it only
 * from onViewCreated.
 */
package couple.cphouse.furniture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.image.WebImageFacade;
import app.image.display.ImageDisplayHelper;

import cn.velmeria.pengpeng.databinding.DialogCpUnlockFurnitureBinding;

import couple.cphouse.CpOrnamentUrls;
import couple.cphouse2.CpHouseOrnamentDetailWrapper;
import couple.widget.CoupleBaseDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import shop.coin.CoinManager;

public final class UnlockFurnitureDialog extends CoupleBaseDialog {
    /**
     * Created on the first getViewModel call and scoped to this dialog, so it is built only when
     * unlock is pressed with enough coins.
     */
    private final Lazy<FurnitureViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(FurnitureViewModel.class));

    private DialogCpUnlockFurnitureBinding binding;
    private CpHouseOrnamentDetailWrapper detailWrapper;

    private FurnitureViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = DialogCpUnlockFurnitureBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindDetail();
    }

    private void bindDetail() {
        CpHouseOrnamentDetailWrapper detail = this.detailWrapper;
        // A dialog without a wrapper, including one re-created by the fragment manager, keeps its
        // unbound layout.
        if (detail == null) {
            return;
        }

        DialogCpUnlockFurnitureBinding binding = this.binding;
        // A blank or empty filename skips the image load and leaves iconView as inflated.
        if (!StringsKt.isBlank(detail.getOrnamentDetail().getPreviewImageFilename())) {
            String iconUrl = CpOrnamentUrls.INSTANCE.getImageUrl(detail.getOrnamentDetail().getPreviewImageFilename());
            // 显示参数使用默认值
            ImageDisplayHelper.displayWithDefaults(WebImageFacade.getImageDisplayHelper(), iconUrl, binding.iconView, null, 4, null);
        }
        binding.btnUnlock.setActivated(true);
        binding.tvCostCoins.setText(String.valueOf(detail.getOrnamentDetail().getUnlockCoinVal()));
        binding.tvFurnitureName.setText(detail.getOrnamentDetail().getOrnamentName());
        binding.btnUnlock.setOnClickListener(view -> {
            // The dialog closes before the coin check, so both outcomes leave it dismissed.
            dismissAllowingStateLoss();
            if (CoinManager.hasEnoughCoins(detail.getOrnamentDetail().getUnlockCoinVal())) {
                getViewModel().unlock(detail.getOrnamentDetail().getOrnamentId());
            } else {
                CoinManager.showNotEnoughDialog(getContext());
            }
        });
        binding.btnGiveUp.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    public void setDetailWrapper(CpHouseOrnamentDetailWrapper detailWrapper) {
        this.detailWrapper = detailWrapper;
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The wrapper is set before show so that onViewCreated finds it when binding.
         */
        public void show(FragmentActivity activity, CpHouseOrnamentDetailWrapper wrapper) {
            UnlockFurnitureDialog dialog = new UnlockFurnitureDialog();
            dialog.setDetailWrapper(wrapper);
            dialog.show(activity.getSupportFragmentManager(), UnlockFurnitureDialog.class.getSimpleName());
        }
    }

    public static final Launcher Companion = new Launcher();
}
