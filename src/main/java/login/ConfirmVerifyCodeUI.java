/*
 * Shows the verification-code confirmation screen. `launch` packs the account, account type, phone
 * number and request type into intent extras, and the presenter reads them back from this
 * activity's intent when it is created. `onInitData` then asks the presenter for the bind-mobile
 * tips. Message 40020003 is routed to `handleErrorMessage`. `provideModules` relies on the
 * presenter having already read the intent, because the request type it checks comes from those
 * extras.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.ArrayList;
import java.util.List;

import login.auth.LoginManager;
import login.register.ConfirmVerifyCodePresenter;
import login.register.ConfirmVerifyCodePresenter2;

public class ConfirmVerifyCodeUI extends MvpActivity<ConfirmVerifyCodePresenter> {

    /**
     * Chooses the reaction from msg.arg1, and an arg1 with no matching case only closes the
     * waiting dialog. For 1020028, arg2 is passed on as the error code. A non-null obj must be an
     * Integer or the cast throws. A zero value, a null obj or an empty formatted string all keep
     * the default forbid text.
     */
    private void handleErrorMessage(Message msg) {
        switch (msg.arg1) {
            case 1020014:
                ToastUtil.showToast(R.string.vst_string_logout);
                break;
            case 1020028:
                String forbidTips = getContext().getString(R.string.login_kick_off_forbid);
                int errorCode = msg.arg2;
                if (msg.obj != null) {
                    int deadTime = (int) msg.obj;
                    if (deadTime != 0) {
                        String timeStr = DateUtil.time2DayAndHour(deadTime);
                        if (!TextUtils.isEmpty(timeStr)) {
                            forbidTips = timeStr;
                        } else {
                            forbidTips = getString(R.string.login_kick_off_forbid);
                        }
                    }
                }
                LoginManager.showDeviceForbidDialog(errorCode, forbidTips, this);
                break;
        }

        // Runs after the switch, so the waiting dialog is dismissed for every arg1, including
        // unmatched ones.
        dismissWaitingDialog();
    }


    /**
     * Starts the screen from the given Context, and the four values travel as intent extras under
     * these keys.
     */
    public static void launch(Context context, String account, int accountType, String phoneNumber, int requestType) {
        Intent intent = new Intent(context, ConfirmVerifyCodeUI.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_account_type", accountType);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_request_type", requestType);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_confirm_verify_code);
    }

    @Override
    protected void onInitData() {
        presenter.initBindMobileTips();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // Only message id 40020003 is registered here, so no other id reaches `handleErrorMessage`
        // through this list.
        return messageList(
                keyedMessageCallback(40020003, this::handleErrorMessage)
        );
    }

    @Override
    protected ConfirmVerifyCodePresenter providePresenter2() {
        ConfirmVerifyCodePresenter presenter = new ConfirmVerifyCodePresenter(this);
        // Reading the intent here fills in the request type that `provideModules` checks
        // afterwards.
        presenter.readIntent(getIntent());

        return presenter;
    }

    @Override
    protected List<BasePresenterBinder> provideModules(ConfirmVerifyCodePresenter presenter) {
        // For any request type other than 4 the list stays empty and no extra module is bound.
        List<BasePresenterBinder> modules = new ArrayList<>();
        // request type 4 needs the extra module
        if (presenter.getRequestType() == 4) {
            modules.add(new ConfirmVerifyCodePresenter2(this));
        }

        return modules;
    }
}
