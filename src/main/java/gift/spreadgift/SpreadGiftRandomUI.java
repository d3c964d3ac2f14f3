/*
 * Form for handing out coins to a set number of random claimers, with an optional postscript, sent
 * from a chat room or from another source given in the fragment arguments. Text watchers keep
 * coinCount and grabPeopleNum in step with their fields and call refreshState. refreshState shows
 * at most one warning and enables the distribute button only when every value passes. onClick
 * sends the request with sending set; onDistributeResult clears it and then either finishes the
 * activity or shows an error toast. Registered messages refresh the coin views and run the checks
 * again.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.request.CurrencyApi;
import app.request.GiftApi;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import shop.BuyCoinActUI;

public class SpreadGiftRandomUI extends BaseFragment implements View.OnClickListener {
    /**
     * Each id is handled in handleMessage2: the first refreshes my coins, the other two call
     * refreshRoomCoin.
     */
    private final int[] messageIds = {40090003, 40120252, 40120251};
    private int coinCount = 0;
    /**
     * Read from "extra_room_id", default 0; onClick uses it only when source is 2 or 3.
     */
    private int roomId;
    private int defaultCoin = 0;
    private int grabPeopleNum = 0;
    /**
     * Read from "extra_from", default 1; it chooses where onClick takes the room id from and is
     * sent as the request's first argument.
     */
    private int source;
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
    private EditText coinCountEdit;
    private EditText grabPeopleNumEdit;
    private EditText postscriptEdit;
    private TextView myCoinView;
    private TextView roomCoinView;
    private TextView chargeCoinBtn;
    private Button distributeBtn;


    @Override
    protected boolean handleMessage2(Message msg) {
        switch (msg.what) {
            case 40090003:
                refreshMyCoin();
                refreshState();
                break;
            case 40120251:
            case 40120252:
                refreshRoomCoin();
                refreshState();
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_send_distribute_gift_random,container, false);
        setView(v);
        initViews(v);
        initData();
        registerMessages(messageIds);
        return v;
    }

    private void initViews(View v) {
        grabPeopleNumTip = v.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = v.findViewById(R.id.coin_not_enough);
        grabPeopleNumIsZero = v.findViewById(R.id.grab_people_num_is_zero);
        peopleNumMustBeMoreThanGiftWorth = v.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        coinCountEdit = v.findViewById(R.id.coin_count_edit_text);
        grabPeopleNumEdit = v.findViewById(R.id.grab_people_num_edit_text);
        postscriptEdit = v.findViewById(R.id.postscript_edit_text);
        myCoinView = (TextView) $(R.id.my_coin);
        roomCoinView = (TextView) $(R.id.room_coin);
        chargeCoinBtn = v.findViewById(R.id.charge_coin_btn);
        // The hint comes from ServerConfig, with the local default tip passed as the second
        // argument.
        postscriptEdit.setHint(ServerConfig.getString(ServerConfig.DISTRIBUTE_GIFT_POSTSCRIPT,
                getString(R.string.chat_room_distribute_gift_default_tip)));
        chargeCoinBtn.setOnClickListener(this);

        distributeBtn = v.findViewById(R.id.distribute_gift_button);
        distributeBtn.setOnClickListener(this);
        // Starts disabled; the refreshState call in initData then sets the real state.
        distributeBtn.setEnabled(false);
    }

    private void initData() {
        // Arguments must be set before the view is created, since both values are read from them
        // here.
        source = getArguments().getInt("extra_from", 1);
        roomId = getArguments().getInt("extra_room_id", 0);
        SimpleTextWatcher coinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    coinCount = 0;
                } else {
                    coinCount = Integer.parseInt(s.toString());
                }
                refreshState();
                // Writes the parsed number back so leading zeros drop, e.g. "007" becomes "7",
                // with the watcher detached so the rewrite does not call it again.
                if (!s.toString().equals("")) {
                    coinCountEdit.removeTextChangedListener(this);
                    coinCountEdit.setText(String.valueOf(coinCount));
                    coinCountEdit.setSelection(String.valueOf(coinCount).length());
                    coinCountEdit.addTextChangedListener(this);
                }
            }
        };
        coinCountEdit.addTextChangedListener(coinWatcher);

        SimpleTextWatcher peopleNumWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    grabPeopleNum = 0;
                    grabPeopleNumEmpty = true;
                } else {
                    grabPeopleNum = Integer.parseInt(s.toString());
                    grabPeopleNumEmpty = false;
                }
                refreshState();
                // Detached for the whole block. A 0 is left as typed, and any other value is
                // rewritten as the parsed number.
                grabPeopleNumEdit.removeTextChangedListener(this);
                if (grabPeopleNum != 0) {
                    grabPeopleNumEdit.setText(String.valueOf(grabPeopleNum));
                    grabPeopleNumEdit.setSelection(String.valueOf(grabPeopleNum).length());
                }
                grabPeopleNumEdit.addTextChangedListener(this);
            }
        };
        grabPeopleNumEdit.addTextChangedListener(peopleNumWatcher);

        postscriptEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // setText runs on every change here, so the watcher is detached first; otherwise
                // each rewrite would call it again without end. Tabs and newlines become spaces,
                // so the postscript never holds either.
                postscriptEdit.removeTextChangedListener(this);
                String currentStr = postscriptEdit.getText().toString();
                currentStr = currentStr.replace("\t", " ").replace("\n", " ");
                postscriptEdit.setText(currentStr);
                postscriptEdit.setSelection(currentStr.length());
                postscriptEdit.addTextChangedListener(this);
            }
        });

        // Only a field that already holds text is reset to defaultCoin; an empty field stays
        // empty.
        if (!coinCountEdit.getText().toString().equals(""))
            coinCountEdit.setText(String.valueOf(defaultCoin));
        refreshMyCoin();
        refreshRoomCoin();
        refreshState();

        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }

    /**
     * 刷新我的猪币数
     */
    private void refreshMyCoin() {
        myCoinView.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    /**
     * 显示我的猪币数，隐藏房间的猪币数
     */
    private void refreshRoomCoin() {
        // Only toggles visibility: my coins shown, room coins hidden. No count is read.
        myCoinView.setVisibility(View.VISIBLE);
        roomCoinView.setVisibility(View.GONE);
    }

    /**
     * 获得当前的猪币数
     */
    public int getCoinBalance() {
        return (int) MasterManager.getMaster().getTotalCoinCount();
    }

    private void refreshState() {

        // The warnings are checked in order, and each shows only while the earlier ones are
        // hidden. Example: balance 30, coins 50. coinNotEnoughView shows and the other three stay
        // hidden, whatever the people count.
        if (coinCount > getCoinBalance()) {
            coinNotEnoughView.setVisibility(View.VISIBLE);
            if (isAdded()) {
                coinCountEdit.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            }
        } else {
            if (isAdded()) {
                coinCountEdit.setTextColor(getResources().getColor(R.color.common_red));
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

        // Unlike the command form, there is no command requirement. An empty people field still
        // blocks the button, since it yields 0.
        if (coinCount > getCoinBalance() || grabPeopleNum > 100 || grabPeopleNum == 0 || grabPeopleNum > coinCount || sending) {
            distributeBtn.setEnabled(false);
        } else {
            distributeBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_coin_btn:
                BuyCoinActUI.start(getActivity());
                break;
            case R.id.distribute_gift_button:
                // Trimmed first, then inner tabs and newlines become spaces, e.g. " hi\tthere\n"
                // gives "hi there".
                String postscript = postscriptEdit.getText().toString().trim();
                postscript = postscript.replace("\t", " ").replace("\n", " ");
                if (NetworkHelper.isConnected(getActivity())) {
                    // Set before choosing the route, so the button stays disabled until
                    // onDistributeResult.
                    sending = true;
                    distributeBtn.setEnabled(false);
                    // Source 1 uses the live room id and sends only if a room exists and has been
                    // entered; 2 and 3 send the roomId from the arguments; any other source sends
                    // nothing.
                    if (source == 1) {
                        Room currentRoomInfo = ChatRoomManager2.getCurrentRoom();
                        if (currentRoomInfo != null && currentRoomInfo.isEntered()) {
                            int roomId = (int) currentRoomInfo.getRoomId();
                            GiftApi.spreadGift(source, roomId, MasterManager.getMasterName(), 2001, coinCount,
                                    grabPeopleNum, postscript);
                        }
                    } else if (source == 2) {
                        GiftApi.spreadGift(source, roomId, MasterManager.getMasterName(), 2001, coinCount,
                                grabPeopleNum, postscript);
                    } else if (source == 3) {
                        GiftApi.spreadGift(source, roomId, MasterManager.getMasterName(), 2001, coinCount,
                                grabPeopleNum, postscript);
                    }
                } else {
                    AppUtils.showToast(getActivity().getText(R.string.common_network_unavailable));
                }
                break;
        }
    }

    public void onDistributeResult(int result) {
        // Cleared and checked again so the button can come back after a failure.
        sending = false;
        refreshState();
        if (result != 0) {
            // Only the coin shortage code has its own message; every other non-zero code shows the
            // generic failure.
            switch (result) {
                case 1020017:
                    showToast(getText(R.string.chat_room_distribute_coin_not_enough));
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
