/*
 * Collects a coin amount, a number of grabbers and an optional postscript, and sends them as a
 * spread-gift request whose type and room come from the fragment arguments. Watchers parse
 * coinAmount and peopleNum and call updateButtons. That method shows at most one warning tip and
 * enables sending only when the amounts are valid and no request is pending. onClick picks the
 * room by send type, sets requesting and calls GiftApi.spreadGift, and onDistributeResult clears
 * requesting. Registered messages refresh the balance text and coin-view visibility.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import common.server.config.keys.ConfigKey;

import common.ui.BaseFragment;

import app.request.CurrencyApi;
import app.request.GiftApi;

import home.rank2.TextInputLimiter;

import home.widget.TextLengthFilter;

import shop.BuyCoinUI;

public class SpreadGiftRandomFragment extends BaseFragment implements
        View.OnClickListener, GiftResultListener {

    private EditText                    coinCountEdit;
    private EditText                    peopleNumEdit;
    private EditText                    postscriptEdit;
    /**
     * At most one of these tips is visible, because updateButtons checks them in a fixed priority
     * order.
     */
    private View                        grabPeopleNumTip,coinNotEnoughView,grabPeopleNumIsZeroTip,peopleNumOverWorthTip;
    private TextView                    myCoinText;//拥有钻石数量
    private TextView                    roomCoinText;
    private Button                      distributeButton;
    private TextView                    chargeCoinButton;
    /**
     * Kept so onDestroyView can unbind the limiter attached to postscriptEdit.
     */
    private TextInputLimiter            filterHelper;
    private int                         coinAmount = 0;
    private int                         defaultCoinCount = 0;
    private int                         peopleNum = 0;
    /**
     * Set when a send starts and cleared in onDistributeResult; while it is true the send button
     * stays disabled.
     */
    private boolean                     requesting = false;
    /**
     * True only while the people field is empty, so the zero tip shows for a typed 0 but not for a
     * cleared field.
     */
    private boolean                     peopleNumEmpty = true;
    /**
     * Values 1, 2 or 3 decide how onClick picks the room. It is read from the extra_from argument,
     * defaulting to 1.
     */
    private int sendType;
    /**
     * Room used for send types 2 and 3, read from extra_room_id with a default of 0.
     */
    private int roomId;
    /**
     * Registered in onCreateView. 40120251 and 40120252 refresh coin visibility, and 40090003
     * refreshes the balance text.
     */
    private int[] messageIds = {
            40090003,
            40120252,
            40120251
    };

    /**
     * Reads the send type and room from the arguments and attaches the field watchers. It then
     * draws the initial balance, coin view and button state, and requests fresh currency info for
     * the current user.
     */
    private void initData(){
        sendType = this.getArguments().getInt("extra_from", 1);
        roomId =  this.getArguments().getInt("extra_room_id", 0);

        // Empty text means 0. Otherwise the number is written back without leading zeros, so a
        // pasted "050" becomes "50".
        SimpleTextWatcher coinTextWatcher = new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals("")) {
                    coinAmount = 0;
                } else {
                    coinAmount = Integer.parseInt(s.toString());
                }
                updateButtons();
                if(!s.toString().equals("")) {
                    // Detaching the watcher around setText stops the rewrite from re-entering
                    // onTextChanged.
                    coinCountEdit.removeTextChangedListener(this);
                    coinCountEdit.setText(String.valueOf(coinAmount));
                    coinCountEdit.setSelection(String.valueOf(coinAmount).length());
                    coinCountEdit.addTextChangedListener(this);
                }
            }
        };
        coinCountEdit.addTextChangedListener(coinTextWatcher);

        peopleNumEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals("")) {
                    peopleNum = 0;
                    peopleNumEmpty = true;
                } else {
                    peopleNum = Integer.parseInt(s.toString());
                    peopleNumEmpty = false;
                }
                updateButtons();
                peopleNumEdit.removeTextChangedListener(this);
                // A zero is left as typed, so the field can show "0" while the zero tip is
                // displayed.
                if(peopleNum != 0) {
                    peopleNumEdit.setText(String.valueOf(peopleNum));
                    peopleNumEdit.setSelection(String.valueOf(peopleNum).length());
                }
                peopleNumEdit.addTextChangedListener(this);
            }
        });

        filterHelper = new TextInputLimiter();
        // Limits the postscript to 25 characters and turns tabs and newlines into spaces as the
        // user types; a newline between "hi" and "there" becomes a single space.
        filterHelper.bindLimitWithListeners(postscriptEdit, 25, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limiter is unbound before setText so the rewrite does not fire this watcher
                // again. It is rebound afterwards with the same limit and this same watcher.
                filterHelper.unbind(postscriptEdit);
                String postscript = postscriptEdit.getText().toString();
                postscript = postscript.replace("\t", " ");
                postscript = postscript.replace("\n", " ");
                postscriptEdit.setText(postscript);
                // The cursor is moved to the end because setText replaces the whole content.
                postscriptEdit.setSelection(postscript.length());

                filterHelper.bindLimitWithListeners(postscriptEdit, 25, null, this);
            }
        });

        if(!coinCountEdit.getText().toString().equals("")) {
            coinCountEdit.setText(String.valueOf(defaultCoinCount));
        }
        updateCoinText();
        updateCoinVisibility();
        updateButtons();
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(),MasterManager.getMasterId());
    }

    private void bindViews(View view){
        grabPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = view.findViewById(R.id.coin_not_enough);
        grabPeopleNumIsZeroTip = view.findViewById(R.id.grab_people_num_is_zero);
        peopleNumOverWorthTip = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        coinCountEdit = view.findViewById(R.id.coin_count_edit_text);
        peopleNumEdit = view.findViewById(R.id.grab_people_num_edit_text);
        postscriptEdit = view.findViewById(R.id.postscript_edit_text);
        // Same 25-character cap as the limiter bound in initData.
        postscriptEdit.setFilters(new InputFilter[]{new TextLengthFilter(25)});
        myCoinText = (TextView) $(R.id.my_coin);
        roomCoinText = (TextView) $(R.id.room_coin);
        chargeCoinButton = view.findViewById(R.id.charge_coin_btn);
        // The hint is looked up under DISTRIBUTE_GIFT_POSTSCRIPT, with the default tip string
        // passed as the fallback.
        postscriptEdit.setHint(ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip)));
        chargeCoinButton.setOnClickListener(this);
        distributeButton = view.findViewById(R.id.distribute_gift_button);
        distributeButton.setOnClickListener(this);
        // Stays disabled until updateButtons finds valid input.
        distributeButton.setEnabled(false);
    }

    /**
     * Always shows the user's balance and hides the room balance, whichever message triggered it.
     */
    private void updateCoinVisibility() {
        myCoinText.setVisibility(View.VISIBLE);
        roomCoinText.setVisibility(View.GONE);
    }

    /**
     * Recomputes the tips and the send button. Tips are tried in the order not enough coins, zero
     * people, over 100 people, more people than coins, and each shows only when the earlier ones
     * are hidden. Sending needs coinAmount within the balance, 1 to 100 people, no more people
     * than coins and no request in flight; the postscript is not required. For example, balance
     * 100, coinAmount 20 and peopleNum 5 enable the button; peopleNum 25 disables it and shows the
     * over-worth tip.
     */
    private void updateButtons(){
        int validCount = this.getCoinCount();
        if(this.coinAmount > validCount){
            coinNotEnoughView.setVisibility(View.VISIBLE);
            // getResources needs the fragment attached to its host, hence the isAdded check.
            if (isAdded()){
                coinCountEdit.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            }
        } else {
            if (isAdded()) {
                coinCountEdit.setTextColor(getResources().getColor(R.color.common_red));
            }
            coinNotEnoughView.setVisibility(View.GONE);
        }
        if(this.peopleNum == 0  && !peopleNumEmpty && coinNotEnoughView.getVisibility() == View.GONE) {
            grabPeopleNumIsZeroTip.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumIsZeroTip.setVisibility(View.GONE);
        }
        if(this.peopleNum > 100  && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroTip.getVisibility() == View.GONE) {
            grabPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumTip.setVisibility(View.GONE);
        }
        if(this.peopleNum > this.coinAmount  && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroTip.getVisibility() ==  View.GONE && grabPeopleNumTip.getVisibility() == View.GONE) {
            peopleNumOverWorthTip.setVisibility(View.VISIBLE);
        } else {
            peopleNumOverWorthTip.setVisibility(View.GONE);
        }
        if (this.coinAmount <= this.getCoinCount() && this.peopleNum <= 100 && this.peopleNum != 0 && this.peopleNum <= this.coinAmount && !this.requesting) {
            distributeButton.setEnabled(true);
        } else {
            distributeButton.setEnabled(false);
        }
    }

    private void updateCoinText() {
        myCoinText.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    @Override
    public void onDistributeResult(int code){
        this.requesting = false;
        this.updateButtons();
        switch (code){
            case 0:
                getActivity().finish();
                break;
            case 1020017:
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            default:
                showToast(getText(R.string.chat_room_distribute_gift_fail));
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg){
        // Every branch ends at the single return false below.
        switch (msg.what){
            case 40120251:
            case 40120252:
                this.updateCoinVisibility();
                this.updateButtons();
                break;
            case 40090003:
                this.updateCoinText();
                this.updateButtons();
                break;
        }
        return false;
    }

    /**
     * The balance, cast to int, used by both the tip check and the enable check in updateButtons.
     */
    public int getCoinCount() {
        return  (int) MasterManager.getMaster().getTotalCoinCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribute_gift_button: {
                // Trimming first removes leading and trailing tabs or newlines, and the inner ones
                // then become spaces. For example, two spaces, "hi", a tab, "you" and a newline
                // are sent as "hi you".
                String postscript = postscriptEdit.getText().toString().trim();
                postscript = postscript.replace("\t"," ");
                postscript = postscript.replace("\n", " ");
                // When offline, only a toast is shown and requesting stays false.
                if (!NetworkHelper.isConnected(getActivity())) {
                    ToastUtil.show(getActivity().getText(R.string.common_network_unavailable));
                } else {
                    // Set before the request so the button cannot send twice before
                    // onDistributeResult runs.
                    requesting = true;
                    distributeButton.setEnabled(false);

                    // Type 1 sends to the chat room the user is in, if that room exists and is
                    // valid. Types 2 and 3 send to the room id from the arguments.
                    if (sendType == 1) {
                        Room currentRoom = ChatRoomManager2.getCurrentRoomOrEmpty();
                        if (currentRoom != null && currentRoom.isValid()) {
                            GiftApi.spreadGift(sendType, (int) currentRoom.getId(), MasterManager.getMasterName(), 2001, coinAmount, peopleNum, postscript);
                        }
                    } else if (sendType == 2) {
                        GiftApi.spreadGift(sendType, roomId, MasterManager.getMasterName(), 2001, coinAmount, peopleNum, postscript);
                    } else if (sendType == 3) {
                        GiftApi.spreadGift(sendType, roomId, MasterManager.getMasterName(), 2001, coinAmount, peopleNum, postscript);
                    }
                }
                break;
            }
            case R.id.charge_coin_btn: {
                BuyCoinUI.startActivity(getActivity());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_send_distribute_gift_random, container, false);
        setView(root);
        this.bindViews(root);
        this.initData();
        registerMessages(messageIds);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the limiter bound in initData; the field is null if initData never ran.
        if (filterHelper != null) {
            filterHelper.unbind(postscriptEdit);
        }
    }
}
