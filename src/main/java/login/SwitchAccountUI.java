/*
 * Lists the saved login accounts so the user can switch to one with a tap or delete one with a
 * long press. Switching resets LoginManager, records the chosen account and starts the presenter's
 * login for that account type behind a waiting dialog. Results come back as handler messages: a
 * good switch opens FrameworkUI and finishes, and a failure shows a dialog. The failure dialog's
 * OK, cancelling the appeal dialog, or coming back from the appeal page all call
 * loginSelectedAccount, which re-logs selectedAccount and opens LoginUI on success.
 * selectedAccount is set on each tap and read later by those retries, while returningFromAppeal
 * carries the appeal visit across to onResume.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.cache.TimedCallbackMap;
import common.config.UserSettings;
import common.model.LoginAccount;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import home.FrameworkUI;

import java.util.ArrayList;

import login.adapter.AccountListAdapter;
import login.auth.LoginManager;
import login.auth.LoginPresenter;

import moment.data.MomentManager;

public class SwitchAccountUI extends BaseActivity2 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private LoginAccount selectedAccount;
    private LoginAccount currentAccount;
    private AccountListAdapter adapter;

    private LoginPresenter presenter;
    private ListView listView;

    private boolean returningFromAppeal;

    /**
     * Passes the current account only when its id matches the master id, otherwise null. With
     * null, onItemClick switches on a tap on any row, because there is no current row to skip.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context, SwitchAccountUI.class);
        LoginAccount loginAccount = LoginManager.getCurrentAccount();
        if(null != loginAccount && loginAccount.getId() != MasterManager.getMasterId()) {
            loginAccount = null;
        }
        intent.putExtra("extra_current_account", loginAccount);
        intent.putExtra("extra_quick_switch", true);
        context.startActivity(intent);
    }

    private void switchAccount(LoginAccount account) {

        // sendSwitchMessage is handed to the waiting dialog together with 15000 ms; when it runs
        // it posts a failed switch result, which clears the dialog through handleMessage.
        showWaitingDialog(R.string.login_account_switching, 15000, this::sendSwitchMessage);
        LoginManager.reset();
        // A null account keeps type 0 and takes the default branch, so exitAfterSwitch's
        // switchAccount(null) only records the master id and starts no login.
        int accountType = 0;
        if(null != account) {
            accountType = account.getAccountType();
        }
        LoginManager.setCurrentAccount(account);

        // Type 1 goes to loginBySdk, 2 to QQ and 3 to Weibo; type 7 calls presenter.onDestroy and
        // starts no login.
        switch (accountType) {
            case 1:
                presenter.loginBySdk();
                break;
            case 3:
                presenter.loginByWeibo();
                break;
            case 2:
                presenter.loginByQq();
                break;
            case 7:
                presenter.onDestroy();
                break;
            default:
                LoginManager.setCurrentMasterId(MasterManager.getMasterId());
                break;
        }
    }

    /**
     * Uses whatever selectedAccount the last tap stored. The callback may run off the UI thread,
     * so the screen change is posted with runOnUiThread. A failed result does nothing here.
     */
    private void loginSelectedAccount() {
        LoginManager.switchToAccount(selectedAccount, new TimedCallbackMap.Callback2() {
            @Override
            public void onResult(boolean success, final Object result) {
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUI.startActivity(SwitchAccountUI.this, false);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void exitAfterSwitch() {
        switchAccount(null);
        finish();
    }

    /**
     * Runs as a logout listener after the current account is deleted. The exit is posted to the UI
     * thread, and the empty message is sent right away without waiting for it.
     */
    private void onCurrentAccountRemoved(boolean success, Object result) {

        runOnUiThread(this::exitAfterSwitch);
        MessageProxy.sendEmptyMessage(40020008);
    }

    /**
     * position indexes the adapter's own copied list, so it must match the row that was
     * long-pressed. The account is removed from both that copy and LoginManager, and
     * notifyDataSetChanged comes last so the list redraws without the row.
     */
    private void deleteAccount(int position, LoginAccount account, MenuItem item) {

        adapter.getItems().remove(position);
        LoginManager.removeAccount(account);

        // Only deleting the account marked current registers the logout listener; deleting other
        // rows just shrinks the list.
        if(account.equals(currentAccount)) {
            LoginManager.addLogoutListener(this::onCurrentAccountRemoved);
        }

        adapter.notifyDataSetChanged();
    }

    private void showAppealDialog(final int loginUserId, String kickOffTips) {

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(kickOffTips);
        // Appeal opens a web page; cancel goes straight to retrying the selected account.
        builder.setPositiveButtonRes(R.string.common_appeal, (v, checked) -> openAppeal(loginUserId, v, checked));
        builder.setNegativeButtonRes(R.string.common_cancel, (v, checked) -> onAppealCancelClick(v, checked));
        builder.build(false).showSafely(this, "alert_switch_account_appeal");
    }

    private void openAppeal(int loginUserId, View v, boolean checked) {

        // Set before leaving for the browser so onResume knows to retry the login when the user
        // comes back.
        returningFromAppeal = true;
        StringBuilder appealParams = new StringBuilder();
        // For user 123 the query is "ywuid=123&ywver=<current version>&ywctype=1", appended after
        // "/help/Appeal?".
        appealParams.append("ywuid=").append(loginUserId)
                .append("&ywver=").append(VersionManager.getCurrentVersion())
                .append("&ywctype=").append(1);

        BrowserUI.openUrlLegacy(this, ServerUrls.getClientUrl() + "/help/Appeal?" + appealParams, false,
                true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void onAppealCancelClick(View v, boolean checked) {

        loginSelectedAccount();
    }

    @Override
    protected void onPreInitView() {

        presenter = new LoginPresenter(this);
        // May be null when startActivity found no account matching the master id.
        currentAccount = (LoginAccount) getIntent().getSerializableExtra("extra_current_account");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_switch_account);
        // Registers the three ids that handleMessage switches on.
        registerMessages(40020001, 40020003,
                40040007);
    }

    @Override
    protected void onInitView() {

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.login_switch_account);

        // The accounts are copied into a new list, so deleteAccount's remove changes only the
        // adapter's copy and LoginManager.removeAccount updates the stored accounts.
        adapter = new AccountListAdapter(getContext(), new ArrayList<>(LoginManager.getAccounts()),
                currentAccount);
        listView = $(R.id.account_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            // 切换账号结果
            case 40020001:
                dismissWaitingDialog();
                // arg1 0 is success; the -1 from sendSwitchMessage, like any other non-zero value,
                // shows the switch-failed dialog.
                if (msg.arg1 == 0) {
                    showToast(R.string.login_account_switch_success);
                    UserSettings.setUnderageDialogIsShow(0);
                    startActivity(new Intent(this, FrameworkUI.class));
                    finish();
                }
                else {
                    showFailureDialog(getString(R.string.login_switch_failed));
                }
                break;

            // 登录结果
            case 40020003:
                dismissWaitingDialog();

                switch (msg.arg1) {
                    case 0:
                        Dispatcher.runOnCommonThread(MomentManager::refreshUnreadCount);
                        break;

                    case 1020028:
                        String kickOffTips = getContext().getString(R.string.login_kick_off_forbid);
                        // arg2 is the user id for the appeal. A non-zero int in obj is turned into
                        // tip text by time2DayAndHour, and an empty result falls back to the
                        // default text. With obj null or 0 the default text stays, and the dialog
                        // appears only when userId > 0 and the screen is visible.
                        int userId = msg.arg2;
                        if (msg.obj != null && ((int) msg.obj) != 0) {
                            kickOffTips = DateUtil.time2DayAndHour((int) msg.obj);
                            if (TextUtils.isEmpty(kickOffTips)) {
                                kickOffTips = getString(R.string.login_kick_off_forbid);
                            }
                        }
                        if (userId > 0 && isVisible()) {
                            showAppealDialog(userId, kickOffTips);
                        }
                        break;

                    case 1020014:
                        showFailureDialog(getString(R.string.vst_string_logout));
                        break;

                    case 1020011:
                        showFailureDialog(getString(R.string.login_incorrect_pwd));
                        break;

                    default:
                        showFailureDialog(getString(R.string.login_switch_failed));
                        break;
                }
                break;

            case 40040007:
                dismissWaitingDialog();
                break;
        }

        // Returns false for every message, the same as for the unhandled ids.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Switches when no current account is set, or when the tapped row differs from it; tapping
        // the current account does nothing.
        selectedAccount = adapter.getItem(position);
        if(null == currentAccount) {
            if(null != selectedAccount) {
                switchAccount(selectedAccount);
            }
        } else {
            if(null != selectedAccount && !selectedAccount.equals(currentAccount)) {
                switchAccount(selectedAccount);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        LoginAccount account = adapter.getItem(position);
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(getString(R.string.common_please_select));
        builder.addItem(new MenuItem(getString(R.string.common_delete),
                item -> deleteAccount(position, account, item)));
        builder.show(this);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both the Weibo and the QQ handlers in turn.
        presenter.onWeiboResult(requestCode, resultCode, data);
        presenter.onQqResult(requestCode, resultCode, data);
    }

    private void showFailureDialog(String message) {
        // Skips the dialog while the screen is not visible, so a failure arriving in the
        // background shows nothing and no retry starts.
        if (!isVisible()) {
            return;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.login_safe_tips);
        builder.setMessage(message);
        builder.setPositiveButtonRes(R.string.common_ok, (v, checked) -> onFailureOkClick(v, checked));
        builder.build(false).showSafely(this, "alert_switch_account_failed");
    }

    private void onFailureOkClick(View v, boolean checked) {

        loginSelectedAccount();
    }

    private void sendSwitchMessage() {
        // Builds the same message a real switch result would use; arg1 -1 routes it to the failure
        // branch in handleMessage.
        Message msg = Message.obtain();
        msg.what = 40020001;
        msg.arg1 = -1;
        getHandler().sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the retry, so a single return from the appeal page triggers
        // one login attempt.
        if (returningFromAppeal) {
            returningFromAppeal = false;
            loginSelectedAccount();
        }
    }
}
