/*
 * Collects an SMS code for the bound phone number and, once the server accepts it, asks the
 * account API to unregister the account. onCreateView builds the view and then loads the phone
 * from the current master, so the send and submit steps both have a number to use. Sending a code
 * starts a 60-second countdown on the send button, and submitting shows a waiting dialog and calls
 * checkVerifyCode. Results arrive as messages in handleMessage. Message 40010002 is registered in
 * onCreate, while 40010016 is registered only after a successful check, so the unregister result
 * is handled only once the code has passed.
 */
package login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.session.AccountApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

public class UnregisterPhoneVerifyFragment extends BaseFragment {
    private Button confirmButton;
    private Button sendCodeButton;
    private TextView tipsView;
    private EditText codeInput;
    /**
     * Read by the text watcher together with the four-character length check to decide whether the
     * confirm button is enabled.
     */
    private boolean isVerifying = false;
    /**
     * Set by loadBindPhone. It stays null when there is no master or no bound phone, and then
     * tapping send does nothing.
     */
    private String bindPhone;

    /**
     * Counts down 60 seconds in one-second ticks. onTick keeps the send button disabled and shows
     * the remaining whole seconds, e.g. 42,300 ms left gives 42. onFinish re-enables the button
     * with its normal label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            int second = (int) (millisUntilFinished / 1000);
            sendCodeButton.setText(getResources().getString(R.string.unregister_resend_verify_code, second));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.modify_bind_phone_get_verify);
        }
    };

    /**
     * Shared by the send and confirm buttons; it dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.unregister_phone_verify_ok_btn:
                    submitVerifyCode();
                    break;
                case R.id.unregister_send_verify_code:
                    // A loaded phone is required; without one, no code is requested and no
                    // countdown starts.
                    if (!TextUtils.isEmpty(bindPhone)) {
                        // request code
                        AccountApi.requestVerifyCode(bindPhone, 5);
                        // Cancelling first makes a repeated send restart the full 60 seconds
                        // rather than leave two timers running.
                        countDownTimer.cancel();
                        countDownTimer.start();
                        showToast(getString(R.string.unregister_verify_code_sent));
                    }
                    break;
            }
        }
    };

    /**
     * Returns silently for input shorter than four characters. The check here is only a minimum,
     * unlike the exact four-character rule that enables the confirm button.
     */
    private void submitVerifyCode() {
        // get code
        String code = codeInput.getText().toString().trim();
        if (code.length() < 4) {
            return;
        }
        if (TextUtils.isDigitsOnly(code)) {
            // The dialog stays up for up to 15 seconds, or until handleMessage dismisses it on a
            // check failure or on the unregister result.
            showWaitingDialog(R.string.reg_verifing, 15 * 1000);
            // Type 5 must match the type used in requestVerifyCode and the type checked in
            // handleMessage.
            AccountApi.checkVerifyCode(bindPhone, code, 5);
        } else {
            showToast(R.string.reg_verify_code_error);
        }
    }

    /**
     * Shows the bound phone masked in the tips text, e.g. "13812345678" appears as "138****5678".
     * With no master or no phone, the tips text is left as the layout set it.
     */
    private void loadBindPhone() {
        Master master = MasterManager.getMaster();
        if (master != null) {
            bindPhone = master.getBindPhone();
            if (bindPhone != null) {
                String tip = getString(R.string.unregister_phone_verify_tips, maskPhone(bindPhone));
                tipsView.setText(tip);
            }
        }
    }

    private void initView(View view) {
        // header
        initHeader(view, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.unregister_phone_verify_title);

        tipsView = view.findViewById(R.id.unregister_phone_verify_tips);
        sendCodeButton = view.findViewById(R.id.unregister_send_verify_code);
        codeInput = view.findViewById(R.id.unregister_input_verify_code);
        confirmButton = view.findViewById(R.id.unregister_phone_verify_ok_btn);

        sendCodeButton.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);
        // Stays disabled until the watcher sees exactly four characters, so "123" or "12345" keep
        // it off.
        confirmButton.setEnabled(false);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isVerifying && s.length() == 4) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        codeInput.setOnEditorActionListener(this::handleEditorAction);
    }

    /**
     * Submits on the keyboard's done action. Returning false lets the input method carry on with
     * its usual handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                submitVerifyCode();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Replaces digits 4 to 7 of an 11-digit number with asterisks, first removing "+86" when the
     * whole string is 14 characters, e.g. "+8613812345678" becomes "138****5678". Any other length
     * is returned unchanged, and the phone must not be null.
     */
    public static String maskPhone(String phone) {
        if ((phone.startsWith("+86") && phone.length() == 14) || phone.length() == 11) {
            phone = phone.replace("+86", "");
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return phone;
    }

    /**
     * Removing the handler before adding it keeps a repeated successful check from registering
     * 40010016 twice; the unregister request is sent only after that.
     */
    private void requestUnregister() {
        unregisterMessages(40010016);
        registerMessages(new int[] {40010016});
        AccountApi.unregister();
    }


    @Override
    public void onHeaderLeftButtonClick(View v) {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // getActivity can return null once the fragment is detached, so the keyboard is hidden
        // only when an activity exists.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityHelper.hideSoftInput(activity, codeInput);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens the keyboard on the code input each time the page becomes visible.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityHelper.showSoftInputNow(activity, codeInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the code-check result is listened for at creation; requestUnregister adds the
        // unregister result later.
        registerMessages(new int[] {40010002});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView binds tipsView before loadBindPhone writes the masked phone into
        // it.
        View view = inflater.inflate(R.layout.ui_unregister_phone_verify, container, false);
        initView(view);
        loadBindPhone();
        return view;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40010002:
                // arg1 holds the result code and arg2 the type the check was made for. A result of
                // 0 for any other type falls through to the generic failure branch.
                int ret = msg.arg1;
                int type = msg.arg2;
                if (ret == 0 && type == 5) {
                    // code verified, submit the unregister request
                    requestUnregister();
                } else if (ret == 1020024) {
                    // code error
                    dismissWaitingDialog();
                    showToast(R.string.login_verify_login_code_failed);
                    // Clearing the input also disables the confirm button through the text
                    // watcher.
                    codeInput.setText("");
                } else {
                    dismissWaitingDialog();
                    showToast(R.string.common_submit_failed);
                }
                break;
            // Dismisses the waiting dialog shown at submit. A failure that carries a String in obj
            // is shown in an alert with a single OK button; any other outcome shows nothing
            // further here.
            case 40010016:
                dismissWaitingDialog();
                if (msg.arg1 != 0 && msg.obj instanceof String) {
                    String errorMessage = (String) msg.obj;
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setTitleRes(R.string.unreg_alert_title);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButtonRes(R.string.common_ok, null);
                    builder.build(false).show(getChildFragmentManager(), "alert_unreg");
                }
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its ticks no longer touch the send button after the fragment
        // is destroyed.
        countDownTimer.cancel();
    }
}
