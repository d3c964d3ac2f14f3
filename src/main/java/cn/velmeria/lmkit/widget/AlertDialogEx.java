/*
 * Extends the custom alert dialog so that its builder can set cancel-on-outside-touch before the
 * dialog exists, and so that the title takes the theme color whenever a list of items is set.
 */
package cn.velmeria.lmkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;

public class AlertDialogEx extends CustomAlertDialog {

	protected AlertDialogEx(Context context) {
		super(context);
	}

	protected AlertDialogEx(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends CustomAlertDialog.Builder {
		/**
		 * This is held until create() because no dialog exists earlier to apply it to; it defaults
		 * to false, so a tap outside does not cancel unless enabled.
		 */
		private boolean mCanceledOnTouchOutside = false;

		public Builder(Context context) {
			super(context);
		}

		@Override
		public AlertDialog create() {
			AlertDialog alertDialog = super.create();
			// The stored flag is applied to each dialog this builder creates.
			alertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
			return alertDialog;
		}

		/**
		 * This returns this builder, typed as the parent builder; a call after create() does not
		 * change a dialog already built.
		 */
		public CustomAlertDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			mCanceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public CustomAlertDialog.Builder setItems(int itemsId, final DialogInterface.OnClickListener listener) {
			// The title color is set before the items in both overloads, so every list dialog
			// built this way gets the theme color.
			super.setTitleColor(getContext().getResources().getColor(R.color.v5_theme_color));
			return super.setItems(itemsId, listener);
		}

		@Override
		public CustomAlertDialog.Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
			super.setTitleColor(getContext().getResources().getColor(R.color.v5_theme_color));
			return super.setItems(items, listener);
		}
	}
}
