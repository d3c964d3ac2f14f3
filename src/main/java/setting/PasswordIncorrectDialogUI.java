/*
 * Tells the user a password was wrong and closes when its confirm button is tapped.
 * ModifyAccountInfoUI opens it after a failed password check and for 30 seconds afterwards. It
 * handles no messages and keeps no state beyond the button.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

public class PasswordIncorrectDialogUI extends BaseActivity2 implements View.OnClickListener {

    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_password_error);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        confirmButton = findViewById(R.id.common_know);
        confirmButton.setOnClickListener(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PasswordIncorrectDialogUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // common_know is the only view given this listener in onInitView.
            case R.id.common_know://我知道了
                finish();
                break;
            default:
                break;
        }
    }
}
