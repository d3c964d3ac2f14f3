/*
 * Collects a command phrase, a coin amount and a number of grabbers, and sends them as one
 * spread-gift request of type 4 into the current chat room. Text watchers parse each field into
 * coinAmount, peopleNum and command, and every change calls updateButtons. That method shows at
 * most one warning tip and enables the send button only when every check passes. sendGift sets
 * requesting and calls GiftApi.spreadGift; the result comes back through onDistributeResult, which
 * clears requesting. onCreateView binds the views before initData, because initData and the
 * watchers read and write those views, and message 40090003 later refreshes the balance.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import common.ui.BaseFragment;

import app.request.CurrencyApi;
import app.request.GiftApi;

import home.rank2.TextInputLimiter;

import home.widget.TextLengthFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.BuyCoinUI;

public class SpreadGiftCommandFragment extends BaseFragment implements GiftResultListener{
    private EditText                    commandEdit;
    private EditText                    coinCountEdit;
    private EditText                    peopleNumEdit;
    /**
     * Warning tips toggled by updateButtons; its priority chain leaves at most one of the four
     * visible at a time.
     */
    private View                        grabPeopleNumTip,coinNotEnoughView,grabPeopleNumIsZeroTip,peopleNumOverWorthTip;
    private Button                      distributeButton;
    private TextView                    chargeCoinButton;
    private TextView                   myCoinText;
    /**
     * Message ids registered in onCreateView; handleMessage reacts to the single entry by
     * refreshing the balance text and buttons.
     */
    private int[]                      messageIds = {
            40090003,
    };
    /**
     * Set to 4 in initData and passed as the first argument of spreadGift.
     */
    private int sendType;
    private int                         coinAmount = 0;
    private int                         defaultCoinCount = 0;
    private int                         peopleNum = 0;
    private String                      command = "";
    /**
     * True from the moment a request is sent until onDistributeResult. While it is set,
     * updateButtons keeps the send button disabled, so a second tap cannot send a duplicate
     * request.
     */
    private boolean                     requesting = false;
    /**
     * Separates an empty people field from a typed zero: the zero tip appears for an explicit 0
     * but not for a cleared field.
     */
    private boolean                     peopleNumEmpty = true;
    /**
     * Kept so onDestroyView can unbind the same limiter that bindViews attached to commandEdit.
     */
    private TextInputLimiter            editFilter;

    /**
     * Sends the request unless the device is offline. When offline, only a toast is shown and
     * requesting stays false.
     */
    private void sendGift(){
        // The room id is read at send time from the current room and narrowed to int for the API.
        int roomId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId();
        if (!NetworkHelper.isConnected(getActivity())) {
            ToastUtil.show(getActivity().getText(R.string.common_network_unavailable));
        }else{
            // requesting and the disabled button are set before the call, so the button stays off
            // until onDistributeResult runs updateButtons again.
            requesting = true;
            distributeButton.setEnabled(false);
            GiftApi.spreadGift(sendType, roomId, MasterManager.getMasterName(), 2001, coinAmount, peopleNum, command);
        }
    }

    /**
     * Sets the fixed send type and draws the initial balance and button state. It then asks the
     * server for fresh currency info for the current user.
     */
    private void initData(){
        sendType = 4;
        if(!coinCountEdit.getText().toString().equals("")) {
            coinCountEdit.setText(String.valueOf(defaultCoinCount));
        }
        updateCoinText();
        updateButtons();
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(),MasterManager.getMasterId());
    }

    private void bindViews(View view){
        grabPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = view.findViewById(R.id.coin_not_enough);
        grabPeopleNumIsZeroTip = view.findViewById(R.id.grab_people_num_is_zero);
        peopleNumOverWorthTip = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        commandEdit = view.findViewById(R.id.set_command);
        // Caps the command at 18 characters. The limiter bound below and the selection check in
        // its watcher use the same 18.
        commandEdit.setFilters(new InputFilter[]{new TextLengthFilter(18)});
        coinCountEdit = view.findViewById(R.id.coin_count_edit_text);
        peopleNumEdit = view.findViewById(R.id.grab_people_num_edit_text);
        myCoinText = view.findViewById(R.id.my_coin);
        chargeCoinButton = view.findViewById(R.id.charge_coin_btn);

        chargeCoinButton.setOnClickListener(v -> this.openBuyCoin(v));
        distributeButton = view.findViewById(R.id.distribute_gift_button);
        distributeButton.setOnClickListener(v -> this.onSendClick(v));

        // Parses the coin field into coinAmount on each change and normalises the text; a pasted
        // "007" sets coinAmount to 7 and rewrites the field as "7".
        TextWatcher coinTextWatcher = new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 0 coins, which keeps the send button disabled because
                // peopleNum must be between 1 and coinAmount.
                if(s.toString().equals("")) {
                    coinAmount = 0;
                } else {
                    coinAmount = Integer.parseInt(s.toString());
                }
                updateButtons();
                if(!s.toString().equals("")) {
                    // The watcher is detached while the text is rewritten so setText does not
                    // re-enter onTextChanged. The cursor is then moved to the end and the watcher
                    // reattached.
                    coinCountEdit.removeTextChangedListener(this);
                    coinCountEdit.setText(String.valueOf(coinAmount));
                    coinCountEdit.setSelection(String.valueOf(coinAmount).length());
                    coinCountEdit.addTextChangedListener(this);
                }
            }
        };
        coinCountEdit.addTextChangedListener(coinTextWatcher);

        // Parses the recipient count the same way, so "012" becomes 12 and is rewritten as "12".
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
                // A zero value is left as typed, so "0" or "00" stays in the field and only the
                // zero tip reacts to it.
                if(peopleNum != 0) {
                    peopleNumEdit.setText(String.valueOf(peopleNum));
                    peopleNumEdit.setSelection(String.valueOf(peopleNum).length());
                }
                peopleNumEdit.addTextChangedListener(this);
            }
        });

        editFilter = new TextInputLimiter();
        // Binds the 18-character limit together with a watcher that strips disallowed characters
        // and keeps command up to date.
        editFilter.bindLimitWithListeners(commandEdit, 18, null, new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = commandEdit.getText().toString();
                // For example, "ab c!" filters to "abc". Because that differs from the input, the
                // field is rewritten and the cursor placed at its end.
                String validValue = filterCommand(inputValue);
                if(!inputValue.equals(validValue)){
                    commandEdit.setText(validValue);
                    // The cursor is placed only when the filtered text fits within the field's
                    // 18-character limit.
                    if(validValue.length() <= 18) {
                        commandEdit.setSelection(validValue.length());
                    }
                }
                // A command that filters to nothing leaves command empty, and that alone keeps the
                // send button disabled.
                if("".equals(validValue.trim())){
                    command = "";
                }else{
                    command = validValue.trim();
                }
                updateButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void openBuyCoin(View v){
        BuyCoinUI.startActivity(getActivity());
    }

    private void onSendClick(View v){
        this.sendGift();
    }

    /**
     * Recomputes every warning tip and the send button from coinAmount, peopleNum, command,
     * requesting and the current balance. Tips are checked in priority order, and each shows only
     * if the earlier ones are hidden: not enough coins, zero people, more than 100 people, then
     * more people than coins. For example, balance 50, coinAmount 80 and peopleNum 200 shows only
     * the not-enough-coins tip.
     */
    private void updateButtons(){
        int validCount = this.getCoinCount();
        if(this.coinAmount > validCount){
            coinNotEnoughView.setVisibility(View.VISIBLE);
            // getResources needs the fragment attached to its host, hence the isAdded guard.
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
        if(this.peopleNum > 100 && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroTip.getVisibility() == View.GONE) {
            grabPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumTip.setVisibility(View.GONE);
        }
        if(this.peopleNum > this.coinAmount && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroTip.getVisibility() ==  View.GONE && grabPeopleNumTip.getVisibility() == View.GONE) {
            peopleNumOverWorthTip.setVisibility(View.VISIBLE);
        } else {
            peopleNumOverWorthTip.setVisibility(View.GONE);
        }
        // Enabling needs every check at once: an amount within the balance, 1 to 100 people, no
        // more people than coins, no request in flight and a non-empty command. For example,
        // balance 100, coinAmount 30, peopleNum 10 and command "abc" enable the button; peopleNum
        // 40 disables it and shows the over-worth tip.
        if (this.coinAmount <= this.getCoinCount() && this.peopleNum <= 100 && this.peopleNum != 0 && this.peopleNum <= this.coinAmount && !this.requesting && !"".equals(command)) {
            distributeButton.setEnabled(true);
        } else {
            distributeButton.setEnabled(false);
        }
    }

    private void updateCoinText() {
        // Formats the full balance into the shop_my_coin string.
        myCoinText.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    @Override
    public void onDistributeResult(int code){
        this.requesting = false;
        updateButtons();
        switch (code){
            case 0:
                getActivity().finish();
                break;
            case 1020017 :
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            case 1020047 :
                showToast(R.string.chat_room_distribute_gift_sensitive);
                break;
            default:
                showToast(getText(R.string.chat_room_distribute_gift_fail));
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg){
        // Only message 40090003 is handled, refreshing the balance text and button state; false is
        // returned for every message.
        switch (msg.what){
            case 40090003:
                updateCoinText();
                updateButtons();
                return false;
            default:
                return false;
        }
    }

    /**
     * Balance used by updateButtons, cast to int for the comparisons with coinAmount.
     */
    public int getCoinCount() {
        return (int)MasterManager.getMaster().getTotalCoinCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_spread_gift_command, container, false);
        this.bindViews(root);
        this.initData();
        registerMessages(messageIds);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the limiter that bindViews bound to commandEdit; the field is null if bindViews
        // never ran.
        if (editFilter != null) {
            editFilter.unbind(commandEdit);
        }
    }

    /**
     * 把特殊字符过滤掉
     */
    public String filterCommand(String text) {
        // Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5. Everything
        // else, spaces and punctuation included, is removed, and the result is then trimmed.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }
}
