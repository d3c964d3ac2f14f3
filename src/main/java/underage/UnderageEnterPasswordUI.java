/*
 * Collects a four-digit underage-mode password and, depending on the jump type in the intent,
 * starts a confirmation step, switches the mode on or off, or lifts a time lock. Digits are typed
 * into a hidden EditText. Its watcher copies them into four boxes and calls submitPassword on the
 * fourth digit, which either calls UnderageApi or restarts this screen. Replies arrive as messages
 * 40730003 and 40730004, and successful ones are acted on only for position 1 or option 1; the
 * forget-password screen, registered for the same ids, acts on value 2. Message 40730002 finishes
 * this screen, so broadcasting it closes every listening instance at once, including both screens
 * of a set-and-confirm pair.
 */
package underage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppState;
import app.request.UnderageApi;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import underage.event.UnderageState;

public class UnderageEnterPasswordUI extends BaseActivity2 implements View.OnClickListener {
    private TextView titleView;
    private TextView descView;
    private TextView forgetView;
    private TextView timeLockTitle;
    private TextView timeLockDesc;
    private TextView timeLockDesc2;
    private LinearLayout pwdLayout;
    private EditText pwdInput;
    private TextWatcher pwdTextWatcher;

    /**
     * Defaults to 0. Type 0 enters a new password and 1 confirms it. Types 3 and 4 send
     * operateUnderageMode, and 2 sends removeUnderageModeLimitation. Types 2 and 4 also use the
     * time-lock layout and consume the back key.
     */
    private int jumpType; // 跳转类型
    /**
     * Only compared when jumpType is 1; start() passes an empty string for every other type.
     */
    private String jumpPwd; // 第一次输入的密码，用于确认
    /**
     * Registered in onCreate; handleMessage dispatches each of these three ids.
     */
    private final int[] messageIds = {
            40730002,
            40730003,
            40730004};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40730002:
                finish();
                break;
            case 40730003:
                handleModeResult(msg);
                break;
            case 40730004:
                handlePwdVerifyResult(msg);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the forget link is one of the four digit boxes. The boxes only
        // display digits, so tapping one refocuses the hidden input and reopens the keyboard.
        switch (v.getId()) {
            case R.id.tv_forget:
                // Passes jumpType on, because the forget screen chooses between lifting the time
                // lock (type 2) and closing the mode based on it.
                UnderageModeForgetPwdUI.start(this, jumpType);
                break;
            default:
                showKeyboard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        setContentView(R.layout.ui_underage_enter_pwd);
    }

