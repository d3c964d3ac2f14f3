/*
 * Checks the user again before unregistering by re-running the third-party login that matches the
 * current account's type. The presenter is made in onAttach from the host activity, and the
 * account is read once in onCreate. When message 40020007 arrives, registerVerifyMessages starts
 * listening for 40010016 and then calls AccountApi.unregister. 40010016 then closes the host's
 * waiting dialog and shows an alert when arg1 is non-zero and obj is a string.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.session.AccountApi;

import common.model.LoginAccount;
import common.ui.BaseActivity2;
import common.ui.BaseFragment;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import login.auth.LoginManager;
import login.auth.LoginPresenter;

/**
 * 注销账号校验
 */
public class UnregisterVerifyFragment extends BaseFragment {

    private Button accreditButton;
    private LoginPresenter presenter;
    private LoginAccount account;

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40010016:
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissWaitingDialog();
                }
                // A non-zero arg1 whose obj is not a String closes the waiting dialog and shows
                // nothing more.
                if (msg.arg1 != 0) {
                    if (msg.obj instanceof String) {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.unreg_alert_title);
                        builder.setMessage((String) msg.obj);
                        builder.setPositiveButtonRes(R.string.common_ok, null);
                        AlertDialog2 dialog = builder.build(false);
                        dialog.show(getChildFragmentManager(), "alert_unreg_1");
                    }
                }
                break;
            case 40020007:
                registerVerifyMessages();
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach this fragment only through UnregisterUI.onActivityResult, which
        // finds it by its tag.
        presenter.onWeiboResult(requestCode, resultCode, data);
        presenter.onQqResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity extends BaseActivity2.
        presenter = new LoginPresenter((BaseActivity2) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(40020007);
        // Read once, so later account changes are not seen by the button handler.
        account = LoginManager.getCurrentAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ui_unregister_account_verify, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        initHeader(view, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.unregister_account_verify_title);
        accreditButton = view.findViewById(R.id.accredit_btn);
        accreditButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Type 2 starts QQ, 1 the SDK login, 3 Weibo and 7 calls presenter.onDestroy;
                // other types, a null presenter or a null account do nothing.
                if (presenter != null && account != null) {
                    if (account.getAccountType() == 2) {
                        presenter.loginByQq();
                    } else if (account.getAccountType() == 1) {
                        presenter.loginBySdk();
                    } else if (account.getAccountType() == 3) {
                        presenter.loginByWeibo();
                    } else if (account.getAccountType() == 7) {
                        presenter.onDestroy();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    private void registerVerifyMessages() {
        // Any earlier registration of 40010016 is dropped before registering again, before the
        // request is sent.
        unregisterMessages(40010016);
        registerMessages(40010016);
        // 监听注销结果后发起注销请求
        AccountApi.unregister();
    }

}
