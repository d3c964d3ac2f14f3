/*
 * An alert dialog built from an AlertBuilder of resource ids. It adds its content into YWDialog's
 * frame and shows only the parts whose id was set. The positive, negative and exit buttons each
 * dismiss first and then call a ButtonListener with the option checkbox's state. The builder is
 * attached only by AlertBuilder.create; without it the content stays as inflated, with no text or
 * listeners.
 */
package common.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class YWAlertDialog extends YWDialog {

	private AlertBuilder builder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// inflateContent relies on super.onCreateView having run first. It returns null when the
		// inflater is gone, and that skips all of the setup below.
		final View view = inflateContent(R.layout.ui_yw_alert_dialog);
		if (view != null && builder != null) {
			// Only ids above 0 make a view visible and fill it. Ids left at -1 keep their views as
			// the layout defines them.
			if (builder.logoRes > 0) {
				view.findViewById(R.id.alert_dialog_logo).setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.alert_dialog_logo)).setImageResource(builder.logoRes);
			}
			if (builder.titleRes > 0) {
				view.findViewById(R.id.alert_dialog_title).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.alert_dialog_title)).setText(builder.titleRes);
			}
			if (builder.messageRes > 0) {
				view.findViewById(R.id.alert_dialog_message).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.alert_dialog_message)).setText(builder.messageRes);
			}

			if (builder.optionRes > 0) {
				view.findViewById(R.id.alert_dialog_option).setVisibility(View.VISIBLE);
				((CheckBox) view.findViewById(R.id.alert_dialog_option)).setText(builder.optionRes);
				((CheckBox) view.findViewById(R.id.alert_dialog_option)).setChecked(builder.optionChecked);


			}
			if (builder.positiveRes > 0) {
				view.findViewById(R.id.dialog_positive_button).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.dialog_positive_button)).setText(builder.positiveRes);
			}
			if (builder.negativeRes > 0) {
				view.findViewById(R.id.dialog_negative_button).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.dialog_negative_button)).setText(builder.negativeRes);
			}

			// The builder's cancelable flag only shows or hides the exit button. The argument to
			// create sets the fragment's own cancelable flag, so setCancelable(false) followed by
			// create(true) hides the button while Back can still cancel the dialog.
			setExitVisible(builder.cancelable);

			// Listeners are set even on hidden buttons, and the checkbox state is read at click
			// time, even when the checkbox is hidden.
			view.findViewById(R.id.dialog_positive_button).setOnClickListener(v -> {
				dismiss();
				if (builder.positiveListener != null) {
					builder.positiveListener.onClick(v, ((CheckBox) view.findViewById(R.id.alert_dialog_option)).isChecked());
				}
			});

			view.findViewById(R.id.dialog_negative_button).setOnClickListener(v -> {
				dismiss();
				if (builder.negativeListener != null) {
					builder.negativeListener.onClick(v, ((CheckBox) view.findViewById(R.id.alert_dialog_option)).isChecked());
				}
			});

			// Closing with the exit button is reported to negativeListener, the same as pressing
			// the negative button.
			setExitListener(v -> {
				dismiss();
				if (builder.negativeListener != null) {
					builder.negativeListener.onClick(v, ((CheckBox) view.findViewById(R.id.alert_dialog_option)).isChecked());
				}
			});
		}

		return rootView;
	}

	public interface ButtonListener {
		void onClick(View view, boolean option);
	}

	/**
	 * Setters return the builder so calls can be chained. Every resource id starts at -1, which
	 * means unset.
	 */
	public static class AlertBuilder {
		private int logoRes = -1;
		private int titleRes = -1;
		private int messageRes = -1;
		private int optionRes = -1;
		private int positiveRes = -1;
		private int negativeRes = -1;
		boolean cancelable = true;
		private boolean optionChecked = false;
		ButtonListener positiveListener;
		ButtonListener negativeListener;

		public AlertBuilder() {

		}

		public AlertBuilder setLogo(int logo) {
			logoRes = logo;
			return this;
		}

		public AlertBuilder setTitle(int title) {
			titleRes = title;
			return this;
		}

		public AlertBuilder setMessage(int message) {
			messageRes = message;
			return this;
		}

		public AlertBuilder setOption(int option) {
			optionRes = option;
			return this;
		}

		public AlertBuilder setOptionChecked(boolean optionChecked) {
			this.optionChecked = optionChecked;
			return this;
		}

		public AlertBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public AlertBuilder setPositiveButton(int text, ButtonListener listener) {
			positiveRes = text;
			positiveListener = listener;
			return this;
		}

		public AlertBuilder setNegativeButton(int text, ButtonListener listener) {
			negativeRes = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * The dialog keeps a reference to this builder and reads it only in onCreateView, so
		 * setter calls made after create still change a dialog that has not been shown yet.
		 */
		public YWAlertDialog create(boolean cancelable) {
			YWAlertDialog dialog = new YWAlertDialog();
			dialog.builder = this;
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
