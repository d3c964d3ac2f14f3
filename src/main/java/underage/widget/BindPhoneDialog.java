/*
 * Shows a frameless dialog asking the user to bind a phone, with cancel and bind buttons. show
 * creates the dialog and stores the callback. The bind button dismisses the dialog and then calls
 * the callback, while cancel only dismisses it.
 */
package underage.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.BaseDialog;

import app.AppState;

/**
 * 绑定手机号码提示
 */
public class BindPhoneDialog extends BaseDialog {

    private Callback callback;

    /**
     * Does nothing for a null activity; the fragment is shown under the tag
     * UnderageBindPhoneDialog.
     */
    public static void show(FragmentActivity activity, Callback callback) {
        if (activity == null){
            return;
        }
        BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.setCallback(callback);
        dialog.showSafely(activity, "UnderageBindPhoneDialog");
    }
    /**
     * Dismisses before calling back; with a null callback it just closes the dialog.
     */
    private void onBindClick(View view) {
        dismiss();
        if (callback != null){
            callback.onBindPhone();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Private, so the callback can only be set through show.
     */
    private void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.DialogNoBorder;
        // The frameless, borderless style is set before the dialog is created.
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_underage_bind_phone, container, false);
        TextView msgText = view.findViewById(R.id.alert_dialog_message);
        TextView cancelText = view.findViewById(R.id.dialog_negative_button);
        TextView confirmText = view.findViewById(R.id.dialog_positive_button);
        // All three texts come from AppState strings rather than from the layout.
        msgText.setText(AppState.getString(R.string.underage_need_bind_phone));
        cancelText.setText(AppState.getString(R.string.common_cancel));
        confirmText.setText(AppState.getString(R.string.underage_to_bind_phone));
        cancelText.setOnClickListener(v -> onCancelClick(v));
        confirmText.setOnClickListener(v -> onBindClick(v));
        return view;
    }

    public interface Callback {
        void onBindPhone();
    }
}
