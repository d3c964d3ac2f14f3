/*
 * Drives the screen where a user types a four-digit SMS code for a phone number. It mirrors a
 * hidden EditText into four display boxes and submits the code once four characters are present.
 * readIntent must run before initBindMobileTips, because both the tip text and the countdown
 * depend on phoneNumber and requestType taken from the intent. requestType 7 sends codes through
 * the bind-phone calls, and other types use the generic verify-code calls. Server replies arrive
 * as messages 40010002 and 40010007, registered in createHandlers, while a one-second
 * TaskScheduler countdown gates the resend button and is stopped in clearViews.
 */
package login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.session.AccountApi;

import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.dialog.AlertDialog2;

import java.util.List;
import java.util.TimerTask;

import login.ConfirmVerifyCodeUI;
import login.PasswordSetUI;
import login.RequestVerifyCodeUI;
import login.auth.LoginManager;
import login.nickname.TimedToken;

public class ConfirmVerifyCodePresenter extends BaseViewController<ConfirmVerifyCodeUI> implements View.OnClickListener {

    /**
     * Seconds left on the resend countdown. startCountdown sets it, and the timer task decrements
     * it before each display update.
     */
    private int countdownSeconds = 60;
    private String account;
    private int accountType;
    private String phoneNumber;
    /**
     * The running countdown timer, or null when none runs. startCountdown replaces it, and the
     * final tick clears it.
     */
    private TaskScheduler countDownTimer;
    private TextView verifyCodeView1;
    private TextView verifyCodeView2;
    private TextView verifyCodeView3;
    private TextView verifyCodeView4;
    private EditText codeInput;
    private TextView mobileNumberText;
    private TextView resendButton;
    /**
     * Flow selector read from the intent, defaulting to 0. Type 7 routes to the bind-phone calls,
     * types 0 and 1 lead to PasswordSetUI, and type 4 leads to ConfirmVerifyCodePresenter2.
     */
    private int requestType;

