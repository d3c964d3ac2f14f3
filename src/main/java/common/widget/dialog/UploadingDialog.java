/*
 * A frameless, centred dialog that shows an upload percentage, with a close button that notifies
 * the UploadListener and dismisses the dialog. setProgress can be called at any time, but the text
 * only changes once the view exists.
 */
package common.widget.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

/**
 * 上传进度对话框
 */
public class UploadingDialog extends YWDialogFragment implements View.OnClickListener {
	UploadListener uploadListener;
	private TextView messageText;
	private TextView progressText;
	private View closeButton;
	private int progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the no-frame style with DialogNoBorder, the same as YWDialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_uploading_dialog, container);

		if (view != null) {
			messageText = view.findViewById(R.id.waiting_dialog_message);
			closeButton = view.findViewById(R.id.waiting_dialog_close);
			progressText = view.findViewById(R.id.uploading_progress_text);

			messageText.setText(R.string.file_uploading_title);
			closeButton.setOnClickListener(this);
			// Starts the label at 0% and replaces any value that was set before the view existed.
			setProgress(0);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
	}

	@Override
	public void onStart() {
		super.onStart();
		//设置背景变暗，非全屏
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			//获得window的LayoutParams
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.dimAmount = 0.5f;
			wl.gravity = Gravity.CENTER;
			window.setAttributes(wl);
		}
	}

	public void setUploadListener(UploadListener listener) {
		this.uploadListener = listener;
	}

	@SuppressLint("SetTextI18n")
	public void setProgress(int progress) {
		//progress 0-100
		if (this.progress == progress && this.progress != 0) return;
		this.progress = progress;
		if (progressText != null) {
			// The text is set inside Dispatcher.runOnUiThread rather than directly on the calling
			// thread.
			Dispatcher.runOnUiThread(() -> progressText.setText(progress + "%"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.waiting_dialog_close:
				// The listener runs before the dialog is dismissed. With no listener, the close
				// button only dismisses.
				if (uploadListener != null) uploadListener.onCancel();
				dismiss();
				break;
		}
	}

	/**
	 * 取消上传回调
	 */
	public interface UploadListener {

		void onCancel();
	}
}
