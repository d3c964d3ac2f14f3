/*
 * Shows one category of ornaments, picked by the "type" argument, as a grid, with a bottom bar for
 * buying, using, unlocking or gifting the selected item. onCreateView registers the message ids,
 * reads the type, builds the views and asks the category's provider to refresh; handleMessage then
 * reacts to each message, loading the list into the grid, redrawing the buy panel, showing results
 * and driving the fly and mounts animations. The selected item and purchase state live in the
 * manager returned by OrnamentHelper.getManager(), which the panel, popups and click handlers all
 * read. Gifting runs from onClick through the friend selector (request 1000) to onActivityResult
 * and purchaseOrnament.
 */
package ornament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.mounts.MountsAnimInfo;
import anim.mounts.MountsAnimViewLayer;

import app.AppState;

import app.image.WebImageFacade;
import app.image.display.OrnamentFlyDisplay;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.ui.BaseFragment;
import common.ui.HeaderMode;
import common.util.UserHonorCache;
import common.widget.dialog.AlertDialog2;

import recycle.list.base.MessageRecycleList;

import friend.focus.FriendManager;
import friend.FriendSelectorUI;

import gift.GiftGeneratorUI;
import gift.image.GiftImages;

import java.util.ArrayList;
import java.util.List;

import ornament.adapter.OrnamentViewAdapter;
import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.tabs.OrnamentTab;
import ornament.shop.model.OrnamentItem;
import ornament.shop.model.OrnamentManager;
import ornament.item.OrnamentScore;
import ornament.widget.OrnamentFlyView;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

import vip.VipOrderUI;

public class OrnamentFragment extends BaseFragment implements OnClickListener {

    /**
     * Message ids passed to registerMessages in onCreateView; each of the nine has its own case in
     * handleMessage, so adding an id here needs a matching case there.
     */
    private static final int[] MESSAGE_IDS = new int[]{
            40300002,
            40300003,
            40300004,
            40300008,
            40300010,
            40300011,
            40300005,
            40300015,
            40300001
    };

    /**
     * Inflated in onCreateView; initViews looks up every child view from it, so it must be set
     * before initViews runs.
     */
    private View rootView;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private OrnamentViewAdapter adapter;
    /**
     * Staging list between the loaded ornaments and the adapter: setupRecycler clears and refills
     * it, and syncTo pushes its contents into the adapter, again whenever scrolling goes idle and
     * on message 40300002.
     */
    private final MessageRecycleList<OrnamentItem> ornamentItems = new MessageRecycleList<OrnamentItem>();
    /**
     * Ornaments for the current category as returned by the flight OrnamentManager; loadOrnaments
     * replaces a null result with an empty list, so it is never null once loaded.
     */
    private List<OrnamentItem> ornamentList;

    private OrnamentFlyView flyView;
    private MountsAnimViewLayer mountsAnimLayer;
    private RelativeLayout userCardLayout;
    private TextView buyTypeText;
    private TextView buyText;
    private RecyclingImageView buyTypeIcon;
    private TextView durationText;
    private TextView sendGiftText;

    private LinearLayout bottomLayout, vipBottomLayout;
    private TextView vipUseText;
    /**
     * Tab type read from the "type" argument; initViews handles 1, 2, 3, 4 and 10000, and
     * toOrnamentType also maps 10001 and 10002.
     */
    private int type;

    /**
     * A type with no mapping (-1) returns early and leaves the grid as it was, while a null list
     * becomes an empty one, so the grid is rebuilt empty rather than skipped. Example: tab type 2
     * maps to ornament type 6.
     */
    private void loadOrnaments() {
        int ornamentType = toOrnamentType(type);
        if (ornamentType == -1) {
            return;
        }

        this.ornamentList = ornament.flight.OrnamentManager.INSTANCE.getOrnaments(ornamentType);

        if (this.ornamentList == null) {
            this.ornamentList = new ArrayList<>();
        }

        setupRecycler();
    }

