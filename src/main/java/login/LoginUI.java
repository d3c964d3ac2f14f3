/*
 * Login screen activity that collects an account and password, prefills them from a saved account,
 * and starts a login through LoginPresenter, or first checks the account through AccountApi when
 * switching is off. onPreInitView reads the intent extras and the starting account, and onInitView
 * reads canSwitch and hasReturn, so it depends on that having run first. The account text watcher,
 * refreshAccountView and doLogin share currentAccount, accountType and passwordHidden to decide
 * which saved credentials stand behind a placeholder password. Results arrive as messages
 * registered in onCreate and handled in handleMessage, which can retry the login, open FrameworkUI
 * or show error toasts.
 */
package login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.CustomScrollView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.wxapi.WXAPI;

import app.image.WebImageFacade;
import app.session.AccountApi;
import app.webapi.CommonWebApi;
import common.config.AppSettings;
import common.debug.ui.DebugUI;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model.LoginAccount;
import common.region.CountryRuleManager;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.VersionManager;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.util.List;

import login.auth.LoginManager;
import login.auth.LoginPresenter;
import login.widget.MultiAccountPopupWindow;
import login.widget.UserProtocolView;
import login.widget.WeiboLoginDialog;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public class LoginUI extends BaseActivity2 implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener,
        InputMethodRelativeLayout.OnSizeChangedListener {
    /**
     * Read once when the class loads; parseAccount puts it in front of eleven-character input, and
     * refreshAccountView strips it again for display, so both rely on the same value.
     */
    private static final String countryCodePrefix = CountryRuleManager.getDefaultCountryCode();
    private WebImageProxyView loginIcon;
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private CustomScrollView scrollView;
    private ViewGroup tipsView;
    private InputMethodRelativeLayout sizeChangeLayout;
    private ViewGroup pwdRoot;
    private ViewGroup phoneRoot;
    /**
     * Set from parseAccount in doLogin, from the saved account in refreshAccountView, and to 4 in
     * onInitData when no account is known.
     */
    private int accountType;
    private LoginPresenter loginPresenter;
    /**
     * Taken from the intent extras in onPreInitView; decides whether the header shows its back
     * icon.
     */
    private boolean hasReturn;
    /**
     * Defaults to true when the extra is absent; true sends logins through doLogin and shows the
     * saved-account arrow, false routes them through validateAndLogin.
     */
    private boolean canSwitch;
    /**
     * The saved account matching the typed account, or null; while passwordHidden is set, its
     * stored password or auth key supplies the credentials.
     */
    private LoginAccount currentAccount;
    private ObjectAnimator arrowAnimator;
    private View arrowView;
    private View clearButton;
    private SimpleTextWatcher accountWatcher;
    private SimpleTextWatcher pwdWatcher;
    private UserProtocolView protocolView;
    private final DisplayOptions displayOptions = new DisplayOptions();
    /**
     * Registered in onCreate and unregistered before opening the register flow; handleMessage
     * switches on these ids.
     */
    private int[] messageIds = new int[]{40080002, 40000014, 40020008,
            40020003, 40010002, 40010005, 40010011,
            40020009, 40020010, 40020011,
            40020012};
    /**
     * True while the password box shows the login_hide_password placeholder in place of a real
     * password.
     */
    private boolean passwordHidden = false;
    /**
     * Built in initAccountPopup at the end of onInitView; the arrow click, onAccountSelected and
     * the 40020012 message all dereference it.
     */
    MultiAccountPopupWindow accountPopup = null;

    /**
     * Dismiss listener of the account popup; undoes the arrow click, which hid the login button
     * and password row and turned the arrow 180 degrees.
     */
    private void restoreInputPanel() {
        loginButton.setVisibility(View.VISIBLE);
        pwdRoot.setVisibility(View.VISIBLE);
        arrowView.setRotation(0);
    }


    /**
     * Returns false so the scroll view still gets the event and scrolls; the touch only adds
     * hiding the soft keyboard when the finger lifts.
     */
    private boolean onScrollTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Routes the down event through the view's click handling, where the scroll view's
                // click listener also hides the soft input.
                view.performClick();
                break;
            case MotionEvent.ACTION_UP:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                break;
        }
        return false;
    }

    /**
     * Same action as the Weibo button, run when the WeiboLoginDialog opened from the other-way
     * link is dismissed.
     */
    private void onWeiboLogin() {
        if (protocolView.checkAgreement()) {
            loginPresenter.loginByWeibo();
            CommonWebApi.reportLoginRegisterTag(11, null);
        }
    }

    /**
     * A pick from the saved-account popup logs in at once: closing the popup restores the input
     * panel, refreshAccountView fills the fields, and doLogin then reads them.
     */
    private void onAccountSelected(LoginAccount item) {
        if (protocolView.checkAgreement()) {
            currentAccount = item;
            accountPopup.dismiss();
            refreshAccountView();
            doLogin();
        }

    }


    /**
     * Unregistering messageIds means this activity no longer receives those messages while the
     * verify-code register screen runs.
     */
    private void gotoRegister() {
        if (protocolView.checkAgreement()) {
            unregisterMessages(messageIds);
            RequestVerifyCodeUI.startRegister(this);
            CommonWebApi.reportLoginRegisterTag(7, null);
        }
    }


    /**
     * Passes both flags; the startActivity variant below passes only hasReturn, so canSwitch then
     * falls back to true.
     */
    public static void launch(Context context, boolean hasReturn, boolean canSwitch) {
        Intent i = new Intent(context, LoginUI.class);
        i.putExtra("extra_has_return", hasReturn);
        i.putExtra("extra_can_switch", canSwitch);
        context.startActivity(i);
    }

    /**
     * Builds the login call from the fields. When passwordHidden and the box still holds the
     * placeholder, the saved password is decrypted, or the password becomes empty if none is
     * stored. An empty password with a known account sends the account's active auth key as the
     * access token. Example: a saved account with only an auth key shows the placeholder, so
     * password becomes "", accessToken becomes the key and the last argument is false.
     */
    private void doLogin() {
        // Stops here when showNetworkUnavailableIfNeed returns true.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (MasterManager.isNormal()) {
            LoginManager.clearCache();
        }
        // Parsing adds the country code to eleven-character input, so the account sent matches the
        // stored form.
        Pair<String, Integer> userNamePair = parseAccount(accountInput.getText().toString().trim());
        String account = userNamePair.first;
        accountType = userNamePair.second;
        String accessToken = "";
        String password = passwordInput.getText().toString().trim();
        if (passwordHidden) {
            // The placeholder text stands for the password saved with the account
            if (password.equals(getString(R.string.login_hide_password))) {
                if (null != currentAccount) {
                    if (!TextUtils.isEmpty(currentAccount.getPassword())) {
                        password = LoginManager.decryptPassword(currentAccount.getPassword());
                    } else {
                        password = "";
                    }
                }
            }
            if (null != currentAccount
                    && TextUtils.isEmpty(password)) {
                accessToken = currentAccount.getActiveAuthKey();
            }
        }
        // The last argument is true only when a non-empty password is sent.
        loginPresenter.loginWithAccount(account, accessToken, password, accountType, !TextUtils.isEmpty(password));
    }


    /**
     * Pushes currentAccount into the UI. The password is hidden behind the placeholder when a
     * stored password or an auth key exists, and cleared otherwise.
     */
    private void refreshAccountView() {
        if (currentAccount != null) {
            loadLogo(currentAccount.getId(), loginIcon);
            if ((TextUtils.isEmpty(currentAccount.getPassword())
                    && TextUtils.isEmpty(currentAccount.getActiveAuthKey()))) {
                passwordHidden = false;
                passwordInput.setText("");
            } else {
                passwordHidden = true;
                passwordInput.setText(R.string.login_hide_password);
            }
            accountType = currentAccount.getAccountType();
            if (accountType == 4) {
                String account = currentAccount.getAccount();
                // For type 4 the stored prefix is removed for display; parseAccount adds it back
                // to the eleven shown characters, so the watcher's lookup finds the same account.
                if (account.startsWith(countryCodePrefix)) {
                    account = account.substring(countryCodePrefix.length());
                }
                // setText runs only when the text differs. The account watcher calls this method
                // on every change, so an unconditional setText would retrigger it again and again.
                if (!accountInput.getText().toString().equals(account)) {
                    accountInput.setText(account);
                }
            } else {
                if (!accountInput.getText().toString().equals(currentAccount.getAccount())) {
                    accountInput.setText(currentAccount.getAccount());
                }
            }
            accountInput.setHint(R.string.login_input_phone);
        } else {
            // -1 is not positive, so loadLogo shows the bundled logo.
            loadLogo(-1, loginIcon);
            passwordInput.setText("");
        }
    }

    public static void startActivity(Context context, boolean hasReturn) {
        Intent i = new Intent(context, LoginUI.class);
        i.putExtra("extra_has_return", hasReturn);
        context.startActivity(i);
    }

    /**
     * Path used when canSwitch is false. It rejects empty fields with a toast, then shows a
     * waiting dialog with a 15 000 ms limit and showNetworkError as its callback before asking
     * AccountApi to check the parsed account and type.
     */
    private void validateAndLogin() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        Pair<String, Integer> userNamePair = parseAccount(accountInput.getText().toString().trim());
        String username = userNamePair.first;
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            showToast(R.string.login_please_input_account_or_pwd);
            return;
        } else if (TextUtils.isEmpty(username)) {
            showToast(R.string.login_incorrect_pwd);
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_please_input_pwd);
            return;
        }
        showWaitingDialog(R.string.login_tips, 15 * 1000, this::showNetworkError);
        AccountApi.checkAccountId(userNamePair.first, userNamePair.second);
    }


    // Eleven-digit input without "+" is a local phone number and gets the default country code
    private Pair<String, Integer> parseAccount(String account) {
        int accountType;
        // Input starting with "+" is kept as is and gets type 4. Example: "12345678901" has eleven
        // characters, so it becomes the prefix plus those digits with type 4, while "user01" stays
        // as is with type 5. Only the length is checked, so any eleven characters get the prefix,
        // and empty input gets type 5.
        if (account.startsWith("+")) {
            accountType = 4;
        } else {
            if (account.length() == 11) {
                account = countryCodePrefix + account;
                accountType = 4;
            } else {
                accountType = 5;
            }
        }
        return Pair.create(account, accountType);
    }

    /**
     * A positive userId loads that user's image with displayOptions, whose placeholder and failure
     * images are set to the logo in onInitView; zero or a negative id shows the logo resource
     * directly.
     */
    private void loadLogo(int userId, WebImageProxyView icon) {
        if (userId > 0) {
            WebImageFacade.getEmptyDisplayCompanion().display(userId, icon,
                    displayOptions);
        } else {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                    R.drawable.login_logo_new, icon);
        }

    }

    /**
     * Uses a different toast for a connected but slow network than for no connection.
     */
    private void showNetworkError() {
        if (NetworkHelper.isConnected(this)) {
            showToast(R.string.common_network_poor);
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }


    /**
     * Hides the tips row while the keyboard is shown and restores it when the keyboard closes.
     */
    @Override
    public void onSizeChanged(boolean keyboardShown, int w, int h) {
        tipsView.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
        if (!keyboardShown) {
            if (null != arrowAnimator) {
                arrowAnimator.reverse();
                arrowAnimator = null;
            }
        }
    }

    /**
     * Text colours are opaque ARGB values: white when enabled, grey when disabled.
     */
    private void setLoginEnabled(boolean enable) {
        loginButton.setEnabled(enable);
        if (enable) {
            loginButton.setTextColor(0xffffffff);
        } else {
            loginButton.setTextColor(0xffaaaaaa);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every case returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000014:
                finish();
                break;
            case 40010005:
                // Only arg1 == 0 retries, running doLogin on the UI thread 500 ms later.
                if (msg.arg1 == 0) {
                    Dispatcher.delayRunOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            doLogin();
                        }
                    }, 500);
                }
                break;
            case 40010011:
                // msg.obj must be a LoginAccount; it replaces the current account and refreshes
                // the fields.
                currentAccount = (LoginAccount) msg.obj;
                refreshAccountView();
                break;
            // The result code in arg1 picks the feedback. 0 does nothing, 1020011 also clears the
            // password, and 1020038 only clears the password.
            case 40020003:
                dismissWaitingDialog();
                int result = msg.arg1;
                if (result == 0) {
                } else if (result == 1020010) {
                    showToast(R.string.login_account_not_exist);
                } else if (result == 1020011) {
                    showToast(R.string.login_incorrect_pwd);
                    passwordInput.setText("");
                } else if (result == 1020058) {
                    ToastUtil.showToast(R.string.password_error_and_wait_five_minutes);
                } else if (result == 1020014) {
                    ToastUtil.showToast(R.string.vst_string_logout);
                } else if (result == 1020028) {
                    // The reason defaults to the kick-off text. A non-null obj must be an Integer,
                    // or the cast fails. A non-zero value is formatted by
                    // DateUtil.time2DayAndHour, and an empty formatted value falls back to the
                    // default. arg2 goes to the kick-off dialog.
                    String reason = getContext().getString(R.string.login_kick_off_forbid);
                    if (null != msg.obj) {
                        int lockDays = (int) msg.obj;
                        if (lockDays != 0) {

                            reason = DateUtil.time2DayAndHour(lockDays);
                            if (TextUtils.isEmpty(reason)) {
                                reason = getString(R.string.login_kick_off_forbid);
                            }

                        }
                    }
                    LoginManager.showKickOffDialog(msg.arg2, reason, this);
                } else if (result == 1020038) {
                    passwordInput.setText("");
                }
                break;
            case 40080002:
                VersionManager.checkForUpdate();
                break;
            case 40020010:
                // obj must be a Boolean. True posts 40020009, which this activity also handles, to
                // go to the main screen; false runs doLogin.
                if ((boolean) msg.obj) {
                    MessageProxy.sendEmptyMessage(40020009);
                } else {
                    doLogin();
                }
                break;
            case 40020009:
                dismissWaitingDialog();
                Intent intent = new Intent(this, FrameworkUI.class);
                // CLEAR_TOP together with finish leaves FrameworkUI on top without this login
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 40020011:
                dismissWaitingDialog();
                showToast(R.string.login_account_exits);
                break;
            case 40020008:
                // Clearing the text runs the account watcher, which looks up the account again and
                // clears the password because the length is zero.
                accountInput.setText("");
                break;
            case 40020012:
                Object obj = msg.obj;
                if (obj instanceof LoginAccount) {
                    LoginAccount selectedUser = (LoginAccount) obj;
                    // Compares the raw input with the account's stored string. With an empty
                    // saved-account list, the popup closes, the input is cleared and the arrow
                    // hidden. Otherwise, only when the input showed that account is it replaced by
                    // the first account in the list.
                    boolean isCurrentUser = accountInput.getText().toString().equals(selectedUser.getAccount());
                    List<LoginAccount> accounts = LoginManager.getAccountList();
                    if (accounts.isEmpty()) {
                        accountPopup.dismiss();
                        accountInput.setText("");
                        arrowView.setVisibility(View.GONE);
                    } else {
                        if (isCurrentUser) {
                            accountInput.setText(accounts.get(0).getAccount());
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 with RESULT_OK carries a LoginAccount in "extra_current_account", which
        // becomes the current account when present.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            LoginAccount loginAccount = (LoginAccount) data.getSerializableExtra("extra_current_account");
            if (loginAccount != null) {
                currentAccount = loginAccount;
                refreshAccountView();
            }
        }
        // Every result is also passed to the presenter's Weibo and QQ handlers, whatever the
        // request code.
        loginPresenter.onWeiboResult(requestCode, resultCode, data);
        loginPresenter.onQqResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each login or register entry first requires protocolView.checkAgreement() to pass, then
        // reports a tag to CommonWebApi.
        switch (v.getId()) {
            case R.id.clear:
                accountInput.setText("");
                break;
            case R.id.btn_login:
                // Hides the keyboard before logging in; canSwitch then picks doLogin or
                // validateAndLogin.
                hideSoftKeyBoard();
                if (protocolView.checkAgreement()) {
                    if (canSwitch) {
                        doLogin();
                    } else {
                        validateAndLogin();
                    }
                    CommonWebApi.reportLoginRegisterTag(8, null);
                }
                break;
            case R.id.btn_login_qq:
                if (protocolView.checkAgreement()) {
                    loginPresenter.loginByQq();
                    CommonWebApi.reportLoginRegisterTag(9, null);
                }
                break;
            case R.id.btn_login_wechat:
                if (protocolView.checkAgreement()) {
                    loginPresenter.loginBySdk();
                    CommonWebApi.reportLoginRegisterTag(10, null);
                }
                break;

            case R.id.btn_login_weibo:
                if (protocolView.checkAgreement()) {
                    loginPresenter.loginByWeibo();
                    CommonWebApi.reportLoginRegisterTag(11, null);
                }
                break;

            case R.id.btn_login_huawei:
                if (protocolView.checkAgreement()) {
                    loginPresenter.onDestroy();
                }
                break;
            case R.id.btn_login_register:
                gotoRegister();

                break;
            case R.id.tv_register:
                if (protocolView.checkAgreement()) {
                    unregisterMessages(messageIds);
                    RequestVerifyCodeUI.startRegister(this);
                    CommonWebApi.reportLoginRegisterTag(6, null);
                }

                break;
            case R.id.layout_login_scroll_view:
            case R.id.login_root_view:
                ActivityHelper.hideSoftInput(this);
                break;

            case R.id.tv_other_way:
                WeiboLoginDialog weiboLoginDialog = new WeiboLoginDialog();
                // The Weibo login runs only when this dialog is dismissed, and onWeiboLogin checks
                // the agreement again.
                weiboLoginDialog.setDismissListener(() -> {
                    onWeiboLogin();
                });
                weiboLoginDialog.showSafely(this, "WeiboLoginDialog");
                break;

            case R.id.forget_pwd:
                if (protocolView.checkAgreement()) {
                    RequestVerifyCodeUI.startFindPassword(this);
                    CommonWebApi.reportLoginRegisterTag(12, null);
                }
                break;
            case R.id.arrow:
                // Toggles the popup. Before showing it, the login button and password row become
                // invisible, and restoreInputPanel brings them back on dismiss.
                if (accountPopup.isShowing()) {
                    accountPopup.dismiss();
                } else {
                    loginButton.setVisibility(View.INVISIBLE);
                    pwdRoot.setVisibility(View.INVISIBLE);
                    onArrowClick(v);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login);
        // Registering here lets handleMessage receive the ids in messageIds for the activity's
        // lifetime unless gotoRegister or the register link unregisters them.
        registerMessages(messageIds);
        VersionManager.checkForUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watchers added in onInitView.
        accountInput.removeTextChangedListener(accountWatcher);
        passwordInput.removeTextChangedListener(pwdWatcher);
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // When a key event is present, only ACTION_DOWN counts, so a hardware Enter's down and up
        // do not act twice.
        if (null != keyEvent) {
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
        }
        if (textView.getId() == R.id.et_account) {
            // Next on the account field moves focus to the password; Done on the password field
            // starts the same login as the button, without hiding the keyboard.
            if (i == EditorInfo.IME_ACTION_NEXT) {
                passwordInput.requestFocus();
                return true;
            }
        } else if (textView.getId() == R.id.et_pwd) {
            if (i == EditorInfo.IME_ACTION_DONE) {
                if (protocolView.checkAgreement()) {
                    if (canSwitch) {
                        doLogin();
                    } else {
                        validateAndLogin();
                    }
                    CommonWebApi.reportLoginRegisterTag(8, null);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Both input fields use this listener. On focus the hint is kept in the view tag and cleared;
     * on blur it is restored from the tag, so blur expects an earlier focus to have stored it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }

        if (v.getId() == R.id.et_account) {
            if (hasFocus) {
                // The clear button shows only while the account field has focus and holds
                // non-blank text.
                clearButton.setVisibility(TextUtils.isEmpty(accountInput.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInitData() {
        // currentAccount can already be set by onPreInitView; otherwise account type 4 with the
        // phone hint is the default.
        if (null != currentAccount) {
            refreshAccountView();
        } else {
            accountType = 4;
            accountInput.setHint(R.string.login_input_phone);
        }
    }

    @Override
    protected void onInitView() {
        int logoId = R.drawable.login_logo_new;
        displayOptions.setPlaceholderImageResID(logoId);
        displayOptions.setFailureImageResID(logoId);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        findViewById(R.id.v5_common_header).setBackgroundResource(R.color.full_transparent);
        // hasReturn picks whether the header shows its icon.
        initHeader(hasReturn ? HeaderMode.ICON : HeaderMode.NONE, HeaderMode.TEXT, HeaderMode.NONE);
        loginIcon = findViewById(R.id.login_icon);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                logoId, loginIcon);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_pwd);
        loginButton = findViewById(R.id.btn_login);
        ViewGroup logoViewRoot = findViewById(R.id.login_logo_view);
        sizeChangeLayout = findViewById(R.id.login_size_change_view);
        phoneRoot = findViewById(R.id.phone_root);
        pwdRoot = findViewById(R.id.pwd_root);
        protocolView = findViewById(R.id.user_protocol);
        findViewById(R.id.btn_login_register).setOnClickListener(this);
        // The Huawei login entry is shown and wired only when VersionManager.isSilentUpdate() is
        // true.
        if (VersionManager.isSilentUpdate()) {
            findViewById(R.id.btn_login_huawei).setOnClickListener(this);
            findViewById(R.id.rl_login_huawei).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_wechat).setOnClickListener(this);
        findViewById(R.id.btn_login_weibo).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.layout_login_scroll_view).setOnClickListener(this);
        findViewById(R.id.tv_other_way).setOnClickListener(this);
        findViewById(R.id.login_logo_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo opens DebugUI only when DebugConfig.isEnabled() is true.
                if (DebugConfig.isEnabled()) {
                    getContext().startActivity(new Intent(getContext(), DebugUI.class));
                }
            }
        });
        loginButton.setOnClickListener(this);
        RelativeInputSmoothSwitchRoot root = findViewById(R.id.login_root_view);
        root.setSoftInputHeightListener(height -> {
            LogUtil.info("logo ,SoftInputHeight height: " + height);
            // Only positive heights are saved as the keyboard height.
            if (height > 0) {
                AppSettings.setKeyBoardHeight(height);
            }
        });
        root.setOnClickListener(this);
        arrowView = $(R.id.arrow);
        if (canSwitch) {
            arrowView.setVisibility(View.VISIBLE);
            loginIcon.setVisibility(View.VISIBLE);
        } else {
            $(R.id.title).setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            loginIcon.setVisibility(View.GONE);
        }
        boolean showAccount = !LoginManager.getAccountList().isEmpty();
        // Overrides the earlier arrow visibility: the arrow shows only when canSwitch is true and
        // at least one saved account exists.
        arrowView.setVisibility(showAccount && canSwitch ? View.VISIBLE : View.GONE);
        arrowView.setOnClickListener(this);
        clearButton = findViewById(R.id.clear);
        sizeChangeLayout.setOnSizeChangedListener
                (this);

        scrollView = findViewById(R.id.layout_login_scroll_view);
        scrollView.setOnTouchListener((view, motionEvent)
                -> onScrollTouch(view, motionEvent));
        accountInput.setOnFocusChangeListener(this);
        clearButton.setOnClickListener(this);
        accountWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // On each edit the input is parsed, the matching saved account is looked up, and
                // the fields are refreshed. Typing an unknown account sets currentAccount to null
                // and clears the password. Emptying the field clears the password too.
                Pair<String, Integer> accountPair = parseAccount(accountInput.getText().toString().trim());
                if (LoginUI.this.accountInput.
                        hasFocus()) {
                    LoginUI.this.clearButton.setVisibility
                            (TextUtils.isEmpty(LoginUI.this.accountInput.getText().toString().trim())
                                    ? View.GONE : View.VISIBLE);
                }
                currentAccount = LoginManager.findAccount
                        (accountPair.first, accountPair.second);
                refreshAccountView();
                int accountLength = accountInput.getText().toString().trim().length();
                if (accountLength == 0) {
                    passwordInput.setText("");
                }
            }
        };
        this.accountInput.addTextChangedListener(accountWatcher);
        pwdWatcher = new SimpleTextWatcher() {
            boolean pendingClear = false;

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Login is enabled at six or more characters; the placeholder text counts toward
                // this too.
                if (length >= 6) {
                    setLoginEnabled(true);
                } else {
                    setLoginEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The first change after the watcher is created only sets pendingClear. Later,
                // when a saved account is set, the edit starts past position 0 and the box holds
                // the placeholder, the box is emptied and passwordHidden reset, so doLogin uses
                // what the user types. Example: typing a character after the placeholder starts at
                // its length, which is greater than 0, so the placeholder is wiped.
                if (pendingClear) {
                    if (currentAccount != null && start > 0) {
                        if (getString(R.string.login_hide_password).equals(passwordInput.getText().toString().trim())) {
                            pendingClear = false;
                            passwordInput.setText("");
                            passwordHidden = false;
                        }
                    }
                }
                pendingClear = true;
            }

        };
        passwordInput.addTextChangedListener(pwdWatcher);
        passwordInput.setOnFocusChangeListener
                (this);
        accountInput.setOnEditorActionListener(this);

        passwordInput.setOnEditorActionListener(this);
        // The WeChat row is hidden when WXAPI.isUsable() returns false.
        if (!WXAPI.isUsable()) {
            findViewById(R.id.rl_login_wechat).setVisibility(View.GONE);
        }


        tipsView = findViewById(R.id.tips);
        findViewById(R.id.forget_pwd).setOnClickListener(this);

        ViewGroup scrollRoot = findViewById(R.id.scroll_root);
        initAccountPopup();
    }

    /**
     * Runs before the views are built: it creates the presenter and reads both extras, with
     * canSwitch defaulting to true.
     */
    @Override
    protected void onPreInitView() {
        loginPresenter = new LoginPresenter(this);
        hasReturn = getIntent().getBooleanExtra("extra_has_return", false);
        canSwitch = getIntent().getBooleanExtra("extra_can_switch", true);
        if (canSwitch) {
            currentAccount = LoginManager.getCurrentAccount();
            if (null != currentAccount) {
                int ty = currentAccount.getAccountType();
                // A current account of type 1, 2, 3 or 7 is dropped, so the fields start empty
                // rather than prefilled.
                if (ty == 2 || ty == 3 || ty == 1 || ty == 7) {
                    currentAccount = null;
                }
            }
        }

    }


    /**
     * The popup's item picks go to onAccountSelected, and its dismissal runs restoreInputPanel.
     */
    public void initAccountPopup() {
        accountPopup = new MultiAccountPopupWindow(this);
        accountPopup.setItemListener(this::onAccountSelected);
        accountPopup.setDismissListener(this::restoreInputPanel);
    }

    private void onArrowClick(View v) {
        // The 180-degree turn marks the open popup; restoreInputPanel sets it back to 0, and the
        // popup is anchored to the phone row.
        arrowView.setRotation(180);
        accountPopup.show(phoneRoot);
    }


}
