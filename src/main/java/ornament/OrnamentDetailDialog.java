/*
 * Shows a dialog with the details of one ornament item: its image, title and price options, plus a
 * buy, gift or exchange action. onCreateView inflates the layout into the base dialog's content,
 * then binds views, wires listeners and fills them through updateViews. updateViews takes the
 * apprentice-shop path when setState(1) ran before the view was created, and the normal price and
 * status path otherwise. Checking the day or permanent radio copies that option's values into the
 * shared ornament item. Gifting opens a friend selector with request code 1000, and
 * onActivityResult confirms the one chosen friend before reporting through OrnamentHelper's
 * manager.
 */
package ornament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.exchange.ExchangeHelper;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.AnalyticsLogger;
import common.widget.dialog.CommonDialog2;
import common.widget.dialog.AlertDialog2;

import friend.FriendSelectorUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentItem;
import ornament.item.OrnamentScore;

import shop.coin.CoinManager;

/**
 * The dialog takes a constructor with arguments, so the lint rule that wants fragments to have
 * only a default constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class OrnamentDetailDialog extends CommonDialog2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout imageContainer;
    /**
     * The item on display; the radio handlers change its duration and start and end times in
     * place.
     */
    private final OrnamentItem ornament;
    private final Activity activity;
    private WebImageProxyView ornamentImage;
    private TextView reviewButton, buyButton, priceText, titleText;
    private LinearLayout moneyLayout;
    private RadioGroup radioGroup;
    private RadioButton dayRadio, permanentRadio;
    private View buyContainer;
    private LinearLayout sendGiftLayout;
    /**
     * Set by setupPriceOptions from an option with a nonzero rank and left null otherwise;
     * onCheckedChanged ignores a null option.
     */
    private OrnamentScore dayOption;
    /**
     * Set by setupPriceOptions from an option with rank 0 and left null otherwise.
     */
    private OrnamentScore permanentOption;
    private Button exchangeButton;
    private ImageView moneyIcon;
    /**
     * Read only once, in updateViews, so it has to be set before the view is created.
     */
    private int state = 0; // 0 = Normal | 1 = Apprentice Shop | Default 0

    @SuppressLint("ValidFragment")
    public OrnamentDetailDialog(Context context, OrnamentItem ornamentItem) {
        this.ornament = ornamentItem;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Must run before bindListeners and updateViews, because both dereference these fields.
     */
    private void bindViews(View view) {
        reviewButton = view.findViewById(R.id.review_anim);
        ornamentImage = view.findViewById(R.id.img_ornament_pic);
        imageContainer = view.findViewById(R.id.rl_img);
        moneyLayout = view.findViewById(R.id.ll_money);
        buyButton = view.findViewById(R.id.tv_buy);
        sendGiftLayout = view.findViewById(R.id.ll_send_gift);
        priceText = view.findViewById(R.id.tv_price);
        titleText = view.findViewById(R.id.tv_title);
        radioGroup = view.findViewById(R.id.rg);
        dayRadio = view.findViewById(R.id.radio_button_day);
        permanentRadio = view.findViewById(R.id.radio_button_permanet);
        moneyIcon = view.findViewById(R.id.ivMoneyIcon);
        buyContainer = view.findViewById(R.id.ll_buy_container);
        exchangeButton = view.findViewById(R.id.btnExchange);
    }

    /**
     * Reports only while the network is connected. Only the first friend id is used;
     * onActivityResult lets this run only when the array holds exactly one id. The expire time is
     * narrowed to int.
     */
    private void giveGift(OrnamentItem ornamentItem, int[] firendList, View v, boolean isClicked) {
        if (!NetworkHelper.isConnected(getActivity())) { // Check Internet Connection
            ToastUtil.showToast(R.string.common_network_unavailable);
        } else {
            OrnamentHelper.getManager().reportAction(ornamentItem.getGroupId(), ornamentItem.getItemId(), ornamentItem.getSortOrder(), firendList[0], (int) ornamentItem.getExpireTime());
        }
    }

    /**
     * In the normal path the order matters: setupPriceOptions, then updateButtonByStatus, then
     * updateBuyButton. Each step can overwrite the buy button's text and background set by the one
     * before. For example, a subtype 1 item gets the red background, priority 10 then switches it
     * to the cancel text, and a locked item that is usable is set again by updateBuyButton.
     */
    private void updateViews() {
        loadImage(); // Load Ornament Image
        updateImageLayout(); // Resize Image Height Based On Type Ornament
        showTitle(); // Show Ornament Name as Title
        updateReviewVisibility();
        if (state == 1) { // 1 = Apprentice
            showApprenticeOptions();
        } else {
            setupPriceOptions();
            updateButtonByStatus();
            updateBuyButton();
        }
    }

    /**
     * The exchange button gets its listener only in showApprenticeOptions. The radio listeners sit
     * on each button rather than on the group.
     */
    private void bindListeners() {
        reviewButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        permanentRadio.setOnCheckedChangeListener(this);
        dayRadio.setOnCheckedChangeListener(this);
    }

    /**
     * Acts only on locked items; unlocked items keep whatever the earlier steps set. A VIP gets
     * the free-use text when the price is at most the configured limit, which defaults to 200: a
     * price of 150 shows free use, and 250 shows plain use.
     */
    private void updateBuyButton() {
        if (ornament.isLocked()) {
            if (ornament.isUsable()) {
                buyButton.setText(getString(R.string.cancel_the_use));
                buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            } else {
                if (MasterManager.getMaster().isVip() && ornament.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyButton.setText(R.string.buy_button_use_by_free);
                } else {
                    buyButton.setText(R.string.buy_button_use);
                }
                buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
            }
        }
    }

    /**
     * Swaps the buy area for the exchange button and the chip icon.
     */
    private void showApprenticeOptions() {
        moneyLayout.setVisibility(View.VISIBLE);
        buyContainer.setVisibility(View.GONE);
        exchangeButton.setVisibility(View.VISIBLE);
        exchangeButton.setOnClickListener(this);
        moneyIcon.setImageResource(R.drawable.apprentice_chip_small);
        // For subtype 5, each option overwrites the enabled state and the price text, so the last
        // option in the list decides what is shown. Any other subtype blanks the price.
        if (ornament.getSubType() == 5) {
            for (OrnamentScore os : ornament.getOptions()) {
                exchangeButton.setEnabled(ExchangeHelper.isShardAvailable(os.getSize()));
                // An unranked option shows the permanent text with its size; any other shows the
                // limited-days text with size and rank.
                if (os.isUnranked()) {
                    priceText.setText(String.format(AppContextHolder.getString(R.string.apprentice_shop_pay_with_permanent), os.getSize()));
                } else {
                    priceText.setText(String.format(AppContextHolder.getApplication().getString(R.string.apprentice_shop_pay_with_limit_days), os.getSize(), os.getRank()));
                }
            }
        } else {
            priceText.setText("");
        }
    }

    /**
     * Subtype 1 walks the options. Rank 0 becomes the permanent option and shows the radio group;
     * any other rank becomes the day option and hides it. Each pass rewrites the price text and
     * the group's visibility, so the last option wins. With [rank 0 weight 300, rank 7 weight 50],
     * both fields get set, the group ends hidden and the text reads 50 plus the seven-day suffix.
     * Subtypes 2, 3 and 4 show the locked state, and other subtypes change nothing.
     */
    private void setupPriceOptions() {
        if (ornament.getSubType() == 1) { // Options exist when ornament.getSubType() == 1
            if (ornament.getOptions().size() > 0) {
                for (int i = 0; i < ornament.getOptions().size(); i++) {
                    OrnamentScore ornamentScore = ornament.getOptions().get(i);
                    moneyLayout.setVisibility(View.VISIBLE);
                    if (ornamentScore.getRank() == 0) {
                        permanentOption = ornamentScore;
                        radioGroup.setVisibility(View.VISIBLE);
                        // The weight is shown as the price, followed by the localized pay suffix.
                        priceText.setText(String.valueOf(ornamentScore.getWeight()));
                        String payVlaue = getString(R.string.pay_value);
                        priceText.append(payVlaue);
                    } else {
                        dayOption = ornamentScore;
                        radioGroup.setVisibility(View.GONE);
                        priceText.setText(String.valueOf(ornamentScore.getWeight()));
                        String payValue = String.format(getString(R.string.pay_valeu), String.valueOf(ornamentScore.getRank()));
                        priceText.append(payValue);
                    }
                    buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                }
            }
        } else if (ornament.getSubType() == 3) {
            showLocked();
        } else if (ornament.getSubType() == 2) {
            showLocked();
        } else if (ornament.getSubType() == 4) {
            showLocked();
        }
    }

    /**
     * Looks the item up again by item and group id and switches on its priority. 7 locks and
     * disables the button; 8 shows use; 9 shows buy, or free use for an eligible VIP; 10 shows
     * cancel; 12 shows unlock. Any other value leaves the button as it was.
     */
    private void updateButtonByStatus() {
        // The buy button follows the status code of this item
        switch (OrnamentHelper.getOrnamentItem(ornament.getItemId(), ornament.getGroupId()).priority) {
            case 7:
                showLocked();
                buyButton.setEnabled(false);
                break;
            case 8:
                if (MasterManager.getMaster().isVip() && ornament.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyButton.setText(R.string.buy_button_use_by_free);
                } else {
                    buyButton.setText(R.string.buy_button_use);
                }
                buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                buyButton.setEnabled(true);
                break;
            case 9:
                if (MasterManager.getMaster().isVip() && ornament.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyButton.setText(R.string.buy_button_use_by_free);
                    buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                } else {
                    buyButton.setText(R.string.buy_button_buy);
                    buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                }
                buyButton.setEnabled(true);
                break;
            case 10:
                buyButton.setText(R.string.cancel_the_use);
                buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                buyButton.setEnabled(true);
                break;
            case 12:
                buyButton.setText(R.string.ornament_unlock);
                buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                buyButton.setEnabled(true);
                break;
        }
    }

    /**
     * The default height is 160dp and 150dp for group 10000. Group 4 gets half of the screen width
     * minus 8dp: a 1080px screen at density 3 gives (1080-24)/2 = 528px.
     */
    private void updateImageLayout() {
        int imageHeight = ViewHelper.dp2px(activity, 160.0f);
        if (ornament.getGroupId() == 4) {
            imageHeight = (ViewHelper.getDefaultDisplayWidth(activity) - ViewHelper.dp2px(activity, 8.0f)) / 2;
        } else if (ornament.getGroupId() == 10000) {
            imageHeight = ViewHelper.dp2px(activity, 150.0f);
        }
        // Uses LinearLayout params, so the image container's parent has to be a LinearLayout.
        LinearLayout.LayoutParams rlImageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        int margin = ViewHelper.dp2px(activity, 4.0f);
        // Puts a 4dp margin on every side.
        rlImageLayoutParams.setMargins(margin, margin, margin, margin);
        imageContainer.setLayoutParams(rlImageLayoutParams);
    }

    /**
     * The review entry is hidden only for group 10000.
     */
    private void updateReviewVisibility() {
        if (ornament.getGroupId() == 10000) {
            reviewButton.setVisibility(View.GONE);
        } else {
            reviewButton.setVisibility(View.VISIBLE);
        }
    }

    private void showTitle() {
        titleText.setText(ornament.getName());
    }

    /**
     * Group 10000 loads through the image display companion; every other group goes through the
     * placeholder companion.
     */
    private void loadImage() {
        if (ornament.getGroupId() == 10000) {
            WebImageFacade.getImageDisplayCompanion().loadImage(ornament.getItemId(), ornamentImage);
        } else {
            WebImageFacade.getPlaceholderDisplayCompanion().displayImage(ornament.getItemId(), ornamentImage);
        }
    }

    /**
     * Hides the gift entry and shows the not-yet-unlocked text; callers that run later may still
     * restyle the button.
     */
    private void showLocked() {
        sendGiftLayout.setVisibility(View.GONE);
        buyButton.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        buyButton.setText(getString(R.string.not_reached_unlock));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the friend selector's request code 1000 is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            int[] selectedFriend = data.getIntArrayExtra("friend_selector_userid_list");

            if (selectedFriend == null || selectedFriend.length != 1) {
                return;
            }

            // Acts on the manager's selected item rather than on this dialog's ornament, and does
            // nothing if there is none.
            OrnamentItem ornamentItem = OrnamentHelper.getManager().getSelectedItem();

            if (ornamentItem == null) {
                return;
            }

            // Only sort order 1 items ask for confirmation; other items get no further action.
            if (ornamentItem.getSortOrder() == 1) {
                String displayName = FriendManager.getDisplayName(selectedFriend[0]);

                // Builds a confirmation sentence with the coin price and the friend's display
                // name. frontLength marks where the name starts, so the theme color span covers
                // only the name.
                SpannableStringBuilder content = new SpannableStringBuilder(
                        String.format("确定花费%d金币购买个性装扮赠送给", ornamentItem.getPrice()));
                int frontLength = content.length();
                content.append(displayName);
                content.setSpan(
                        new ForegroundColorSpan(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color)),
                        frontLength, content.length(), 0);
                content.append("吗");

                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setMessage(content);
                // Confirming hands the item and the one-element friend array to giveGift.
                builder.setPositiveButtonRes(R.string.common_ok, (v, isClicked) -> giveGift(ornamentItem, selectedFriend, v, isClicked));
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.build(false).showSafely(getActivity(), "alert_give_ornament");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio_button_day:
                if (isChecked && dayOption != null) {
                    moneyLayout.setVisibility(View.VISIBLE);
                    priceText.setText(String.valueOf(dayOption.getWeight()));
                    String payValue = String.format(getString(R.string.pay_valeu), String.valueOf(dayOption.getRank()));
                    priceText.append(payValue);
                    ornament.setDuration(dayOption.getRank());
                    ornament.setEndTime(dayOption.getColor());
                    ornament.setStartTime(dayOption.getWeight());
                }
                break;
            case R.id.radio_button_permanet:
                if (isChecked && permanentOption != null) {
                    moneyLayout.setVisibility(View.VISIBLE);
                    priceText.setText(String.valueOf(permanentOption.getWeight()));
                    String payVlaue = getString(R.string.pay_value);
                    priceText.append(payVlaue);
                    ornament.setDuration(permanentOption.getRank());
                    ornament.setEndTime(permanentOption.getColor());
                    ornament.setStartTime(permanentOption.getWeight());
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Review stores the ornament in MyAVGUi's static setter before starting it. Buy hands off
        // to OrnamentHelper.onItemClick.
        switch (v.getId()) {
            case R.id.review_anim:
                Intent ornamentReview = new Intent(getActivity(), MyAVGUi.class);
                MyAVGUi.setOrnament(ornament);
                activity.startActivity(ornamentReview);
                break;
            case R.id.tv_buy:
                OrnamentHelper.onItemClick(getActivity());
                break;
            case R.id.ll_send_gift:
                OrnamentItem ornamentItem = OrnamentHelper.getManager().getSelectedItem();
                // Sort order 0 items can't be gifted, and a true result from the coin check stops
                // the flow before the selector opens.
                if (ornamentItem.getSortOrder() == 0) {
                    ToastUtil.showToast(R.string.only_can_buy_by_coins);
                    return;
                }
                if (CoinManager.showDialogIfNotEnough(getActivity(),
                        ornamentItem.getPrice())) // Check Balance
                    return;
                FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
                params.title = "赠送好友";
                params.tip = getString(R.string.gift_giving_tip);
                // The selector allows only one friend, and its result returns to onActivityResult
                // under request code 1000.
                params.maxCount = 1;
                FriendSelectorUI.startForResult(getActivity(), params,
                        1000);
                break;
            case R.id.btnExchange:
                // Logs a trace event, then dismisses this dialog before showing the exchange
                // confirmation on the host activity.
                AnalyticsLogger.logTraceTemp(185);
                dismissAllowingStateLoss();
                ExchangeHelper.showExchangeConfirm(ornament, requireActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // The base dialog's view is the one returned; this layout is inflated into its content
        // area. If inflation returns null, the fields stay unbound and nothing is filled.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateIntoContent(R.layout.dialog_other_dress_up);
        if (view != null) {
            bindViews(view); 
            bindListeners(); 
            updateViews(); 
        }
        return contentView;
    }

    /**
     * Call this before the dialog is shown: 1 selects the apprentice path, and any other value the
     * normal one.
     */
    public void setState(int state) {
        this.state = state;
    }

}
