/*
 * Runs the phone-number screen that asks for an SMS verification code or a phone binding, then
 * hands off to ConfirmVerifyCodeUI. readIntent fills the account fields, and initTitle resets the
 * country code to "+86" and picks a title. After that, each edit re-checks whether the request
 * button is enabled. A click that passes the agreement check validates the number. It then either
 * reuses a request made for the same number less than 60 seconds ago, or calls AccountApi and
 * waits for message 40010001. onHandleMessage swallows results that arrive while the screen is
 * paused.
 */
package login.register;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.util.Pair;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import common.model.LoginAccount;
import common.region.CountryRuleManager;
import common.model2.PinyinName;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.CountryRulesDialog;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;

import app.session.AccountApi;

import java.util.List;

import login.ConfirmVerifyCodeUI;
import login.RequestVerifyCodeUI;
import login.auth.LoginManager;
import login.nickname.TimedToken;
import login.widget.UserProtocolView;

public class RequestVerifyCodePresenter extends BaseViewController<RequestVerifyCodeUI> implements View.OnClickListener {

    private TextView titleView;
    private ClearableEditText phoneInput;
    private Button requestButton;
    private final UserProtocolView userProtocol;

    private TextView countryRulesView;
    private String account;
    private String phoneNumber;
    private int accountType;
    private int requestType;
    private boolean paused;
    private CountryRulesDialog countryPicker;

