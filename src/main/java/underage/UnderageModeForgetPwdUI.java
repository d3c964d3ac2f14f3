/*
 * Lets the user close underage mode or lift the time lock with an SMS verification code instead of
 * the password. Tapping the verify button requests a code for the bound phone and starts a
 * 60-second countdown, during which the button has no click listener. The confirm button works
 * only while exactly four characters are typed. submitVerifyCode sends the code through
 * UnderageApi. Successful replies on messages 40730003 and 40730004 are acted on only for position
 * or option 2, and then 40730002 is broadcast so the listening password and mode screens finish
 * too.
 */
package underage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.AppState;
import app.request.UnderageApi;
import app.session.AccountApi;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import common.timer.TaskScheduler;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.TimerTask;

/**
 * 忘记密码页面
 */
public class UnderageModeForgetPwdUI extends BaseActivity2 implements View.OnClickListener {
    private EditText verifyInput;
    private TextView verifyButton;
    private TextView phoneView;
    /**
     * Seconds left: written by the timer task in startCountdown and passed to updateCountdown on
     * each tick.
     */
    private int countdown = 60;
    /**
     * Non-null only while a countdown runs; cancelling always resets it to null.
     */
    private TaskScheduler timer;
    private int jumpType;

    private final int[] messageIds = {
            40730004,
            40730003,
            40010001};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40730003:
                handleVerifyResult(msg);
                break;
            case 40730004:
                handleResetResult(msg);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_verify:
                // Removing the listener stops repeated taps from requesting more codes;
                // updateCountdown restores it when the countdown reaches zero.
                verifyButton.setOnClickListener(null);
                AccountApi.requestVerifyCode(MasterManager.getMaster().getBindPhone(), 6);
                startCountdown(60);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        setContentView(R.layout.ui_underage_mode_forget_pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    @Override
    protected void onInitData() {
        String blurPhone = getMaskedBindPhone();
        // If the bound phone is empty or lacks the prefix from the string resource,
        // getMaskedBindPhone returns "", and the phone view keeps its layout text.
        if(TextUtils.isEmpty(blurPhone)){
            return;
        }
        phoneView.setText(blurPhone);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(AppState.getString(R.string.underage_mode_to_close));
        phoneView = findViewById(R.id.tv_phone);
        verifyInput = findViewById(R.id.et_verify);
        verifyButton = findViewById(R.id.tv_verify);
        Button surButton = findViewById(R.id.bt_sure);
        // Attached to the confirm button only while the input holds exactly four characters.
        // Typing a fifth character or deleting one removes it and restores the inactive style.
        final View.OnClickListener verifyListener = v -> submitVerifyCode(v);
        verifyButton.setOnClickListener(this);
        verifyInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = s.toString();
                if (text.length() == 4) {
                    surButton.setOnClickListener(verifyListener);
                    surButton.setBackgroundResource(R.drawable.shape_dialog_underage_known);
                    surButton.setTextColor(AppState.getColor(R.color.white));
                } else {
                    surButton.setOnClickListener(null);
                    surButton.setBackgroundResource(R.drawable.shape_underage_mode_close);
                    surButton.setTextColor(AppState.getColor(R.color.underage_not_sure));
                }
            }
        });

    }

    @Override
    protected void onPreInitView() {
        // Defaults to 2 when no type is passed. In submitVerifyCode only 2 picks
        // removeUnderageModeLimitation, and every other value sends operateUnderageMode.
        jumpType = getIntent().getIntExtra("jump_type", 2);
    }

    private void handleVerifyResult(Message msg) {
        dismissWaitingDialog();
        int result = msg.arg1;
        if (result == 0) {
            int type = msg.arg2;
            int position = (int)msg.obj;
            // 验证成功
            if (position == 2 && type == 0) {
                if (jumpType == 4) {
                    ToastUtil.showToast(AppState.getString(R.string.underage_mode_has_close));
                    MessageProxy.sendEmptyMessage(40730002);
                    finish();
                } else {
                    ToastUtil.showToast(AppState.getString(R.string.underage_mode_has_close));
                    MessageProxy.sendEmptyMessage(40730002);
                    finish();
                    UnderageModeUI.start(this, 0);
                }
            }
        }
    }

    private void handleResetResult(Message msg) {
        dismissWaitingDialog();
        int resultCode = msg.arg1;
        if (resultCode == 0) {
            // Only option 2 closes this screen, while option 1 of the same message belongs to the
            // password screen. Both failure branches clear the input, which also deactivates the
            // confirm button through the watcher.
            int opt = msg.arg2;
            if (opt == 2) {
                MessageProxy.sendEmptyMessage(40730002);
                finish();
            }
        } else if (resultCode == 1020024) {
            verifyInput.setText("");
        } else {
            verifyInput.setText("");
        }
    }

    /**
     * 屏蔽手机号中间数字返回
     * @return 脱敏后的手机号
     */
    private String getMaskedBindPhone() {
        String bindPhone = MasterManager.getMaster().getBindPhone();
        // Past the prefix check, the string must be at least 14 characters. Indices 3 to 5 and 10
        // to 13 are kept around four asterisks, so "XYZ12345678901" would become "123****8901".
        if (!TextUtils.isEmpty(bindPhone) && bindPhone.startsWith(AppState.getString(R.string.underage_phone_start))) {
            return bindPhone.substring(3, 6) + "****" + bindPhone.substring(10, 14);
        }
        return "";
    }

    private void setButtonText(String text) {
        verifyButton.setText(text);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode(View anchor) {
        if (jumpType == 2) {
            UnderageApi.removeUnderageModeLimitation(2, verifyInput.getText().toString());
        } else {
            UnderageApi.operateUnderageMode(0, 2, verifyInput.getText().toString());
        }
        showWaitingDialog(AppState.getString(R.string.common_loading_data));
    }

    private void updateCountdown(int seconds) {
        String text = getContext().getString(R.string.underage_count_time, seconds);
        // At zero the button shows the resend text and gets its click listener back; above zero it
        // shows the seconds left.
        if (seconds <= 0) {
            text = getContext().getString(R.string.resend_verify_code);
            verifyButton.setOnClickListener(this);
        }
        final String finalText = text;
        // The text is posted to the UI thread because this method is called from the timer task.
        Dispatcher.runOnUiThread(() -> setButtonText(finalText));
    }

    /**
     * @param from 跳转来源页面的类型
     */
    public static void start(Context context, int from){
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, UnderageModeForgetPwdUI.class);
        starter.putExtra("jump_type", from);
        context.startActivity(starter);
    }

    private void startCountdown(int seconds) {
        // The old timer is stopped before the new one starts. The first tick runs at once and
        // decrements before displaying, so startCountdown(60) shows 59, then one less each second
        // down to 0.
        countdown = seconds;
        stopCountdown();
        timer = new TaskScheduler();
        timer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                // The timer cancels itself at zero, but the final update still runs so the resend
                // text appears.
                if (countdown <= 0) {
                    timer.cancelScheduled();
                    timer = null;
                }
                updateCountdown(countdown);
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancelScheduled();
            timer = null;
        }
    }
}
