/*
 * Runs the account and security screen: it shows the user id, the login-type icon, the masked
 * bound phone and whether a password is set or can be changed. Clicks lead to binding a phone,
 * setting a password, certification or unregistering. The password path needs a bound phone and
 * reuses a verification code sent in the last 60 seconds; otherwise it asks for a new code and
 * waits for reply 40010001. The codes 40010001 and 40010018 are registered only while a request is
 * pending and are dropped when their reply arrives; the four fixed codes are registered in
 * onInitView.
 */
package setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.session.AccountApi;

import common.config.UserSettings;
import common.log.LogUtil;
import common.model.LoginAccount;
import common.toast.ToastUtil;
import common.ui.BaseActivity;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import login.ConfirmVerifyCodeUI;
import login.RequestVerifyCodeUI;
import login.UnregisterUI;
import login.auth.LoginManager;
import login.nickname.TimedToken;

import setting.session.CertificationManager;

public class AccountSafetyUI extends BaseActivity implements View.OnClickListener {

    /***登录方式图标***/
    private ImageView accountTypeIcon;
    /***id***/
    private TextView userIdView;
    /***账号标题***/
    private TextView accountTitleView;
    /***绑定手机号***/
    private TextView accountView;
    private TextView modifyPasswordView;
    /**
     * Password state read from UserSettings: 0 means no password is set, -1 means unknown (fetched
     * again in onResume), and any other value is treated as having one.
     */
    private int passwordStatus;
    /**
     * Code type used for the last verification request; it is also passed to the confirm screen.
     */
    private int codeType;

    /**
     * Codes for the lifetime of the screen, registered in onInitView.
     */
    private int[] messageIds = new int[]{
            40010007,
            40030016,
            40010010,
            40010008
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40010007:
                updateBindPhone();
                break;
            case 40030016:
                updateAccountInfo();
                updateBindPhone();
                break;
            case 40010018:
                unregisterMessages(40010018);
                // The Done screen opens only for arg1 0 with complete stored info; every other
                // result opens the certification form.
                if (msg.arg1 == 0 && CertificationManager.INSTANCE.isInfoComplete()) {
                    CertificationDoneUI.startActivity(this);
                } else {
                    CertificationUI.startActivity(this);
                }
                break;
            case 40010001:
                // Unregistered at once so the reply is handled only once per sendVerifyCode call.
                unregisterMessages(40010001);
                switch (msg.arg1) {
                    case 0:
                    case 1020023:
                        // Results 0 and 1020023 go to the confirm screen only when the reply
                        // carries a LoginAccount; without one they show the submit-failed toast.
                        if (msg.obj instanceof LoginAccount) {
                            LoginAccount loginAccount = (LoginAccount) msg.obj;
                            String userId = String.valueOf(MasterManager.getMasterId());
                            ConfirmVerifyCodeUI.launch(getContext(), userId, 5, loginAccount.getPhoneNum(), codeType);
                            break;
                        }
                        ToastUtil.show(R.string.common_submit_failed);
                        break;
                    case 1020040:
                        ToastUtil.show(R.string.mobile_phone_already_bound);
                        break;
                    case 1020009:
                        ToastUtil.show(R.string.reg_phone_exist);
                        break;
                    default:
                        ToastUtil.show(R.string.common_submit_failed);
                }
                break;
            case 40010008:
                // The password status was refreshed in UserSettings, so the stored value is read
                // again.
                passwordStatus = UserSettings.getHasPassword();
                updatePasswordText();
                break;

            case 40010010:
                // This reply carries the password status in arg1.
                passwordStatus = msg.arg1;
                updateBindPhone();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Master master = MasterManager.getMaster();
        switch (v.getId()) {
            case R.id.layout_bind_account:
                // With a bound phone this opens account editing; without one it starts the
                // phone-binding request.
                if (!TextUtils.isEmpty(master.getBindPhone())) {
                    ModifyAccountInfoUI.startActivity(this);
                } else {
                    RequestVerifyCodeUI.startWithAccount(this);
                }
                break;
            case R.id.layout_modify_password:    //修改密码
                // Both app startup and a connection are required before any password flow.
                if (!AppManager.isAppStarted() || !NetworkHelper.isConnected(this)) {
                    showToast(R.string.common_network_error);
                    return;
                }
                if (TextUtils.isEmpty(master.getBindPhone())) {
                    showBindPhoneDialog();
                } else {
                    if (passwordStatus == 0) {
                        SetPasswordUI.launch(getContext(), getString(R.string.profile_set_password), R.string.reg_find_pwd_failed);
                    } else {
                        sendVerifyCode();
                    }
                }
                break;

            case R.id.layout_certification://认证

                // Unregistering before registering keeps repeated clicks from leaving more than
                // one listener on 40010018.
                unregisterMessages(40010018);
                registerMessages(new int[]{40010018});
                CertificationManager.INSTANCE.refresh();
                break;

            case R.id.layout_apply_unregister:
                UnregisterUI.startActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.ui_account_safety);
    }

