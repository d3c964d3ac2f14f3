/*
 * Shows the VIP purchase screen: it loads a list of priced options, builds one selectable row per
 * option, and buys the selected option with coins after a confirmation dialog. onInitData starts
 * two requests, the option list and the membership query; their callbacks switch to the UI thread
 * and update the shared views. selectedOrder is set by the list load and by row clicks, and it is
 * read by the buy buttons and by purchaseSelected. The screen has two modes, non-VIP (first-buy
 * button) and VIP (renewal button), and showVipState switches to the second. Payment messages
 * registered at init trigger a fresh membership query.
 */
package vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.ui.HeaderMode;
import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;
import common.util.VersionManager;

import app.webapi.ApiResult;
import app.webapi.VipApi;

import java.util.List;

import ornament.shop.model.VipGoldInfo;

import shop.coin.CoinManager;
import shop.paychannel.AlipayPayer;

import vip.member.VipManager;
import vip.query.VipQueryInfo;

public class VipOrderUI extends BaseActivity2 implements View.OnClickListener{

    /**
     * Option that a buy acts on; it stays null until the list loads, and both buy buttons do
     * nothing while it is null.
     */
    private VipGoldInfo selectedOrder;

    private ImageView headImage;
    private TextView typeText;
    private ImageView flagImage;
    private TextView contText;
    private TextView descText;
    private ImageView helpImage;

    private LinearLayout monthContainer;

    private View buyLayout;
    private View seriesBuyLayout;

    private TextView buyText;

