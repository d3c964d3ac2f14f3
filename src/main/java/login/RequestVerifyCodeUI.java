/*
 * Opens one phone-code screen for three purposes, told apart by the extras extra_account,
 * extra_account_type and extra_request_type, which the presenter reads as soon as it is made.
 * Registration and password reset start with an empty account of type 4. The binding entries use
 * the signed-in master's user id and account type with request type 7. Several public entry points
 * are aliases that call one of the three starters.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import login.register.RequestVerifyCodePresenter;

/**
 * Phone number screen that asks for an SMS code: request type 0 registers, 1 resets the
 * password, 7 binds a phone to the signed-in account. The presenter does the work; the result
 * opens ConfirmVerifyCodeUI.
 */
public class RequestVerifyCodeUI extends MvpActivity<RequestVerifyCodePresenter> {

    private static void launch(Context context, String account, int accountType, int requestType) {
        Intent intent = new Intent(context, RequestVerifyCodeUI.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_account_type", accountType);
        intent.putExtra("extra_request_type", requestType);
        // On Android, starting an activity from a context that is not an Activity, such as the
        // application context, needs the new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Binds a phone to the signed-in master. */
    public static void startWithAccount(Context context) {
        // A master must be signed in here: its user id, as text, and its account type fill the
        // extras.
        Master master = MasterManager.getMaster();
        launch(context, String.valueOf(master.getUserId()), master.getAccountType(), 7);
    }

    public static void start(Context context) {
        startWithAccount(context);
    }

    public static void startActivity(Context context) {
        startWithAccount(context);
    }

    /** After a login that still needs a bound phone. */
    public static void startWithAccountCanPass(Context context) {
        startWithAccount(context);
    }

    public static void startForRegister(Context context) {
        launch(context, "", 4, 0);
    }

    public static void startRegister(Context context) {
        startForRegister(context);
    }

    public static void startForResetPassword(Context context) {
        launch(context, "", 4, 1);
    }

    public static void startFindPassword(Context context) {
        startForResetPassword(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_request_verify_code);
    }

    @Override
    protected void onInitData() {
        presenter.initTitle();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        return messageList();
    }

    @Override
    protected RequestVerifyCodePresenter providePresenter2() {
        RequestVerifyCodePresenter presenter = new RequestVerifyCodePresenter(this);
        // The presenter reads the extras before it is handed to the base class.
        presenter.readIntent(getIntent());
        return presenter;
    }
}