    @Override
    protected void onInitData() {
        updateAccountInfo();
        updateBindPhone();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);

        getHeader().getTitleView().setText(R.string.setting_accompany_safety);
        accountTypeIcon = findViewById(R.id.user_login_accountType_icon);
        userIdView = findViewById(R.id.user_id);
        accountTitleView = findViewById(R.id.text_account_title);
        accountView = findViewById(R.id.text_account);
        findViewById(R.id.layout_bind_account).setOnClickListener(this);
        modifyPasswordView = findViewById(R.id.text_modify_password);
        findViewById(R.id.layout_modify_password).setOnClickListener(this);

        findViewById(R.id.layout_certification).setOnClickListener(this);

        accountTitleView.setText(getString(R.string.profile_bind_account));
        findViewById(R.id.layout_apply_unregister).setOnClickListener(this);

        // Listeners are registered only after the views they update have been found.
        registerMessages(messageIds);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, because the password may have been set or changed on a screen
        // opened from here.
        passwordStatus = UserSettings.getHasPassword();
        if (passwordStatus == -1) {//若密码状态未知则重新获取
            AccountApi.hasPassword();
        }
        updatePasswordText();
    }

    /**
     * Its signature fits the positive-button listener used in showBindPhoneDialog; it always opens
     * the phone-binding request screen.
     */
    private void requestBindVerifyCode(View view, boolean isFromSelect) {
        RequestVerifyCodeUI.startWithAccount(this);
    }

    /**
     * Keeps the prefix and the tail and replaces the middle with six stars. For example,
     * "+8613812345678" becomes "+86138******78" and "13812345678" becomes "138******678". The
     * input must have at least 12 characters with the +86 prefix, or 8 without it, or substring
     * throws.
     */
    public static String maskPhone(String phone) {
        if (phone.startsWith("+86")) {
            return phone.substring(0, 6) + "******" + phone.substring(12);
        }
        return phone.substring(0, 3) + "******" + phone.substring(8);
    }

    private void sendVerifyCode() {
        codeType = 1;
        TimedToken select = LoginManager.getTimedToken(codeType);
        //获取绑定手机账号
        String phoneNum = MasterManager.getMaster().getBindPhone();
        // A code of this type sent less than 60000 ms ago is reused: at 45 s the confirm screen
        // opens directly, while at 61 s a new code is requested.
        if (select != null && (System.currentTimeMillis() - select.sendTime < 60000L)) {
            String userId = String.valueOf(MasterManager.getMasterId());
            ConfirmVerifyCodeUI.launch(getContext(), userId, 5, phoneNum, codeType);
        } else {
            // The reply code is registered before the request goes out, so a fast reply is not
            // missed.
            registerMessages(new int[]{40010001});
            AccountApi.requestVerifyCode(phoneNum, codeType);
        }
    }

    private void showBindPhoneDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.pre_bind_phone);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.bind_phone, this::requestBindVerifyCode);
        // showSafely gets a fixed tag for the dialog.
        builder.build(true).showSafely(this, "alert_bind_phone_for_password_setting");
    }

    private void updateAccountInfo() {
        Master master = MasterManager.getMaster();
        userIdView.setText(String.valueOf(master.getUserId()));
        // Account types 1 to 3 each get their own login-type icon; any other type clears the image
        // with resource 0.
        switch (master.getAccountType()) {
            case 1:
                accountTypeIcon.setImageResource(R.drawable.icon_user_login_account_type_wechat);
                break;
            case 3:
                accountTypeIcon.setImageResource(R.drawable.icon_user_login_account_type_weibo);
                break;
            case 2:
                accountTypeIcon.setImageResource(R.drawable.icon_user_login_account_type_qq);
                break;
            default:
                accountTypeIcon.setImageResource(0);
        }

    }

    private void updateBindPhone() {
        Master master = MasterManager.getMaster();
        // A null master or an empty phone shows the unbound text instead of a masked number.
        if (master != null && master.getBindPhone() != null && master.getBindPhone().length() > 0) {
            LogUtil.d4("master.getBindPhone()================" + master.getBindPhone());
            accountView.setText(maskPhone(master.getBindPhone()));
        } else {
            accountView.setText(getString(R.string.profile_unbind_account));
        }
    }

    private void updatePasswordText() {
        // Only status 0 shows the set-password label; an unknown status of -1 shows the modify
        // label.
        if (passwordStatus == 0) {
            modifyPasswordView.setText(R.string.profile_set_password);
        } else {
            modifyPasswordView.setText(R.string.profile_modify_password);
        }
    }
}
