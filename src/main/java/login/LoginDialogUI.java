/*
 * Shows a two-button dialog screen: login opens LoginUI, finishes this screen and sends message
 * 40000006 through MessageProxy, while cancel only finishes. handleMessage returns false for every
 * message and does nothing else.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

public class LoginDialogUI extends BaseActivity2 implements View.OnClickListener {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginDialogUI.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_dialog_login_btn:
                startActivity(new Intent(getContext(), LoginUI.class));
                finish();
                // Sent after finish(), so any receiver gets it once this screen is already
                // closing.
                MessageProxy.sendEmptyMessage(40000006);
                break;

            case R.id.login_dialog_cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login_dialog);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        // Both buttons from ui_login_dialog go to onClick, which tells them apart by view id.
        findViewById(R.id.login_dialog_login_btn).setOnClickListener(this);
        findViewById(R.id.login_dialog_cancel_btn).setOnClickListener(this);
    }
}
