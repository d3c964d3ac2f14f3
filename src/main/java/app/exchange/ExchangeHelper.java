/*
 * Shows a confirm or cancel dialog for exchanging an ornament item. On confirm, it reports the
 * exchange through the ornament manager if the item has at least one option, and otherwise shows a
 * failure toast. It also exposes the master's shard count and checks a shard number against it.
 */
package app.exchange;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.util.AnalyticsLogger;
import common.widget.dialog.ConfirmDialog;

import app.AppState;

import java.util.List;

import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentItem;
import ornament.item.OrnamentScore;

public final class ExchangeHelper {
    
    /**
     * True when shard is at most the count: with a count of 3, shard 3 passes and 4 fails. There
     * is no lower bound, so 0 and negative values also pass.
     */
    public static final boolean isShardAvailable(int shard) {
        return shard <= getShardCount();
    }
    
    public static final int getShardCount() {
        return MasterManager.getMaster().getShardCount();
    }
    
    public static final void showExchangeConfirm(OrnamentItem ornament, FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(AppState.getString(R.string.apprentice_confirm_exchange_this_gift));
        // The lambda receives the dialog fragment, so confirmExchange can dismiss the same dialog
        // that triggered it.
        dialog.setConfirmButton(AppState.getString(R.string.common_confirmation), fragment -> confirmExchange(ornament, fragment));
        dialog.setCancelButton(AppState.getString(R.string.common_cancel), null);
        dialog.showSafely(activity, "EXCHANGE_DIALOG");
    }

    private static final void confirmExchange(OrnamentItem ornament, DialogFragment fragment) {
        List<OrnamentScore> options = ornament.getOptions();
        boolean isOptionEmpty = true;
        // A null option list is treated the same as an empty one and leads to the failure toast.
        if (options == null || options.isEmpty()) {
            isOptionEmpty = true;
        } else {
            isOptionEmpty = false;
        }
        if (!isOptionEmpty) {
            AnalyticsLogger.logTraceTemp(186);
            // Only the rank of the first option is reported, together with the item's group, id,
            // sort order and the current master id.
            OrnamentHelper.getManager().reportAction(ornament.getGroupId(), ornament.getItemId(), ornament.getSortOrder(), MasterManager.getMasterId(), options.get(0).getRank());
        } else {
            ToastUtil.show(R.string.apprentice_exchange_fail);
        }
        // The dialog is dismissed in both branches, with state loss allowed.
        fragment.dismissAllowingStateLoss();
    }
}
