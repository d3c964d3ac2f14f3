/*
 * Form for handing out a coin gift in the current chat room that members claim with a text
 * command. Three text watchers parse the coin amount, the number of claimers and the command into
 * fields, and each one calls refreshState. refreshState shows at most one warning and enables the
 * distribute button only when every value passes. distribute sets sending and sends the request;
 * onDistributeResult clears sending and then either finishes the activity or shows a toast for the
 * error code. The registered message refreshes the balance and checks the form again.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.request.CurrencyApi;
import app.request.GiftApi;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.BuyCoinActUI;

public class SpreadGiftCommandUI extends BaseFragment {
    /**
     * Message ids registered in onCreateView; handleMessage2 handles each of them.
     */
    private int[] messageIds = {40090003};
    private int coinCount = 0;
    private int defaultCoin = 0;
    private int grabPeopleNum = 0;
    private String command = "";
    private int giftType;
    /**
     * True from sending the request until onDistributeResult; while it is true, refreshState keeps
     * the button disabled.
     */
    private boolean sending = false;

    /**
     * Tells an empty people field apart from one holding 0: both give grabPeopleNum 0, but only a
     * typed 0 shows the zero warning.
     */
    private boolean grabPeopleNumEmpty = true;

    private View grabPeopleNumTip;
    private View coinNotEnoughView;
    private View grabPeopleNumIsZero;
    private View peopleNumMustBeMoreThanGiftWorth;
    private EditText commandEdit;
    private EditText coinEdit;
    private EditText peopleNumEdit;
    private TextView myCoinView;
    private TextView chargeCoinBtn;
    private Button distributeBtn;


    @Override
    protected boolean handleMessage2(Message msg) {
        switch (msg.what) {
            // Reads the balance again and repeats the checks, since coinCount is compared against
            // that balance.
            case 40090003:
                refreshCoin();
                refreshState();
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_spread_gift_command, container, false);
        initViews(v);
        initData();
        // Registration comes after initViews because handleMessage2 writes to myCoinView and to
        // the form views.
        registerMessages(messageIds);
        return v;
    }

    private void initViews(View v) {
        grabPeopleNumTip = v.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = v.findViewById(R.id.coin_not_enough);
        grabPeopleNumIsZero = v.findViewById(R.id.grab_people_num_is_zero);
        peopleNumMustBeMoreThanGiftWorth = v.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        commandEdit = v.findViewById(R.id.set_command);
        coinEdit = v.findViewById(R.id.coin_count_edit_text);
        peopleNumEdit = v.findViewById(R.id.grab_people_num_edit_text);
        myCoinView = v.findViewById(R.id.my_coin);
        chargeCoinBtn = v.findViewById(R.id.charge_coin_btn);
        chargeCoinBtn.setOnClickListener(view -> BuyCoinActUI.start(getActivity()));
        distributeBtn = v.findViewById(R.id.distribute_gift_button);
        distributeBtn.setOnClickListener(view -> distribute());

        SimpleTextWatcher coinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0 coins.
                if (s.toString().equals("")) {
                    coinCount = 0;
                } else {
                    coinCount = Integer.parseInt(s.toString());
                }
                refreshState();
                // Writes the parsed number back so leading zeros drop, e.g. "007" becomes "7". The
                // watcher is detached around setText so the rewrite does not call it again, and
                // the caret moves to the end.
                if (!s.toString().equals("")) {
                    coinEdit.removeTextChangedListener(this);
                    coinEdit.setText(String.valueOf(coinCount));
                    coinEdit.setSelection(String.valueOf(coinCount).length());
                    coinEdit.addTextChangedListener(this);
                }

            }
        };
        coinEdit.addTextChangedListener(coinWatcher);

        SimpleTextWatcher peopleNumWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gives 0 people and is flagged empty, so no zero warning appears.
                if (s.toString().equals("")) {
                    grabPeopleNum = 0;
                    grabPeopleNumEmpty = true;
                } else {
                    grabPeopleNum = Integer.parseInt(s.toString());
                    grabPeopleNumEmpty = false;
                }
                refreshState();
                // Detached for the whole block. A 0 is left as typed (for example "00"); any other
                // value is rewritten as the parsed number, like the coin field.
                peopleNumEdit.removeTextChangedListener(this);
                if (grabPeopleNum != 0) {
                    peopleNumEdit.setText(String.valueOf(grabPeopleNum));
                    peopleNumEdit.setSelection(String.valueOf(grabPeopleNum).length());
                }

                peopleNumEdit.addTextChangedListener(this);
            }
        };
        peopleNumEdit.addTextChangedListener(peopleNumWatcher);

        commandEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = commandEdit.getText().toString();
                String result = filterCommand(content.toString());
                // setText here fires this same watcher again, since it stays attached; the second
                // pass finds the text already filtered and does not set it again.
                if (!content.equals(result)) {
                    commandEdit.setText(result);
                    commandEdit.setSelection(result.length());
                }
                // An empty command keeps the distribute button disabled.
                if ("".equals(result.trim())) {
                    command = "";
                } else {
                    command = result.trim();
                }
                refreshState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        giftType = 4;
        // Only a field that already holds text is reset to defaultCoin; an empty field stays
        // empty.
        if (!coinEdit.getText().toString().equals(""))
            coinEdit.setText(String.valueOf(defaultCoin));
        refreshCoin();
        refreshState();
        // Requests currency info for the current user after refreshCoin has shown the current
        // total.
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }

    private void distribute() {
        // The room id is narrowed to int for the request.
        int roomId = (int) ChatRoomManager2.getCurrentRoom().getRoomId();
        if (NetworkHelper.isConnected(getActivity())) {
            // Set before the request so the button stays disabled until onDistributeResult.
            sending = true;
            distributeBtn.setEnabled(false);
            GiftApi.spreadGift(giftType, roomId, MasterManager.getMasterName(), 2001, coinCount, grabPeopleNum, command);
        } else {
            AppUtils.showToast(getActivity().getText(R.string.common_network_unavailable));
        }
    }

    /**
     * 更新猪币
     */
    private void refreshCoin() {
        myCoinView.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    /**
     * 派发按钮状态触发
     */
    private void refreshState() {

        // The four warnings are checked in order, and each shows only while every earlier one is
        // hidden, so at most one is visible. Example: balance 100, coins 50, people 80. The coins
        // fit, and 80 is neither 0 nor above 100, but 80 > 50, so only
        // peopleNumMustBeMoreThanGiftWorth shows.
        if (coinCount > getCoinBalance()) {
            coinNotEnoughView.setVisibility(View.VISIBLE);
            if (isAdded()) {
                // isAdded guards getResources, which needs the fragment attached.
                coinEdit.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            }
        } else {
            if (isAdded()) {
                coinEdit.setTextColor(getResources().getColor(R.color.common_red));
            }
            coinNotEnoughView.setVisibility(View.GONE);
        }

        if (grabPeopleNum == 0 && !grabPeopleNumEmpty && coinNotEnoughView.getVisibility() == View.GONE) {
            grabPeopleNumIsZero.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumIsZero.setVisibility(View.GONE);
        }

        if (grabPeopleNum > 100 && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZero.getVisibility() == View.GONE) {
            grabPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumTip.setVisibility(View.GONE);
        }

        if (grabPeopleNum > coinCount && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZero.getVisibility() == View.GONE
                && grabPeopleNumTip.getVisibility() == View.GONE) {
            peopleNumMustBeMoreThanGiftWorth.setVisibility(View.VISIBLE);
        } else {
            peopleNumMustBeMoreThanGiftWorth.setVisibility(View.GONE);
        }

        // The button test repeats the checks directly instead of reading warning visibility, and
        // adds sending and an empty command. An empty people field also blocks it, since
        // grabPeopleNum is then 0.
        if (coinCount > getCoinBalance() || grabPeopleNum > 100 || grabPeopleNum == 0 || grabPeopleNum > coinCount || sending || "".equals(command)) {
            distributeBtn.setEnabled(false);
        } else {
            distributeBtn.setEnabled(true);
        }
    }

    public int getCoinBalance() {
        // The total is narrowed to int.
        return (int) MasterManager.getMaster().getTotalCoinCount();
    }

    public String filterCommand(String editable) {
        // Keeps only ASCII letters, digits and the CJK range U+4E00 to U+9FA5; spaces go too, so
        // "ab c!" becomes "abc".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(editable);
        return m.replaceAll("").trim();
    }

    public void onDistributeResult(int result) {
        // Cleared before refreshState so the button can be enabled again after a failure.
        sending = false;
        refreshState();
        // Result 0 closes the host activity. The coin shortage and sensitive-content codes get
        // their own toasts; every other code shows the generic failure.
        if (result != 0) {
            switch (result) {
                case 1020017:
                    showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                    break;
                case 1020047:
                    showToast(R.string.chat_room_distribute_gift_sensitive);
                    break;
                default:
                    showToast(getText(R.string.chat_room_distribute_gift_fail));
                    break;
            }
        } else {
            getActivity().finish();
        }
    }
}