    // payment result messages
    private int[] messageIds = new int[]{
            40090021,
            40090029,
            40090030
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_order_ui);
    }

    public static void startActivity(Context context) {
        // A null context makes this a no-op, so nothing is logged and nothing is started.
        if (context == null) {
            return;
        }

        AnalyticsLogger.logTraceTemp(7);
        Intent intent = new Intent(context, VipOrderUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitData() {
        // Registering these ids is what routes the payment messages to handleMessage below.
        registerMessages(messageIds);

        showWaitingDialog(R.string.common_data_loading);
        // Both buy buttons stay hidden until the option list arrives, so no purchase can start
        // before selectedOrder exists.
        buyLayout.setVisibility(View.GONE);
        seriesBuyLayout.setVisibility(View.GONE);

        VipApi.loadVipGoldList(this::onOrderDataLoaded);

        // Only a non-VIP gets the first-buy click listener; a VIP goes straight to the renewal
        // layout, whose listener showVipState sets.
        if (!MasterManager.getMaster().isVip()){
            buyLayout.setOnClickListener(this);
        }else {
            showVipState();
        }
        // The membership query runs alongside the list load, and either callback may finish first.
        loadVipInfo();
    }

    private void onOrderDataLoaded(ApiResult result) {
        // The API callback is posted to the UI thread because it touches views. The dialog is
        // dismissed and the membership text refreshed even when the load fails.
        Dispatcher.runOnUiThread(()->{
            dismissWaitingDialog();
            refreshMemberShipText();

            if (!result.isSuccess()) {
                return;
            }

            List<VipGoldInfo> orderList = (List<VipGoldInfo>) result.getResult();
            if (orderList == null || orderList.isEmpty()) {
                return;
            }
            // The first option becomes the default selection, which matches the row that
            // addOrderItems marks as selected.
            VipGoldInfo orderInfo = orderList.get(0);
            if (orderInfo != null) {
                selectedOrder = orderInfo;
                onOrderChosen(orderInfo);
                if (!MasterManager.getMaster().isVip()){
                    helpImage.setVisibility(View.GONE);
                    // For a non-VIP the header shows the price of the first option; for a VIP,
                    // refreshMemberShipText fills the same view with the time left instead.
                    contText.setText(String.format(getString(R.string.monthly_package_price), orderInfo.getCoin()));
                }
            }

            addOrderItems(orderList);
            // A buy button is made visible only after a non-empty list loads; a failed or empty
            // load leaves both hidden.
            if (MasterManager.getMaster().isVip()){
                seriesBuyLayout.setVisibility(View.VISIBLE);
                showVipState();
            }else {
                buyLayout.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.vip_ui_title);

        headImage = findViewById(R.id.vip_order_head_lay_img);
        typeText = findViewById(R.id.vip_order_head_lay_type);
        flagImage = findViewById(R.id.vip_order_head_lay_flag);
        contText = findViewById(R.id.vip_order_head_lay_cont);
        helpImage = findViewById(R.id.vip_order_head_lay_cont_help);
        descText = findViewById(R.id.vip_order_head_lay_desc);

        monthContainer = findViewById(R.id.vip_cont_order_month_lay);

        buyLayout = findViewById(R.id.vip_order_buy_lay);
        seriesBuyLayout = findViewById(R.id.vip_order_buy_series_lay);
        buyText = findViewById(R.id.vip_order_buy_lay_txt);
        findViewById(R.id.vip_cont_lay).setOnClickListener(OnSingleClickListener.wrap(this));
        findViewById(R.id.vip_cont_lay3).setOnClickListener(OnSingleClickListener.wrap(this));
        findViewById(R.id.vip_cont_lay4).setOnClickListener(OnSingleClickListener.wrap(this));
        findViewById(R.id.vip_cont_lay5).setOnClickListener(OnSingleClickListener.wrap(this));
        helpImage.setOnClickListener(OnSingleClickListener.wrap(this));
    }

    private void onOrderChosen(VipGoldInfo orderInfo) {
    }

    /**
     * Non-VIPs keep the header text set by the list load. Membership states other than 1 and 2,
     * and a missing cached info, leave the text unchanged.
     */
    private void refreshMemberShipText() {
        if (!MasterManager.getMaster().isVip()) {
            return;
        }
        VipQueryInfo vipQueryInfo = VipManager.getVipInfo();
        if (vipQueryInfo != null) {
            if (vipQueryInfo.getMemberShipState() == 1) {
                // The remaining duration is in seconds and is rounded up to whole days. Example:
                // 90000 seconds is about 1.04 days, so 2 days are shown.
                double dayCount = vipQueryInfo.getLeftDur() / (double)(24 * 3600);
                LogUtil.e3("memberShip " + vipQueryInfo.getPeerId() + ",day=" + dayCount);
                int leftDur = (int) Math.ceil(dayCount);
                contText.setText(String.format(getString(R.string.monthly_package_time), leftDur));
                helpImage.setVisibility(View.GONE);
            } else if (vipQueryInfo.getMemberShipState() == 2) {
                // Auto-renewing members see a renewal note and the help icon, which opens the
                // explanation dialog.
                contText.setText(R.string.is_vip_auto_renew);
                helpImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addOrderItems(List<VipGoldInfo>  orderList) {
        if (orderList == null || orderList.isEmpty()) {
            return;
        }

        for (VipGoldInfo orderInfo : orderList) {
            // The row is inflated without a parent, so its layout params are set by hand: full
            // width, weight 1 and a 10dp left margin.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.vip_cont_order_month, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = ViewHelper.dp2px(getContext(), 10);
            view.setLayoutParams(params);
            bindOrderView(view, orderInfo, orderList);
            // Only the option at index 0 starts out selected, which agrees with the default
            // selectedOrder set by the list load.
            if (orderList.indexOf(orderInfo) == 0) {
                setItemSelected(view, true);
            } else {
                setItemSelected(view, false);
            }
            // Rows are appended in list order, and onOrderItemSelected relies on that when it maps
            // a child index back to the list.
            monthContainer.addView(view);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderView(View view, VipGoldInfo orderInfo, List<VipGoldInfo> orderList) {
        TextView titleText = view.findViewById(R.id.vip_cont_order_month_title);
        TextView priceText = view.findViewById(R.id.vip_cont_order_month_price);
        TextView descText = view.findViewById(R.id.vip_cont_order_month_desc);
        ImageView recommendImg = view.findViewById(R.id.vip_recommend);

        titleText.setText(orderInfo.getTitle());
        priceText.setText("" + orderInfo.getCoin());
        descText.setText(orderInfo.getDescription());

        // The recommended badge shows only when the flag equals 1.
        if (orderInfo.isRecommended() == 1) {
            recommendImg.setVisibility(View.VISIBLE);
        } else {
            recommendImg.setVisibility(View.GONE);
        }

        // The listener captures the whole list and this row's option, so a click can clear the
        // other rows and select this one.
        view.setOnClickListener(v -> onOrderItemSelected(orderList, orderInfo, v));
    }

    private void onOrderItemSelected(List<VipGoldInfo> orderList, VipGoldInfo orderInfo, View view) {
        Object tag = view.getTag();
        // The Boolean tag is the selection flag written by setItemSelected. A click on the row
        // that is already selected is ignored.
        if (tag instanceof Boolean) {
            boolean pressed = (boolean) tag;

            if (!pressed) {
                // Walks every row in the container so that exactly the clicked row ends up
                // selected. Index i is used to read orderList, which assumes the children are in
                // the same order as the list.
                for (int i = 0; i < monthContainer.getChildCount(); i++) {
                    View childView = monthContainer.getChildAt(i);
                    if (view == childView) {
                        setItemSelected(childView, true);
                        VipGoldInfo selectedInfo = orderList.get(i);
                        if (selectedInfo != null) {
                            selectedOrder = orderInfo;
                        }
                    } else {
                        setItemSelected(childView, false);
                    }
                }
            }
        }
    }

    /**
     * Sets the visual selected state on the inner container and mirrors it in the view tag,
     * because onOrderItemSelected reads the tag to tell whether the row is already selected.
     */
    private void setItemSelected(View view, boolean selected) {
        View container = view.findViewById(R.id.vip_cont_order_month_container);
        container.setSelected(selected);

        if (selected) {
            view.setTag(true);
        } else {
            view.setTag(false);
        }
    }

    @Override
    public void onClick(View v) {
        boolean isSerise;
        switch (v.getId()) {
            // The help icon shows the auto-renewal explanation dialog; the four feature rows below
            // log a trace id from 8 to 11 and open their help page.
            case R.id.vip_order_head_lay_cont_help:{
                showHelpDialog();
            }
            break;
            case R.id.vip_cont_lay:{
                AnalyticsLogger.logTraceTemp(8);
                openHelpPage("/help/vip_intoRoom");
            }
            break;
            case R.id.vip_cont_lay4:{
                AnalyticsLogger.logTraceTemp(9);
                openHelpPage("/help/vip_clearFoot");

            }
            break;
            case R.id.vip_cont_lay3:{
                AnalyticsLogger.logTraceTemp(10);
                openHelpPage("/help/vip_attire");

            }
            break;
            case R.id.vip_cont_lay5:{
                AnalyticsLogger.logTraceTemp(11);
                openHelpPage("/help/vip_inlineHint");
            }
            break;
            // The renewal button passes true and the first-buy button passes false; this flag only
            // changes the checks and text in the confirmation dialog.
            case R.id.vip_order_buy_series_lay:{
                isSerise = true;
                if (this.selectedOrder == null) {
                    return;
                }
                // A purchase needs enough coins for the option's price. Example: with 50 coins and
                // a price of 60, the not-enough dialog opens instead of the confirmation.
                if (MasterManager.getMaster().getTotalCoinCount() < selectedOrder.getCoin()) {
                    CoinManager.showNotEnoughDialog(this);
                } else {
                    showBuyConfirmDialog(isSerise);
                }
            }
            break;
            case R.id.vip_order_buy_lay:{
                isSerise = false;
                if (this.selectedOrder == null) {
                    return;
                }
                if (MasterManager.getMaster().getTotalCoinCount() < selectedOrder.getCoin()) {
                    CoinManager.showNotEnoughDialog(this);
                } else {
                    showBuyConfirmDialog(isSerise);
                }
            }
            break;
        }
    }

    private void openHelpPage(String path) {
        // The help page URL is the client base URL plus the given path. The browser also receives
        // the app version, the current user id and whether that id is a special user.
        String url = ServerUrls.getClientUrl() + path;
        BrowserUI.openUrlLegacy(getContext(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }


    private void showHelpDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable7(false);
        builder.setCanceledOnTouchOutside5(true);
        builder.addTextViewFromRes(R.string.vip_order_head_lay_cont_help_message);
        builder.setTitleRes(R.string.vip_order_head_lay_cont_help_title);
        builder.addPositiveButton(R.string.common_i_known, null);
        builder.show(this, VipOrderUI.class.getSimpleName());
    }

    /**
     * The confirmation text depends on the path: a plain buy, or a renewal fee. Confirming
     * dismisses the dialog and then starts the purchase.
     */
    private void showBuyConfirmDialog(boolean isSerise) {
        int content = R.string.vip_sure_buy;
        if (isSerise){
            // state 2: already on auto renewal
            if (MasterManager.getMaster().getVipState() == 2){
                ToastUtil.showToast(R.string.is_vip_auto_renew_description);
                return;
            }
            // The renewal path reaches this text only when the member is not already
            // auto-renewing.
            content = R.string.vip_sure_renewal_fee;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable7(false);
        builder.setCanceledOnTouchOutside5(true);
        builder.setTitleText("");
        String text = getApplicationContext().getString(content);
        CustomDialogController.TextViewElement element = new CustomDialogController.TextViewElement(getContext());
        element.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
        element.getView().setPadding(0, ViewHelper.dp2px(getContext(), 20), 0, ViewHelper.dp2px(getContext(), 8));
        element.setTextSize(15);
        builder.addTextView(text, true, element);
        builder.setCancelable7(true);
        builder.addPositiveButton(R.string.common_confirmation, dialog -> onBuyConfirmed(dialog));
        builder.addNegativeButton(R.string.common_cancel, null);
        builder.show(this, "");
    }

    private void onBuyConfirmed(CustomDialog dialog) {
        dialog.dismiss();
        purchaseSelected();
    }

    private void loadVipInfo() {
        // Only a zero result with info present updates anything: the membership state is saved on
        // the master, the info is cached for refreshMemberShipText, and the VIP layout is applied
        // on the UI thread.
        VipManager.queryMemberShipState(MasterManager.getMasterId(), new Callback<VipQueryInfo>() {
            @Override
            public void onCallback(int seq, int result, VipQueryInfo vipQueryInfo) {
                if (result == 0 && vipQueryInfo != null) {
                    MasterManager.getMaster().setVipState(vipQueryInfo.getMemberShipState());
                    VipManager.setVipInfo(vipQueryInfo);
                    Dispatcher.runOnUiThread(() -> refreshVipState());
                }
            }

            @Override
            public void onTimeout(int seq) {

            }

            private void refreshVipState() {
                // This never switches back to the non-VIP layout; it only applies the VIP layout
                // when the user is a VIP.
                if (MasterManager.getMaster().isVip()) {
                    showVipState();
                }
            }
        });
    }

    private void purchaseSelected() {
        // Stops here when the network check shows its unavailable notice.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // The buy needs a selected option with a non-empty buy id; both the first-buy and renewal
        // paths send the same request.
        if (this.selectedOrder == null || TextUtils.isEmpty(selectedOrder.getBuyId())) {
            return;
        }
        VipApi.buyVip(this.selectedOrder.getBuyId(), this::handlePurchaseResult);
    }

    private void handlePurchaseResult(ApiResult result) {
        // The membership is queried again whatever the result, so the VIP state updates after a
        // successful buy. A code of -3 means too few coins and 0 means success; any other code, or
        // a null result, shows nothing.
        Integer res = (Integer) result.getResult();
        loadVipInfo();
        Dispatcher.runOnUiThread(() -> {
            if (res != null && res == -3) {
                CoinManager.showNotEnoughDialog(this);
            } else if (res != null && res == 0) {
                ToastUtil.showToast(R.string.vip_sure_buy_vip_success);
            }
        });
    }

    private void showVipState() {
        // Switches the screen to VIP mode: the renewal button is shown and wired, the VIP header
        // art and text are set, and the first-buy button is hidden and unwired so it cannot start
        // another first buy.
        seriesBuyLayout.setVisibility(View.VISIBLE);
        seriesBuyLayout.setOnClickListener(this);
        headImage.setImageResource(R.drawable.bg_vip_yes_top);
        flagImage.setImageResource(R.drawable.icon_yes_vip_flag);
        typeText.setText(getResources().getString(R.string.vip_type_yes));
        descText.setText(getResources().getString(R.string.vip_type_yes_des));

        buyLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        buyLayout.setOnClickListener(null);
        refreshMemberShipText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d4(getClass().getSimpleName() + " onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (data != null) {
            LogUtil.d4("data.str =" + data.toString());
        }

        // Request code 1001 is handed to the Alipay result handler, and the super call still runs
        // for every request.
        if (requestCode == 1001) {
            AlipayPayer.handleResultCode(this, resultCode,0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // With no break, the success id shows its toast and then falls through to the
            // membership query, the same as the other two payment ids. The method returns false in
            // every case.
            case 40090021:
                showToast(R.string.payment_success);
            case 40090029:
            case 40090030:
                loadVipInfo();
            default:
                break;
        }
        return false;
    }
}