    public ConfirmVerifyCodePresenter(ConfirmVerifyCodeUI ui) {
        super(ui);
        this.verifyCodeView1 = findView(R.id.verify_code_1);
        this.verifyCodeView2 = findView(R.id.verify_code_2);
        this.verifyCodeView3 = findView(R.id.verify_code_3);
        this.verifyCodeView4 = findView(R.id.verify_code_4);
        // The real input is separate from the four boxes. Tapping any box calls onClick, which
        // focuses this field and shows the keyboard.
        codeInput = findView(R.id.real_input_verify_code);
        mobileNumberText = findView(R.id.bind_mobile_number);
        resendButton = findView(R.id.resend_verify_code);
        resendButton.setClickable(true);
        verifyCodeView1.setOnClickListener(this);
        verifyCodeView2.setOnClickListener(this);
        verifyCodeView3.setOnClickListener(this);
        verifyCodeView4.setOnClickListener(this);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each length n shows the first n characters in boxes 1..n and blanks the rest, so
                // deleting also clears boxes. For example, "38" shows 3 and 8 in boxes 1 and 2.
                // Only length 4 submits; longer text falls to default and changes nothing.
                switch (s.length()) {
                    case 0:
                        verifyCodeView1.setText("");
                        verifyCodeView2.setText("");
                        verifyCodeView3.setText("");
                        verifyCodeView4.setText("");
                        break;
                    case 1:
                        verifyCodeView1.setText(s.charAt(0) + "");
                        verifyCodeView2.setText("");
                        verifyCodeView3.setText("");
                        verifyCodeView4.setText("");
                        break;
                    case 2:
                        verifyCodeView1.setText(s.charAt(0) + "");
                        verifyCodeView2.setText(s.charAt(1) + "");
                        verifyCodeView3.setText("");
                        verifyCodeView4.setText("");
                        break;
                    case 3:
                        verifyCodeView1.setText(s.charAt(0) + "");
                        verifyCodeView2.setText(s.charAt(1) + "");
                        verifyCodeView3.setText(s.charAt(2) + "");
                        verifyCodeView4.setText("");
                        break;
                    case 4:
                        verifyCodeView1.setText(s.charAt(0) + "");
                        verifyCodeView2.setText(s.charAt(1) + "");
                        verifyCodeView3.setText(s.charAt(2) + "");
                        verifyCodeView4.setText(s.charAt(3) + "");
                        checkAndSubmitCode(s);
                        break;
                    default:
                        break;
                }
            }
        });

        findView(R.id.back_btn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getPresenter().finish();
            }
        });
    }


    /**
     * The watcher reaches this only at length 4, so the length toast applies to other callers. A
     * digit-only code shows the waiting dialog, which onVerifyResult or onBindResult later
     * dismisses. A code with any non-digit, such as "12a4", only shows the error toast and sends
     * nothing.
     */
    private void checkAndSubmitCode(CharSequence code) {
        if (code.length() < 4) {
            ToastUtil.show(R.string.reg_verify_code_length_invalid);
            return;
        }
        if (TextUtils.isDigitsOnly(code)) {
            getPresenter().showWaitingDialog(R.string.reg_verifing, 15000);
            //类型为7时走绑定手机号的接口
            if (requestType == 7) {
                //确认绑定手机号
                AccountApi.confirmBindPhone(MasterManager.getMasterId(), phoneNumber, code.toString());
            } else {
                AccountApi.checkVerifyCode(phoneNumber, code.toString(), requestType);
            }
            return;
        }
        ToastUtil.show(R.string.reg_verify_code_error);
    }

    /**
     * Runs after a successful check, with the code echoed back in the reply. Types 0 and 1 open
     * PasswordSetUI with the account data and code. Type 4 hands the phone and code to
     * ConfirmVerifyCodePresenter2, but only if that view model is found. Any other type does
     * nothing.
     */
    private void onCodeVerified(String verifyCode) {
        switch (requestType) {
            case 0:
            case 1:
                PasswordSetUI.open(getAppContext(), account, accountType, phoneNumber, verifyCode, requestType);
                break;
            case 4:
                ConfirmVerifyCodePresenter2 presenter2 = findViewModel(ConfirmVerifyCodePresenter2.class);
                if (presenter2 != null) {
                    presenter2.requestVerifyCodeDelayed(phoneNumber, verifyCode);
                }
                break;
        }
    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(codeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setResendText(String text) {
        resendButton.setText(text);
    }

    private void onVerifyResult(Message msg) {
        // The reply's obj is taken as the verified code string and passed on to onCodeVerified.
        String code = (String) msg.obj;
        getPresenter().dismissWaitingDialog();
        // arg1 holds the result code. 0 proceeds, 1020024 shows the verify-code error string,
        // 1020010 offers registration through a dialog, and every other value shows a generic
        // failure toast.
        if (msg.arg1 == 0) {
            onCodeVerified(code);
            return;
        } else if (msg.arg1 == 1020024) {
            ToastUtil.show(R.string.modify_bind_phone_verify_code_error);
            return;
        } else if (msg.arg1 == 1020010) {//手机号不存在，弹框提醒并且引导注册
            showPhoneNotRegisteredDialog();
            return;
        } else {
            ToastUtil.show(R.string.common_submit_failed);
        }
    }

    /**
     * Handles message 40010007. On success, the task and those below it are finished only if the
     * master user id is above 0. Any non-zero code other than 1020024 just closes the waiting
     * dialog.
     */
    private void onBindResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        if (msg.arg1 == 0) {
            boolean isUserOnline = MasterManager.getMaster().getUserId() > 0;
            if (isUserOnline) {
                //绑定手机号成功，则关闭此次任务以及以下所有任务
                getPresenter().finishAffinity();
            }
            return;
        } else if (msg.arg1 == 1020024) {
            ToastUtil.show(R.string.modify_bind_phone_verify_code_error);
            return;
        }
    }

    /**
     * Seeds the countdown from the stored token for this request type by subtracting the whole
     * seconds elapsed since token.expiresAt from 60. A value 20,500 ms in the past gives 60 - 20 =
     * 40, and with no token it starts at 60. A result of zero or less immediately shows the resend
     * text.
     */
    public void initBindMobileTips() {
        String mobileNumberTips = AppContextHolder.getApplication().getString(R.string.bind_mobile_tips, phoneNumber);
        mobileNumberText.setText(mobileNumberTips);
        TimedToken token = LoginManager.getTimedToken(requestType);
        int initSeconds;
        if (token != null) {
            final long elapsed = System.currentTimeMillis() - token.expiresAt;
            initSeconds = (int) (60L - elapsed / 1000L);
        } else {
            initSeconds = 60;
        }
        // Showing the value first fills the label before the timer's first tick, which already
        // decrements it.
        updateCountdown(initSeconds);
        startCountdown(initSeconds);
    }

    /**
     * Positive-button handler for the not-registered dialog. Both arguments are ignored and the
     * register flow is started.
     */
    private void onNotRegisteredRegister(View view, boolean hide) {
        RequestVerifyCodeUI.startForRegister(getAppContext());
    }

    /**
     * Called from the timer task, so the text update is posted to the UI thread. At zero or below,
     * the resend button gets a listener. Above zero it keeps whatever listener it had, which after
     * a resend tap is none.
     */
    private void updateCountdown(int seconds) {
        String message;
        if (seconds <= 0) {
            //倒计时结束，显示点击重新获取的提示
            message = getAppContext().getString(R.string.resend_verify_code);
            //可以重新触发验证码请求
            resendButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Removing the listener first means further taps do nothing until the new
                    // countdown reaches zero and installs a fresh one.
                    resendButton.setOnClickListener(null);
                    requestVerifyCode();
                    startCountdown(60);
                }
            });
        } else {
            //点击时不响应生成手机验证码的请求
            message = getAppContext().getString(R.string.bind_mobile_countdown_tips, seconds);
        }
        Dispatcher.runOnUiThread(() -> setResendText(message));
    }

    /**
     * Requests a new code through the same split as submission: type 7 uses the bind-phone call
     * with the master id, and other types use the generic request.
     */
    private void requestVerifyCode() {
        //类型为7时走绑定手机号的接口
        int bindPhoneRequestType = 7;
        if (requestType == bindPhoneRequestType) {
            AccountApi.bindPhone(MasterManager.getMasterId(), phoneNumber);
        } else {
            AccountApi.requestVerifyCode(phoneNumber, requestType);
        }
    }

    //显示键盘
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        codeInput.requestFocus();
        inputManager.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void clearViews() {
        super.clearViews();
        // Stops the timer so no further ticks update this controller's views after they are
        // cleared.
        stopCountdown();
    }

    private void showPhoneNotRegisteredDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(getAppContext().getString(R.string.register_phone_not));
        builder.setPositiveButtonRes(R.string.register, this::onNotRegisteredRegister);
        builder.setNegativeButtonRes(R.string.chat_room_user_dialog_none, null);
        builder.build(false).show(getFragmentManager(), "alert_phone_not_register");
    }

    @Override
    public void onClick(View view) {
        showKeyboard();
    }


    /**
     * A null intent leaves every field as it was. On a first call that means requestType 0, null
     * account and phone, and accountType 0, which is the field default rather than the -1 intent
     * default.
     */
    public void readIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        requestType = intent.getIntExtra("extra_request_type", 0);
        account = intent.getStringExtra("extra_account");
        accountType = intent.getIntExtra("extra_account_type", -1);
        phoneNumber = intent.getStringExtra("extra_phone_number");
    }

    //开启定时器
    private void startCountdown(int seconds) {
        countdownSeconds = seconds;
        stopCountdown();
        countDownTimer = new TaskScheduler();
        // With a zero delay the first tick fires at once and decrements, so startCountdown(60)
        // shows 59 first. It reaches 0 about 59 seconds later, when the timer cancels itself and
        // updateCountdown(0) enables resend.
        countDownTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                if (--countdownSeconds <= 0) {
                    countDownTimer.cancelScheduled();
                    countDownTimer = null;
                }
                updateCountdown(countdownSeconds);
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancelScheduled();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the keyboard 200 ms after resume through the input's message queue; onPause hides
        // it again.
        codeInput.postDelayed(this::showKeyboard, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Maps 40010002 to code-check replies and 40010007 to bind-phone confirmation replies.
     */
    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        //校验验证码结果
        builder.add(40010002, (msg) -> {
            onVerifyResult(msg);
        });
        //确认绑定手机号结果
        builder.add(40010007, (msg) -> {
            onBindResult(msg);
        });
        return builder.getEntries();
    }


    public int getRequestType() {
        return requestType;
    }

}
