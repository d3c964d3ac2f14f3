/*
 * Shows the masked bound phone number and starts the flow for changing it, reacting to results
 * delivered as messages. onResume registers the codes in messageCodes, and handleMessage repaints
 * the number, opens the verification screen or records the time of a failed password. onClick uses
 * that recorded time to keep the user on the incorrect-password screen for 30 seconds. onInitData
 * shows cached account data at once and requests a refresh when online.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.request.UserCardApi;

import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

/**
 * 绑定账号主页面
 */
public class ModifyAccountInfoUI extends BaseActivity2 implements View.OnClickListener {
    private TextView bindPhoneText;
    /**
     * Registered with registerMessages on every resume; each code has a matching case in
     * handleMessage.
     */
    private int[] messageCodes = {40010009, 40010007, 40030016};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_modify_account_info);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.profile_bind_account);

        bindPhoneText = findViewById(R.id.bind_mobile_number);
        findViewById(R.id.modify_bind_mobile).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // The cached number shows immediately; if the refresh request is sent, its completion
        // arrives as message 40030016, which repaints it.
        super.onInitData();

        //刷新绑定的手机号码
        refreshAccountInfo();

        //显示绑定的手机号码
        showBindPhone();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40010007://修改密码完成
                if (msg.arg1 == 0) {
                    showBindPhone();
                    showToast(getString(R.string.modify_password_success_state));
                    finish();
                }
                break;
            case 40030016://获取绑定信息完成
                //重新显示绑定的手机号码
                showBindPhone();
                break;
            case 40010009://验证密码返回
                if (msg.arg1 == 0) {//成功到验证界面验证
                    VerifyBindPhoneDialogUI.startActivity(this);
                } else if (msg.arg1 == 1020011) {//密码不正确
                    // Stores the failure time in seconds; onClick compares against it to block
                    // retries.
                    UserCardManager.setSyncTime(System.currentTimeMillis() / 1000);
                    PasswordIncorrectDialogUI.startActivity(this);
                } else {//网络不稳定
                    showToast(getString(R.string.modify_account_network_fail));
                }
                break;
        }
        // Returns false for every message, including the handled ones.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messageCodes);
    }

    /**
     * 刷新绑定账号信息
     */
    private void refreshAccountInfo() {
        if (NetworkHelper.isConnected(getContext())) {
            UserCardApi.queryAccountInfo();
        }
    }

    /**
     * 手机号码中间部分以星号隐藏
     */
    public static String maskPhone(String phone) {
        // The phone must have at least 8 characters, or 12 with the +86 prefix, or substring
        // throws. Example: "+8612345678901" becomes "+86123******01", and "12345678901" becomes
        // "123******901".
        if (phone.startsWith("+86")) return phone.substring(0, 6) + "******" + phone.substring(12);
        return phone.substring(0, 3) + "******" + phone.substring(8);
    }

    /**
     * 显示绑定的手机号码
     */
    private void showBindPhone() {
        Master master = MasterManager.getMaster();
        // A null master, a null number or an empty number all show the not-bound text.
        if (master != null && master.getBindPhone() != null && master.getBindPhone().length() > 0) {
            bindPhoneText.setText(maskPhone(master.getBindPhone()));
        } else {
            bindPhoneText.setText(getString(R.string.modify_not_bind_number));
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyAccountInfoUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_bind_mobile://点击修改绑定手机
                long seconds = System.currentTimeMillis() / 1000;
                long lastSyncTime = UserCardManager.getSyncTime();
                // Example: a failure recorded at 1000 s blocks a click at 1030 s (difference 30)
                // and allows one at 1031 s (difference 31).
                if (seconds - lastSyncTime > 30) {//密码错误后三十秒内仍提示密码错误
                    VerifyPasswordDialogUI.startActivity(this);//输入密码
                } else {
                    PasswordIncorrectDialogUI.startActivity(this);
                }
                break;
            default:
                break;
        }
    }
}