    public RequestVerifyCodePresenter(RequestVerifyCodeUI ui) {
        super(ui);
        titleView = findView(com.bun.miitmdid.R.id.title);
        phoneInput = findView(R.id.et_input_phone);
        requestButton = findView(R.id.btn_request_verify_code);
        userProtocol = findView(R.id.user_protocol);
        countryRulesView = findView(R.id.tv_countryrules);
        countryRulesView.setOnClickListener(this);
        requestButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (userProtocol.checkAgreement()) {
                    requestVerifyCode();
                }
            }
        });
        findView(R.id.back_btn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getPresenter().finish();
            }
        });
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRequestButton();
            }
        });
    }

    /**
     * Requires a non-blank local part and a non-empty result from toInternationalNumber on the
     * code and number joined together. Either failing gives false.
     */
    private boolean checkPhoneValid(String code, String phone) {
        String newPhone = CountryRuleManager.toInternationalNumber(code + phone);
        if (!(phone.trim().length() > 0) || newPhone.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Codes 0 and 1020023 count as success only when msg.obj is a LoginAccount. The token is then
     * stamped with the current time and requestType, and msg.arg2 is passed on to the confirm
     * screen. Every other outcome falls through to one of three toasts.
     */
    private void handleRequestResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        if (msg.arg1 == 0 || msg.arg1 == 1020023) {
            if (msg.obj instanceof LoginAccount) {
                LoginAccount account = (LoginAccount) msg.obj;
                LoginManager.saveToken(new TimedToken(account.getPhoneNum(), System.currentTimeMillis(), requestType));
                ConfirmVerifyCodeUI.launch(getAppContext(), this.account, accountType, account.getPhoneNum(), msg.arg2);
                return;
            }
        }
        if (msg.arg1 == 1020040) {
            ToastUtil.show(R.string.mobile_phone_already_bound);
        } else if(msg.arg1 == 1020009){
            ToastUtil.show(R.string.reg_phone_exist);
        } else {
            ToastUtil.show(R.string.common_submit_failed);
        }
    }
    /**
     * The dialog is built once and reused. Its listener writes "+" plus the picked code back, and
     * setCode receives the shown code without "+", so "+86" becomes "86".
     */
    private void showCountryPicker() {
        if (countryPicker == null) {
            countryPicker = new CountryRulesDialog(getPresenter(), "", new CountryRulesDialog.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(PinyinName pinyinName) {
                    if (pinyinName != null) {
                        countryRulesView.setText("+" + pinyinName.getCode());
                    }
                }
            });
        }
        countryPicker.setCode(countryRulesView.getText().toString().trim().replace("+", ""));
        countryPicker.show();
    }
    /**
     * The code and digits are concatenated as typed, for example "+86" followed by the digits.
     * This string is both the request target and the key compared with the saved token.
     */
    private void requestVerifyCode() {
        String phoneNum = phoneInput.getText().toString().trim();
        String code = countryRulesView.getText().toString().trim();

        boolean checkResult;
        // Only "+86" uses TextHelper.isPhoneNumber. Any other country code goes through
        // checkPhoneValid.
        if(code.equals("+86"))
        {
            checkResult = TextHelper.isPhoneNumber(phoneNum);
        }
        else
        {
            checkResult = checkPhoneValid(code,phoneNum);
        }
        if (checkResult) {
            TimedToken token = LoginManager.getToken(requestType);
            String phone = code + phoneNum;
            // A saved token for this request type is reused only when it holds the same full
            // number. Any other saved number is cleared, and a fresh request is sent.
            if (token != null) {
                if (phone.equals(token.token)) {
                    // The token stamps the time it was saved, so this measures elapsed time. A
                    // request saved 30000 ms ago opens the confirm screen without sending a new
                    // one. At 60000 ms or more, the token is cleared and a new request goes out.
                    if (System.currentTimeMillis() - token.expiresAt < 60 * 1000) {
                        /* 请求验证码过快，上次请求还没过期 */
                        phoneNumber = phone;
                        ConfirmVerifyCodeUI.launch(getAppContext(), account, accountType, phoneNumber, requestType);
                        return;
                    }
                    LoginManager.clearToken(requestType);
                } else {
                    LoginManager.clearToken(requestType);
                }
            }

            // The waiting dialog is shown before the app-started check, with 15000 as its limit.
            getPresenter().showWaitingDialog(R.string.common_submitting, 15000);
            phoneNumber = code + phoneNum;
            if (AppManager.isAppStarted()) {
                // Request type 7 binds the number to the current master id. Every other type asks
                // for a code with type 4.
                if(requestType == 7){
                    AccountApi.bindPhone(MasterManager.getMasterId(),phoneNumber);
                }else{
                    AccountApi.requestVerifyCode(phoneNumber, 4);
                }
            } else {
                ToastUtil.show(R.string.common_network_error);
            }
        } else {
            ToastUtil.show(R.string.reg_phone_invalid);
        }
    }

    /**
     * Runs from the phone text watcher. It greys out the button (0xFFAAAAAA) and disables it
     * unless the digits fit the current country code, and otherwise sets white text (-1).
     */
    private void updateRequestButton() {
        String text = phoneInput.getText().toString().trim();
        String code = countryRulesView.getText().toString().trim();
        // With "+86", exactly 11 characters are needed, so 10 digits disable the button. Other
        // codes need at least one character. All characters must be digits either way.
        if (!(code.equals("+86")?text.length() == 11:text.length() >= 1)|| !TextUtils.isDigitsOnly(text)) {
            requestButton.setTextColor(0xFFAAAAAA);
            requestButton.setEnabled(false);
        } else {
            requestButton.setTextColor(-1);
            requestButton.setEnabled(true);
        }
    }

    /**
     * Request types 4, 0 and 7 choose the SMS login, register and bind phone titles. Any other
     * value leaves the title as it is.
     */
    public void initTitle(){
        countryRulesView.setText("+86");
        if (4 == requestType){
            titleView.setText(R.string.sms_login);
        }else if(0 == requestType){
            titleView.setText(R.string.register);
        }else if(7 == requestType){
            titleView.setText(R.string.bind_phone);
        }
    }

    /**
     * A missing extra leaves accountType at -1 and requestType at 0. A null intent leaves every
     * field unchanged.
     */
    public void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        account = intent.getStringExtra("extra_account");
        accountType = intent.getIntExtra("extra_account_type", -1);
        requestType = intent.getIntExtra("extra_request_type", 0);
    }

    /**
     * While paused, this returns true without calling the base handling, so a request result that
     * arrives then is never processed.
     */
    @Override
    protected boolean onHandleMessage(Message msg) {
        if (paused) {
            return true;
        }
        return super.onHandleMessage(msg);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_countryrules) {//国家区号
            showCountryPicker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40010001, message -> handleRequestResult(message));
        return builder.getEntries();
    }
}
