/*
 * Starts an SMS-code sign-in for the confirm-code screen and reacts to two result messages posted
 * back to it. requestVerifyCodeDelayed waits 500 ms on the UI thread, then builds a LoginPresenter
 * over the same UI and calls authAccount with type 4. Message 40020009 closes the waiting dialog
 * and the keyboard, opens FrameworkUI with FLAG_ACTIVITY_CLEAR_TOP, and then finishes the
 * affinity. Message 40020001 goes to handleLoginResult.
 */
package login.register;

import android.content.Intent;
import android.os.Message;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.ui.BasePresenterBinder;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;

import home.FrameworkUI;

import java.util.List;

import login.ConfirmVerifyCodeUI;
import login.auth.LoginManager;
import login.auth.LoginPresenter;

public class ConfirmVerifyCodePresenter2 extends BasePresenterBinder<ConfirmVerifyCodeUI> {

    public ConfirmVerifyCodePresenter2(ConfirmVerifyCodeUI ui) {
        super(ui);
    }
    /**
     * Creates a new LoginPresenter on every call and passes an empty second argument, type 4 and
     * the code.
     */
    private void sendVerifyCode(String phoneNumber,String verifyCode){
        LoginPresenter loginPresenter = new LoginPresenter(getPresenter());
        loginPresenter.authAccount(phoneNumber,"",4,verifyCode);
    }
    public void requestVerifyCodeDelayed(String phoneNumber,String verifyCode) {
        Dispatcher.delayRunOnUiThread(() -> sendVerifyCode(phoneNumber,verifyCode), 500);
    }
    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40020009, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                getPresenter().dismissWaitingDialog();
                ActivityHelper.hideSoftInput(getPresenter());
                Intent intent = new Intent(getPresenter(), FrameworkUI.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getPresenter().startActivity(intent);
                getPresenter().finishAffinity();
            }
        });
        // Each builder.add pairs a message id with its callback, and getEntries returns every pair
        // added so far.
        builder.add(40020001, msg -> handleLoginResult(msg));
        return builder.getEntries();
    }
    private void handleLoginResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        // An arg1 of 0 drops the type-4 TimedToken, so the 60-second reuse check in
        // RequestVerifyCodePresenter starts from scratch on the next request.
        if (msg.arg1 == 0) {
            LoginManager.clearToken( 4 );
            // The screen stack is closed only when a master user id is set. Otherwise the user
            // stays on this screen.
            if (MasterManager.getMaster().getUserId() != 0) {
                getPresenter().finishAffinity();
            }
        }
    }

}