    @Override
    protected void onInitView() {
        // Relies on jumpType already set by onPreInitView. Types 2 and 4 get no left header icon,
        // matching the back key being consumed for the same types in onKeyDown.
        if (jumpType == 2 || jumpType == 4) {
            initHeader(HeaderMode.NONE, HeaderMode.TEXT, HeaderMode.NONE);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        }
        getHeader().getTitleView().setText(AppState.getString(R.string.underage_mode));
        TextView tv_verify_code_1 = findViewById(R.id.verify_code_1);
        TextView tv_verify_code_2 = findViewById(R.id.verify_code_2);
        TextView tv_verify_code_3 = findViewById(R.id.verify_code_3);
        TextView tv_verify_code_4 = findViewById(R.id.verify_code_4);
        pwdInput = findViewById(R.id.et_enter_pwd);
        tv_verify_code_1.setOnClickListener(this);
        tv_verify_code_2.setOnClickListener(this);
        tv_verify_code_3.setOnClickListener(this);
        tv_verify_code_4.setOnClickListener(this);
        pwdTextWatcher = new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Each case writes only the newest digit and clears the boxes after it. Deleting
                // from 3 to 2 characters therefore clears boxes 3 and 4 but keeps box 1. Typing 1,
                // 2, 3, 4 fills the boxes in order, and the fourth digit submits "1234". Lengths
                // above 4 change nothing.
                switch (s.length()) {
                    case 0:
                        tv_verify_code_1.setText("");
                        tv_verify_code_2.setText("");
                        tv_verify_code_3.setText("");
                        tv_verify_code_4.setText("");
                        break;
                    case 1:
                        tv_verify_code_1.setText(String.valueOf(s.charAt(0)));
                        tv_verify_code_2.setText("");
                        tv_verify_code_3.setText("");
                        tv_verify_code_4.setText("");
                        break;
                    case 2:
                        tv_verify_code_2.setText(String.valueOf(s.charAt(1)));
                        tv_verify_code_3.setText("");
                        tv_verify_code_4.setText("");
                        break;
                    case 3:
                        tv_verify_code_3.setText(String.valueOf(s.charAt(2)));
                        tv_verify_code_4.setText("");
                        break;
                    case 4:
                        tv_verify_code_4.setText(String.valueOf(s.charAt(3)));
                        // Submits each time the length reaches 4. Failure paths clear the input
                        // with setText(""), which re-enters this watcher at length 0 and empties
                        // all four boxes.
                        submitPassword(s.toString());
                        break;
                    default:
                        break;
                }
            }
        };
        // Kept in a field so onDestroy can remove the same instance.
        pwdInput.addTextChangedListener(pwdTextWatcher);
        pwdLayout = findViewById(R.id.ll_enter_pwd);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        forgetView = findViewById(R.id.tv_forget);
        timeLockTitle = findViewById(R.id.tv_time_lock_title);
        timeLockDesc = findViewById(R.id.tv_time_lock_desc);
        timeLockDesc2 = findViewById(R.id.tv_time_lock_desc2);
        forgetView.setOnClickListener(this);
        // Layout and texts depend on jumpType, so the intent extras must be read before this runs.
        refreshViewsByState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        pwdInput.removeTextChangedListener(pwdTextWatcher);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted 200 ms later on the input view instead of called directly, so the request runs
        // after onStart has returned.
        pwdInput.postDelayed(() -> showKeyboard(), 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden on stop so it does not stay up over the next screen, such as the forget screen;
        // onStart shows it again on return.
        hideKeyboard();
    }

    @Override
    protected void onPreInitView() {
        // Read here because onInitView and refreshViewsByState need jumpType.
        jumpType = getIntent().getIntExtra("jump_type", 0);
        jumpPwd = getIntent().getStringExtra("jump_pwd");
    }

    private void handleModeResult(Message msg) {
        dismissWaitingDialog();
        int result = msg.arg1;
        if (result == 0) {
            int mode = msg.arg2;
            // obj must hold an Integer. Only position 1 is handled here, and the forget screen
            // acts on position 2 of the same message.
            int pos = (int) msg.obj;
            switch (pos) {
                case 1:
                    // Mode 1 with jumpType 1 means the confirmation succeeded and the mode is on.
                    // Broadcasting 40730002 closes this screen, the type 0 screen beneath it and
                    // any open UnderageModeUI, and then a fresh UnderageModeUI opens in state 1.
                    if (mode == 1) {
                        if (jumpType == 1) {
                            ToastUtil.showToast(AppState.getString(R.string.underage_mode_has_open));
                            UnderageState.setMode(1);
                            MessageProxy.sendEmptyMessage(40730002);
                            UnderageModeUI.start(this, 1);
                        }
                    } else {
                        // Any mode other than 1 counts as closed. With jumpType 4 only this screen
                        // finishes; other types close all listening screens and reopen
                        // UnderageModeUI in state 0.
                        ToastUtil.showToast(AppState.getString(R.string.underage_mode_has_close));
                        UnderageState.setMode(0);
                        if (jumpType == 4) {
                            finish();
                        } else {
                            MessageProxy.sendEmptyMessage(40730002);
                            UnderageModeUI.start(this, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (result == 1020024) {
            // Code 1020024 shows no toast: the input and boxes are cleared and the keyboard
            // reopens for another try.
            pwdInput.setText("");
            showKeyboard();
        } else {
            ToastUtil.showToastRes(R.string.chat_room_change_seat_failed);
        }
    }

    private void handlePwdVerifyResult(Message msg) {
        dismissWaitingDialog();
        int result = msg.arg1;
        // Success finishes the screen only for option 1, while the forget screen acts on option 2.
        // A failure, whatever the option, shows the password error and clears the input.
        if (result == 0) {
            int opt = msg.arg2;
            if (opt == 1) {
                finish();
            }
        } else {
            ToastUtil.showToast(AppState.getString(R.string.underage_pwd_error));
            pwdInput.setText("");
        }
    }

    /**
     * 根据不同状态刷新界面显示
     */
    private void refreshViewsByState(){
        // Types 2 and 4 use the time-lock block and always show the forget link. Other types use
        // the title and description views, with the forget link only for type 3.
        if (jumpType != 2 && jumpType != 4) {
            pwdLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            if (jumpType == 3) {
                forgetView.setVisibility(View.VISIBLE);
            } else {
                forgetView.setVisibility(View.GONE);
            }
        } else {
            pwdLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            forgetView.setVisibility(View.VISIBLE);
            if (jumpType == 2) {
                // The second time-lock line is visible only for type 4.
                timeLockDesc2.setVisibility(View.GONE);
            } else {
                timeLockDesc2.setVisibility(View.VISIBLE);
            }
        }
        switch (jumpType) {
            case 1:
                titleView.setText(AppState.getString(R.string.underage_sure_set));
                descView.setText(AppState.getString(R.string.underage_enter_pwd_to_verify));
                break;
            case 0:
                titleView.setText(AppState.getString(R.string.underage_set_pwd));
                descView.setText(AppState.getString(R.string.underage_enter_pwd_to_verify));
                break;
            case 3:
                titleView.setText(AppState.getString(R.string.underage_input_pwd));
                descView.setText(AppState.getString(R.string.underage_to_close_mode));
                break;
            case 2:
                // The type 2 description resource holds HTML, so it is parsed and shown as styled
                // spans.
                Spanned descHtml = Html.fromHtml(AppState.getString(R.string.underage_time_lock_desc));
                SpannableStringBuilder descBuilder = new SpannableStringBuilder(descHtml);
                timeLockTitle.setText(AppState.getString(R.string.underage_enter_time_lock_pwd));
                timeLockDesc.setText(descBuilder);
                break;
            case 4:
                timeLockTitle.setText(AppState.getString(R.string.underage_mode_close1));
                timeLockDesc.setText(AppState.getString(R.string.underage_time_lock_desc1));
                break;
            default:
                break;
        }
    }

    /**
     * @param pwd 提交密码验证
     */
    private void submitPassword(String pwd) {
        // Types outside 0 to 4 send nothing and leave the four digits as typed.
        switch (jumpType) {
            case 1:
                // A mismatch shows a toast and clears only this entry; the first password stays in
                // jumpPwd for the next attempt.
                if (pwd.equals(jumpPwd)) {
                    UnderageApi.operateUnderageMode(1, 1, pwd);
                    showWaitingDialog(AppState.getString(R.string.common_loading_data));
                } else {
                    ToastUtil.showToast(AppState.getString(R.string.underage_not_equals_first));
                    pwdInput.setText("");
                }
                break;
            case 0:
                // Type 0 makes no request. It opens a second instance with type 1 carrying the
                // password and stays underneath it, so entering 1234 here means typing 1234 again
                // on the confirm screen.
                startWithPassword(this, 1, pwd);
                break;
            case 3:
            case 4:
                // Types 3 and 4 send the same request; they differ only in layout and in what
                // handleModeResult does on success.
                showWaitingDialog(AppState.getString(R.string.common_loading_data));
                UnderageApi.operateUnderageMode(0, 1, pwd);
                break;
            case 2:
                showWaitingDialog(AppState.getString(R.string.common_loading_data));
                // Type 2 lifts the time lock with the password instead of changing the mode.
                UnderageApi.removeUnderageModeLimitation(1, pwd);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(pwdInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first, because showSoftInput opens the keyboard for the view that holds
        // input focus.
        pwdInput.requestFocus();
        inputMethodManager.showSoftInput(pwdInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
    * @param context 上下文依赖
    * @param type    跳转类型
    */
    public static void start(Context context, int type){
        // The empty password is never compared, since jumpPwd is only checked for type 1.
        startWithPassword(context, type, "");
    }

    public static void startWithPassword(Context context, int type, String pwd){
        // A null context silently starts nothing.
        if(context == null){
            return;
        }
        Intent starter = new Intent(context, UnderageEnterPasswordUI.class);
        starter.putExtra("jump_type", type);
        starter.putExtra("jump_pwd", pwd);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed for the time-lock types 2 and 4; every other key, and back for
            // other types, goes to the default handling.
            if (jumpType == 2 || jumpType == 4) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
