/*
 * Gift-sending bar that shows the user's coin total, a give button, and either a first-charge
 * entry or a buy-coin link. Clicks on the give button go to the registered GiftSendListener. The
 * buy link opens the coin shop, and the first-charge entry opens a dialog built from the last
 * PaymentStatus handed to updateFirstCharge. hasShownOnce lets a caller reveal the bar
 * automatically at most once.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import gift.FirstChargeDialog;

import image.view.WebImageProxyView;

import shop.BuyCoinUI;
import shop.model.PaymentStatus;

import app.image.FrescoWebImageEngine;

/**
 * 礼物发送View
 */
public class GiftSendView extends RelativeLayout implements View.OnClickListener {

    private TextView coinText;
    private TextView goToBuyView;
    private TextView giveButton;
    private RelativeLayout firstChargeContainer;
    private GiftSendListener listener;
    /**
     * Set by markHidden or showOnce; once it is true, showOnce does nothing.
     */
    private boolean hasShownOnce;

    /**
     * Last non-null status from updateFirstCharge, passed to the first-charge dialog. It stays
     * null until such a call.
     */
    private PaymentStatus gift = null;

    public GiftSendView(Context context) {
        this(context, null);
    }

    public GiftSendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Binds the inflated children and wires the clicks. It loads the first-charge tag drawable
     * with animation auto-play, so an animated resource starts on its own.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_gift_send, this);
        coinText = findViewById(R.id.gift_send_my_coin);
        goToBuyView = findViewById(R.id.gift_send_goto_buy);
        giveButton = findViewById(R.id.gift_send_give);
        firstChargeContainer = findViewById(R.id.gift_first_charge_container);
        firstChargeContainer.setOnClickListener(this);
        giveButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onGive();
                }
            }
        });
        goToBuyView.setOnClickListener(this);
        WebImageProxyView icon = findViewById(R.id.gift_first_charge);
        DisplayOptions option = new DisplayOptions();
        option.setAutoPlayAnimation(true);
        FrescoWebImageEngine.ImageLoaderHolder.getPresenter().displayResource(R.drawable.room_first_recharge_tag, icon, option);
    }

    /**
     * Records that the bar is already visible, so a later showOnce will not reveal it. It does
     * nothing when the bar is hidden or the flag is already set.
     */
    public void markHidden() {
        if (!hasShownOnce && getVisibility() == VISIBLE) {
            hasShownOnce = true;
        }
    }

    /**
     * Reveals the bar only the first time and only if it is not visible yet. Either way, the flag
     * stays set afterwards.
     */
    public void showOnce() {
        if (!hasShownOnce && getVisibility() != VISIBLE) {
            hasShownOnce = true;
            setVisibility(VISIBLE);
        }
    }

    public void setGiveEnabled(boolean enabled) {
        giveButton.setEnabled(enabled);
    }

    public void updateFirstCharge(PaymentStatus gift) {
        // A null status is ignored, and the previously stored one, if any, is kept.
        if (gift == null) return;
        this.gift = gift;
        // A finished status swaps the first-charge entry for the buy link; otherwise the entry
        // shows and the link hides, so exactly one of them is visible.
        if (gift.isFinished()) {
            firstChargeContainer.setVisibility(GONE);
            goToBuyView.setVisibility(VISIBLE);
        } else {
            firstChargeContainer.setVisibility(VISIBLE);
            goToBuyView.setVisibility(GONE);
        }
    }

    public void refreshCoin() {
        // Reads the current total from the master user on each call, so callers must invoke it
        // after a coin change for the text to update.
        coinText.setText(String.valueOf(MasterManager.getMaster().getTotalCoinCount()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_send_goto_buy:
                BuyCoinUI.startActivity(getContext());
                break;
            case R.id.gift_first_charge_container:
                Context context = getContext();
                // The dialog needs a FragmentActivity host; with any other context the click does
                // nothing.
                if (context instanceof FragmentActivity) {
                    FirstChargeDialog firstChargeDialog = new FirstChargeDialog();
                    firstChargeDialog.setRechargeType(gift);
                    firstChargeDialog.showSafely((FragmentActivity) context, "");
                }
                break;
            default:
                break;
        }
    }

    public void setGiftSendListener(GiftSendListener listener) {
        this.listener = listener;
    }

    public interface GiftSendListener {

        /**
         * 赠送礼物
         */
        public void onGive();
    }
}
