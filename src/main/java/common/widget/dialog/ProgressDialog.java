/*
 * Upload progress dialog showing a fixed title, a percentage label and a close button. Closing
 * calls the optional cancel callback and then dismisses.
 */
package common.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

public class ProgressDialog extends BaseDialog implements View.OnClickListener {
    private TextView messageView;
    private View closeView;
    private int progress;
    private TextView progressTextView;

    public interface CancelCallback {
        void onCancel();
    }

    CancelCallback cancelCallback;

    private void updateProgressText(int progress) {
        progressTextView.setText(progress + "%");
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int progress) {
        // Repeated nonzero values are skipped, but 0 always goes through. For example, the
        // setProgress(0) in onCreateView still updates the label to "0%".
        if (this.progress == progress && this.progress != 0) {
            return;
        }

        this.progress = progress;
        // Before the view exists, only the field is stored; the label update is handed to
        // Dispatcher.runOnUiThread.
        if (progressTextView != null) {
            Dispatcher.runOnUiThread(() -> updateProgressText(progress));
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel callback runs before the dialog is dismissed.
        switch (v.getId()) {
            case R.id.waiting_dialog_close:
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaches to the container if one is given; a containerless dialog fragment gets the
        // layout root.
        View mainView = inflater.inflate(R.layout.ui_uploading_dialog, container);
        if (mainView != null) {
            messageView = mainView.findViewById(R.id.waiting_dialog_message);
            closeView = mainView.findViewById(R.id.waiting_dialog_close);
            progressTextView = mainView.findViewById(R.id.uploading_progress_text);

            messageView.setText(R.string.file_uploading_title);
            closeView.setOnClickListener(this);

            setProgress(0);
        }
        return mainView;
    }
}
