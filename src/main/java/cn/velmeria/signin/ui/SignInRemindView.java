/*
 * Inflates the sign-in reminder row and hands out its checkbox through getSwitchChekBox. The owner
 * reads and listens to the toggle there, because this view keeps no state of its own.
 */
package cn.velmeria.signin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

public class SignInRemindView extends LinearLayout {

    private CheckBox mSwitch;

    public SignInRemindView(Context context) {
        this(context, null);
    }

    public SignInRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sign_in_remind, this);
        initViews();
    }

    private void initViews() {
        // The checkbox is looked up once here, so the getter returns the same instance every time.
        mSwitch = findViewById(R.id.setting_sign_in_checkbox);
    }

    public CheckBox getSwitchChekBox() {
        return mSwitch;
    }
}
