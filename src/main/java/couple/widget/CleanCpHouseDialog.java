/*
 * Asks the user to spend coins on the couple house. The cost is shown on the button; a tap either
 * sends the unlock request and closes, or, if the coin total falls short, opens a prompt that
 * leads to the coin shop. setCoinCost must be called before the view is created, since the cost is
 * copied into the label only once.
 */
package couple.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;


import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogCleanCpHouseBinding;

import common.widget.dialog.AlertDialog2;

import app.request.CoupleApi;

import shop.BuyCoinUI;

// 清理夫妻小屋
public final class CleanCpHouseDialog extends CoupleBaseDialog {
    /**
     * The coin price shown on the button and compared with the user's total; it stays 0 unless
     * set.
     */
    private int coinCost;

    private DialogCleanCpHouseBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater) {
        DialogCleanCpHouseBinding inflated = DialogCleanCpHouseBinding.inflate(inflater);
        this.binding = inflated;
        return inflated.getRoot();

    }

    public final int getCoinCost() {
        return this.coinCost;
    }

    public final void setCoinCost(int coinCost) {
        this.coinCost = coinCost;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnClean.setActivated(true);
        (binding.tvContentOfBtn).setText(String.valueOf(this.coinCost));
        binding.btnClean.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(final View view) {
                // A total equal to the cost is enough; only a strictly smaller total opens the
                // prompt, and this dialog stays open behind it.
                if (MasterManager.getMaster().getTotalCoinCount() < CleanCpHouseDialog.this.getCoinCost()) {
                    final AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setTitleRes(R.string.chat_room_gold_not_enough);
                    builder.setIcon(R.drawable.single_match_not_coin);
                    builder.setMessageRes(R.string.vip_sure_buy_vip_gold_no_enough);
                    builder.setNegativeButtonRes(R.string.common_cancel, null);
                    builder.setPositiveButtonRes(R.string.go_buy_coin,
                            (dialogView, checked) -> BuyCoinUI.Companion.start(CleanCpHouseDialog.this.getContext()));
                    // The prompt is shown on the activity under this tag. Its buy button starts
                    // BuyCoinUI, and cancel does nothing further.
                    builder.build(false).showSafely(CleanCpHouseDialog.this.getActivity(), "alert_clean_cp_house_lack_of_coins");
                } else {
                    // Dismisses right after issuing the request; this code does not wait on any
                    // result.
                    CoupleApi.unlockCoupleHouse();
                    CleanCpHouseDialog.this.dismissAllowingStateLoss();
                }
            }
        });
    }
}
