/*
 * A dialog whose text is set by bindMessage; its ok button stores the current time as the
 * urgent-message time, then dismisses.
 */
package setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.velmeria.pengpeng.databinding.UiUrgentMessageBinding;

import common.config.UserSettings;

import message.data.Message2;

/**
 * Shows an urgent message from the team; confirming it records when it was read.
 */
public class UrgentMessageDialog extends Dialog {
    private final UiUrgentMessageBinding binding;

    public UrgentMessageDialog(Activity activity) {
        super(activity);
        // Inflated in the constructor rather than in onCreate, so bindMessage can set the text
        // before the dialog is first shown.
        binding = UiUrgentMessageBinding.inflate(activity.getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Taps outside no longer close it, but the back key still can because cancelable is left
        // unchanged, and that path stores no time.
        setCanceledOnTouchOutside(false);
        binding.ok.setOnClickListener(v -> {
            UserSettings.setUrgentMessageTime(System.currentTimeMillis());
            dismiss();
        });
    }

    public void bindMessage(Message2 message) {
        binding.text.setText(message.getDescription());
    }
}
