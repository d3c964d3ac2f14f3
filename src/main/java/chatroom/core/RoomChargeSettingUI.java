/*
 * Lets the user turn a room charge on or off and set its amount, then returns the result to the
 * caller. onInitData reads "extra_old_value" to set the checkbox, the field and the layout. The
 * text watcher clamps the amount to the server maximum, strips leading zeros and enables OK only
 * for positive values. OK returns "return_value" with RESULT_OK, using 0 when the box is
 * unchecked, and Cancel returns RESULT_CANCELED. Checking the box without a bound phone opens a
 * dialog whose two buttons both close this screen.
 */
package chatroom.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import login.RequestVerifyCodeUI;

public class RoomChargeSettingUI extends BaseActivity {
    private CheckBox chargeCheckBox;

    private EditText valueEditText;

    private Button okButton;

    private Button cancelButton;

    private LinearLayout chargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_charge_setting);
    }

    @Override
    protected void onInitView() {
        chargeCheckBox = findViewById(R.id.chat_room_charge_setting_checkbox);
        valueEditText = findViewById(R.id.chat_room_charge_setting_edittext);
        okButton = findViewById(R.id.chat_room_charge_setting_ok);
        cancelButton = findViewById(R.id.chat_room_charge_setting_cancel);
        chargeLayout = findViewById(R.id.chat_room_charge_layout);

        if (valueEditText != null) {
            valueEditText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The setText calls below run this watcher again from inside itself, so each
                    // rewrite is re-checked before the outer call continues.
                    String editTextValue = valueEditText.getText().toString();
                    if (!TextUtils.isEmpty(editTextValue)) {
                        // Integer.valueOf throws NumberFormatException on text it cannot parse,
                        // such as a number beyond int range.
                        int intEditTextValue = Integer.valueOf(editTextValue);
                        // Example with a maximum of 10: typing 25 changes the text to 10, the
                        // nested call sees 10 and leaves it, and OK ends up enabled. The maximum
                        // is 10 when the server config gives none.
                        int maxCharge = ServerConfig.getInteger(ServerConfig.CHAT_ROOM_MAX_CHARGE, 10);
                        if (intEditTextValue > maxCharge) {
                            valueEditText.setText(String.valueOf(maxCharge));
                        }
                        String strValueEditText = valueEditText.getText().toString();
                        if (Integer.valueOf(strValueEditText) > 0) {
                            // Strip leading zeros
                            Pattern pattern = Pattern.compile("^0\\d*$");
                            Matcher matcher = pattern.matcher(strValueEditText);
                            // Example: 05 becomes 5. The text 00 parses to 0, so it skips this
                            // step and OK stays disabled.
                            if (matcher.matches()) {
                                valueEditText.setText(valueEditText.getText().toString().replaceFirst("^0*", ""));
                            }
                        }
                        // setText moves the cursor to the start, so it is put back at the end
                        // after any rewrite.
                        valueEditText.setSelection(valueEditText.getText().length());
                        // OK's state uses the value as typed before clamping. A clamped value is
                        // still above 0, so the result is the same.
                        okButton.setEnabled(intEditTextValue > 0 ? true : false);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            });
        }

        chargeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Master master = MasterManager.getMaster();
                // Without a bound phone, the box stays checked and the layout is left as it was,
                // and either dialog button then closes the screen.
                if (isChecked && TextUtils.isEmpty(master.getBindPhone())) {
                    showBindPhoneDialog();
                } else {
                    if (isChecked) {
                        chargeLayout.setVisibility(View.VISIBLE);
                        valueEditText.setEnabled(isChecked);
                        try {
                            String editTextValue = valueEditText.getText().toString();
                            // Empty text makes Integer.valueOf throw. The catch only logs the
                            // error, and the cursor step below still runs. A value such as 00 is
                            // rewritten to 0.
                            if (valueEditText.isEnabled() && Integer.valueOf(editTextValue) == 0) {
                                valueEditText.setText("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        valueEditText.setSelection(valueEditText.getText().length());
                    } else {
                        chargeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueEditText != null) {
                    // The text is parsed even when the box is unchecked, but the value is then
                    // replaced by 0.
                    int returnValue = Integer.valueOf(valueEditText.getText().toString());
                    Intent data = new Intent();
                    data.putExtra("return_value", !chargeCheckBox.isChecked() ? 0 : returnValue);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        int oldValue = intent.getIntExtra("extra_old_value", 0);
        // If this call changes the box's state, the listener above runs, so opening with a nonzero
        // amount and no bound phone shows the bind dialog at once.
        chargeCheckBox.setChecked(oldValue == 0 ? false : true);
        // This setText runs the text watcher, which sets OK's enabled state. A value of 0 leaves
        // OK disabled.
        valueEditText.setText(String.valueOf(oldValue));
        // A negative value checks the box but keeps the layout hidden, because the layout is shown
        // only for values above 0.
        chargeLayout.setVisibility(oldValue > 0 ? View.VISIBLE : View.GONE);
        valueEditText.setSelection(valueEditText.getText().length());
        valueEditText.setEnabled(oldValue == 0 ? false : true);
    }

    /**
     * The verify-code screen is started and this one is finished without setting a result, so the
     * caller receives the default cancel result.
     */
    private DialogInterface.OnClickListener bindPhoneClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            RequestVerifyCodeUI.start(RoomChargeSettingUI.this);
            finish();
        }
    };

    private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining also closes the screen instead of only unchecking the box.
            finish();
        }
    };

    private void showBindPhoneDialog() {
        DialogUtil.showCustomTextDialog(this, getString(R.string.common_prompt), getString(R.string.chat_room_charge_setting_bindphone_tip), getString(R.string.task_bind_phone), getString(R.string.task_bind_phone_cancel), bindPhoneClickListener, cancelClickListener);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
