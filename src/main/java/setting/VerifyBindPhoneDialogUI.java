/*
 * Reads the master's bound phone once in onCreate, shows it masked, and offers three buttons: send
 * asks AccountApi for a code of type CODE_TYPE, ok checks a non-empty trimmed code, and cancel
 * closes. Replies arrive as messages 40010001 and 40010002 at a main-thread Handler, registered in
 * onCreate and unregistered in onDestroy. A zero arg1 on 40010002 opens RequestVerifyCodeUI and
 * closes this screen; non-zero results show a toast.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.session.AccountApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiBindPhoneVerifyBinding;

import common.toast.ToastUtil;

import login.RequestVerifyCodeUI;

/**
 * Dialog-style screen that checks the bound phone with an SMS code before the phone is changed;
 * once the code is right the new phone is asked for.
 */
public class VerifyBindPhoneDialogUI extends FragmentActivity {
    /** The code type used for checking the bound phone, as on the account safety screen. */
    private static final int CODE_TYPE = 1;

    private UiBindPhoneVerifyBinding binding;
    private String phone;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may show toasts and
     * start activities.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 40010002) {
                if (msg.arg1 == 0) {
                    RequestVerifyCodeUI.startWithAccount(VerifyBindPhoneDialogUI.this);
                    finish();
                } else {
                    ToastUtil.showToast(R.string.reg_verify_code_error);
                }
            } else if (msg.what == 40010001 && msg.arg1 != 0) {
                ToastUtil.showToast(R.string.common_submit_failed);
            }
        }
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VerifyBindPhoneDialogUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UiBindPhoneVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        phone = MasterManager.getMaster().getBindPhone();
        binding.verifyBindPhoneNumTip.setText(ModifyAccountInfoUI.maskPhone(phone));
        binding.verifyBindPhoneCancel.setOnClickListener(v -> finish());
        binding.verifyBindPhoneSend.setOnClickListener(v -> AccountApi.requestVerifyCode(phone, CODE_TYPE));
        binding.verifyBindPhoneOk.setOnClickListener(v -> {
            String code = binding.inputVerifyNum.getText().toString().trim();
            // An empty code sends nothing and shows nothing.
            if (!TextUtils.isEmpty(code)) {
                AccountApi.checkVerifyCode(phone, code, CODE_TYPE);
            }
        });
        MessageProxy.register(40010001, resultHandler);
        MessageProxy.register(40010002, resultHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregistering both ids pairs with the registration in onCreate, so no reply reaches this
        // handler after the screen is destroyed.
        MessageProxy.unregister(40010001, resultHandler);
        MessageProxy.unregister(40010002, resultHandler);
        super.onDestroy();
    }
}
