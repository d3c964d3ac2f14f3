/*
 * Platform AlertDialog wrapper whose Builder restyles the framework's stock dialog after it
 * appears. The Builder stores paddings, title height, title colour and size, and divider settings,
 * turning the dp defaults into pixels once in init. create forces the dialog cancelable but not by
 * outside touch, and attaches a CustomOnShowListener. On show, it finds the framework's internal
 * panels by resource name and applies the stored values to whichever of them exist.
 */
package cn.velmeria.lmkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.ui.ViewHelper;

public class TorvedorAlertDialog extends AlertDialog {

	/**
	 * Both context-only constructors wrap the context in a light theme; the theme constructor uses
	 * the context as passed.
	 */
	protected TorvedorAlertDialog(Context context) {
		super(ViewCompat.getLightContextThemeWrapper(context));
	}

	protected TorvedorAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	protected TorvedorAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(ViewCompat.getLightContextThemeWrapper(context), cancelable, cancelListener);
	}

	public static class Builder extends android.app.AlertDialog.Builder {
		/**
		 * Marks title colour and size as unset so onShow keeps the theme's value; as an ARGB
		 * colour -1 is opaque white, so passing white to setTitleColor is also treated as unset.
		 */
		private static final int INVALID_VALUE = -1;
		/**
		 * Defaults are in dp and become pixels in init.
		 */
		private static final float DEFAULT_PADDING_LEFT = 30;
		private static final float DEFAULT_PADDING_RIGHT = 30;
		private static final float TITILE_DEFAULT_HEIGHT = 60.66F;
		private static final float TITILE_DIVIDER_DEFAULT_HEIGHT = 1F;

		private int mTitleHeight;
		private int mTitleColor;
		private int mTitleDividerHeight;
		/**
		 * Opaque light grey; unlike the other title fields it needs no conversion and starts out
		 * set.
		 */
		private int mTitleDividerColor = 0xFFD4D4D4;
		private float mTitleSize;
		private int mPaddingLeft;
		private int mPaddingRigth;
		private OnShowListener mOnShowListener;

		public Builder(Context context, int theme) {
			super(context, theme);
			init();
		}

		public Builder(Context context) {
			super(ViewCompat.getLightContextThemeWrapper(context));
			init();
		}

		private void init() {
			mTitleHeight = ViewHelper.dp2px(getContext(), TITILE_DEFAULT_HEIGHT);
			mTitleDividerHeight = ViewHelper.dp2px(getContext(), TITILE_DIVIDER_DEFAULT_HEIGHT);
			mPaddingLeft = ViewHelper.dp2px(getContext(), DEFAULT_PADDING_LEFT);
			mPaddingRigth = ViewHelper.dp2px(getContext(), DEFAULT_PADDING_RIGHT);

			mTitleColor = INVALID_VALUE;
			mTitleSize = INVALID_VALUE;
		}

		/**
		 * Setters take pixels, not dp, and still take effect after create, because onShow reads
		 * the builder's fields only when the dialog appears.
		 */
		public void setPaddingLeft(int paddingLeft) {
			mPaddingLeft = paddingLeft;
		}

		public void setPaddingRight(int paddingRight) {
			mPaddingRigth = paddingRight;
		}

		public void setTitleHeight(int titleHeight) {
			this.mTitleHeight = titleHeight;
		}

		public void setTitleColor(int titleColor) {
			this.mTitleColor = titleColor;
		}

		public void setTitleSize(float titleSize) {
			this.mTitleSize = titleSize;
		}

		public void setTitleDividerColor(int titleDividerColor) {
			this.mTitleDividerColor = titleDividerColor;
		}

		public void setTitleDividerHeight(int titileDividerHeight) {
			this.mTitleDividerHeight = titileDividerHeight;
		}

		public void setOnShowListener(OnShowListener onShowListener) {
			this.mOnShowListener = onShowListener;
		}

		@Override
		public AlertDialog create() {
			// Cancelable is forced true and outside-touch cancel false after super.create,
			// overriding anything set through the platform builder's setters.
			AlertDialog dialog = super.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			if (dialog.getListView() != null) {
				dialog.getListView().setSelector(R.drawable.common_list_selector);
			}
			// A caller's own listener replaces the styling listener entirely, so none of the
			// padding, title or divider settings are applied then.
			if (mOnShowListener != null) {
				dialog.setOnShowListener(mOnShowListener);
			} else {
				dialog.setOnShowListener(new CustomOnShowListener(this));
			}
			return dialog;
		}
	}

	public static class CustomOnShowListener implements DialogInterface.OnShowListener {
		private Builder mBuilder;

		CustomOnShowListener(Builder builder) {
			mBuilder = builder;
		}

		private View findViewById(Dialog dialog, String idString) {
			try {
				Resources resources = dialog.getContext().getResources();
				// A fully qualified name such as "android:id/topPanel" already carries package and
				// type, so both are passed as null.
				int id = resources.getIdentifier(idString, null, null);
				return dialog.findViewById(id);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onShow(DialogInterface dialogInterface) {
			// One try wraps every step, so an exception, such as layout params that are not
			// LinearLayout.LayoutParams, skips all later styling while the dialog still shows.
			try {
				Dialog dialog = (Dialog) dialogInterface;
				View topPanel = findViewById(dialog, "android:id/topPanel");
				if (topPanel != null) {
					// Only left and right padding change; top and bottom keep the framework's
					// values.
					topPanel.setPadding(mBuilder.mPaddingLeft, topPanel.getPaddingTop(), mBuilder.mPaddingRigth, topPanel.getPaddingBottom());
				}

				View contentPanel = findViewById(dialog, "android:id/contentPanel");
				if (contentPanel != null) {
					contentPanel.setPadding(mBuilder.mPaddingLeft, contentPanel.getPaddingTop(), mBuilder.mPaddingRigth, contentPanel.getPaddingBottom());
				}

				/** Title */
				View titleTemplate = findViewById(dialog, "android:id/title_template");
				// The new height is written into the view's existing layout params in place.
				if (titleTemplate != null && mBuilder.mTitleHeight != Builder.INVALID_VALUE) {
					((LinearLayout.LayoutParams) titleTemplate.getLayoutParams()).height = mBuilder.mTitleHeight;
				}

				TextView tvTitle = (TextView) findViewById(dialog, "android:id/alertTitle");
				if (tvTitle != null) {
					if (mBuilder.mTitleColor != Builder.INVALID_VALUE) {
						tvTitle.setTextColor(mBuilder.mTitleColor);
					}
					if (mBuilder.mTitleSize != Builder.INVALID_VALUE) {
						tvTitle.setTextSize(mBuilder.mTitleSize);
					}
				}

				View titleDivider = findViewById(dialog, "android:id/titleDivider");
				if (titleDivider != null) {
					if (mBuilder.mTitleDividerColor != Builder.INVALID_VALUE) {
						titleDivider.setBackgroundColor(mBuilder.mTitleDividerColor);
					}
					if (mBuilder.mTitleDividerHeight != Builder.INVALID_VALUE) {
						((LinearLayout.LayoutParams) titleDivider.getLayoutParams()).height = mBuilder.mTitleDividerHeight;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