    /**
     * A 50dp bottom margin keeps the last grid row clear of the bottom bar while it is shown; 0
     * when the bar is hidden.
     */
    private void setRecyclerBottomMargin(boolean isShow) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.bottomMargin = ViewHelper.dp2px(getContext(), isShow ? 50f : 0f);
        recyclerView.setLayoutParams(params);
    }

    /**
     * Redraws the bottom bar for the manager's selected item; catalogId and level are only used
     * for the empty check and for the priority lookup at the end. isFromDuration is true for
     * message 40300010 and makes the item take its last sell option's values before the labels are
     * drawn.
     */
    private void updateBuyPanel(int catalogId, int level, boolean isFromDuration) {
        // Both zero means nothing is selected: both bars are hidden and the grid gets its full
        // height back.
        if (catalogId == 0 && level == 0) {
            bottomLayout.setVisibility(View.GONE);
            vipBottomLayout.setVisibility(View.GONE);
            setRecyclerBottomMargin(false);
            return;
        }

        // The text shown comes from the selected item, not from an item looked up by the
        // arguments; with no selection the bars are hidden as in the empty case.
        OrnamentItem item = getOrnamentManager().getSelectedItem();
        if (item == null) {
            bottomLayout.setVisibility(View.GONE);
            vipBottomLayout.setVisibility(View.GONE);
            setRecyclerBottomMargin(false);
            return;
        }

        setRecyclerBottomMargin(true);

        List<OrnamentScore> sellOptionList = item.getOptions();
        // Defaults the duration to the last option. Example: options [a, b, c] give start time
        // c.weight, end time c.color and duration c.rank, the same mapping as
        // onDurationOptionSelected.
        if (isFromDuration && sellOptionList.size() > 0) {
            OrnamentScore lastOptions = sellOptionList.get(sellOptionList.size() - 1);
            item.setStartTime(lastOptions.getWeight());
            item.setEndTime(lastOptions.getColor());
            item.setDuration(lastOptions.getRank());
        }

        // A free item gets status 0 and a priced item with no remaining count gets status 1; when
        // both are non-zero the status set earlier, e.g. by the buy-type popup, is kept.
        if (item.getPrice() == 0) {
            item.setStatus(0);
        } else if (item.getRemaining() == 0) {
            item.setStatus(1);
        }

        // Sort order 1 shows the coin price with the coin icon and 0 shows the remaining count
        // with the gift image for the item's level; any other value leaves the previous text and
        // icon.
        if (item.getSortOrder() == 1) {
            buyTypeText.setText(item.getPrice() + "金币");
            buyTypeIcon.setImageResource(R.drawable.icon_shop_coin_padding);
        } else if (item.getSortOrder() == 0) {
            buyTypeText.setText("x " + item.getRemaining());
            GiftImages.showGiftImage(item.getLevel(), buyTypeIcon);
        }

        // An expire time of 0 is shown as permanent, anything else as that many days.
        if (item.getExpireTime() == 0) {
            durationText.setText("永久");
        } else {
            durationText.setText(item.getExpireTime() + "天");
        }

        // The arrow and buy-type popup appear only when the item has both a price and a remaining
        // count, i.e. two ways to pay; otherwise the click listener is removed so a stale popup
        // cannot open.
        if (item.getPrice() != 0 && item.getRemaining() != 0) {
            buyTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            $(R.id.ll_buy_type).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showBuyTypePopup();
                }
            });
        } else {
            buyTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            $(R.id.ll_buy_type).setOnClickListener(null);
        }

        // The duration picker is offered only with more than one sell option; with one or none the
        // arrow and listener are cleared.
        if (sellOptionList.size() > 1) {
            durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            durationText.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showDurationPopup();
                }
            });
        } else {
            durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            durationText.setOnClickListener(null);
        }

        // Items with neither price nor remaining count, or with a sub type other than 1, hide the
        // gift, buy-type and duration controls. A free item keeps the gift button INVISIBLE so it
        // still takes its space in the row.
        if ((item.getPrice() == 0 && item.getRemaining() == 0) || item.getSubType() != 1) {
            $(R.id.tv_send_gift).setVisibility(View.GONE);
            $(R.id.ll_buy_type).setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        } else {
            if (item.getPrice() == 0) {
                $(R.id.tv_send_gift).setVisibility(View.INVISIBLE);
                $(R.id.ll_buy_type).setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
            } else {
                $(R.id.tv_send_gift).setVisibility(View.VISIBLE);
                $(R.id.ll_buy_type).setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
            }
        }

        // 是否为VIP免费穿戴
        if (MasterManager.getMaster().isVip() && item.getPrice() != 0 && item.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
            // A VIP whose item price is above 0 and at most the configured limit (default 200)
            // gets the VIP bar; e.g. price 150 with the default limit shows the VIP bar. The
            // priority cases below may override this choice.
            bottomLayout.setVisibility(View.GONE);
            vipBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            vipBottomLayout.setVisibility(View.GONE);
        }

        // Priority comes from OrnamentHelper.getOrnamentItem(catalogId, level); only 7, 8, 9, 10
        // and 12 change the button, and any other value keeps the text, colour and enabled state
        // from the previous call.
        switch (OrnamentHelper.getOrnamentItem(catalogId, level).priority) {

            // Forces the standard bar and disables the button whatever the VIP state, so the VIP
            // bar chosen above is hidden again.
            case 7://已解锁，未达到条件
            {
                buyText.setText(R.string.not_reached_unlock);
                buyText.setBackgroundResource(R.color.ornament_normal_gray);
                buyText.setEnabled(false);

                vipBottomLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 8://已解锁，未使用
            {
                // Both bars are prepared here because either may be visible from the VIP check
                // above.
                buyText.setText(R.string.buy_button_use);
                buyText.setBackgroundResource(R.color.ornament_normal_orange);
                buyText.setEnabled(true);

                // Unlike the check above, this test has no price > 0 condition, so a free item
                // also gets the free-use label for a VIP.
                if (MasterManager.getMaster().isVip() && item.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    vipUseText.setText(R.string.buy_button_use_by_free);
                } else {
                    vipUseText.setText(R.string.buy_button_using);
                }
                vipUseText.setBackgroundResource(R.color.ornament_normal_orange);
                vipUseText.setEnabled(true);
                break;
            }
            case 9:
            {
                // Decides the bar on its own, replacing the earlier choice: VIP within the price
                // limit gets the free-use VIP bar, everyone else the red buy button.
                if (MasterManager.getMaster().isVip() && item.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    bottomLayout.setVisibility(View.GONE);
                    vipBottomLayout.setVisibility(View.VISIBLE);
                    vipUseText.setText(R.string.buy_button_use_by_free);
                    vipUseText.setBackgroundResource(R.color.ornament_normal_orange);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    vipBottomLayout.setVisibility(View.GONE);
                    buyText.setText(R.string.buy_button_buy);
                    buyText.setBackgroundResource(R.color.ornament_normal_red);
                }

                buyText.setEnabled(true);
                break;
            }
            case 10://已解锁，已使用
            {
                // Already in use: gray but still enabled, so a tap still reaches
                // OrnamentHelper.onItemClick.
                buyText.setText(R.string.buy_button_using);
                buyText.setBackgroundResource(R.color.ornament_normal_gray);
                buyText.setEnabled(true);

                vipUseText.setText(R.string.buy_button_using);
                vipUseText.setBackgroundResource(R.color.ornament_normal_gray);
                vipUseText.setEnabled(true);
                break;
            }
            case 12:
            {
                // Only the standard button is changed; the VIP bar keeps whatever the earlier
                // check and previous calls left.
                buyText.setText(R.string.ornament_unlock);
                buyText.setBackgroundResource(R.color.ornament_normal_red);
                buyText.setEnabled(true);
                break;
            }
        }
    }

    /**
     * Fetched from OrnamentHelper on every call rather than cached, so it always reflects the
     * helper's current manager.
     */
    private OrnamentManager getOrnamentManager() {
        return OrnamentHelper.getManager();
    }

    private void purchaseOrnament(OrnamentItem i, final int[] arrFriendIds, View v, boolean isOk) {
        // Without a network connection only a toast is shown and nothing is reported.
        if (!NetworkHelper.isConnected(getContext())) {
            showToast(R.string.common_network_unavailable);
            return;
        }


        // The waiting dialog stays up until the result arrives: message 40300003 dismisses it
        // directly and 40300004 through handleBuyFailure. Only the first friend id is sent, and
        // the expire time is narrowed to int.
        showWaitingDialog(R.string.loading);
        OrnamentHelper.getManager().reportAction(i.getGroupId(), i.getItemId(), i.getSortOrder(), arrFriendIds[0], (int) i.getExpireTime());
    }

    /**
     * Copies the chosen option into the item with the same mapping as updateBuyPanel, then redraws
     * with isFromDuration false so the choice is not overwritten by the last option.
     */
    private void onDurationOptionSelected(OrnamentItem item, OrnamentScore option, PopupWindow popupWindow, View v) {
        item.setDuration(option.getRank());
        item.setEndTime(option.getColor());
        item.setStartTime(option.getWeight());
        updateBuyPanel(item.getItemId(), item.getGroupId(), false);
        popupWindow.dismiss();
    }

    /**
     * Positive button of the VIP-expired dialog in handleBuyFailure.
     */
    private void openVipPage(View v, boolean isOk) {
        VipOrderUI.startActivity(getContext());
    }

    /**
     * Positive button of the failure dialog: code 1020017 opens the coin shop and 1020063 opens
     * the gift generator; other codes do nothing.
     */
    private void onAlertConfirm(int resultCode, View v, boolean isOk) {
        if (resultCode == 1020017) {//金币不足
            BuyCoinUI.startActivity(getContext());
        } else if (resultCode == 1020063) {
            //东东不足
            GiftGeneratorUI.startActivity(getContext());
        }
    }

    /**
     * Nothing plays if the layer was not found in the layout; the wealth comes from the cached
     * honor of the current user.
     */
    private void playMountsAnim(int itemId) {
        if (mountsAnimLayer != null) {
            UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());
            MountsAnimInfo mountsAnimInfo = new MountsAnimInfo(
                    MasterManager.getMasterId(),
                    MasterManager.getMasterName(),
                    honor.getWealth(),
                    itemId);
            mountsAnimLayer.playAnim(mountsAnimInfo, 1);
        }
    }

    /**
     * Lists every sell option of the selected item as a row; choosing one goes through
     * onDurationOptionSelected.
     */
    private void showDurationPopup() {
        final OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();
        final List<OrnamentScore> options = item.getOptions();

        LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ornament_popup_buy_options, null);
        parentLayout.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.common_horizontal_divider));
        parentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        parentLayout.setDividerPadding(ViewHelper.dp2px(getContext(), 8.0f));
        // Height -2 is WRAP_CONTENT and the last argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(parentLayout, ViewHelper.dp2px(getContext(), 94.0f), -2, true);

        // An empty background drawable is set so the popup has a background, the usual way to let
        // touches outside it dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        for (OrnamentScore option : options) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_buy_option, null);
            v.findViewById(R.id.iv_type_icon).setVisibility(View.GONE);

            // Rank 0 is shown as permanent, the same rule the panel uses for expire time.
            if (option.getRank() == 0) {
                ((TextView) v.findViewById(R.id.tv_type_value)).setText("永久");
            } else {
                ((TextView) v.findViewById(R.id.tv_type_value)).setText(String.valueOf(option.getRank()) + "天");
            }

            // Each row's lambda captures its own option, so the row's click applies that option.
            v.setOnClickListener(clickedView -> onDurationOptionSelected(item, option, popupWindow, clickedView));

            parentLayout.addView(v);
        }

        // The negative offset lifts the popup above the duration text by 40dp plus 44dp per row;
        // e.g. 3 options give -40 - 132 = -172dp.
        popupWindow.showAsDropDown(durationText, 0, ViewHelper.dp2px(getContext(), -40 - (options.size() * 44)), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Shows a single row with the payment method the panel is not showing: sort order 0 offers the
     * coin price and 1 offers the gift count, the reverse of updateBuyPanel.
     */
    private void showBuyTypePopup() {
        final OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();

        LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ornament_popup_buy_options, null);
        final PopupWindow popupWindow = new PopupWindow(parentLayout, ViewHelper.dp2px(getContext(), 94.0f), -2, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_buy_option, null);
        RecyclingImageView iconView = view.findViewById(R.id.iv_type_icon);

        if (item.getPrice() == 0) {
            item.setStatus(0);
        } else if (item.getPrice() == 0) {
            item.setStatus(1);
        }

        // 弹窗显示另一种购买方式
        String itemText = "";
        // A sort order other than 0 or 1 leaves the row text empty and the icon unset.
        switch (item.getSortOrder()) {
            case 0:
                //使用金币出售
                itemText = item.getPrice() + "金币";
                iconView.setImageResource(R.drawable.icon_shop_coin_padding);
                break;
            case 1:
                //使用东东出售
                itemText = "x " + item.getRemaining();
                GiftImages.showGiftImage(item.getLevel(), iconView);
                break;
        }

        parentLayout.addView(view);
        ((TextView) view.findViewById(R.id.tv_type_value)).setText(itemText);

        // Tapping the row sets status 1 for sort order 0 and 0 otherwise, then redraws the panel
        // and closes the popup.
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (item.getSortOrder() == 0) {
                    item.setStatus(1);
                } else {
                    item.setStatus(0);
                }

                updateBuyPanel(item.getItemId(), item.getGroupId(), false);
                popupWindow.dismiss();
            }
        });

        // The offsets of -32dp and -75dp place the popup above the buy-type text.
        popupWindow.showAsDropDown(buyTypeText, ViewHelper.dp2px(getContext(), -32.0f), ViewHelper.dp2px(getContext(), -75.0f), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Builds a new adapter on every call and applies the layout manager created in initViews, so
     * initViews must have run first.
     */
    private void setupRecycler() {
        ornamentItems.clear();
        adapter = new OrnamentViewAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Change animations are off and remove and change durations are zero, so repeated syncs
        // update cells at once instead of cross-fading them.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setRemoveDuration(0);
        animator.setChangeDuration(0);
        recyclerView.setItemAnimator(animator);

        if (ornamentList != null) {
            ornamentItems.addAll(ornamentList);
            ornamentItems.syncTo(adapter);
        }

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Changes collected in ornamentItems are pushed to the adapter again once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ornamentItems.syncTo(adapter);
                }
            }
        };

        // The listener goes in through a weak wrapper, so once onDestroyView drops scrollListener
        // the grid no longer keeps it alive.
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(scrollListener));
    }

    /**
     * Maps a failed purchase result code to feedback. 1020054 (VIP expired) redraws the panel and
     * shows its own dialog on the top activity, and 1020055 shows a toast; both return early.
     * 1020017 and 1020063 fall through to a confirm dialog; any other code only closes the waiting
     * dialog.
     */
    private void handleBuyFailure(int resultCode, int itemId, int level) {
        dismissWaitingDialog();

        String errorTipsText = null;
        if (resultCode == 1020017) {
            //金币不足
            errorTipsText = getString(R.string.buying_tips_no_gold);
        } else if (resultCode == 1020054) {

            updateBuyPanel(itemId, level, false);

            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.setTitleRes(R.string.vip_state_was_expired);
            alertDialogBuilder.setIcon(R.drawable.single_match_not_coin);
            alertDialogBuilder.setMessageRes(R.string.vip_state_was_expired_tips);
            alertDialogBuilder.setShowClose(true);
            alertDialogBuilder.setCanceledOnTouchOutside(true);
            alertDialogBuilder.setPositiveButtonRes(R.string.go_to_buy_vip, (v, isOk) -> openVipPage(v, isOk));
            alertDialogBuilder.build(true).showSafely(AppState.getTopActivity(), "alert_clean_cp_house_lack_of_coins");
            return;
        } else if (resultCode == 1020063) {
            //东东不足
            errorTipsText = getString(R.string.buying_tips_no_flower);

            OrnamentManager manager = getOrnamentManager();
            // When the selected item's level is not an owned ornament, a short toast replaces the
            // confirm dialog.
            OrnamentItem i = manager.getSelectedItem();
            if (i != null && !OrnamentHelper.hasOrnament(i.getLevel())) {
                showToast(R.string.buying_tips_no_flower_ex);
                return;
            }
        } else if (resultCode == 1020055) {
            //已经拥有此项永久装扮
            showToast("这个土豪都有这个永久装扮啦, 换个人送吧...");
            return;
        }

        // Only codes 1020017 and 1020063 set the text, so only they reach this dialog.
        if (!TextUtils.isEmpty(errorTipsText)) {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.setMessage(errorTipsText);
            // The lambda captures resultCode, so onAlertConfirm can open the coin shop or the gift
            // generator to match.
            alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (v, isOk) -> onAlertConfirm(resultCode, v, isOk));
            alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
            alertDialogBuilder.build(false).show(getChildFragmentManager(), "alert_give_ornament3");
        }
    }

    /**
     * Guarded because it runs from onDestroyView and from message 40300011 even when the view was
     * never found.
     */
    private void clearFlyView() {
        if (flyView != null) {
            flyView.stop();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected boolean handleMessage(Message msg) {
        // Every case returns false at the end.
        switch (msg.what) {

            case 40300001: {
                loadOrnaments();
                break;
            }

            // arg2 names the ornament category. Category 3 shows the fly drawable, category 4
            // changes nothing, and any other category with both args zero stops the fly view and
            // resets the mounts layer; the grid is resynced afterwards in every case.
            case 40300002:
                switch (msg.arg2) {
                    case 3:
                        OrnamentFlyDisplay display = WebImageFacade.getOrnamentFlyDisplayCompanion();
                        // arg1 0 means no version was sent, so the cached version for category 3
                        // is used; otherwise arg1 is the version.
                        int masterVersion = msg.arg1 == 0 ? OrnamentCache.getMasterVersion(msg.arg2) : msg.arg1;
                        display.displayFlyDrawable(masterVersion, flyView);
                        break;
                    case 4:
                        break;
                    case 0:
                    default:
                        if (msg.arg1 == 0 && msg.arg2 == 0) {
                            flyView.stop();
                            mountsAnimLayer.reset();
                        }
                        break;
                }

                ornamentItems.syncTo(adapter);
                adapter.notifyDataSetChanged();
                break;

            // Sent after a selection: redraws the panel and defaults the item to its last sell
            // option.
            case 40300010:
                updateBuyPanel(msg.arg1, msg.arg2, true);
                break;

            // Purchase succeeded. msg.obj, when set, is compared with the current user's id: a
            // different id means a gift to someone else. Otherwise sub type 1 shows a use or buy
            // toast depending on VIP and price, and any other item shows the unlock toast. The
            // item is looked up with arg2 first and arg1 second.
            case 40300003:
                dismissWaitingDialog();
                updateBuyPanel(msg.arg1, msg.arg2, false);
                OrnamentItem item = getOrnamentManager().getItem(msg.arg2, msg.arg1);
                if (item != null && (msg.obj != null && (int) msg.obj != MasterManager.getMasterId())) {
                    showToast(R.string.gift_giving_success);
                } else if (item != null && item.getSubType() == 1) {
                    if (MasterManager.getMaster().isVip() && item.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                        showToast(R.string.common_use_success);
                    } else {
                        showToast(R.string.buying_tips_success);
                    }
                } else if (item != null) {
                    showToast(R.string.unlock_tips_success);
                }

                break;
            // arg1 is the result code, arg2 the item id and msg.obj the level, which is unboxed to
            // int.
            case 40300004:
                handleBuyFailure(msg.arg1, msg.arg2, (int) msg.obj);
                break;

            case 40300005: {
                // The message is ignored unless arg2 is non-zero and the ornament type screen is
                // on top. This keeps other screens from showing these toasts.
                if (msg.arg2 == 0) {
                    break;
                } else if (!(AppState.getTopActivity() instanceof OrnamentTypeUI)) {
                    break;
                }

                // Toast rule: arg1 above 1, or arg1 non-zero outside the bubble type 10000, means
                // use success; arg1 0, or 1 with type 10000, means the use ended. Example: arg1 5,
                // arg2 3 shows use success; arg1 1, arg2 10000 shows the ended toast; arg1 -1 with
                // arg2 10000 shows none.
                updateBuyPanel(msg.arg1, msg.arg2, false);

                // For category 3, arg1 0 stops the fly view and any other value shows the cached
                // version.
                if (msg.arg2 == 3) {
                    if (msg.arg1 == 0) {
                        flyView.stop();
                    } else {
                        WebImageFacade.getOrnamentFlyDisplayCompanion().displayFlyDrawable(OrnamentCache.getMasterVersion(3), flyView);
                    }
                }

                if ((msg.arg1 != 0 && msg.arg2 != 10000) || msg.arg1 > 1) {
                    showToast(R.string.common_use_success);
                } else if (msg.arg1 == 0 || msg.arg1 == 1) {
                    showToast(R.string.bubble_use_end_success);
                }

                break;
            }

            // Only category 4 plays the mounts animation, with arg1 as the item id.
            case 40300015: {
                if (msg.arg2 == 4) {
                    playMountsAnim(msg.arg1);
                }
                break;
            }

            // onDestroyView also broadcasts this id.
            case 40300011:
                clearFlyView();
                break;

            case 40300008:
                // Only the current user's change matters; a cached version of 0 means nothing to
                // show, so the fly view stops.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    int version = OrnamentCache.getMasterVersion(3);

                    if (version != 0) {
                        WebImageFacade.getOrnamentFlyDisplayCompanion().displayFlyDrawable(version, flyView);
                    } else {
                        flyView.stop();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 刷新
     */
    public void refreshOrnaments() {
        // This local shadows the field and holds the mapped ornament type; with no mapping or no
        // provider nothing is refreshed.
        int type = toOrnamentType(this.type);
        if (type == -1) {
            return;
        }

        OrnamentTab provider = ornament.flight.OrnamentManager.INSTANCE.findProvider(type);
        if (provider != null) {
            provider.refresh();
            provider.loadData(true, true);
        }
    }

    /**
     * Header and grid depend on the tab type: bubbles (10000) and type 4 use two columns and hide
     * the user card and fly view, while types 1, 2 and 3 use three columns, a transparent white
     * header and a placeholder on the user card. layoutManager is only set here.
     */
    public void initViews() {
        initHeader(rootView, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        recyclerView = rootView.findViewById(R.id.ornament_fragment_rl);
        buyTypeText = rootView.findViewById(R.id.tv_buy_type);
        buyTypeIcon = rootView.findViewById(R.id.iv_buy_type_icon);

        durationText = rootView.findViewById(R.id.tv_duration);
        sendGiftText = rootView.findViewById(R.id.tv_send_gift);
        sendGiftText.setOnClickListener(this);
        userCardLayout = rootView.findViewById(R.id.layout_usercard);
        buyText = rootView.findViewById(R.id.tv_buy);
        buyText.setOnClickListener(this);

        bottomLayout = rootView.findViewById(R.id.layout_ornament_bottom);
        bottomLayout.setVisibility(View.GONE);

        vipBottomLayout = rootView.findViewById(R.id.layout_ornament_vip_bottom);
        vipBottomLayout.setVisibility(View.GONE);
        vipUseText = rootView.findViewById(R.id.tv_vip_use);
        vipUseText.setOnClickListener(this);

        rootView.findViewById(R.id.ll_send_gift).setOnClickListener(this);

        flyView = rootView.findViewById(R.id.ornament_fly_view);
        mountsAnimLayer = rootView.findViewById(R.id.mountsAnimViewLayer);

        getHeader().getRightTextView().setText("我的");
        getHeader().getRightTextView().setVisibility(View.VISIBLE);

        switch (type) {
            case 10000://气泡
                getHeader().getTitleTextView().setText(R.string.bubble);
                getHeader().getLeftImageView().setImageResource(R.drawable.common_header_back_icon);
                layoutManager = new GridLayoutManager(getContext(), 2);
                userCardLayout.setVisibility(View.GONE);
                flyView.setVisibility(View.GONE);
                break;
            case 1:
                getHeader().getTitleTextView().setText(R.string.headwear);
                getHeader().getTitleTextView().setTextColor(Color.WHITE);
                getHeader().getRightTextView().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftImageView().setImageResource(R.drawable.common_exit_icon_normal);
                getHeader().getRootLayout().setBackgroundColor(0x00000000);
                layoutManager = new GridLayoutManager(getContext(), 3);
                WebImageFacade.getPlaceholderDisplayCompanion().attach(getActivity(), R.id.layout_usercard);
                // The fly drawable is shown from a posted Runnable, so it runs after the current
                // pass on the handler rather than inline.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebImageFacade.getOrnamentFlyDisplayCompanion().displayFlyDrawable(OrnamentCache.getMasterVersion(3), flyView);
                    }
                });
                break;
            case 2:
                getHeader().getTitleTextView().setText(R.string.pendant);
                getHeader().getTitleTextView().setTextColor(Color.WHITE);
                getHeader().getRightTextView().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftImageView().setImageResource(R.drawable.common_exit_icon_normal);
                getHeader().getRootLayout().setBackgroundColor(0x00000000);
                layoutManager = new GridLayoutManager(getContext(), 3);
                WebImageFacade.getPlaceholderDisplayCompanion().attach(getActivity(), R.id.layout_usercard);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebImageFacade.getOrnamentFlyDisplayCompanion().displayFlyDrawable(OrnamentCache.getMasterVersion(3), flyView);
                    }
                });
                break;
            case 3:
                getHeader().getTitleTextView().setText(R.string.homepage);
                getHeader().getTitleTextView().setTextColor(Color.WHITE);
                getHeader().getRightTextView().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftImageView().setImageResource(R.drawable.common_exit_icon_normal);
                getHeader().getRootLayout().setBackgroundColor(0x00000000);
                layoutManager = new GridLayoutManager(getContext(), 3);
                WebImageFacade.getPlaceholderDisplayCompanion().attach(getActivity(), R.id.layout_usercard);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebImageFacade.getOrnamentFlyDisplayCompanion().displayFlyDrawable(OrnamentCache.getMasterVersion(3), flyView);
                    }
                });
                break;
            case 4:
                getHeader().getTitleTextView().setText(R.string.auto);
                getHeader().getLeftImageView().setImageResource(R.drawable.common_header_back_icon);

                userCardLayout.setVisibility(View.GONE);
                layoutManager = new GridLayoutManager(getContext(), 2);
                // Type 4 emits particles before the fly view is hidden.
                flyView.emitParticles();
                flyView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the friend selector's request 1000 with RESULT_OK is handled.
        if (resultCode != Activity.RESULT_OK || requestCode != 1000) {
            return;
        }

        int[] friendIdList = data.getIntArrayExtra("friend_selector_userid_list");

        // Exactly one friend is required, matching maxSelectCount 1 in onClick.
        if (friendIdList == null || friendIdList.length != 1) {
            return;
        }

        OrnamentItem item = getOrnamentManager().getSelectedItem();
        if (item == null) {
            return;
        }

        // Gifting is only offered for coin-sold items (sort order 1); any other selection ends
        // here.
        if (item.getSortOrder() != 1) {
            return;
        }

        String name = FriendManager.getDisplayName(friendIdList[0]);

        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("确定花费%d金币购买个性装扮赠送给", item.getPrice()));
        // Recorded after the prefix so the theme colour span covers only the friend's name and not
        // the trailing text.
        int startPoint = builder.length();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color)), startPoint, builder.length(), 0);
        builder.append("吗");

        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.setMessage(builder);
        // Confirming passes the selected item and the one-element id array on to purchaseOrnament.
        alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (v, isOk) -> purchaseOrnament(item, friendIdList, v, isOk));
        alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
        alertDialogBuilder.build(false).show(getChildFragmentManager(), "alert_give_ornament_failed");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_gift:
            case R.id.ll_send_gift: {
                // Gifting needs a coin-sold selection and enough coins; CoinManager returns true
                // after showing its own dialog, which ends the flow here.
                OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();
                if (item == null) {
                    break;
                }

                if (item.getSortOrder() == 0) {
                    showToast("该操作仅支持金币购买哦~");
                    break;
                }

                if (CoinManager.showDialogIfNotEnough(getContext(), item.getPrice())) {
                    break;
                }

                FriendSelectorUI.FriendSelectorParams selectorParams = new FriendSelectorUI.FriendSelectorParams();
                selectorParams.title = "赠送好友";
                selectorParams.tip = getString(R.string.gift_giving_tip);
                selectorParams.maxSelectCount = 1;
                // Request code 1000 must match the check in onActivityResult.
                FriendSelectorUI.startForResult(this, selectorParams, 1000);
                break;
            }
            case R.id.tv_buy:
            case R.id.tv_vip_use: {
                // Both the standard and the VIP button hand the action to
                // OrnamentHelper.onItemClick.
                OrnamentHelper.onItemClick(getActivity());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before refreshOrnaments starts a load, so messages sent during the load reach
        // handleMessage; the type must be read before initViews, and initViews must build the
        // views before anything uses them.
        registerMessages(MESSAGE_IDS);

        rootView = inflater.inflate(R.layout.layout_ornament_framgnet, null);
        type = getArguments().getInt("type");

        initViews();
        refreshOrnaments();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the fly view, clears the selection both raw and for this type, and drops
        // scrollListener so the weak wrapper stops forwarding; then broadcasts 40300011 and asks
        // OrnamentHelper to notify all effects.
        super.onDestroyView();

        clearFlyView();

        if (getOrnamentManager() != null) {
            getOrnamentManager().setSelectedItemRaw(null);
            getOrnamentManager().setSelectedItem(type, null);
        }

        scrollListener = null;
        MessageProxy.sendMessage(40300011);
        OrnamentHelper.notifyAllEffects();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        super.onHeaderLeftButtonClick(v);
        // The back or exit icon closes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // The header's right text opens the user's own ornaments screen.
        MyOrnamentUI.startActivity(getContext(), 18);
    }

    /**
     * Maps the tab type to the ornament type the managers use: 1→3, 2→6, 3→4, 4→5, 10000→1,
     * 10001→7, 10002→2, anything else -1, which callers treat as nothing to load.
     */
    private int toOrnamentType(int tabType) {
        int ornamentType;
        switch (tabType) {
            case 1:
                ornamentType = 3;
                break;

            case 2:
                ornamentType = 6;
                break;

            case 3:
                ornamentType = 4;
                break;

            case 4:
                ornamentType = 5;
                break;

            case 10000:
                ornamentType = 1;
                break;

            case 10001:
                ornamentType = 7;
                break;

            case 10002:
                ornamentType = 2;
                break;

            default:
                ornamentType = -1;
                break;
        }

        return ornamentType;
    }


    /**
     * Forwards scroll events to a listener held weakly, so the fragment's listener stops getting
     * them once the fragment drops it (scrollListener = null on destroy) and the grid does not keep
     * it alive.
     */
    private static final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
        /**
         * The fragment's scrollListener field holds the listener strongly; this reference does
         * not.
         */
        private final java.lang.ref.WeakReference<RecyclerView.OnScrollListener> target;

        ScrollListenerAdapter(RecyclerView.OnScrollListener listener) {
            target = new java.lang.ref.WeakReference<>(listener);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // After the listener is collected, scroll state changes are dropped silently.
            RecyclerView.OnScrollListener listener = target.get();
            if (listener != null) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Forwarded as well, although the fragment's listener only overrides
            // onScrollStateChanged.
            RecyclerView.OnScrollListener listener = target.get();
            if (listener != null) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    }
}
