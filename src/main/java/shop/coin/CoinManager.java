/*
 * Keeps the signed-in master's currency counts in step with server updates, and offers coin
 * checks, the product list, payment-result queries and the not-enough-coins dialog. Updates arrive
 * as CoinUpdate objects in which Integer.MIN_VALUE marks a field as absent. updateMasterCounts
 * writes the present fields into the Master, posts payment flags to a LiveData, broadcasts a
 * points message and forwards totals to the farm task manager. State is static: a cached product
 * list and one LiveData of payment status shared by all observers.
 */
package shop.coin;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.CurrencyApi;
import app.webapi.ShopApi;

import common.util.VersionManager;
import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;

import farm.data.FarmManager;

import shop.BuyCoinUI;
import shop.model.CoinUpdate;
import shop.model.PayResult;
import shop.model.PaymentStatus;
import shop.model.ProductInfo;
import shop.model.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币管理
 */
public class CoinManager {

    /**
     * Filled once by loadGoods and returned as this same list by getGoods, so callers see later
     * changes to it.
     */
    private static List<ProductInfo> goods = new ArrayList<>();
    /**
     * Observers read payment status here; values are set with postValue, so updates may come from
     * a background thread.
     */
    private static final MutableLiveData<PaymentStatus> coinState = new MutableLiveData<>();

    /**
     * Posts only when both flags are present. A flag of 0 sets the matching true value, and any
     * other value leaves it unset. Example: success 0 and verify 1 posts a status with success
     * only.
     */
    public static void postCoinFlags(CoinUpdate update) {
        int successFlag = update.getSuccessFlag();
        if (successFlag != Integer.MIN_VALUE) {
            int verifyFlag = update.getVerifyFlag();
            if (verifyFlag != Integer.MIN_VALUE) {
                PaymentStatus status = new PaymentStatus();
                if (successFlag == 0) {
                    status.setSuccess(true);
                }

                if (verifyFlag == 0) {
                    status.setVerified(true);
                }

                coinState.postValue(status);
            }
        }
    }

    /**
     * 检查是否有足够的金币/钻石/积分 消费
     *
     * @param costCoins 要消费的数量
     */
    public static boolean hasEnoughCoins(int costCoins) {
        // Compares against the total count the Master reports; for example, a total of 100 with a
        // cost of 100 is enough.
        return MasterManager.getMaster().getTotalCoinCount() >= costCoins;
    }

    public static List<ProductInfo> getGoods() {
        return goods;
    }

    public static void loadGoods(RefreshListener listener) {
        // Only an empty cache triggers a request. A failed or empty response keeps the cache as it
        // was, and the listener is told to refresh in every case.
        if (goods.isEmpty()) {
            VersionManager.getCurrentVersion();
            MasterManager.getMasterId();
            ShopApi.getProducts(1, result -> {
                if (result.isSuccess() && result.getResult() != null && !result.getResult().isEmpty()) {
                    goods.clear();
                    goods.addAll(result.getResult());
                }

                listener.refresh();
            });
        } else {
            listener.refresh();
        }

    }

    public static MutableLiveData<PaymentStatus> getCoinState() {
        return coinState;
    }


    /**
     * 刷新金币数量
     */
    public static void refreshCoinCount() {
        // Skipped when no master is loaded; the master id is passed for both ids.
        if (MasterManager.getMaster() != null) {
            CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        }
    }

