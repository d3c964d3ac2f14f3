/*
 * Lets the user set up a red envelope (a number of envelopes, a total coin amount and a greeting)
 * and send it to the current chat room. Text watchers on the three inputs parse and normalise what
 * is typed into the count and totalCoin fields. Each change runs updateSendState, which refreshes
 * the warning line through updateErrorText and enables the send button only when every limit
 * holds. A click on send calls GiftApi.spreadGift and sets isSending. The outcome comes back as a
 * registered message whose arg1 reaches onSendResult, which clears isSending and either closes the
 * screen or shows a failure toast.
 */
package gift.redenvelop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import app.request.CurrencyApi;
import app.request.GiftApi;

import gift.redenvelop.util.RedEnvelopeUtil;

/**
 * 发红包的ui
 */
public class RedEnvelopSendUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Message ids registered in onCreate; handleMessage switches on these same four values.
     */
    private final int[] messageIds = {
            40090003, 40120252,
            40120251, 40150013
    };

    private TextView errorText;             // 警告语句
    private EditText countEdit;             // 红包个数
    private EditText totalCoinEdit;         // 总共 金币 数
    private TextView myCoinText;            // 当前金币
    private EditText postscriptEdit;        // 打个招呼语
    private Button sendButton;              // 发送按钮
    private TextView buyCoinText;           // 买金币
    private LinearLayout container;

    /**
     * Parsed from totalCoinEdit by coinWatcher: 0 when the field is empty, Long.MAX_VALUE when the
     * text cannot be parsed.
     */
    private long totalCoin = 0;             // 总金币数
    /**
     * Parsed from countEdit and clamped to Integer.MAX_VALUE; it is 0 both for an empty field and
     * for a typed 0, which isCountEmpty tells apart.
     */
    private int count = 0;                  // 个数
    private boolean isCountEmpty = true;    // 红包个数是否为空
    private boolean isCoinEmpty = true;     // 总金币数是否为空
    /**
     * Set when a send request goes out and cleared only in onSendResult; while true,
     * updateSendState keeps the button disabled.
     */
    private boolean isSending = false;      // 是否正在发送

    private SimpleTextWatcher countWatcher;
    private SimpleTextWatcher coinWatcher;
    private SimpleTextWatcher postscriptWatcher;

    /**
     * 发送按钮状态. 发送按钮能发送则是正常色,不能发送则是禁用色
     */
    private void setSendEnabled(boolean normal) {
        // setClickable(false) keeps the button on screen but stops taps reaching onClick, and the
        // two colours give it the disabled look.
        sendButton.setClickable(normal);
        sendButton.setTextColor(getResources().getColor(normal ? R.color.white : R.color.red_envelop_send_text));
        RedEnvelopeUtil.setDrawableColor(sendButton,
                getResources().getColor(normal ? R.color.red_envelop_title : R.color.red_envelop_send_wrong));
    }

    /**
     * 更新警告文字及发送按钮状态
     */
    private void updateSendState() {
        // The warning line shows at most one message, but the test below blocks sending on any
        // failed rule.
        updateErrorText();
        //金币是否比总钱多
        if ((totalCoin > getGoldCoinCount2())
                || count > 100
                || count == 0
                || count > totalCoin
                || isSending || isTotalExceedLimit()) {
            // Example with 500 recharge coins: count 5 and total 600 fails the balance check;
            // count 5 and total 3 fails count > totalCoin, so each envelope needs at least one
            // coin; count 101 fails the 100 cap. An empty coin field leaves totalCoin at 0, so any
            // count above 0 disables the button without a warning.
            setSendEnabled(false);
        } else {
            setSendEnabled(true);
        }
    }

    /**
     * 初始化标题栏
     */
    private void setupHeader() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.red_envelop));
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getHeader().getLeftIconView().setImageResource(R.drawable.common_exit_icon_selector);
        findViewById(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.red_envelop_title));
    }

    private void findViews() {
        errorText = (TextView) $(R.id.tv_red_envelop_error);
        countEdit = (EditText) $(R.id.et_red_envelop_count);
        totalCoinEdit = (EditText) $(R.id.et_total_coin);
        myCoinText = (TextView) $(R.id.tv_red_envelop_my_coin);
        postscriptEdit = (EditText) $(R.id.et_red_envelop_postscript);
        sendButton = (Button) $(R.id.bt_red_envelop_send);
        buyCoinText = (TextView) $(R.id.tv_red_envelop_buy_coin);
        container = (LinearLayout) $(R.id.ll_container);
    }


    /**
     * Must run after findViews. Each watcher detaches itself before writing back to its own field,
     * because setText fires onTextChanged again and would otherwise recurse without end.
     */
    private void setupListeners() {
        countWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    RedEnvelopSendUI.this.count = 0;
                    isCountEmpty = true;
                } else {
                    // Example: "007" parses to 7 and is written back as "7" with the cursor at the
                    // end; "99999999999" is past the int range, becomes 2147483647 and then fails
                    // the 100 cap.
                    RedEnvelopSendUI.this.count = (int) Math.min(parseClamped(s.toString()), Integer.MAX_VALUE);
                    isCountEmpty = false;
                }
                updateSendState();
                countEdit.removeTextChangedListener(this);
                // A typed 0 is left as typed, so the field still shows it and the at-least-one
                // warning applies.
                if (RedEnvelopSendUI.this.count != 0) {  //个数不为0时回写规整后的数字
                    countEdit.setText(String.valueOf(RedEnvelopSendUI.this.count));
                    countEdit.setSelection(String.valueOf(RedEnvelopSendUI.this.count).length());
                }
                countEdit.addTextChangedListener(this);
            }
        };

        coinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    totalCoin = 0;
                    isCoinEmpty = true;
                } else {
                    // Unlike the count, a zero total is written back too, so "000" becomes "0".
                    totalCoin = parseClamped(s.toString());
                    isCoinEmpty = false;
                }
                updateSendState();
                if (!s.toString().equals("")) { //总金币不为空时回写规整后的数字
                    totalCoinEdit.removeTextChangedListener(this);
                    totalCoinEdit.setText(String.valueOf(totalCoin));
                    totalCoinEdit.setSelection(String.valueOf(totalCoin).length());
                    totalCoinEdit.addTextChangedListener(this);
                }
            }
        };

        postscriptWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postscriptEdit.removeTextChangedListener(this);
                // Tabs and line breaks become spaces so the greeting stays on one line; the text
                // is rewritten and the cursor moved to the end on every change, even when nothing
                // was replaced.
                String strPostscript = postscriptEdit.getText().toString().replace("\t", " ").replace("\n", " ");
                postscriptEdit.setText(strPostscript);
                postscriptEdit.setSelection(strPostscript.length());
                postscriptEdit.addTextChangedListener(this);
            }
        };

        totalCoinEdit.addTextChangedListener(coinWatcher);
        countEdit.addTextChangedListener(countWatcher);
        postscriptEdit.addTextChangedListener(postscriptWatcher);

        // coinWatcher is already attached, so resetting any existing text to 0 also resets
        // totalCoin and refreshes the send state.
        if (!totalCoinEdit.getText().toString().equals("")) {
            totalCoinEdit.setText(String.valueOf(0));
        }

        buyCoinText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    /**
     * 是否超过上限
     */
    private boolean isTotalExceedLimit() {
        // Reads the fields' text directly rather than the parsed fields, with the same clamping as
        // the watchers.
        String countStr = countEdit.getText() == null ? "" : countEdit.getText().toString();
        String totalStr = totalCoinEdit.getText() == null ? "" : totalCoinEdit.getText().toString();

        long count = TextUtils.isEmpty(countStr) ? 0 : Math.min(parseClamped(countStr), Integer.MAX_VALUE);
        long total = TextUtils.isEmpty(totalStr) ? 0 : parseClamped(totalStr);
        long limit = count * 99999;

        // Example: count 2 gives a limit of 199998, so a total of 200000 exceeds it. With count 0
        // the limit is 0 and this never fires, leaving the zero-count rule to report it.
        return limit > 0 && total > limit;
    }

    /**
     * 解析数字, 超出 long 范围时取最大值
     */
    private static long parseClamped(String s) {
        try {
            // Any string Long.parseLong rejects, including one past the long range, yields
            // Long.MAX_VALUE, which then fails the balance check instead of reading as 0.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * 显示警告文字的控制,找到警告文字后,逐一判断是否满足条件,更新警告文字
     */
    private void updateErrorText() {
        //总金币是否超过拥有的金币
        if (totalCoin > getGoldCoinCount2()) {
            // Checks run in this order and the first failure shows its warning and returns. A
            // total above the balance, measured by getGoldCoinCount2 (the recharge figure shown
            // second in myCoinText), therefore hides every later warning.
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(RedEnvelopeUtil.getWarningText(0));
            return;
        } else {
            // Restores the normal colour of the total field once the balance check passes.
            totalCoinEdit.setTextColor(getResources().getColor(R.color.title));
            errorText.setVisibility(View.INVISIBLE);
        }
        // A typed 0 warns, but an empty field does not, because isCountEmpty tells the two apart.
        if (count == 0 && !isCountEmpty) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(RedEnvelopeUtil.getWarningText(2));
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
        if (count > 100) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(RedEnvelopeUtil.getWarningText(1));
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
        // Skipped while the coin field is empty, even though totalCoin is then 0.
        if (count > totalCoin && !isCoinEmpty) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(RedEnvelopeUtil.getWarningText(3));
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

        if (isTotalExceedLimit()) {
            errorText.setVisibility(View.VISIBLE);
            // The per-envelope cap of 99999 fills the placeholder in the warning's format string.
            errorText.setText(String.format(RedEnvelopeUtil.getWarningText(4), 99999));
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RedEnvelopSendUI.class);
        context.startActivity(intent);
    }

    /**
     * Total coins come first and recharge coins second; only the second is used by the balance
     * checks.
     */
    private void updateMyCoinText() {
        myCoinText.setText(String.format("当前金币: %d   充值金币: %d",
                MasterManager.getMaster().getTotalCoinCount(),
                MasterManager.getMaster().getGoldCoinCount()));
    }

    /**
     * Only 40090003 also rewrites the balance line; 40150013 carries the send result code in arg1.
     * Returns false for every id.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40090003:
                updateMyCoinText();
                updateSendState();
                break;
            case 40120251:
            case 40120252:
                updateSendState();
                break;
            case 40150013:
                int retCode = msg.arg1;
                onSendResult(retCode);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_red_envelop_buy_coin:
                RedEnvelopeUtil.startBuyCoin(this);
                break;
            case R.id.bt_red_envelop_send:
                // The greeting is trimmed and flattened the same way postscriptWatcher does; if
                // nothing is left, a default greeting string is sent instead.
                String tmp = postscriptEdit.getText().toString().trim().replace("\t", " ").replace("\n", " ");
                String postscript = tmp;
                if (TextUtils.isEmpty(tmp)) {
                    postscript = getString(R.string.red_envelop_postscript);
                }
                if (NetworkHelper.isConnected(this)) {
                    // The button is disabled before the request so a second tap cannot send twice;
                    // only onSendResult clears isSending again.
                    isSending = true;
                    setSendEnabled(false);

                    Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                    if (room != null && room.isValid()) {

                        // Passes 2002, the gift id RedEnvelopeUtil.isRedEnvelopGift recognises. No
                        // request is made when there is no valid current room.
                        GiftApi.spreadGift
                                (
                                        1,
                                        (int) room.getId(),
                                        MasterManager.getMasterName(),
                                        2002,
                                        (int) totalCoin,
                                        count,
                                        postscript
                                );
                    }

                } else {
                    showToast(getText(R.string.common_network_unavailable));
                }
                break;
            case R.id.ll_container:
                hideSoftKeyBoard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        setContentView(R.layout.ui_red_envelop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeWatcher returns early on a null view or watcher, so these calls also work when
        // setup never ran.
        RedEnvelopeUtil.removeWatcher(countEdit, countWatcher);
        RedEnvelopeUtil.removeWatcher(totalCoinEdit, coinWatcher);
        RedEnvelopeUtil.removeWatcher(postscriptEdit, postscriptWatcher);
    }

    @Override
    protected void onInitData() {
        // Requests fresh currency info, then shows the cached balance at once. Listeners are
        // attached last and rely on the views found in onInitView.
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        updateMyCoinText();
        updateSendState();
        setupListeners();
    }

    @Override
    protected void onInitView() {
        setupHeader();
        findViews();
        // Sending starts disabled until the watchers see valid input.
        setSendEnabled(false);
        errorText.setVisibility(View.INVISIBLE);
    }

    public long getGoldCoinCount2() {
        return MasterManager.getMaster().getGoldCoinCount();
    }

    //发送结果
    public void onSendResult(int errCode) {
        // isSending is cleared before updateSendState so the button can become enabled again after
        // a failure.
        isSending = false;
        updateSendState();
        switch (errCode) {
            // Result code 0 means success: a toast is shown and the screen closes.
            case 0:
                showToast(getText(R.string.red_envelop_send_success));
                finish();
                break;
            case 1020017: //金币不足
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            default:
                showToast(getText(R.string.red_envelop_spread_failed));
                break;
        }
    }
}
