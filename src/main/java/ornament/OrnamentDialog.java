/*
 * Dialog that previews one ornament on the current user's avatar, friend slots and fly effect, and
 * offers buy, gift or exchange actions. onCreateView runs bindViews, setListeners and loadData in
 * that order, because each step dereferences the fields set by the step before it. loadData draws
 * the preview and then configures the price area either as an apprentice-shop exchange or as a
 * normal purchase, depending on the mode given through setMode. In normal mode, setupOptions
 * stores the day and permanent price options in fields, and the radio handler later copies the
 * chosen option into the shared ornamentItem. onDestroyView stops the fly effect and clears the
 * item.
 */
package ornament;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.exchange.ExchangeHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;
import common.widget.OrnamentAvatarView;
import common.widget.dialog.BaseDialog;

import app.AppState;

import app.image.WebImageFacade;

import friend.FriendSelectorUI;

import image.view.WebImageProxyView;

import java.util.List;

import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentItem;
import ornament.item.OrnamentScore;
import ornament.widget.OrnamentFlyView;

import shop.coin.CoinManager;

/**
 * 饰品界面,显示饰品详情
 */
@SuppressLint("ValidFragment")
public class OrnamentDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Every lookup in bindViews and showPendant goes through this view, so those methods only work
     * after onCreateView has inflated it.
     */
    private View rootView;
    private OrnamentAvatarView avatarView;

    /**
     * Four friend slots, filled by relation types 1 to 4 in loadFriendAvatars.
     */
    private WebImageProxyView friendAvatarOne;
    private WebImageProxyView friendAvatarTwo;
    private WebImageProxyView friendAvatarThree;
    private WebImageProxyView friendAvatarFour;

    /**
     * Placeholder images: shown while a slot is empty and hidden once a friend fills it.
     */
    private ImageView friendSelectOne;
    private ImageView friendSelectTwo;
    private ImageView friendSelectThree;
    private ImageView friendSelectFour;

    private TextView friendNameOne;
    private TextView friendNameTwo;
    private TextView friendNameThree;
    private TextView friendNameFour;

    private RelativeLayout ornamentLayout;
    private LinearLayout moneyLayout;

    private Button closeButton;

    private TextView buyText;

    //赠送布局
    private LinearLayout sendGiftLayout;
    private TextView priceText;
    private TextView titleText;

    private RadioGroup radioGroup;
    private RadioButton dayRadio;
    private RadioButton permanentRadio;

    /**
     * Read only in loadData, so it must be set before the view is created to have any effect.
     */
    private int mode = 0;// 是否是学徒商城 1.是学徒商城

    //飞屏特效
    private OrnamentFlyView flyView;

    //购买区域
    private View buyContainer;
    private Button exchangeButton;
    private ImageView moneyIcon;

    /**
     * The previewed item. Radio changes mutate it, and onDestroyView nulls it.
     */
    private OrnamentItem ornamentItem;
    /**
     * Set by setupOptions to the option whose rank is 0, and left null if there is none.
     */
    private OrnamentScore permanentOption;
    /**
     * Set by setupOptions to the last option with a nonzero rank, and left null if there is none.
     */
    private OrnamentScore dayOption;
    /**
     * The current user's id, set at the start of loadData and used for avatar and user-card
     * lookups.
     */
    private int masterId;

    /**
     * Keeps the item as passed; nothing is read from it until onCreateView.
     */
    @SuppressLint("ValidFragment")
    public OrnamentDialog(OrnamentItem ornament) {
        this.ornamentItem = ornament;
    }

    /**
     * 更新饰品显示状态
     */
    private void updateStatus() {
        // Friend slots are reset and refilled before any ornament layer is drawn.
        loadFriendAvatars();
        // The preview has three layers: avatar frame (group 1), friend pendants (group 2) and fly
        // effect (group 3). The layer matching this item's group shows the item's own id, and the
        // other layers show the version cached for their group, skipped when that value is 0. For
        // example, when viewing a group 3 item with a cached frame version and a cached pendant
        // value of 0, the frame is drawn from the cache, no pendants are drawn, and the fly shows
        // this item. Any other group id draws no ornaments.
        switch (ornamentItem.getGroupId()) {
            case 1://头像框
                showAvatarFrame(ornamentItem.getItemId());
                if (OrnamentCache.getMasterVersion(2) != 0) {
                    showFriendPendants(OrnamentCache.getMasterVersion(2));
                }
                if (OrnamentCache.getMasterVersion(3) != 0) {
                    // The fly view is made visible only when a fly is drawn, so with a cached
                    // value of 0 it keeps its layout visibility.
                    WebImageFacade.getOrnamentFlyDisplayCompanion().displayFly(OrnamentCache.getMasterVersion(3), flyView);
                    flyView.setVisibility(View.VISIBLE);
                }
                break;
            case 2://好友关系
                showAvatarFrame(OrnamentCache.getMasterVersion(1));
                showFriendPendants(ornamentItem.getItemId());
                if (OrnamentCache.getMasterVersion(3) != 0) {
                    WebImageFacade.getOrnamentFlyDisplayCompanion().displayFly(OrnamentCache.getMasterVersion(3), flyView);
                    flyView.setVisibility(View.VISIBLE);
                }
                break;
            case 3://飞屏
                showAvatarFrame(OrnamentCache.getMasterVersion(1));
                if (OrnamentCache.getMasterVersion(2) != 0) {
                    showFriendPendants(OrnamentCache.getMasterVersion(2));
                }
                WebImageFacade.getOrnamentFlyDisplayCompanion().displayFly(ornamentItem.getItemId(), flyView);
                flyView.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 头像框饰品
     *
     * @param version 饰品
     */
    private void showAvatarFrame(int version) {
        // Draws the user's avatar with the given frame version into avatarView.
        AvatarManager.displayAvatarWithOrnament(masterId, version, avatarView, "s");
    }

    /**
     * 显示好友关系挂件
     *
     * @param version 饰品
     */
    private void showFriendPendants(int version) {
        // Loads the same pendant version at positions 1 to 4, one per friend slot.
        showPendant(R.id.profile_user_card_friend_pendent_one, version, 1);
        showPendant(R.id.profile_user_card_friend_pendent_two, version, 2);
        showPendant(R.id.profile_user_card_friend_pendent_three, version, 3);
        showPendant(R.id.profile_user_card_friend_pendent_four, version, 4);
    }


    /**
     * 显示饰品
     *
     * @param id      控件id
     * @param version 饰品version
     * @param position 饰品位置
     */
    private void showPendant(int id, int version, int position) {
        // The cast requires that each pendant id refers to a WebImageProxyView in the layout.
        AvatarManager.loadOrnamentCallback(version, (WebImageProxyView) rootView.findViewById(id), position);
    }


    /**
     * Must run before setListeners and loadData, which use these fields without null checks.
     */
    private void bindViews() {
        ornamentLayout = rootView.findViewById(R.id.layout_ornament);
        avatarView = rootView.findViewById(R.id.icon_avatar);
        friendAvatarOne = rootView.findViewById(R.id.profile_user_card_friend_avatar_one);
        friendAvatarTwo = rootView.findViewById(R.id.profile_user_card_friend_avatar_two);
        friendAvatarThree = rootView.findViewById(R.id.profile_user_card_friend_avatar_three);
        friendAvatarFour = rootView.findViewById(R.id.profile_user_card_friend_avatar_four);

        friendSelectOne = rootView.findViewById(R.id.profile_user_card_friend_select_one);
        friendSelectTwo = rootView.findViewById(R.id.profile_user_card_friend_select_two);
        friendSelectThree = rootView.findViewById(R.id.profile_user_card_friend_select_three);
        friendSelectFour = rootView.findViewById(R.id.profile_user_card_friend_select_four);

        friendNameOne = rootView.findViewById(R.id.profile_user_card_friend_name_one);
        friendNameTwo = rootView.findViewById(R.id.profile_user_card_friend_name_two);
        friendNameThree = rootView.findViewById(R.id.profile_user_card_friend_name_three);
        friendNameFour = rootView.findViewById(R.id.profile_user_card_friend_name_four);

        moneyLayout = rootView.findViewById(R.id.ll_money);
        closeButton = rootView.findViewById(R.id.btn_close);
        buyText = rootView.findViewById(R.id.tv_buy);
        sendGiftLayout = rootView.findViewById(R.id.ll_send_gift);
        priceText = rootView.findViewById(R.id.tv_price);
        titleText = rootView.findViewById(R.id.tv_title);
        radioGroup = rootView.findViewById(R.id.rg);
        dayRadio = rootView.findViewById(R.id.radio_button_day);
        permanentRadio = rootView.findViewById(R.id.radio_button_permanet);

        flyView = rootView.findViewById(R.id.ornament_fly_view);

        buyContainer = rootView.findViewById(R.id.ll_buy_container);
        exchangeButton = rootView.findViewById(R.id.btn_exchange);
        moneyIcon = rootView.findViewById(R.id.iv_money_icon);
    }

    //重置好友位显示
    private void resetFriendSlots() {
        friendSelectOne.setVisibility(View.VISIBLE);
        friendAvatarOne.setVisibility(View.INVISIBLE);
        friendNameOne.setText("");
        friendSelectTwo.setVisibility(View.VISIBLE);
        friendAvatarTwo.setVisibility(View.INVISIBLE);
        friendNameTwo.setText("");
        friendSelectThree.setVisibility(View.VISIBLE);
        friendAvatarThree.setVisibility(View.INVISIBLE);
        friendNameThree.setText("");
        friendSelectFour.setVisibility(View.VISIBLE);
        friendAvatarFour.setVisibility(View.INVISIBLE);
        friendNameFour.setText("");
    }

    /**
     * 绑定饰品信息
     */
    private void loadData() {
        // Set first because updateStatus reads it through loadFriendAvatars and showAvatarFrame.
        masterId = MasterManager.getMasterId();
        // With no item (for example, after onDestroyView cleared it), the layout keeps its
        // defaults.
        if (ornamentItem != null) {
            showTitle();
            updateStatus();
            // The apprentice path skips the option and button setup entirely.
            if (this.mode == 1) {
                showApprenticeShop();
            } else {
                // The order matters, because each later call can overwrite the button.
                // setupOptions sets text by subtype, updateButtonByState overrides it for
                // priorities 7, 8, 9, 10 and 12, and updateBuyButton overrides it again for locked
                // items.
                setupOptions();
                updateButtonByState();
                updateBuyButton();
            }
        }
    }

    private void setListeners() {
        // Taps on the surrounding layout and on the close button both reach onClick and dismiss
        // the dialog.
        ornamentLayout.setOnClickListener(this);
        buyText.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        permanentRadio.setOnCheckedChangeListener(this);
        dayRadio.setOnCheckedChangeListener(this);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * 显示标题
     */
    private void showTitle() {
        titleText.setText(ornamentItem.getName());
    }

    /**
     * 更新商品显示状态
     */
    private void updateBuyButton() {
        // Does nothing unless the item is locked. In that case it chooses between "cancel use" and
        // a use label. For example, a VIP user with price 150 and the config value unset (default
        // 200) gets the free-use label, because 150 ≤ 200. With price 300 the same user gets the
        // normal use label.
        if (ornamentItem.isLocked()) {
            if (ornamentItem.isUsable()) {//判断是否正在使用
                buyText.setText(getString(R.string.cancel_the_use));
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            } else {
                if (MasterManager.getMaster().isVip() && ornamentItem.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyText.setText(R.string.buy_button_use_by_free);
                } else {
                    buyText.setText(R.string.buy_button_use);
                }
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
            }
        }
    }

    /**
     * 初始化商品的购买项
     */
    private void setupOptions() {
        // Subtype 1 is a priced purchase. The radio group is shown only when there is more than
        // one option.
        if (ornamentItem.getSubType() == 1) {//正常购买商品
            List<OrnamentScore> optionList = ornamentItem.getOptions();
            if (optionList.size() > 0) {
                if (optionList.size() > 1) {//多于1项，表示有多个购买规则，显示选择项
                    radioGroup.setVisibility(View.VISIBLE);
                }
                // Each option overwrites priceText, so the last option's price is the one left
                // showing. For example, with options rank 0 / weight 500 and rank 7 / weight 100,
                // permanentOption becomes the first option, dayOption the second, and the text
                // shows 100 followed by the per-day label formatted with 7. The radio buttons are
                // not checked here.
                for (int i = 0; i < optionList.size(); i++) {
                    OrnamentScore option = optionList.get(i);
                    if (option.getRank() == 0) {
                        permanentOption = option;
                        priceText.setText(String.valueOf(option.getWeight()));
                        String value = getString(R.string.pay_value);
                        priceText.append(value);
                    } else {
                        dayOption = option;
                        priceText.setText(String.valueOf(option.getWeight()));
                        String value = String.format(getString(R.string.pay_valeu), String.valueOf(option.getRank()));
                        priceText.append(value);
                    }
                    buyText.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                }
            }
        } else if (ornamentItem.getSubType() == 3) {
            sendGiftLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            buyText.setText(getString(R.string.not_reached_unlock));
            buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        } else if (ornamentItem.getSubType() == 2) {
            sendGiftLayout.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            buyText.setText(getString(R.string.not_reached_unlock));
            buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        } else if (ornamentItem.getSubType() == 4) {
            sendGiftLayout.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            buyText.setText(getString(R.string.not_reached_unlock));
        }
    }

    // 根据饰品状态更新购买按钮
    private void updateButtonByState() {
        // The priority comes from OrnamentHelper's entry for this item id and group, not from
        // ornamentItem itself. 7 disables the button as not unlocked, 8 offers use, 9 offers buy,
        // 10 offers cancel, and 12 offers unlock. Any other value leaves the text, background and
        // enabled state as setupOptions left them.
        switch (OrnamentHelper.getOrnamentItem(ornamentItem.getItemId(), ornamentItem.getGroupId()).priority) {
            case 7:
                buyText.setText(R.string.not_reached_unlock);
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                buyText.setEnabled(false);
                break;
            case 8:
                if (MasterManager.getMaster().isVip() && ornamentItem.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyText.setText(R.string.buy_button_use_by_free);
                } else {
                    buyText.setText(R.string.buy_button_use);
                }
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                buyText.setEnabled(true);
                break;
            case 9:
                // Case 9 uses the same VIP rule as case 8: a VIP user whose price is at or below
                // the config value gets free use instead of buy.
                if (MasterManager.getMaster().isVip() && ornamentItem.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    buyText.setText(R.string.buy_button_use_by_free);
                    buyText.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                } else {
                    buyText.setText(R.string.buy_button_buy);
                    buyText.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                }
                buyText.setEnabled(true);
                break;
            case 12:
                buyText.setText(R.string.ornament_unlock);
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                buyText.setEnabled(true);
                break;
            case 10:
                buyText.setText(R.string.cancel_the_use);
                buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                buyText.setEnabled(true);
                break;
        }
    }

    /**
     * Replaces the buy area with the exchange button and shows the price next to the apprentice
     * chip icon.
     */
    private void showApprenticeShop() {
        moneyLayout.setVisibility(View.VISIBLE);
        buyContainer.setVisibility(View.GONE);
        exchangeButton.setVisibility(View.VISIBLE);
        moneyIcon.setImageResource(R.drawable.apprentice_chip_small);
        // Only subtype 5 has an exchange price. For any other subtype the price is blanked, but
        // the exchange button stays visible with its layout enabled state.
        if (ornamentItem.getSubType() == 5) {
            List<OrnamentScore> options = ornamentItem.getOptions();
            // Each option overwrites the enabled state and price text, so with several options the
            // last one decides both. The option's size is the cost checked with isShardAvailable.
            // An unranked option shows the permanent wording, and a ranked one also shows its rank
            // as the day limit.
            for (OrnamentScore option : options) {
                exchangeButton.setEnabled(ExchangeHelper.isShardAvailable(option.getSize()));
                if (option.isUnranked()) {
                    priceText.setText(String.format(AppState.getString(R.string.apprentice_shop_pay_with_permanent), option.getSize()));
                } else {
                    priceText.setText(String.format(AppState.getApplication().getString(R.string.apprentice_shop_pay_with_limit_days), option.getSize(), option.getRank()));
                }
            }
        } else {
            priceText.setText("");
        }
    }

    /**
     * 加载好友关系头像
     */
    private void loadFriendAvatars() {
        //重置好友位
        resetFriendSlots();

        // A null relation list leaves all four slots in the empty state set above.
        UserCard userCard = UserCardManager.getOrCreateCard(masterId);
        if (userCard.getUserRelationList() != null) {
            List<UserRelationFriend> friendList = userCard.getUserRelationList();
            for (int i = 0; i < friendList.size(); i++) {
                UserRelationFriend friend = friendList.get(i);
                // Relation types 1 to 4 pick the slot, and other types are ignored. If two friends
                // share a type, the later one overwrites the earlier in that slot. Each filled
                // avatar is tagged with the friend's relation id.
                switch (friend.getRelationType()) {
                    case 1:
                        WebImageFacade.getUserDisplayCompanion().displayAvatar(friend.getRelationId(), friendAvatarOne);
                        friendNameOne.setText(friend.getRelationRemark());
                        friendSelectOne.setVisibility(View.INVISIBLE);
                        friendAvatarOne.setVisibility(View.VISIBLE);
                        friendAvatarOne.setTag(friend.getRelationId());
                        break;
                    case 2:
                        WebImageFacade.getUserDisplayCompanion().displayAvatar(friend.getRelationId(), friendAvatarTwo);
                        friendNameTwo.setText(friend.getRelationRemark());
                        friendSelectTwo.setVisibility(View.INVISIBLE);
                        friendAvatarTwo.setVisibility(View.VISIBLE);
                        friendAvatarTwo.setTag(friend.getRelationId());
                        break;
                    case 3:
                        WebImageFacade.getUserDisplayCompanion().displayAvatar(friend.getRelationId(), friendAvatarThree);
                        friendNameThree.setText(friend.getRelationRemark());
                        friendSelectThree.setVisibility(View.INVISIBLE);
                        friendAvatarThree.setVisibility(View.VISIBLE);
                        friendAvatarThree.setTag(friend.getRelationId());
                        break;
                    case 4:
                        WebImageFacade.getUserDisplayCompanion().displayAvatar(friend.getRelationId(), friendAvatarFour);
                        friendNameFour.setText(friend.getRelationRemark());
                        friendSelectFour.setVisibility(View.INVISIBLE);
                        friendAvatarFour.setVisibility(View.VISIBLE);
                        friendAvatarFour.setTag(friend.getRelationId());
                        break;
                }
            }
        }
    }

    /**
     * Has an effect only if called before onCreateView, because loadData reads the mode once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio_button_day:
                if (isChecked) {
                    // This branch dereferences dayOption, which setupOptions only sets when a
                    // nonzero-rank option exists.
                    priceText.setText(String.valueOf(dayOption.getWeight()));
                    String value = String.format(getString(R.string.pay_valeu), String.valueOf(dayOption.getRank()));
                    priceText.append(value);
                    ornamentItem.setDuration(dayOption.getRank());
                    ornamentItem.setEndTime(dayOption.getColor());
                    ornamentItem.setStartTime(dayOption.getWeight());

                    // A locked item gets the cancel or use label, and an unlocked one gets buy.
                    // updateBuyButton below applies the same locked-item rule again.
                    if (ornamentItem.isLocked()) {
                        if (ornamentItem.isUsable()) {//判断是否正在使用
                            buyText.setText(getString(R.string.cancel_the_use));
                            buyText.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                        } else {
                            if (MasterManager.getMaster().isVip() && ornamentItem.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                                buyText.setText(R.string.buy_button_use_by_free);
                            } else {
                                buyText.setText(R.string.buy_button_use);
                            }
                            buyText.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                        }
                    } else {
                        buyText.setText(R.string.buy_button_buy);
                        buyText.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                    }
                    updateBuyButton();
                }
                break;
            case R.id.radio_button_permanet:
                if (isChecked) {
                    // Choosing permanent always shows the red buy label, without checking the
                    // locked state.
                    priceText.setText(String.valueOf(permanentOption.getWeight()));
                    String value = getString(R.string.pay_value);
                    priceText.append(value);
                    ornamentItem.setDuration(permanentOption.getRank());
                    ornamentItem.setEndTime(permanentOption.getColor());
                    ornamentItem.setStartTime(permanentOption.getWeight());
                    buyText.setText(R.string.buy_button_buy);
                    buyText.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button and the outer layout share one case, so both simply dismiss.
            case R.id.btn_close:
            case R.id.layout_ornament:
                dismiss();
                break;
            //赠送好友
            case R.id.ll_send_gift:
                // The gift flow works on the manager's selected item, not on this dialog's
                // ornamentItem, and stops silently when nothing is selected.
                OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();
                if (null == item) {
                    return;
                }
                // A price of 0 means the item cannot be bought with coins, so gifting is refused
                // with a toast.
                if (item.getPrice() == 0) {
                    ToastUtil.showToast("该操作仅支持金币购买哦~");
                    return;
                }
                // When the balance is too low, CoinManager shows its own dialog and returns true,
                // which ends the flow here.
                if (CoinManager.showDialogIfNotEnough(getActivity(), item.getPrice())) {
                    return;
                }
                FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
                params.title = "赠送好友";
                params.tip = getString(R.string.gift_giving_tip);
                // Opens the friend picker with selectType 1 and request code 1000.
                params.selectType = 1;
                FriendSelectorUI.startForResult(getActivity(), params, 1000);
                break;
            case R.id.tv_buy:
                OrnamentHelper.onItemClick(getActivity());
                break;
            case R.id.btn_exchange:
                // Logs analytics event 185, then dismisses with state loss allowed so that closing
                // cannot throw after the activity's state is saved. The dismiss is committed
                // later, so the next line still sees the non-null item.
                AnalyticsLogger.logTraceTemp(185);
                dismissAllowingStateLoss();
                ExchangeHelper.showExchangeConfirm(ornamentItem, requireActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is attached, which is why
        // it is the first step here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params are ignored, and the window is
        // sized in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_ornament, null);
        bindViews();
        setListeners();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flyView.stop();
        ornamentItem = null;
        masterId = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
