/*
 * Takes a new password twice, checks its length and that both match, and then sends either a
 * password reset or a registration, chosen by the request type extra. The answer comes back as
 * message 40010003 or 40010005 through MessageProxy to resultHandler. The handler is registered in
 * onCreate and unregistered in onDestroy. Success closes the screen; failure enables the done
 * button again and shows a toast.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.session.AccountApi;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiPasswordSetBinding;

import common.security2.CryptoUtils;
import common.toast.ToastUtil;

import login.auth.LoginManager;

/**
 * Password step after the SMS code was checked: request type 0 registers the phone with the new
 * password, type 1 resets the password of the account. The screen closes when the server
 * answers (40010003 registration, 40010005 reset).
 */
public class PasswordSetUI extends FragmentActivity {
    /**
     * The bounds apply to the trimmed password and are inclusive: a length of 5 fails, 6 and 20
     * pass, and 21 fails.
     */
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    private UiPasswordSetBinding binding;
    private String phoneNumber;
    private String verifyCode;
    private int requestType;

    /**
     * The handler is bound to the main looper so it can touch views. Both result messages share it
     * and are told apart only by arg1, where 0 closes the screen.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                finish();
            } else {
                binding.btnDone.setEnabled(true);
                ToastUtil.showToast(R.string.common_submit_failed);
            }
        }
    };

    public static void open(Context context, String account, int accountType, String phoneNumber,
                            String verifyCode, int requestType) {
        Intent intent = new Intent(context, PasswordSetUI.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_account_type", accountType);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_verify_code", verifyCode);
        intent.putExtra("extra_request_type", requestType);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UiPasswordSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("extra_phone_number");
        verifyCode = intent.getStringExtra("extra_verify_code");
        // A missing request type defaults to 0, which takes the registration branch in submit.
        requestType = intent.getIntExtra("extra_request_type", 0);
        binding.backBtn.setOnClickListener(v -> finish());
        binding.btnDone.setOnClickListener(v -> submit());
        // Both registrations use the same handler, so whichever answer comes first decides the
        // outcome.
        MessageProxy.register(40010003, resultHandler);
        MessageProxy.register(40010005, resultHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps a late answer from reaching a destroyed
        // screen.
        MessageProxy.unregister(40010003, resultHandler);
        MessageProxy.unregister(40010005, resultHandler);
        super.onDestroy();
    }

    private void submit() {
        String password = binding.passwordEditText.getText().toString().trim();
        String confirm = binding.confirmPasswordEditText.getText().toString().trim();
        // Both fields are trimmed first, so leading or trailing spaces count toward neither the
        // length nor the match.
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH || !password.equals(confirm)) {
            ToastUtil.showToast(R.string.login_incorrect_pwd);
            return;
        }
        // The button stays disabled until a result message arrives, so a second tap cannot send a
        // second request; only the failure branch enables it again.
        binding.btnDone.setEnabled(false);
        if (requestType == 1) {
            // Type 1 sends the reset with the password hashed by CryptoUtils.
            AccountApi.forgetPassword(phoneNumber, verifyCode, CryptoUtils.hashString(password));
        } else {
            // Any other type, including the default 0, registers the phone with the password and
            // code.
            LoginManager.register(phoneNumber, password, verifyCode);
        }
    }
}