    public static void queryPayResult(Callback<PayResult> callback) {
        // A null callback returns early, so no transaction is registered and no request is sent.
        if (callback == null) return;
        // The transaction is registered before getPayKey is sent, so the listener is in place
        // before any reply. A PayResult completes it with code 0, anything else with -1 and null,
        // and a timeout of 15000 calls onTimeout.
        TransactionManager.newTransaction(String.valueOf(100001), (Object) null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object result) {
                if (result instanceof PayResult) {
                    callback.onCallback(0, 0, (PayResult) result);
                } else {
                    callback.onCallback(0, -1, (PayResult) null);
                }

            }

            @Override
            public void onTransactionTimeout(Object key) {
                callback.onTimeout(0);
            }
        });
        CurrencyApi.getPayKey(0);
    }

    /**
     * 显示金币不足弹框
     */
    public static void showNotEnoughDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCancelable7(false);
        builder.setHideKeyboardOnDismiss(true);
        builder.setTitleRes(R.string.chat_room_gold_not_enough);
        builder.setFocusable(false);
        builder.setCancelable7(true);

        CustomDialogController.ImageViewElement imageView = new CustomDialogController.ImageViewElement(context);
        imageView.setImageRes(R.drawable.vip_coin_not_enough);
        imageView.setSize(220.0F, 70.0F);
        imageView.setMargins2(0, ViewHelper.dp2px(AppState.getApplication(), 10.0F), 0, 0);
        builder.addImageView(imageView);

        String text = AppState.getApplication().getString(R.string.vip_sure_buy_vip_gold_no_enough);
        CustomDialogController.TextViewElement mChargeNoticeText = new CustomDialogController.TextViewElement(context);
        mChargeNoticeText.setTextColor(ContextCompat.getColor(AppState.getApplication(), R.color.content));
        mChargeNoticeText.setMargins3(0, ViewHelper.dp2px(AppState.getApplication(), 16.0F), 0, 0);
        mChargeNoticeText.setTextSize(13.0F);
        builder.addTextView(text, true, mChargeNoticeText);

        // Dismisses the dialog first, then opens the coin purchase screen with the same context.
        builder.addPositiveButton(R.string.go_buy_coin, customDialog -> {
            customDialog.dismiss();
            BuyCoinUI.startActivity(context);
        });

        // A FragmentActivity context shows the dialog itself; any other context falls back to the
        // top activity from AppState.
        if (context instanceof FragmentActivity) {
            builder.show((FragmentActivity) context, "");
        } else {
            builder.show(AppState.getTopActivity(), "");
        }
    }

    /**
     * 金币不足时，显示提示框
     *
     * @param costCoins 消耗的金币数
     * @return true: 金币不足  false: 金币足够
     */
    public static boolean showDialogIfNotEnough(Context context, int costCoins) {
        if (!hasEnoughCoins(costCoins)) {
            showNotEnoughDialog(context);
            return true;
        }
        return false;
    }

    /**
     * 更新人民币
     *
     * @param cash 人民币
     */
    public static void updateCash(int cash) {
        Master master = MasterManager.getMaster();
        // Ignored for a missing master or a user id of 0. The cash message is still sent when cash
        // is MIN_VALUE, carrying the unchanged value.
        if (master != null && master.getUserId() != 0) {
            if (cash != Integer.MIN_VALUE) {
                master.setCash(cash);
            }
            MessageProxy.sendMessage(40090026, master.getCash());
        }
    }

    /**
     * 更新账户金额，值为 Integer.MIN_VALUE 的字段不更新
     */
    public static void updateMasterCounts(CoinUpdate update) {
        Master master = MasterManager.getMaster();
        if (master != null && master.getUserId() != 0) {
            // Tracks whether any count changed, which decides whether the points message is sent.
            boolean updated = false;
            if (update.getGoldCoinCount() != Integer.MIN_VALUE) {
                master.setGoldCoinCount(update.getGoldCoinCount());
                updated = true;
            }

            if (update.getGoldBeanCount() != Integer.MIN_VALUE) {
                master.setGoldBeanCount(update.getGoldBeanCount());
                updated = true;
            }

            if (update.getPointsCount() != Integer.MIN_VALUE) {
                master.setPointsCount(update.getPointsCount());
                updated = true;
            }

            if (update.getBindCoinCount() != Integer.MIN_VALUE) {
                master.setBindCoinCount(update.getBindCoinCount());
                updated = true;
            }

            if (update.getExpireCoinCount() != Integer.MIN_VALUE) {
                master.setExpireCoinCount(update.getExpireCoinCount());
                updated = true;
            }

            // Payment flags are posted independently of the counts and do not mark the update as
            // changed.
            postCoinFlags(update);
            if (update.getShardCount() != Integer.MIN_VALUE) {
                master.setShardCount(update.getShardCount());

                updated = true;
            }

            // The message carries the points count even when only another count changed.
            if (updated) {
                MessageProxy.sendMessage(40090003, master.getPointsCount());
            }

            // Runs for every update of a signed-in master, so the task manager gets the total even
            // when nothing changed.
            FarmManager.INSTANCE.getTaskManager().updateTotalCoins(master.getTotalCoinCount());
            // The reward count goes only to the task manager, not into Master.
            if (update.getRewardCount() != Integer.MIN_VALUE) {
                FarmManager.INSTANCE.getTaskManager().updateRewardCount(update.getRewardCount());
            }
        }
    }
}
