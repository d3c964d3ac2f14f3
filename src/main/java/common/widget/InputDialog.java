/*
 * Dialog with one text field and confirm and cancel buttons, normally created through the nested
 * Builder. build constructs the dialog, which inflates the layout and finds its views. It then
 * copies the builder's texts, listeners, width and outside-touch flag onto the dialog and calls
 * initView once to apply them. Both buttons pass the trimmed input to their listener and then
 * dismiss. The keyboard GO action does the same for confirm. Setters called after build only
 * change fields, because initView runs only inside build.
 */
package common.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class InputDialog extends YWBaseDialog {

	private EditText inputEdit;
	private TextView confirmButton, cancelButton;

	private String hint;

	private String titleHint;
	private String confirmText;
	private String cancelText;

	private InputListener confirmListener;
	private InputListener cancelListener;
	private boolean touchOutsideCancelable;
	/**
	 * Stays 0 unless the builder sets it, and it is passed unchanged to setMaxEms.
	 */
	private int maxEms;

	public void setInputHint(String hint) {
		this.hint = hint;
	}

	public void setMaxEms(int maxEms) {
		this.maxEms = maxEms;
	}

	public InputDialog(Context context) {
		super(context, R.style.WerewolfDialogStyle);
		setContentView(R.layout.dialog_input_text);
		confirmButton = findViewById(R.id.text_search_room_ok);
		cancelButton = findViewById(R.id.text_search_room_cancle);
		inputEdit = findViewById(R.id.input_dialog_edt);
	}

	private void initView() {
		inputEdit.setHint(hint);
		inputEdit.setMaxEms(maxEms);
		TextView titleTextView = findViewById(R.id.input_dialog_title);
		// The title is set as a hint, so it shows only while the title view has no text of its
		// own.
		titleTextView.setHint(titleHint);
		setCancelable(true);
		// This calls the parent's method directly, because this class overrides
		// setCanceledOnTouchOutside to only record the flag. Calling the override here would apply
		// nothing.
		super.setCanceledOnTouchOutside(touchOutsideCancelable);
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

				// GO confirms only when the confirm button is enabled and a listener is set;
				// otherwise the action is ignored. Returning false lets the editor's default
				// handling still run.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (confirmButton.isEnabled() && confirmListener != null) {
						confirmListener.onInput(inputEdit.getText().toString().trim());
						dismiss();
					}
				}
				return false;
			}
		});

		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking always dismisses the dialog; the listener, when present, first receives
				// the trimmed text.
				if (confirmListener != null) {
					confirmListener.onInput(inputEdit.getText().toString().trim());
					dismiss();
				} else {
					dismiss();
				}
			}
		});

		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel listener also receives the trimmed text, so a caller can keep what
				// was typed.
				if (cancelListener != null) {
					cancelListener.onInput(inputEdit.getText().toString().trim());
					dismiss();
				} else {
					dismiss();
				}
			}
		});
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setCancelListener(InputListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setConfirmListener(InputListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void setTitleHint(String titleHint) {
		this.titleHint = titleHint;
	}

	public interface InputListener {
		void onInput(String text);
	}

	public static class Builder {
		private Context context;
		private String hint;

		private String titleHint;
		private String confirmText;
		private String cancelText;
		private InputListener confirmListener;
		private InputListener cancelListener;
		private boolean cancelable;
		private int maxEms;


		public Builder(Context context) {
			this.context = context;
		}

		public InputDialog build() {
			InputDialog dialog = new InputDialog(context);
			dialog.setTitleHint(titleHint);
			dialog.setInputHint(hint);
			dialog.setTitleHint(titleHint);
			dialog.setCancelText(cancelText);
			dialog.setConfirmText(confirmText);
			dialog.setCancelListener(cancelListener);
			dialog.setConfirmListener(confirmListener);
			dialog.setMaxEms(maxEms);
			// This reaches the override, which only stores the flag; initView applies it on the
			// next line.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.initView();
			return dialog;
		}

		public Builder setCanceledOnTouchOutside(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public Builder setMaxEms(int maxEms) {
			this.maxEms = maxEms;
			return this;
		}

		public Builder setCancelButton(String text, InputListener listener) {
			cancelListener = listener;
			cancelText = text;
			return this;
		}

		public Builder setConfirmButton(String text, InputListener listener) {
			confirmListener = listener;
			confirmText = text;
			return this;
		}


		public Builder setTitleHint(String titleHint) {
			this.titleHint = titleHint;
			return this;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		touchOutsideCancelable = cancel;
	}
}
